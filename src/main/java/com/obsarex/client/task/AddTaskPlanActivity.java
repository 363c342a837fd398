/*
 * Lets the user pick an execution-plan date, enter plan text and attach a file, then either hands
 * the plan back over the event bus or saves it on the server, as chosen by the "type" extra. All
 * four clickable views route to onClick, which opens the date dialog, opens the attachment screen
 * or calls submitPlan. planDate is set only by the date dialog and planAnnex only by an incoming
 * PlanEvent, so both stay null until then. The activity joins EventBus and ActivityCollector in
 * onCreate and leaves both in onDestroy, where HttpClientHelper.cancelAllRequests is also called.
 */
package com.obsarex.client.task;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTaskPlanActivity extends Activity {
    private static final String LOG_TAG = "AddTaskPlanActivity";
    /**
     * Values for the "type" extra: 1 returns the plan through a sticky PlanEvent and 2 posts it to
     * the server.
     */
    public static final int TYPE_LOCAL_SAVE = 1;
    public static final int TYPE_REMOTE_SUBMIT = TYPE_LOCAL_SAVE + 1;
    private ArrayList<String> annexNames;
    private ArrayList<File> annexFiles;
    @Bind(R.id.imgBtn_header_reorder)        // 后退按钮
            ImageButton backImgBtn;          // Header的头部‘返回’图标
    @Bind(R.id.tv_header_title)
    // Header的头部‘标题’
            TextView titleTV;
    @Bind(R.id.imgBtn_header_action)        // 右侧功能按钮
            ImageButton actionImgBtn;
    @Bind(R.id.tv_add_plan_select_time)
    TextView selectTimeTV;
    @Bind(R.id.tv_add_plan_execute_plan_content)
    EditText executePlanContentET;
    @Bind(R.id.tv_add_plan_upload_enclosure)
    Button uploadEnclosureBtn;
    @Bind(R.id.tv_add_plan_file_name)
    TextView fileNameTV;
    @Bind(R.id.btn_add_plan_submit)
    Button submitBtn;

    private int type;
    private String planDate;  //执行计划时间
    private int bidsId;  //投标id
    private int taskId;  //任务pid
    private String planContent;  //执行计划内容
    private String planAnnex;  //计划上传附件名
    private String pendingFilePath;
    /**
     * Only the positive button sets this to true, just before it calls the date listener itself.
     * The listener stores a date only while the flag is true and always resets it, so any other
     * onDateSet call leaves planDate unchanged.
     */
    private boolean pendingDateSelect;
    private String userToken;
    private ActivityNavigator navigator;
    private ActivityCollector helper;
    private ActivityTransitions transition;
    private SVProgressHUD progressHud;
    private File annexFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_task_plan);
        // Binding must come before initViews, which writes to the header views straight away.
        ButterKnife.bind(this);
        // From here until onDestroy, onPlanInfo receives every PlanEvent that is posted, including
        // those posted while the attachment screen opened from here is on top.
        EventBus.getDefault().register(this);
        initViews();
    }

    //初始化数据
    private void initViews() {
        helper = ActivityCollector.getInstance();
        helper.addActivity(this);
        navigator = new ActivityNavigator(this);
        progressHud = new SVProgressHUD(this);
        transition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_tasks_add_plan);
        // Clearing the bitmap leaves the right header button without an icon.
        actionImgBtn.setImageBitmap(null);

        annexNames = new ArrayList<>();
        annexFiles = new ArrayList<>();

        //获取token
        userToken = PreferenceUtils.getString(this, "user_token", "");
        //接收bundle
        Bundle bundle = getIntent().getExtras();

        // Without extras, type, bidsId and taskId keep their default 0, so submitPlan stops after
        // its checks.
        if (bundle == null) {
            return;
        }
        // A missing "type" key gives -1, which matches neither constant and has the same effect.
        type = bundle.getInt("type", -1);
        bidsId = bundle.getInt("bidsId");
        taskId = bundle.getInt("taskId");
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_add_plan_select_time, R.id.tv_add_plan_upload_enclosure, R.id.btn_add_plan_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(AddTaskPlanActivity.this);
                break;
            case R.id.tv_add_plan_select_time:
                showDatePicker(R.string.text_tasks_select_execution_plan_time);
                break;
            case R.id.tv_add_plan_upload_enclosure:
                //上传附件
                Bundle attachmentBundle = new Bundle();
                // The attachment screen gets the bid id, not the task id. planAnnex changes only
                // in onPlanInfo, so the chosen file name must come back as a PlanEvent.
                attachmentBundle.putInt("attachmentType", UploadMissionAttachmentActivity.TYPE_PLAN);
                attachmentBundle.putInt("id", bidsId);
                navigator.startActivity(UploadMissionAttachmentActivity.class, attachmentBundle);
                transition.transitionPullInRightPushOutLeft(AddTaskPlanActivity.this);
                break;
            case R.id.btn_add_plan_submit:
                submitPlan();
                break;
            default:
                break;
        }
    }


    private void showDatePicker(int titleId) {
        //获取时间对象
        Calendar calendar = Calendar.getInstance();
        // Reopening the dialog starts from the date chosen before; otherwise it starts from the
        // current date.
        if (!TextUtils.isEmpty(planDate)) {
            calendar.setTime(DateUtils.parseDate(planDate, DateUtils.FORMAT_DATE));
        }

        //时间选择监听器
        final DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (pendingDateSelect) {
                    // DatePicker months run from 0 to 11, so 2 becomes 3. No field is zero-padded,
                    // which gives strings like year-3-7 00:00:00, while the label text goes
                    // through DateUtils with FORMAT_DATE.
                    int month = monthOfYear + 1;
                    planDate = year + "-" + month + "-" + dayOfMonth + " 00:00:00";
                    selectTimeTV.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + month + "-" + dayOfMonth, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                }
                pendingDateSelect = false;
            }
        };

        //创建 DatePickerDialog 对象
        final DatePickerDialog dialog = new DatePickerDialog(this, datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(titleId);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Cancelling also clears the flag, so a later onDateSet call cannot store a date.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialogInterface.cancel();
                    pendingDateSelect = false;
                }
            }
        });
        // This handler raises pendingDateSelect, reads the picker's current values and calls the
        // listener itself, so a date is stored only when the user confirms.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    pendingDateSelect = true;
                    DatePicker datePicker = dialog.getDatePicker();
                    datePickerListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    dialogInterface.dismiss();
                }
            }
        });

        // The dialog is not shown while the activity is finishing, so no window is attached to an
        // activity that is closing.
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * 提交执行计划
     */
    private void submitPlan() {
        planContent = executePlanContentET.getText().toString();

        // The date is checked before the content, so when both are missing only the date message
        // goes to progressHud.
        if (ObjectUtils.isEmptyValue(planDate)) {
            progressHud.b(getString(R.string.text_tasks_select_execution_plan_time));
            return;
        }
        // Trimming makes whitespace-only text count as empty, but the untrimmed text is what gets
        // saved or sent.
        if (ObjectUtils.isEmptyValue(planContent.trim())) {
            progressHud.b(getString(R.string.text_tasks_input_execution_plan_content));

            return;
        }
        switch (type) {
            //通过事件总线，把值传递给上级页面
            case TYPE_LOCAL_SAVE:
                EventMessages.PlanEvent planEvent = new EventMessages.PlanEvent();
                // The local path converts planDate to milliseconds, while the remote path sends
                // the string itself.
                planEvent.setPlanDate(DateUtils.parseToMillis(planDate, DateUtils.FORMAT_DATE));
                planEvent.setPlanContent(planContent);
                planEvent.setPlanAnnex(planAnnex);
                // Type 2 tags the event for its receivers. This activity is still registered, so
                // its own onPlanInfo also receives the event and rewrites planAnnex and the
                // file-name label from it before finish runs.
                planEvent.setType(2);
                // A sticky post keeps the event for a subscriber that registers after this screen
                // has closed.
                EventBus.getDefault().postSticky(planEvent);
                finish();
                transition.transitionPullInLeftPushOutRight(AddTaskPlanActivity.this);
                break;
            case TYPE_REMOTE_SUBMIT:
                //检查网络
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    progressHud.d(getResources().getString(R.string.text_network_info_error));
                    return;
                }

                uploadPlan(planDate, planContent, bidsId, taskId, planAnnex);
                break;
            default:
                break;
        }
    }

    /**
     * 上传计划
     */
    private void uploadPlan(final String planDate, String planContent, int bidsId, int taskId, String planAnnex) {
        Logger.t(LOG_TAG).d(planDate + "，" + planContent + "，" + bidsId + "，" + taskId + "，" + planAnnex);
        //显示加载提示符
        progressHud.a(getResources().getString(R.string.text_message_info_update_data));
        // 设置提交参数
        Map<String, Object> map = new HashMap<>(5);
        map.put("planContent", planContent);  //计划内容
        // planAnnex is null if no PlanEvent arrived; fastjson leaves null map values out by
        // default, so the key is then missing from the body.
        map.put("planAnnex", planAnnex);      //计划上传附件名
        map.put("planDate", planDate);        //执行计划时间
        map.put("taskId", taskId);            //任务pid
        map.put("bidsId", bidsId);            //投标id
        //将map转换成jsonString
        String jsonParams = JSON.toJSONString(map);
        // 设置请求参数
        StringEntity stringEntity = new StringEntity(jsonParams, ContentType.APPLICATION_JSON);

        //发起网络请求
        HttpClientHelper.post(this, ApiConfig.taskScheduleSaveUrl, "Bearer " + userToken, stringEntity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.t(LOG_TAG).d("onFailure--->code：" + statusCode + "\n" + response);
                //关闭加载提示框
                progressHud.g();
                switch (statusCode) {
                    // Status 0 means no HTTP response arrived at all, as happens when the
                    // connection fails.
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        //服务器内部错误
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422:
                        //处理422错误信息
                        progressHud.d(String.valueOf(JSONObject.parseObject(response).getString("error")));
                        break;
                    //其他错误提示
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                //超时
                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(LOG_TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(LOG_TAG).json(response);
                // Only a 200 status with a non-empty JSON body counts as saved. The refresh event
                // that follows has type 18 and is not sticky, so only subscribers registered at
                // that moment receive it.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        progressHud.c(getResources().getString(R.string.text_message_info_uploading_success));

                        //通知刷新页面
                        EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                        refreshEvent.setType(18);
                        refreshEvent.setRefresh(true);
                        EventBus.getDefault().post(refreshEvent);

                        finish();
                        transition.transitionPullInLeftPushOutRight(AddTaskPlanActivity.this);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }


    /**
     * Runs on the main thread because it writes to fileNameTV. It takes every PlanEvent posted
     * while this activity is registered, whichever screen posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanInfo(EventMessages.PlanEvent planEvent) {
        //文件名
        planAnnex = planEvent.getPlanAnnex();
        fileNameTV.setText(planEvent.getFileName());
    }

    //监听手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the slide-out transition replaces the default
        // back handling; other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(AddTaskPlanActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause, so Umeng analytics sees when this page opens and
        // closes.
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
        // After unbind the view fields are null. EventBus is unregistered in the same step, so
        // onPlanInfo cannot write to them afterwards.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        if (helper != null) {
            helper.removeActivity(this);
        }
    }
}
