/*
 * Shows a paged pull-to-refresh list of the user's tasks, fetched with a fixed type value, and
 * lets the user read a billing no-pass reason or send a new billing amount and content. Pages go
 * from requestTaskList to loadTaskList, are parsed off the UI thread in LoadTasksTask, and are
 * merged into taskList. The refresh listeners, HTTP callbacks and task share currentPage,
 * totalCount and isRefreshing. Row actions reach onAction, which records bidsId and actionType and
 * fetches billing details; AcceptanceCheckTask then opens the matching dialog. A successful
 * submission reloads the list from page one.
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
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.AcceptanceCheckEntity;
import com.obsarex.entity.IndexTasksEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 付款申请未通过的任务fragment
 */
public class NoPassRequestOfPaymentTaskFragment extends Fragment implements OnActionListener {

    /**
     * Tag for Logger output, and the message of the RuntimeException that the parse helpers
     * rethrow.
     */
    private static final String LOG_TAG = "NoPassRequestOfPaymentTaskFragment";

    /**
     * Filled by the ViewBinder in onCreateView and set back to null by ButterKnife.unbind in
     * onDestroyView, which is why the later callbacks test it for null.
     */
    @Bind(R.id.ptlv_no_pass_requesting_of_payment_list)
    PullToRefreshListView noPassRequestingOfPaymentListPTRLV;

