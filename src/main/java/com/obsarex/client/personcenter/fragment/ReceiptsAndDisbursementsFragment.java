/*
 * Shows a paged, pull-to-refresh list of journal account rows fetched with the user token kept in
 * preferences. onCreateView binds the list view, sets the pull labels, resets paging and requests
 * page 1, then registers the refresh listener. Every request runs through loadData, getData's HTTP
 * callbacks and a PersonJournalAccountAsyncTask that parses the JSON off the main thread.
 * currentPage, isOnPullDownRefresh, needRefresh and the row list carry state across these steps: a
 * pull-down result replaces the rows and adapter, a pull-up result is appended.
 */
package com.obsarex.client.personcenter.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.BudgetAdapter;
import com.obsarex.client.R;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.StringUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.entity.PersonJournalAccountEntity;

import java.util.ArrayList;
import java.util.List;

public class ReceiptsAndDisbursementsFragment extends Fragment {

    private static final String TAG = "ReceiptsAndDisbursementsFragment";
    @Bind(R.id.ptrl_receipts_and_disbursements_list)
    PullToRefreshListView receiptsAndDisbursementsListPTRLV;

    /**
     * 加载更多页码
     */
    private int currentPage;
    /**
     * 数据总条数
     */
    private int total;
    /**
     * Every assignment in this class sets it to ApiConfig.personJournalAccountListUrl, so all
     * pages come from that address.
     */
    private String url;
    /**
     * 是否重新加载
     */
    private boolean needRefresh;
    /**
     * 是否下拉操作
     */
    private boolean isOnPullDownRefresh;
    /**
     * 提示窗
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * 适配器
     */
    private BudgetAdapter mAdapter;
    /**
     * 个人流水结果集
     */
    private List<PersonJournalAccountEntity.DataEntity> mPersonJournalAccountEntityList;
    private PersonJournalAccountAsyncTask mJournalAccountTask;

    /**
     * ButterKnife.bind must come first because initView, initEvent and the request callbacks use
     * the bound list field; initLoadDataParams creates mSVProgressHUD and the row list before
     * loadData needs them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_receipts_and_disbursements, container, false);
        ButterKnife.bind(this, rootView);

        initView();
        initLoadDataParams();
        initEvent();

        return rootView;
    }

    /**
     * 初始化加载数据参数
     */
    private void initLoadDataParams() {

        //实例化
        mSVProgressHUD = new SVProgressHUD(getActivity());
        //是否重新加载
        needRefresh = true;
        //是否下拉操作
        isOnPullDownRefresh = true;
        //初始化加载起始页码
        currentPage = 1;

        // 缓存
        mPersonJournalAccountEntityList = new ArrayList<>();

        // Without a network no request is sent and no adapter is attached, since initAdapter runs
        // only after a parsed page.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadData();
        } else {
            mSVProgressHUD.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {

        //判断是否重新加载
        if (needRefresh) {
            // needRefresh stays true until the first parsed page reaches onPostExecute, so this
            // branch runs for the initial load and retries before a success, never for pulls after
            // one.
            mSVProgressHUD.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.personJournalAccountListUrl;
        }

        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.personJournalAccountListUrl;
        }
        //获取用户令牌
        String userToken = PreferenceUtils.getString(getActivity(), "user_token", "");

        //请求参数
        if (userToken.isEmpty()) {
            mSVProgressHUD.d(getResources().getString(R.string.text_message_info_token));
            if(receiptsAndDisbursementsListPTRLV!=null){
                receiptsAndDisbursementsListPTRLV.h();
            }
        } else {
            Logger.t(TAG).d("url: " + url);
            getData(userToken);
        }

    }

    /**
     * 获取数据
     */
    private void getData(final String userToken) {
        // cashType 1 and paymentType 0 are fixed; currentPage is read when the request is built,
        // so the listeners must update it before calling loadData.
        RequestParams params = new RequestParams();
        params.put("cashType", 1);
        params.put("paymentType", 0);
        // 当前所在页
        params.put("currentPage", currentPage);

        HttpClientHelper.get(url, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response,
                                   Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code\uff1a" + statusCode + "\n" + response);
                if(receiptsAndDisbursementsListPTRLV!=null){
                    receiptsAndDisbursementsListPTRLV.h();
                }
                // Only a failed pull-up rolls back: b already did currentPage++, so a failed
                // request for page 3 returns currentPage to 2 and the next pull-up asks for 3
                // again.
                if (!isOnPullDownRefresh) {
                    currentPage--;
                }
                // Status 0 shows the timeout text through b; any other code, 500 or not, shows the
                // server-error text through d, as both switch branches are the same.
                if (statusCode != 0) {
                    switch (statusCode) {
                        case 500:
                            mSVProgressHUD.d(getResources().getString(R.string.text_network_info_server_error));
                            break;

                        default:
                            mSVProgressHUD.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                    }
                } else {
                    mSVProgressHUD.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                // 网络请求超时
                if (throwable instanceof ConnectTimeoutException) {

                    mSVProgressHUD.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d("onSuccess--->code\uff1a" + statusCode);
                Logger.t(TAG).json(response);
                if (statusCode == 200) {
                    // An invalid or empty body counts as no data: a pull-up page is rolled back as
                    // in onFailure and the current rows are kept.
                    if (!StringUtils.isValid(response)|| TextUtils.isEmpty(response)) {
                        if (!isOnPullDownRefresh) {
                            currentPage--;
                        }
                        if(receiptsAndDisbursementsListPTRLV!=null){
                            receiptsAndDisbursementsListPTRLV.h();
                        }
                        mSVProgressHUD.b(getResources().getString(R.string.text_message_info_no_data));
                        return;
                    }

                    // The clear happens before parsing, so a pull-down drops the old rows even if
                    // the task returns null; the null branch of onPostExecute then notifies the
                    // existing adapter.
                    if (isOnPullDownRefresh) {
                        mPersonJournalAccountEntityList.clear();
                    }
                    handlerAsyncTaskResult(response);
                }
            }
        });
    }

