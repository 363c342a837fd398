/*
 * Shows a paged list of tasks with pull-to-refresh, loaded from the server with the stored user
 * token and request type 32. Data moves from onCreateView through initData and loadTasks to
 * requestTasks. A 200 response with a JSON body goes to a LoadBidTasksTask, which parses it off
 * the UI thread, and updateViews then merges the rows into dataList. The isRefreshing flag is
 * shared by every step: it decides whether a page replaces or extends the rows and whether a
 * failure undoes a page step. Tapping a row opens its task details, and the adapter's button
 * callback opens the bid document.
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

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.FinishedTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.LookBidDocumentActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.entity.IndexTasksEntity.DataEntity;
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
 * Implements OnActionListener so that FinishedTaskAdapter can send its row button clicks back here
 * through onAction.
 */
public class LoseBidTaskFragment extends Fragment implements OnActionListener {

    private static final String TAG = "LoseBidTaskFragment";

    private View rootView;
    @Bind(R.id.ptlv_lose_bid_task_list)
    PullToRefreshListView loseBidTaskListPTRLV;//PullToRefreshListView instance

    private FinishedTaskAdapter adapter;//FinishedTaskAdapter instance

    private SVProgressHUD      progressHud;
    private ActivityNavigator  navigator;
    private List<DataEntity> dataList;
    private ActivityTransitions transition;

