/*
 * Collects a local list of schedule plans for one task and bid, then submits the whole list in one
 * request. New and changed plan data arrive as sticky PlanEvents on the main thread, which append
 * to or update planList before the adapter is notified. The adapter's edit and delete actions
 * reach onAction. The options popup either opens AddTaskPlanActivity or submits the list.
 * Submitting serializes the list to JSON and sends it by PATCH with a Bearer token, and a 200 JSON
 * reply posts a sticky RefreshEvent. taskId, bidsId and the token are read in initData.
 */
package com.obsarex.client.task;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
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
import com.obsarex.util.PopupHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.HoldPlanEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提交项目计划界面
 */

public class SubmitPlanActivity extends BaseActivity implements OnActionListener {

    private static final String TAG = "SubmitPlanActivity";

    @Bind(R.id.tv_header_title) TextView titleTV;                   //  标题
    @Bind(R.id.rv_submit_plan_list) RecyclerView submitPlanListRV;  //  计划列表

    private String userToken;                       //  用户标识
    private int taskId;                             //  任务ID
    private int bidsId;                             //  投标ID
    /**
     * Set by the edit action and read when a type 1 PlanEvent arrives, so the edited values are
     * written to the plan that was opened for editing.
     */
    private int editIndex;                          //  编辑项目下标
    private SVProgressHUD progressHud;              //  进度指示器
    private ActivityCollector activityCollector;        //  界面管理者
    private ActivityTransitions transition;      //  页面控制器
    private ActivityNavigator activityNavigator;    //  界面导航器

