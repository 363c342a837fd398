/*
 * Shows the logged-in user's account records, split into income and expenditure tabs, in a
 * pull-to-refresh list. onCreate binds views and calls initData, which sets starting state, fills
 * the adapter with the empty income list and calls loadData. loadData checks network and the
 * stored token before requestData sends a GET with a Bearer header. A JSON reply is parsed by
 * ParseTask off the main thread; onPostExecute sorts records by status into two lists and hands
 * the selected one to the shared adapter. The refresh callbacks change currentPage and isRefresh,
 * which the failure paths and the parse result read back.
 */
package com.obsarex.client.personcenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.BudgetAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.StringUtils;
import com.obsarex.util.ApiConfig;
import com.obsarex.entity.PersonJournalAccountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 收支明细
 */
public class ReceiptsAndDisbursementsActivity extends BaseActivity
{
    //日志tag
    private static final String TAG = "ReceiptsAndDisbursementsActivity";

    /**
     * These fields are filled by the generated binder, so they stay package-private and must keep
     * these ids.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTv;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.rBtn_tag_left)
    RadioButton incomeRbtn;

    @Bind(R.id.rBtn_tag_right)
    RadioButton expenditureRbtn;

    @Bind(R.id.ptrl_receipts_and_disbursements_list)
    PullToRefreshListView receiptsAndDisbursementsListPtrl;

    /**
     * Used right after finish() to run the exit transition.
     */
    private com.obsarex.util.navigation.ActivityTransitions activityHelper;//页面关闭辅助类

    private SVProgressHUD progressHud;//提示信息类

    /**
     * Set from the parsed response; compared with currentPage to decide whether pull-up stays
     * enabled.
     */
    private int lastPage;//分页总页数

    private int total;//总条目数

    /**
     * Starts at 1, is incremented by pull-up, decremented when a pull-up request is not sent or
     * fails, and replaced by the server's page number after a parse.
     */
    private int currentPage;//当前页

    /**
     * Set only on first load and on pull-down; a pull-up reuses whatever value is already here.
     */
    private String url;//请求URL

    /**
     * Stays true until the first parsed result with non-null data arrives, so the loading dialog
     * and the url setup in loadData happen only until then.
     */
    private boolean isFirstLoad;//第一次进入要显示圈圈

    private boolean isRefresh;//下拉刷新时为true，解析前清空列表

    private String token;//获取登录token

    /**
     * Decides which of the two lists the adapter gets after a parse; flipped by the radio buttons.
     */
    private boolean isIncome;//当前是否显示收入

    private BudgetAdapter adapter;

    /**
     * Both lists grow page by page and are emptied only when a refresh succeeds.
     */
    private List<PersonJournalAccountEntity.DataEntity> incomeList;

    private List<PersonJournalAccountEntity.DataEntity> expenditureList;

    /**
     * Kept so onDestroy can cancel a parse that is still running.
     */
    private ParseTask parseTask;

