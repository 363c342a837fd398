/*
 * Shows a paged, pull-to-refresh list of tasks fetched with a bearer token, and opens detail,
 * contract or plan screens from it. onCreateView binds views and then calls initData, which
 * requests page 1 if the network is up. requestTasks checks the stored token, fetchTasks sends the
 * GET, and a JSON body goes to LoadTasksTask, which parses off the main thread and then merges
 * rows and sets the paging mode. The refreshing flag, currentPage and totalPages are shared across
 * these steps: the pull handlers set them before a request, the failure handler rolls the page
 * back, and parsing overwrites them from the response.
 */
package com.obsarex.client.task.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.obsarex.adapter.RunningTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.LookContractTaskActivity;
import com.obsarex.client.task.LookPlanTaskActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.entity.IndexTasksEntity.DataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed to RunningTaskAdapter as its OnActionListener, so row buttons come back here through
 * onAction with the row's entity and an action code.
 */
public class WaitForAcceptanceTaskFragment extends Fragment implements OnActionListener {

    /**
     * Used as the Logger tag and as the message of the exception rethrown by startParsing.
     */
    private static final String TAG = "WaitForAcceptanceFragme";

    private View rootView;
    /**
     * Set by the generated ViewBinder and nulled again in onDestroyView, which is why the async
     * callbacks check it for null.
     */
    @Bind(R.id.ptlv_wait_for_acceptance_list)
    PullToRefreshListView waitForAcceptanceListPTRLV;

