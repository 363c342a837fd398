/*
 * Shows a paged, pull-to-refresh list of task entries fetched with type 31; a tap opens the task
 * detail, and adapter actions open the contract, plan or evaluation screens. onCreateView binds
 * the list view, then initViews starts the first request. loadData picks the URL and token,
 * requestList sends an authenticated GET for the current page, and a 200 JSON body goes to
 * FinishedParseTask. That task parses into its own fields off the main thread; onPostExecute then
 * copies the page numbers into currentPage and totalCount, replaces or extends dataList, and calls
 * onParsed to set the list mode and adapter. currentPage, refreshing and firstLoad are shared by
 * the request code, the parse task and the refresh listener.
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
import com.obsarex.adapter.FinishedTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.LookContractTaskActivity;
import com.obsarex.client.task.LookPlanTaskActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.client.task.SeeEvaluateActivity;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务界面--已结束fragment
 */
public class FinishedTaskFragment extends Fragment implements OnActionListener{

    /**
     * Used as the logger tag and as the message of the RuntimeException thrown from parseAsync.
     */
    private static final String TAG = "FinishedTaskFragment";

    @Bind(R.id.ptlv_finished_task_list)
    PullToRefreshListView finishedTaskListPTRLV;

    // 上下文引用
    private ActivityNavigator navigator;
    private SVProgressHUD progressHud;
    private ActivityTransitions transition;

