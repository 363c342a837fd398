/*
 * Shows the settlement of a task bill and lets the user accept or reject it. On creation it reads
 * taskId, billStatus and type from the intent extras. When a network and a stored user token are
 * available, it issues a GET for the task. A successful JSON body is parsed into an
 * AcceptanceCheckEntity on a background AsyncTask and rendered into the bound views; rendering
 * also records bidsId and billId. The agree and disagree buttons put those IDs into a PUT URL
 * along with the typed reason, and a successful PUT posts a RefreshEvent on the default EventBus.
 */
package com.obsarex.client.task;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.AcceptanceCheckEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AcceptanceCheckActivity extends BaseActivity {

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.tv_acceptance_check_expenses)
    TextView expensesTV;
    @Bind(R.id.tv_acceptance_check_actual_settlement)
    TextView actualSettlementTV;
    @Bind(R.id.tv_acceptance_check_settlement_remark)
    TextView settlementRemarkTV;
    @Bind(R.id.et_acceptance_check_disagree_reason)
    EditText disagreeReasonET;
    @Bind(R.id.btn_acceptance_check_agree)
    Button agreeBtn;
    @Bind(R.id.btn_acceptance_check_disagree)
    Button disagreeBtn;

    /**
     * Of these, 4 and 5 are sent as the bill status on reject and accept, and 6 and 7 are compared
     * with the type extra to choose the refresh event code.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;
    public static final int STATE_SEVEN = 7;

    private static final String TAG = "AcceptanceCheckActivity";

    private ActivityTransitions transition;
    private ActivityCollector activityCollector;
    private SVProgressHUD progressHud;
    /**
     * Kept so onDestroy can cancel a parse that is still running when the screen closes.
     */
    private LoadBillingTask loadTask;

    private String token;
    private int taskId;
    /**
     * Null until showEntity finds billing information in the parsed response; both are placed in
     * the submit URL.
     */
    private Long bidsId, billId;
    private int billStatus;
    private String disagreeReason;
    /**
     * Read from the "type" extra and only compared with STATE_SIX and STATE_SEVEN after a
     * successful submit.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_acceptance_check);
        // Views must be bound before init, which sets images and text on the header views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_tasks_make_sure_the_payment);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        // Falls back to an empty string, which loadData treats as having no token and then sends
        // no request.
        token = PreferenceUtils.getString(this, "user_token", "");

        Bundle bundle = getIntent().getExtras();
        // Without extras the header is still set up but nothing is loaded, and taskId stays 0.
        if (ObjectUtils.isEmptyValue(bundle)) {
            return;
        }
        // Missing keys default to -1; billStatus is passed unchanged as the GET query parameter.
        taskId = bundle.getInt("taskId", -1);
        billStatus = bundle.getInt("billStatus", -1);
        type = bundle.getInt("type", -1);

        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void loadData() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        if (TextUtils.isEmpty(token)) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            Logger.t(TAG).d("url: " + ApiConfig.userTasksUrl);
            fetchBillStatus(token, billStatus);
        }
    }

    private void fetchBillStatus(String token, int status) {
        // The task ID is appended directly to userTasksUrl, whereas the submit URL inserts a slash
        // before it.
        String api = ApiConfig.userTasksUrl + taskId;
        RequestParams params = new RequestParams();
        params.put("billStatus", status);
        HttpClientHelper.get(api, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String content, Throwable t) {
                Logger.t(TAG).d("onFailure--->code：" + code + "\n" + content);
                progressHud.g();
                // Only codes 0, 401 and 500 get a message here; any other failure code is only
                // logged.
                switch (code) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        // Reads the "error" field of the response body through JsonUtils.fieldOf,
                        // passing the token message as its fallback.
                        progressHud.d(JsonUtils.fieldOf(content, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked after the switch, so a connect timeout also gets the timeout message
                // whatever code came with it.
                if (t instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(TAG).d("onSuccess--->code：" + code + "\njson: " + json);
                Logger.t(TAG).json(json);
                // Responses other than 200 that reach onSuccess are logged and otherwise ignored.
                if (code == 200) {
                    // Bodies that are empty or not JSON skip parsing entirely.
                    if (!JsonUtils.isJson(json) || TextUtils.isEmpty(json)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        //解析json字符串
                        startParseTask(json);
                    }
                }
            }
        });
    }

    private void startParseTask(String json) {
        try {
            // A new task is created for each response, since an AsyncTask instance can be executed
            // only once.
            loadTask = new LoadBillingTask();
            //开始异步任务
            loadTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            // A failure to start the task is shown and then rethrown, so it propagates out of the
            // response callback.
            throw new RuntimeException(TAG, e);
        }
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_acceptance_check_agree, R.id.btn_acceptance_check_disagree})
    public void onClick(View v) {
        // The reason is read on every click, back included, so it holds the current text of the
        // edit field when a submit starts.
        disagreeReason = disagreeReasonET.getText().toString();
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_acceptance_check_disagree://不接受
                // Rejecting sends status 4 and accepting sends status 5; both carry the same typed
                // reason.
                submitCheck(taskId, bidsId, billId, disagreeReason, STATE_FOUR);
                break;
            case R.id.btn_acceptance_check_agree://接受
                submitCheck(taskId, bidsId, billId, disagreeReason, STATE_FIVE);
                break;
            default:
                break;
        }
    }

    private void submitCheck(final int taskId, final Long bidsId, final Long billingId, final String disagreeReason, final int status) {
        // Checked before anything else, so no request is built while offline.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        progressHud.b(getString(R.string.text_message_info_update_data));

        // For taskId 12, bidsId 34 and billingId 56 the path appended to userTasksUrl is
        // /12/bids/34/bills/56; the two IDs come from the last rendered response.
        String url = String.format(ApiConfig.userTasksUrl + "/%s/bids/%s/bills/%s", taskId, bidsId, billingId);

        // Capacity 2 matches the two fields of the request body.
        Map<String, Object> params = new HashMap<>(2);
        params.put("status", status);
        params.put("noPassSettlementReason", disagreeReason);

        // The map is serialized by fastjson into a JSON body holding the status number and the
        // reason text, sent as application/json.
        StringEntity entity = new StringEntity(JSON.toJSONString(params), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        HttpClientHelper.put(this, url, "Bearer " + token, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String content, Throwable t) {
                Logger.t(TAG).d("onFailure--->code：" + code);
                Logger.t(TAG).json(content);
                // Every failure code gets a message: 0 the timeout text, 422 the server's error
                // field with the server error text as fallback, and any other code the generic
                // server error.
                switch (code) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(content, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (t instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(TAG).d("onSuccess--->code：" + code + "\njson: " + json);
                Logger.t(TAG).json(json);
                // Only 200 counts as success; the refresh event gets code 23 for type 6, 24 for
                // type 7, and no code for any other type.
                if (code == 200) {
                    progressHud.b(getString(R.string.text_message_info_update_data_success));
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setRefresh(true);
                    if (type == STATE_SIX) {
                        refreshEvent.setCode(23);
                    } else if (type == STATE_SEVEN) {
                        refreshEvent.setCode(24);
                    }
                    EventBus.getDefault().post(refreshEvent);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        // Only back is consumed; it finishes with the same transition as the header button.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics records the time this screen is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Pending HTTP requests are cancelled so their callbacks do not update a destroyed screen.
        HttpClientHelper.cancelAllRequests();
        // A finished task needs no cancel; cancelling a running one makes AsyncTask skip
        // onPostExecute, so showEntity does not run after the views are unbound.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (activityCollector != null) {
            // Undoes the registration made in init.
            activityCollector.removeActivity(this);
        }
    }

    /**
     * 解析并显示数据
     */
    private class LoadBillingTask extends AsyncTask<String, Integer, AcceptanceCheckEntity> {

        /**
         * Runs off the main thread, keeping JSON parsing away from the UI.
         */
        @Override
        protected AcceptanceCheckEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        /**
         * Runs on the main thread, where the views may be touched.
         */
        @Override
        protected void onPostExecute(AcceptanceCheckEntity aEntity) {
            showEntity(aEntity);
        }

        protected AcceptanceCheckEntity parseEntity(String... aJson) throws JSONException {
            // A task cancelled before parsing returns null, which showEntity ignores.
            if (isCancelled())
                return null;

            // Only the first string is parsed; fastjson throws JSONException when the body does
            // not match.
            return JSON.parseObject(aJson[0], AcceptanceCheckEntity.class);
        }

        /**
         * 填充数据
         */
        protected void showEntity(AcceptanceCheckEntity entity) {
            super.onPostExecute(entity);
            progressHud.g();
            if (entity == null) return;

            // Each view is null-checked because unbind clears these fields in onDestroy.
            if (expensesTV != null) {//酬金
                expensesTV.setText(getString(R.string.text_my_tasks_label_expenses, entity.getTaskVo().getPrice()));
            }

            // When billing information is absent, bidsId and billId stay null and only the fee
            // line is filled.
            if (!ObjectUtils.isEmptyValue(entity.getBillingInformationVo())) {//结算信息
                bidsId = entity.getBillingInformationVo().getBidsId();
                billId = entity.getBillingInformationVo().getId();

                if (settlementRemarkTV != null) {//结算说明
                    settlementRemarkTV.setVisibility(View.VISIBLE);
                    settlementRemarkTV.setText(getString(R.string.text_my_tasks_label_settlement_remark, entity.getBillingInformationVo().getSettleRemark()));
                }

                if (actualSettlementTV != null) {//实际结算
                    actualSettlementTV.setText(getString(R.string.text_my_tasks_label_actual_settlement, entity.getBillingInformationVo().getSettleAmount()));
                }

                if (disagreeReasonET != null) {//不同意结算
                    // Prefills the edit field with the rejection reason already stored on the
                    // bill.
                    disagreeReasonET.setText(ObjectUtils.toSafeString(entity.getBillingInformationVo().getNoPassSettlementReason()));
                }
            }
        }
    }

}
