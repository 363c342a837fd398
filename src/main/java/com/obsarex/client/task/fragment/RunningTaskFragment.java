/*
 * Shows the user's running tasks in a pull-to-refresh list, loading them page by page over HTTP
 * with a stored bearer token. onCreateView binds the view, calls init to start the first request,
 * and sets up the listeners. requestTasks passes a request to fetchTasks, and a successful JSON
 * body goes to TaskLoader, which parses it off the main thread and then merges the results into
 * tasks and the adapter. The shared fields refreshing and currentPage decide whether a result
 * replaces the list or extends it; the pull handlers, failure handling and task acceptance all set
 * them before calling requestTasks. Adapter actions arrive through onAction and open the contract,
 * progress-report or acceptance flows.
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
import com.obsarex.adapter.RunningTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.LookContractTaskActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.client.task.ProgressReportingListActivity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.IndexTasksEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 进行中的任务
 */
public class RunningTaskFragment extends Fragment implements OnActionListener {

    /**
     * Used as the logger tag and as the message of the RuntimeException thrown from parseTasks.
     */
    private final static String TAG = "RunningTaskFragment";

    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind and set to null by unbind in
     * onDestroyView, which is why the network callbacks check it for null before using it.
     */
    @Bind(R.id.ptlv_running_task_list)
    PullToRefreshListView runningTaskListPTRL;
    private ActivityNavigator navigator;
    private ActivityTransitions activityTransition;

    private SVProgressHUD progressHud;
    private RunningTaskAdapter adapter;

    /**
     * Page number sent as the currentPage request parameter. It starts at 1, is raised by pull-up
     * and is overwritten with the server's value once a response is parsed.
     */
    private int currentPage;
    /**
     * Total reported by the response; handleTasks compares currentPage against it to decide
     * whether pull-up stays enabled.
     */
    private int totalCount;

    private String requestUrl;
    /**
     * True until the first result is handled; while it is true, requestTasks shows the loading
     * indicator and resets requestUrl.
     */
    private boolean firstLoad;
    /**
     * When true, the next parsed result replaces tasks and a new adapter is built; when false, the
     * result is appended to the current list.
     */
    private boolean refreshing;
    /**
     * Cached by requestTasks so that updateTaskStatus can reuse it for the PUT request.
     */
    private String token;

    /**
     * Backing list handed to each new RunningTaskAdapter; it is cleared on refresh and appended to
     * on page loads.
     */
    private List<IndexTasksEntity.DataEntity> tasks;
    /**
     * Kept so that onDestroyView can cancel a parse that is still running.
     */
    private TaskLoader loadTask;

    public RunningTaskFragment() {
        // Required empty public constructor
    }

    /**
     * Raw AsyncTask: parsing runs in doInBackground on a worker thread, and handleTasks then runs
     * on the main thread through onPostExecute.
     */
    private class TaskLoader extends AsyncTask {

