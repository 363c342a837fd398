/*
 * Fetches the user's cash journal page by page from ApiConfig.userCashUrl with a stored bearer
 * token and shows the rows in a pull-to-refresh list. loadData checks the token and URL, and
 * requestData sends the GET. A successful JSON body goes to PayMoneyLoadTask, which parses it in
 * the background and appends the rows in showResult. The fields refreshing and currentPage carry
 * state between calls: a refresh starts again from page 1 and replaces the rows, while the other
 * listener callback requests the next page and appends. The server's page and total values then
 * decide which pull modes stay on, and onDestroyView cancels pending requests and the parse task.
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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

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
import com.obsarex.entity.PersonJournalAccountEntity;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class PayMoneyFragment extends Fragment {
    private static final String TAG = "PayMoneyFragment";

    @Bind(R.id.ptrl_pay_money_list)
    PullToRefreshListView payMoneyListPTRLV;

    /**
     * Rows shown so far; cleared when a refresh succeeds and extended by each parsed page.
     */
    private List<PersonJournalAccountEntity.DataEntity> payDataList;
    private BudgetAdapter adapter;
    private SVProgressHUD progressHud;
    /**
     * Kept so that onDestroyView can cancel a parse that is still running.
     */
    private PayMoneyLoadTask loadTask;
    /**
     * Endpoint for the next request; reset to ApiConfig.userCashUrl on first load, on refresh, and
     * whenever it is empty.
     */
    private String requestUrl;
    /**
     * True until the first non-empty page is shown; while it is true, loadData shows the loading
     * dialog and resets the URL.
     */
    private boolean firstLoad;
    /**
     * True when the request should replace the list with page 1; false when it appends a further
     * page and must roll currentPage back on failure.
     */
    private boolean refreshing;
    /**
     * Page number sent to the server; after a successful parse it takes the page number the server
     * reports.
     */
    private int currentPage;
    /**
     * Server value compared with currentPage; for example, page 2 with total 5 keeps both pull
     * modes, and page 5 with total 5 leaves only PULL_FROM_START.
     */
    private int total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_money, container, false);
        // Binding must come first because setupPullLabels and setupRefreshListener dereference
        // payMoneyListPTRLV.
        ButterKnife.bind(this, view);
        setupPullLabels();
        initData();
        setupRefreshListener();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        progressHud = new SVProgressHUD(getActivity());
        // The initial state matches a refresh: replace the list, starting at page 1.
        firstLoad = true;
        refreshing = true;
        currentPage = 1;

        payDataList = new ArrayList<>();
        // Without a network the first request is never sent, and only the error message shows.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        } else {
            loadData();
        }
    }

    private void loadData() {
        if (firstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.userCashUrl;
        }
        // Covers later calls made before anything has set the URL.
        if(TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.userCashUrl;
        }
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        // An empty stored token skips the request, and the list gets the same h() call that the
        // failure paths make.
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            // ButterKnife.unbind nulls this field in onDestroyView, so every later use checks it
            // first.
            if (payMoneyListPTRLV != null) {
                payMoneyListPTRLV.h();
            }
        } else {
            String infoStr = "url: "+requestUrl;
            Logger.t(TAG).d((Object) infoStr);
            requestData(token);
        }
    }

    /**
     * 请求获取列表
     */
    private void requestData(String token) {
        RequestParams requestParams = new RequestParams();
        // cashType and paymentType are always 0; only currentPage changes between requests.
        requestParams.put("cashType", 0);
        requestParams.put("paymentType", 0);
        requestParams.put("currentPage", currentPage);

        // The stored token is sent as a Bearer credential, and the handler's callbacks run later,
        // after this method has returned.
        HttpClientHelper.get(requestUrl, "Bearer " + token, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] httpHeaders, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));
                // A failed next-page request undoes the increment made before it, so pulling again
                // asks for the same page; for example, page 2, a pull sets 3, and the failure
                // restores 2.
                if (!refreshing) {
                    currentPage = currentPage - 1;
                }
                if (payMoneyListPTRLV != null) {
                    payMoneyListPTRLV.h();
                }
                // Code 0 shows the timeout message; 500 and every other code show the server-error
                // message.
                if (code != 500) {
                    if (code == 0) {
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                    } else {
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                    }
                } else {
                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }
                // A ConnectTimeoutException throwable also shows the timeout message, after the message chosen above.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] httpHeaders, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + code));
                Logger.t(TAG).json(responseString);
                // Only status 200 is handled; any other success code leaves the list and page as
                // they were.
                if (code == 200) {
                    // A body that is not JSON or is empty counts as no data and gets the same page
                    // rollback as a failure.
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        if (!refreshing) {
                            currentPage = currentPage - 1;
                        }
                        if (payMoneyListPTRLV != null) {
                            payMoneyListPTRLV.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        return;
                    }
                    // On refresh the old rows are dropped before parsing, and the adapter is
                    // notified at once so the view matches the emptied list.
                    if (refreshing) {
                        payDataList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    parseResponse(responseString);
                }
            }
        });
    }

    /**
     * 解析结果
     */
    private void parseResponse(String content) {
        try {
            // A new task is created for each response, since an AsyncTask instance can be executed
            // only once.
            loadTask = new PayMoneyLoadTask();
            loadTask.execute(content);
        } catch (Exception e) {
            // If starting the task throws, an error message is shown and the exception is rethrown
            // as a RuntimeException tagged with TAG.
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // Builds a fresh adapter over payDataList each time a refresh produces rows.
        adapter = new BudgetAdapter(payDataList);
        payMoneyListPTRLV.setAdapter(adapter);
    }

    /**
     * 设置刷新监听器
     */
    private void setupRefreshListener() {
        payMoneyListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.userCashUrl;
                loadData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // Asks for one page past the current one and appends; the failure and empty-body
                // paths subtract the page again.
                refreshing = false;
                currentPage = currentPage + 1;
                loadData();
            }
        });
    }

    /**
     * 设置刷新提示文字
     */
    private void setupPullLabels() {
        // The start-side and end-side loading layouts each get their own pull label.
        payMoneyListPTRLV.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        payMoneyListPTRLV.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pending HTTP requests are cancelled through HttpClientHelper once the view is unbound.
        HttpClientHelper.cancelAllRequests();
        // A finished task needs no cancel; otherwise it is cancelled with interruption and
        // dropped, so parseEntity can stop at its isCancelled check and onPostExecute is not
        // called.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * 类说明    异步解析结果并展示
     */
    private class PayMoneyLoadTask extends AsyncTask<String, Void, List<PersonJournalAccountEntity.DataEntity>> {

        @Override
        protected List<PersonJournalAccountEntity.DataEntity> doInBackground(String... params) {
            return parseEntity(params);
        }

        @Override
        protected void onPostExecute(List<PersonJournalAccountEntity.DataEntity> dataEntities) {
            showResult(dataEntities);
        }

        /**
         * 解析Entity
         *
         * @param params 待解析的结果
         * @return 返回的entity集合
         */
        protected List<PersonJournalAccountEntity.DataEntity> parseEntity(String... params) {
            // Returns null if the task was cancelled before parsing began.
            if (isCancelled()) {
                return null;
            }
            String content = params[0];
            PersonJournalAccountEntity journalEntity = JSON.parseObject(content, PersonJournalAccountEntity.class);
            List<PersonJournalAccountEntity.DataEntity> data = journalEntity.getData();
            // These writes update the fragment's paging state, which showResult reads next.
            total = journalEntity.getTotal();
            currentPage = journalEntity.getCurrentPage();
            // Rows are collected into a new list; showResult appends them to the shared payDataList
            // on the main thread, so an adapter built on payDataList sees the new rows after
            // notifyDataSetChanged.
            List<PersonJournalAccountEntity.DataEntity> pageList = new ArrayList<>();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    pageList.add(journalEntity.getData().get(i));
                }
            }
            return pageList;
        }

        /**
         * 展示解析的结果内容
         *
         * @param entityList 解析的结果
         */
        protected void showResult(List<PersonJournalAccountEntity.DataEntity> entityList) {
            super.onPostExecute(entityList);
            progressHud.g();
            // When ObjectUtils.isEmptyValue reports the result empty, nothing below runs: no rows
            // are added, the pull mode is unchanged, and firstLoad stays true.
            if (!ObjectUtils.isEmptyValue(entityList)) {
                payDataList.addAll(entityList);
                entityList = payDataList;
                if (entityList.size() <= 0) {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                }
                // While the server's page is below total, both pull directions stay on; otherwise
                // only pulling from the start is allowed.
                if (currentPage < total) {
                    if (payMoneyListPTRLV != null) {
                        payMoneyListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    if (payMoneyListPTRLV != null) {
                        payMoneyListPTRLV.h();
                        payMoneyListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                // A refresh gets a new adapter over payDataList, while an appended page only
                // notifies the existing one.
                if (refreshing) {
                    if (payMoneyListPTRLV != null) {
                        setupAdapter();
                    }
                } else {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // From now on, loadData no longer shows the loading dialog or forces the base URL.
                firstLoad = false;
                if (payMoneyListPTRLV != null) {
                    payMoneyListPTRLV.h();
                }
            }
        }
    }
}
