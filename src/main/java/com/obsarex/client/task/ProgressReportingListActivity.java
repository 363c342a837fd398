/*
 * Shows the plan entries for one bid as a vertical list, and lets an entry open an editor or a
 * download screen for its attachment. On create it reads the stored token and requests the list
 * for the bidsId extra. On a 200 JSON reply it clears planList and hands the body to
 * PlanListLoadTask, which parses it off the main thread and appends the result to planList. The
 * adapter is built from that same list and is told of each change through notifyDataSetChanged. A
 * refresh event of type 16 repeats the load, and onDestroy cancels the requests, the parse task
 * and the event subscription.
 */
package com.obsarex.client.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import com.obsarex.adapter.ProgressReportAdapter;
import com.obsarex.client.R;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AssetReader;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.HoldPlanEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgressReportingListActivity extends AppCompatActivity implements OnActionListener {
    private static final String TAG = "ProgressReportingListActivity";

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTV;
    @Bind(R.id.btn_right_button_action)
    Button addBtn;
    @Bind(R.id.rv_progress_reporing_list)
    RecyclerView progressReporingListRV;

    /**
     * Built in initRecyclerView from planList, which is only changed in place by clear and addAll
     * and is never reassigned after initViews.
     */
    private ProgressReportAdapter planAdapter;
    private List<HoldPlanEntity> planList;

    private ActivityNavigator navigator;
    private ActivityTransitions animator;
    private SVProgressHUD progressHud;
    private ActivityCollector activityCollector;

    private String userToken;
    /**
     * Holds the latest parse task so onDestroy can cancel it if it is still running.
     */
    private PlanListLoadTask planLoadTask;

    private int taskId; // 任务Id
    private int bidsId; // 投标Id
    private int pageCount;
    private int pageSize;
    private int pageNumber;
    private int totalCount;
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_progress_reporting_list);
        // Binding must come before initViews, which writes to the bound views straight away.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        // initRecyclerView comes after initViews because the adapter is built from planList, which
        // initViews creates; in the other order the adapter would receive null.
        initRecyclerView();
    }

    private void initViews() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        animator  = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(getString(R.string.text_tasks_progress_reporting));
        addBtn.setText(null);

        // The empty-string default is what loadProgressReports tests with isEmpty before it makes
        // any request.
        userToken = PreferenceUtils.getString(this, "user_token", "");

        planList = new ArrayList<HoldPlanEntity>();
        pageNumber = 1; // 获取第一页数据

        // With no network no request is started, so planList stays empty and the network error
        // string is passed to progressHud.d instead.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadProgressReports();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    // 连接网络，查看任务计划
    private void loadProgressReports() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        // The ids are read from the extras on every call, including reloads from the event bus;
        // getInt returns 0 for an absent key.
        taskId = getIntent().getExtras().getInt("taskId");
        bidsId = getIntent().getExtras().getInt("bidsId");
        Logger.t(TAG).d("getProgressReportingInfoData------->" + "id：" + taskId);

        // With no stored token the request is skipped and only the token message is passed to the
        // HUD.
        if (userToken.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            requestPlanList(userToken, taskId, bidsId);
        }
    }

    // 请求任务数据
    private void requestPlanList(String userToken, int taskId, int bidsId) {
        RequestParams params = new RequestParams();
        params.put("bidsId", bidsId);

        // The token is passed to HttpClientHelper with a "Bearer " prefix, so a token abc is sent
        // as "Bearer abc".
        String tokenUser = "Bearer " + userToken;
        HttpClientHelper.get(ApiConfig.taskScheduleListUrl, tokenUser, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(TAG).d("onSuccess---->" + "Code: " + code + "\n" + "Json: " + json);
                Logger.t(TAG).json(json);

                // A success callback with any code other than 200 changes neither the list nor the
                // HUD.
                if (code == 200) {
                    // When the body fails the JSON check or is empty, the no-data text is shown
                    // and the entries already in planList are kept.
                    if (!JsonUtils.isJson(json) || TextUtils.isEmpty(json)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        // Old entries are cleared and the adapter is notified before parsing
                        // starts, so a reload replaces the list instead of adding a second copy.
                        if (planList != null) {
                            planList.clear();
                            if (planAdapter != null) {
                                planAdapter.notifyDataSetChanged();
                            }
                        }
                        // Parsing runs on the task's worker thread, and the entries are appended
                        // later in showPlanList.
                        parsePlanJson(json);
                    }
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable throwable) {
                Logger.t(TAG).d("onFailure---->" + "Code: " + code + "\n" + "Json: " + json);
                // Each status gets one message: 0 the timeout text, 404 no data, 422 the body's
                // "error" field, and 500 or any other code the server error text.
                if (code == 0) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                } else if (code == 404) {
                    progressHud.d(getResources().getString(R.string.text_message_info_no_data));
                } else if (code == 422) {
                    // The 422 body is parsed as a JSON object, and a missing "error" field is
                    // shown as the text "null".
                    progressHud.d(String.valueOf(JSONObject.parseObject(json).getString("error")));
                } else if (code == 500) {
                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                } else {
                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }
                // A throwable of type ConnectTimeoutException also shows the timeout message, in addition to the
                // code-based one above.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    // 启动线程解析JSON
    private void parsePlanJson(String json) {
        try {
            // A new task is created on each call because an AsyncTask can be executed only once;
            // the field keeps the newest one for onDestroy.
            planLoadTask = new PlanListLoadTask();
            planLoadTask.execute(json);
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            // After the stack trace is printed and the HUD message is shown, the failure is
            // rethrown unchecked with TAG as its message, so it propagates out of onSuccess.
            throw new RuntimeException(TAG, e);
        }
    }

    private void initRecyclerView() {
        planAdapter = new ProgressReportAdapter(planList);
        planAdapter.setActionListener(this);
        // The layout is vertical and not reversed, so entries appear from top to bottom in
        // planList order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        progressReporingListRV.setLayoutManager(layoutManager);
        progressReporingListRV.setAdapter(planAdapter);
    }

    @Override
    public void onAction(Context context, Object item, int action) {
        // The cast expects the adapter to pass a HoldPlanEntity; any other object throws
        // ClassCastException.
        final HoldPlanEntity plan = (HoldPlanEntity) item;
        Bundle bundle = new Bundle();
        // Action 1 opens the editor with the id and the whole plan. Action 2 opens the download
        // screen for planAnnex, with the file name taken from that URL. Any other
        // action is ignored.
        switch (action) {
            case 1:
                bundle.putInt("id", plan.getId());
                bundle.putParcelable("plan", plan);
                navigator.startActivity(EditProgressReportingActivity.class, bundle);
                animator.transitionPullInRightPushOutLeft(this);
                break;
            case 2:
                bundle.putString("accessoryUrl", plan.getPlanAnnex());
                bundle.putInt("attachmentType", AttachmentDownloadActivity.TYPE_PLAN);
                bundle.putString("accessoryName", AssetReader.getFileName(plan.getPlanAnnex()));
                navigator.startActivity(AttachmentDownloadActivity.class, bundle);
                animator.transitionPullInRightPushOutLeft(this);
                break;
        }
    }

    @OnClick({R.id.imgBtn_right_button_reorder})
    public void onClick(View view) {
        // Only the left header button is bound to this method, and it closes the screen the same
        // way the back key does in onKeyDown.
        if (view.getId() == R.id.imgBtn_right_button_reorder) {
            finish();
            animator.transitionPullInLeftPushOutRight(this);
        }
    }

    // Not sticky: onCreate registers before initViews, so a kept event would reload without a HUD.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProgressReportingEvent(EventMessages.RefreshEvent event) {
        // Only events of type 16 with the refresh flag set start a reload; every other type is
        // ignored here.
        if (event.getType() == 16) {
            if (event.isRefresh() == true) {
                // The reload reuses the stored userToken, re-reads the extras and makes the same
                // request, so onSuccess clears the current entries first.
                loadProgressReports();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed and closes the screen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            animator.transitionPullInLeftPushOutRight(this);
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
        // Unbinding nulls the view fields, so nothing after this point may touch them.
        ButterKnife.unbind(this);
        // Cancelling requests and unregistering from EventBus here match the request and the
        // register call made during onCreate.
        HttpClientHelper.cancelAllRequests();
        EventBus.getDefault().unregister(this);

        // A running parse is cancelled, and AsyncTask then skips onPostExecute, so showPlanList
        // does not touch the HUD or the list after destroy. A finished task needs nothing done.
        if (planLoadTask != null && planLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            planLoadTask.cancel(true);
            planLoadTask = null;
        }

        // Undoes the addActivity call made in initViews.
        if (activityCollector != null)
            activityCollector.removeActivity(this);
    }

    /**
     * Parses the response body on AsyncTask's worker thread and applies the result on the main
     * thread; params[0] is the JSON text passed to execute.
     */
    private class PlanListLoadTask extends AsyncTask<String, Void, List<HoldPlanEntity>> {

        @Override
        protected List<HoldPlanEntity> doInBackground(String... params) {
            // Cancellation is checked only before parsing begins; a cancel during parseArray lets
            // the parse finish, but onPostExecute is then not called.
            if (isCancelled()) {
                return null;
            } else {
                return parsePlans(params);
            }
        }

        @Override
        protected void onPostExecute(List<HoldPlanEntity> list) {
            showPlanList(list);
        }

        protected List<HoldPlanEntity> parsePlans(String... params) {
            // fastjson maps each element of the JSON array to a HoldPlanEntity, so a two-element
            // array gives a list of two and "[]" gives an empty list.
            return JSON.parseArray(params[0], HoldPlanEntity.class);
        }

        protected void showPlanList(List<HoldPlanEntity> list) {
            super.onPostExecute(list);
            progressHud.g();
            // A null result or an empty array, such as a body of "[]", shows the no-data text and
            // leaves planList empty, because onSuccess has already cleared it.
            if (ObjectUtils.isEmptyValue(list) || list.size() <= 0) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            } else {
                // New entries are appended to the list the adapter was built from, then the
                // adapter is notified so the view redraws.
                planList.addAll(list);
                if (planAdapter != null) {
                    planAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
