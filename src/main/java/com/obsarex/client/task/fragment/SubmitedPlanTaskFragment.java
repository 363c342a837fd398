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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.BiddingTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.AdjustPlanTaskActivity;
import com.obsarex.client.task.LookPlanTaskActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已提交计划: shows the user's tasks of type "132" (plan uploaded or being adjusted) page by page.
 * Row buttons call back into onAction: look at the plan or adjust it.
 */
public class SubmitedPlanTaskFragment extends Fragment implements OnActionListener {
    private static final String TAG = "SubmitedPlanTaskFragment";

    @Bind(R.id.ptlv_submited_plan_list)
    PullToRefreshListView submitedPlanListPTRLV;
    private View rootView;

    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;

    /**
     * 当前页，解析后取服务器返回的页码
     */
    private int currentPage;
    private int totalPages;
    /**
     * 是否第一次加载
     */
    private boolean firstLoad;
    /**
     * true 替换列表，false 追加下一页
     */
    private boolean refreshing;

    private String requestUrl;
    private List<IndexTasksEntity.DataEntity> tasks;
    private BiddingTaskAdapter adapter;
    private ParseTasksTask loadTask;//加载数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_submited_plan_task, container, false);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        setPullLabels();
        setUpData();
        setListeners();
        return rootView;
    }

    private void setUpData() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();
        firstLoad = true;
        refreshing = true;
        currentPage = 1;
        tasks = new ArrayList<>();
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
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        // 没有token不发请求
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (submitedPlanListPTRLV != null) {
                submitedPlanListPTRLV.h();
            }
        } else {
            Logger.t(TAG).d((Object) ("url: " + requestUrl));
            requestTasks(token);
        }
    }

    private void requestTasks(String token) {
        RequestParams params = new RequestParams();
        params.put("type", "132");
        params.put("currentPage", currentPage);
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                progressHud.g();
                if (submitedPlanListPTRLV != null) {
                    submitedPlanListPTRLV.h();
                }
                if (!refreshing) {
                    currentPage--;
                }
                switch (statusCode) {
                    case 0://超时
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseResponse(responseString);
                    } else {
                        if (submitedPlanListPTRLV != null) {
                            submitedPlanListPTRLV.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private void parseResponse(String response) {
        try {
            loadTask = new ParseTasksTask();
            loadTask.execute(response);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    private void refreshAdapter() {
        adapter = new BiddingTaskAdapter(tasks, this);
        submitedPlanListPTRLV.setAdapter(adapter);
    }

    private void setListeners() {
        submitedPlanListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexTasksEntity.DataEntity taskRecord = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", taskRecord.getTask().getId());
                navigator.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });
        submitedPlanListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新：从第一页重新加载
                refreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.myTasksUrl;
                loadTasks();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载下一页
                refreshing = false;
                currentPage = currentPage + 1;
                loadTasks();
            }
        });
    }

    @Override
    public void onAction(Context context, Object item, int action) {
        IndexTasksEntity.DataEntity taskRecord = (IndexTasksEntity.DataEntity) item;
        Bundle bundle = new Bundle();
        bundle.putInt("taskId", taskRecord.getTask().getId());
        bundle.putInt("bidsId", taskRecord.getBidsId());
        switch (action) {
            case BiddingTaskAdapter.ACTION_LOOK_PLAN: // 查看方案
                navigator.startActivity(LookPlanTaskActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case BiddingTaskAdapter.ACTION_ADJUST_PLAN: // 调整方案
                navigator.startActivity(AdjustPlanTaskActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case BiddingTaskAdapter.ACTION_LOOK_REASON: // 查看调整原因
                requestAdjustReason(taskRecord.getBidsId());
                break;
            default:
                break;
        }
    }

    /**
     * 方案调整的原因（taskScheduleReasonUrl?bidsId= 返回 {"reason"}），在对话框中显示
     */
    private void requestAdjustReason(int bidsId) {
        progressHud.a(getString(R.string.text_message_info_get_loading));
        RequestParams params = new RequestParams();
        params.put("bidsId", bidsId);
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        HttpClientHelper.get(ApiConfig.taskScheduleReasonUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                progressHud.g();
                if (statusCode == 422) {
                    progressHud.d(String.valueOf(JSONObject.parseObject(responseString).getString("error")));
                } else if (statusCode == 0 || throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                } else {
                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progressHud.g();
                if (statusCode == 200 && JsonUtils.isJson(responseString) && getActivity() != null) {
                    DialogUtils.showDialog(getActivity(), getString(R.string.text_tasks_check_the_reason),
                            JSONObject.parseObject(responseString).getString("reason"), getString(R.string.text_dialog_sure),
                            null, null, null);
                }
            }
        });
    }

    /**
     * 提交计划成功（code 22）后重新加载，刚提交的任务出现在这里
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSubmitedPlanList(EventMessages.RefreshEvent event) {
        if (event.getCode() == 22 && event.isSuccess()) {
            refreshing = true;
            currentPage = 1;
            loadTasks();
        }
    }

    private class ParseTasksTask extends AsyncTask<String, Void, List<IndexTasksEntity.DataEntity>> {
        private int page;
        private int total;

        @Override
        protected List<IndexTasksEntity.DataEntity> doInBackground(String... responses) {
            IndexTasksEntity body = JSON.parseObject(responses[0], IndexTasksEntity.class);
            List<IndexTasksEntity.DataEntity> data = body.getData();
            page = body.getCurrentPage();
            total = body.getTotal();
            return data;
        }

        @Override
        protected void onPostExecute(List<IndexTasksEntity.DataEntity> list) {
            currentPage = page;
            totalPages = total;
            // 刷新时先清空，解析结果追加到同一个列表
            if (refreshing) {
                tasks.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                tasks.add(list.get(i));
            }
            progressHud.g();
            if (tasks.size() <= 0 && getActivity() != null) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }
            // 还有下一页时允许上拉，否则只保留下拉刷新
            if (currentPage < totalPages) {
                if (submitedPlanListPTRLV != null) {
                    submitedPlanListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else if (submitedPlanListPTRLV != null) {
                submitedPlanListPTRLV.h();
                submitedPlanListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if (refreshing) {
                if (submitedPlanListPTRLV != null) {
                    refreshAdapter();
                }
            } else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            firstLoad = false;
            if (submitedPlanListPTRLV != null) {
                submitedPlanListPTRLV.h();
            }
        }
    }

    private void setPullLabels() {
        submitedPlanListPTRLV.a(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        submitedPlanListPTRLV.a(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        EventBus.getDefault().unregister(this);
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
