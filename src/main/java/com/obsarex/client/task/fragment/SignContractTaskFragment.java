/*
 * Shows a paged, pull-to-refresh list of tasks fetched from ApiConfig.myTasksUrl with type 14 and
 * a currentPage parameter, sent with a bearer token kept in preferences. Each response is parsed
 * with fastjson on an AsyncTask, and the result either replaces the list or is appended to it,
 * depending on the shared refreshing flag. The currentPage and totalPages values returned by the
 * server then decide whether further pages can be requested. Tapping an item opens the task detail
 * screen. A sign-contract action from the adapter checks the user's registration and then opens
 * either the online signing screen or a dialog that leads to user info. onDestroyView unbinds the
 * views and cancels pending requests and parsing.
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
import com.obsarex.adapter.BiddingTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.UserInfoActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.client.task.OlineSignContractActivity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.entity.IndexTasksEntity.DataEntity;
import com.obsarex.entity.ServerResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 签合同任务列表
 */
public class SignContractTaskFragment extends Fragment implements OnActionListener {

    /**
     * Filled by ButterKnife.bind in onCreateView and reset to null on unbind, which is why the
     * network callbacks test it for null before using it.
     */
    @Bind(R.id.ptlv_sign_contract_task_list)
    PullToRefreshListView signContractTaskListPTRLV;

    /**
     * Backing list given to BiddingTaskAdapter. The same instance is cleared and refilled, so a
     * load-more only needs notifyDataSetChanged on the existing adapter.
     */
    private List<DataEntity> tasks;
    /**
     * One-based page number sent as currentPage. A refresh sets it to 1 and a load-more increments
     * it before the request. A failed load-more decrements it again, and each parsed response
     * overwrites it with the server's value.
     */
    private int currentPage;
    /**
     * Page count taken from the response's total field and compared with currentPage to choose
     * between BOTH and PULL_FROM_START mode.
     */
    private int totalPages;
    /**
     * Stays true until the first parsed response reaches updateView. While it is true, loadTasks
     * calls progressHud.a with the loading text and resets url.
     */
    private boolean firstLoad;
    /**
     * True for the first load and for a refresh, where the list is replaced and the adapter
     * recreated. False for a load-more, where results are appended and a failed request rolls the
     * page back.
     */
    private boolean refreshing;
    private BiddingTaskAdapter adapter;
    private View rootView;
    /**
     * Task-list endpoint. Every assignment in this class sets it to ApiConfig.myTasksUrl.
     */
    private String url;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Read once in initData and used for the registration request. loadTasks reads its own copy
     * with an empty default instead.
     */
    private String token;
    private SVProgressHUD progressHud;
    /**
     * Contract id of the item last passed to onAction. It is forwarded to the signing screen when
     * the registration check reports success.
     */
    private String contractId;

