/*
 * Shows a pull-to-refresh list of tasks fetched page by page from ApiConfig.myTasksUrl with the
 * stored user token, and opens detail, plan, contract or acceptance screens for them. onCreateView
 * binds the views and starts the first load. loadTasks checks the token, requestTasks sends the
 * GET, and a 200 JSON body goes to LoadTasksTask, which parses it off the main thread and then
 * updates taskList and the list view. The fields isRefresh and currentPage are shared by the
 * refresh listener, the event handler, the HTTP callbacks and the task: a refresh replaces the
 * list from page 1, and a load-more appends the next page.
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
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.RunningTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.AcceptanceCheckActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待确认任务界面
 */
public class WaitForSureTaskFragment extends Fragment implements OnActionListener {
    private static final String TAG = "WaitForSureTaskFragment";
    // View
    @Bind(R.id.ptlv_wait_for_sure_list)
    PullToRefreshListView waitForSureListPTRLV;

    private SVProgressHUD progressHud;
    private ActivityNavigator launcher;//acitvity启动器
    private ActivityTransitions transition;//acitvity转场动画
    // Data
    private List<IndexTasksEntity.DataEntity> taskList;
    private RunningTaskAdapter adapter;
    private boolean isFirstLoad;//是否是第一次加载
    /**
     * True for a refresh from page 1 and false for a load-more; it decides whether results replace
     * or extend taskList and whether a failed request rolls currentPage back.
     */
    private boolean isRefresh;
    /**
     * Page sent as currentPage; it starts at 1, is raised before a load-more, is lowered again if
     * that request fails, and is then overwritten by the page number in the parsed response.
     */
    private int currentPage;
    /**
     * Total from the last parsed response; load-more stays enabled only while currentPage is below
     * it.
     */
    private int totalCount;
    /**
     * Set to ApiConfig.myTasksUrl on the first load, on refresh, and whenever it is empty.
     */
    private String requestUrl;

    // Async
    private LoadTasksTask loadTasksTask;


