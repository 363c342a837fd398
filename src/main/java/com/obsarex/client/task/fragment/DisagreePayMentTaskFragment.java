/*
 * Shows a paged, pull-to-refresh list of tasks fetched from ApiConfig.myTasksUrl with type 242,
 * and handles the row actions that RunningTaskAdapter reports back through onAction. onCreateView
 * binds the list, registers with EventBus and loads page 1 when the network is up. loadTasks reads
 * the stored token and calls requestTasks; a JSON reply is parsed off the main thread by
 * LoadTasksTask, whose onPostExecute copies the server's paging values and merges the rows into
 * taskList before showTaskList chooses the list mode and adapter. The refreshing flag and
 * currentPage are shared by the refresh listener, the event handler, the HTTP callbacks and the
 * tasks, and refreshing decides whether a result replaces or extends taskList. The reason action
 * fetches task details and NoPassReasonTask shows the not-passed reason in a dialog.
 */
package com.obsarex.client.task.fragment;

import android.content.Context;
import android.content.DialogInterface;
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
import com.obsarex.client.task.AcceptanceCheckActivity;
import com.obsarex.client.task.LookContractTaskActivity;
import com.obsarex.client.task.LookPlanTaskActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.AcceptanceCheckEntity;
import com.obsarex.entity.IndexTasksEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未通过的结算款
 */
public class DisagreePayMentTaskFragment extends Fragment implements OnActionListener {

    /**
     * Tag for Logger output and the message of the RuntimeException thrown when an AsyncTask
     * cannot be started.
     */
    private static final String TAG = "DisagreePayMentTaskFragment";
    /**
     * 下拉刷新
     */
    @Bind(R.id.ptlv_disagree_pay_ment_list)
    PullToRefreshListView disagreePayMentListPTRLV;

    private SVProgressHUD progressHud;
    /**
     * requestUrl falls back to ApiConfig.myTasksUrl when empty, on the first load and on every
     * reset to page 1; userToken is re-read on each loadTasks, and requestBillStatus reuses
     * whatever token the last list load stored.
     */
    private String requestUrl, userToken;
    private RunningTaskAdapter taskAdapter;
    /**
     * Rows of every page loaded so far; setupAdapter hands this list to RunningTaskAdapter, and
     * LoadTasksTask clears or extends it.
     */
    private List<IndexTasksEntity.DataEntity> taskList;
    /**
     * 1-based page to request next: set to 1 on a reset, incremented before loading more,
     * decremented after a failed load-more, and overwritten by the server's page once a reply is
     * parsed.
     */
    private int currentPage;
    /**
     * 分页参数
     */
    private boolean refreshing, firstLoad;
    /**
     * Compared with currentPage in showTaskList to decide whether another page can still be
     * pulled.
     */
    private int totalCount;
    /**
     * Kept so onDestroyView can cancel a parse that has not finished.
     */
    private LoadTasksTask loadTasksTask;
    private ActivityNavigator navigator;

