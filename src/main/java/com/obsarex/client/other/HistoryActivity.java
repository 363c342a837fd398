/*
 * Shows a paged list of resume-view history fetched from the server with the stored user token.
 * onCreate binds the views, sets up the adapter and requests page one; the refresh listener either
 * restarts at page one or asks for the next page. Each response goes through requestHistory's
 * handler. HistoryParseTask then parses it off the main thread, and showResult merges the rows
 * into historyItems and the adapter. The listener, the request handler and the task share
 * currentPage, lastPage, refreshing, showLoading and requestUrl, so each load depends on the
 * values the previous one left.
 */
package com.obsarex.client.other;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.obsarex.adapter.ResumeHistoryAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.ViewResumeEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.ptrl_history_list)
    PullToRefreshListView historyPtrl;

    private static final String TAG = HistoryActivity.class.getSimpleName();

    private SVProgressHUD progressHud;

    private ActivityCollector activityHelper;

    private ActivityTransitions transitionHelper;

    private HistoryParseTask parseTask;

    private ResumeHistoryAdapter resumeAdapter;

    /**
     * Rows of all pages loaded since the last refresh; the adapter receives a copy of this list
     * after each result.
     */
    private List<ViewResumeEntity.DataEntity> historyItems = new ArrayList<>();

    /**
     * lastPage and currentPage are set from the server response in parseEntity; currentPage is
     * also moved by the refresh listener and rolled back on failure.
     */
    private int lastPage;
    private int currentPage;
    private int totalCount;

    /**
     * 请求的连接
     */
    private String requestUrl;

    /**
     * 是否显示加载提示。
     */
    private boolean showLoading;

    /**
     * 是否刷新（true表示第一页数据，false则表示增加的数据）
     */
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        configureLabels();
        initData();
        setupListeners();
    }

    /**
     * 配置下拉刷新与上拉加载的提示文字
     */
    private void configureLabels() {
        historyPtrl.getLoadingLayoutProxy(true, false)
                .setPullLabel(getString(R.string.p2refresh_pull_to_refresh));
        historyPtrl.getLoadingLayoutProxy(false, true)
                .setPullLabel(getString(R.string.p2refresh_pull_up_refresh));
    }

    private void initData() {
        activityHelper = ActivityCollector.getInstance();
        activityHelper.addActivity(this);
        progressHud = new SVProgressHUD(this);
        transitionHelper = new ActivityTransitions();
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_history_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // The first load starts with showLoading set, refreshing set and page one; loadData also
        // uses showLoading to set requestUrl.
        showLoading = true;
        refreshing = true;
        currentPage = 1;
        //先初始化adapter
        setupAdapter();
        // With no network no request is sent, so the list stays empty until a later refresh.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 下拉刷新，上拉加载
     */
    private void setupListeners() {
        historyPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // This callback restarts from page one and marks the result as a refresh, so
                // showResult clears the old rows before adding the new ones.
                refreshing = true;
                requestUrl = ApiConfig.viewResumeUrl;
                currentPage = 1;
                loadData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // This callback asks for the page after the current one and marks the result as an
                // append. If the request fails, the handler takes currentPage back down. Example:
                // with page 2 shown it requests page 3, and a failure returns currentPage to 2, so
                // the next attempt asks for 3 again.
                refreshing = false;
                currentPage++;
                loadData();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // A load sets requestUrl here only while showLoading is still true, which lasts until the
        // first result has been shown; later loads reuse the url already set.
        if(showLoading){
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.viewResumeUrl;
        }
        String token = PreferenceUtils.getString(this, "user_token", "");
        // When no token is stored under user_token, no request is sent.
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (historyPtrl != null) {
                historyPtrl.h();
            }
        } else {
            Logger.t(TAG).d((Object) ("url: " + requestUrl));
            requestHistory(token);
        }
    }

    /**
     * 网络请求历史记录
     */
    private void requestHistory(String token){
        // The request lists the columns to return, including nested enterprise fields, and the
        // page wanted; the token is sent with a Bearer prefix.
        final RequestParams params = new RequestParams();
        //customize the columns requested from server
        List<String> columns = new ArrayList<>();
        columns.add("enterprise");
        columns.add("enterprise.workfares");
        columns.add("created_at");
        columns.add("enterprise.industry");
        params.put("columns",columns);
        params.put("currentPage", currentPage);
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));
                // The null checks on historyPtrl cover callbacks that arrive after onDestroy has
                // unbound the views.
                if(historyPtrl != null){
                    historyPtrl.h();
                }
                // Undoes the increment made for a next-page load, so a failed page is requested
                // again; a refresh stays on page one.
                if (!refreshing) {
                    currentPage--;
                }
                switch (code) {
                    // Code 0 is shown as a timeout. Codes other than 0, 500 and 401 show the
                    // server error.
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        if (!TextUtils.isEmpty(responseString) && JsonUtils.isJson(responseString)) {
                            JSONObject object = JSONObject.parseObject(responseString);
                            if (object != null) {
                                progressHud.d(String.valueOf(object.getString("error")));
                            }
                        }
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // This check is separate from the code switch, so a ConnectTimeoutException also
                // shows the timeout text after whatever the switch showed.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + code));
                Logger.t(TAG).json(responseString);
                // Only a 200 with a non-empty JSON body is parsed; any other success code on a
                // next-page load rolls currentPage back as a failure would.
                if (code == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseResponse(responseString);
                    } else {
                        if(historyPtrl != null){
                            historyPtrl.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                } else if (!refreshing) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * 异步解析数据
     *
     * @param responseString 服务器返回的json数据
     */
    private void parseResponse(String responseString) {
        try {
            // Each response gets a new HistoryParseTask, kept in parseTask so onDestroy can cancel
            // it while it is still running.
            parseTask = new HistoryParseTask();
            parseTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 初始化adapter
     */
    private void setupAdapter(){
        // Created before the first request, so showResult finds resumeAdapter set.
        resumeAdapter = new ResumeHistoryAdapter();
        historyPtrl.setAdapter(resumeAdapter);
    }

    private class HistoryParseTask extends AsyncTask<String, Void, List<ViewResumeEntity.DataEntity >> {
        @Override
        protected List<ViewResumeEntity.DataEntity > doInBackground(String... params) {
            return parseEntity(params);
        }

        @Override
        protected void onPostExecute(List<ViewResumeEntity.DataEntity > resultEntityList) {
            showResult(resultEntityList);
        }

        protected List<ViewResumeEntity.DataEntity > parseEntity(String... params) {

            // Runs on the background thread and writes lastPage, currentPage and totalCount from
            // the parsed entity before returning its data rows.
            ViewResumeEntity entity = JSON.parseObject(params[0], ViewResumeEntity.class);
            lastPage = entity.getLast_page();
            currentPage = entity.getCurrentPage();
            totalCount = entity.getTotal();
            return entity.getData();
        }

        protected void showResult(List<ViewResumeEntity.DataEntity > result) {
            super.onPostExecute(result);
            progressHud.g();

            if (result.size() <= 0) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }

            // More pages exist while currentPage is below lastPage, so the list allows loading
            // from both ends; on the last page only loading from the start remains. Example: page
            // 2 of 5 sets BOTH, while page 5 of 5 sets PULL_FROM_START.
            if (currentPage < lastPage) {
                if (historyPtrl != null) {
                    historyPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (historyPtrl != null) {
                    historyPtrl.h();
                    historyPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            if(resumeAdapter != null){
                // A refresh starts the list again; a next page is appended before setItems.
                if (refreshing) {
                    historyItems.clear();
                }
                historyItems.addAll(result);
                // The adapter receives a separate list built from historyItems, so later clears
                // and additions to historyItems do not change the list object it was given.
                resumeAdapter.setItems(new ArrayList<>(historyItems));
            }
            // From here on, loadData no longer sets requestUrl.
            showLoading = false;

            //停止加载
            if(historyPtrl != null){
                historyPtrl.h();
            }
        }
    }

    @OnClick({R.id.imgBtn_header_reorder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                // The back image button and the back key both finish with the same transition
                // call.
                transitionHelper.transitionPullInLeftPushOutRight(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            this.finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told of resume and pause in pairs, bracketing the time this
        // screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind all.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();

        // A parse task cancelled before it finishes runs onCancelled instead of onPostExecute, so
        // showResult never runs against the views just unbound.
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }

        if (activityHelper != null) {
            activityHelper.removeActivity(this);
        }
    }
}
