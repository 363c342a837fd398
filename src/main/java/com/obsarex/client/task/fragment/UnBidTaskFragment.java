/*
 * Loads the user's tasks in pages from ApiConfig.myTasksUrl with type 121 and shows them in a
 * pull-to-refresh list that can be reloaded or extended. A load starts in initData, after either
 * refresh callback, or on a type 21 refresh event. loadData checks the stored token and
 * requestTasks sends the GET. UnBidTaskListLoader parses a 200 JSON body off the main thread, then
 * merges its rows into tasks and updates the list. Callers must set currentPage and refreshing
 * before loadData. Row clicks open the task detail screen and the adapter's bid action opens the
 * bid screen.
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
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.BiddingTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.BidActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.event.EventMessages;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.entity.IndexTasksEntity.DataEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnBidTaskFragment extends Fragment implements OnActionListener {
    private static final String TAG = "UnBidTaskFragment";

    @Bind(R.id.ptlv_unbid_task_list)
    PullToRefreshListView unbidTaskListPTRLV;

    private View rootView;
    private SVProgressHUD progressHud;
    /**
     * Latest loader started by parseTaskList, kept so onDestroyView can cancel it while it is
     * still running.
     */
    private UnBidTaskListLoader loadTask;

    /**
     * Page count from the last parsed response; while currentPage is below it the list stays in
     * BOTH mode, so another page can be requested.
     */
    private int totalPages;
    /**
     * Page sent with the next request. It is set to 1 for a reload and raised by one before a
     * load-more. It is lowered again if that load-more fails, and replaced by the page the server
     * reports on success.
     */
    private int currentPage;
    private String requestUrl;

    /**
     * Stays true until a parsed response has been applied, so each load before then shows the
     * loading HUD; a failed first load leaves it true.
     */
    private boolean firstLoad;
    /**
     * Chooses replace (true) or append (false) when rows arrive, and whether a failed request
     * rolls currentPage back.
     */
    private boolean refreshing;
    /**
     * The one list every adapter is built over; it is cleared and refilled in place, so a
     * load-more only needs notifyDataSetChanged.
     */
    private List<DataEntity> tasks;

    private BiddingTaskAdapter adapter;

    private ActivityNavigator activityNavigator;
    private ActivityTransitions transition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_un_bid_task, container, false);
        ButterKnife.bind(this, rootView);

        // All three calls use the bound list view, so they follow ButterKnife.bind; any response
        // from the request initData starts arrives through a callback, after setListeners has run.
        initPullLabels();
        initData();
        setListeners();
        // Registered last, as a waiting sticky event is delivered at once and loads with the HUD;
        // unregistered in onDestroyView, so refresh events arrive only while the view exists.
        EventBus.getDefault().register(this);

        return rootView;
    }

    /**
     * Resets paging to page 1 in replace mode and loads only when a network is available;
     * otherwise nothing loads until a refresh callback or refresh event.
     */
    private void initData() {
        activityNavigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());

        transition = new ActivityTransitions();

        firstLoad = true;
        refreshing = true;
        currentPage = 1;
        tasks = new ArrayList<DataEntity>();
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Shared by the first load, both refresh callbacks and the refresh event; this method only
     * picks the url and checks the token.
     */
    private void loadData() {
        if (firstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.myTasksUrl;
        }

        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }

        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        // Without a stored token no request is made, and the list view's h() is still called, as
        // on the other paths that end a load.
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (unbidTaskListPTRLV != null) {
                unbidTaskListPTRLV.h();
            }
        } else {
            Logger.t(TAG).d("url: " + requestUrl);
            requestTasks(token);
        }
    }

    /**
     * Sends type 121 and the current page as parameters with a Bearer header built from the token;
     * a second load-more after a reload asks for page 3.
     */
    private void requestTasks(String token) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(121));
        params.put("currentPage", currentPage);

        String authValue = "Bearer " + token;
        HttpClientHelper.get(requestUrl, authValue, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);

                progressHud.g();
                if (unbidTaskListPTRLV != null) {
                    unbidTaskListPTRLV.h();
                }
                // A failed load-more undoes its increment: if page 3 fails, currentPage returns to
                // 2 and the next pull asks for 3 again. A failed reload stays at page 1.
                if (!refreshing) {
                    currentPage--;
                }
                // Status 0 shows the timeout text. 401 passes the body, the key error and the
                // token message as default to JsonUtils.fieldOf. Any other code shows the server
                // error text.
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
                // Checked after the switch, so a connect timeout shows the timeout text even when
                // the switch showed another message.
                if (throwable instanceof ConnectTimeoutException) {//connectTimeout
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);

                // Only status 200 is handled; a body that is empty or not JSON shows the no-data
                // text and leaves the shown rows untouched.
                if (statusCode == 200) {
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        if (unbidTaskListPTRLV != null) {
                            unbidTaskListPTRLV.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        parseTaskList(responseString);
                    }
                }
            }
        });
    }

    /**
     * A new loader is made for each response because an AsyncTask instance runs only once; an
     * exception while starting it shows the exception text and is rethrown wrapped.
     */
    private void parseTaskList(String responseString) {
        try {
            loadTask = new UnBidTaskListLoader();
            loadTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * The adapter receives this fragment as its OnActionListener, which is how bid taps reach
     * onAction.
     */
    private void updateAdapter() {
        adapter = new BiddingTaskAdapter(tasks, this);
        unbidTaskListPTRLV.setAdapter(adapter);
    }

    private void setListeners() {
        unbidTaskListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from parent's own adapter at the given position, and its task id
                // goes to the detail screen under the key id.
                DataEntity item = (DataEntity) parent.getAdapter().getItem(position);
                int taskId = item.getTask().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", taskId);
                activityNavigator.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });

        unbidTaskListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.myTasksUrl;
                loadData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                ++ currentPage;
                loadData();
            }
        });
    }

    /**
     * Only ACTION_BID is handled; data must then be a DataEntity, whose task id goes to
     * BidActivity with type TYPE_TASK before the slide transition.
     */
    @Override
    public void onAction(Context context, Object data, int action) {
        // bid on the task
        if (action == BiddingTaskAdapter.ACTION_BID) {
            DataEntity taskInfo = (DataEntity) data;
            int id = taskInfo.getTask().getId();
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            bundle.putInt("type", BidActivity.TYPE_TASK);
            activityNavigator.startActivity(BidActivity.class, bundle);
            transition.transitionPullInRightPushOutLeft(getActivity());
        }
    }

    /**
     * Only type 21 events with the refresh flag reload. Like a pull from the top, the reload goes
     * back to page 1 in replace mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshRecommendTaskList(EventMessages.RefreshEvent event) {
        int type = event.getType();
        if (type == 21) {
            if (event.isRefresh()) {
                refreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.myTasksUrl;
                loadData();
            }
        }
    }

    /**
     * The layout from a(true, false) gets the pull-to-refresh text and the one from a(false, true)
     * the pull-up text.
     */
    private void initPullLabels() {
        ILoadingLayout layoutHeader = unbidTaskListPTRLV.a(true, false);
        layoutHeader.setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));

        ILoadingLayout layoutBottom = unbidTaskListPTRLV.a(false, true);
        layoutBottom.setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    /**
     * Unbinding clears the list field, hence the null checks elsewhere. A cancelled AsyncTask does
     * not run onPostExecute, so a loader still parsing never reaches onTasksLoaded once the view
     * is gone.
     */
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

    /**
     * Parses a response in the background and applies it to the shared tasks list and the list
     * view on the main thread.
     */
    private class UnBidTaskListLoader extends AsyncTask<String, Integer, List<DataEntity>> {
        /**
         * Written by parseTasks in the background and read by onTasksLoaded on the main thread,
         * which AsyncTask runs only after doInBackground returns.
         */
        private int pageNumber;
        private int pageTotal;

        @Override
        protected List<DataEntity> doInBackground(String... params) {
            return parseTasks(params);
        }

        @Override
        protected void onPostExecute(List<DataEntity> result) {
            onTasksLoaded(result);
        }

        /**
         * Returns only this page's rows; onTasksLoaded appends them to the shared tasks list on the
         * main thread: after pages 1 and 2 of 10 rows each it holds 20.
         */
        protected List<DataEntity> parseTasks(String... responseParams) {
            String response = responseParams[0];
            IndexTasksEntity tasksEntity = JSON.parseObject(response, IndexTasksEntity.class);
            List<DataEntity> data = tasksEntity.getData();

            // Kept until onTasksLoaded, where the total is compared with the page as a page count.
            pageNumber = tasksEntity.getCurrentPage();
            pageTotal = tasksEntity.getTotal();
            List<DataEntity> page = new ArrayList<DataEntity>();
            for (int i = 0; i < data.size(); ++ i) {
                page.add(data.get(i));
            }
            return page;
        }

        protected void onTasksLoaded(List<DataEntity> result) {
            super.onPostExecute(result);
            // The page the server reports replaces the local one, so the next load-more continues
            // from it.
            currentPage = pageNumber;
            totalPages = pageTotal;
            // Cleared first so a refresh replaces the list, while a load-more keeps the rows and
            // appends.
            if (refreshing) {
                tasks.clear();
            }
            tasks.addAll(result);
            // From here result is the whole list, so the no-data text shows only when no rows
            // remain: a load-more returning 0 rows after 20 shows nothing.
            result = tasks;
            progressHud.g();
            if (result.size() <= 0 && getActivity() != null) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }

            // Page 2 of 5 keeps both pull directions; page 5 of 5 leaves only PULL_FROM_START, so
            // no further page can be requested.
            if (currentPage < totalPages) {
                if (unbidTaskListPTRLV != null) {
                    unbidTaskListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (unbidTaskListPTRLV != null) {
                    unbidTaskListPTRLV.h();
                    unbidTaskListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            // A reload builds a fresh adapter over tasks; a load-more only notifies the existing
            // one, which already reads the same list.
            if (refreshing) {
                if (unbidTaskListPTRLV != null) {
                    updateAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // Later loads skip the loading HUD and the url reset that a first load does.
            firstLoad = false;
            if (unbidTaskListPTRLV != null) {
                unbidTaskListPTRLV.h();
            }
        }
    }
}