        @Override
        protected List<IndexTasksEntity.DataEntity> doInBackground(Object[] params) {
            return parseResponse((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Not reached if onDestroyView cancelled the task, because AsyncTask skips
            // onPostExecute for cancelled tasks.
            List<IndexTasksEntity.DataEntity> tasksData = (List<IndexTasksEntity.DataEntity>) result;
            handleTasks(tasksData);
        }

        /**
         * json解析
         *
         * @param params json string
         * @return List
         */
        protected List<IndexTasksEntity.DataEntity> parseResponse(String... params) {
            // Only the first string is parsed; parseTasks passes a one-element array.
            IndexTasksEntity indexTasksEntity = JSON.parseObject(params[0], IndexTasksEntity.class);

            // These writes happen on the worker thread and set the shared paging fields before
            // handleTasks reads them on the main thread.
            currentPage = indexTasksEntity.getCurrentPage();
            totalCount = indexTasksEntity.getTotal();
            return indexTasksEntity.getData();
        }

        /**
         * 绑定数据到视图
         *
         * @param tasksData List
         */
        protected void handleTasks(List<IndexTasksEntity.DataEntity> tasksData) {
            super.onPostExecute(tasksData);
            progressHud.g();
            // getActivity is checked first because getResources needs the fragment to be attached.
            if (tasksData.size() <= 0 && getActivity() != null) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }
            // Example: currentPage 2 with totalCount 5 enables both pull directions; currentPage 5
            // with totalCount 5 removes pull-up, so only pull-down refresh remains.
            if (currentPage < totalCount) {
                if (runningTaskListPTRL != null) {
                    runningTaskListPTRL.setMode(PullToRefreshBase.Mode.BOTH);
                }

            } else {
                if (runningTaskListPTRL != null) {
                    runningTaskListPTRL.h();
                    runningTaskListPTRL.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

            }
            // A refresh replaces the list; a page load appends to it.
            if (refreshing) {
                tasks.clear();
            }
            tasks.addAll(tasksData);
            if (refreshing) {
                if (runningTaskListPTRL != null) {
                    // A refresh builds a new adapter over tasks; the null check skips this step
                    // once the view has been unbound.
                    setupAdapter();
                }
            } else {
                if (adapter != null) {
                    // Page loads only notify the adapter that setupAdapter built over this same
                    // tasks list.
                    adapter.notifyDataSetChanged();
                }
            }
            // From here on, requestTasks keeps the current requestUrl and shows no loading
            // indicator.
            firstLoad = false;
            // Call onRefreshComplete when the list has been refreshed.
            if (runningTaskListPTRL != null) {
                runningTaskListPTRL.h();
            }
        }
    }

    /**
     * 初始化相关数据
     */
    private void init() {
        navigator = new ActivityNavigator(getActivity());
        activityTransition = new ActivityTransitions();

        progressHud = new SVProgressHUD(getActivity());

        // Resets the state for a first, replacing load of page 1 before any request is sent.
        tasks = new ArrayList<>();
        firstLoad = true;
        refreshing = true;
        currentPage = 1;
        // Without a network connection no request is sent, and the list stays empty until the user
        // pulls to refresh.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            requestTasks();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 请求任务数据, 请求Api, 默认请求最新的，分页时带上url地址
     */
    private void requestTasks() {
        // Only the first load shows the loading indicator and forces the default URL; the empty
        // check below restores that URL on any later call where it is unset.
        if (firstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.myTasksUrl;
        }
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }

        // 读取存储token
        token = PreferenceUtils.getString(getActivity(), "user_token", "");
        // If the stored token is empty, a message is shown and no request is sent.
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (runningTaskListPTRL != null) {
                runningTaskListPTRL.h();
            }
        } else {
            Logger.t(TAG).d("url: " + requestUrl);
            fetchTasks(token);
        }
    }

    /**
     * 获取任务数据
     *
     * @param myToken String
     */
    private void fetchTasks(String myToken) {
        RequestParams params = new RequestParams();
        // The type value is sent as the string "21", together with the current page number.
        params.put("type", String.valueOf(21));
        params.put("currentPage", currentPage);
        // The token is passed with a "Bearer " prefix; the URL and page number come from the
        // fields set before requestTasks.
        HttpClientHelper.get(requestUrl, "Bearer " + myToken, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d("onSuccess--->" + "code：" + statusCode);
                Logger.t(TAG).json(response);
                // Only status 200 is handled; any other success code changes nothing here.
                if (statusCode == 200) {
                    // A body that is not JSON, or is empty, shows the no-data message instead of
                    // being parsed.
                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        parseTasks(response);
                    } else {
                        if (runningTaskListPTRL != null) {
                            runningTaskListPTRL.h();
                        }

                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

            /**
             * 失败回调
             *
             * @param statusCode int
             * @param headers Header[]
             * @param throwable Throwable
             * @param errorResponse String
             */
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->" + "code：" + statusCode + "\n" + errorResponse);
                progressHud.g();
                if (runningTaskListPTRL != null) {
                    runningTaskListPTRL.h();
                }
                // Undoes the increment made by pull-up, so the next pull-up requests the same page
                // again; for example, a failed load of page 3 returns currentPage to 2.
                if (!refreshing) {
                    currentPage--;
                }
                switch (statusCode) {
                    // For 422 the message is the response's "error" field, falling back to the
                    // server-error text.
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(errorResponse, "error",
                                getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // This check runs after the switch, so a connect timeout shows the timeout message
                // whatever status code was reported.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * 用AsyncTask解析JSON数据，获取数组结果
     *
     * @param response String
     */
    private void parseTasks(String response) {
        try {
            // A new TaskLoader is created for each response, because an AsyncTask instance can be
            // executed only once.
            loadTask = new TaskLoader();
            loadTask.execute(new String[]{response});
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_running_task, container, false);

        // View注入
        ButterKnife.bind(this, view);

        // 设置上拉与下拉文字
        setPullLabels();

        // Runs after ButterKnife.bind because the request callbacks, the labels and the listeners
        // all use the bound list view.
        init();

        // 设置监听器
        setupListeners();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding sets runningTaskListPTRL to null, so callbacks that arrive later skip their
        // view updates.
        ButterKnife.unbind(this);
        // 取消请求
        HttpClientHelper.cancelAllRequests();
        // A parse that is still running is cancelled so that handleTasks never runs against the
        // destroyed view; a finished task stays in loadTask.
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // Each call replaces the adapter, so page loads use notifyDataSetChanged rather than this
        // method.
        adapter = new RunningTaskAdapter(tasks, this);
        runningTaskListPTRL.setAdapter(this.adapter);
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        runningTaskListPTRL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is read from the list's adapter, and only its task id is passed
                // on, under the key "id".
                IndexTasksEntity.DataEntity tasksDetail = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);
                int taskId = tasksDetail.getTask().getId();

                Bundle bundle = new Bundle();
                bundle.putInt("id", taskId);
                navigator.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });


        /**
         * 下拉刷新和上拉加载配置
         */
        runningTaskListPTRL.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新 Do work to refresh the list here.
                refreshing = true;
                // Pull-down resets to page 1 of the default URL with refreshing set, so the result
                // replaces the list.
                requestUrl = ApiConfig.myTasksUrl;
                currentPage = 1;
                requestTasks();

            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载 Load the next page here.
                refreshing = false;
                // Pull-up requests the next page with refreshing cleared, so the result is
                // appended; onFailure undoes this increment.
                currentPage += 1;
                requestTasks();
            }
        });
    }

