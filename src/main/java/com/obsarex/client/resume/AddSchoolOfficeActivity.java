/*
 * Screen for adding one campus position to a resume: the user picks start and end months in a date
 * dialog, types a title, gets a description from SchoolOfficeDescActivity over EventBus and
 * toggles whether the entry is shown. Save validates the fields, posts them as JSON to the
 * school-experience endpoint and, on status 200, posts a refresh event and closes. A snapshot of
 * the form is taken in initData and again after a successful save; leaving by the back button or
 * back key compares the current values with that snapshot and asks for confirmation when they
 * differ. onDestroy undoes the registrations made in initData.
 */
package com.obsarex.client.resume;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.me.switchlibrary.SwitchButton;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSchoolOfficeActivity extends BaseActivity {

    private static final String LOG_TAG = "AddSchoolOfficeActivity";
    /**
     * The two picker types tell the shared showDatePicker and its listener which field and label
     * to write.
     */
    private static final int START_TIME_TYPE = 1;
    private static final int END_TIME_TYPE = START_TIME_TYPE + 1;

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;

    @Bind(R.id.tv_add_school_office_start_time)
    TextView startTimeTv;
    @Bind(R.id.rl_add_school_office_start_time)
    RelativeLayout startTimeRl;
    @Bind(R.id.tv_add_school_office_end_time)
    TextView endTimeTv;
    @Bind(R.id.rl_add_school_office_end_time)
    RelativeLayout endTimeRl;
    @Bind(R.id.tv_add_school_office_job_des)
    TextView jobDesTv;
    @Bind(R.id.rl_add_school_office_job_des)
    RelativeLayout jobDesRl;
    @Bind(R.id.sBtn_add_school_office_label_show_office)
    SwitchButton showOfficeSBtn;
    @Bind(R.id.et_add_school_office_job_title)
    EditText jobTitleET;

    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    private String userToken;
    private int personResumeId;
    /**
     * Sent as "status": 1 when the switch is on, 0 when off.
     */
    private int showOffice;
    /**
     * Set only by the dialog's positive button, so a listener call from any other path leaves the
     * chosen dates unchanged.
     */
    private boolean dateChangePending;

    private SVProgressHUD progressHud;
    /**
     * Empty until a start month is picked; after a pick both times hold "year-month 00:00:00"
     * text.
     */
    private String startTime;
    private String endTime;
    private String jobDesc;
    private String jobTitle;

    /****记录页面的初始数据，用于退出时检查是否有信息变动，如果有变动，提示用户确认*****/
    private HashMap<String, String> originalValues;
    private ActivityCollector activityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_school_office);
        // Views must be bound before initData, which sets their text and images.
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        activityManager = ActivityCollector.getInstance();
        activityManager.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_add_school_office_header);
        saveBtn.setText(R.string.text_add_school_office_button_save);

        // Falls back to an empty token; the save path checks LoginManager separately before using
        // it.
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // The starting intent must carry extras, otherwise getExtras() is null and this throws; a
        // missing key yields 0.
        personResumeId = getIntent().getExtras().getInt("person_resume_id");
        showOffice = 0;//默认不显示
        startTime = "";    //默认为空
        //结束时间默认为当前月份
        endTime = new SimpleDateFormat("yyyy-MM").format(new Date());
        //注册到事件处理event bus机制
        EventBus.getDefault().register(this);

        originalValues = new HashMap<>(5);
        jobTitle = "";
        // Taken after all defaults are set, so leaving an untouched form counts as unchanged.
        saveSnapshot();
    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action, R.id.rl_add_school_office_start_time, R
            .id.rl_add_school_office_end_time, R.id.rl_add_school_office_job_des})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.btn_right_button_action:
                // Without a connection no request is built and only the network error is shown.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submitForm();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.rl_add_school_office_start_time:
                //弹窗选择任职开始的年月
                showDatePicker(START_TIME_TYPE, R.string.text_add_school_office_hint_start_time);
                break;
            case R.id.rl_add_school_office_end_time:
                //弹窗选择任职结束的年月
                showDatePicker(END_TIME_TYPE, R.string.text_add_school_office_hint_end_time);
                break;
            case R.id.rl_add_school_office_job_des:
                Bundle bundle = new Bundle();
                bundle.putString("jobDesc", jobDesc);
                // The current description is handed over for editing; the edited text comes back
                // through onJobDescEvent rather than an activity result.
                navigator.startActivity(SchoolOfficeDescActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
        }
    }

    //switch 按钮改变回调，记录是否显示该职务
    @OnCheckedChanged(R.id.sBtn_add_school_office_label_show_office)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            showOffice = 1;
        } else {
            showOffice = 0;
        }
    }

    /**
     * Description：选择任职起止时间弹窗
     *
     */
    private void showDatePicker(final int pickerType, int titleResId) {
        // Starts at today and is moved to the stored month when one exists, so reopening the
        // picker shows the last choice.
        Calendar c = Calendar.getInstance();
        switch (pickerType) {
            case START_TIME_TYPE:
                if (!TextUtils.isEmpty(startTime)) {
                    c.setTime(DateUtils.parseDate(startTime, DateUtils.FORMAT_YEAR_MONTH));
                }
                break;
            case END_TIME_TYPE:
                if (!TextUtils.isEmpty(endTime)) {
                    c.setTime(DateUtils.parseDate(endTime, DateUtils.FORMAT_YEAR_MONTH));
                }
                break;
        }
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The dialog can call this listener itself as well, since it is passed to the
                // constructor; the flag makes only the positive-button path write the fields.
                if (dateChangePending) {
                    switch (pickerType) {
                        case START_TIME_TYPE:
                            // DatePicker months count from 0, so month 2 becomes "-3"; the day is
                            // dropped and the time fixed at midnight.
                            startTime = year + "-" + (month + 1) + " 00:00:00";
                            // Parsing and reformatting with the year-month pattern shows only year
                            // and month on the label.
                            startTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(startTime, DateUtils
                                            .FORMAT_YEAR_MONTH),
                                    DateUtils.FORMAT_YEAR_MONTH));
                            break;
                        case END_TIME_TYPE:
                            endTime = year + "-" + (month + 1) + " 00:00:00";
                            endTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(endTime, DateUtils
                                            .FORMAT_YEAR_MONTH),
                                    DateUtils.FORMAT_YEAR_MONTH));
                            break;
                    }
                }
                // Reset on every call so a later call from the dialog cannot reuse a stale true.
                dateChangePending = false;
            }
        };
        // The day is preset too, but only year and month are kept when a date is set.
        final DatePickerDialog dialog = new DatePickerDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar
                .MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(titleResId);
        //取消按钮：关闭弹窗，不更新日期
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel clears the flag so the values picked before stay as they are.
                if (i == DialogInterface.BUTTON_NEGATIVE) {
                    dialogInterface.cancel();
                    dateChangePending = false;
                }
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // The flag is set before the listener is called, which is what lets this call
                    // write the dates.
                    dateChangePending = true;
                    DatePicker dp = dialog.getDatePicker();
                    listener.onDateSet(dp, dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                    dialogInterface.dismiss();
                }
            }
        });
        // Skips showing a dialog window for an activity that is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void submitForm() {
        // The title is read from the EditText only now, so edits made after the last save attempt
        // are included.
        jobTitle = jobTitleET.getText().toString();
        // Checks run in order login, start time, end time, title; the first failure shows its hint
        // and stops. The description is not checked and may still be null.
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getString(R.string.text_message_info_token));
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            progressHud.d(getString(R.string.text_add_school_office_hint_start_time));
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            progressHud.d(getString(R.string.text_add_school_office_hint_end_time));
            return;
        }
        if (TextUtils.isEmpty(jobTitle)) {
            progressHud.d(getString(R.string.text_add_school_office_hint_job_title));
            return;
        }
        postSchoolOffice(userToken, personResumeId, startTime, endTime, jobDesc, showOffice, jobTitle);
    }

    /**
     * Description： 提交校内职务信息到服务器
     *
     */
    private void postSchoolOffice(String userToken, int personResumeId, String startTime, String endTime, String
            jobDesc, int
                                          showOffice, String jobTitle) {
        progressHud.a(getString(R.string.text_dialog_loading));
        Map<String, Object> postForm = new HashMap<>(7);
        postForm.put("resumeId", personResumeId);
        // Both month strings are sent as milliseconds, parsed with the year-month pattern.
        postForm.put("beginTime", DateUtils.parseToMillis(startTime, DateUtils.FORMAT_YEAR_MONTH));
        postForm.put("endTime", DateUtils.parseToMillis(endTime, DateUtils.FORMAT_YEAR_MONTH));
        postForm.put("description", jobDesc);
        // 类型：2 表示校内职务
        postForm.put("type", 2);
        postForm.put("status", showOffice);
        postForm.put("title", jobTitle);
        // 将数据转换成json格式的字符串
        String jsonString = JSONObject.toJSONString(postForm);

        StringEntity entity = new StringEntity(jsonString, ContentType.APPLICATION_JSON);
        // The stored token is sent as a Bearer authorization header.
        HttpClientHelper.post(this, ApiConfig.schoolExperienceUrl, "Bearer " + userToken, entity,
                "application/json",
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String
                            responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode + "\nresponseString：" +
                                responseString));
                        Logger.t(LOG_TAG).json(responseString);
                        // 请求成功
                        if (statusCode == 200) {
                            progressHud.g();
                            // The snapshot is refreshed before finishing so the saved values are
                            // the new baseline.
                            saveSnapshot();

                            // 发出刷新通知
                            EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                            refreshEvent.setRefresh(true);
                            refreshEvent.setType(8);
                            // Posted before finish so subscribers get it while this screen closes.
                            EventBus.getDefault().post(refreshEvent);


                            finish();
                            //跳转到定制的动画
                            transition.transitionPullInLeftPushOutRight(AddSchoolOfficeActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String
                            responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" +
                                responseString));
                        // 422 and 401 show the response's "error" field, falling back to a local
                        // string; 0, meaning no HTTP response, shows the timeout text; all other
                        // codes show the server error.
                        switch (statusCode) {
                            case 422:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error",
                                        getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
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
                        // Checked after the status switch, so a connect timeout ends on the
                        // timeout message even if the switch showed another one.
                        if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }


    /**
     * Description：职务描述回调
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJobDescEvent(EventMessages.PracticalDescEvent event) {
        // Only events of type 6 are taken; others on the same event class are ignored.
        if (event.getType() == 6) {
            jobDesc = event.getDescription();
            // The label shows the count carried by the event, not the text itself.
            jobDesTv.setText(String.format(getString(R.string.text_add_school_office_des_count), event.getCount()));
        }
    }

    /**
     * Description：保存原始的页面元素初始值
     *
     */
    private void saveSnapshot() {
        // Returns without recording when ObjectUtils reports the map as an empty value.
        if (ObjectUtils.isEmptyValue(originalValues)) {
            return;
        }

        // Keys must match those built in confirmExit, since JsonUtils.isChanged compares the two
        // maps.
        originalValues.put("startTime", startTime);
        originalValues.put("endTime", endTime);
        originalValues.put("jobDesc", jobTitle);
        originalValues.put("jobTitle", jobDesc);
        originalValues.put("isShowOffice", String.valueOf(showOffice));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Reads the title first so typed but unsaved text counts as a change.
        jobTitle = jobTitleET.getText().toString();
        // Built with the same keys and values as saveSnapshot so an untouched form compares equal.
        HashMap<String, String> currentValues = new HashMap<>(5);
        currentValues.put("startTime", startTime);
        currentValues.put("endTime", endTime);
        currentValues.put("jobDesc", jobTitle);
        currentValues.put("jobTitle", jobDesc);
        currentValues.put("isShowOffice", String.valueOf(showOffice));
        // With no change the screen closes at once; otherwise the dialog closes it only on
        // confirm, and cancel keeps the form.
        if (!JsonUtils.isChanged(originalValues, currentValues)) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
        } else {
            DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info), getString(R.string.text_dialog_sure), new
                            DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            transition.transitionPullInLeftPushOutRight(AddSchoolOfficeActivity.this);
                        }
                    }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; each onResume is paired with the onPause below.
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
        // Clears the view fields, then unregisters from EventBus so no description event reaches a
        // destroyed screen.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Cancels pending HTTP requests so their callbacks do not update views or finish after
        // destruction.
        HttpClientHelper.cancelAllRequests();
        // Null when initData never ran, so removal is guarded.
        if (activityManager != null) {
            activityManager.removeActivity(this);
        }
    }
}
