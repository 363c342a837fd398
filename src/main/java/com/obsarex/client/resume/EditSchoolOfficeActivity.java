/*
 * Lets the user edit one school office entry. When the network is up on creation, it fetches the
 * entry by the id in the intent extras, parses it on an AsyncTask, fills the form and keeps a
 * snapshot of the values. Dates come from a DatePickerDialog, the description arrives through an
 * EventBus event, and the switch sets a 0 or 1 status. Saving validates the form and sends a JSON
 * PUT to the same URL; on HTTP 200 it posts a refresh event and finishes. Leaving by the back
 * arrow or the Back key compares the form with the snapshot and asks for confirmation if they
 * differ.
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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.me.switchlibrary.SwitchButton;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.StudentRewardEntity;
import com.obsarex.manager.LoginManager;
import com.obsarex.event.EventMessages.PracticalDescEvent;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑校园职务活动页
 */
public class EditSchoolOfficeActivity extends BaseActivity {

    /**
     * Tag for Logger output and for the RuntimeException raised in parseSchoolOffice.
     */
    private static final String TAG = "EditSchoolOfficeActivity";
    /**
     * Selects which field showDatePicker seeds the dialog from and onDateSet writes: 1 for
     * startTime, 2 for endTime.
     */
    private static final int TYPE_START_TIME = 1;
    private static final int TYPE_END_TIME = 2;
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.tv_edit_school_office_start_time)
    TextView startTimeTv;
    @Bind(R.id.rl_edit_school_office_start_time)
    RelativeLayout startTimeRl;
    @Bind(R.id.tv_edit_school_office_end_time)
    TextView endTimeTv;
    @Bind(R.id.rl_edit_school_office_end_time)
    RelativeLayout endTimeRl;
    @Bind(R.id.tv_edit_school_office_job_des)
    TextView jobDesTv;
    @Bind(R.id.rl_edit_school_office_job_des)
    RelativeLayout jobDesRl;
    @Bind(R.id.sBtn_edit_school_office_label_show_office)
    SwitchButton showOfficeSBtn;
    @Bind(R.id.et_edit_school_office_job_title)
    EditText jobTitleET;
    /**
     * Read from the extras in loadFromIntent and left at 0 when the key is absent. Both the GET
     * and the PUT append it to schoolExperiencesUrl.
     */
    private int schoolOfficeId;// 校园职务ID
    /**
     * startTime and endTime hold dates as FORMAT_DATE_MINUTE strings. fillFields and the date
     * picker write them, and submitSchoolOffice converts them to milliseconds.
     */
    private String startTime;
    private String endTime;
    /**
     * jobDesc comes from the loaded entry or from onJobDescEvent. jobTitle is reread from
     * jobTitleET before each save and each exit check.
     */
    private String jobDesc;
    private String jobTitle;
    /**
     * 1 when the switch is on and 0 when it is off. fillFields copies the server's status into it.
     */
    private int showOfficeStatus;
    /**
     * Read once from preferences with an empty default, and sent as "Bearer " plus the token on
     * both requests.
     */
    private String userToken;
    // 表单快照
    private HashMap<String, String> formSnapshot;
    private ActivityTransitions transition;
    private ActivityNavigator navigator;
    private SVProgressHUD progressHud;
    /**
     * Set by the positive button just before it calls onDateSet, and cleared by the negative
     * button and at the end of every onDateSet call.
     */
    private boolean pickingDate;// 正在选择时间

    private ActivityCollector activityCollector;

    /**
     * Kept so onDestroy can cancel a parse that is still running.
     */
    private LoadSchoolOfficeTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must run before initData,
        // because initData writes to the bound views at once.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_school_office);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The collector holds this activity until onDestroy removes it.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_edit_school_office_header);
        saveBtn.setText(R.string.text_add_school_office_button_save);
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // The status starts at 0, matching an unchecked switch, until fillFields replaces it.
        showOfficeStatus = 0;
        // End time defaults to the current time, so an untouched form already passes the end-time
        // check in saveSchoolOffice.
        endTime = DateUtils.formatDate(new Date(), DateUtils.FORMAT_DATE_MINUTE);
        // The snapshot map starts empty; saveFormSnapshot is called after a load and after a
        // successful save.
        formSnapshot = new HashMap<>(5);

        // Registered here and unregistered in onDestroy; onJobDescEvent receives description
        // updates only while registered.
        EventBus.getDefault().register(this);

        boolean networkAvailable = NetworkUtils2.isNetworkAvailable(this);
        // Without a network the load is skipped entirely, and no server values reach the form.
        if (networkAvailable) {
            loadFromIntent();
        } else {
            progressHud.d(getString(R.string.text_network_info_error));
        }
    }

    private void loadFromIntent() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is fetched, and schoolOfficeId keeps its default of 0.
        if (extras == null) return;

        schoolOfficeId = extras.getInt("schoolOfficeId");

        loadSchoolOffice(schoolOfficeId);
    }

    private void loadSchoolOffice(int specifyId) {
        progressHud.a(getString(R.string.text_dialog_loading));
        // For id 12 this requests schoolExperiencesUrl + "/12".
        String url = ApiConfig.schoolExperiencesUrl + "/" + specifyId;
        String accessToken = "Bearer " + userToken;
        HttpClientHelper.get(url, accessToken, null,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headerArray, String responseString, Throwable e) {
                        Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));
                        progressHud.g();
                        // The message is picked by status. Code 0 gives the timeout text. Code 422
                        // passes the body and the "error" key to JsonUtils.fieldOf, with the
                        // server-error text as the last argument. Code 500, and any other code,
                        // gives the server-error text.
                        switch (code) {
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 422:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error",
                                        getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            case 500:
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        // This runs after the switch, so a ConnectTimeoutException failure ends on the timeout text
                        // whatever code arrived.
                        if (e instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }


                    @Override
                    public void onSuccess(int code, Header[] headerArray, String responseString) {
                        Logger.t(TAG).d((Object) ("onSuccess--->code：" + code + "\nresponseString：" + responseString));
                        Logger.t(TAG).json(responseString);
                        // Only 200 fills the form; any other success code is only logged.
                        if (code == 200) {
                            progressHud.g();
                            // The body must pass JsonUtils.isJson and be non-empty before it is
                            // parsed; otherwise the no-data string is used.
                            if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                                parseSchoolOffice(responseString);
                            } else {
                                progressHud.b(getString(R.string.text_message_info_no_data));
                            }
                        }
                    }
                });
    }

    private void parseSchoolOffice(String specifyJson) {
        // Parsing moves to LoadSchoolOfficeTask, so the JSON becomes an entity off the main thread
        // and the form is filled back on the main thread. An exception while starting the task is
        // rethrown as a RuntimeException carrying TAG.
        try {
            loadTask = new LoadSchoolOfficeTask();
            loadTask.execute(specifyJson);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action,
            R.id.rl_edit_school_office_start_time, R.id.rl_edit_school_office_end_time,
            R.id.rl_edit_school_office_job_des})
    public void onClick(View view) {
        // Clicks from the back arrow, the save button and the three rows all arrive here through
        // the binder, told apart by view id.
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.btn_right_button_action:
                // Saving is refused without a network, so saveSchoolOffice and its checks run only
                // when online.
                boolean networkAvailable = NetworkUtils2.isNetworkAvailable(this);
                if (networkAvailable) {
                    saveSchoolOffice();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.rl_edit_school_office_start_time:
                showDatePicker(TYPE_START_TIME, R.string.text_add_school_office_hint_start_time);
                break;
            case R.id.rl_edit_school_office_end_time:
                showDatePicker(TYPE_END_TIME, R.string.text_add_school_office_hint_end_time);
                break;
            case R.id.rl_edit_school_office_job_des:
                // The current description is handed to the description screen. This activity takes
                // description updates in onJobDescEvent.
                Bundle extras = new Bundle();
                extras.putString("jobDesc", jobDesc);
                navigator.startActivity(SchoolOfficeDescActivity.class, extras);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged(R.id.sBtn_edit_school_office_label_show_office)
    public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
        // Checked maps to 1 and unchecked to 0. This runs on user taps and also when fillFields
        // changes the checked state.
        if (isChecked) {
            showOfficeStatus = 1;
        } else {
            showOfficeStatus = 0;
        }
    }

    private void showDatePicker(final int type, final int titleId) {
        // The dialog opens on the stored date for the chosen field, or on today when that field is
        // empty. endTime starts as the current time in initData, so the end picker opens on today
        // unless a value was loaded or picked.
        Calendar selected = Calendar.getInstance();
        switch (type) {
            case TYPE_START_TIME:
                if (!TextUtils.isEmpty(startTime)) {
                    Date date = DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE_MINUTE);
                    selected.setTime(date);
                }
                break;
            case TYPE_END_TIME:
                if (!TextUtils.isEmpty(endTime)) {
                    Date date = DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE_MINUTE);
                    selected.setTime(date);
                }
                break;
            default:
                break;
        }

        // The same listener is given to the dialog and also called by hand from the positive
        // button. pickingDate lets only the call made after OK change the fields.
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePickerView, int year,
                                  int month, int day) {
                // 仅在点击确定按钮后才更新时间
                if (pickingDate) {
                    switch (type) {
                        case TYPE_START_TIME:
                            // DatePicker months are zero-based, so the month is incremented.
                            // Picking 5 March stores "year-3-5 00:00", the FORMAT_DATE_MINUTE
                            // form the label, the change check and the save read.
                            startTime = year + "-" + (++month) + "-" + day + " 00:00";
                            // The label shows the stored string parsed and reformatted with
                            // FORMAT_DATE_MINUTE, matching the form that fillFields writes.
                            startTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE_MINUTE),
                                    DateUtils.FORMAT_DATE_MINUTE));
                            break;
                        case TYPE_END_TIME:
                            endTime = year + "-" + (++month) + "-" + day + " 00:00";
                            endTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE_MINUTE),
                                    DateUtils.FORMAT_DATE_MINUTE));
                            break;
                        default:
                            break;
                    }
                }
                // Cleared after every call, so the next dialog starts with no pending
                // confirmation.
                pickingDate = false;
            }
        };

        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is needed
        // here.
        final DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener,
                selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(titleId);

        // Replacing both buttons routes the outcome through pickingDate: cancel clears it, and OK
        // sets it before reading the picker.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_NEGATIVE) {
                    dialogInterface.cancel();
                    pickingDate = false;
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    pickingDate = true;
                    // The date is read from the picker itself and passed to the same listener, and
                    // only then is the dialog dismissed.
                    DatePicker datePickerView = dialog.getDatePicker();
                    dateSetListener.onDateSet(datePickerView, datePickerView.getYear(),
                            datePickerView.getMonth(), datePickerView.getDayOfMonth());
                    dialogInterface.dismiss();
                }
            }
        });
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) dialog.show();
    }

    private void saveSchoolOffice() {
        // The title is read from the edit text here because nothing else keeps jobTitle current
        // while the user types.
        jobTitle = jobTitleET.getText().toString();

        // Checks run in this order: login, start time, end time, title. The first that fails uses
        // its hint string and stops the save. jobDesc and the status are not checked.
        boolean logged = LoginManager.isLoggedIn();
        if (!logged) {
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

        submitSchoolOffice(userToken,
                schoolOfficeId, startTime, endTime, jobDesc, showOfficeStatus, jobTitle);

    }

    private void submitSchoolOffice(String userToken,
                                    int id, String startTime, String endTime, String jobDesc,
                                    int showOfficeStatus, String jobTitle) {
        progressHud.a(getString(R.string.text_dialog_loading));
        // Times are sent as milliseconds parsed from the FORMAT_DATE_MINUTE strings. "type" is
        // always 2 here, and "status" is the switch value.
        Map<String, Object> paraMap = new HashMap<>(6);
        paraMap.put("beginTime", DateUtils.parseToMillis(startTime, DateUtils.FORMAT_DATE_MINUTE));
        paraMap.put("endTime", DateUtils.parseToMillis(endTime, DateUtils.FORMAT_DATE_MINUTE));
        paraMap.put("description", jobDesc);
        paraMap.put("type", 2);
        paraMap.put("status", showOfficeStatus);
        paraMap.put("title", jobTitle);
        String jsonString = JSONObject.toJSONString(paraMap);
        StringEntity entity = new StringEntity(jsonString, cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        // The PUT goes to the same URL the entry was loaded from, built from the id passed in.
        String url = ApiConfig.schoolExperiencesUrl + "/" + id;
        String accessToken = "Bearer" + " " + userToken;
        HttpClientHelper.put(this, url, accessToken, entity, "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headerArray, String responseString, Throwable e) {
                        Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));

                        // Same mapping as the load failure, plus 401, which passes the body and
                        // the "error" key with the token message as the last argument. A
                        // ConnectTimeoutException again ends on the timeout text whatever the
                        // code.
                        switch (code) {
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 422:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error",
                                        getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            case 500:
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        if (e instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }

                    }

                    @Override
                    public void onSuccess(int code, Header[] headerArray, String responseString) {
                        Logger.t(TAG).d((Object) ("onSuccess--->code：" + code + "\nresponseString：" + responseString));
                        Logger.t(TAG).json(responseString);
                        // On 200, the saved values become the snapshot and a RefreshEvent with
                        // refresh true and type 8 is posted. The activity then finishes with the
                        // reverse slide transition.
                        if (code == 200) {
                            progressHud.g();
                            saveFormSnapshot();
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setRefresh(true);
                            refreshEvent.setType(8);
                            EventBus.getDefault().post(refreshEvent);
                            finish();
                            transition.transitionPullInLeftPushOutRight(EditSchoolOfficeActivity.this);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJobDescEvent(PracticalDescEvent desEvent) {
        // Only events of type 6 are taken. The count shown here comes from the event, while
        // fillFields counts the loaded text's length.
        if (desEvent.getType() == 6) {
            jobDesc = desEvent.getText();
            jobDesTv.setText(String.format(getString(R.string.text_add_school_office_des_count), desEvent.getCount()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume is paired with onPause in the analytics calls.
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
        // After ButterKnife.unbind the view fields are null, which is why fillFields checks each
        // view before writing.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Pending requests are cancelled, and so is an unfinished parse. A cancelled AsyncTask
        // does not reach onPostExecute, so fillFields is skipped.
        HttpClientHelper.cancelAllRequests();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (activityCollector != null) activityCollector.removeActivity(this);
    }

    private void saveFormSnapshot() {
        // Writes the current values into the existing map, unless ObjectUtils.isEmptyValue reports
        // the map empty.
        if (ObjectUtils.isEmptyValue(formSnapshot)) return;
        // Unlike in confirmExit, the times are stored as they are, with no parse and reformat.
        formSnapshot.put("startTime", startTime);
        formSnapshot.put("endTime", endTime);
        formSnapshot.put("jobDesc", jobTitle);
        formSnapshot.put("jobTitle", jobDesc);
        formSnapshot.put("isShowOffice", String.valueOf(showOfficeStatus));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through confirmExit; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Builds the current form with the same keys as saveFormSnapshot so that isChanged can
        // compare them.
        jobTitle = jobTitleET.getText().toString();
        // Each time is parsed and reformatted so it compares in the same FORMAT_DATE_MINUTE form
        // as the snapshot.
        HashMap<String, String> inputMap = new HashMap<>(5);
        inputMap.put("startTime",
                DateUtils.formatDate(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE_MINUTE),
                        DateUtils.FORMAT_DATE_MINUTE));
        inputMap.put("endTime",
                DateUtils.formatDate(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE_MINUTE),
                        DateUtils.FORMAT_DATE_MINUTE));
        inputMap.put("jobDesc", jobTitle);
        inputMap.put("jobTitle", jobDesc);
        inputMap.put("isShowOffice", String.valueOf(showOfficeStatus));
        // With no changes the screen closes at once. Otherwise the dialog's confirm button closes
        // it, and cancel only dismisses the dialog, keeping the edits.
        boolean changed = JsonUtils.isChanged(formSnapshot, inputMap);
        if (!changed) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
        } else {
            DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            transition.transitionPullInLeftPushOutRight(EditSchoolOfficeActivity.this);
                        }
                    },
                    getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

    }

    /**
     * Turns the response JSON into a StudentRewardEntity on a background thread and fills the form
     * on the main thread. Only the first argument is parsed.
     */
    private class LoadSchoolOfficeTask extends AsyncTask<String, Integer, StudentRewardEntity> {

        @Override
        protected void onPostExecute(StudentRewardEntity studentRewardEntity) {
            fillFields(studentRewardEntity);
        }

        @Override
        protected StudentRewardEntity doInBackground(String... param) {
            return parseEntity(param);
        }

        protected StudentRewardEntity parseEntity(String... param) {
            return JSON.parseObject(param[0], StudentRewardEntity.class);
        }

        /**
         * Each value falls back to an empty string when ObjectUtils.isEmptyValue reports it empty,
         * and each view is written only if it is still bound. The method ends with
         * saveFormSnapshot, so the loaded values become the baseline for confirmExit.
         */
        protected void fillFields(StudentRewardEntity entity) {
            super.onPostExecute(entity);
            // Millisecond times become FORMAT_DATE_MINUTE strings, the same form the picker writes
            // and submitSchoolOffice parses.
            startTime = ObjectUtils.isEmptyValue(entity.getBeginTime()) ? ""
                    : DateUtils.formatMillis(entity.getBeginTime(), DateUtils.FORMAT_DATE_MINUTE);
            if (startTimeTv != null) startTimeTv.setText(startTime);
            endTime = ObjectUtils.isEmptyValue(entity.getEndTime()) ? "" :
                    DateUtils.formatMillis(entity.getEndTime(), DateUtils.FORMAT_DATE_MINUTE);
            if (endTimeTv != null) endTimeTv.setText(endTime);
            jobTitle = ObjectUtils.isEmptyValue(entity.getTitle()) ? "" : entity.getTitle();
            if (jobTitleET != null) jobTitleET.setText(jobTitle);
            jobDesc = ObjectUtils.isEmptyValue(entity.getDescription()) ? "" : entity.getDescription();
            // The description label is set only for non-empty text and shows its character count;
            // for "abc" the count is 3.
            if (!TextUtils.isEmpty(jobDesc) && jobDesTv != null) {
                jobDesTv.setText(String.format(getString(R.string.text_add_school_office_des_count), jobDesc.length()));
            }
            // The raw status is kept, and the switch is checked only when it is 1.
            showOfficeStatus = entity.getStatus();
            if (showOfficeSBtn != null) {
                showOfficeSBtn.setChecked(showOfficeStatus == 1);
            }

            saveFormSnapshot();
        }
    }
}
