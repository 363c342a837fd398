/*
 * Lets the user edit one plan entry's date, text and attachment, then either hands the result back
 * through EventBus or updates it on the server. initView reads the plan and a mode from the
 * launching intent, and MODE_LOCAL or MODE_REMOTE then decides both what fillPlan shows and what
 * submitPlan does. Local submits post a sticky PlanEvent and close. Remote submits send a PUT
 * through uploadPlan and close only on a 200 reply with a JSON body, posting a RefreshEvent.
 * Attachment changes arrive as PlanEvents in onPlanInfo, and the date picker writes planDate only
 * after its confirm button.
 */
package com.obsarex.client.task;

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

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.HoldPlanEntity;
import com.obsarex.event.EventMessages.PlanEvent;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AssetReader;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditTaskPlanActivity extends BaseActivity {

    private static final String TAG = "EditTaskPlanActivity";


    /**
     * 本地编辑（新建）任务安排
     */
    public static final int MODE_LOCAL = 1;

    /**
     * 远程编辑（已存在）任务安排
     */
    public static final int MODE_REMOTE = 2;

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;


    @Bind(R.id.tv_edit_task_select_time)
    TextView selectTimeTV;
    @Bind(R.id.tv_edit_task_execute_plan_content)
    EditText executePlanContentET;
    @Bind(R.id.tv_edit_task_file_name)
    TextView fileNameTV;
    @Bind(R.id.tv_edit_task_download_enclosure)
    Button downloadEnclosureBtn;
    @Bind(R.id.tv_edit_task_upload_enclosure)
    Button uploadEnclosureBtn;
    @Bind(R.id.btn_edit_task_submit)
    Button submitBtn;

    private ActivityCollector registry;
    private ActivityNavigator navigator;
    private SVProgressHUD progressHud;
    private ActivityTransitions transition;

    /**
     * Plan from the "plan" extra; initView takes its bids id from it and fillPlan reads the annex
     * path from this field.
     */
    private HoldPlanEntity plan;

    /**
     * Date as text: the DateUtils-formatted plan date at start, or year-month-day plus " 00:00:00"
     * after a picker choice; sent as is to the server, parsed to millis for local submits.
     */
    private String planDate;
    private String planContent;
    private File annexFile;

    /**
     * Mode from the "type" extra, -1 if the extra is absent and 0 if there are no extras at all;
     * any value other than the two modes makes submitPlan do nothing.
     */
    private int planType;
    /**
     * Plan id from the "id" extra, -1 when absent; it forms the path of the update URL.
     */
    private int planId;
    private long bidsId;

    /**
     * Read once in initView from the "user_token" preference, empty if unset, and sent after
     * "Bearer ".
     */
    private String userToken;
    //只有点击确定按钮后才更新所选日期
    private boolean pickerConfirmed;

    /**
     * Attachment path: starts as the plan's annex, can be replaced by onPlanInfo, and is sent both
     * as the download URL and as planAnnex on submit.
     */
    private String annexPath;
    private String accessoryName;

    private ArrayList<String> selectedNames;
    private ArrayList<File> selectedFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and binding must come before initView, which writes to the bound views;
        // registering with EventBus here pairs with unregister in onDestroy.
        super.setContentView(R.layout.activity_edit_task_plan);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        //获取添加注册Activity
        registry = ActivityCollector.getInstance();
        // Added before the extras check so onDestroy has an entry to remove even when the activity
        // opened without extras.
        registry.addActivity(this);
        navigator = new ActivityNavigator(this);
        progressHud = new SVProgressHUD(this);
        transition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_tasks_edit_plan);

        actionImgBtn.setImageBitmap(null);

        selectedNames = new ArrayList<>();
        selectedFiles = new ArrayList<>();

        userToken = PreferenceUtils.getString(this, "user_token", "");

        Bundle extras = getIntent().getExtras();
        // Without extras the views stay empty and planType stays 0, which matches neither mode, so
        // submitting does nothing.
        if (extras == null) return;
        plan = extras.getParcelable("plan");
        planType = extras.getInt("type", -1);
        planId = extras.getInt("id", -1);
        bidsId = plan.getBidsId();
        switch (planType) {
            case MODE_LOCAL:
                fillPlan(plan, MODE_LOCAL);
                break;
            case MODE_REMOTE:
                fillPlan(plan, MODE_REMOTE);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the date label, text box and file name from the plan. An empty annex path hides the
     * download button and leaves the file name view as the layout set it; otherwise the name is
     * what AssetReader extracts from the path. Local mode hides the download button in every case.
     */
    private void fillPlan(HoldPlanEntity plan, int type) {
        planDate = DateUtils.formatDate(plan.getPlanDate(), DateUtils.FORMAT_DATE);
        planContent = plan.getPlanContent();
        annexPath = this.plan.getPlanAnnex();
        selectTimeTV.setText(planDate);
        executePlanContentET.setText(planContent);
        if (ObjectUtils.isEmptyValue(annexPath)) {
            downloadEnclosureBtn.setVisibility(View.GONE);
        } else {
            //从附件路径中取出文件名
            fileNameTV.setText(AssetReader.getFileName(annexPath));
        }
        switch (type) {
            case MODE_LOCAL:
                downloadEnclosureBtn.setVisibility(View.GONE);
                break;
            case MODE_REMOTE:
                // Remote mode reuses the whole annex path as the name given to the download
                // screen.
                accessoryName = annexPath;
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_edit_task_select_time, R.id.tv_edit_task_download_enclosure,
            R.id.tv_edit_task_upload_enclosure, R.id.btn_edit_task_submit})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder: //返回
                finish();
                // The transition runs after finish(), the same order used by the back key and by a
                // successful remote submit.
                transition.transitionUnzoom(this);
                break;
            case R.id.tv_edit_task_select_time: //选择时间
                showDatePicker(R.string.text_tasks_select_execution_plan_time);
                break;
            case R.id.tv_edit_task_download_enclosure: //下载附件
                bundle = new Bundle();
                bundle.putInt("attachmentType", AttachmentDownloadActivity.TYPE_PLAN);
                // Passes the current annexPath, which onPlanInfo may have replaced since fillPlan.
                bundle.putString("accessoryUrl", annexPath);
                bundle.putString("accessoryName", accessoryName);
                navigator.startActivity(AttachmentDownloadActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_edit_task_upload_enclosure: //上传附件
                bundle = new Bundle();
                bundle.putInt("attachmentType", UploadMissionAttachmentActivity.TYPE_PLAN);
                // The long bids id is narrowed to int here, keeping only its low 32 bits.
                bundle.putInt("id", (int) bidsId);
                navigator.startActivity(UploadMissionAttachmentActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.btn_edit_task_submit: //提交安排
                submitPlan();
                break;
        }
    }

    /**
     * 过程计划日期选择对话框
     */
    private void showDatePicker(int title) {

        // The picker opens on the current planDate when it is set, otherwise on today.
        final Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(planDate)) {
            calendar.setTime(DateUtils.parseDate(planDate, DateUtils.FORMAT_DATE));
        }
        final DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                // Only a call made by the positive button, which sets pickerConfirmed first,
                // changes the date; any other call leaves planDate and the label as they were. The
                // month is zero-based, so index 11 and day 9 in year Y give "Y-12-9 00:00:00",
                // without zero padding.
                if (pickerConfirmed) {
                    planDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay + " 00:00:00";
                    selectTimeTV.setText(DateUtils.formatDate(
                            DateUtils.parseDate(selectedYear + "-" + (selectedMonth + 1) + "-"
                                            + selectedDay, DateUtils.FORMAT_DATE),
                            DateUtils.FORMAT_DATE));
                }
                // Reset after every call so a later call without a fresh confirm has no effect.
                pickerConfirmed = false;

            }
        };


        final DatePickerDialog dialog = new DatePickerDialog(this, datePickerListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.setTitle(title);
        // Replacing both buttons takes over the dialog's own confirm handling; the positive
        // handler below calls the listener by hand.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.cancel();
                    pickerConfirmed = false;
                }
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    pickerConfirmed = true;
                    // Values are read straight from the picker because the listener is invoked
                    // here, not by the dialog.
                    DatePicker datePicker = dialog.getDatePicker();
                    datePickerListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    dialogInterface.dismiss();
                }
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * 提交计划(新建或更新)
     */
    private void submitPlan() {

        // The text box is read at submit time, so edits made after fillPlan are included.
        planContent = executePlanContentET.getText().toString();
        switch (planType) {
            case MODE_LOCAL:
                PlanEvent event = new PlanEvent();
                // Local mode makes no request: it converts planDate to millis, posts the event as
                // sticky and closes. This activity is still registered for PlanEvent at this
                // point, so onPlanInfo receives this event too.
                event.setPlanDate(DateUtils.parseToMillis(planDate, DateUtils.FORMAT_DATE));
                event.setPlanContent(planContent);
                event.setPlanAnnex(annexPath);
                event.setType(MODE_LOCAL);
                EventBus.getDefault().postSticky(event);
                finish();
                transition.transitionUnzoom(this);
                break;
            case MODE_REMOTE:
                // Without a network, remote mode stops before any request and the screen stays
                // open.
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    progressHud.d(getResources().getString(R.string.text_network_info_error));
                    return;
                }
                uploadPlan(planDate, planContent, annexPath);
                break;
            default:
                break;
        }
    }


    /**
     * Sends a PUT to taskScheduleDetailUrl + "/" + planId + "/update", so planId 42 gives
     * ".../42/update". The three values go as request parameters, and "Bearer " plus userToken is
     * passed to HttpClientHelper.
     */
    private void uploadPlan(String planDate, String planContent, String planAnnex) {
        progressHud.a(getResources().getString(R.string.text_message_info_update_data));
        RequestParams params = new RequestParams();
        params.put("planContent", planContent); //替换计划内容
        params.put("planAnnex", planAnnex); //替换计划附件
        params.put("planDate", planDate); //替换计划日期
        HttpClientHelper.put(ApiConfig.taskScheduleDetailUrl + "/" + planId + "/update", "Bearer " + userToken,
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int code, Header[] headers, String content, Throwable throwable) {
                        // Status 0 means no HTTP status arrived and shows the timeout text. 422
                        // shows the "error" field of the JSON body. 500 and other codes show the
                        // server error text, except that a connect timeout under another code
                        // skips it. A connect timeout always ends with the timeout text.
                        Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n" + content));
                        progressHud.g();
                        if (code != 0) {
                            switch (code) {
                                case 422://业务流程错误
                                    JSONObject json = JSONObject.parseObject(content);
                                    // String.valueOf turns a missing "error" field into the text
                                    // "null".
                                    progressHud.d(String.valueOf(json.getString("error")));
                                    break;
                                case 500: //服务器内部错误
                                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                    break;
                                default:
                                    if (throwable instanceof ConnectTimeoutException) break;
                                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                    break;
                            }
                        } else {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String content) {
                        Logger.t(TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(TAG).json(content);
                        switch (code) {
                            case 200:
                                // Only 200 is handled, and any other success code leaves the
                                // screen as it is. A 200 whose body is not JSON or is empty shows
                                // the no-data text and keeps the screen open.
                                if (JsonUtils.isJson(content) && !TextUtils.isEmpty(content)) {
                                    progressHud.c(getResources().getString(R.string.text_message_info_uploading_success));
                                    //通知界面更新
                                    RefreshEvent refresh = new RefreshEvent();
                                    // The event is posted without sticky, so only subscribers
                                    // registered at this moment receive type 18 and refresh true.
                                    refresh.setType(18);
                                    refresh.setRefresh(true);
                                    EventBus.getDefault().post(refresh);
                                    finish();
                                    transition.transitionUnzoom(EditTaskPlanActivity.this);
                                } else {
                                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                                }
                                break;

                        }
                    }
                }
        );
    }

    /**
     * MAIN thread mode lets this handler write to fileNameTV. Each PlanEvent received between
     * onCreate and onDestroy replaces annexPath, so the next submit and download use the new path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanInfo(PlanEvent event) {
        annexPath = event.getAnnexPath();
        fileNameTV.setText(event.getFileName());
    }

    /**
     * Back finishes with the unzoom transition. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                transition.transitionUnzoom(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics can track this screen's visits.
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
        // View fields are nulled first, then unregistering stops onPlanInfo from running again.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();

        // registry is null only if onCreate never reached initView.
        if (registry != null) {
            registry.removeActivity(this);
        }
    }
}
