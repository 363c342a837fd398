/*
 * Shows a paged list of recommended tasks fetched from the server with a token read from
 * preferences, with pull-down refresh, pull-up load-more and reloads triggered by EventBus refresh
 * events. A load with a stored token runs loadTasks, then requestTasks (an HTTP GET), then
 * parseTasksAsync, whose AsyncTask parses the JSON in the background and then, on the main thread,
 * merges the page into taskList and updates the adapter and pull mode. The fields refreshing and
 * currentPage are shared state: each trigger sets them before calling loadTasks, and the response
 * handlers read refreshing to decide whether rows are replaced or appended and whether a failed
 * page is rolled back. Tapping a row opens the task detail screen with that task's id.
 */
package com.obsarex.client.task.fragment;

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
import com.obsarex.adapter.IndexTasksAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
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

public class RecommendTaskFragment extends Fragment {

    private static final String TAG = "RecommendTaskFragment";

    @Bind(R.id.ptlv_recommend_task_list)
    PullToRefreshListView recommendTaskListPTRLV;

    private View rootView;

    private ActivityNavigator navigator;//intent跳转
    private String requestUrl;//请求路径
    private SVProgressHUD progressHud;
    /**
     * Stays true until the first result has been shown; while it is true, loadTasks passes the
     * loading text to progressHud.a and resets requestUrl.
     */
    private boolean firstLoad;
    private ActivityTransitions transition;
    /**
     * True for page-1 loads (first load, pull-down, refresh event) and false for load-more; it
     * decides between replacing and appending rows, and whether a failure rolls currentPage back.
     */
    private boolean refreshing;
    /**
     * The 1-based page sent as currentPage in the request; each parsed response overwrites it with
     * the page the server reports.
     */
    private int currentPage;
    /**
     * Every row loaded so far across pages; it is created in initAndLoad and cleared only when a
     * refresh result arrives.
     */
    private List<IndexTasksEntity.DataEntity> taskList;
    private IndexTasksAdapter adapter;
    private LoadTasksTask loadTask;
    /**
     * Taken from the response's total field and compared with currentPage to decide whether
     * pull-up stays enabled.
     */
    private int totalPages;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommend_task, container, false);
        // Views have to be bound before setupPullLabels and setupListeners use
        // recommendTaskListPTRLV; the EventBus registration made next is undone in onDestroyView.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        setupPullLabels();
        initAndLoad();
        setupListeners();
        return rootView;
    }

    //加载数据
    private void initAndLoad() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();
        firstLoad = true;//第一次加载
        refreshing = true;//刷新中
        currentPage = 1;//当前页
        taskList = new ArrayList<>();
        // With no network nothing is requested and firstLoad stays true, so the next pull or
        // refresh event still takes the first-load branch in loadTasks.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadTasks();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void loadTasks() {
        if (firstLoad) {//第一次加载
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.myTasksUrl;
        }
        // Load-more and EventBus reloads do not set requestUrl themselves, so this check gives
        // them the same URL when none is set yet.
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }
        // A missing token defaults to the empty string, which takes the branch that sends no
        // request.
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");//获取令牌
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (recommendTaskListPTRLV != null) {
                recommendTaskListPTRLV.h();
            }
        } else {
            Logger.t(TAG).d("url: " + requestUrl);
            requestTasks(token);
        }
    }

    //获取数据
    private void requestTasks(String token) {
        RequestParams params = new RequestParams();
        // The type value 11 and the page number go out as request parameters, and the token is
        // passed to HttpClientHelper.get with the Bearer prefix.
        params.put("type", String.valueOf(11));
        params.put("currentPage", currentPage);
        //发送请求
        HttpClientHelper.get(requestUrl, "Bearer " + token, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + errorResponse);
                        progressHud.g();
                        if (recommendTaskListPTRLV != null) {
                            recommendTaskListPTRLV.h();
                        }
                        // A failed load-more undoes the increment made before the request, so the
                        // next pull-up asks for the same page again; for example, a failed page 3
                        // puts currentPage back to 2.
                        if (!refreshing) {
                            currentPage--;
                        }
                        // Status 0 shows the time-out message, and so does a failure whose
                        // exception is a ConnectTimeoutException below, so one failure can produce two messages.
                        switch (statusCode) {
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 401:
                                String tip = JsonUtils.fieldOf(errorResponse, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(String.valueOf(tip));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        if (e instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseBody);
                        // A success callback with any status other than 200 does nothing beyond
                        // the logging above.
                        if (statusCode == 200) {
                            //通过JsonUtils判断返回的JSON是不是标准的JSON
                            if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                                // Parsing is handed to an AsyncTask, so the page reaches taskList
                                // only in its onPostExecute.
                                parseTasksAsync(responseBody);
                            } else {
                                if (recommendTaskListPTRLV != null) {
                                    recommendTaskListPTRLV.h();
                                }
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            }
                        }
                    }
                }
        );
    }

    private void parseTasksAsync(String jsonResponse) {
        try {
            // A new task is created for each response because an AsyncTask instance can be
            // executed only once; keeping it in the field lets onDestroyView cancel the latest
            // one.
            loadTask = new LoadTasksTask();
            loadTask.execute(jsonResponse);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    private void setupAdapter() {
        // Runs only from showTasks after a refresh result, so a fresh IndexTasksAdapter over
        // taskList is set on each refresh.
        adapter = new IndexTasksAdapter(taskList);
        recommendTaskListPTRLV.setAdapter(adapter);
    }

    private void setupListeners() {
        recommendTaskListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the parent's adapter, so the position is resolved by the
                // adapter the list actually uses.
                IndexTasksEntity.DataEntity data = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);
                int taskId = data.getTask().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", taskId);
                // The detail screen always gets the pending type constant, whatever state the task
                // is in.
                bundle.putInt("type", MyTasksDetailActivity.TYPE_PENDING);
                navigator.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });

        //监听下拉刷新列表
        recommendTaskListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2
                <ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> pullToRefreshBase) {//下拉刷新最新数据
                // Pull-down always goes back to page 1 and resets the URL, so every row is
                // replaced when the result arrives.
                refreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.myTasksUrl;
                loadTasks();
            }

            @Override
            public void b(PullToRefreshBase<ListView> pullToRefreshBase) {//上拉加载更多
                refreshing = false;
                // The page is bumped before the request; a failure decrements it again in
                // onFailure, and a success overwrites it with the server's current page.
                currentPage++;
                loadTasks();
            }
        });
    }



    //实现了类似广播接收器的方法
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshRecommendTaskList(EventMessages.RefreshEvent event) {
        // Only type 20 events with isRefresh set reload, restarting from page 1.
        if (event.getType() == 20) {
            // Because the subscription is sticky, a matching event that was posted before register
            // ran is delivered during the register call in onCreateView.
            if (event.isRefresh()) {
                refreshing = true;
                currentPage = 1;
                loadTasks();
            }
        }
    }

    //设置拉动文字
    private void setupPullLabels() {
        recommendTaskListPTRLV.a(true, false)
                .setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        recommendTaskListPTRLV.a(false, true)
                .setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recommendTaskListPTRLV to null, which is why the callbacks above check it
        // before use.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        EventBus.getDefault().unregister(this);
        // Only an unfinished parse is cancelled; once cancel has been called, AsyncTask does not
        // run onPostExecute, so no rows are merged after the view is gone.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private class LoadTasksTask extends AsyncTask<String, Integer, List<IndexTasksEntity.DataEntity>> {

        @Override
        protected List<IndexTasksEntity.DataEntity> doInBackground(String... params) {
            return parseResponse(params);
        }

        @Override
        protected void onPostExecute(List<IndexTasksEntity.DataEntity> entities) {
            // Changed here on the main thread: a refresh replaces rows while a load-more appends.
            if (refreshing) {//如果是刷新,则清空原先的数据
                taskList.clear();
            }
            taskList.addAll(entities);//在原先数据的基础上增加刷新后的数据
            // The shared taskList is passed rather than just this page, so the empty check in
            // showTasks covers all rows.
            showTasks(taskList);
        }

        /**
         * Reads the page's rows and its paging numbers from the body; a response with currentPage
         * 2 and total 5, for example, leaves both pull directions enabled in showTasks.
         */
        protected List<IndexTasksEntity.DataEntity> parseResponse(String... results) {
            IndexTasksEntity entity = JSON.parseObject(results[0], IndexTasksEntity.class);
            List<IndexTasksEntity.DataEntity> dataEntities = entity.getData();//获取到这一页的数据
            currentPage = entity.getCurrentPage();
            totalPages = entity.getTotal();
            return dataEntities;
        }

        protected void showTasks(List<IndexTasksEntity.DataEntity> taskEntities) {
            // This calls AsyncTask's own onPostExecute, which is empty, not the override above.
            super.onPostExecute(taskEntities);
            progressHud.g();

            // getActivity() is checked so that getResources is not called after the fragment is
            // detached.
            if (taskEntities.size() <= 0 && getActivity() != null) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }
            //是否有新的Task
            if (currentPage < totalPages) {
                if (recommendTaskListPTRLV != null) {
                    recommendTaskListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (recommendTaskListPTRLV != null) {
                    recommendTaskListPTRLV.h();
                    recommendTaskListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            // A refresh rebuilds the adapter over taskList, while a load-more only notifies the
            // existing adapter about the appended rows.
            if (refreshing) {//正在刷新
                if (recommendTaskListPTRLV != null) {
                    setupAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // It is cleared only after a result is shown, so failures keep the first-load path in
            // loadTasks active.
            firstLoad = false;
            if (recommendTaskListPTRLV != null) {
                recommendTaskListPTRLV.h();
            }
        }
    }
}