    private View rootView;
    /**
     * True until the first LoadTasksTask result is shown; while it is true, requestTaskList shows
     * the loading HUD and resets requestUrl.
     */
    private boolean isFirstLoad;
    private SVProgressHUD progressHud;
    private RunningTaskAdapter adapter;
    private ActivityNavigator activityNavigator;
    private ActivityTransitions activityTransition;
    /**
     * The same list instance is handed to every new adapter, so it is cleared and refilled, never
     * replaced.
     */
    private List<IndexTasksEntity.DataEntity> taskList;
    private LoadTasksTask loadTasksTask;
    private String requestUrl;
    /**
     * Read from preferences on each requestTaskList call and reused by requestBillStatus and
     * submitBilling, so those send the token the last list request read.
     */
    private String authToken;
    private AcceptanceCheckTask acceptanceCheckTask;
    /**
     * Set by onAction just before requestBillStatus and read when AcceptanceCheckTask finishes;
     * the value held at that moment decides which dialog opens.
     */
    private int actionType;
    private static final int ACTION_SHOW_REASON = 1;
    private static final int ACTION_REQUEST_AGAIN = 2;
    /**
     * Page sent as currentPage. It starts at 1, is raised before a load-more request, lowered
     * again if that request fails, and overwritten by the page the server reports.
     */
    private int currentPage;
    /**
     * True for loads that replace the list (first load, reset to page one, reload after
     * submission) and false for load-more; showTasks uses it to decide whether to clear taskList
     * and build a new adapter.
     */
    private boolean isRefreshing;
    /**
     * Total from the last parsed response; it is compared with currentPage to choose the list
     * mode.
     */
    private int totalCount;
    /**
     * Bids id of the row acted on last, kept so the resubmit dialog opened later by
     * AcceptanceCheckTask can use it.
     */
    private int bidsId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_no_pass_request_of_payment_task, container, false);
        ButterKnife.bind(this, rootView);
        setupPullLabels();
        initData();
        bindListeners();
        return rootView;
    }

    /**
     * Puts paging at page 1 in replace mode and starts the first load only when a network is
     * available. Otherwise no request is sent, and the list stays empty until a refresh callback
     * requests it.
     */
    private void initData() {
        activityNavigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        activityTransition = new ActivityTransitions();
        isFirstLoad = true;
        isRefreshing = true;
        currentPage = 1;
        taskList = new ArrayList<IndexTasksEntity.DataEntity>();
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            requestTaskList();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Shared entry point for the first load, both refresh callbacks and the reload after
     * submission. It chooses the URL, reads the token, and then either stops on an empty token or
     * hands off to loadTaskList.
     */
    private void requestTaskList() {
        if (isFirstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.myTasksUrl;
        }
        // Fallback so a list request never goes out with an empty URL.
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.myTasksUrl;
        }
        authToken = PreferenceUtils.getString(getActivity(), "user_token", "");
        // An empty token ends the attempt here, and no request is sent.
        if (authToken.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (noPassRequestingOfPaymentListPTRLV != null) {
                noPassRequestingOfPaymentListPTRLV.h();
            }
        } else {
            Logger.t(LOG_TAG).d((Object) ("url: " + requestUrl));
            loadTaskList(authToken);
        }
    }

    /**
     * Sends the fixed type value and the current page, with a Bearer header built from the token
     * passed in.
     */
    private void loadTaskList(String token) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(233));
        params.put("currentPage", currentPage);
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String content, Throwable error) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + content));
                progressHud.g();
                if (noPassRequestingOfPaymentListPTRLV != null) {
                    noPassRequestingOfPaymentListPTRLV.h();
                }
                // A failed load-more steps the page back. For example, page 2 raised to 3 by the
                // load-more callback returns to 2, so the next attempt asks for page 3 again.
                if (!isRefreshing) {
                    currentPage--;
                }
                // Code 0 gets the timeout text. A 401 shows the body's error field, with the token
                // message as the fallback.
                switch (code) {
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(content, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // This check runs after the switch, so for a ConnectTimeoutException error the timeout text is shown
                // after whatever message the code produced.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String content) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                Logger.t(LOG_TAG).json(content);
                // Only status 200 is handled; any other success code returns without touching the
                // HUD or the list.
                if (code != 200) {
                    return;
                }
                // A body accepted as JSON goes to the background parser; any other body is
                // reported as no data.
                if (JsonUtils.isJson(content) && !TextUtils.isEmpty(content)) {
                    parseTaskList(content);
                } else {
                    if (noPassRequestingOfPaymentListPTRLV != null) {
                        noPassRequestingOfPaymentListPTRLV.h();
                    }
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                }
            }
        });
    }

    private void parseTaskList(String jsonString) {
        // The catch covers only creating and starting the AsyncTask. A parse failure inside
        // doInBackground happens on the worker thread and is not caught here.
        try {
            loadTasksTask = new LoadTasksTask();
            loadTasksTask.execute(jsonString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    private void setupAdapter() {
        // Runs on replace loads only, and hands this fragment to the adapter as its
        // OnActionListener. The action codes that onAction switches on are constants of
        // RunningTaskAdapter.
        adapter = new RunningTaskAdapter(taskList, this);
        noPassRequestingOfPaymentListPTRLV.setAdapter(adapter);
    }

    private void bindListeners() {
        noPassRequestingOfPaymentListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent.getAdapter() rather than taskList, so the
                // position matches the adapter the ListView actually holds.
                IndexTasksEntity.DataEntity dataEntity = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);
                int taskId = dataEntity.getTask().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", taskId);
                activityNavigator.startActivity(MyTasksDetailActivity.class, bundle);
            }
        });
        // The two callbacks differ only in paging. a resets to page 1 in replace mode and restores
        // the base URL; b moves to the next page in append mode. Both then go through
        // requestTaskList.
        noPassRequestingOfPaymentListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.myTasksUrl;
                requestTaskList();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                currentPage++;
                requestTaskList();
            }
        });
    }

    @Override
    public void onAction(Context context, Object model, int action) {
        IndexTasksEntity.DataEntity dataEntity = (IndexTasksEntity.DataEntity) model;
        // bidsId and the ids are read before the switch, so every action updates the bidsId field,
        // not only the resubmit action.
        bidsId = dataEntity.getBidsId();
        int taskId = dataEntity.getTask().getId();
        String contractId = dataEntity.getContractId();
        switch (action) {
            case RunningTaskAdapter.ACTION_CHECK_CONTRACT:
                //查看合同
                Bundle bundle = new Bundle();
                bundle.putString("contractId", contractId);
                activityNavigator.startActivity(LookContractTaskActivity.class, bundle);
                activityTransition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case RunningTaskAdapter.ACTION_CHECK_PLAN:
                //查看计划
                Bundle planBundle = new Bundle();
                planBundle.putInt("taskId", taskId);
                planBundle.putInt("bidsId", bidsId);
                activityNavigator.startActivity(LookPlanTaskActivity.class, planBundle);
                activityTransition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case RunningTaskAdapter.ACTION_CHECK_REASON:
                //查看未通过原因
                actionType = ACTION_SHOW_REASON;
                // Both billing actions send the same billStatus value 3; only actionType, read
                // once the response is parsed, tells them apart.
                requestBillStatus(taskId, 3);
                break;
            case RunningTaskAdapter.ACTION_AGAIN_PAYMENT:
                //再次申请付款
                actionType = ACTION_REQUEST_AGAIN;
                requestBillStatus(taskId, 3);
                break;
        }
    }

    /**
     * Fetches one task's details from userTasksUrl with the task id appended (id 15 gives
     * userTasksUrl + "15"), filtered by billStatus. It uses the authToken field, so it depends on
     * an earlier requestTaskList having set that field.
     */
    private void requestBillStatus(int taskId, int billStatus) {
        progressHud.a(getString(R.string.text_message_info_get_loading));
        String url = ApiConfig.userTasksUrl + taskId;
        RequestParams params = new RequestParams();
        params.put("billStatus", billStatus);
        HttpClientHelper.get(url, "Bearer " + authToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String content, Throwable error) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + content));
                progressHud.g();
                // The default label comes before case 0, but the order of labels does not affect
                // matching, so code 0 still gets the timeout text.
                switch (code) {
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_message_info_fail));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                }
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String content) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                Logger.t(LOG_TAG).json(content);
                if (code != 200) {
                    return;
                }
                if (JsonUtils.isJson(content) && !TextUtils.isEmpty(content)) {
                    // Valid JSON goes to AcceptanceCheckTask. Any other body only shows the
                    // failure text, and no dialog opens.
                    parseAcceptanceCheck(content);
                } else {
                    progressHud.b(getResources().getString(R.string.text_message_info_fail));
                }
            }
        });
    }

    private void parseAcceptanceCheck(String jsonString) {
        // As in parseTaskList, the catch covers only starting the task, not the parsing itself.
        try {
            acceptanceCheckTask = new AcceptanceCheckTask();
            acceptanceCheckTask.execute(jsonString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    private void showNoPassReasonDialog(String noPassReason) {
        // Shows the reason text under a title, with one labelled button whose listener only
        // dismisses the dialog.
        DialogUtils.showDialog(getActivity(), getString(R.string.text_tasks_check_the_reason), noPassReason,
                getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null, null);
    }

    /**
     * 再次申请付款对话框
     */
    private void showRequestAgainDialog(final int bidsId, String totalMoney, String payMoney,
                                        String contentDesc, String reason) {
        // bidsId is final so the confirm listener can capture it. It shadows the field, and its
        // value is the one showAcceptance passes in. The old content is pre-filled so the user
        // edits it rather than retyping it.
        View view = View.inflate(getActivity(), R.layout.dialog_request_of_paymet_again, null);
        TextView totalMoneyTV = (TextView) view.findViewById(R.id.tv_request_of_payment_again_tasks_money);
        TextView payMoneyTV = (TextView) view.findViewById(R.id.tv_request_of_payment_again_last_money);
        TextView reasonTV = (TextView) view.findViewById(R.id.et_request_of_payment_again_reason);
        final EditText requestMoney = (EditText) view.findViewById(R.id.et_request_of_payment_again_pay_money);
        final EditText requestContent = (EditText) view.findViewById(R.id.et_request_of_payment_again_apply_for_content);
        totalMoneyTV.setText(String.format(getString(R.string.text_personal_center_money_units), totalMoney));
        payMoneyTV.setText(getString(R.string.text_tasks_request_of_payment_last_money, payMoney));
        reasonTV.setText(reason);
        requestContent.setText(contentDesc);
        DialogUtils.showDialog(getActivity(), getString(R.string.text_tasks_request_of_payment_again), view,
                getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String money = requestMoney.getText().toString();
                        String content = requestContent.getText().toString();
                        // The amount text goes through MoneyUtils.toFen before validation, so the
                        // empty check in validateAndSubmit tests the converted value, not the raw
                        // input.
                        validateAndSubmit(bidsId, MoneyUtils.toFen(money), content);
                    }
                }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 验证数据并提交
     */
    private void validateAndSubmit(int bidsId, String money, String content) {
        // Checks run in order: network, then amount, then content. The first one that fails shows
        // its message and returns, and nothing is sent.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        // 判断付款金额是否输入！
        if (TextUtils.isEmpty(money)) {
            progressHud.b(getString(R.string.text_tasks_hint_pay_money));
            return;
        }
        // 判断申请内容是否输入
        if (TextUtils.isEmpty(content)) {
            progressHud.b(getString(R.string.text_tasks_hint_request_content));
            return;
        }
        submitBilling(bidsId, money, content);
    }

    /**
     * 再次开票
     *
     * @param money   开票金额
     * @param content 申请内容
     */
    private void submitBilling(int bidsId, String money, String content) {
        Logger.t(LOG_TAG).d("bidsId：%s，requestOfPaymentMoney：%s，requestOfContent：%s",
                bidsId, money, content);
        // The body is a JSON object with two keys, amount and content. It is posted to baseUrl
        // followed by the bids id and "/billing"; for example, bids id 42 gives baseUrl +
        // "42/billing".
        Map<String, String> map = new HashMap<String, String>(2);
        map.put("amount", money);
        map.put("content", content);
        StringEntity stringBodyParam = new StringEntity(JSON.toJSONString(map), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        String url = ApiConfig.baseUrl + bidsId + "/billing";
        HttpClientHelper.post(getActivity(), url, "Bearer " + authToken, stringBodyParam,
                "application/json", new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int code, Header[] headers, String content, Throwable error) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + content));
                        // The generic update-failed text is shown before the code-specific one.
                        // For 422, that message is the error field of the JSON body.
                        progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
                        switch (code) {
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 422:
                                progressHud.d(String.valueOf(JSONObject.parseObject(content).getString("error")));
                                break;
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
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
                    public void onSuccess(int code, Header[] headers, String content) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(LOG_TAG).json(content);
                        // The HUD is reset before the status check, so a success callback with a
                        // code other than 200 ends with no message.
                        progressHud.g();
                        if (code != 200) {
                            return;
                        }
                        if (JsonUtils.isJson(content) && !TextUtils.isEmpty(content)) {
                            progressHud.c(getResources().getString(R.string.text_message_info_update_data_success));
                            // After a successful submit, the list is requested again from page 1
                            // and the result replaces the list.
                            isRefreshing = true;
                            currentPage = 1;
                            requestTaskList();
                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
                        }
                    }
                });

    }

    private void setupPullLabels() {
        // Sets pull labels on the objects returned for the argument pairs (true, false) and
        // (false, true), using the pull-to-refresh and pull-up strings respectively. This runs
        // right after binding, before any data arrives.
        noPassRequestingOfPaymentListPTRLV.a(true, false).setPullLabel(getActivity().getString(
                R.string.p2refresh_pull_to_refresh));
        noPassRequestingOfPaymentListPTRLV.a(false, true).setPullLabel(getActivity().getString(
                R.string.p2refresh_pull_up_refresh));
    }

    @Override
    public void onDestroyView() {
        // After unbind the list view field is null, which the callbacks check for. Cancelling the
        // HelperHttp requests and any unfinished AsyncTasks keeps their results from reaching a
        // destroyed view, because a cancelled AsyncTask does not run onPostExecute.
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTasksTask != null && loadTasksTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTasksTask.cancel(true);
            loadTasksTask = null;
        }
        if (acceptanceCheckTask != null && acceptanceCheckTask.getStatus() != AsyncTask.Status.FINISHED) {
            acceptanceCheckTask.cancel(true);
            acceptanceCheckTask = null;
        }
    }

    /**
     * Parses the billing detail JSON on a worker thread. Back on the UI thread, it extracts the
     * fields needed by the dialog that actionType selects.
     */
    private class AcceptanceCheckTask extends AsyncTask<String, Integer, AcceptanceCheckEntity> {

        @Override
        protected AcceptanceCheckEntity doInBackground(String... params) {
            return parseAcceptance(params);
        }

        @Override
        protected void onPostExecute(AcceptanceCheckEntity checkEntity) {
            showAcceptance(checkEntity);
        }

        protected AcceptanceCheckEntity parseAcceptance(String... params) {
            String jsonStr = params[0];
            return JSON.parseObject(jsonStr, AcceptanceCheckEntity.class);
        }

        protected void showAcceptance(AcceptanceCheckEntity checkEntity) {
            super.onPostExecute(checkEntity);
            progressHud.g();
            // Each value falls back to an empty string when ObjectUtils.isEmptyValue judges its
            // parent object empty, so the dialogs always receive a string.
            String totalMoney = ObjectUtils.isEmptyValue(checkEntity.getTaskVo()) ? "" :
                    checkEntity.getTaskVo().getPrice();
            String contentDesc = ObjectUtils.isEmptyValue(checkEntity.getBillingInformationVo()) ? "" :
                    checkEntity.getBillingInformationVo().getContent();
            String noPassReason = ObjectUtils.isEmptyValue(checkEntity.getBillingInformationVo()) ? "" :
                    checkEntity.getBillingInformationVo().getNoPassPaymentReason();
            String billAmount = ObjectUtils.isEmptyValue(checkEntity.getBillingInformationVo()) ? "" :
                    checkEntity.getBillingInformationVo().getAmount();
            // An actionType other than the two constants opens no dialog.
            switch (actionType) {
                case ACTION_SHOW_REASON:
                    showNoPassReasonDialog(noPassReason);
                    break;
                case ACTION_REQUEST_AGAIN:
                    showRequestAgainDialog(bidsId, totalMoney, billAmount, contentDesc, noPassReason);
                    break;
            }
        }
    }

    /**
     * Parses one page of tasks on a worker thread, then merges it into taskList and updates the
     * list mode and adapter on the UI thread.
     */
    private class LoadTasksTask extends AsyncTask<String, Integer, List<IndexTasksEntity.DataEntity>> {

        @Override
        protected List<IndexTasksEntity.DataEntity> doInBackground(String... params) {
            return parseTasks(params);
        }

        @Override
        protected void onPostExecute(List<IndexTasksEntity.DataEntity> dataEntityList) {
            showTasks(dataEntityList);
        }

        protected List<IndexTasksEntity.DataEntity> parseTasks(String... params) {
            String jsonString = params[0];
            IndexTasksEntity tasksResponse = JSON.parseObject(jsonString, IndexTasksEntity.class);
            List<IndexTasksEntity.DataEntity> dataEntityList = tasksResponse.getData();
            // Runs on the worker thread and overwrites the shared currentPage and totalCount with
            // the server's values before the UI-thread step reads them.
            currentPage = tasksResponse.getCurrentPage();
            totalCount = tasksResponse.getTotal();
            // The returned list is only this page. It is appended to taskList on the UI thread.
            return dataEntityList;
        }

        protected void showTasks(List<IndexTasksEntity.DataEntity> dataEntityList) {
            super.onPostExecute(dataEntityList);
            // Rows are appended to the shared taskList. It is cleared here only when isRefreshing
            // is set, so load-more pages accumulate after the earlier ones.
            if (isRefreshing) {
                taskList.clear();
            }
            for (int i = 0; i < dataEntityList.size(); i++) {
                taskList.add(dataEntityList.get(i));
            }
            progressHud.g();
            // Because the check uses the whole accumulated taskList, the no-data message appears only
            // when nothing has been loaded at all. getActivity is checked first because
            // getResources needs an attached fragment.
            if (taskList.size() <= 0) {
                if (getActivity() != null) {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                }
            }
            // Example: reported page 2 with total 5 gives 2 < 5, so the mode is BOTH; page 5 with
            // total 5 leaves PULL_FROM_START only.
            if (currentPage < totalCount) {
                if (noPassRequestingOfPaymentListPTRLV != null) {
                    noPassRequestingOfPaymentListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (noPassRequestingOfPaymentListPTRLV != null) {
                    //数据全部加载完毕，则只允许下拉刷新
                    noPassRequestingOfPaymentListPTRLV.h();
                    noPassRequestingOfPaymentListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            // Replace loads build a new adapter over taskList. Appends only notify the existing
            // adapter; if none exists yet, the added rows wait for the next replace load.
            if (isRefreshing) {
                if (noPassRequestingOfPaymentListPTRLV != null) {
                    setupAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Cleared after the first shown result, so later requestTaskList calls skip the
            // loading HUD and keep requestUrl unless it is empty.
            isFirstLoad = false;
            if (noPassRequestingOfPaymentListPTRLV != null) {
                noPassRequestingOfPaymentListPTRLV.h();
            }
        }
    }
}
