/*
 * Lets a user fill in one education entry of a resume and post it to the server. onCreate binds
 * the views, then initView sets defaults, reads the resume id and token, takes a snapshot of the
 * form into savedForm and registers on EventBus. Row taps open date pickers, a degree list read
 * from an asset, or a description screen whose text comes back as an event. The city-to-school and
 * group-to-major chains each fetch base data in two steps and parse it on AsyncTasks. Save checks
 * the fields and posts them, while back compares the current form with savedForm and asks for
 * confirmation only when something changed.
 */
package com.obsarex.client.resume;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.me.switchlibrary.SwitchButton;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.CityAdapter2;
import com.obsarex.adapter.CityListAdapter;
import com.obsarex.adapter.MajorListAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AssetReader;
import com.obsarex.util.DateUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.CityEntity;
import com.obsarex.entity.MajorEntity;
import com.obsarex.entity.SchoolEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 简历-添加教育经历
 */
public class AddEducationExperienceActivity extends BaseActivity {
    private static final String LOG_TAG = "AddEducationExperienceActivity";
    /**
     * Query key for the parent id sent to the base-data endpoint: 0 asks for the top level, and
     * the grade of a chosen entry asks for that entry's children.
     */
    private static final String PID_KEY = "pid";
    /**
     * Codes passed to showDatePicker and captured by its listener to choose whether enrollmentDate
     * or graduationDate, and which label, receive the picked day.
     */
    private static final int ENROLLMENT_PICK = 1;
    private static final int GRADUATION_PICK = 2;

    private SVProgressHUD progressHud;
    private ActivityTransitions transition;
    private ActivityNavigator navigator;
    private ActivityCollector lifecycleHelper;
    /**
     * Snapshot of the eight form values, taken by captureFormState at startup and after a
     * successful save. confirmExit builds a map with the same keys and compares it against this
     * one.
     */
    private HashMap<String, String> savedForm;


    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;

    @Bind(R.id.rl_add_education_experience_enrollment)
    RelativeLayout enrollmentRl;
    @Bind(R.id.tv_add_education_experience_enrollment)
    TextView enrollmentTv;

    @Bind(R.id.rl_add_education_experience_graduation)
    RelativeLayout graduationRl;
    @Bind(R.id.tv_add_education_experience_graduation)
    TextView graduationTv;

    @Bind(R.id.et_add_education_experience_school)
    EditText schoolET;
    @Bind(R.id.rl_add_education_experience_school)
    RelativeLayout schoolRl;

    @Bind(R.id.rl_add_education_experience_education)
    RelativeLayout educationRl;
    @Bind(R.id.tv_add_education_experience_education)
    TextView educationTv;

    @Bind(R.id.et_add_education_experience_major)
    EditText majorET;
    @Bind(R.id.rl_add_education_experience_major)
    RelativeLayout majorRl;

    @Bind(R.id.tv_add_education_experience_major_description)
    TextView majorDescTv;
    @Bind(R.id.rl_add_education_experience_major_description)
    RelativeLayout majorDescriptionRl;

    @Bind(R.id.sBtn_add_education_experience_study_abroad)
    SwitchButton studyAbroadSBtn;
    @Bind(R.id.sBtn_add_education_experience_recruitment)
    SwitchButton recruitmentSBtn;

    /**
     * Handles to the last parse task of each kind, kept so onDestroy can cancel any that has not
     * finished.
     */
    private CityTask cityTask;
    private SchoolTask schoolTask;
    private MajorGradeTask majorGradeTask;
    private MajorNameTask majorNameTask;


    private String token;
    /**
     * Set true, together with cities or majorList, when a top-level list is parsed successfully.
     */
    private boolean citiesLoaded;
    private boolean majorsLoaded;
    /**
     * Set only by the positive date-picker button, just before it calls the listener itself. The
     * listener writes a date only while this is true and clears it after every call.
     */
    private boolean dateConfirmed;
    private List<MajorEntity> majorList;
    private List<CityEntity> cities;
    /**
     * Degree id chosen in showEducationDialog. It stays 0 until then, and submitForm rejects any
     * value of 0 or below.
     */
    private int educationId;

    /* major */
    private String majorName;
    private String majorDesc;
    private int majorId;

    /* school */
    private int schoolId;
    private String schoolName;