    /**
     * True until the first page has been parsed in updateViews; while it is true, loadTasks resets
     * requestUrl before it sends a request.
     */
    private       boolean isFirstLoad;
    /**
     * True for the first load and for a pull-down, false for a pull-up. It decides clear versus
     * append, new adapter versus notify, and whether a failure rolls back currentPage.
     */
    private       boolean isRefreshing;
    private       String requestUrl;
    /**
     * Starts at 1 and is sent as the "currentPage" parameter; after each parse it is replaced by
     * the page number the server reports.
     */
    private       int    currentPage;
    /**
     * The server's total, compared directly with currentPage to decide whether pulling up for more
     * is offered.
     */
    private       int    totalCount;
    /**
     * Kept so that onDestroyView can cancel a parse that is still running.
     */
    private LoadBidTasksTask loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lose_bid_task, container, false);
        // Binding has to come before setPullLabels and bindListeners, because both dereference
        // loseBidTaskListPTRLV.
        ButterKnife.bind(this, rootView);

        setPullLabels();

        initData();

        // Listeners are attached after initData, so the first request may already be in flight by
        // then.
        bindListeners();

        return rootView;
    }

    /**
     * Init
     */
    private void initData() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();

        isFirstLoad = true;
        isRefreshing = true;
        currentPage = 1;

        dataList = new ArrayList<>();

        // With no network no request is sent, so dataList stays empty and no adapter is set until
        // a pull-down succeeds.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadTasks();//get task list
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));//Network error
        }
    }

    /**
     * get data from server
     */
    private void loadTasks() {
        if (isFirstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));//Loading.
            requestUrl = ApiConfig.myTasksUrl;
        }

        // Covers calls where requestUrl was never set, such as a pull-up made while isFirstLoad is
        // still true.
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }
        // Defaults to "", so a missing token takes the branch below and no request is sent.
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));//get token failed, relogin please.
            if (loseBidTaskListPTRLV != null) {
                loseBidTaskListPTRLV.h();
            }
        } else {
            Logger.t(TAG).d((Object) ("url: " + requestUrl));
            requestTasks(token);
        }
    }

    /**
     * 请求任务列表
     */
    private void requestTasks(String token) {
        RequestParams params = new RequestParams();
        // The type goes as the string "32"; currentPage has already been changed by the pull
        // listeners, so a pull-up asks for the next page.
        params.put("type",String.valueOf(32));
        params.put("currentPage",currentPage);
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                progressHud.g();
                if (loseBidTaskListPTRLV != null) {
                    loseBidTaskListPTRLV.h();
                }
                // A failed pull-up undoes its increment so the next pull-up asks for the same page
                // again, e.g. page 2, pull up to 3, failure, back to 2. A failed refresh keeps
                // page 1.
                if (!isRefreshing) {
                    currentPage--;
                }
                // The status code picks the message. For 401 the text is read through
                // JsonUtils.fieldOf using the body's "error" key together with the token message.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));//Request timed out
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));//server error
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));//server error
                        break;
                }

                // Checked after the switch, so a connect timeout also gets the timeout text,
                // whatever status code came with it.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));//Request timed out
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] header, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);

                // Any other success code is only logged and leaves the list as it was.
                if (statusCode == 200) {
                    // dataList is cleared only once a valid, non-empty body has been parsed, so a
                    // failed refresh keeps the old rows on screen.
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        startParsing(responseString);
                    } else {
                        if (loseBidTaskListPTRLV != null) {
                            loseBidTaskListPTRLV.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));//No valid data
                    }
                }
            }
        });
    }

    /**
     * A new task is made for each response, since an AsyncTask can run only once. The catch covers
     * only creating and starting it, because doInBackground runs later on a worker thread.
     */
    private void startParsing(String response) {
        try {
            loadTask = new LoadBidTasksTask();
            loadTask.execute(response);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));//parse data error
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * load data and parse json
     */
    private class LoadBidTasksTask extends AsyncTask<String, Void, List<DataEntity>> {
        /**
         * Written by parseTasks on the worker thread and read by updateViews on the UI thread,
         * after doInBackground has returned.
         */
        private int parsedPage;
        private int parsedTotal;

        @Override
        protected List<DataEntity> doInBackground(String... params) {
            List<DataEntity> datas = parseTasks(params);
            return datas;
        }

        @Override
        protected void onPostExecute(List<DataEntity> datas) {
            // Runs on the UI thread and is skipped when the task was cancelled in onDestroyView.
            updateViews(datas);
        }

        protected List<DataEntity> parseTasks(String... response) {
            // Only the first string passed to execute is parsed.
            IndexTasksEntity indexTasksEntity = JSON.parseObject(response[0], IndexTasksEntity.class);
            List<DataEntity> taskData = indexTasksEntity.getData();
            parsedPage = indexTasksEntity.getCurrentPage();
            parsedTotal = indexTasksEntity.getTotal();
            return taskData;
        }

        protected void updateViews(List<DataEntity> datas) {
            super.onPostExecute(datas);
            // A refresh replaces the rows and a pull-up appends the new page after the existing
            // ones.
            if (isRefreshing) {
                dataList.clear();
            }
            dataList.addAll(datas);
            // Takes the server's page number, so currentPage follows the response even if it
            // differs from the page that was asked for.
            currentPage = parsedPage;
            totalCount = parsedTotal;
            progressHud.g();
            //如果请求报文中没有可读的数据并且用户界面还存在则显示出相应信息
            if(dataList.size() <= 0 && getActivity() != null){
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }

            // E.g. page 2 of total 5 turns on both pull directions, while page 5 of 5 allows only
            // pull-down, so no further pages are requested.
            if (currentPage < totalCount) {
                if (loseBidTaskListPTRLV != null) {
                    loseBidTaskListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (loseBidTaskListPTRLV != null) {
                    loseBidTaskListPTRLV.h();
                    loseBidTaskListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            // A refresh builds a new adapter over dataList. A pull-up only notifies the adapter
            // made by the last refresh.
            if (isRefreshing) {
                if (loseBidTaskListPTRLV != null) {
                    setupAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // After this, loadTasks keeps the current requestUrl.
            isFirstLoad = false;

            if (loseBidTaskListPTRLV != null) {
                loseBidTaskListPTRLV.h();
            }
        }
    }

    /**
     * setup adapter
     */
    private void setupAdapter() {
        // Passes this fragment as the listener, so the adapter's button clicks arrive at onAction.
        adapter = new FinishedTaskAdapter(dataList, this);
        loseBidTaskListPTRLV.setAdapter(adapter);
    }

    /**
     * bind listeners
     */
    private void bindListeners() {
        //listview item listener
        loseBidTaskListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the row from the parent's adapter at the clicked position and opens its
                // task id under the key "id".
                int taskDetailId = ((DataEntity) (parent.getAdapter().getItem(position))).getTask().getId();

                Bundle loseBidTaskBundle = new Bundle();
                loseBidTaskBundle.putInt("id",taskDetailId);
                navigator.startActivity(MyTasksDetailActivity.class,loseBidTaskBundle);
            }
        });

        // pull to refresh
        loseBidTaskListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1 at the base URL, so the parsed page
                // replaces all rows.
                isRefreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.myTasksUrl;
                loadTasks();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                // The page is incremented before the request, and onFailure decrements it again if
                // the request fails.
                currentPage++;
                loadTasks();
            }
        });
    }

    /**
     * listen the button click events:查看招标文件
     */
    @Override
    public void onAction(Context context, Object entity, int action) {
        // entity is the row's DataEntity. Action 3 opens the bid document by its bids id, not by the
        // task id used on item click.
        IndexTasksEntity.DataEntity taskData = (IndexTasksEntity.DataEntity) entity;
        int bidsId = taskData.getBidsId();
        Bundle taskBundle;
        switch (action) {
            case FinishedTaskAdapter.ACTION_LOOK_BID_DOCUMENT:
                taskBundle = new Bundle();
                taskBundle.putInt("id", bidsId);
                navigator.startActivity(LookBidDocumentActivity.class, taskBundle);
                // Runs after the activity has been started, so the slide animation applies to that
                // switch.
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;

            default:
                break;
        }
    }

    /**
     * Set pull's labels
     */
    private void setPullLabels() {
        // 设置下拉刷新的提示文字
        loseBidTaskListPTRLV.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        // 设置上拉加载更多的提示文字
        loseBidTaskListPTRLV.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets loseBidTaskListPTRLV to null, which is why the callbacks above check it
        // before using it.
        ButterKnife.unbind(this);
        // Cancels pending requests through HttpClientHelper so that their handlers do not update
        // this view after it is gone.
        HttpClientHelper.cancelAllRequests();
        // Cancelling stops onPostExecute from running, so updateViews never touches the destroyed
        // view.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // 如果没有执行完毕，则强制停止
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