    /**
     * 启动异步任务处理结果
     */
    private void handlerAsyncTaskResult(String response) {
        // An AsyncTask instance can be executed only once, hence a new task per response;
        // mJournalAccountTask keeps the latest one for onDestroyView.
        try {
            mJournalAccountTask = new PersonJournalAccountAsyncTask();
            mJournalAccountTask.execute(response);
        } catch (Exception e) {
            mSVProgressHUD.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {

        // Runs only for pull-down results, so each pull-down gets a new adapter while a pull-up
        // just notifies the current one; mAdapter stays null until the first page parses.
        mAdapter = new BudgetAdapter(
                mPersonJournalAccountEntityList);
        receiptsAndDisbursementsListPTRLV.setAdapter(mAdapter);
    }

    /**
     * 注册事件监听
     */
    private void initEvent() {

        // Handler a restarts at page 1 and marks a pull-down so its response clears the rows; b
        // marks a pull-up, moves one page forward and appends. Neither sets needRefresh again.
        receiptsAndDisbursementsListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                isOnPullDownRefresh = true;
                // 当前所在页 重置为1
                currentPage = 1;
                url = ApiConfig.personJournalAccountListUrl;
                loadData();

            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                isOnPullDownRefresh = false;
                currentPage++;
                loadData();

            }
        });

    }

    /**
     * 设置刷新提示文字
     */
    private void initView() {

        receiptsAndDisbursementsListPTRLV.a(true, false).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_to_refresh));
        receiptsAndDisbursementsListPTRLV.a(false, true).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_up_refresh));

    }

    /**
     * 处理异步线程结果集
     */
    private class PersonJournalAccountAsyncTask extends
            AsyncTask<String, Void, List<PersonJournalAccountEntity.DataEntity>> {

        /**
         * Set by doInBackground only when data is non-null, and read by onPostExecute only for a
         * non-null result, so it belongs to the page being applied.
         */
        private PersonJournalAccountEntity mParsedEntity;

        @Override
        protected void onPostExecute(
                List<PersonJournalAccountEntity.DataEntity> result) {
            super.onPostExecute(result);

            mSVProgressHUD.g();
            // 判断解析是否异常
            if (result == null) {
                // A null result comes from a parse exception or missing data; rows a pull-down
                // cleared in onSuccess stay cleared, and an existing adapter is notified of that.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if(receiptsAndDisbursementsListPTRLV!=null){
                    receiptsAndDisbursementsListPTRLV.h();
                }
                return;
            }
            // 总记录
            total = mParsedEntity.getTotal();
            // 当前页
            currentPage = mParsedEntity.getCurrentPage();
            // currentPage is overwritten with the page the server reports; rows are appended to
            // the shared list, which a pull-down emptied in onSuccess, so after a pull-down it
            // holds only this page.
            mPersonJournalAccountEntityList.addAll(result);
            // From here result is the whole accumulated list, so the size check below counts all
            // rows, not just this page.
            result = mPersonJournalAccountEntityList;

            if (result.size() <= 0) {
                mSVProgressHUD.b(getResources().getString(R.string.text_message_info_no_data));
            }
            // 判断当前页数是否小于总记录
            if (currentPage >= total) {
                // total is compared with the page number: with total 3, page 3 calls h() and sets
                // PULL_FROM_START, while page 2 sets BOTH.
                if(receiptsAndDisbursementsListPTRLV!=null){
                    receiptsAndDisbursementsListPTRLV.h();
                    receiptsAndDisbursementsListPTRLV.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                if(receiptsAndDisbursementsListPTRLV!=null){

                    receiptsAndDisbursementsListPTRLV.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
                }
            }
            if (isOnPullDownRefresh) {// 是否下拉刷新
                if(receiptsAndDisbursementsListPTRLV!=null){
                    initAdapter();
                }
            } else {
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
            }

            // 重置加载标识
            needRefresh = false;
            if(receiptsAndDisbursementsListPTRLV!=null){
                receiptsAndDisbursementsListPTRLV.h();
            }


        }

        /**
         * Runs off the main thread and only parses the page; onPostExecute applies total,
         * currentPage and the rows on the main thread.
         */
        @Override
        protected List<PersonJournalAccountEntity.DataEntity> doInBackground(
                String... params) {
            // A task cancelled before it starts returns null at once; cancelled tasks get
            // onCancelled instead of onPostExecute, so this null is never applied.
            if (isCancelled()) {
                return null;
            }
            PersonJournalAccountEntity personJournalAccountEntity;
            try {
                // Malformed JSON is caught and turns into a null result.
                personJournalAccountEntity = JSON.parseObject(params[0],
                        PersonJournalAccountEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (personJournalAccountEntity == null || personJournalAccountEntity.getData() == null) {
                return null;
            }

            List<PersonJournalAccountEntity.DataEntity> dataEntityList = personJournalAccountEntity.getData();
            mParsedEntity = personJournalAccountEntity;

            // Returns a new list of the parsed rows, which onPostExecute appends to the shared
            // list.
            return new ArrayList<>(dataEntityList);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除绑定
        ButterKnife.unbind(this);
        // 取消网络请求
        HttpClientHelper.cancelAllRequests();

        // 取消异步线程
        if (mJournalAccountTask != null
                && mJournalAccountTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) may interrupt the worker thread, and a cancelled task runs onCancelled
            // rather than onPostExecute, so no view or paging update follows.
            mJournalAccountTask.cancel(true);
            mJournalAccountTask = null;
        }
    }

}
