/*
 * Shows a paged list of sale records for the object held by the hosting RecommendDetailActivity.
 * onCreateView binds the view, sets up paging state and starts the first load when the network is
 * available. loadData reads the stored user token, and requestSaleRecords sends a GET with
 * objectId, objectType, page and page size. SaleRecordLoadTask parses a JSON response in the
 * background, and the page is then added to records on the UI thread. isRefreshing and currentPage
 * are shared by the refresh listener, the HTTP callbacks and the task: they decide whether the
 * list is cleared and how a failed page is rolled back.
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
import com.obsarex.adapter.SaleRecordAdapter;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.RecommendDetailActivity;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.JsonUtils;
import com.obsarex.entity.RecommendDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐人详情中销售报告
 */
public class SaleRecordListFragment extends Fragment {

    private static final String LOG_TAG = "SaleRecordListFragment";

    @Bind(R.id.ptrl_sale_record_list)
    PullToRefreshListView saleRecordListPtrl;

    /**
     * Holds every page loaded since the last refresh. The adapter is built over this same list, so
     * calling notifyDataSetChanged is enough to show appended pages.
     */
    private List<RecommendDetailEntity.SaleRecordPagerResultEntity.DataEntity> records;
    private SaleRecordAdapter adapter;

    private String requestUrl;
    /**
     * isFirstLoad stays true until a non-empty page has been shown. When isRefreshing is true, the
     * next good response replaces records instead of appending to them.
     */
    private boolean isFirstLoad, isRefreshing;
    /**
     * currentPage is the 1-based page sent as "from". After each parse it is overwritten with the
     * page number the server reports.
     */
    private int currentPage, totalCount, pageSize;
    private SVProgressHUD progressHud;
    private SaleRecordLoadTask loadTask;
    /**
     * Cast in initData, so the fragment must be hosted by a RecommendDetailActivity or the cast
     * throws ClassCastException.
     */
    private RecommendDetailActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_record_list, container, false);
        // Binding must come first because initPullLabels, initData and initListeners all use
        // saleRecordListPtrl.
        ButterKnife.bind(this, view);

        initPullLabels();
        initData();
        initListeners();

        return view;
    }

    /**
     * 顶部加载时上下拉描述语
     */
    private void initPullLabels() {


        // The (true, false) proxy covers only the start loading layout. The (false, true) proxy on
        // the next line covers only the end layout.
        saleRecordListPtrl.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));

        saleRecordListPtrl.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));


    }

    /**
     * 初始化数据
     */
    private void initData() {

        progressHud = new SVProgressHUD(getActivity());
        // The first load counts as a refresh, so its response clears records and builds the
        // adapter.
        isFirstLoad = true;
        isRefreshing = true;
        currentPage = 1;
        pageSize = 10;
        records = new ArrayList<>();
        activity = (RecommendDetailActivity)getActivity();

        //开始显示数据
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // The first load always resets the URL. Later loads keep the current URL and fall back to
        // reportDetailUrl only if it is empty.
        if (isFirstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.reportDetailUrl;
        }
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.reportDetailUrl;
        }
        // A missing token reads as "" and stops the request before any network call.
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");

        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (saleRecordListPtrl != null) {
                saleRecordListPtrl.h();
            }
        } else {
            Logger.t(LOG_TAG).d((Object) ("url: " + requestUrl));

            requestSaleRecords(token);
        }

    }

    private void requestSaleRecords(String token) {
        RequestParams params = new RequestParams();
        // With the initial state, the request asks for page 1 with perPage 10, which is the first
        // ten records.
        params.put("objectId", activity.objectId);
        params.put("objectType", activity.objectType);
        params.put("from", currentPage);
        params.put("perPage", pageSize);
        params.put("queryType", "sale");
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + response));

                // A failed next-page load undoes the increment from b so that a retry asks for the
                // same page. For example, a failed load of page 2 sets currentPage back to 1. A
                // refresh is not decremented because it is already at 1.
                if (!isRefreshing) {
                    currentPage--;
                }

                if (saleRecordListPtrl != null) {
                    saleRecordListPtrl.h();
                }
                // Status 0 shows the timeout text. Any nonzero status shows the server-error text.
                if (statusCode != 0) {
                    switch (statusCode) {
                        case 500:
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                        default:
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                    }
                } else {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                // A ConnectTimeoutException shows the timeout text whichever status branch ran
                // above.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(LOG_TAG).json(response);

                // Any other success status leaves records, the page counter and the list
                // unchanged.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        // The list is cleared before parsing starts, so a refreshed page is
                        // appended to an empty list.
                        if (isRefreshing) {
                            records.clear();
                        }
                        startParseTask(response);
                    } else {
                        if (!isRefreshing) {
                            currentPage--;
                        }
                        if (saleRecordListPtrl != null) {
                            saleRecordListPtrl.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }


            }
        });
    }

    /**
     * 开始解析数据
     *
     * @param response
     */
    private void startParseTask(String response) {
        // If starting the task throws, a message is shown, the trace is printed, and the exception
        // is rethrown wrapped with LOG_TAG as its message.
        try {
            loadTask = new SaleRecordLoadTask();
            loadTask.execute(response);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * 解析json数据
     */
    private class SaleRecordLoadTask extends AsyncTask<String, Integer, List<RecommendDetailEntity.SaleRecordPagerResultEntity.DataEntity>> {

        @Override
        protected List<RecommendDetailEntity.SaleRecordPagerResultEntity.DataEntity> doInBackground(String... params) {
            return parseRecords(params);
        }

        @Override
        protected void onPostExecute(List<RecommendDetailEntity.SaleRecordPagerResultEntity.DataEntity> dataEntities) {
            // AsyncTask runs onPostExecute on the UI thread and skips it for a cancelled task, so
            // records is only changed on the UI thread.
            showRecords(dataEntities);
        }

        /**
         * Runs on a background thread. It writes to totalCount and currentPage directly.
         */
        protected List<RecommendDetailEntity.SaleRecordPagerResultEntity.DataEntity> parseRecords(String... params) {
            // A task cancelled before parsing returns null without touching the shared counters.
            if (isCancelled()) {
                return null;
            }
            // fastjson maps the whole body onto RecommendDetailEntity. Only the sale pager part is
            // read from it.
            RecommendDetailEntity detailEntity = JSON.parseObject(params[0], RecommendDetailEntity.class);
            List<RecommendDetailEntity.SaleRecordPagerResultEntity.DataEntity> pageData = detailEntity.getSaleRecordPagerResult().getData();

            totalCount = detailEntity.getSaleRecordPagerResult().getTotal();
            // The server's page number replaces the local counter, so the next increment in b
            // starts from the page actually returned.
            currentPage = detailEntity.getSaleRecordPagerResult().getCurrentPage();

            // Returns only this page. showRecords appends it to records on the UI thread.
            return pageData;
        }

        protected void showRecords(List<RecommendDetailEntity.SaleRecordPagerResultEntity.DataEntity> dataEntities) {

            super.onPostExecute(dataEntities);
            progressHud.g();
            // A null or empty page returns early. This leaves records, the list mode, the adapter
            // and isFirstLoad as they were.
            if (ObjectUtils.isEmptyValue(dataEntities)) {
                return;
            }
            records.addAll(dataEntities);
            // From here on, dataEntities refers to the full accumulated list, not only the new
            // page.
            dataEntities = records;
            if (dataEntities.size() <= 0) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }
            // While currentPage is below totalCount, the list is set to BOTH. Otherwise only
            // PULL_FROM_START is left, so the end of the list can no longer be pulled.
            if (currentPage < totalCount) {
                if (saleRecordListPtrl != null) {
                    saleRecordListPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (saleRecordListPtrl != null) {
                    saleRecordListPtrl.h();
                    saleRecordListPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            // A refresh builds a new adapter over records. Appending a page only notifies the
            // existing adapter.
            if (isRefreshing) {
                if (saleRecordListPtrl != null) {
                    setupAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // After the first shown page, loadData keeps requestUrl unless it has become empty.
            isFirstLoad = false;
            if (saleRecordListPtrl != null) {
                saleRecordListPtrl.h();
            }
        }
    }

    /**
     * 初始化更新适配器内容
     */
    private void setupAdapter() {

        // The adapter wraps the records list itself, not a copy made here.
        adapter = new SaleRecordAdapter(records);
        saleRecordListPtrl.setAdapter(adapter);
    }

    private void initListeners() {
        saleRecordListPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Marks a refresh, resets to page 1 and the base URL, and reloads. The response then
            // clears records.
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {

                isRefreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.reportDetailUrl;
                loadData();

            }

            // Advances the page before loading. The failure paths decrement it again so the
            // counter stays on the last loaded page.
            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {

                isRefreshing = false;
                currentPage++;
                loadData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets saleRecordListPtrl to null, which is why the callbacks and the task check
        // it for null before use.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // A task that has not finished is cancelled. If it has not yet begun parsing, parseRecords
        // returns null. Either way onPostExecute does not run, so records and the view stay
        // untouched.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
