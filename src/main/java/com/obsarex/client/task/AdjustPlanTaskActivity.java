/*
 * Shows the plans submitted for one bid and lets the user edit or delete them, add a plan, or ask
 * to finish the adjustment. onCreate binds the views, registers on EventBus, reads taskId and
 * bidsId from the intent and then fetches the plan list with the stored token. The JSON array is
 * parsed on a background AsyncTask and appended, reversed, to planList, which the RecyclerView
 * adapter shares. A successful delete and a matching refresh event both reload the whole list. The
 * popup menu opens the add screen or sends a PUT that completes the adjustment for the bid.
 */
package com.obsarex.client.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.SubmitPlanAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PopupHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.HoldPlanEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 调整计划
 */

public class AdjustPlanTaskActivity extends BaseActivity implements OnActionListener {
    /**
     * Used as the logger tag and as the message of the RuntimeException thrown in parsePlansAsync.
     */
    private static final String TAG = "AdjustPlanTaskActivity";
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton optionImgBtn;
    @Bind(R.id.rv_adjust_plan_list)
    RecyclerView adjustPlanListRV;

    private ActivityTransitions transition;
    private ActivityCollector activityTracker;
    private ActivityNavigator navigator;
    private SVProgressHUD progressHud;
    /**
     * Set in initData only when the intent has extras; otherwise it stays null and loadPlans shows
     * the missing-token message.
     */
    private String userToken;
    private int taskId; // 任务 id
    private int bidsId; // 竞标id

