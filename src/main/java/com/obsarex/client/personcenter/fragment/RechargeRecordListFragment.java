/*
 * Shows a paged, pull-to-refresh list of recharge records for the object named by the hosting
 * RecommendDetailActivity's objectId and objectType. onCreateView binds the list view, sets the
 * pull labels, resets paging to page 1 with 10 rows per page and requests the first page, then
 * registers the refresh listener. Each request passes through loadData, getData's HTTP callbacks
 * and a RechargeRecordAsyncTask that parses the JSON off the main thread and returns the rows of
 * its recharge record pager result. currentPage, isOnPullDownRefresh, needRefresh and the record
 * list decide whether a result replaces the rows and adapter or is appended; onDestroyView
 * unbinds, cancels requests and stops an unfinished task.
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
import com.obsarex.adapter.RechargeRecordAdapter;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.RecommendDetailActivity;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.StringUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.entity.RecommendDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordListFragment extends Fragment {

    private static final String TAG = "RechargeRecordListFragment";
    @Bind(R.id.ptrl_recharge_record_list)
    PullToRefreshListView rechargeRecordListPtrl;
    /**
     * 加载更多起始页码
     */
    private int currentPage;
    /**
     * 每页显示条数
     */
    private int perPage;
    /**
     * 数据总条数
     */
    private int total;
    /**
     * 请求地址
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
     * 充值记录适配器
     */
    private RechargeRecordAdapter mAdapter;
    /**
     * 充值记录结果集
     */
    private List<RecommendDetailEntity.RechargeRecordPagerResultEntity.DataEntity>
            mRechargeRecordPagerResultEntityList;
    /**
     * 充值记录异步线程任务
     */
    private RechargeRecordAsyncTask mRechargeRecordAsyncTask;

    /**
     * Assigned in initLoadDataParams by casting getActivity(), so the fragment must be hosted by a
     * RecommendDetailActivity or that cast throws ClassCastException; getData reads objectId and
     * objectType from it on every request.
     */
    private RecommendDetailActivity mRecommendDetailActivity;

    /**
     * bind must run before initView and initEvent use rechargeRecordListPtrl, and
     * initLoadDataParams sets the activity reference before its first loadData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_recharge_record_list, container, false);
        ButterKnife.bind(this, rootView);

        initView();
        initLoadDataParams();
        initEvent();

        return rootView;
    }

    /**
     * 设置刷新提示文字
     */
    private void initView() {

        rechargeRecordListPtrl.a(true, false).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_to_refresh));
        rechargeRecordListPtrl.a(false, true).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_up_refresh));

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
        //初始化每页显示条数
        perPage = 10;
        // 充值记录
        mRechargeRecordPagerResultEntityList = new ArrayList<>();
        mRecommendDetailActivity = (RecommendDetailActivity) getActivity();
        // 判断网络是否可用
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

        // needRefresh stays true until onPostExecute gets past its empty check, so the loading
        // dialog and url reset happen for the initial load and for retries before a success.
        if (needRefresh) {
            mSVProgressHUD.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.reportDetailUrl;
        }
        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.reportDetailUrl;

        }
        //获取用户令牌
        String userToken = PreferenceUtils.getString(getActivity(),
                "user_token", "");
        //请求参数
        if (userToken.isEmpty()) {
            mSVProgressHUD.d(getResources().getString(R.string.text_message_info_token));
            if (rechargeRecordListPtrl != null) {
                rechargeRecordListPtrl.h();
            }
        } else {
            Logger.t(TAG).d("url: " + url);
            // 获取数据
            getData(userToken);
        }
    }

    /**
     * 获取数据
     */
    private void getData(final String userToken) {

        RequestParams params = new RequestParams();

        // Each request sends the activity's objectId and objectType, currentPage under the key
        // from, perPage 10 and queryType recharge; e.g. the first pull-up after page 1 sends from
        // 2.
        params.put("objectId", mRecommendDetailActivity.objectId);
        params.put("objectType", mRecommendDetailActivity.objectType);
        // 当前页
        params.put("from", currentPage);
        // 每页显示条数
        params.put("perPage", perPage);
        // 查询类型
        params.put("queryType", "recharge");

        HttpClientHelper.get(url, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response,
                                   Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code\uff1a" + statusCode + "\n" + response);
                if(rechargeRecordListPtrl!=null){

                    rechargeRecordListPtrl.h();
                }
                // A failed pull-up undoes b's currentPage++, e.g. page 3 fails and currentPage
                // goes back to 2 so the next pull-up retries 3; a failed pull-down keeps page 1.
                if (!isOnPullDownRefresh) {
                    currentPage--;
                }
                // Status 0 gets the timeout text through b; every non-zero code, 500 or not, gets
                // the server-error text through d, since both switch branches are the same.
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

                    // A throwable of type ConnectTimeoutException shows the timeout message too, after the one chosen
                    // above.
                    mSVProgressHUD.b(getResources().getString(R.string.text_network_info_timeOut));

                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d("onSuccess--->code\uff1a" + statusCode);
                Logger.t(TAG).json(response);
                if (statusCode == 200) {
                    // An invalid or empty body counts as no data: h() is called, a pull-up page is
                    // rolled back as on failure, and the existing rows are kept.
                    if (!StringUtils.isValid(response)|| TextUtils.isEmpty(response)) {
                        if(rechargeRecordListPtrl!=null){

                            rechargeRecordListPtrl.h();
                        }
                        if (!isOnPullDownRefresh) {
                            currentPage--;
                        }
                        mSVProgressHUD.b(getResources().getString(R.string.text_message_info_no_data));
                        return;
                    }
                    // 下拉刷新时清空旧数据
                    if (isOnPullDownRefresh) {
                        // The clear runs before parsing; if the parsed page then turns out empty,
                        // onPostExecute returns before any adapter call.
                        mRechargeRecordPagerResultEntityList.clear();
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
        try {
            // A new task per response, because an AsyncTask instance can be executed only once;
            // the field keeps the latest for onDestroyView.
            mRechargeRecordAsyncTask = new RechargeRecordAsyncTask();
            mRechargeRecordAsyncTask.execute(response);
        } catch (Exception e) {
            mSVProgressHUD.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 适配器
     */
    private void initAdapter() {
        // Called only for pull-down results, so each pull-down gets a new adapter while a pull-up
        // only notifies the existing one; mAdapter stays null until the first non-empty page.
        mAdapter = new RechargeRecordAdapter(
                mRechargeRecordPagerResultEntityList);
        rechargeRecordListPtrl.setAdapter(mAdapter);
    }

    /**
     * 初始化监听器
     */
    private void initEvent() {

        rechargeRecordListPtrl
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    // Restarts at page 1 and marks the load as a pull-down so its response clears
                    // the rows; needRefresh is not touched, so after the first success no loading
                    // dialog is shown.
                    @Override
                    public void a(PullToRefreshBase<ListView> refreshView) {

                        // 是否下拉刷新
                        isOnPullDownRefresh = true;
                        // 当前所在页 重置为1
                        currentPage = 1;
                        url = ApiConfig.reportDetailUrl;
                        loadData();

                    }

                    // The increment happens before the request; onFailure and the empty-body path
                    // undo it, and onPostExecute replaces it with the page the server reports.
                    @Override
                    public void b(PullToRefreshBase<ListView> refreshView) {

                        // 是否下拉刷新
                        isOnPullDownRefresh = false;
                        // 当前所在页
                        currentPage++;
                        // 加载数据
                        loadData();

                    }
                });

    }

    /**
     * 充值记录异步任务处理结果
     *
     */
    private class RechargeRecordAsyncTask extends
            AsyncTask<String, Void, List<RecommendDetailEntity.RechargeRecordPagerResultEntity.DataEntity>> {

        /**
         * Written by doInBackground on the worker thread and read by onPostExecute for total and
         * currentPage of the page being applied.
         */
        private RecommendDetailEntity.RechargeRecordPagerResultEntity pagerResult;

        @Override
        protected void onPostExecute(List<RecommendDetailEntity.RechargeRecordPagerResultEntity.DataEntity> result) {
            super.onPostExecute(result);
            // 隐藏提示框
            mSVProgressHUD.g();
            // 判断解析是否异常
            if (ObjectUtils.isEmptyValue(result)) {
                // When ObjectUtils.isEmptyValue accepts the result, the method returns right after
                // g(): h() is not called, the mode and needRefresh stay as they were, and
                // currentPage keeps the value the listener set.
                return;
            }
            // 总记录数
            total = pagerResult.getTotal();
            // 当前页
            currentPage = pagerResult.getCurrentPage();
            // currentPage now holds the page the server reports; the rows are appended to the
            // shared list, which a pull-down emptied in onSuccess, so after a pull-down it holds
            // just this page.
            mRechargeRecordPagerResultEntityList.addAll(result);
            // From here result is the whole accumulated list, so the size check counts all rows,
            // not just this page.
            result = mRechargeRecordPagerResultEntityList;

            if (result.size() <= 0) {
                mSVProgressHUD.b(getResources().getString(R.string.text_message_info_no_data));
            }
            // 判断当前页数是否小于总记录
            if (currentPage >= total) {
                // total is compared with the page number: with total 3, page 3 calls h() and sets
                // PULL_FROM_START, while page 2 sets BOTH.
                if(rechargeRecordListPtrl!=null){

                    rechargeRecordListPtrl.h();
                    rechargeRecordListPtrl.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            else{
                if(rechargeRecordListPtrl!=null){

                    rechargeRecordListPtrl.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
                }
            }
            // Uses the flag as it stands when the page arrives: a pull-down builds a new adapter,
            // a pull-up notifies the existing one.
            if (isOnPullDownRefresh) {

                if(rechargeRecordListPtrl!=null){

                    initAdapter();
                }

            } else {
                if(mAdapter!=null){

                    mAdapter.notifyDataSetChanged();
                }

            }

            // 重置加载状态
            needRefresh = false;
            if(rechargeRecordListPtrl!=null){

                rechargeRecordListPtrl.h();
            }

        }

        /**
         * Runs off the main thread and only parses; total, currentPage and the list the adapter
         * reads are written in onPostExecute.
         */
        @Override
        protected List<RecommendDetailEntity.RechargeRecordPagerResultEntity.DataEntity> doInBackground(String... params) {
            // A task cancelled before it starts returns null at once; cancelled tasks get
            // onCancelled instead of onPostExecute, so this null is not applied.
            if (isCancelled()) {
                return null;
            }

            RecommendDetailEntity mRecommendDetailEntity = JSON.parseObject(params[0], RecommendDetailEntity.class);

            pagerResult = mRecommendDetailEntity.getRechargeRecordPagerResult();
            List<RecommendDetailEntity.RechargeRecordPagerResultEntity.DataEntity>  dataEntityList =
                    pagerResult.getData();

            // Returns the parsed data list as it is, without copying, and onPostExecute appends
            // its rows to the shared list.
            return dataEntityList;
        }

    }

    @Override
    public void onDestroyView() {
        // After unbind rechargeRecordListPtrl is null, which the null checks in the HTTP callbacks
        // and onPostExecute guard against.
        super.onDestroyView();

        // 解除绑定
        ButterKnife.unbind(this);
        // 取消网络请求
        HttpClientHelper.cancelAllRequests();
        // 取消异步线程
        if (mRechargeRecordAsyncTask != null
                && mRechargeRecordAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) may interrupt the worker thread, and a cancelled task runs onCancelled
            // rather than onPostExecute, so no view or paging update follows.
            mRechargeRecordAsyncTask.cancel(true);
            mRechargeRecordAsyncTask = null;
        }

    }
}
