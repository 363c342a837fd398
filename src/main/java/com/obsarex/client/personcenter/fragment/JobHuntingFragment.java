/*
 * Shows a paged list, fetched from ApiConfig.userCashUrl, in a pull-to-refresh list backed by
 * BudgetAdapter over one shared dataList. initState sets the first-load state and, only if the
 * network is available, calls loadData. loadData picks the URL and reads the token, then fetchPage
 * sends a GET with fixed cashType and paymentType values and the current page. A 200 JSON body is
 * parsed off the UI thread by JournalLoadTask, whose UI-thread step appends the page to dataList
 * and then either builds the adapter on a refresh or notifies it on a pull-up. The refreshing
 * flag, set by the refresh callbacks, decides the clearing, the adapter handling and whether a
 * failure undoes the page bump.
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
import com.obsarex.entity.PersonJournalAccountEntity;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class JobHuntingFragment extends Fragment {
    private static final String logTag = "JobHuntingFragment";
    @Bind(R.id.ptrl_job_hunting_list)
    PullToRefreshListView jobHuntingListPTRLV;
    /**
     * Page sent with each request. b bumps it first, a failed pull-up undoes the bump, and parsing
     * overwrites it with the server's page.
     */
    private int currentPage;
    /**
     * Server-reported total; showResult compares currentPage with it to set the pull mode.
     */
    private int total;
    private String url;
    /**
     * This one list is shared with BudgetAdapter. The parse task appends each page to it on the
     * UI thread and passes on the same instance.
     */
    private List<PersonJournalAccountEntity.DataEntity> dataList;
    /**
     * Null until the first refreshing result reaches showResult, which builds it over dataList; a
     * pull-up result before that finds it null and only extends dataList.
     */
    private BudgetAdapter adapter;
    private JournalLoadTask loadTask;
    private SVProgressHUD progressDialog;
    /**
     * While true, loadData shows the loading dialog and resets url; it is cleared only at the end
     * of showResult.
     */
    private boolean loading;
    /**
     * True for the first load and after a, false after b; decides clearing, adapter rebuild versus
     * notify, and whether a failure undoes the page bump.
     */
    private boolean refreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_job_hunting, container, false);
        // Binding must come first, because the init methods that follow use jobHuntingListPTRLV.
        ButterKnife.bind(this, layout);
        initPullLabels();
        initState();
        initRefreshListener();
        return layout;
    }

    /**
     * Only the first load is guarded by the network check. Without a network it shows a message,
     * sends no request, and leaves the adapter unset.
     */
    private void initState() {
        progressDialog = new SVProgressHUD(getActivity());
        loading = true;
        refreshing = true;
        currentPage = 1;
        // A fresh list is created on each view creation; the adapter built later wraps this same
        // instance.
        dataList = new ArrayList<>();
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadData();
        } else {
            progressDialog.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void initRefreshListener() {
        jobHuntingListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Restarts at page 1 in refresh mode and resets url, so the next result clears
            // dataList and builds a new adapter.
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                currentPage = 1;
                url = ApiConfig.userCashUrl;
                loadData();
            }

            // Switches to append mode and asks for the next page; its result is added after the
            // items already in dataList.
            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                currentPage++;
                loadData();
            }
        });
    }

    /**
     * url is set whenever loading is still true, and also whenever it is empty, so b has an
     * endpoint even if it runs first. The token is read from preferences on every call, so a
     * changed token is used on the next request.
     */
    private void loadData() {
        if (loading) {
            progressDialog.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.userCashUrl;
        }
        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.userCashUrl;
        }
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        // An empty token stops the request with a message.
        if (token.isEmpty()) {
            progressDialog.d(getResources().getString(R.string.text_message_info_token));
            if (jobHuntingListPTRLV != null) {
                jobHuntingListPTRLV.h();
            }
            return;
        }
        Logger.t(logTag).d((Object) ("url: " + url));
        fetchPage(token);
    }

    /**
     * Sends the token prefixed by "Bearer " and three parameters: the fixed cashType and
     * paymentType values and currentPage.
     */
    private void fetchPage(String token) {
        RequestParams params = new RequestParams();
        params.put("cashType", 2);
        params.put("paymentType", 0);
        params.put("currentPage", currentPage);

        HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(logTag).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // Only a pull-up bumped the page, so only then is it undone. For example, b turns
                // page 2 into 3, and a failure returns it to 2.
                if (!refreshing) {
                    currentPage--;
                }
                if (jobHuntingListPTRLV != null) {
                    jobHuntingListPTRLV.h();
                }
                // Code 0 is shown as a timeout; 500 and every other code show the server error
                // text.
                switch (statusCode) {
                    case 0:
                        progressDialog.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressDialog.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressDialog.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Runs after the switch, so for a throwable of type ConnectTimeoutException this message follows the one
                // already shown.
                if (throwable instanceof ConnectTimeoutException) {
                    progressDialog.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(logTag).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(logTag).json(responseString);
                // Any success code other than 200 is ignored.
                if (statusCode == 200) {
                    // A body that is empty or not JSON counts as a failed page: a pull-up bump is
                    // undone and a no-data message is shown.
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        if (!refreshing) {
                            currentPage--;
                        }
                        if (jobHuntingListPTRLV != null) {
                            jobHuntingListPTRLV.h();
                        }
                        progressDialog.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        // On a refresh the shared list is emptied before parsing, so once the task
                        // appends, the list holds only the new page.
                        if (refreshing) {
                            dataList.clear();
                        }
                        startParseTask(responseString);
                    }
                }

            }
        });
    }

    /**
     * Creates a new task per response, as an AsyncTask can run only once. A start failure shows a
     * message and is rethrown wrapped, with logTag as its message.
     */
    private void startParseTask(String response) {
        try {
            loadTask = new JournalLoadTask();
            loadTask.execute(response);
        } catch (Exception e) {
            progressDialog.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(logTag, e);
        }
    }

    /**
     * Builds a new BudgetAdapter over dataList each time it is called and sets it on the list
     * view; showResult calls it for every refreshing result.
     */
    private void initAdapter() {
        adapter = new BudgetAdapter(dataList);
        jobHuntingListPTRLV.setAdapter(adapter);
    }

    /**
     * Sets the pull labels of the start and end loading layouts from string resources; this needs
     * the bound list view and an attached activity.
     */
    private void initPullLabels() {
        jobHuntingListPTRLV.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        jobHuntingListPTRLV.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }


    /**
     * Unbinding sets jobHuntingListPTRLV to null, which the callbacks check. Requests are
     * cancelled, and an unfinished parse task is cancelled so its onPostExecute does not run and
     * dataList is not changed afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
    }

    /**
     * Parses on a background thread, then on the UI thread merges the page into dataList and
     * passes the whole list to showResult.
     */
    private class JournalLoadTask extends AsyncTask<String, Void, List<PersonJournalAccountEntity.DataEntity>> {
        @Override
        protected List<PersonJournalAccountEntity.DataEntity> doInBackground(String... params) {
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<PersonJournalAccountEntity.DataEntity> dataEntities) {
            // For example, with 15 items already held, a page of 15 makes 30 before showResult
            // runs.
            if (dataEntities != null) {
                dataList.addAll(dataEntities);
            }
            showResult(dataList);
        }

        /**
         * Runs on the background thread and returns only the parsed page; dataList is not touched here.
         */
        protected List<PersonJournalAccountEntity.DataEntity> parseJson(String... params) {
            // A task cancelled before parsing returns null without reading the body.
            if (isCancelled()) {
                return null;
            }
            PersonJournalAccountEntity entity = JSON.parseObject(params[0], PersonJournalAccountEntity.class);
            List<PersonJournalAccountEntity.DataEntity> data = entity.getData();
            // total and currentPage are overwritten from the response, so the next pull-up
            // increments from the server's page.
            total = entity.getTotal();
            currentPage = entity.getCurrentPage();
            // A missing data array counts as zero items, giving an empty page instead of null.
            int size = data == null ? 0 : data.size();
            List<PersonJournalAccountEntity.DataEntity> page = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                page.add(entity.getData().get(i));
            }
            // Returns just this page.
            return page;
        }

        /**
         * Receives the whole shared list, not just the new page. When ObjectUtils.isEmptyValue
         * reports it, this stops early and leaves mode, adapter and loading unchanged. Otherwise
         * it sets the pull mode, builds or notifies the adapter and clears loading.
         */
        protected void showResult(List<PersonJournalAccountEntity.DataEntity> dataList) {
            super.onPostExecute(dataList);
            progressDialog.g();
            if (ObjectUtils.isEmptyValue(dataList)) {
                return;
            }
            if (dataList.size() <= 0) {
                progressDialog.b(getResources().getString(R.string.text_message_info_no_data));
            }

            //根据totalPage状态控制上拉加载更多的状态显示
            if (currentPage < total) {
                // For example, currentPage 1 with total 3 keeps both directions, while currentPage
                // 3 with total 3 leaves only pulling from the start.
                if (jobHuntingListPTRLV != null) {
                    jobHuntingListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (jobHuntingListPTRLV != null) {
                    jobHuntingListPTRLV.h();
                    jobHuntingListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            if (refreshing) {
                // On a refresh a new adapter is built over the refilled list and replaces the one
                // used for earlier pages.
                if (jobHuntingListPTRLV != null) {
                    initAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // Cleared only here, so loadData keeps resetting url and showing the dialog until a
            // result gets this far.
            loading = false;
            if (jobHuntingListPTRLV != null) {
                jobHuntingListPTRLV.h();
            }
        }
    }
}