    private View rootView;
    /**
     * Kept so onDestroyView can cancel a parse that is still running; each successful JSON
     * response replaces it with a new task.
     */
    private FinishedParseTask loadTask; //finished解析的异步任务
    /**
     * Only ever assigned ApiConfig.myTasksUrl in this class: on the first load, when it is empty,
     * and on refresh.
     */
    private String url;
    private FinishedTaskAdapter adapter;
    private List<IndexTasksEntity.DataEntity> dataList;
    /**
     * Starts at 1. The load-more handler increments it before requesting, a failed load-more
     * decrements it again, and onPostExecute overwrites it with the parsed page number. Example:
     * on page 2, load-more asks for page 3; if that fails it goes back to 2.
     */
    private int currentPage; //当前请求的页 默认为第一页
    /**
     * Set only in onPostExecute from the parsed total, and compared with currentPage in onParsed.
     */
    private int totalCount; //总页数
    /**
     * Stays true until the first response is parsed; while true, loadData calls the HUD's a and
     * resets url. A failed first request leaves it true, so the next attempt does the same again.
     */
    private boolean firstLoad; //首次加载
    /**
     * True for the initial load and for a refresh, false for load-more. It decides whether results
     * replace or extend dataList, whether a new adapter is built, and whether a failure rolls back
     * currentPage.
     */
    private boolean refreshing; //是否刷新

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_finished_task, container, false);
        // Must run before setPullLabels and setListeners, which both dereference the bound list
        // view.
        ButterKnife.bind(this, rootView);

        setPullLabels();
        // Runs before setListeners; it creates navigator and transition, which the click and
        // action handlers use, and may already start the first request.
        initViews();
        setListeners();

        return rootView;
    }

    private void initViews() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();

        firstLoad = true;
        refreshing = true;
        currentPage = 1;
        dataList = new ArrayList<>();

        // With no network nothing is requested, and the list has no adapter until a later refresh
        // succeeds.
        if(NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }

    }

    /**
     * 请求列表
     */
    private void loadData() {
        // 首次加载时 url 为请求固定接口
        if(firstLoad) {
            // 加载对话框
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.myTasksUrl;
        }

        // url 为空时使用默认接口
        if(TextUtils.isEmpty(url)) {
            url = ApiConfig.myTasksUrl;
        }

        // 获取 user_token
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");

        // Without a stored token no request is made, and the list's h is called, as on the other
        // paths that end without a parse.
        if(token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (finishedTaskListPTRLV != null) {
                finishedTaskListPTRLV.h();
            }
        } else {
            Logger.t(TAG).d((Object) ("url: " + url));

            // 请求列表
            requestList(token);
        }
    }

    /**
     * 请求任务列表
     * @param token 用户 token
     */
    private void requestList(String token) {
        // 请求参数
        RequestParams params = new RequestParams();
        // The type goes out as the string "31" and currentPage as the page to fetch; the token is
        // sent as a Bearer credential.
        params.put("type", String.valueOf(31));
        params.put("currentPage", currentPage);

        // 发送请求
        HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String json) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(json);

                // Only status 200 is handled; any other success status leaves the HUD and the list
                // as they are.
                if(statusCode == 200) {
                    // A body that is empty or not JSON counts as no data, and no parse task is
                    // started.
                    if (JsonUtils.isJson(json) && !TextUtils.isEmpty(json)) {
                        // 解析json异步请求
                        parseAsync(json);

                    } else {
                        if (finishedTaskListPTRLV != null) {
                            finishedTaskListPTRLV.h();
                        }

                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

            /**
             * 失败回调
             */
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));

                progressHud.g();

                if (finishedTaskListPTRLV != null) {
                    finishedTaskListPTRLV.h();
                }
                // A failed load-more undoes the increment made by handler b, so a retry asks for
                // the same page; a failed refresh stays on page 1.
                if (!refreshing) {
                    currentPage--;
                }

                // 0 gets the timeout text, 401 gets the body's "error" field via JsonUtils.fieldOf
                // with the token text as fallback, and 500 and every other status share the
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
                        break;
                }

                // Checked after the status switch, so for a ConnectTimeoutException the timeout text comes after the
                // status-based message.
                if(throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * json异步解析任务
     * @param json json数据
     */
    private void parseAsync(String json) {
        // Any exception from creating or starting the task is reported through the HUD and then
        // rethrown wrapped, so it still reaches the caller.
        try {
            // 异步解析, 最后更新UI
            loadTask = new FinishedTaskFragment.FinishedParseTask();
            loadTask.execute(json);
        } catch (Exception e) {
            // 通过呈现进度等待指示符来报告所捕获的异常
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    private void setAdapter() {
        // 绑定adapter
        adapter = new FinishedTaskAdapter(dataList, this);
        finishedTaskListPTRLV.setAdapter(adapter);
    }

    private void setListeners() {
        // 项目列表项的短点击监听
        finishedTaskListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 获取 listview 的数据源
                IndexTasksEntity.DataEntity indexTasks = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);
                int taskId = indexTasks.getTask().getId(); // 任务id

                Bundle bundle = new Bundle();
                bundle.putInt("id", taskId);
                navigator.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });

        // 下拉刷新和上拉加载监听
        finishedTaskListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // Handler a restarts from page 1 with the default URL, so the parsed result clears
                // dataList and binds a new adapter.
                refreshing = true;
                currentPage = 1;
                url = ApiConfig.myTasksUrl;

                loadData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // Handler b advances the page before loadData, so the request asks for the next
                // page and the result is appended to dataList.
                refreshing = false;
                currentPage++;

                loadData();
            }
        });

    }

    @Override
    public void onAction(Context context, Object data, int action) {
        // All three values are read up front for every action, so data must be a DataEntity whose
        // task is set, even when a case needs only the contract id.
        IndexTasksEntity.DataEntity item = (IndexTasksEntity.DataEntity) data;
        int id = item.getTask().getId();
        int bidsId = item.getBidsId();
        String contractId = item.getContractId();

        // Unmatched actions do nothing. Each matched case starts its activity and then runs the
        // same right-to-left transition on the host activity.
        switch (action) {
            case FinishedTaskAdapter.ACTION_CHECK_CONTRACT: //查看合同
                Bundle contract = new Bundle();
                // The contract id is passed as a String under "contractId", while the plan case
                // sends the task and bids ids as ints, and the evaluate case sends the bids id
                // under "id".
                contract.putString("contractId", contractId);
                navigator.startActivity(LookContractTaskActivity.class, contract);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case FinishedTaskAdapter.ACTION_CHECK_PLAN: //查看方案
                Bundle plan = new Bundle();
                plan.putInt("taskId", id);
                plan.putInt("bidsId", bidsId);
                navigator.startActivity(LookPlanTaskActivity.class, plan);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case FinishedTaskAdapter.ACTION_SEE_EVALUATE: // 查看客户评价
                Bundle evaluate = new Bundle();
                evaluate.putInt("id", bidsId);
                navigator.startActivity(SeeEvaluateActivity.class, evaluate);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
        }
    }

    /**
     * 设置刷新文字
     */
    private void setPullLabels() {
        // 设置拉起和松开描述
        finishedTaskListPTRLV.a(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        finishedTaskListPTRLV.a(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the list field to null, which is why the callbacks below check it before
        // use.
        ButterKnife.unbind(this);
        // 销毁所有生命周期的请求
        HttpClientHelper.cancelAllRequests();

        // Cancelling a running parse keeps its onPostExecute from running after the view is gone;
        // a task that already finished is neither cancelled nor released.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * json异步解析类
     */
    private class FinishedParseTask extends AsyncTask<String, Void, List<IndexTasksEntity.DataEntity>> {
        /**
         * Written by parseResponse on the background thread and copied to the fragment's fields in
         * onPostExecute, so currentPage and totalCount change only on the main thread.
         */
        private int parsedPage;
        private int parsedTotal;

        @Override
        protected List<IndexTasksEntity.DataEntity> doInBackground(String... params) {
            // Runs on a background thread; the list it returns reaches onPostExecute on the main
            // thread.
            return parseResponse(params);
        }

        @Override
        protected void onPostExecute(List<IndexTasksEntity.DataEntity> dataEntities) {
            // Copied before onParsed, which compares the two. Example: parsedPage 3 and
            // parsedTotal 3 end paging, while 2 and 3 keep load-more on.
            currentPage = parsedPage;
            totalCount = parsedTotal;
            // A refresh starts from an empty list; the page is added on the main thread.
            if(refreshing) {
                dataList.clear();
            }
            // The page is appended after any clear, so a refresh leaves only the new first page,
            // and a load-more keeps earlier pages ahead of the new one.
            dataList.addAll(dataEntities);
            onParsed(dataList);
        }

        /**
         * json解析方法
         */
        protected List<IndexTasksEntity.DataEntity> parseResponse(String...params) {
            // Runs on the background thread: it only parses; the page counters and the list are
            // updated in onPostExecute.
            String json = params[0];

            // fastjson 方法
            IndexTasksEntity indexTasksEntity = JSON.parseObject(json, IndexTasksEntity.class);
            List<IndexTasksEntity.DataEntity> data = indexTasksEntity.getData(); // 数据
            parsedPage = indexTasksEntity.getCurrentPage(); // 当前页码
            parsedTotal = indexTasksEntity.getTotal(); // 总页数
            return data;
        }

        /**
         * json解析完成回调方法
         * @param dataList 任务列表
         */
        protected void onParsed(List<IndexTasksEntity.DataEntity> dataList) {
            // AsyncTask's own onPostExecute does nothing, so the work here is the code below.
            super.onPostExecute(dataList);

            progressHud.g();

            // The list passed in is the fragment's accumulated dataList, so the no-data message
            // appears only when no loaded page holds any entry, and only while the fragment is
            // attached to an activity.
            if (dataList.size() <= 0 && getActivity() != null) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }

            // More pages remain while the page is below the total: page 2 of 3 sets Mode.BOTH,
            // while page 3 of 3 keeps only PULL_FROM_START, so no further page can be requested.
            if(currentPage < totalCount) {
                // 设置上拉刷新和下拉刷新模式
                if(finishedTaskListPTRLV != null) {
                    finishedTaskListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                // 数据加载完毕则关闭刷新通知
                if(finishedTaskListPTRLV != null) {
                    finishedTaskListPTRLV.h();
                    // 只保留下拉刷新
                    finishedTaskListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            // 第一次绑定数据到 finishedTaskListPTRLV 或清空后重新绑定
            if(refreshing) {
                if(finishedTaskListPTRLV != null) {
                    setAdapter();
                }
            } else {
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }

            // 取消首次加载状态
            firstLoad = false;

            // Call onRefreshComplete when the list has been refreshed.
            if(finishedTaskListPTRLV != null) {
                finishedTaskListPTRLV.h();
            }
        }
    }
}
