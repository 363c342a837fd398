/*
 * Shows a paged, pull-to-refresh list of tasks requested with type 223, and handles row actions
 * that open details, plan or contract, show a reason, or request re-acceptance. onCreateView binds
 * the list, sets labels and listeners, and initData starts the first load. loadTasks reads the
 * saved token and requestTasks sends the GET; a LoadTasksTask then parses the JSON off the main
 * thread and merges the rows into tasks. The refreshing flag, currentPage and totalCount are
 * shared by these steps: listeners set them before a load, parsing overwrites the page numbers,
 * and onTasksLoaded uses them to pick the list mode and adapter handling.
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
import android.widget.TextView;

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
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.listener.OnActionListener;
import com.obsarex.entity.IndexTasksEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:未通过验收任务
 */
public class NoPassAcceptanceTaskFragment extends Fragment implements OnActionListener {
    private static final String TAG = "NoPassAcceptanceTaskFragment";
    /**
     * Filled by the ViewBinder's bind and reset to null by its unbind in onDestroyView, so any
     * code that can run after the view is gone must check it for null first.
     */
    @Bind(R.id.ptlv_acceptance_no_pass_list)
    PullToRefreshListView acceptanceNoPassListPTRLV;
    private View rootView;
    //activity导航器
    private ActivityNavigator activityRouter;
    private SVProgressHUD progressHud;
    //activity转场动画
    private ActivityTransitions activityTransition;
    //当前页
    private int currentPage;
    //请求地址
    private String requestUrl;
    //是否第一次加载
    private boolean firstLoad;
    //是否是第一页,false不是,true是
    private boolean refreshing;
    //总页数
    private int totalCount;
    //token：令牌
    private String token;
    /**
     * Created in initData and afterwards only changed in place. Each adapter is built over this
     * instance, so notifyDataSetChanged is enough after a page is appended.
     */
    private List<IndexTasksEntity.DataEntity> tasks;
    //Json解析异步任务
    private LoadTasksTask loadTask;
    /**
     * Replaced by setupAdapter after each refresh; an appended page only notifies this instance.
     */
    private RunningTaskAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it; the fragment framework adds the returned view
        // to container.
        rootView = inflater.inflate(R.layout.fragment_no_pass_acceptance, container, false);
        // Binding must come before setupPullLabels and setupListeners, because both dereference
        // acceptanceNoPassListPTRLV.
        ButterKnife.bind(this, rootView);
        setupPullLabels();
        initData();
        setupListeners();
        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        activityRouter = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        activityTransition = new ActivityTransitions();
        // Starting state: the first load shows the loading HUD and sets requestUrl, and the reply
        // for page one replaces rows instead of appending them.
        firstLoad = true;
        refreshing = true;
        currentPage = 1;
        tasks = new ArrayList<>();
        // Without a network only the error text is shown and no request is made; the list stays
        // empty until a refresh listener calls loadTasks.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadTasks();
        } else progressHud.d(getResources().getString(R.string.text_network_info_error));
    }

    /**
     * 异步请求接口
     */
    private void loadTasks() {
        // Only while firstLoad is true, which lasts until a parse completes, does loading call the
        // HUD's a() and reset requestUrl.
        if (firstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.myTasksUrl;
        }
        // Falls back to the same tasks URL if requestUrl is null or empty.
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }
        // The token is re-read from preferences on every load, with an empty string when the key
        // is missing. It is kept in the field, where updateBidStatus reuses it.
        token = PreferenceUtils.getString(getActivity(), "user_token", "");
        // With no saved token no request is sent; h() is still called on the list, and the null
        // check covers a view that is already unbound.
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (acceptanceNoPassListPTRLV != null) acceptanceNoPassListPTRLV.h();
        } else {
            Logger.t(TAG).d("url: " + requestUrl);
            requestTasks(token);
        }
    }

    /**
     * 加载任务列表
     *
     * @param token
     */
    private void requestTasks(String token) {
        RequestParams params = new RequestParams();
        //未通过验收的任务类型
        params.put("type", String.valueOf(223));
        // currentPage is whatever was last set: 1 after a() or at start, or the server's page plus
        // one after b(). For example, page 1 followed by b() sends 2.
        params.put("currentPage", currentPage);
        // The token is passed with a "Bearer " prefix. The handlers run later, possibly after
        // onDestroyView, hence the null checks on the list.
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                progressHud.g();
                if (acceptanceNoPassListPTRLV != null) acceptanceNoPassListPTRLV.h();
                // Undoes the increment made in b(), so the failed page is asked for again next
                // time. For example, page 2 becomes 3 in b(), and a failure returns it to 2. A
                // refresh sets page 1 outright, so nothing is undone then.
                if (!refreshing) currentPage--;
                // Status 0 gets the time-out text. 401 shows the body's error field if JsonUtils
                // finds one, otherwise the token text. 500 and all other codes share the
                // server-error text.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }
                // Runs after the switch, so a throwable of type ConnectTimeoutException also shows the time-out text.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);
                // Only a 200 reply is acted on. A non-empty JSON body is parsed; anything else
                // calls h() and shows the no-data text, leaving the rows already shown untouched.
                if (200 == statusCode) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        executeParseTask(responseString);
                    } else {
                        if (acceptanceNoPassListPTRLV != null)
                            acceptanceNoPassListPTRLV.h();
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }


    /**
     * 异步执行解析
     *
     * @param jsonData
     */
    private void executeParseTask(String jsonData) {
        try {
            // A fresh LoadTasksTask is needed per response because an AsyncTask instance can run
            // only once. The reference is kept so onDestroyView can cancel it.
            loadTask = new LoadTasksTask();
            loadTask.execute(jsonData);
        } catch (Exception e) {
            // Any exception from starting the task is reported on the HUD, then rethrown wrapped
            // in a RuntimeException with TAG as its message.
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // A new adapter is built over the same tasks list. The fragment is passed as its second
        // argument and supplies onAction as an OnActionListener.
        adapter = new RunningTaskAdapter(tasks, NoPassAcceptanceTaskFragment.this);
        acceptanceNoPassListPTRLV.setAdapter(adapter);
    }

    /**
     * 设置事件监听
     */
    private void setupListeners() {
        acceptanceNoPassListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent.getAdapter() rather than tasks.get(position), so
                // position is resolved by the list's own adapter, which accounts for any header
                // views the list adds.
                IndexTasksEntity.DataEntity task = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);
                int taskId = task.getTask().getId();
                Bundle bundle = new Bundle();
                // The detail screen receives the task id under the key "id".
                bundle.putInt("id", taskId);
                activityRouter.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });
        acceptanceNoPassListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // a() restarts from page 1 with the tasks URL, so the reply replaces all rows.
                refreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.myTasksUrl;
                loadTasks();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // b() asks for the next page. Setting refreshing to false makes the reply append,
                // and a failed request steps currentPage back.
                refreshing = false;
                currentPage++;
                loadTasks();
            }
        });
    }

    //操作：重新验收 看计划 看合同 查看原因
    @Override
    public void onAction(Context context, Object item, int actionId) {
        // Re-accepting uses the stored reason. Action ids other than the four below do nothing.
        IndexTasksEntity.DataEntity task = (IndexTasksEntity.DataEntity) item;
        // All four values are read for every action, so task.getTask() must be non-null even when
        // only the reason dialog is wanted.
        int taskId = task.getTask().getId();
        int bidId = task.getBidsId();
        String contractId = task.getContractId();
        String reason = task.getNoAcceptanceReason();
        switch (actionId) {
            case RunningTaskAdapter.ACTION_AGAIN_ACCEPTANCE://重新验收
                // In both dialogs, the reason passes through ObjectUtils.toSafeString before it is
                // displayed.
                showAcceptAgainDialog(bidId, ObjectUtils.toSafeString(reason));
                break;
            case RunningTaskAdapter.ACTION_CHECK_PLAN://看计划
                Bundle bundlePlan = new Bundle();
                bundlePlan.putInt("taskId", taskId);
                bundlePlan.putInt("bidsId", bidId);
                activityRouter.startActivity(LookPlanTaskActivity.class, bundlePlan);
                // The transition is applied right after the activity starts; the plan and contract
                // screens use the same order.
                activityTransition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case RunningTaskAdapter.ACTION_CHECK_CONTRACT://看合同
                Bundle contractBundle = new Bundle();
                contractBundle.putString("contractId", contractId);
                activityRouter.startActivity(LookContractTaskActivity.class, contractBundle);
                activityTransition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case RunningTaskAdapter.ACTION_CHECK_REASON://查看原因
                showReasonDialog(ObjectUtils.toSafeString(reason));
                break;
        }
    }

    /**
     * 显示查看未通过验收的理由
     */
    private void showReasonDialog(String reason) {
        // Only a cancel button is given; the second button's label and listener are passed as
        // null.
        DialogUtils.showDialog(getActivity(), getString(R.string.text_tasks_check_the_reason), reason,
                getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null, null);
    }

    /**
     * 显示重新验收数据
     */
    private void showAcceptAgainDialog(final int bidsId, String reason) {
        // The reason is written into the dialog's own inflated layout before the dialog is shown.
        View contentView = View.inflate(getActivity(), R.layout.dialog_acceptance_again, null);
        TextView tvReason = (TextView) contentView.findViewById(R.id.tv_request_of_payment_apply_for_content);
        tvReason.setText(reason);
        DialogUtils.showDialog(getActivity(), getString(R.string.text_tasks_accecptance_again),
                contentView, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the update is sent for the bid
                        // captured when the dialog was built.
                        updateBidStatus(bidsId);
                    }
                }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * [竞标] 更新竞标状态
     * [taskingAcceptance]
     */
    private void updateBidStatus(int bidsId) {
        Logger.t(TAG).d("bidsId：%s", bidsId);
        // The update message is shown before the PUT. onFailure calls g() on the HUD; after a
        // success, the reload ends in onTasksLoaded, which calls g().
        progressHud.a(getString(R.string.text_message_info_update_data));
        // Sends the token read by the last loadTasks call. On success the list reloads from page
        // one, replacing the current rows.
        HttpClientHelper.put(ApiConfig.bidsUrl + "/" + bidsId + "/update/status?status=taskingAcceptance",
                "Bearer " + token, null, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                        progressHud.g();
                        // This request does not page, so unlike requestTasks there is no
                        // currentPage rollback. 422 shows the body's error field with the
                        // update-failed text as fallback, and unmatched codes also use the
                        // update-failed text.
                        switch (statusCode) {
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 422:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error",
                                        getResources().getString(R.string.text_message_info_update_data_fail)));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);
                        // Success is reported for any 200 with a non-empty JSON body; the body's
                        // fields are not inspected.
                        if (200 == statusCode) {
                            if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                                progressHud.b(getResources().getString(R.string.text_message_info_update_data_success));
                                refreshing = true;
                                currentPage = 1;
                                loadTasks();
                            } else {
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            }

                        }
                    }
                });
    }

    /**
     * 设置下拉标签
     */
    private void setupPullLabels() {
        // Each line sets a pull label on the object returned for its pair of boolean arguments;
        // both lines need the bound list.
        acceptanceNoPassListPTRLV.a(true, false).setPullLabel(getActivity().getString(R.string
                .p2refresh_pull_to_refresh));
        //上拉文本
        acceptanceNoPassListPTRLV.a(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the list field is null. The requests are then cancelled and the parse task
        // stopped, so their callbacks do not act on a destroyed view.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a
            // cancelled parse never touches tasks or the list. A task that has already finished is
            // left alone.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * 解析数据
     */
    private class LoadTasksTask extends AsyncTask<String, Void, List<IndexTasksEntity.DataEntity>> {
        @Override
        protected List<IndexTasksEntity.DataEntity> doInBackground(String... params) {
            // Only params[0] is parsed; any further arguments are ignored.
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<IndexTasksEntity.DataEntity> tasks) {
            // A refresh replaces the rows so page one replaces the list. A pull-up keeps them so
            // the next page is appended.
            if (refreshing) {
                NoPassAcceptanceTaskFragment.this.tasks.clear();
            }
            // The outer reference is spelled out because the parameter named tasks shadows the
            // field; the rows go into the fragment's list, not the parameter.
            NoPassAcceptanceTaskFragment.this.tasks.addAll(tasks);
            // Passes the whole merged list, so the checks in onTasksLoaded see every row shown,
            // not just this page.
            onTasksLoaded(NoPassAcceptanceTaskFragment.this.tasks);
        }

        /**
         * Runs on the background thread. Returns the parsed rows, which onPostExecute adds to the
         * fragment's own tasks list, so adapters built over tasks see them. currentPage and
         * totalCount are overwritten here from the server response.
         */
        protected List<IndexTasksEntity.DataEntity> parseJson(String... data) {
            // fastjson maps the body onto IndexTasksEntity, whose data list becomes this page's
            // rows.
            IndexTasksEntity tasksModel = JSON.parseObject(data[0], IndexTasksEntity.class);
            List<IndexTasksEntity.DataEntity> dataEntities = tasksModel.getData();
            //从data取出当前页和总数
            currentPage = tasksModel.getCurrentPage();
            totalCount = tasksModel.getTotal();
            return dataEntities;
        }

        protected void onTasksLoaded(List<IndexTasksEntity.DataEntity> data) {
            // Calls AsyncTask's own onPostExecute with the merged list. This method is reached
            // from the overriding onPostExecute above, not by AsyncTask itself.
            super.onPostExecute(data);
            progressHud.g();
            // data is the merged list, so the no-data text appears only when no rows are shown at
            // all; an empty third page after 20 earlier rows shows nothing. getActivity() is
            // checked because getResources() needs an attached fragment.
            if (data.size() <= 0 && getActivity() != null) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }
            // Both values come from the parsed body. With 2 and 5 the list gets Mode.BOTH; with 5
            // and 5, or a larger page, h() is called and only PULL_FROM_START is set.
            if (currentPage < totalCount) {
                if (acceptanceNoPassListPTRLV != null)
                    acceptanceNoPassListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                if (acceptanceNoPassListPTRLV != null) {
                    acceptanceNoPassListPTRLV.h();
                    acceptanceNoPassListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            //刷新
            if (refreshing) {
                if (acceptanceNoPassListPTRLV != null)
                    setupAdapter();
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // From here on, loadTasks skips the loading HUD and the requestUrl reset.
            firstLoad = false;
            if (acceptanceNoPassListPTRLV != null)
                acceptanceNoPassListPTRLV.h();
        }
    }
}
