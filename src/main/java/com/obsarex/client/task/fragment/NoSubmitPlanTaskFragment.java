/*
 * Shows a paged list of the user's tasks, fetched from the tasks endpoint with the stored bearer
 * token and the fixed type 131. A load starts when the view is created, on pull-down, on pull-up,
 * and on a matching sticky RefreshEvent. Each response body is parsed on an AsyncTask into the
 * shared tasks list. The refreshing flag set before each request decides whether rows are replaced
 * or appended, and whether a new adapter is built or the existing one is notified. The page
 * numbers returned by the server set whether pulling up stays enabled. Tapping an item opens the
 * task detail, and the adapter's submit action opens the submit-plan screen.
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
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.BiddingTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.client.task.SubmitPlanActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoSubmitPlanTaskFragment extends Fragment implements OnActionListener {
    @Bind(R.id.ptlv_no_submit_plan_list)
    PullToRefreshListView noSubmitPlanListPTRLV;
    private View rootView;
    private static final String TAG = "NoSubmitPlanTaskFragment";

    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;

    /**
     * 1-based page sent in the request. A pull-up increments it before the request is sent, a
     * failed pull-up decrements it again, and a successful parse overwrites it with the page
     * number the server reports.
     */
    private int currentPage;
    /**
     * Taken from the response's total field and compared with currentPage to decide whether
     * another page can be pulled up.
     */
    private int totalPages;

    /**
     * Stays true until the first successful parse. While it is true, every load resets requestUrl
     * and passes the loading text to the HUD.
     */
    private boolean firstLoad;
    /**
     * True for page-1 loads (the initial load, pull-down and the event) and false for pull-up. It
     * decides clear-and-rebuild versus append-and-notify, and whether a failure rolls back
     * currentPage.
     */
    private boolean refreshing;

    private String requestUrl;
    private List<IndexTasksEntity.DataEntity> tasks;
    private BiddingTaskAdapter adapter;

    private ActivityTransitions transition;

    /**
     * Held so that onDestroyView can cancel a parse that is still running.
     */
    private ParseTasksTask loadTask;//加载数据

    /**
     * Binding must come before setPullLabels, setUpData and setListeners, because all three use
     * noSubmitPlanListPTRLV. The EventBus registration comes last, as a sticky event is delivered
     * at once and loads with the HUD; it is undone in onDestroyView.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_no_submit_plan_task, container, false);
        ButterKnife.bind(this, this.rootView);
        setPullLabels();
        setUpData();
        setListeners();
        EventBus.getDefault().register(this);
        return this.rootView;
    }

    /**
     * Resets the paging state to page 1 in refresh mode before the first request. With no network,
     * no request is made at all.
     */
    private void setUpData() {
        this.navigator = new ActivityNavigator(getActivity());
        this.progressHud = new SVProgressHUD(getActivity());
        this.transition = new ActivityTransitions();
        this.firstLoad = true;
        this.refreshing = true;
        this.currentPage = 1;
        this.tasks = new ArrayList();
        if (NetworkUtils2.isNetworkAvailable(getActivity()))
            loadTasks();
        else
            this.progressHud.d(getResources().getString(R.string.text_network_info_error));
    }

    /**
     * A request is sent only when a token is stored. Otherwise the token message goes to the HUD
     * and nothing is fetched.
     */
    private void loadTasks() {
        if (this.firstLoad) {
            this.progressHud.a(getResources().getString(R.string.text_dialog_loading));
            this.requestUrl = ApiConfig.myTasksUrl;
        }
        // Covers later loads where requestUrl was never set, for example a pull-up that runs with
        // an empty URL.
        if (TextUtils.isEmpty(this.requestUrl))
            this.requestUrl = ApiConfig.myTasksUrl;
        // The empty default makes a missing token take the same branch as an empty one.
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        if (token.isEmpty()) {
            this.progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (noSubmitPlanListPTRLV != null)
                this.noSubmitPlanListPTRLV.h();
        } else {
            Logger.t("NoSubmitPlanTaskFragment").d((Object) ("url: " + this.requestUrl + "\ntoken: " + token));
            requestTasks(token);
        }
    }

    /**
     * Sends type=131 and the current page as query parameters, with the token prefixed by "Bearer
     * ". For example, the third pull-up after page 1 sends currentPage=4.
     */
    private void requestTasks(String token) {
        RequestParams params = new RequestParams();
        params.put("type", "131");
        params.put("currentPage", this.currentPage);
        HttpClientHelper.get(this.requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t("NoSubmitPlanTaskFragment").d((Object) ("onFailure--->code\uff1a" + statusCode + "\n" + responseString));
                progressHud.g();
                if (noSubmitPlanListPTRLV != null)
                    NoSubmitPlanTaskFragment.this.noSubmitPlanListPTRLV.h();
                // Undoes the increment made by pull-up. On page 2, a pull-up asks for 3; if that
                // fails, the counter goes back to 2, so the next pull-up asks for 3 again.
                if (!refreshing)
                    currentPage--;
                switch (statusCode) {
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;

                    case 0://超时
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        // For 401, the body's "error" field is used as the message, with the token
                        // text as the fallback.
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                }
                // Checked after the switch, so a ConnectTimeoutException also passes the timeout
                // text to the HUD, whichever branch the status code took.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t("NoSubmitPlanTaskFragment").d((Object) ("onSuccess--->code\uff1a" + statusCode));
                Logger.t("NoSubmitPlanTaskFragment").json(responseString);
                // Only 200 is handled. Any other success code leaves the list and the HUD
                // untouched.
                switch (statusCode) {
                    case 200:
                        // A body that is not JSON or is empty is not parsed; the no-data text is
                        // used instead.
                        if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                            parseResponse(responseString);
                        } else {
                            if (noSubmitPlanListPTRLV != null)
                                noSubmitPlanListPTRLV.h();
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        }
                        break;

                }


            }
        });
    }
    /**
     * Hands parsing to a new ParseTasksTask so it runs off the main thread, replacing any earlier
     * task in loadTask. An exception while creating or starting the task is passed to the HUD and
     * then rethrown, wrapped with TAG.
     */
    private void parseResponse(String response) {
        try {
            this.loadTask = new ParseTasksTask();
            this.loadTask.execute(response);
            return;
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * The new adapter wraps the same tasks list the fragment keeps appending to, so a later
     * notifyDataSetChanged shows the added rows. The adapter's actions come back to this fragment
     * through onAction.
     */
    private void refreshAdapter() {
        this.adapter = new BiddingTaskAdapter(this.tasks, this);
        this.noSubmitPlanListPTRLV.setAdapter(this.adapter);
    }

    private void setListeners() {
        this.noSubmitPlanListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row from the view's own adapter at the clicked position and sends only
                // the task id, under the key "id".
                IndexTasksEntity.DataEntity taskRecord = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);
                int taskId = taskRecord.getTask().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", taskId);
                navigator.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });

        this.noSubmitPlanListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // pull down: reload from the first page
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                currentPage = 1;
                // Pull-down resets the URL so the reload always goes to the tasks endpoint.
                requestUrl = ApiConfig.myTasksUrl;
                loadTasks();
            }

            // pull up: load the next page
            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                // The page is advanced before the request; onFailure steps it back if the request
                // fails.
                currentPage = currentPage + 1;
                loadTasks();
            }
        });
    }

    @Override
    public void onAction(Context context, Object item, int action) {
        // Assumes the adapter passes a DataEntity; any other item type fails this cast.
        IndexTasksEntity.DataEntity taskRecord = (IndexTasksEntity.DataEntity) item;
        int taskId = taskRecord.getTask().getId();
        int bidsId = taskRecord.getBidsId();
        // Only this action is handled. It opens SubmitPlanActivity with both the task id and the bid
        // id.
        switch (action) {
            case BiddingTaskAdapter.ACTION_SUBMIT_PLAN:
                Bundle bundle = new Bundle();
                bundle.putInt("taskId", taskId);
                bundle.putInt("bidsId", bidsId);
                navigator.startActivity(SubmitPlanActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshRecommendTaskList(EventMessages.RefreshEvent event) {
        // Only a successful event with code 22 reloads the list, from page 1.
        if ((event.getCode() == 22) && (event.isSuccess())) {
            refreshing = true;
            currentPage = 1;
            loadTasks();
        }
    }

    /**
     * Kept in loadTask for cancellation. parseTasks runs on the worker thread; onPostExecute and
     * updateList run on the main thread.
     */
    private class ParseTasksTask extends AsyncTask<String, Void, List<IndexTasksEntity.DataEntity>> {
        private ParseTasksTask() {}

        /**
         * Runs on a worker thread and returns the parsed page; onPostExecute adds it to the
         * fragment's own list.
         */
        protected List<IndexTasksEntity.DataEntity> doInBackground(String... responses) {
            return parseTasks(responses);
        }

        protected void onPostExecute(List<IndexTasksEntity.DataEntity> list) {
            // Page 1 replaces the rows; later pages add to them.
            if (refreshing)
                tasks.clear();
            tasks.addAll(list);
            updateList(tasks);
        }

        /**
         * Reads only the first response string. It writes currentPage and totalPages from the
         * worker thread, so the server's page number replaces the local counter before the list is
         * updated.
         */
        protected List<IndexTasksEntity.DataEntity> parseTasks(String... responses) {
            IndexTasksEntity tasksEntity = JSON.parseObject(responses[0], IndexTasksEntity.class);
            List<IndexTasksEntity.DataEntity> data = tasksEntity.getData();
            currentPage = tasksEntity.getCurrentPage();
            totalPages = tasksEntity.getTotal();
            return data;
        }

        /**
         * Updates paging and display after the rows have been merged into tasks. For example, page
         * 2 of total 5 sets Mode.BOTH so pull-up stays enabled, while page 5 of 5 leaves only
         * pull-from-start.
         */
        protected void updateList(List<IndexTasksEntity.DataEntity> list) {
            super.onPostExecute(list);
            progressHud.g();
            // The getActivity check guards getResources for a fragment that is no longer attached.
            if (list.size() <= 0 && getActivity() != null)
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            if (currentPage < totalPages) {
                if (noSubmitPlanListPTRLV != null)
                    noSubmitPlanListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
            } else if (noSubmitPlanListPTRLV != null) {
                noSubmitPlanListPTRLV.h();
                noSubmitPlanListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // A page-1 load binds a new adapter; a pull-up only notifies the existing one, and
            // does nothing if no adapter has been created yet.
            if (refreshing) {
                if (noSubmitPlanListPTRLV != null)
                    refreshAdapter();
            } else if (adapter != null)
                adapter.notifyDataSetChanged();
            // From here on, loads no longer reset the URL or pass the loading text to the HUD.
            firstLoad = false;
            if (noSubmitPlanListPTRLV != null)
                noSubmitPlanListPTRLV.h();
        }
    }

    /**
     * Sets the two pull labels from string resources, one for each argument pair. It needs the
     * view already bound, so it runs after ButterKnife.bind.
     */
    private void setPullLabels(){
        noSubmitPlanListPTRLV.a(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        noSubmitPlanListPTRLV.a(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets noSubmitPlanListPTRLV to null, which is why the HTTP and parse callbacks
        // check it before use.
        ButterKnife.unbind(this);
        // Stops pending requests so their callbacks do not touch this view after it is gone.
        HttpClientHelper.cancelAllRequests();
        EventBus.getDefault().unregister(this);
        // A parse that is still running is cancelled with interruption, and the reference is
        // dropped, so its results are not merged into the list.
        if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }
}