    /**
     * The same instance is handed to the adapter in setupRecyclerView, so it is cleared and
     * refilled in place and never replaced; every change is followed by notifyDataSetChanged.
     */
    private List<HoldPlanEntity> planList;
    private SubmitPlanAdapter adapter;
    /**
     * Holds the latest parse task so onDestroy can cancel it if it is still running.
     */
    private LoadPlansTask loadTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_adjust_plan_task);
        // Binding must come before initData, which sets the header views' icons and title.
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; while registered, onAdjustPlanEvent receives
        // refresh events.
        EventBus.getDefault().register(this);

        // 2,初始化数据
        initData();

        // 3，initRecyclerView
        setupRecyclerView();

    }

    /**
     * Description: 初始化数据
     */
    private void initData() {
        // 1，记录到集合,方便管理
        activityTracker = ActivityCollector.getInstance();
        // Pairs with removeActivity in onDestroy.
        activityTracker.addActivity(this);

        // 2, 初始化Activity转场效果
        navigator = new ActivityNavigator(this);
        progressHud = new SVProgressHUD(this);
        transition = new ActivityTransitions();

        // 3,拆分Toolbar
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_tasks_ajust_plan);
        optionImgBtn.setImageResource(R.drawable.ic_more_vert_white_24dp);

        // 4,init data
        planList = new ArrayList<>();

        // Without extras the method returns here: taskId and bidsId stay 0, no token is read and
        // no plans are requested.
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            return;
        }

        // -1 is used only when extras exist but the key is missing.
        taskId = extras.getInt("taskId", -1);
        bidsId = extras.getInt("bidsId", -1);

        // Falls back to an empty string when no token is stored, which loadPlans treats as
        // missing.
        userToken = PreferenceUtils.getString(this, "user_token", "");

        // init Network
        if (NetworkUtils2.isNetworkAvailable(this)) {
            // Network availability is checked only on this first load; later reloads through
            // loadPlans skip the check.
            loadPlans();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }

    }

    /**
     * Description: 加载计划数据
     */
    private void loadPlans() {

        // progressHud.a runs before the token check, so with an empty token the progressHud.b
        // message follows it.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }

        // call api request the plans
        requestPlans(userToken);

    }

    /**
     * Description: 请求计划列表
     */
    private void requestPlans(String userToken) {

        RequestParams params = new RequestParams();
        // bidsId is the only query parameter; the token is passed separately with a Bearer prefix.
        params.put("bidsId", bidsId);

        // init request
        HttpClientHelper.get(ApiConfig.taskScheduleListUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseBody);

                // progressHud.g runs before any status-specific message.
                progressHud.g();

                switch (statusCode) {
                    // Status 0 comes with no HTTP response and is shown as a timeout.
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        // For 422 the body is read as a JSON object and its error field is shown;
                        // String.valueOf turns a missing field into the text "null".
                        JSONObject jsonObject = JSONObject.parseObject(responseBody);
                        String info = String.valueOf(jsonObject.getString("error"));
                        progressHud.d(info);
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // A connect timeout adds the timeout message after the status-based one.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseBody);

                if (statusCode == 200) {
                    // A non-JSON or empty body shows the no-data message and returns before the
                    // clear below, so the current list stays on screen.
                    if (!JsonUtils.isJson(responseBody) || TextUtils.isEmpty(responseBody)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        return;
                    }

                    // 1，如果集合不为空，清空集合
                    if (planList != null) {
                        // The old entries are removed first so the parsed result replaces the list
                        // instead of adding to it.
                        planList.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // 2, 异步解析
                    parsePlansAsync(responseBody);

                }
            }
        });

    }

    /**
     * Description: 异步解析计划数据
     */
    private void parsePlansAsync(String data) {
        try {
            // A new task is created for each call because an AsyncTask can be executed only once;
            // the field then refers only to this latest task.
            loadTask = new LoadPlansTask();
            loadTask.execute(data);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            // After the error message is shown, the failure is rethrown wrapped with TAG as the
            // message.
            throw new RuntimeException(TAG, e);
        }
    }


    @OnClick({R.id.imgBtn_header_reorder, R.id.imgBtn_header_action})
    public void onClick(View view) {
        // Both header buttons reach this method through the view binder, and the id chooses the
        // action.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.imgBtn_header_action:
                showPopupMenu();
                break;
        }
    }

    /**
     * Description: 初始化RecyclerView
     */
    private void setupRecyclerView() {
        // The adapter wraps planList itself rather than a copy of it.
        adapter = new SubmitPlanAdapter(planList);
        // The adapter's edit and delete actions come back to onAction.
        adapter.setActionListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adjustPlanListRV.setLayoutManager(layoutManager);
        adjustPlanListRV.setAdapter(adapter);
    }

    @Override
    public void onAction(Context context, Object model, int action) {
        // Any other action is ignored after the cast.
        HoldPlanEntity holdPlanEntity = (HoldPlanEntity) model;
        switch (action) {
            // 编辑
            case SubmitPlanAdapter.ACTION_EDIT:
                Bundle args = new Bundle();
                // The edit screen receives MODE_REMOTE, the plan id and the whole entity as a
                // Parcelable.
                args.putInt("type", EditTaskPlanActivity.MODE_REMOTE); // 编辑
                args.putInt("id", holdPlanEntity.getId());
                args.putParcelable("plan", holdPlanEntity);

                navigator.startActivity(EditTaskPlanActivity.class, args);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            // 删除
            case SubmitPlanAdapter.ACTION_DELETE:
                // Uses the token read in initData; on success the list is fetched again from the
                // server.
                deletePlan(holdPlanEntity.getId(), userToken);
                break;
        }
    }

    /**
     * Description: 删除计划
     */
    private void deletePlan(int planId, String userToken) {
        progressHud.a(getString(R.string.text_work_experience_hint_delete));

        // Example: planId 7 gives taskScheduleUrl + "/7/delete".
        String url = ApiConfig.taskScheduleUrl + "/" + planId + "/delete";

        Logger.t(TAG).d("deletePlan：" + url);

        HttpClientHelper.delete(url, "Bearer " + userToken, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseBody);

                switch (statusCode) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_work_experience_hint_delete_fail));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        // In the default branch a connect timeout skips the server-error message,
                        // so only the timeout message below appears.
                        if (error instanceof ConnectTimeoutException) break;
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d("" + statusCode);
                Logger.t(TAG).json(responseBody);

                if (statusCode == 200) {
                    // On 200 the success message is shown and loadPlans fetches the full list
                    // again, which clears planList before refilling it, so the deleted plan drops
                    // out.
                    progressHud.c(getString(R.string.text_work_experience_hint_delete_success));
                    // 1,刷新数据
                    loadPlans();
                }
            }
        });

    }

    /**
     * Description: 显示PopupMenu
     */
    private void showPopupMenu() {
        // The first listener adds a plan and the second asks to complete the adjustment; each
        // dismisses the popup first.
        PopupHelper.showPlanPopup(this, optionImgBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.dismissPopup();
                // 1，添加新计划
                Bundle args = new Bundle();
                args.putInt("type", AddTaskPlanActivity.TYPE_REMOTE_SUBMIT); // 调整计划
                // The add screen receives taskId, bidsId and TYPE_REMOTE_SUBMIT.
                args.putInt("taskId", taskId);
                args.putInt("bidsId", bidsId);

                navigator.startActivity(AddTaskPlanActivity.class, args);
                transition.transitionPullInRightPushOutLeft(AdjustPlanTaskActivity.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.dismissPopup();
                // 2，申请调整

                confirmAdjustment();

            }
        });
    }

    /**
     * Description: 申请调整
     */
    private void confirmAdjustment() {
        // Unlike a reload through loadPlans, this checks both the network and the token before
        // sending anything.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }

        // Uses the bidsId read in initData, which is 0 if the intent had no extras.
        completeAdjustment(bidsId);

    }

    /**
     * Description: 完成调整
     */
    private void completeAdjustment(int bidsId) {

        progressHud.a(getResources().getString(R.string.text_message_info_update_data));

        // Example: bidsId 12 gives taskScheduleDetailUrl + "/12/completeAdjustPlan".
        String url = ApiConfig.taskScheduleDetailUrl + "/" + bidsId + "/completeAdjustPlan";

        // The PUT carries no params; the bid id in the path is the only input.
        HttpClientHelper.put(url, "Bearer " + userToken, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseBody);

                // progressHud.c always runs first, then the status-based call, then possibly the
                // ConnectTimeoutException-error call.
                progressHud.c(getResources().getString(R.string.text_message_info_update_data_fail));

                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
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
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseBody);

                if (statusCode == 200) {
                    // Only the success message is shown; the plan list is not reloaded here.
                    progressHud.c(getResources().getString(R.string.text_message_info_update_data_success));
                }

            }
        });

    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so loadPlans can touch the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustPlanEvent(EventMessages.RefreshEvent event) {
        // Only events with type 18 and the refresh flag set trigger a reload; all others are
        // ignored.
        if (event.getType() == 18 && event.isRefresh()) {
            // 1，刷新数据
            loadPlans();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // BACK does the same as the header back button: finish, then the same exit
                // transition.
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                return true;
        }
        // Only BACK is consumed and closes the screen; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计页面Activity相关API
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计页面Activity相关API
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Runs after the EventBus unregister, so no refresh event can start a new request after
        // the pending ones are cancelled through HttpClientHelper.
        HttpClientHelper.cancelAllRequests();

        // A parse that is still running is cancelled; a cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so showPlans does not run for it.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }

        if (activityTracker != null) {
            activityTracker.removeActivity(this);
        }
    }


    /**
     * Description: 解析任务
     */
    private class LoadPlansTask extends AsyncTask<String, Integer, List<HoldPlanEntity>> {

        @Override
        protected List<HoldPlanEntity> doInBackground(String... params) {
            // Runs on a worker thread; only params[0], the raw response body, is parsed.
            return parsePlans(params);
        }

        @Override
        protected void onPostExecute(List<HoldPlanEntity> list) {
            showPlans(list);
        }

        protected List<HoldPlanEntity> parsePlans(String... params) {
            // Returning null here does not reach showPlans, because onPostExecute is skipped for a
            // cancelled task.
            if (isCancelled())
                return null;
            // fastjson maps each element of the JSON array to a HoldPlanEntity.
            return JSON.parseArray(params[0], HoldPlanEntity.class);
        }

        protected void showPlans(List<HoldPlanEntity> list) {
            super.onPostExecute(list);

            // progressHud.g runs on the main thread before the result is checked.
            progressHud.g();

            // A null or empty result shows the no-data message and leaves planList empty, since it
            // was cleared when the response arrived.
            if (ObjectUtils.isEmptyValue(list) || list.size() <= 0) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                return;
            }

            // 加入集合
            Collections.reverse(list);
            planList.addAll(list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }
}