    /* 是否海外、是否统招 */
    private String studyAbroad;
    /**
     * Both hold the strings "yes" or "no", which saveEducation sends unchanged. initView starts
     * both at "no" and onCheckedChanged follows the two switches.
     */
    private String recruitment;

    /**
     * Holds year-month-day plus " 00:00:00", for example "2015-9-1 00:00:00" for September 1st,
     * with no zero padding. enrollmentDate stays null until a date is confirmed, and submitForm
     * rejects that.
     */
    private String enrollmentDate;
    private String graduationDate;
    private String educationName;
    /**
     * Id of the resume this entry is added to, read from the launching intent and sent as rId.
     */
    private int resumeId;

    /**
     * Runs from onCreate after the views are bound, so the view fields are already set here. It
     * sets the defaults first and takes the form snapshot last, so the baseline in savedForm holds
     * the untouched form.
     */
    @SuppressLint("SimpleDateFormat")
    private void initView() {
        lifecycleHelper = ActivityCollector.getInstance();
        lifecycleHelper.addActivity(this);   // 注册activity
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_add_education_experience_header);
        saveBtn.setText(R.string.text_add_education_experience_save);

        studyAbroad = "no";
        recruitment = "no";
        majorDesc = "";
        schoolName = majorName = "";

        // A missing token yields an empty string, which is sent as "Bearer " with nothing after
        // it. submitForm separately checks LoginManager before any save.
        token = PreferenceUtils.getString(this, "user_token", "");
        // Requires the activity to be started with extras; getExtras returns null otherwise and
        // the next line would throw. A missing "person_resume_id" key reads as 0.
        Bundle bundle = getIntent().getExtras();
        resumeId = bundle.getInt("person_resume_id");
        Date now = new Date();
        // graduationDate starts as the current time, so submitForm's empty check on it passes even
        // if no graduation date is picked, while the graduation label stays unset.
        graduationDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);


        /* 记录抓取的表单 */
        savedForm = new HashMap<>(8);
        // savedForm must be created before this call, and the defaults above must be set first, so
        // that an untouched form compares as unchanged in confirmExit.
        captureFormState();

        // Needed so onMajorDescEvent receives the description edited on the next screen. onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);   // 注册事件总线
    }

    @OnClick({
            R.id.rl_add_education_experience_enrollment,
            R.id.rl_add_education_experience_graduation,
            R.id.rl_add_education_experience_education,
            R.id.rl_add_education_experience_major_description,
            R.id.btn_right_button_action,
            R.id.imgBtn_right_button_reorder})
    public void onClick(View view) {
        // Both toolbar buttons and four form rows are dispatched by view id. The school and major
        // rows are not routed here; their values come from typing or from the list dialogs.
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;

            case R.id.btn_right_button_action:
                // Checks connectivity before validating, so with no network the validation
                // messages are never shown.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submitForm();
                } else {
                    progressHud.d(
                            getString(R.string.text_network_info_error));
                }
                break;

            case R.id.rl_add_education_experience_enrollment:
                showDatePicker(ENROLLMENT_PICK,
                        R.string.text_information_step_second_input_enrollment);
                break;

            case R.id.rl_add_education_experience_graduation:
                showDatePicker(GRADUATION_PICK,
                        R.string.text_information_step_second_input_graduation);
                break;

            case R.id.rl_add_education_experience_education:
                // The degree list is read from a local asset, so this path needs no network check.
                loadEducationLevels();

                break;

            case R.id.rl_add_education_experience_major_description:
                // Passes the current description under "majorDesc" so the next screen can start
                // from it. The edited text returns through onMajorDescEvent, not as an activity
                // result.
                Bundle bundle = new Bundle();
                bundle.putString("majorDesc", majorDesc);
                navigator.startActivity(ProfessionalDescActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;

            default:
                break;
        }
    }

    @OnCheckedChanged({
            R.id.sBtn_add_education_experience_study_abroad,
            R.id.sBtn_add_education_experience_recruitment})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the two switch ids change state; anything else reaching here is ignored.
        switch (button.getId()) {
            case R.id.sBtn_add_education_experience_study_abroad:
                if (isChecked) {
                    studyAbroad = "yes";
                } else {
                    studyAbroad = "no";
                }
                break;

            case R.id.sBtn_add_education_experience_recruitment:
                if (isChecked) {
                    recruitment = "yes";
                } else {
                    recruitment = "no";
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads the two text boxes into the fields first, so text typed by hand counts as well as a
     * value picked from a dialog. Checks run in order: login, enrollment, graduation, school,
     * degree, major. The first one that fails shows its message and stops the save.
     */
    private void submitForm() {
        schoolName = schoolET.getText().toString();
        majorName = majorET.getText().toString();

        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getString(R.string.text_message_info_token));
            return;
        }
        if (TextUtils.isEmpty(enrollmentDate)) {
            progressHud.b(
                    getString(R.string.text_add_education_experience_input_enrollment));
            return;
        }
        if (TextUtils.isEmpty(graduationDate)) {
            progressHud.b(
                    getString(R.string.text_add_education_experience_input_graduation));
            return;
        }
        if (ObjectUtils.isEmptyValue(schoolName)) {
            progressHud.b(getString(R.string.text_add_education_experience_select_school));
            return;
        }
        if (educationId <= 0) {
            progressHud.b(getString(R.string.text_add_education_experience_select_education));
            return;
        }
        if (ObjectUtils.isEmptyValue(majorName)) {
            progressHud.b(getString(R.string.text_add_education_experience_select_major));
            return;
        }

        // Logs the two flag values just before the request is sent.
        Logger.t(LOG_TAG).d("是否海外：%s,是否统招：%s", studyAbroad, recruitment);
        saveEducation(token,
                resumeId,
                enrollmentDate,
                graduationDate,
                schoolId,
                schoolName,
                educationId,
                majorId,
                majorDesc,
                studyAbroad,
                recruitment,
                majorName);
    }

    /**
     * schoolId and majorId are accepted but not added to the request; only the nine parameters put
     * below are sent.
     */
    private void saveEducation(String token,
                               int resumeId,
                               String enrollmentDate, String graduationDate,
                               int schoolId, String schoolName,
                               int educationId, int majorId, String majorDesc,
                               String studyAbroad, String recruitment,
                               String majorName) {

        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put("rId", resumeId);
        params.put("startTime", enrollmentDate);
        params.put("endTime", graduationDate);
        // The degree id is sent as text, for example 3 becomes "3".
        params.put("educationBackground", "" + educationId);
        params.put("specialty", majorName);
        params.put("specialtyDescribe", majorDesc);
        params.put("isStudyAbroad", studyAbroad);
        params.put("isRecruitment", recruitment);
        params.put("schoolName", schoolName);

        // The token goes in as a Bearer credential. Both callbacks below run on the handler's
        // thread and touch progressHud and the activity directly.
        HttpClientHelper.post(ApiConfig.educationExperienceAddUrl,
                "Bearer " + token,
                params, new TextHttpResponseHandler() {
                    // Failure callback. 401 and 422 show the "error" field from a JSON body.
                    // Code 0 means no HTTP response arrived and is reported as a timeout.
                    @Override
                    public void onFailure(int code, Header[] headers,
                                  String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));
                        switch (code) {
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;

                            case 422:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                                break;

                            case 500:
                                progressHud.d(getResources()
                                        .getString(R.string.text_network_info_server_error));
                                break;

                            case 0:
                                progressHud.b(
                                        getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(getResources()
                                        .getString(R.string.text_network_info_server_error));
                                break;
                        }

                        // Runs after the switch, so a connect timeout that also reports code 0
                        // shows the timeout text twice, and one with another code shows it after
                        // that code's message.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources()
                                    .getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code
                                + "\n" + "responseString：" + responseString));
                        Logger.t(LOG_TAG).json(responseString);

                        // Only 200 acts. Any other success code leaves the screen open with
                        // nothing reported.
                        switch (code) {
                            case 200:
                                /* 保存教育经历 成功，回到上一页面 */
                                progressHud.g();

                                /* 提交成功，重新记录表单的原状态 */
                                captureFormState();

                                /* 发送刷新事件 */
                                EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                                // The refresh event carries type 2 for subscribers that filter on
                                // it. captureFormState ran first, so the snapshot matches the
                                // values just saved before the activity finishes.
                                refreshEvent.setRefresh(true);
                                refreshEvent.setType(2);
                                EventBus.getDefault().post(refreshEvent);

                                finish();
                                transition.transitionPullInLeftPushOutRight(AddEducationExperienceActivity.this);
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Requests the top level of base-data type 2, whose entries are shown by showCityDialog.
     * Picking one loads its children as schools.
     */
    private void loadCities() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PID_KEY, 0);
        params.put("type", 2);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token,
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int code, Header[] headers,
                                  String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) (
                                "onFailure--->code：" + code + "\n" + responseString));
                        switch (code) {
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;

                            case 500:
                                progressHud.d(
                                        getResources().getString(R.string.text_network_info_server_error));
                                break;

                            case 0:
                                progressHud.b(
                                        getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(
                                        getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(
                                    getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(LOG_TAG).json(responseString);

                        switch (code) {
                            case 200:
                                // A body that is empty or not JSON shows the no-data message and
                                // starts no parse task.
                                if (!JsonUtils.isJson(responseString)
                                        || TextUtils.isEmpty(responseString)) {
                                    progressHud.b(getResources().
                                            getString(R.string.text_message_info_no_data));
                                    return;
                                }

                                startCityTask(responseString);
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Parses the response off the main thread. If creating or starting the task throws, the user
     * sees the exception message and the error is rethrown as a RuntimeException carrying LOG_TAG,
     * so it is not swallowed.
     */
    private void startCityTask(String responseString) {
        try {
            cityTask = new CityTask();
            // The argument must stay a String[]: passed to the Object varargs of execute, it
            // arrives unchanged, so the String[] cast in doInBackground succeeds. A bare String
            // would be wrapped in an Object[] and that cast would throw.
            cityTask.execute(new String[]{responseString});
        } catch (Exception e) {
            progressHud.d(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_education_experience);
        ButterKnife.bind(this);
        initView();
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
        EventBus.getDefault().unregister(this);   // 注销事件总线

        /* 取消网络请求*/
        HttpClientHelper.cancelAllRequests();

        // Cancelling a task that is still running keeps its onPostExecute, which opens dialogs,
        // from running for a destroyed activity. Finished tasks are left as they are.
        if (cityTask != null && cityTask.getStatus() != AsyncTask.Status.FINISHED) {
            cityTask.cancel(true);
            cityTask = null;
        }

        if (schoolTask != null && schoolTask.getStatus() != AsyncTask.Status.FINISHED) {
            schoolTask.cancel(true);
            schoolTask = null;
        }

        if (majorGradeTask != null && majorGradeTask.getStatus() != AsyncTask.Status.FINISHED) {
            majorGradeTask.cancel(true);
            majorGradeTask = null;
        }

        if (majorNameTask != null && majorNameTask.getStatus() != AsyncTask.Status.FINISHED) {
            majorNameTask.cancel(true);
            majorNameTask = null;
        }

        /* 移除activity */
        if (lifecycleHelper != null) {
            lifecycleHelper.removeActivity(this);
        }
    }

    /**
     * Raw AsyncTask: doInBackground parses the JSON array, and onPostExecute hands the list to
     * onCitiesParsed on the main thread.
     */
    private class CityTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return parseCities((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCitiesParsed((List<CityEntity>) result);
        }

        protected List<CityEntity> parseCities(String... params) {
            return JSON.parseArray(params[0], CityEntity.class);
        }

        protected void onCitiesParsed(List<CityEntity> results) {
            // A null list skips every step below, so the progress display and citiesLoaded stay as
            // they were.
            super.onPostExecute(results);
            if (results != null) {
                progressHud.g();
                cities = results;
                citiesLoaded = true;
                showCityDialog(results);
            }
        }
    }

    /**
     * Lists the cities. Tapping one dismisses the dialog and requests that city's schools, using
     * its grade as the parent id.
     */
    private void showCityDialog(final List<CityEntity> cities) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_education_experience_select_school);
        builder.setAdapter(new CityAdapter2(cities),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int grade = cities.get(which).getGrade();
                        dialog.dismiss();
                        requestSchools(grade);
                    }
                });
        // Skips showing a dialog when the activity is already finishing, because the response may
        // arrive after the user has left.
        if (!AddEducationExperienceActivity.this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Checks the network before fetchSchools; with no connection it shows the network error and
     * sends nothing.
     */
    private void requestSchools(int grade) {
        if (NetworkUtils2.isNetworkAvailable(this)) {
            fetchSchools(grade);
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void fetchSchools(int grade) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("type", 2);
        // Same endpoint and type as loadCities, with the chosen city's grade as parent id, so the
        // response is that city's schools.
        params.put(PID_KEY, grade);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token,
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int code, Header[] headers,
                                  String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));
                        switch (code) {
                            case 401:
                                progressHud.d(
                                        JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;

                            case 500:
                                progressHud.d(
                                        getResources().getString(R.string.text_network_info_server_error));
                                break;

                            case 0:
                                progressHud.b(
                                        getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(
                                    getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(LOG_TAG).json(responseString);

                        switch (code) {
                            case 200:
                                if (!JsonUtils.isJson(responseString)
                                        || TextUtils.isEmpty(responseString)) {
                                    progressHud.b(getResources().
                                            getString(R.string.text_message_info_no_data));
                                    return;
                                }

                                startSchoolTask(responseString);
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    private void startSchoolTask(String responseString) {
        try {
            schoolTask = new SchoolTask();
            schoolTask.execute(new String[]{responseString});
        } catch (Exception e) {
            progressHud.d(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Same shape as CityTask, but the parsed list only opens the school dialog and is not kept in
     * a field.
     */
    private class SchoolTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return parseSchools((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSchoolsParsed((List<SchoolEntity>) result);
        }

        protected List<SchoolEntity> parseSchools(String... params) {
            return JSON.parseArray(params[0], SchoolEntity.class);
        }

        protected void onSchoolsParsed(List<SchoolEntity> results) {
            super.onPostExecute(results);
            if (results != null) {
                progressHud.g();
                showSchoolDialog(results);
            }
        }
    }

    private void showSchoolDialog(final List<SchoolEntity> schools) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_education_experience_select_school);
        builder.setAdapter(new CityListAdapter(schools),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Records the picked school's id and name and fills the text box.
                        // submitForm reads the box again, so later typing replaces the picked
                        // name.
                        schoolId = schools.get(which).getId();
                        schoolName = schools.get(which).getName();
                        schoolET.setText(schools.get(which).getName());
                        dialog.dismiss();
                    }
                });
        if (!AddEducationExperienceActivity.this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Requests the top level of base-data type 1. showMajorGradeDialog lists it, and picking an
     * entry loads its majors.
     */
    private void loadMajorGroups() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put(PID_KEY, 0);
        params.put("type", 1);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headers,
                                  String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));
                        switch (code) {
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;

                            case 500:
                                progressHud.d(
                                        getResources().getString(R.string.text_network_info_server_error));
                                break;

                            case 0:
                                progressHud.b(
                                        getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(
                                    getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(LOG_TAG).json(responseString);

                        // This switch has no default branch, so, as in the other handlers, only
                        // 200 does anything.
                        switch (code) {
                            case 200:
                                if (!JsonUtils.isJson(responseString)
                                        || TextUtils.isEmpty(responseString)) {
                                    progressHud.b(getResources().
                                            getString(R.string.text_message_info_no_data));
                                    return;
                                }

                                startMajorGradeTask(responseString);
                                break;
                        }
                    }
                });
    }

    private void startMajorGradeTask(String responseString) {
        try {
            majorGradeTask = new MajorGradeTask();
            majorGradeTask.execute(new String[]{responseString});
        } catch (Exception e) {
            progressHud.d(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Parses major groups. On success it stores them in majorList, sets majorsLoaded and opens the
     * group dialog.
     */
    private class MajorGradeTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return parseMajors((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onMajorGradesParsed((List<MajorEntity>) result);
        }

        protected List<MajorEntity> parseMajors(String... params) {
            return JSON.parseArray(params[0], MajorEntity.class);
        }

        protected void onMajorGradesParsed(List<MajorEntity> results) {
            super.onPostExecute(results);
            if (results != null) {
                progressHud.g();
                majorList = results;
                majorsLoaded = true;
                showMajorGradeDialog(majorList);
            }
        }
    }

    /**
     * Dismisses before fetching, so the loading state from fetchMajors is not shown under an open
     * list.
     */
    private void showMajorGradeDialog(final List<MajorEntity> majors) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_education_experience_select_major);
        builder.setAdapter(new MajorListAdapter(majors),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int grade = majors.get(which).getGrade();
                        fetchMajors(grade);
                    }
                });
        if (!AddEducationExperienceActivity.this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Type 1 with the chosen group's grade as parent id returns the majors in that group, which
     * MajorNameTask parses.
     */
    private void fetchMajors(int grade) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put(PID_KEY, grade);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headers,
                                  String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));
                        switch (code) {
                            case 401:
                                progressHud.d(
                                        JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;

                            case 500:
                                progressHud.d(
                                        getResources().getString(R.string.text_network_info_server_error));
                                break;

                            case 0:
                                progressHud.b(
                                        getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(
                                        getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(
                                    getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(LOG_TAG).json(responseString);

                        switch (code) {
                            case 200:
                                if (!JsonUtils.isJson(responseString)
                                        || TextUtils.isEmpty(responseString)) {
                                    progressHud.b(getResources().
                                            getString(R.string.text_message_info_no_data));
                                    return;
                                }

                                startMajorNameTask(responseString);
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    private void startMajorNameTask(String responseString) {
        try {
            majorNameTask = new MajorNameTask();
            majorNameTask.execute(new String[]{responseString});
        } catch (Exception e) {
            progressHud.d(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Parses the same MajorEntity JSON as MajorGradeTask, but only opens the major-name dialog
     * with the result.
     */
    private class MajorNameTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return parseMajors((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onMajorNamesParsed((List<MajorEntity>) result);
        }

        protected List<MajorEntity> parseMajors(String... params) {
            return JSON.parseArray(params[0], MajorEntity.class);
        }

        protected void onMajorNamesParsed(List<MajorEntity> results) {
            super.onPostExecute(results);
            if (results != null) {
                progressHud.g();
                showMajorNameDialog(results);
            }
        }
    }

    private void showMajorNameDialog(final List<MajorEntity> majors) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_education_experience_select_major);
        builder.setAdapter(new MajorListAdapter(majors),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Stores only the id and fills the text box. majorName is taken from the
                        // box at submit time, so an edited name is sent with the picked id.
                        majorId = majors.get(which).getId();
                        majorET.setText(majors.get(which).getName());
                    }
                });
        if (!AddEducationExperienceActivity.this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Starts the picker at the stored date for that field when one exists, otherwise at today.
     * graduationDate is never empty after initView, so its picker starts at the current day unless
     * a date was picked.
     */
    private void showDatePicker(final int pickerType, int titleId) {
        final Calendar calendar = Calendar.getInstance();

        switch (pickerType) {
            case ENROLLMENT_PICK:
                if (!TextUtils.isEmpty(enrollmentDate)) {
                    calendar.setTime(DateUtils.parseDate(enrollmentDate, DateUtils.FORMAT_DATE));
                }
                break;

            case GRADUATION_PICK:
                if (!TextUtils.isEmpty(graduationDate)) {
                    calendar.setTime(DateUtils.parseDate(graduationDate, DateUtils.FORMAT_DATE));
                }
                break;
        }

        final DatePickerDialog.OnDateSetListener dateListener
                = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker v, int year, int month, int day) {
                // The positive button sets the flag just before calling this listener. Any other
                // call, such as one the dialog itself may make, finds it false and changes
                // nothing.
                if (dateConfirmed) {
                    switch (pickerType) {
                        case ENROLLMENT_PICK:
                            // month from the picker is zero-based, so 2015, 8, 1 becomes "2015-9-1
                            // 00:00:00".
                            enrollmentDate = year + "-" + (month + 1) + "-" + day + " 00:00:00";
                            // The label is built by parsing the same year-month-day text with
                            // FORMAT_YEAR_MONTH and formatting it back in that format. It is
                            // independent of the stored string.
                            enrollmentTv.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (month + 1) + "-" + day, DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH));
                            break;

                        case GRADUATION_PICK:
                            graduationDate = year + "-" + (month + 1) + "-" + day + " 00:00:00";
                            graduationTv.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (month + 1) + "-" + day, DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH));
                            break;

                        default:
                            break;
                    }
                }
                // Cleared after every call, confirmed or not, so a later call of this listener
                // without a new button press writes nothing.
                dateConfirmed = false;
            }
        };

        // Calendar.MONTH is zero-based, which matches what the picker expects.
        final DatePickerDialog dialog = new DatePickerDialog(
                this,
                dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(titleId);
        // Cancel clears the flag, so closing the dialog leaves both the stored date and the label
        // unchanged.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int button) {
                        if (button == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            dateConfirmed = false;
                        }
                    }
                });
        // This replaces the dialog's own positive action. It sets the flag, passes the picker's
        // current values to the listener directly and then dismisses.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int button) {
                        if (button == DialogInterface.BUTTON_POSITIVE) {
                            dateConfirmed = true;
                            DatePicker datePicker = dialog.getDatePicker();
                            dateListener.onDateSet(datePicker,
                                    datePicker.getYear(),
                                    datePicker.getMonth(),
                                    datePicker.getDayOfMonth());
                            dialogInterface.dismiss();
                        }
                    }
                });
        // Not shown when the activity is finishing, the same guard as the list dialogs.
        if (!AddEducationExperienceActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Reads and parses the asset on a plain background thread, then builds the dialog back on the
     * main thread. No handle to the thread is kept, so onDestroy cannot stop it;
     * showEducationDialog's finishing check is the only guard.
     */
    private void loadEducationLevels() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String educationLevels = AssetReader.readAsset("education.json");
                final List<BaseDataEntity> entities = JSON.parseArray(educationLevels, BaseDataEntity.class);
                // Dialogs must be created on the main thread, so the parsed list is handed over
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showEducationDialog(entities);
                    }
                });
            }
        }).start();


    }

    /**
     * Tapping an entry sets educationId, which lifts submitForm's degree check, and shows the
     * entry's name in the label.
     */
    private void showEducationDialog(final List<BaseDataEntity> entities) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_education_experience_select_education);
        builder.setAdapter(new TitleAdapter(entities),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        educationId = entities.get(which).getId();
                        educationName = entities.get(which).getName();
                        educationTv.setText(educationName);
                        dialog.dismiss();
                    }
                });
        if (!AddEducationExperienceActivity.this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * 专业描述编辑结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMajorDescEvent(EventMessages.PracticalDescEvent eventMessage) {
        /* type = 1 */
        if (eventMessage.getType() == 1) {
            // Only events of type 1 are taken. The text becomes majorDesc, and the label shows the
            // event's count formatted into a string resource, not the text itself.
            majorDesc = eventMessage.getContent();
            majorDescTv.setText(String.format(getString(R.string.text_add_education_desc_count),
                    eventMessage.getCount()));
        }
    }

    /* 捕获表单 */
    private void captureFormState() {
        // If ObjectUtils.isEmptyValue reports savedForm as empty, nothing is recorded. Otherwise
        // the eight values overwrite the previous snapshot under fixed keys.
        if (ObjectUtils.isEmptyValue(savedForm)) {
            return;
        }

        savedForm.put("startTime", enrollmentDate);
        savedForm.put("endTime", graduationDate);
        savedForm.put("schoolName", schoolName);
        // The key "educationName" holds the degree id as text, for example "0" before any pick.
        // confirmExit uses the same key and conversion, so the two maps stay comparable.
        savedForm.put("educationName", String.valueOf(educationId));
        savedForm.put("majorName", majorName);
        savedForm.put("workDesc", majorDesc);
        savedForm.put("studyAbroad", studyAbroad);
        savedForm.put("recruitment", recruitment);
    }

    /**
     * Back is routed through confirmExit and consumed; every other key reaches the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出确认提示框
     */
    public void confirmExit() {
        // Reads the text boxes first so that unsaved typing counts as a change.
        schoolName = schoolET.getText().toString();
        majorName = majorET.getText().toString();

        // Must use the same eight keys and conversions as captureFormState, or JsonUtils.isChanged
        // would compare values that do not match up and report a change after every edit.
        HashMap<String, String> map = new HashMap<>(8);
        map.put("startTime", enrollmentDate);
        map.put("endTime", graduationDate);
        map.put("schoolName", schoolName);
        map.put("educationName", String.valueOf(educationId));
        map.put("majorName", majorName);
        map.put("workDesc", majorDesc);
        map.put("studyAbroad", studyAbroad);
        map.put("recruitment", recruitment);

        // An unchanged form closes at once. A changed one shows a dialog whose confirm button
        // closes the screen and whose cancel button keeps it open.
        if (!JsonUtils.isChanged(savedForm, map)) {
            finish();
            transition.transitionPullInLeftPushOutRight(AddEducationExperienceActivity.this);
        } else {
            DialogUtils.showDialog(AddEducationExperienceActivity.this,
                    getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            transition.transitionPullInLeftPushOutRight(AddEducationExperienceActivity.this);
                        }
                    }
                    , getString(R.string.text_dialog_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }
}