    private ActivityNavigator navigator;
    private SVProgressHUD progressHud;
    private List<DataEntity> dataList;
    private RunningTaskAdapter adapter;
    private LoadTasksTask loadTask;
    /**
     * True means the next parsed result replaces dataList and rebuilds the adapter; false means it
     * is appended and the adapter is notified.
     */
    private boolean refreshing;
    /**
     * Stays true until the first parsed result reaches updateList, so failed first attempts show
     * the loading dialog again on retry.
     */
    private boolean firstLoad;
    /**
     * Page number sent with each request: reset to 1 on refresh, incremented on paging,
     * decremented when a paging request fails, then overwritten by the page number the response
     * reports.
     */
    private int currentPage;
    /**
     * Taken from the response's total and compared with currentPage to decide whether paging
     * further is allowed.
     */
    private int totalPages;
    private ActivityTransitions transition;
    private String requestUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wait_for_acceptance, container, false);
        ButterKnife.bind(this, rootView);
        setPullLabels();
        initData();
        setListeners();
        return rootView;
    }

    /**
     * Sets refreshing and page 1 before the first request so its result replaces the empty list;
     * with no network no request is sent and the list stays empty until the user pulls.
     */
    private void initData() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();
        firstLoad = true;
        refreshing = true;
        currentPage = 1;
        dataList = new ArrayList<>();
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            requestTasks();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * With an empty stored token no request is sent; only a message is shown and h is called on
     * the list.
     */
    private void requestTasks() {
        if (firstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.myTasksUrl;
        }
        // Fallback so a request never goes out with a null or empty URL.
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (waitForAcceptanceListPTRLV != null) {
                waitForAcceptanceListPTRLV.h();
            }
        } else {
            Logger.t(TAG).d("url: " + requestUrl);
            fetchTasks(token);
        }
    }

    private void fetchTasks(String token) {
        RequestParams params = new RequestParams();
        // The type value is fixed and sent as a string; currentPage is sent so the server returns
        // that page.
        params.put("type", String.valueOf(221));
        params.put("currentPage", currentPage);
        HttpClientHelper.get(requestUrl, "Bearer " + token, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headers, String content,
                            Throwable e) {
                        Logger.t(TAG).d("onFailure--->code：" + code + "\n" + content);
                        progressHud.g();
                        if (waitForAcceptanceListPTRLV != null) {
                            waitForAcceptanceListPTRLV.h();
                        }
                        // Only a failed paging request is rolled back: e.g. asking for page 3
                        // fails, currentPage returns to 2, and the next pull asks for 3 again.
                        if (!refreshing) {
                            currentPage--;
                        }
                        // A 401 shows the server's "error" field, falling back to the token
                        // message; code 0, meaning no HTTP response, shows the timeout message;
                        // every other code shows the server error message.
                        switch (code) {
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(content, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.d(getResources()
                                        .getString(R.string.text_network_info_server_error));
                                break;
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources()
                                        .getString(R.string.text_network_info_server_error));
                                break;
                        }
                        // Runs after the switch, so a connect timeout shows the timeout message
                        // even when the status code picked another one.
                        if (e instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String content) {
                        Logger.t(TAG).d("onSuccess--->code：" + code);
                        Logger.t(TAG).json(content);
                        // Success codes other than 200 change nothing: the list and dialog are
                        // left as they are.
                        if (code == 200) {
                            // Empty or non-JSON bodies show the no-data message and are never
                            // parsed, so LoadTasksTask only receives JSON.
                            if (!JsonUtils.isJson(content) || TextUtils.isEmpty(content)) {
                                if (waitForAcceptanceListPTRLV != null) {
                                    waitForAcceptanceListPTRLV.h();
                                }
                                progressHud.b(getResources()
                                        .getString(R.string.text_message_info_no_data));
                            } else {
                                startParsing(content);
                            }
                        }
                    }
                });
    }

    /**
     * A new task is created each call because an AsyncTask instance can be executed only once; it
     * is kept in loadTask so onDestroyView can cancel it.
     */
    private void startParsing(String jsonData) {
        try {
            loadTask = new LoadTasksTask();
            loadTask.execute(jsonData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Called only for refresh results, replacing any previous adapter with a new one over
     * dataList.
     */
    private void setupAdapter() {
        adapter = new RunningTaskAdapter(dataList, this);
        waitForAcceptanceListPTRLV.setAdapter(adapter);
    }

    private void setListeners() {
        waitForAcceptanceListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the parent's adapter, so the clicked position is resolved
                // by the adapter the list actually holds rather than by indexing dataList.
                DataEntity entity = (DataEntity) parent.getAdapter().getItem(position);
                int taskID = entity.getTask().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", taskID);
                navigator.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });

        waitForAcceptanceListPTRLV.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void a(PullToRefreshBase<ListView> refreshView) {
                        refreshing = true;
                        currentPage = 1;
                        requestUrl = ApiConfig.myTasksUrl;
                        requestTasks();
                    }

                    @Override
                    public void b(PullToRefreshBase<ListView> refreshView) {
                        refreshing = false;
                        currentPage += 1;
                        requestTasks();
                    }
                });
    }

    @Override
    public void onAction(Context context, Object tag, int action) {
        // The tag must be a DataEntity, or the cast fails. Other actions are ignored.
        DataEntity entity = (DataEntity) tag;
        int taskID = entity.getTask().getId();
        int bidsId = entity.getBidsId();
        String contractId = entity.getContractId();
        Bundle bundle;
        switch (action) {
            //看合同
            case RunningTaskAdapter.ACTION_CHECK_CONTRACT:
                // Each case builds its own Bundle with only the ids its target screen reads, and
                // plays the slide transition after starting it.
                bundle = new Bundle();
                bundle.putString("contractId", contractId);
                navigator.startActivity(LookContractTaskActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            //看方案
            case RunningTaskAdapter.ACTION_CHECK_PLAN:
                bundle = new Bundle();
                bundle.putInt("taskId", taskID);
                bundle.putInt("bidsId", bidsId);
                navigator.startActivity(LookPlanTaskActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
        }
    }

    /**
     * The first proxy covers only the start loading layout and the second only the end one, so
     * pulling down and pulling up show different labels.
     */
    private void setPullLabels() {
        waitForAcceptanceListPTRLV.getLoadingLayoutProxy(true, false).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_to_refresh));
        waitForAcceptanceListPTRLV.getLoadingLayoutProxy(false, true).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls waitForAcceptanceListPTRLV; later callbacks rely on their null checks
        // for it.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // A cancelled AsyncTask skips onPostExecute, so an unfinished parse never updates the list
        // after the view is gone.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Parses one page in doInBackground, then merges it into dataList and updates paging and the
     * adapter on the main thread.
     */
    private class LoadTasksTask extends AsyncTask<String, Void, List<DataEntity>> {

        @Override
        protected List<DataEntity> doInBackground(String... params) {
            return parseTasks(params);
        }

        @Override
        protected void onPostExecute(List<DataEntity> dataEntities) {
            // A refresh clears the list first, so page 1 replaces the rows. Paging keeps them and
            // appends.
            if (refreshing) {
                dataList.clear();
            }
            dataList.addAll(dataEntities);
            updateList(dataList);
        }

        protected List<DataEntity> parseTasks(String... params) {
            // Expects the response to carry data, currentPage and total fields as mapped by
            // IndexTasksEntity.
            IndexTasksEntity tasksResultEntity = JSON.parseObject(params[0], IndexTasksEntity.class);
            List<DataEntity> list = tasksResultEntity.getData();
            // The server's page number replaces the local one, so a response for page 2 leaves
            // currentPage at 2 whatever was requested.
            currentPage = tasksResultEntity.getCurrentPage();
            totalPages = tasksResultEntity.getTotal();
            List<DataEntity> page = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                page.add(list.get(i));
            }
            // Returns only this page's items. They are appended to dataList on the main thread.
            return page;
        }

        protected void updateList(List<DataEntity> dataEntities) {
            super.onPostExecute(dataEntities);
            progressHud.g();
            // The size checked is the whole merged dataList, so the no-data message appears only
            // when no rows are shown at all; the getActivity check avoids getResources on a
            // detached fragment.
            if (dataEntities.size() <= 0) {
                if (getActivity() != null) {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                }
            }
            // E.g. currentPage 2 with totalPages 5 allows pulling from both ends; currentPage 5
            // with totalPages 5 allows only pulling from the start, which ends paging.
            if (currentPage < totalPages) {
                if (waitForAcceptanceListPTRLV != null) {
                    waitForAcceptanceListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (waitForAcceptanceListPTRLV != null) {
                    waitForAcceptanceListPTRLV.h();
                    waitForAcceptanceListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            // A refresh builds a new adapter over the replaced rows; a page load only notifies the
            // existing adapter that rows were appended.
            if (refreshing) {
                if (waitForAcceptanceListPTRLV != null) {
                    setupAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Cleared here so later requests neither show the loading dialog nor reset requestUrl.
            firstLoad = false;
            if (waitForAcceptanceListPTRLV != null) {
                waitForAcceptanceListPTRLV.h();
            }
        }
    }
}
