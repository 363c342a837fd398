/*
 * Lets the user edit one school-experience entry: it fetches the entry by id, fills the date text,
 * the awards field and the switch, and sends the edited values back with a PUT to the same URL.
 * The GET response is parsed by LoadRewardTask off the main thread, and the result is applied to
 * the views on it. The fields beginTime, awards and status are shared by the loader, the date
 * picker, the switch listener, and the save and exit paths. originalValues holds a snapshot that
 * confirmExit compares with the current input to decide whether to ask before leaving. A
 * successful save posts a refresh event and closes the screen.
 */
package com.obsarex.client.resume;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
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

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;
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
import com.obsarex.entity.StudentRewardEntity;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：编辑在校经历
 */
public class EditStudentRewardActivity extends BaseActivity {

    /**
     * Used as the message of the RuntimeException thrown by parseReward.
     */
    private static final String logTag = EditStudentRewardActivity.class.getSimpleName();
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;

    @Bind(R.id.tv_edit_student_reward_time)
    TextView timeTv;
    @Bind(R.id.rl_edit_student_reward_time)
    RelativeLayout timeRl;
    @Bind(R.id.et_edit_student_reward_awards)
    EditText awardsEt;

    @Bind(R.id.sBtn_edit_student_reward_label_show_student_reward)
    SwitchButton showStudentRewardSBtn;

    private ActivityCollector activityCollector;
    private SVProgressHUD progressHud;
    private ActivityTransitions navigationHelper;
    /**
     * Kept so onDestroy can cancel a parse that has not finished.
     */
    private LoadRewardTask loadTask;

    /**
     * Read once in init and sent as a Bearer Authorization header on both the GET and the PUT.
     */
    private String token;
    /**
     * Comes from the intent extra and is used in both the load URL and the save URL. It stays 0 if
     * the intent carries no extras.
     */
    private int rewardId;
    /**
     * Holds either the FORMAT_YEAR_MONTH text set by applyEntity or the "year-month-day 00:00:00"
     * string set by the date picker. It stays null until one of them runs.
     */
    private String beginTime;
    private String awards;
    /**
     * Set to 1 when the switch is checked and 0 otherwise, and sent as the status field on save.
     */
    private int status;
    /**
     * Snapshot under the keys "time", "awards" and "isShowStudentReward", the same keys
     * confirmExit builds for comparison.
     */
    private HashMap<String, String> originalValues;