    private ActivityCollector activityCollector;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_receipts_and_disbursements);//设置布局
        // Binding must come after setContentView, or the required views cannot be found and
        // binding fails.
        ButterKnife.bind(this);//绑定，视图注解

        // Views are styled before initData, because initData builds the adapter on the bound list
        // view and starts the first request.
        initRefreshView();//设置刷新样式
        initData();//初始化数据
        initListener();//设置监听
    }

    /**
     * Description :刷新控件样式设置
     */
    private void initRefreshView()
    {
        //设置ListView样式
        receiptsAndDisbursementsListPtrl.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.p2refresh_pull_to_refresh));// 下拉刷新
        // The (false, true) proxy addresses the end-side loading layout, the one shown for
        // pull-up.
        receiptsAndDisbursementsListPtrl.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.p2refresh_pull_up_refresh));// 上拉加载更多
    }

    /**
     * Description :初始化数据
     */
    private void initData()
    {
        // Registered here and removed in onDestroy.
        activityCollector=ActivityCollector.getInstance();//获取监听管理对象
        activityCollector.addActivityToFinish(this);//注册监听
        activityHelper = new com.obsarex.util.navigation.ActivityTransitions();
        progressHud = new SVProgressHUD(this);//获取提示信息
        // With isRefresh true, the first successful reply clears both lists before parsing, which
        // is harmless while they are empty.
        isFirstLoad = true;//第一次进入，为true
        isRefresh = true;
        isIncome = true;
        currentPage = 1;//当前页，默认为第一页
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_receipts_and_disbursements_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        // Matches isIncome being true, so the checked tab and the shown list agree from the start.
        incomeRbtn.setChecked(true);

        //添加到数组
        incomeList = new ArrayList<>();
        // Both lists exist before initAdapter, which passes incomeList to the adapter.
        expenditureList = new ArrayList<>();
        //设置适配器
        initAdapter();
        //获取token
        token = PreferenceUtils.getString(this, "user_token", "");
        //访问网络，获取收支明细
        loadData();
    }

    /**
     * Description :监听操作
     */
    private void initListener()
    {
        // Both callbacks go through loadData, so the network and token checks apply to pulls too.
        receiptsAndDisbursementsListPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            // Resets to page 1 and restores the url; isRefresh makes the next success clear both
            // lists instead of appending.
            @Override
            public void a(PullToRefreshBase<ListView> pullToRefreshBase)
            {
                /***下拉*/
                isRefresh = true;
                url = ApiConfig.personJournalAccountUrl;
                currentPage = 1;
                loadData();
            }

            // The page is advanced before the request; if loadData returns early or the request
            // fails, the increment is undone. Example: on page 3, pull-up asks for 4, and a
            // failure puts it back to 3.
            @Override
            public void b(PullToRefreshBase<ListView> pullToRefreshBase)
            {
                /***上拉*/
                isRefresh = false;
                currentPage++;
                loadData();
            }
        });
    }

    /**
     * Description : 访问网络-获取收支明细
     */
    private void loadData()
    {
        // Either check ends without a request; a pull-up's currentPage increment is undone.
        if (!NetworkUtils2.isNetworkAvailable(this))
        {
            // No request is sent, so the list's pull state has to be ended here instead of in a
            // response callback.
            progressHud.b(getString(R.string.text_network_info_error));
            undoPullUp();
            return;
        }

        // An empty token means no request can be authorized.
        if (TextUtils.isEmpty(token))
        {
            progressHud.b(getString(R.string.text_message_info_token));
            undoPullUp();
            return;
        }

        // url is otherwise set only by pull-down, so the first load must set it before requestData
        // reads it.
        if (isFirstLoad)
        {
            //弹出加载等待对话框
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.personJournalAccountUrl;
        }
        requestData(token);
    }

    /**
     * Only a pull-up changed currentPage, so only then is it decremented; the list's h() call runs
     * in both cases.
     */
    private void undoPullUp()
    {
        if (!isRefresh)
            currentPage--;
        if (receiptsAndDisbursementsListPtrl != null)
            receiptsAndDisbursementsListPtrl.h();
    }

    /**
     * Description : 封装请求参数
     */
    private void requestData(String token)
    {
        // Requests four named columns and sends the current page number; the server's reply then
        // decides the real page.
        RequestParams params = new RequestParams();

        List<String> columns = new ArrayList();
        columns.add("created_at");
        columns.add("money");
        columns.add("remarks");
        columns.add("status");
        params.put("columns", columns);
        params.put("perPage", 10000);
        params.put("currentPage", currentPage);

        // The token is sent as a Bearer authorization value; url is whichever endpoint was last
        // stored.
        HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error)
            {
                // On failure the list's h() call is made and a pull-up's page increment is undone,
                // the same as an early return in loadData; the status then picks the message.
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseBody));
                if (receiptsAndDisbursementsListPtrl != null)
                    receiptsAndDisbursementsListPtrl.h();
                if (!isRefresh)
                    currentPage--;
                switch (statusCode)
                {
                    // Status 0 is treated as a timeout.
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 400:
                        progressHud.g();
                        break;
                    // A 401 shows the server's "error" field when the body is JSON; otherwise it
                    // is handled like 400.
                    case 401:
                        //返回401时显示服务器给出的错误信息
                        if (!TextUtils.isEmpty(responseBody) && StringUtils.isJson(responseBody))
                            progressHud.d(String.valueOf(JSONObject.parseObject(responseBody).getString("error")));
                        else
                            progressHud.g();
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.g();
                        break;
                }
                // This check runs after the switch, so for a connect timeout this message follows
                // whatever the switch just showed.
                if (error instanceof ConnectTimeoutException)
                {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody)
            {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseBody);
                // Statuses other than 200 reach neither branch, so nothing is parsed or shown for
                // them.
                if (statusCode == 200)
                {
                    // Clearing before parseData means a pull-down replaces both lists, while a
                    // pull-up appends to them.
                    if (StringUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody))
                    {
                        //数据解析及加载
                        if (isRefresh)
                        {
                            incomeList.clear();
                            expenditureList.clear();
                        }
                        parseData(responseBody);
                    } else
                    {
                        // An empty or non-JSON body ends the pull and reports no data, leaving the
                        // lists as they were.
                        if (receiptsAndDisbursementsListPtrl != null)
                            receiptsAndDisbursementsListPtrl.h();
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * Description : 解析返回的json
     */
    private void parseData(String json)
    {
        // This catch covers only creating and starting the task; parsing itself runs later in
        // doInBackground.
        try
        {
            //在子线程中解析数据
            parseTask = new ParseTask();
            parseTask.execute(json);
        } catch (Exception e)
        {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            // The exception is rethrown wrapped, with the tag as its message, after the message
            // and stack trace.
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Description : 异步解析json，显示收支列表
     */
    private class ParseTask extends AsyncTask<String, Integer, List<PersonJournalAccountEntity.DataEntity>>
    {
        @Override
        protected List<PersonJournalAccountEntity.DataEntity> doInBackground(String... params)
        {

            // params[0] is the response body passed to execute.
            PersonJournalAccountEntity personJournalAccountBean = JSON.parseObject(params[0], PersonJournalAccountEntity.class);
            //获取分页数据
            lastPage = personJournalAccountBean.getLast_page();
            //当前页
            currentPage =personJournalAccountBean.getCurrentPage();
            //获取数据总条目
            total = personJournalAccountBean.getTotal();

            // The returned list is handed to onPostExecute on the main thread.
            return personJournalAccountBean.getData();
        }

        @Override
        protected void onPostExecute(List<PersonJournalAccountEntity.DataEntity> data)
        {
            super.onPostExecute(data);

            //清除提示框
            progressHud.g();
            // A null list skips everything below, including clearing isFirstLoad.
            if (data != null)
            {
                if (data.size() <= 0)
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));

                //判断分页是否完成
                if (currentPage < lastPage)
                {
                    // Example: page 2 of 5 gives BOTH, so pull-up can fetch page 3.
                    if (receiptsAndDisbursementsListPtrl != null)
                        receiptsAndDisbursementsListPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                } else
                {
                    // Example: page 5 of 5 ends the pull and allows only pull-down, so no page
                    // beyond the last is asked for.
                    if (receiptsAndDisbursementsListPtrl != null)
                    {
                        receiptsAndDisbursementsListPtrl.h();
                        receiptsAndDisbursementsListPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                //解析数据存入到集合
                for (PersonJournalAccountEntity.DataEntity order : data)
                {
                    //收入支出分开显示
                    if (order.getStatus() == 3)
                    {
                        //状态为3的记为收入
                        incomeList.add(order);
                    }else
                    {
                        // Any status other than 3 lands here; statuses 3, 1, 3 give two income
                        // rows and one expenditure row.
                        expenditureList.add(order);
                    }
                }
                //显示ListView
                if (isIncome)
                {
                    //收入
                    if (adapter!=null)
                        adapter.setData(incomeList);
                }else
                {
                    //支出
                    if (adapter!=null)
                        adapter.setData(expenditureList);
                }
                // From here on, loadData neither shows the dialog nor resets url.
                isFirstLoad = false;
                if (receiptsAndDisbursementsListPtrl != null)
                    receiptsAndDisbursementsListPtrl.h();
            }
        }
    }

    /**
     * Description : 设置列表适配器
     */
    private void initAdapter()
    {
        // The adapter starts on incomeList to match the checked income tab; later only its data is
        // swapped.
        adapter = new BudgetAdapter(incomeList);
        receiptsAndDisbursementsListPtrl.setAdapter(adapter);
    }

    /**
     * These ids match the ones the binder wires to this method, so both must change together.
     */
    @OnClick(
    {R.id.imgBtn_header_reorder, R.id.imgBtn_header_action, R.id.rBtn_tag_left, R.id.rBtn_tag_right})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Finishes first, then runs the exit transition, the same as the back key.
            case R.id.imgBtn_header_reorder:
                finish();
                activityHelper.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.rBtn_tag_left:
                //收入
                isIncome = true;
                // Switching tabs sends no request; both lists are already filled from earlier
                // pages.
                adapter.setData(incomeList);
                break;
            case R.id.rBtn_tag_right:
                //支出
                isIncome = false;
                adapter.setData(expenditureList);
                break;
            // The action button reaches here and does nothing.
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is handled like the header back button, with the same transition.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            activityHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        // Only back is consumed here; other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with onPause so the analytics agent sees when this activity is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why the callbacks check the list for null
        // before using it.
        ButterKnife.unbind(this);//注解注销

        //销毁所有数据请求
        HttpClientHelper.cancelAllRequests();
        //杀死加载数据子线程
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            // Cancelling with interrupt allowed means onPostExecute will not run for this task.
            parseTask.cancel(true);
            parseTask = null;
        }
        //注销监听
        if (activityCollector!=null)
            activityCollector.removeActivityToFinish(this);
    }
}
