/*
 * Shows a paged pull-to-refresh list of the user's tasks, fetched from ApiConfig.myTasksUrl with
 * the stored bearer token, and lets the user open a task, view its contract or plan, or request a
 * payment. onCreateView binds the view and calls initData, which starts loadData. fetchTasks then
 * runs the GET request. A 200 JSON reply is parsed by PassTaskListLoader off the UI thread, merged
 * into tasks, and shown through RunningTaskAdapter. The refreshing flag and currentPage are shared
 * by the pull listeners, the request callbacks and the loader, and together they decide whether a
 * page replaces the list or extends it. A successful billing POST reloads page 1.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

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
import com.obsarex.adapter.RunningTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.LookContractTaskActivity;
import com.obsarex.client.task.LookPlanTaskActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.MoneyUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.IndexTasksEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassAcceptanceTaskFragment extends Fragment implements OnActionListener {

    private static final String TAG = "PassAcceptanceTaskFragment";
    /**
     * Set by the generated binder in onCreateView and cleared by ButterKnife.unbind in
     * onDestroyView, which is why the network and loader callbacks check it for null before using
     * it.
     */
    @Bind(R.id.ptlv_acceptance_pass_list)
    PullToRefreshListView acceptancePassListPTRLV;
    private SVProgressHUD progressHud;
    private ActivityNavigator activityNavigator;
    private ActivityTransitions transition;
    /**
     * Page sent as currentPage in the next list request. It starts at 1, is raised by a pull-up,
     * is reset to 1 on refresh, and is overwritten with the page the server reports after parsing.
     */
    private int currentPage;
    /**
     * Taken from the reply's total field; updateList compares currentPage against it to decide
     * whether pulling up for more stays enabled.
     */
    private int totalCount;
    private View rootView;
    /**
     * Rows shown by the adapter. This same list instance is handed to RunningTaskAdapter, so the
     * loader changes it in place before the list is redrawn.
     */
    private List<IndexTasksEntity.DataEntity> tasks;
    /**
     * True when the next result should replace the list (first load, pull-down, after billing),
     * false for a pull-up page that is appended.
     */
    private boolean refreshing;
    /**
     * True until the first result reaches updateList; while it is set, loadData forces the URL to
     * the task list endpoint.
     */
    private boolean firstLoad;
    /**
     * Latest parse task, kept so onDestroyView can cancel it if it is still running.
     */
    private PassTaskListLoader loadTask;
    private String requestUrl;
    /**
     * Read from preferences on each loadData call and reused as the bearer credential by
     * submitBilling.
     */
    private String token;
    private RunningTaskAdapter taskAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pass_acceptance, container, false);
        ButterKnife.bind(this, rootView);
        // setPullLabels and setListeners both use the bound list, so they must run after
        // ButterKnife.bind.
        setPullLabels();
        initData();
        setListeners();
        return rootView;
    }

    private void initData() {
        this.activityNavigator = new ActivityNavigator(getActivity());
        this.progressHud = new SVProgressHUD(getActivity());
        this.transition = new ActivityTransitions();
        firstLoad = true;
        refreshing = true;
        currentPage = 1;
        tasks = new ArrayList<>();
        // With no network no request is made, and the list stays empty until the user pulls to
        // refresh.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void loadData() {
        // On the first load the request URL is forced to the task list endpoint; any later call
        // falls back to that endpoint when the URL is empty.
        if (firstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.myTasksUrl;
        }
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }
        // The token is stored under user_token with an empty default, so a missing token takes the
        // branch below and no request is sent.
        token = PreferenceUtils.getString(getActivity(), "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (acceptancePassListPTRLV != null) {
                acceptancePassListPTRLV.h();
            }
        } else {
            Logger.t(TAG).d((Object) ("url: " + requestUrl));
            fetchTasks(token);
        }
    }

    private void fetchTasks(String token) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(222));
        // currentPage is the 1-based page to fetch and is sent as a query value next to type.
        params.put("currentPage", currentPage);
        HttpClientHelper.get(requestUrl, "Bearer " + token,
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                        progressHud.g();
                        if (acceptancePassListPTRLV != null) {
                            acceptancePassListPTRLV.h();
                        }
                        // A failed pull-up undoes its page increment so the next pull asks for the
                        // same page again. For example, page 2 raised to 3 fails and drops back to
                        // 2. A failed refresh keeps page 1.
                        if (!refreshing) {
                            currentPage--;
                        }
                        switch (statusCode) {
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            // For 401 the reply's error field is shown when present, otherwise the
                            // token message; 500 and every other code show the same server error
                            // text.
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
                        if (error instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                        Logger.t(TAG).json(response);
                        // Only status 200 is handled. A reply that is empty or is not JSON ends
                        // with the no-data message instead of being parsed.
                        if (statusCode == 200) {
                            if (!JsonUtils.isJson(response) || TextUtils.isEmpty(response)) {
                                if (acceptancePassListPTRLV != null) {
                                    acceptancePassListPTRLV.h();
                                }
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            } else {
                                parseTaskList(response);
                            }

                        }
                    }
                });
    }

    private void parseTaskList(String response) {
        try {
            // A new loader is created for each response because an AsyncTask instance can be
            // executed only once.
            loadTask = new PassTaskListLoader();
            loadTask.execute(response);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    private void setupAdapter() {
        // Each refresh sets a fresh adapter over the shared tasks list, while pull-up pages reuse
        // the existing one through notifyDataSetChanged. The fragment is passed as the
        // OnActionListener that receives row actions.
        taskAdapter = new RunningTaskAdapter(tasks, this);
        acceptancePassListPTRLV.setAdapter(taskAdapter);
    }

    private void setListeners() {
        acceptancePassListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is read back from the list's adapter, and its task id is passed
                // to the detail screen under the key id.
                IndexTasksEntity.DataEntity item = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);
                int taskId = item.getTask().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", taskId);
                activityNavigator.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });
        acceptancePassListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1 and marks the result to replace the list.
                refreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.myTasksUrl;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up requests the following page, which is appended when it arrives; after
                // page 1, for example, currentPage becomes 2.
                refreshing = false;
                currentPage++;
                loadData();
            }
        });
    }

    @Override
    public void onAction(Context context, Object item, int action) {
        // item is the row passed by RunningTaskAdapter, cast to a task entry. All ids are read
        // before the switch, and an action code not listed here does nothing.
        IndexTasksEntity.DataEntity data = (IndexTasksEntity.DataEntity) item;
        int tasksId = data.getTask().getId();
        int bidsId = data.getBidsId();
        String contractId = data.getContractId();
        String price = data.getTask().getPrice();
        switch (action) {
            case RunningTaskAdapter.ACTION_CHECK_CONTRACT:
                Bundle bundle = new Bundle();
                bundle.putString("contractId", contractId);
                activityNavigator.startActivity(LookContractTaskActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case RunningTaskAdapter.ACTION_REQUEST_PAYMENT:
                // String.valueOf turns a null price into the text null for the dialog.
                showPaymentDialog(tasksId, bidsId, String.valueOf(price));
                break;
            case RunningTaskAdapter.ACTION_CHECK_PLAN:
                Bundle lookBundle = new Bundle();
                lookBundle.putInt("taskId", tasksId);
                lookBundle.putInt("bidsId", bidsId);
                activityNavigator.startActivity(LookPlanTaskActivity.class, lookBundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
        }
    }

    private void submitBilling(int tasksId, int bidsId, String requestOfPaymentMoney, String requestOfContent) {
        Logger.t(TAG).d("tasksId：%s，bidsId：%s，requestOfPaymentMoney：%s，requestOfContent：%s",
                tasksId, bidsId, requestOfPaymentMoney, requestOfContent);
        // 发送数据
        Map<String, Object> jsonBodyMap = new HashMap<>(2);
        jsonBodyMap.put("amount", requestOfPaymentMoney);
        jsonBodyMap.put("content", requestOfContent);
        // The body is a JSON object with the string fields amount and content, sent with the JSON
        // content type.
        StringEntity httpEntity = new StringEntity(JSON.toJSONString(jsonBodyMap), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        // The bid id is appended directly to baseUrl, so bidsId 42 gives baseUrl followed by
        // 42/billing.
        String url = ApiConfig.baseUrl + bidsId + "/billing";

        // Uses the token cached by the last loadData call, not a fresh read from preferences.
        HttpClientHelper.post(getActivity(), url, "Bearer " + token, httpEntity, "application/json", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    // For 422 the reply is parsed as JSON and its error field is shown.
                    case 422:
                        JSONObject subMsg = JSONObject.parseObject(responseString);
                        progressHud.d(String.valueOf(subMsg.getString("error")));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(response);
                progressHud.g();
                // A 200 JSON reply is reported as success and reloads page 1 as a refresh,
                // replacing the current rows.
                if (statusCode == 200) {
                    if (!JsonUtils.isJson(response) || TextUtils.isEmpty(response)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
                    } else {
                        progressHud.c(getResources().getString(R.string.text_message_info_update_data_success));
                        refreshing = true;
                        currentPage = 1;
                        loadData();
                    }
                }
            }
        });
    }

    private void showPaymentDialog(final int tasksId, final int bidsId, String price) {
        final View dialogView = View.inflate(getActivity(), R.layout.dialog_request_of_payment, null);
        final EditText payMoneyEdit = (EditText) dialogView.findViewById(R.id.et_request_of_payment_pay_money);
        final EditText payContentEdit = (EditText) dialogView.findViewById(R.id.et_request_of_payment_apply_for_content);
        TextView payMoney = (TextView) dialogView.findViewById(R.id.tv_request_of_payment_tasks_money);
        // The task price is shown through the money-units format string; the amount the user types
        // is passed through MoneyUtils.toFen before submitBilling sends it.
        payMoney.setText(String.format(getString(R.string.text_personal_center_money_units), price));

        DialogUtils.showDialog(getActivity(), getString(R.string.text_tasks_request_of_payment),
                dialogView, getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the values are read; the EditText
                        // references remain usable because they were taken from dialogView.
                        dialog.dismiss();
                        String requestOfPaymentMoney = payMoneyEdit.getText().toString();
                        String requestOfContent = payContentEdit.getText().toString();
                        submitBilling(tasksId, bidsId,
                                MoneyUtils.toFen(requestOfPaymentMoney), requestOfContent);
                    }
                }, getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void setPullLabels() {
        // Setup Pull Labels
        acceptancePassListPTRLV.a(true, false).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_to_refresh));
        acceptancePassListPTRLV.a(false, true).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the list field that the callbacks above check for. After that,
        // HttpClientHelper.cancelAllRequests is called, and an unfinished loader is cancelled and
        // dropped.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Turns one JSON reply into task rows: the rows come from doInBackground, and onPostExecute
     * merges them into tasks on the UI thread before handing off to updateList.
     */
    private class PassTaskListLoader extends AsyncTask<String, Integer, List<IndexTasksEntity.DataEntity>> {

        @Override
        protected List<IndexTasksEntity.DataEntity> doInBackground(String... params) {
            return parseResponse(params);
        }

        @Override
        protected void onPostExecute(List<IndexTasksEntity.DataEntity> dataEntities) {
            // A refresh drops the old rows, so page 1 replaces the list. A pull up appends to it.
            if (refreshing) {
                tasks.clear();
            }
            tasks.addAll(dataEntities);
            updateList(tasks);
        }

        /**
         * 解析数据响应数据
         */
        protected List<IndexTasksEntity.DataEntity> parseResponse(String... params) {
            // Rows are parsed here, on the worker thread, and added to tasks in onPostExecute.
            IndexTasksEntity indexTasksEntity = JSON.parseObject(params[0], IndexTasksEntity.class);
            List<IndexTasksEntity.DataEntity> dataList = indexTasksEntity.getData();
            // currentPage and totalCount are taken from the reply here, replacing the values the
            // request was built from.
            currentPage = indexTasksEntity.getCurrentPage();
            totalCount = indexTasksEntity.getTotal();
            return dataList;
        }


        /**
         * 刷新列表
         */
        protected void updateList(List<IndexTasksEntity.DataEntity> list) {
            super.onPostExecute(list);
            progressHud.g();
            // The no-data message depends on the whole list being empty, so an empty pull-up page
            // after existing rows shows no message.
            if (list.size() <= 0 && getActivity() != null) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }
            // While currentPage is below totalCount both pull directions stay enabled; otherwise
            // only pull-down remains. For example, currentPage 3 with totalCount 3 disables
            // pull-up.
            if (currentPage < totalCount) {
                if (acceptancePassListPTRLV != null) {
                    acceptancePassListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (acceptancePassListPTRLV != null) {
                    acceptancePassListPTRLV.h();
                    acceptancePassListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            if (refreshing) {
                if (acceptancePassListPTRLV != null) {
                    setupAdapter();
                }
            } else {
                if (taskAdapter != null) {
                    taskAdapter.notifyDataSetChanged();
                }
            }
            // From here on, loadData no longer forces the URL.
            firstLoad = false;
            if (acceptancePassListPTRLV != null) {
                acceptancePassListPTRLV.h();
            }
        }
    }
}