    @Override
    public void onAction(Context context, Object item, int action) {
        // The item is cast and all three ids are read before the switch, whichever action was
        // sent.
        IndexTasksEntity.DataEntity taskEntity = (IndexTasksEntity.DataEntity) item;
        final int taskId = taskEntity.getTask().getId();
        final int bidsId = taskEntity.getBidsId();
        final String contractId = taskEntity.getContractId();
        // Any other action is ignored.
        switch (action) {
            case RunningTaskAdapter.ACTION_CHECK_CONTRACT: // 查看合同
                Bundle mBundle = new Bundle();
                mBundle.putString("contractId", contractId);
                // The contract screen receives only the contract id, under "contractId".
                navigator.startActivity(LookContractTaskActivity.class, mBundle);
                activityTransition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case RunningTaskAdapter.ACTION_PROGRESS_REPORT:// 进度汇报
                Bundle reportBundle = new Bundle();
                reportBundle.putInt("bidsId", bidsId);
                reportBundle.putInt("taskId", taskId);
                // Progress reporting receives both the bid id and the task id.
                navigator.startActivity(ProgressReportingListActivity.class, reportBundle);
                activityTransition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case RunningTaskAdapter.ACTION_ACCEPTANCE_TASK:// 确定验收
                // Acceptance is not sent directly; it waits until the user confirms the dialog.
                showAcceptConfirm(bidsId);
                break;
            default:
                break;
        }
    }

    /**
     * 提示是否确定验收
     *
     * @param bidsId int
     */
    private void showAcceptConfirm(final int bidsId) {
        // The confirm button dismisses the dialog and then sends the status update; the cancel
        // button only dismisses it.
        DialogUtils.showDialog(getActivity(), getString(R.string.text_tasks_acceptance_task),
                getString(R.string.text_tasks_accept_tip), getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateTaskStatus(bidsId);
                    }
                }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 更改任务状态
     *
     * @param bidsId int
     */
    private void updateTaskStatus(int bidsId) {
        progressHud.a(getString(R.string.text_message_info_update_data));
        // Example: bidsId 12 gives ApiConfig.bidsUrl followed by
        // "/12/update/status?status=taskingAcceptance", sent as a PUT with no body parameters.
        String url = ApiConfig.bidsUrl + "/" + bidsId + "/update/status?status=taskingAcceptance";
        // Uses the token cached by the last requestTasks call rather than reading the preferences
        // again.
        HttpClientHelper.put(url, "Bearer " + token, null, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d("onSuccess--->" + "code：" + statusCode);
                Logger.t(TAG).json(response);
                // Only status 200 with a non-empty JSON body counts as success; any other 200 body
                // shows the no-data message.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_update_data_success));
                        // Reloads from page 1 and replaces the list.
                        refreshing = true;
                        currentPage = 1;
                        requestTasks();
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

            /**
             * 失败回调
             *
             * @param statusCode int
             * @param headers Header[]
             * @param throwable Throwable
             * @param errorResponse String
             */
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->" + "code：" + statusCode + "\n" + errorResponse);
                progressHud.g();
                switch (statusCode) {
                    case 422:
                        // Unlike fetchTasks, both the 422 fallback and the default case here show
                        // the update-failed text.
                        progressHud.d(JsonUtils.fieldOf(errorResponse, "error",
                                getResources().getString(R.string.text_message_info_update_data_fail)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
                        break;
                }
                // As in fetchTasks, a connect timeout shows the timeout message after the switch's
                // message.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * 设置上拉与下拉文字
     */
    private void setPullLabels() {
        // Needs the bound view, so onCreateView calls it straight after ButterKnife.bind.
        runningTaskListPTRL.a(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        runningTaskListPTRL.a(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }
}