    /**
     * Set to true only by the picker's positive button just before it calls the listener, so any
     * other call of onDateSet leaves beginTime unchanged.
     */
    private boolean pickingDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_student_reward);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because init writes to the bound views.
        init();
    }

    private void init() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigationHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_edit_student_reward_header);
        saveBtn.setText(R.string.text_add_student_reward_button_save);
        // Falls back to an empty string when no token is stored, which still produces a "Bearer "
        // header.
        token = PreferenceUtils.getString(this, "user_token", "");
        status = 0;
        originalValues = new HashMap<>(3);

        // Without a network nothing is loaded, so the form stays empty.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            readRewardIdFromIntent();
        } else {
            progressHud.d(getString(R.string.text_network_info_error));
        }
    }

    private void readRewardIdFromIntent() {
        Bundle args = getIntent().getExtras();
        if (args == null) {
            return;
        }
        // Bundle.getInt returns 0 when the key is absent.
        rewardId = args.getInt("studentRewardId");
        loadReward(rewardId);
    }

    private void loadReward(int id) {
        progressHud.a(getString(R.string.text_dialog_loading));
        // For example, an id of 12 gives schoolExperiencesUrl + "/12".
        String url = ApiConfig.schoolExperiencesUrl + "/" + id;
        String authorization = "Bearer " + token;
        HttpClientHelper.get(url, authorization, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t("EditStudentRewardActivity").d("onFailure--->code：" + statusCode + "\n" + responseString);
                progressHud.g();
                // Status 0 is the case where no HTTP response arrived. It shows the timeout text
                // instead of the server-error text.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        // For 422, the body, the key "error" and the server-error text are passed
                        // to JsonUtils.fieldOf, and its result is shown.
                        progressHud.d(JsonUtils.fieldOf(responseString, "error",
                                getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // This runs after the switch, so a ConnectTimeoutException failure also shows the timeout message on top
                // of whatever the switch showed.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t("EditStudentRewardActivity").d("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString);
                Logger.t("EditStudentRewardActivity").json(responseString);
                // Success callbacks with any code other than 200 do nothing, and the progress HUD
                // call below is skipped.
                if (statusCode == 200) {
                    progressHud.g();
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseReward(responseString);
                    } else {
                        progressHud.b(getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private void parseReward(String json) {
        try {
            // Parsing happens on a background thread, and the views are written only in
            // onPostExecute on the main thread.
            loadTask = new LoadRewardTask();
            loadTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            // The try covers only creating and starting the task. A parse failure inside
            // doInBackground is not caught here.
            throw new RuntimeException(logTag, e);
        }
    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.rl_edit_student_reward_time, R.id.btn_right_button_action})
    public void onClick(View view) {
        // Click handler for the three views bound in the ViewBinder. It dispatches on the view id.
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.rl_edit_student_reward_time:
                showDatePicker();
                break;
            case R.id.btn_right_button_action:
                // Saving is attempted only with a network. Otherwise the network error text is
                // shown.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    validateAndSave();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged({R.id.sBtn_edit_student_reward_label_show_student_reward})
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Any check change, including setChecked in applyEntity, passes through here and keeps
        // status in step with the switch.
        if (checked) {
            status = 1;
        } else {
            status = 0;
        }
    }

    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on the stored date when one exists, and on the current date otherwise.
        if (!TextUtils.isEmpty(beginTime)) {
            calendar.setTime(DateUtils.parseDate(beginTime, DateUtils.FORMAT_YEAR_MONTH));
        }

        // 只有点击确定按钮后才更新所选日期
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Only a call made by the positive button, which sets pickingDate first, updates
                // the date. The flag is then cleared, so a repeated call does nothing.
                if (pickingDate) {
                    // DatePicker months are zero-based, so month 11 is written as 12. The time
                    // part is always fixed at midnight.
                    beginTime = year + "-" + (month + 1) + "-" + day + " " + "00:00:00";
                    timeTv.setText(DateUtils.formatDate(DateUtils.parseDate(beginTime, DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH));
                }
                pickingDate = false;
            }
        };
        final DatePickerDialog dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(R.string.text_add_student_reward_hint_select_time);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling also clears the flag, so a later listener call cannot apply a date.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.cancel();
                    pickingDate = false;
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The flag must be set before the direct listener call, which is the only way
                    // a picked date reaches beginTime.
                    pickingDate = true;
                    DatePicker picker = dialog.getDatePicker();
                    // The date is read from the dialog's own DatePicker at the moment the button
                    // is pressed.
                    listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    dialogInterface.dismiss();
                }
            }
        });
        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void validateAndSave() {
        // Read here so the check below and the PUT use the text as typed, not the loaded value.
        awards = awardsEt.getText().toString();

        // The checks run in order: login, date, awards. The first one that fails shows its message
        // and stops the save.
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getString(R.string.text_message_info_token));
            return;
        }
        if (TextUtils.isEmpty(beginTime)) {
            progressHud.d(getString(R.string.text_add_student_reward_hint_select_time));
            return;
        }
        if (TextUtils.isEmpty(awards)) {
            progressHud.d(getString(R.string.text_add_student_reward_hint_awards));
            return;
        }
        // The current status is sent as-is, 0 unless the switch was turned on or the loaded entry
        // had status 1.
        saveReward(token, rewardId, beginTime, awards, status);
    }

    private void saveReward(String token, int id, String time, String awards, int status) {
        progressHud.a(getString(R.string.text_dialog_loading));
        String url = ApiConfig.schoolExperiencesUrl + "/" + id;
        String authorization = "Bearer " + token;
        Map<String, Object> params = new HashMap<>(4);
        // The date is sent as milliseconds, converted from beginTime with the FORMAT_YEAR_MONTH
        // pattern.
        params.put("beginTime", DateUtils.parseToMillis(time, DateUtils.FORMAT_YEAR_MONTH));
        params.put("title", awards);
        // The type is always sent as 1, and only status varies with the switch.
        params.put("type", 1);
        params.put("status", status);
        StringEntity entity = new StringEntity(JSONObject.toJSONString(params), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        HttpClientHelper.put(this, url, authorization, entity, "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t("EditStudentRewardActivity").d("onFailure--->code：" + statusCode + "\n" + responseString);
                        progressHud.g();
                        switch (statusCode) {
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 422:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error",
                                        getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Logger.t("EditStudentRewardActivity").d("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString);
                        Logger.t("EditStudentRewardActivity").json(responseString);
                        progressHud.g();
                        if (statusCode == 200) {
                            // The snapshot is updated before the event is posted and the activity
                            // finishes.
                            cacheValues();
                            EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                            event.setRefresh(true);
                            // Listeners elsewhere receive a RefreshEvent with refresh set to true
                            // and type 7.
                            event.setType(7);
                            EventBus.getDefault().post(event);
                            finish();
                            navigationHelper.transitionPullInLeftPushOutRight(EditStudentRewardActivity.this);
                        }
                    }
                });
    }

    // 记录当前的值，退出时用于判断是否有未保存的修改
    private void cacheValues() {
        // Leaves the snapshot unchanged when ObjectUtils.isEmptyValue reports the map as empty.
        // Otherwise it overwrites the three keys with the current fields.
        if (ObjectUtils.isEmptyValue(originalValues)) {
            return;
        }
        originalValues.put("time", beginTime);
        originalValues.put("awards", awards);
        originalValues.put("isShowStudentReward", String.valueOf(status));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key and returning true stops the default finish, so exit always goes
        // through the unsaved-change check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        awards = awardsEt.getText().toString();
        HashMap<String, String> newValues = new HashMap<>(3);
        // The time is re-parsed and formatted with FORMAT_YEAR_MONTH before comparison, the form
        // applyEntity stores.
        newValues.put("time", DateUtils.formatDate(DateUtils.parseDate(beginTime, DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH));
        newValues.put("awards", awards);
        newValues.put("isShowStudentReward", String.valueOf(status));
        // If JsonUtils.isChanged reports no difference from the snapshot, the screen closes
        // without asking.
        if (!JsonUtils.isChanged(originalValues, newValues)) {
            finish();
            navigationHelper.transitionPullInLeftPushOutRight(EditStudentRewardActivity.this);
            return;
        }
        // With changes present, the positive choice discards them and closes the screen, and the
        // negative choice only closes the dialog.
        DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title),
                getString(R.string.text_message_make_sure_info), getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        navigationHelper.transitionPullInLeftPushOutRight(EditStudentRewardActivity.this);
                    }
                }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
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
        // A task that is still pending or running is cancelled, so onPostExecute does not run
        // against the destroyed activity.
        if (loadTask != null && !loadTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // activityCollector is null only if init never ran.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * Turns the GET response body into a StudentRewardEntity in the background, then fills the
     * views and snapshot on the main thread.
     */
    private class LoadRewardTask extends AsyncTask<String, Void, StudentRewardEntity> {

        @Override
        protected StudentRewardEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        @Override
        protected void onPostExecute(StudentRewardEntity result) {
            applyEntity(result);
        }

        protected StudentRewardEntity parseEntity(String... params) {
            // fastjson maps the JSON fields of the first argument onto StudentRewardEntity, and
            // any further arguments are ignored.
            return JSONObject.parseObject(params[0], StudentRewardEntity.class);
        }

        protected void applyEntity(StudentRewardEntity result) {
            // Calls AsyncTask's own onPostExecute, since this class is the superclass of the task.
            super.onPostExecute(result);

            // Missing or empty values become empty strings, so a later TextUtils.isEmpty check on
            // beginTime or awards sees no value.
            beginTime = ObjectUtils.isEmptyValue(result.getBeginTime()) ? "" : DateUtils.formatMillis(result.getBeginTime(), DateUtils.FORMAT_YEAR_MONTH);
            // The view fields are nulled by ButterKnife.unbind in onDestroy, hence the checks
            // before each write.
            if (timeTv != null) {
                timeTv.setText(beginTime);
            }
            awards = ObjectUtils.isEmptyValue(result.getTitle()) ? "" : result.getTitle();
            if (awardsEt != null) {
                awardsEt.setText(awards);
            }
            status = result.getStatus();
            if (showStudentRewardSBtn != null) {
                // Only a loaded status of exactly 1 checks the switch. Any other value leaves it
                // unchecked.
                showStudentRewardSBtn.setChecked(status == 1);
            }

            cacheValues();
        }
    }
}