    private ActivityTransitions transition;
    private NoPassReasonTask noPassReasonTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The list view must be bound before setPullLabels, initState and bindListeners run, since
        // each of them dereferences it.
        View view = inflater.inflate(R.layout.fragment_disagree_pay_ment_task, container, false);

        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);

        setPullLabels();

        initState();

        bindListeners();

        return view;
    }

    /**
     * 初始化相关数据
     */
    private void initState() {

        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();

        // firstLoad makes loadTasks show the loading overlay, and refreshing with page 1 makes the
        // first reply replace the empty list and install the adapter.
        firstLoad = true;
        refreshing = true;
        currentPage = 1;

        taskList = new ArrayList<>();
        // Without a network nothing is requested and only a message is shown, so the list has no
        // adapter until a later load succeeds.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadTasks();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }

    }

    private void loadTasks() {
        if (firstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.myTasksUrl;
        }
        // 为空时，使用默认的url
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }

        // The empty-string default lets isEmpty below treat a missing token like a blank one, and
        // then no request is sent.
        userToken = PreferenceUtils.getString(getActivity(), "user_token", "");

        if (userToken.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (disagreePayMentListPTRLV != null) {
                disagreePayMentListPTRLV.h();
            }
        } else {
            Logger.t(TAG).d("url: " + requestUrl);
            requestTasks(userToken);
        }

    }

    /**
     * 请求网络的数据
     *
     * @param token 用户的token
     */
    private void requestTasks(String token) {

        RequestParams params = new RequestParams();
        // currentPage is the page being asked for: after two load-more pulls from page 1 it is 3.
        params.put("type", String.valueOf(242));
        params.put("currentPage", currentPage);

        // The token is sent prefixed with "Bearer "; requestUrl and currentPage must already be
        // set by loadTasks or the refresh listener.
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + errorResponse);
                progressHud.g();
                if (disagreePayMentListPTRLV != null) {
                    disagreePayMentListPTRLV.h();
                }
                // Rolls back the increment a load-more made: with page 2 shown, b() sets 3, and a
                // failure returns it to 2 so the next pull asks for page 3 again; a refresh stays
                // at 1.
                if (!refreshing) {
                    currentPage--;
                }

                // A status of 0 means no HTTP status was received, so it is reported as a timeout
                // rather than a server error.
                if (statusCode == 0) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                } else {
                    switch (statusCode) {
                        case 401:
                            // For 401 the text comes from JsonUtils.fieldOf on the body's "error"
                            // field, with the token message passed as the third argument.
                            String error = JsonUtils.fieldOf(errorResponse, "error", getResources().getString(R.string.text_message_info_token));
                            progressHud.d(String.valueOf(error));
                            break;
                        case 500:
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                        default:
                            // A connect timeout skips the generic server-error text so that only
                            // the timeout message below is shown.
                            if (e instanceof ConnectTimeoutException) break;
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                    }
                }
                // Checked after the status handling, so a connect timeout is reported whatever
                // status code came with it.
                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(response);
                // Only status 200 is parsed; for any other success code this callback changes
                // nothing.
                if (statusCode == 200) {

                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        parseTasks(response);
                    } else {
                        if (disagreePayMentListPTRLV != null) {
                            disagreePayMentListPTRLV.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }

                }
            }
        });
    }

    /**
     * 解析任务列表DataEntity
     *
     * @param response 返回的数据
     */
    private void parseTasks(String response) {

        // The catch only sees exceptions thrown while creating or starting the task, not those
        // raised during background parsing; it shows a message and then rethrows, wrapped with TAG
        // as the message.
        try {
            loadTasksTask = new LoadTasksTask();
            loadTasksTask.execute(response);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }

    }

    private void showTaskList(List<IndexTasksEntity.DataEntity> dataEntities) {

        progressHud.g();
        // The activity check keeps getResources from being called while the fragment is detached.
        if (dataEntities.size() <= 0 && getActivity() != null) {
            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
        }

        // More pages exist while currentPage is below totalCount: page 2 with total 5 allows both
        // pull directions, while page 5 with total 5 leaves only pulling from the start.
        if (currentPage < totalCount) {
            if (disagreePayMentListPTRLV != null) {
                disagreePayMentListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            if (disagreePayMentListPTRLV != null) {
                disagreePayMentListPTRLV.h();
                disagreePayMentListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        // A refresh installs a new adapter on taskList; a load-more only notifies the existing
        // one, which is absent if no refresh has succeeded yet.
        if (refreshing) {
            if (disagreePayMentListPTRLV != null) {
                setupAdapter();
            }
        } else {
            if (taskAdapter != null) {
                taskAdapter.notifyDataSetChanged();
            }
        }
        // After the first displayed result, loadTasks no longer shows the loading overlay or
        // forces the default URL.
        firstLoad = false;
        if (disagreePayMentListPTRLV != null) {
            disagreePayMentListPTRLV.h();
        }
    }

    private void setupAdapter() {
        // The fragment is passed as the OnActionListener, so row buttons in the adapter call back
        // into onAction.
        taskAdapter = new RunningTaskAdapter(taskList, this);
        disagreePayMentListPTRLV.setAdapter(taskAdapter);
    }

    private void bindListeners() {

        disagreePayMentListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row is read through the AdapterView's own adapter, so the position matches
                // whatever rows that adapter counts, not a raw index into taskList.
                IndexTasksEntity.DataEntity itemBean = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);

                int taskId = itemBean.getTask().getId();

                Bundle args = new Bundle();
                args.putInt("id", taskId);
                navigator.startActivity(MyTasksDetailActivity.class, args);
            }
        });

        disagreePayMentListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                currentPage = 1; // 当前页码
                requestUrl = ApiConfig.myTasksUrl;
                loadTasks();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                currentPage++;
                loadTasks();
            }
        });

    }

    @Override
    public void onAction(Context context, Object entity, int action) {

        // The entity must be an IndexTasksEntity.DataEntity or the cast throws; actions not
        // matched below are ignored.
        IndexTasksEntity.DataEntity itemBean = (IndexTasksEntity.DataEntity) entity;

        int taskId = itemBean.getTask().getId();
        int bidsId = itemBean.getBidsId();
        String contractId = itemBean.getContractId();
        Bundle args;
        switch (action) {
            case RunningTaskAdapter.ACTION_CHECK_CONTRACT:

                args = new Bundle();
                args.putString("contractId", contractId);
                navigator.startActivity(LookContractTaskActivity.class, args);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case RunningTaskAdapter.ACTION_CHECK_PLAN:

                args = new Bundle();
                args.putInt("taskId", taskId);
                args.putInt("bidsId", bidsId);
                navigator.startActivity(LookPlanTaskActivity.class, args);
                transition.transitionPullInRightPushOutLeft(getActivity());

                break;
            case RunningTaskAdapter.ACTION_CHECK_REASON:
                // The reason is not in the row, so it is fetched from the server with bill status
                // STATE_FOUR and shown later by NoPassReasonTask.
                requestBillStatus(taskId, AcceptanceCheckActivity.STATE_FOUR);

                break;
            case RunningTaskAdapter.ACTION_DISAGREE_AGAIN:

                args = new Bundle();
                args.putInt("taskId", taskId);
                // AcceptanceCheckActivity receives the task id, billStatus STATE_FOUR and type
                // STATE_SEVEN.
                args.putInt("billStatus", AcceptanceCheckActivity.STATE_FOUR);
                args.putInt("type", AcceptanceCheckActivity.STATE_SEVEN);
                navigator.startActivity(AcceptanceCheckActivity.class, args);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 请求任务详情
     *
     * @param taskId 任务id
     */
    private void requestBillStatus(int taskId, int billStatus) {

        progressHud.a(getString(R.string.text_message_info_get_loading));
        // The task id is appended directly to ApiConfig.userTasksUrl, so a task id of 57 yields
        // that URL followed by 57.
        String url = ApiConfig.userTasksUrl + taskId;

        RequestParams params = new RequestParams();
        params.put("billStatus", billStatus);

        // Uses the token stored by the last loadTasks call, which is empty if that call found no
        // token.
        HttpClientHelper.get(url, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + errorResponse);
                progressHud.g();
                if (statusCode == 0) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                } else {
                    switch (statusCode) {
                        case 500:
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                        default:
                            // As in requestTasks, a connect timeout skips the generic failure text
                            // so that only the timeout message below is shown.
                            if (e instanceof ConnectTimeoutException) break;
                            progressHud.d(getResources().getString(R.string.text_message_info_fail));
                            break;
                    }
                }

                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(response);
                if (statusCode == 200) {

                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {

                        startNoPassReasonTask(response);
                    } else {
                        // A non-JSON or empty body is shown as a failure, and no dialog opens.
                        progressHud.b(getResources().getString(R.string.text_message_info_fail));
                    }

                }
            }
        });
    }

    /**
     * 解析AcceptanceCheckEntity
     */
    private void startNoPassReasonTask(String response) {

        // Same pattern as parseTasks: only a failure to start the task is caught, reported and
        // rethrown wrapped.
        try {
            noPassReasonTask = new NoPassReasonTask();
            noPassReasonTask.execute(response);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Both buttons only dismiss the dialog; it shows the reason and changes no state.
     */
    private void showReasonDialog(String reason) {
        DialogUtils.showDialog(getActivity(), getString(R.string.text_tasks_check_the_reason),
                reason, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

    }


    /**
     * 收到刷新事件时，刷新数据列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshDisagreePayMentTaskList(RefreshEvent refreshEvent) {

        // Only flag 24 with isRefresh set reloads, from page 1, replacing the list.
        if (refreshEvent.getFlag() == 24) {
            if (refreshEvent.isRefresh()) {
                // Same reset as the refresh listener's a(), except requestUrl is kept; with the
                // sticky subscription, an event posted before registration is delivered when
                // register is called.
                refreshing = true;
                currentPage = 1;
                loadTasks();
            }
        }
    }

    /**
     * 设置下来刷新的label
     */
    private void setPullLabels() {
        disagreePayMentListPTRLV.a(true, false)
                .setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        disagreePayMentListPTRLV.a(false, true)
                .setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    /**
     * The unbind sets the list field to null, cancelling a task stops its onPostExecute from
     * running, and nulling the fields lets a later view start fresh tasks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        EventBus.getDefault().unregister(this);

        if (loadTasksTask != null) {
            if (loadTasksTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTasksTask.cancel(true);
                loadTasksTask = null;
            }
        }
        if (noPassReasonTask != null && noPassReasonTask.getStatus() != AsyncTask.Status.FINISHED) {
            noPassReasonTask.cancel(true);
            noPassReasonTask = null;
        }
    }

    /**
     * 异步加载任务列表
     */
    private class LoadTasksTask extends AsyncTask<String, Void, List<IndexTasksEntity.DataEntity>> {
        /**
         * Written by parseTaskList on the background thread and read in onPostExecute.
         */
        private int page;
        private int total;

        @Override
        protected List<IndexTasksEntity.DataEntity> doInBackground(String... params) {

            return parseTaskList(params);
        }

        @Override
        protected void onPostExecute(List<IndexTasksEntity.DataEntity> dataEntities) {

            // The server's page replaces the local counter, so later load-more pulls continue from
            // the page the server reported.
            currentPage = page;
            totalCount = total;
            // With 30 rows loaded and a 10-row reply, a refresh leaves 10 rows and a load-more
            // leaves 40.
            if (refreshing) {
                taskList.clear();
            }
            taskList.addAll(dataEntities);
            // The whole accumulated list is passed, so the no-data check in showTaskList sees
            // every page loaded so far.
            showTaskList(taskList);
        }

        protected List<IndexTasksEntity.DataEntity> parseTaskList(String... params) {

            // fastjson maps the whole reply, including its paging fields, onto IndexTasksEntity.
            IndexTasksEntity indexTasksEntity = JSON.parseObject(params[0], IndexTasksEntity.class);

            List<IndexTasksEntity.DataEntity> dataEntitiesList = indexTasksEntity.getData();
            // The page values are copied to the fragment's fields on the main thread.
            page = indexTasksEntity.getCurrentPage();// 当前页码
            total = indexTasksEntity.getTotal();

            // Returns only this page; onPostExecute adds it to the shared taskList.
            return dataEntitiesList;
        }

    }

    /**
     * Parses the bill-status reply in the background and opens the reason dialog on the main
     * thread.
     */
    private class NoPassReasonTask extends AsyncTask<String, Void, AcceptanceCheckEntity> {

        @Override
        protected AcceptanceCheckEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        @Override
        protected void onPostExecute(AcceptanceCheckEntity acceptanceCheckEntity) {
            showNoPassReason(acceptanceCheckEntity);
        }

        protected AcceptanceCheckEntity parseEntity(String... params) {
            return JSON.parseObject(params[0], AcceptanceCheckEntity.class);
        }

        /**
         * Called from onPostExecute, so it runs on the main thread and may use progressHud and
         * open the dialog.
         */
        protected void showNoPassReason(AcceptanceCheckEntity acceptanceCheckEntity) {
            super.onPostExecute(acceptanceCheckEntity);
            progressHud.g();
            // 没有结算信息时，对话框显示空的原因
            String reason = ObjectUtils.isEmptyValue(acceptanceCheckEntity.getBillingInformationVo()) ? ""
                    : acceptanceCheckEntity.getBillingInformationVo().getNoPassSettlementReason();
            showReasonDialog(reason);
        }
    }

}
