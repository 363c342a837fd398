/*
 * Fetches and lists the plan entries of one bid. onCreate binds views, reads the saved user token
 * and the "taskId" and "bidsId" extras, and, when the network is up and a token exists, sends a
 * GET carrying bidsId. A 200 response with a JSON body clears planList and hands the body to
 * PlanParseTask, which parses it off the main thread and appends the result to planList, the same
 * list the RecyclerView's adapter shows. Failures map the status code to a HUD message. onDestroy
 * calls HttpClientHelper.cancelAllRequests and cancels an unfinished parse.
 */
package com.obsarex.client.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.SubmitPlanAdapter2;
import com.obsarex.client.R;
import com.obsarex.entity.HoldPlanEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：任务计划查看界面
 */

public class LookPlanTaskActivity extends Activity {
    private static final String logTag = "LookPlanTaskActivity";
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTV;
    @Bind(R.id.btn_right_button_action)
    Button actionBtn;
    @Bind(R.id.rv_look_plan_list)
    RecyclerView lookPlanListRV;

    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    private SVProgressHUD progressHud;
    private String userToken;

    private SubmitPlanAdapter2 planAdapter;
    private PlanParseTask parseTask;

    /**
     * Both default to -1 when the extra is missing; only bidsId is sent with the request.
     */
    private int bidsId;
    private int taskId;

    /**
     * Shared with planAdapter: setupRecyclerView hands this same list to the adapter, so changes
     * here show after notifyDataSetChanged.
     */
    private List<HoldPlanEntity> planList;

    private void initData() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        progressHud = new SVProgressHUD(this);
        transition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_tasks_check_plan);
        actionBtn.setText(null);
        // A missing token defaults to the empty string, which loadPlans treats as no token, so no
        // request is sent.
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // Created before the bundle check so planList is non-null even on the early return, which
        // setupRecyclerView relies on.
        planList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (null == bundle)
            return;

        taskId = bundle.getInt("taskId", -1);
        bidsId = bundle.getInt("bidsId", -1);
        // Without a network the error text goes to the HUD and no request is made; the list stays
        // empty.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadPlans();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void loadPlans() {
        // The loading text goes to the HUD before the token check, so with an empty token it is
        // followed by the token message and nothing is requested.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
        requestPlans(userToken, bidsId);
    }

    /**
     * Sends bidsId as a query parameter with the token prefixed by "Bearer "; the handler's
     * callbacks come back on the main thread, where they update the HUD and the list.
     */
    private void requestPlans(String token, int bidsId) {
        final RequestParams requestParams = new RequestParams();
        requestParams.put("bidsId", bidsId);
        HttpClientHelper.get(ApiConfig.taskScheduleListUrl
                , "Bearer " + token
                , requestParams,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(logTag).d("onFailure--->code：" + statusCode + "\n" + responseString);
                        progressHud.g();
                        // Status 0 is treated as a timeout. A 422 JSON body's "error" field is shown.
                        // Every other code, or a 422 body that is not JSON, shows the generic server error.
                        switch (statusCode) {
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 422:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        // This runs after the switch, so a connect timeout passes the timeout text
                        // to the HUD in addition to whatever the switch chose.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    // Only status 200 is acted on; any other success code is logged and ignored.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Logger.t(logTag).d("onSuccess--->code：" + statusCode);
                        Logger.t(logTag).json(responseString);
                        // 请求成功
                        if (statusCode == 200) {
                            // An empty or non-JSON body leaves the current list untouched and
                            // reports no data.
                            if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                                if (planList != null) {
                                    // Clearing first makes the parsed result replace the old
                                    // entries rather than append to them.
                                    planList.clear();
                                    planAdapter.notifyDataSetChanged();
                                }
                                parsePlanJson(responseString);
                            } else
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        }
                    }
                });
    }

    /**
     * A fresh PlanParseTask is made on each call because an AsyncTask instance can run only once;
     * a failure to start it is reported, then rethrown wrapped in a RuntimeException with logTag
     * as its message.
     */
    private void parsePlanJson(String responseString) {
        try {
            parseTask = new PlanParseTask();
            parseTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(logTag, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_plan_task);
        ButterKnife.bind(this);
        // initData runs before setupRecyclerView, so the adapter does not exist yet while the
        // request is sent; the response is handled later on the main thread, after onCreate has
        // returned.
        initData();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        planAdapter = new SubmitPlanAdapter2(planList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lookPlanListRV.setLayoutManager(layoutManager);
        lookPlanListRV.setAdapter(planAdapter);
    }

    /**
     * Parsing runs in doInBackground on a worker thread; onPostExecute then runs showPlans on the
     * main thread, the only place planList gains entries.
     */
    private class PlanParseTask extends AsyncTask<String, Void, List<HoldPlanEntity>> {

        @Override
        protected List<HoldPlanEntity> doInBackground(String... strings) {
            return parsePlans(strings);
        }

        @Override
        protected void onPostExecute(List<HoldPlanEntity> parasList) {
            showPlans(parasList);
        }

        protected List<HoldPlanEntity> parsePlans(String... strings) {
            // A task cancelled before it starts parsing returns null without reading the body.
            if (isCancelled()) {
                return null;
            }
            // Only the first argument is parsed, as a JSON array of HoldPlanEntity objects.
            String planJson = strings[0];
            return JSON.parseArray(planJson, HoldPlanEntity.class);
        }

        protected void showPlans(List<HoldPlanEntity> holdPlanList) {
            super.onPostExecute(holdPlanList);
            // progressHud.g is called first; then a non-empty result is appended to planList and
            // shown, while a null or empty one reports no data.
            progressHud.g();
            if (!ObjectUtils.isEmptyValue(holdPlanList)) {
                if (holdPlanList.size() > 0) {
                    planList.addAll(holdPlanList);
                    if (null != planAdapter)
                        planAdapter.notifyDataSetChanged();
                } else {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                }

            } else
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
        }
    }

    @OnClick(R.id.imgBtn_right_button_reorder)
    public void onClick() {
        finish();
        transition.transitionPullInLeftPushOutRight(this);
    }

    /**
     * 键盘监听事件。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed; it finishes with the same transition as the header button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        HttpClientHelper.cancelAllRequests();
        // Cancellation is skipped once the task has finished; cancel(true) also makes AsyncTask
        // call onCancelled instead of onPostExecute, so showPlans never runs against this
        // destroyed activity.
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
        // The null check covers destruction before initData has registered this activity.
        if (activityCollector != null)
            activityCollector.removeActivity(this);
    }
}