    private static final String TAG = "SignContractTaskFragment";
    /**
     * Kept so onDestroyView can cancel a parse that is still running.
     */
    private LoadTasksTask loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_contract_task, container,
                false);
        // Binding has to come first, because setPullLabels and setListeners both dereference the
        // bound list field.
        ButterKnife.bind(this, rootView);
        setPullLabels();
        initData();
        setListeners();
        return rootView;
    }

    /**
     * Creates the helpers and resets paging to page 1 in refresh mode. The first request is sent
     * only when a network is available; otherwise the network-error text is passed to
     * progressHud.d and no request is made here.
     */
    private void initData() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();
        firstLoad = true;
        refreshing = true;
        currentPage = 1;
        tasks = new ArrayList<>();
        token = PreferenceUtils.getString(getActivity(), "user_token");
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadTasks();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Shared by the first load, refresh and load-more. Callers set refreshing and currentPage
     * before calling, and this method only chooses the url, checks the token and hands off to
     * requestTasks.
     */
    private void loadTasks() {
        if (firstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.myTasksUrl;
        }

        // Keeps a load-more from requesting an empty url when url was not set by an earlier path.
        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.myTasksUrl;
        }

        // Read on each call, separately from the token field. An empty value stops the load before
        // any request is sent.
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (signContractTaskListPTRLV != null) {
                signContractTaskListPTRLV.h();
            }
            return;
        }
        Logger.t(TAG).d("url: " + url);
        requestTasks(token);
    }

    /**
     * Sends a GET with type=14 and the current page, plus the token as a Bearer value. For
     * example, a load-more from page 2 sends currentPage=3. Failures are turned into messages
     * here, and 200 responses with a JSON body go to startParseTask.
     */
    private void requestTasks(String token) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(14));
        params.put("currentPage", currentPage);
        HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                Logger.t(TAG).d("onFailure--->code" + String.format("\uFF1A%1$s\n%2$s", statusCode, responseString));
                progressHud.g();
                if (signContractTaskListPTRLV != null) {
                    signContractTaskListPTRLV.h();
                }
                // Undoes the increment that a load-more made before the request. For example, a
                // failed move from page 2 to 3 returns currentPage to 2, so the next attempt asks
                // for page 3 again.
                if (!refreshing) {
                    currentPage--;
                }
                // Status 0 gets the timeout text. 401 shows the response's error field, with the
                // token message passed as the fallback to JsonUtils.fieldOf. 500 and every other
                // code show the server-error text.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401://Invalid user token
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(
                                R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(
                                R.string.text_network_info_server_error));
                }
                // Checked after the switch, so a ConnectTimeoutException leads to progressHud.b
                // with the timeout text in addition to the message chosen above.
                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code" + String.format("\uFF1A%1$s", statusCode));
                Logger.t(TAG).json(responseString);
                // Only status 200 is handled. Any other status reaching onSuccess leaves the list
                // and the HUD untouched.
                if (statusCode == 200) {
                    // A body that is empty or not JSON shows the no-data text and leaves tasks,
                    // totalPages and the adapter unchanged.
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        startParseTask(responseString);
                    } else {
                        if (signContractTaskListPTRLV != null) {
                            signContractTaskListPTRLV.h();
                        }
                        progressHud.b(getResources().getString(
                                R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * A new LoadTasksTask is created for each response, because an AsyncTask instance can be
     * executed only once. A failure from execute is shown as the exception text and then rethrown
     * wrapped in a RuntimeException.
     */
    private void startParseTask(String data) {
        try {
            loadTask = new LoadTasksTask();
            loadTask.execute(data);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Parses the response body in doInBackground and applies the result in onPostExecute, which
     * AsyncTask runs on the main thread.
     */
    private class LoadTasksTask extends AsyncTask<String, Void, List<DataEntity>> {

        @Override
        protected List<DataEntity> doInBackground(String... params) {
            return parseTasks(params);
        }

        @Override
        protected void onPostExecute(List<DataEntity> result) {
            updateView(result);
        }

        /**
         * Runs on the worker thread and returns the parsed page without touching the list the
         * adapter shows; the page counters are overwritten with the server's values.
         */
        protected List<DataEntity> parseTasks(String... data) {
            List<DataEntity> taskData;
            IndexTasksEntity allTasksEntity = JSON.parseObject(data[0],
                    IndexTasksEntity.class);
            taskData = allTasksEntity.getData();
            // The server's values replace both counters. A response with currentPage 2 and total 5
            // leaves currentPage=2 and totalPages=5.
            currentPage = allTasksEntity.getCurrentPage();
            totalPages = allTasksEntity.getTotal();
            return taskData;
        }

        protected void updateView(List<DataEntity> result) {
            super.onPostExecute(result);
            // A refresh replaces the list and a load-more appends to it.
            if (refreshing) {
                tasks.clear();
            }
            tasks.addAll(result);
            progressHud.g();
            // The getActivity() check guards the getResources call, which needs the fragment to be
            // attached.
            if (tasks.size() <= 0 && getActivity() != null) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }
            // With page 2 of 5, BOTH mode keeps further pages available. With page 5 of 5, or a
            // total of 0, the list drops to PULL_FROM_START, so only the start-side pull stays
            // enabled.
            if (currentPage < totalPages) {
                if (signContractTaskListPTRLV != null) {
                    signContractTaskListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else if (currentPage >= totalPages) {
                if (signContractTaskListPTRLV != null) {
                    signContractTaskListPTRLV.h();
                    signContractTaskListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            // A refresh builds a new adapter over the same tasks list. A load-more keeps the
            // existing adapter and notifies it, because tasks was appended in place.
            if (refreshing) {
                if (signContractTaskListPTRLV != null) {
                    setupAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Cleared here, so later loads skip the loading HUD and the url reset in loadTasks.
            firstLoad = false;
            if (signContractTaskListPTRLV != null) {
                signContractTaskListPTRLV.h();
            }
        }
    }

    /**
     * Passes this fragment as the adapter's OnActionListener, so item actions come back through
     * onAction. Callers check that the list field is non-null first.
     */
    private void setupAdapter() {
        adapter = new BiddingTaskAdapter(tasks, this);
        signContractTaskListPTRLV.setAdapter(adapter);
    }

    private void setListeners() {
        signContractTaskListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter the list view reports, not from tasks by
                // position. Its task id goes under the key "id" to MyTasksDetailActivity.
                int taskId = ((DataEntity) parent.getAdapter()
                        .getItem(position)).getTask().getId();
                Bundle mBundle = new Bundle();
                mBundle.putInt("id", taskId);
                navigator.startActivity(MyTasksDetailActivity.class, mBundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
            }
        });
        signContractTaskListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // Resets the state for a full reload: replace mode, page 1 and the list url.
                refreshing = true;
                currentPage = 1;
                url = ApiConfig.myTasksUrl;
                loadTasks();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // Switches to append mode and advances the page before loading. onFailure reverts
                // this step if the request fails.
                refreshing = false;
                currentPage++;
                loadTasks();
            }
        });
    }

    @Override
    public void onAction(Context context, Object item, int actionId) {
        // Assumes the adapter passes a DataEntity. contractId is stored for every action, but only
        // ACTION_SIGN_CONTRACT starts the registration check.
        DataEntity entity = (DataEntity) item;
        contractId = entity.getContractId();
        switch (actionId) {
            case BiddingTaskAdapter.ACTION_SIGN_CONTRACT:
                checkUserAndOpenContract();
                break;
        }
    }

    /**
     * Checks connectivity and then the stored user id. Either failure shows a message through
     * progressHud.b and sends no request.
     */
    private void checkUserAndOpenContract() {
        String userId = PreferenceUtils.getString(getActivity(), "id");
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            progressHud.b(getString(R.string.text_tasks_error_user_id));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        Logger.t(TAG).d("userId:%s", userId);

        // Authorised with the token field read in initData, not a fresh read from preferences.
        HttpClientHelper.get(ApiConfig.fadadaRegisterUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                          String responseString,
                          Throwable e) {
                Logger.t(TAG).d("onFailure--->code" + String.format("\uFF1A%1$s\n%2$s", statusCode, responseString));
                progressHud.g();
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401://Invalid user token
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(
                                R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(
                                R.string.text_network_info_server_error));
                }
                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                          String responseString) {
                Logger.t(TAG).d("onSuccess--->code" + String.format("\uFF1A%1$s", statusCode));
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        ServerResultEntity serverResultEntity = JSON.parseObject(responseString, ServerResultEntity.class);
                        String type = serverResultEntity.getType();
                        // Matched as a substring, so any type containing "success" opens
                        // OlineSignContractActivity with contractId. Every other type shows the
                        // modify-info dialog.
                        if (type.contains("success")) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("contractId", contractId);
                            navigator.startActivity(OlineSignContractActivity.class, mBundle);
                            transition.transitionPullInRightPushOutLeft(getActivity());
                        } else {
                            showModifyInfoDialog();
                        }
                    } else {
                        progressHud.b(getResources().getString(
                                R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * The confirm button closes the dialog and opens UserInfoActivity. The cancel button only
     * closes the dialog.
     */
    private void showModifyInfoDialog() {
        DialogUtils.showDialog(getActivity(), getString(R.string.text_tasks_tip),
                getString(R.string.text_tasks_hint_modify_info),
                getString(R.string.text_tasks_go_modify),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        navigator.startActivity(UserInfoActivity.class);
                        transition.transitionPullInRightPushOutLeft(getActivity());
                    }
                }, getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Must run after binding, because it dereferences the list field to set the pull-to-refresh
     * and pull-up label strings.
     */
    private void setPullLabels() {
        signContractTaskListPTRLV.a(true, false).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_to_refresh));
        signContractTaskListPTRLV.a(false, true).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the list field to null, which the null checks in the network callbacks
        // and updateView rely on once the view is gone.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // Cancelling an unfinished AsyncTask keeps its onPostExecute from running, so updateView
        // does not touch views that have been destroyed.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