    /**
     * Order matters here: views must be bound before setPullLabels and setListeners use
     * waitForSureListPTRLV, and initData may start the first request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wait_for_sure_task, container, false);
        // 注册事件
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        setPullLabels();
        initData();
        setListeners();
        return rootView;
    }

    private void initData() {
        launcher = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();
        // Starts as a first load and a refresh of page 1, so loadTasks shows the loading HUD and
        // the result replaces the empty list.
        isFirstLoad = true;
        isRefresh = true;
        currentPage = 1;
        taskList = new ArrayList<>();
        // 加载第一页数据
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadTasks();
        } else {
            // 检查网络
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void loadTasks() {
        // Only the first load shows the loading HUD; isFirstLoad is cleared once LoadTasksTask
        // finishes.
        if (isFirstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.myTasksUrl;
        }
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");//get token
        // With no stored token no request is sent, and the token message is shown instead.
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            // The view is null after onDestroyView unbinds it, so each access from a callback is
            // guarded.
            if (waitForSureListPTRLV != null) {
                waitForSureListPTRLV.h();//关闭下拉刷新
            }
        } else {
            Logger.t(TAG).d("url: " + requestUrl);
            requestTasks(token);//获取数据
        }
    }

    private void requestTasks(final String token) {
        RequestParams params = new RequestParams();
        // type is always sent as 241, currentPage carries the page to fetch, and the token goes in
        // as a Bearer value.
        params.put("type", String.valueOf(241));
        params.put("currentPage", currentPage);
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + content);
                progressHud.g();//关闭加载中提示
                if (waitForSureListPTRLV != null) {
                    waitForSureListPTRLV.h();//关闭下拉刷新
                }
                // A failed load-more undoes the increment made before it, so the next pull asks
                // for the same page again; a failed refresh stays on page 1.
                if (!isRefresh) {
                    currentPage--;
                }
                // For 401 the message is read from the body's error field through
                // JsonUtils.fieldOf, with the token message as the default argument; status 0
                // arrives when no HTTP response was received.
                switch (statusCode) {
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(content, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }
                // Checked after the switch, so a connection timeout also shows the timeout
                // message, whatever the status code was.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(res);
                // Only status 200 is handled. A non-empty body that JsonUtils accepts as JSON goes
                // to background parsing, and anything else shows the no-data message.
                switch (statusCode) {
                    case 200:
                        boolean validJson = JsonUtils.isJson(res);
                        if (validJson && !TextUtils.isEmpty(res)) {
                            startLoadTask(res);//开始加载数据
                        } else {
                            if (waitForSureListPTRLV != null) {
                                waitForSureListPTRLV.h();//关闭下拉刷新
                            }
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        }
                        break;
                }

            }
        });
    }

    /**
     * 开始加载数据
     */
    private void startLoadTask(String value) {
        // Any failure while starting the task shows an error message and is then rethrown wrapped
        // in a RuntimeException.
        try {
            loadTasksTask = new LoadTasksTask();
            loadTasksTask.execute(value);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    private void setupAdapter() {
        // A new adapter is built on each refresh over the same taskList instance, which
        // onPostExecute has just cleared and refilled.
        adapter = new RunningTaskAdapter(taskList,WaitForSureTaskFragment.this);
        waitForSureListPTRLV.setAdapter(adapter);
    }

    private void setListeners() {
        waitForSureListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through the parent's adapter keeps position aligned with the
                // rows the list view shows, including any header rows it adds.
                IndexTasksEntity.DataEntity clickedItem = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);
                int taskId = clickedItem.getTask().getId();
                // 跳转到详情页面
                Bundle bundle = new Bundle();
                // MyTasksDetailActivity receives the task id under the key id.
                bundle.putInt("id", taskId);
                launcher.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });
        waitForSureListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Refresh path: the page goes back to 1 and the URL back to the base one, and the
            // result replaces taskList.
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                currentPage = 1;
                requestUrl = ApiConfig.myTasksUrl;
                loadTasks();//刷新任务列表
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                currentPage++;
                loadTasks();//刷新任务列表
            }
        });
    }

    /**
     * Only the three actions below open a screen. Any other action is ignored. The bundle keys
     * must match what each target activity reads.
     */
    @Override
    public void onAction(Context context, Object data, int action) {
        // data is cast without a check, so the adapter must pass an IndexTasksEntity.DataEntity.
        // All three ids are read before the switch, even for actions that use only one of them.
        IndexTasksEntity.DataEntity entity = (IndexTasksEntity.DataEntity) data;
        int taskId = entity.getTask().getId();
        int bidsId = entity.getBidsId();
        String contractId = entity.getContractId();
        Bundle bundle;
        switch (action) {
            case RunningTaskAdapter.ACTION_CHECK_PLAN:
                bundle = new Bundle();
                bundle.putInt("taskId", taskId);
                bundle.putInt("bidsId", bidsId);
                launcher.startActivity(LookPlanTaskActivity.class, bundle);
                // Each opened screen uses the same right-to-left transition, applied right after
                // startActivity.
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case RunningTaskAdapter.ACTION_CHECK_CONTRACT:
                bundle = new Bundle();
                bundle.putString("contractId", contractId);
                launcher.startActivity(LookContractTaskActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case RunningTaskAdapter.ACTION_CONFIRM_PAYMENT:
                bundle = new Bundle();
                bundle.putInt("taskId", taskId);
                // The acceptance screen gets the fixed bill status 2.
                bundle.putInt("billStatus", 2);
                // 跳转到验收申请
                bundle.putInt("type", AcceptanceCheckActivity.STATE_SIX);
                launcher.startActivity(AcceptanceCheckActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
        }

    }

    /**
     * With sticky set, the last such event posted before this fragment registered is also
     * delivered at the moment it registers in onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshRecommendTaskList(EventMessages.RefreshEvent event) {
        switch (event.getType()) {
            // Only event type 23 with its refresh flag set reloads, from page 1.
            case 23:
                if (event.isRefresh()) {
                    isRefresh = true;
                    currentPage = 1;
                    loadTasks();//刷新任务列表
                }
                break;
        }
    }

    /**
     * 设置下拉刷新文本显示
     */
    private void setPullLabels() {
        waitForSureListPTRLV.a(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        waitForSureListPTRLV.a(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    //销毁View
    @Override
    public void onDestroyView() {
        // After unbinding, waitForSureListPTRLV is null, which the null checks in the callbacks
        // rely on. Pending requests and the unfinished parsing task are then cancelled so they do
        // not update this view.
        super.onDestroyView();
        // Unbind views
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();//取消所有请求
        // 取消注册事件
        EventBus.getDefault().unregister(this);
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a parse still in
        // progress never touches taskList.
        if (loadTasksTask != null && loadTasksTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTasksTask.cancel(true);
            loadTasksTask = null;
        }
    }

    /**
     * 执行后台任务
     */
    private class LoadTasksTask extends AsyncTask<String, Integer, List<IndexTasksEntity.DataEntity>> {
        /**
         * Runs on a worker thread; the parsed page is passed to onPostExecute on the main thread.
         */
        @Override
        protected List<IndexTasksEntity.DataEntity> doInBackground(String... strings) {
            // 解析数据
            return parseTasks(strings);
        }

        @Override
        protected void onPostExecute(List<IndexTasksEntity.DataEntity> entities) {
            // The list is cleared only on refresh, so page 1 replaces the old rows. Later pages
            // append to them, here on the main thread.
            if (isRefresh) {
                taskList.clear();//清除list
            }
            // Example: with 10 rows shown, a load-more page of 10 gives 20 rows, while a refresh
            // clears first and leaves 10.
            taskList.addAll(entities);
            // 数据加载完成，更新界面
            onTasksLoaded(taskList);
        }

        /**
         * 在后台解析任务列表
         */
        protected List<IndexTasksEntity.DataEntity> parseTasks(String... params) {
            // 将json解析为javabean
            IndexTasksEntity result = JSON.parseObject(params[0], IndexTasksEntity.class);
            // Only this page is returned; onPostExecute adds it to the fragment's taskList.
            List<IndexTasksEntity.DataEntity> dataList = result.getData();
            // These writes happen on the worker thread and set the fields that onTasksLoaded
            // compares; the server's page number replaces the one requested.
            currentPage = result.getCurrentPage();
            totalCount = result.getTotal();
            return dataList;
        }

        /**
         * 加载数据完成回调
         */
        protected void onTasksLoaded(List<IndexTasksEntity.DataEntity> taskList) {
            super.onPostExecute(taskList);
            progressHud.g();//关闭加载中提示
            // The no-data message depends on the whole list, not on the latest page alone, and is
            // shown only while the fragment is attached.
            if (taskList.size() <= 0 && getActivity() != null) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }
            // 设置下拉刷新模式
            if (currentPage < totalCount) {
                if (waitForSureListPTRLV != null) {
                    waitForSureListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (waitForSureListPTRLV != null) {
                    waitForSureListPTRLV.h();//关闭下拉刷新
                    waitForSureListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            // A refresh binds a new adapter, while a load-more only tells the existing adapter
            // that taskList grew.
            if (isRefresh) {
                if (waitForSureListPTRLV != null) {
                    setupAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // 设置状态值
            isFirstLoad = false;
            if (waitForSureListPTRLV != null) {
                waitForSureListPTRLV.h();//关闭下拉刷新
            }
        }
    }
}