    /**
     * The single list behind the RecyclerView; each change to it below is followed by an adapter
     * notify call.
     */
    private List<HoldPlanEntity> planList = new ArrayList<>();      //  计划集合
    private SubmitPlanAdapter planAdapter;                          //  计划适配器
    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;       //  返回按钮
    @Bind(R.id.imgBtn_header_action) ImageButton optionImgBtn;      //  选项按钮

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_submit_plan);
        // Registering delivers a stored sticky PlanEvent right away on the main thread. This
        // happens before initRecyclerView creates the adapter, so such an event hits the
        // null-adapter guard in onSubmitPlanEvent and is ignored.
        EventBus.getDefault().register(this);   //  注册
        ButterKnife.bind(this);
        initData();
        initRecyclerView();
    }

    /*==================== 私有方法 =======================*/

    /**
     * 初始化界面
     */
    private void initData() {
        activityCollector = ActivityCollector.getInstance();            //  获取界面管理者
        activityCollector.addActivity(this);
        activityNavigator = new ActivityNavigator(this);    //  初始化界面控制器
        progressHud = new SVProgressHUD(this);   //  初始化加载对话框
        transition = new ActivityTransitions();         //  初始化页面控制器

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_tasks_submit_plan);
        optionImgBtn.setImageResource(R.drawable.ic_more_vert_white_24dp);

        Bundle extras = this.getIntent().getExtras();
        // With no extras the method returns early: taskId and bidsId stay 0 and userToken stays
        // null, and TextUtils.isEmpty treats null the same as an empty token in submitPlan.
        if (null == extras) return;
        // A missing key gives -1. Both ids are copied into every plan added through events and
        // passed to the add screen.
        taskId = extras.getInt("taskId", -1);
        bidsId = extras.getInt("bidsId", -1);
        userToken = PreferenceUtils.getString(this, "user_token", "");
    }

    /**
     * 初始化列表视图
     */
    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // planList is handed to the adapter, and later changes to it are reported with
        // notifyItemInserted, notifyItemRemoved or notifyDataSetChanged.
        planAdapter = new SubmitPlanAdapter(planList);
        // The adapter's edit and delete actions come back through onAction below.
        planAdapter.setActionListener(this);
        submitPlanListRV.setLayoutManager(manager);
        submitPlanListRV.setAdapter(planAdapter);
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.imgBtn_header_action})
    public void onClick(View view) {
        // Both header buttons share this handler, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:    //  返回按钮
                finish();
                transition.transitionPullInLeftPushOutRight(SubmitPlanActivity.this);
                break;
            case R.id.imgBtn_header_action: //  选项按钮
                showOptionsMenu();
                break;
        }
    }

    /**
     * 显示选项菜单
     */
    private void showOptionsMenu() {
        // Takes the anchor button and two listeners: the first opens the add screen and the second
        // submits. Each listener first calls PopupHelper.dismissPopup.
        PopupHelper.showPlanPopup(SubmitPlanActivity.this, optionImgBtn,
                //  显示添加界面
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        //  关闭弹出菜单
                        PopupHelper.dismissPopup();
                        Bundle bundle = new Bundle();
                        // The ids read in initData are passed along as they are, so a missing
                        // extra reaches the add screen as -1 or 0.
                        bundle.putInt("type", AddTaskPlanActivity.TYPE_LOCAL_SAVE);
                        bundle.putInt("taskId", taskId);
                        bundle.putInt("bidsId", bidsId);
                        activityNavigator.startActivity(AddTaskPlanActivity.class, bundle);
                        transition.transitionPullInRightPushOutLeft(SubmitPlanActivity.this);
                    }
                },
                //  提交计划
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        //  关闭弹出菜单
                        PopupHelper.dismissPopup();
                        // Without network the submit stops here with the network error text, and
                        // the list is logged only when a request is about to follow.
                        if (!NetworkUtils2.isNetworkAvailable(SubmitPlanActivity.this)) {
                            progressHud.b(SubmitPlanActivity
                                    .this.getString(R.string.text_network_info_error));
                            return;
                        }
                        Logger.json(JSON.toJSONString(planList));
                        submitPlan();
                    }
                }
        );
    }

    /**
     * 提交计划.
     */
    private void submitPlan() {
        // The checks run in order. A missing token shows the token text first. A token with zero
        // plans shows the add-plan hint. Only a non-empty list reaches uploadPlans.
        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
        } else if (null != planList && planList.size() > 0) {
            uploadPlans();
        } else {
            progressHud.b(getString(R.string.text_tasks_hint_add_plan));
        }
    }

    /**
     * 上传计划.
     */
    private void uploadPlans() {
        // progressHud.a is called with the updating text before the request; onFailure calls
        // progressHud.g before it shows its own message.
        progressHud.a(getResources().getString(R.string.text_message_info_update_data));

        // fastjson serializes the whole list into one JSON array body, sent with an
        // application/json content type.
        StringEntity planEntity = new StringEntity(JSON.toJSONString(
                planList), ContentType.APPLICATION_JSON);
        // The content type and the Bearer credential built from the stored token are sent together
        // with the body.
        final Map<String,String> requestHeaders = new HashMap<>(2);
        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("Authorization", "Bearer " + userToken);
        HttpClientHelper.patchWithHeaders(
                SubmitPlanActivity.this,
                ApiConfig.taskScheduleSavePatchUrl,
                requestHeaders, planEntity, "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headers, String response, Throwable error) {
                        Logger.t(SubmitPlanActivity.TAG)
                                .d("onFailure--->code：" + code + "\n" + response);
                        progressHud.g();
                        switch (code) {
                            case 422:
                                // For 422 the body is parsed and its "error" string is shown.
                                // String.valueOf turns a missing key into the text "null"; e.g.
                                // {"error":"date required"} shows date required.
                                progressHud.d(String.valueOf(JSONObject.parseObject(response).getString("error")));
                                break;
                            case 500: //服务器错误
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0:     // 网络超时错误
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        // This test does not depend on the status code, so a connect timeout still
                        // gets the timeout text through progressHud.b after whatever the switch
                        // showed.
                        if (error instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                            progressHud.b(getResources()
                                    .getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String response) {
                        Logger.t(SubmitPlanActivity.TAG)
                                .d("onSuccess--->code：" + code);
                        Logger.t(SubmitPlanActivity.TAG).json(response);
                        switch (code) {
                            case 200: //  更新成功
                                // A 200 body must pass the JSON check and be non-empty; otherwise
                                // the no-data text is shown and no refresh event is sent.
                                if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                                    progressHud.c(getResources().getString(R.string.text_message_info_update_data_success));
                                    //  发送刷新事件
                                    EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                                    // Type 22 is sent with refresh set to true. Because it is
                                    // posted sticky, a subscriber that registers later still
                                    // receives the latest one.
                                    refreshEvent.setType(22);
                                    refreshEvent.setRefresh(true);
                                    EventBus.getDefault().postSticky(refreshEvent);   //  发送事件
                                } else {
                                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void onAction(Context context, Object item, int action) {
        switch (action) {
            case SubmitPlanAdapter.ACTION_EDIT: //  编辑计划
                // The item is cast to HoldPlanEntity, and its position is found with indexOf,
                // which compares with equals. That position is kept in editIndex for the type 1
                // PlanEvent that carries the edited values.
                HoldPlanEntity planEntity = (HoldPlanEntity) item;
                //  记录下标
                editIndex = planList.indexOf(planEntity);
                Bundle bundle = new Bundle();
                bundle.putInt("type", EditTaskPlanActivity.MODE_LOCAL);
                bundle.putParcelable("plan", planEntity);
                activityNavigator.startActivity(EditTaskPlanActivity.class, bundle);
                break;
            case SubmitPlanAdapter.ACTION_DELETE: //  删除计划
                // The position is taken before removal so notifyItemRemoved gets the old index.
                // E.g. deleting the second of three plans notifies position 1 and leaves two.
                int position = planList.indexOf(item);
                planList.remove(item);
                planAdapter.notifyItemRemoved(position);
                break;
        }
    }

    /**
     * 处理计划事件.
     *
     * @param event 计划事件信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSubmitPlanEvent(EventMessages.PlanEvent event) {
        // Events that arrive before initRecyclerView has run are dropped by this guard.
        if (null == planAdapter || null == planList) return;
        // Type 2 appends a new plan built from the event plus this screen's taskId and bidsId.
        // E.g. with two plans it lands at index 2, which is both notified and scrolled to.
        if (event.getType() == 2) {   //  添加计划事件
            HoldPlanEntity planEntity = new HoldPlanEntity();
            planEntity.setPlanDate(event.getPlanDate());
            planEntity.setPlanContent(event.getPlanContent());
            planEntity.setPlanAnnex(event.getPlanAnnex());
            planEntity.setTaskId(taskId);
            planEntity.setBidsId(bidsId);
            planList.add(planEntity);
            planAdapter.notifyItemInserted(planList.size() - 1);
            submitPlanListRV.scrollToPosition(planList.size() - 1);
        } else if (event.getType() == 1) {
            planList.get(editIndex).setPlanDate(event.getPlanDate());
            planList.get(editIndex).setPlanContent(event.getPlanContent());
            planList.get(editIndex).setPlanAnnex(event.getPlanAnnex());
            planAdapter.notifyDataSetChanged();
        }
    }

    /**
     *  监听返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not also run after
        // the finish and transition. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so each resume has a matching pause call.
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Views are unbound and the EventBus subscription is removed, so no further plan events
        // reach this destroyed screen. Pending HTTP requests are then cancelled and the collector
        // entry added in initData is removed.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);   //  取消注册
        HttpClientHelper.cancelAllRequests();
        if (null != activityCollector) activityCollector.removeActivity(this);
    }
}
