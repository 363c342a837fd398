/*
 * Edits one saved education-experience record. The record id comes from the intent extra
 * "educationId", a bearer-token GET fetches it, and EducationDetailTask parses the JSON off the
 * main thread and copies it into the form views and into plain state fields such as startTime,
 * educationId and studyAbroad. Date dialogs, an education list read from a bundled asset,
 * server-loaded school and major lists, the two switches and an EventBus description event all
 * write into those same fields. submitForm validates the fields and PUTs the record.
 * confirmDiscard compares them with the originalValues snapshot before leaving. onDestroy undoes
 * the registrations made in initViews and cancels pending work.
 */
package com.obsarex.client.resume;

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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.me.switchlibrary.SwitchButton;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.CityAdapter2;
import com.obsarex.adapter.CityListAdapter;
import com.obsarex.adapter.MajorListAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.CityEntity;
import com.obsarex.entity.EducationExperienceEntity;
import com.obsarex.entity.MajorEntity;
import com.obsarex.entity.SchoolEntity;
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
import com.obsarex.util.StringUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditEducationExperienceActivity extends BaseActivity {
    /**
     * Passed to showDatePicker. The type chooses whether startTime or endTime is read as the
     * dialog's start date and written when the user confirms.
     */
    private static final int TYPE_ENROLLMENT = 1;
    private static final int TYPE_GRADUATION = 2;
    private static final String LOG_TAG = "EditEducationExperienceActivity";
    /**
     * Query key for the parent id in every base-data request. The value 0 asks for a top-level
     * list, and the grade of a chosen city or major group asks for that entry's children.
     */
    private static final String PARAM_PID = "pid";
    @Bind(R.id.tv_edit_education_experience_enrollment)
    TextView enrollmentTv;
    @Bind(R.id.rl_edit_education_experience_enrollment)
    RelativeLayout enrollmentRl;
    @Bind(R.id.tv_edit_education_experience_graduation)
    TextView graduationTv;
    @Bind(R.id.rl_edit_education_experience_graduation)
    RelativeLayout graduationRl;
    @Bind(R.id.et_edit_education_experience_school)
    EditText schoolET;
    @Bind(R.id.rl_edit_education_experience_school)
    RelativeLayout schoolRl;
    @Bind(R.id.tv_edit_education_experience_education)
    TextView educationTv;
    @Bind(R.id.rl_edit_education_experience_education)
    RelativeLayout educationRl;
    @Bind(R.id.et_edit_education_experience_major)
    EditText majorET;
    @Bind(R.id.rl_edit_education_experience_major)
    RelativeLayout majorRl;
    @Bind(R.id.tv_edit_education_experience_major_description)
    TextView majorDescTv;
    @Bind(R.id.rl_edit_education_experience_major_description)
    RelativeLayout majorDescriptionRl;
    @Bind(R.id.sBtn_edit_education_experience_study_abroad)
    SwitchButton studyAbroadSBtn;
    @Bind(R.id.sBtn_edit_education_experience_recruitment)
    SwitchButton recruitmentSBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    /**
     * Education background id. It stays 0 until the picker or the loaded record sets it, and
     * submitForm rejects any value of 0 or less.
     */
    private int educationId;
    private int schoolId;
    private int majorId;
    /**
     * Record id taken from the intent. It is appended to both the GET URL and the PUT URL, and it
     * stays 0 when no extras were passed.
     */
    private int experienceId;
    private com.bigkoo.svprogresshud.SVProgressHUD progressHud;
    private ActivityTransitions transitionHelper;
    private ActivityNavigator router;
    /**
     * Read once from preferences with an empty default, so a missing token gives the bearer value
     * "Bearer " with nothing after it.
     */
    private String userToken;
    private String educationName;
    /**
     * startTime and endTime are empty or null until set. The date dialog writes them as
     * year-month-day plus " 00:00:00"; the loaded record writes DateUtils output in
     * FORMAT_YEAR_MONTH.
     */
    private String startTime;
    private String endTime;
    private String schoolName;
    private String majorName;
    private String majorDesc;
    /**
     * studyAbroad and recruitment hold "yes" or "no" once a switch changes or the record loads.
     * They are null before that.
     */
    private String studyAbroad;
    private String recruitment;

    private CityTask cityTask;
    private List<CityEntity> cities;
    private SchoolTask schoolTask;
    private MajorGradeTask majorGradeTask;
    private MajorTask majorTask;
    private List<MajorEntity> majors;
    /**
     * Baseline of the eight compared values. snapshotValues fills it after a load or a save, and
     * confirmDiscard reads it.
     */
    private HashMap<String, String> originalValues;
    private boolean citiesLoaded;
    private boolean majorsLoaded;
    private ActivityCollector activityCollector;
    /**
     * True only from the positive date button until the end of the listener that button calls. It
     * stops onDateSet from applying a date when anything else calls it.
     */
    private boolean datePicking;
    private EducationDetailTask detailTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_education_experience);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. It must also come before initViews, which uses them.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        activityCollector = ActivityCollector.getInstance();
        // onDestroy removes this activity from the collector again.
        activityCollector.addActivity(this);

        router = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_edit_education_experience_header);
        saveBtn.setText(R.string.text_add_education_experience_save);

        // Registration is needed for onMajorDescEvent to receive events. onDestroy unregisters,
        // since the bus otherwise keeps a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // Sized for the eight keys that snapshotValues writes.
        originalValues = new HashMap<>(8);

        // Without a network at creation the record is never requested and the form stays empty.
        // Only initViews calls loadFromIntent, so nothing requests it later.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            // load from intent
            loadFromIntent();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void loadFromIntent() {
        // With no extras nothing is loaded. If the extras lack "educationId", Bundle.getInt
        // returns 0 and the GET is still sent for id 0.
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            return;
        }

        experienceId = extras.getInt("educationId");

        loadEducationDetail(experienceId, userToken);
    }

    private void loadEducationDetail(int experienceId, String userToken) {
        // The detail URL is the list URL plus "/" and the id, so id 42 requests ".../42". The
        // token goes in with "Bearer " in front, and no query parameters are sent.
        progressHud.a(getString(R.string.text_dialog_loading));
        HttpClientHelper.get(ApiConfig.educationExperienceListUrl + "/"
                        + experienceId, "Bearer " + userToken,
                null, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code + "\nresponseString：" + responseString));
                        Logger.t(LOG_TAG).json(responseString);

                        // progressHud.g runs on every success callback, before the status is
                        // checked.
                        progressHud.g();
                        if (code == 200) {
                            // Only status 200 is handled. A body that JsonUtils does not accept as
                            // JSON, or an empty body, gets the no-data text; any other success
                            // status does nothing further.
                            if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                                progressHud.b(getString(R.string.text_message_info_no_data));
                            } else {
                                // Parsing is handed to a background task instead of running in
                                // this network callback.
                                startDetailTask(responseString);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));

                        // 401 and 422 bodies that are JSON have their "error" field passed to progressHud
                        // (else a fixed message). 500, 0 and any other code get a fixed message.
                        switch (code) {
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 422:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        // Runs after the switch whatever the code, so a ConnectTimeoutException throwable also passes
                        // the timeout text to progressHud.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Parsing runs in EducationDetailTask's doInBackground and applyDetail runs on the main
     * thread. The task reference is kept so onDestroy can cancel it.
     */
    private void startDetailTask(String responseString) {
        try {
            detailTask = new EducationDetailTask();
            detailTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();

            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.rl_edit_education_experience_enrollment, R.id.rl_edit_education_experience_graduation,
            R.id.rl_edit_education_experience_education, R.id.rl_edit_education_experience_major_description,
            R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder})
    public void onClick(View view) {
        // Each id listed in @OnClick maps to one action; the default branch ignores any other id.
        switch (view.getId()) {
            case R.id.rl_edit_education_experience_enrollment:
                // The title resource is shown on the dialog, and the type decides which time field
                // the dialog edits.
                showDatePicker(TYPE_ENROLLMENT, R.string.text_information_step_second_input_enrollment);
                break;
            case R.id.rl_edit_education_experience_graduation:
                showDatePicker(TYPE_GRADUATION, R.string.text_information_step_second_input_graduation);
                break;
            case R.id.rl_edit_education_experience_education:
                // Reads the education list from assets again on every tap, on a background thread.
                loadEducationBackgrounds();
                break;
            case R.id.rl_edit_education_experience_major_description: {
                // Passes the current description to the description screen; it is null if none was
                // loaded or received. This activity takes the edited text back only through
                // onMajorDescEvent.
                Bundle data = new Bundle();
                data.putString("majorDesc", majorDesc);
                router.startActivity(ProfessionalDescActivity.class, data);
                transitionHelper.transitionPullInRightPushOutLeft(this);
            }
            break;
            case R.id.btn_right_button_action:
                // 保存表单
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submitForm();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.imgBtn_right_button_reorder:
                // Takes the same path as the hardware back key in onKeyDown.
                confirmDiscard();
                break;

            default:
                break;
        }
    }

    @OnCheckedChanged({R.id.sBtn_edit_education_experience_study_abroad, R.id.sBtn_edit_education_experience_recruitment})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The "yes"/"no" strings are sent unchanged by postEducation and compared as text by
        // confirmDiscard.
        switch (buttonView.getId()) {
            case R.id.sBtn_edit_education_experience_study_abroad:
                if (isChecked) {
                    // 选中
                    studyAbroad = "yes";
                } else {
                    studyAbroad = "no";
                }
                break;
            case R.id.sBtn_edit_education_experience_recruitment:
                if (isChecked) {
                    // 选中
                    recruitment = "yes";
                } else {
                    recruitment = "no";
                }
                break;

            default:
                break;
        }
    }

    private void submitForm() {
        // The EditText contents overwrite schoolName and majorName, so text typed after using a
        // picker is what gets validated and sent.
        schoolName = schoolET.getText().toString();
        majorName = majorET.getText().toString();

        // The checks run in a fixed order, and the first failure shows its message and returns.
        // For example, with no login and no dates only the token message appears.
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getString(R.string.text_message_info_token));
            return;
        }

        // Both an empty and a null value fail TextUtils.isEmpty.
        if (TextUtils.isEmpty(startTime)) {
            progressHud.b(getString(R.string.text_add_education_experience_input_enrollment));
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            progressHud.b(getString(R.string.text_add_education_experience_input_graduation));
            return;
        }
        if (ObjectUtils.isEmptyValue(schoolName)) {
            progressHud.b(getString(R.string.text_add_education_experience_select_school));
            return;
        }
        // The education level can only come from the picker or the loaded record, because there is
        // no text field for it.
        if (educationId <= 0) {
            progressHud.b(getString(R.string.text_add_education_experience_select_education));
            return;
        }
        if (ObjectUtils.isEmptyValue(majorName)) {
            progressHud.b(getString(R.string.text_add_education_experience_select_major));
            return;
        }

        // can submit the form to request app server
        Logger.t(LOG_TAG).d("是否海外：%s,是否统招：%s", studyAbroad, recruitment);
        postEducation(userToken, experienceId, startTime, endTime, schoolId, schoolName,
                educationId, majorId, majorDesc, studyAbroad, recruitment, majorName);
    }

    /**
     * Sends the edited fields as form parameters on a PUT. schoolName and majorName arrive here as
     * the EditText texts read in submitForm.
     */
    private void postEducation(String userToken, int experienceId, String startTime, String endTime,
                               int schoolId, String schoolName, int educationId,
                               int majorId, String majorDesc, String studyAbroad, String recruitment, String majorName) {
        // progressHud.g is called only on a 200 response. The failure branches pass their messages
        // to other progressHud methods.
        progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // The id is sent as text; for example, educationId 3 becomes "3".
        params.put("educationBackground", ("" + educationId + ""));
        params.put("specialty", majorName);
        params.put("specialtyDescribe", majorDesc);
        params.put("isStudyAbroad", studyAbroad);
        params.put("isRecruitment", recruitment);
        params.put("schoolName", schoolName);

        // PUT to the detail URL plus "/" and the record id, with the same bearer value as the GET.
        HttpClientHelper.put(ApiConfig.educationExperienceDetailUrl + "/" + experienceId, "Bearer " + userToken,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code + "\nresponseString：" + responseString));
                        Logger.t(LOG_TAG).json(responseString);

                        // Any other success status leaves the screen open and makes no further
                        // call.
                        if (code == 200) {
                            progressHud.g();

                            // The snapshot is taken first, so originalValues matches what was just
                            // saved.
                            snapshotValues();

                            EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                            event.setNeedRefresh(true);
                            event.setRefreshType(2);
                            EventBus.getDefault().post(event);

                            // finish is followed by the same transition call that confirmDiscard
                            // uses when leaving.
                            finish();
                            transitionHelper.transitionPullInLeftPushOutRight(EditEducationExperienceActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));

                        // Status handling matches loadEducationDetail's failure handler, including
                        // the extra timeout message for a ConnectTimeoutException.
                        switch (code) {
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 422:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * 获取所有城市信息
     */
    private void requestSchoolCities() {
        // Top-level request with pid 0 and type 2. requestSchools uses the same type together with
        // a chosen city's grade.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PARAM_PID, 0);
        params.put("type", 2);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer "
                        + userToken,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(LOG_TAG).json(responseString);

                        // progressHud.g is not called here. CityTask calls it once it has a
                        // non-null list.
                        if (code == 200) {

                            if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            } else {
                                startCityTask(responseString);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));
                        // Unlike the other failure handlers here, this one calls progressHud.g
                        // first, has no 422 branch and shows nothing for codes that are not
                        // listed.
                        progressHud.g();

                        switch (code) {
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Same create, execute and rethrow pattern as startDetailTask; this task ends in
     * showCityPicker.
     */
    private void startCityTask(String responseString) {
        try {
            cityTask = new CityTask();
            cityTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();

            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * 显示城市选择
     *
     * @param cityList City
     */
    private void showCityPicker(final List<CityEntity> cityList) {
        // which, in the click listener, is the index of the tapped row in the same cityList that
        // the adapter wraps.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_education_experience_select_school);
        builder.setAdapter(new CityAdapter2(cityList),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen city's grade, not its id, becomes the pid of the school
                        // request.
                        int cityGrade = cityList.get(which).getGrade();
                        dialog.dismiss();
                        requestSchoolsOfCity(cityGrade);
                    }
                }
        );

        // A response can arrive after the user has left, so the dialog is not shown once the
        // activity is finishing.
        if (!isFinishing()) {
            builder.show();
        }

    }

    /**
     * 获取每个城市对应的学校信息
     *
     * @param pid 城市id
     */
    private void requestSchoolsOfCity(int pid) {
        // When offline, the school request is not sent and the network text goes to progressHud.d.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            requestSchools(pid);
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void requestSchools(int pid) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // pid is the city grade passed from showCityPicker; type 2 is the same as for the city
        // list.
        params.put(PARAM_PID, pid);
        params.put("type", 2);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer "
                        + userToken,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(LOG_TAG).json(responseString);

                        // As with the city list, progressHud.g is left to the parsing task, here
                        // SchoolTask.
                        if (code == 200) {

                            if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            } else {
                                startSchoolTask(responseString);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));

                        switch (code) {
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    private void startSchoolTask(String responseString) {
        try {
            schoolTask = new SchoolTask();
            schoolTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();

            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * 显示学校选择器
     *
     * @param schoolList School entities
     */
    private void showSchoolPicker(final List<SchoolEntity> schoolList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_education_experience_select_school);
        builder.setAdapter(new CityListAdapter(schoolList),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // schoolId and schoolName come from the same row. submitForm and
                        // confirmDiscard later replace schoolName with schoolET's text.
                        schoolId = schoolList.get(which).getId();
                        schoolName = schoolList.get(which).getName();
                        schoolET.setText(schoolList.get(which).getName());
                        dialog.dismiss();
                    }
                }
        );

        if (!isFinishing()) {
            builder.show();
        }

    }

    /**
     * Requests the top-level major groups with pid 0 and type 1. The chosen group's grade then
     * becomes the pid in requestMajors.
     */
    private void requestMajorGrades() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PARAM_PID, 0);
        params.put("type", 1);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer "
                        + userToken,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(LOG_TAG).json(responseString);

                        if (code == 200) {

                            if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            } else {
                                startMajorGradeTask(responseString);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));

                        switch (code) {
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    private void startMajorGradeTask(String responseString) {
        try {
            majorGradeTask = new MajorGradeTask();
            majorGradeTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();

            throw new RuntimeException(LOG_TAG, e);
        }
    }

    private void showMajorGradePicker(final List<MajorEntity> majorGradeList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_education_experience_select_major);
        builder.setAdapter(new MajorListAdapter(majorGradeList),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Dismisses the dialog first, then requests the majors under the selected
                        // group's grade.
                        requestMajors(majorGradeList.get(which).getGrade());
                    }
                }
        );

        if (!isFinishing()) {
            builder.show();
        }

    }

    private void requestMajors(final int grade) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // grade comes from showMajorGradePicker. type 1 keeps the request within the major lists.
        params.put(PARAM_PID, grade);
        params.put("type", 1);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer "
                        + userToken,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(LOG_TAG).json(responseString);

                        if (code == 200) {

                            if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            } else {
                                startMajorTask(responseString);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + responseString));

                        switch (code) {
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    private void startMajorTask(String responseString) {
        try {
            majorTask = new MajorTask();
            majorTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();

            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * 显示专业选择器
     *
     * @param majorList Majors
     */
    private void showMajorPicker(final List<MajorEntity> majorList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_education_experience_select_major);
        builder.setAdapter(new MajorListAdapter(majorList),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Only majorId and majorET are set here. majorName is read from majorET
                        // when the form is submitted.
                        majorId = majorList.get(which).getId();
                        majorET.setText(majorList.get(which).getName());
                    }
                }
        );

        if (!isFinishing()) {
            builder.show();
        }

    }

    /**
     * The dialog opens on the stored date for this type when one exists and on today's date
     * otherwise.
     */
    private void showDatePicker(final int type, int titleRes) {
        Calendar calendar = Calendar.getInstance();
        switch (type) {
            case TYPE_ENROLLMENT:
                if (!TextUtils.isEmpty(startTime)) {
                    calendar.setTime(DateUtils.parseDate(startTime, DateUtils.FORMAT_YEAR_MONTH));
                }
                break;
            case TYPE_GRADUATION:
                if (!TextUtils.isEmpty(endTime)) {
                    calendar.setTime(DateUtils.parseDate(endTime, DateUtils.FORMAT_YEAR_MONTH));
                }
                break;
            default:
                break;
        }

        final int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, as DatePickerDialog expects, so no adjustment is made here.
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // The date is applied only when datePicking is true, which the positive button
                // sets just before calling this listener. Any other call leaves the times
                // unchanged, and the flag is cleared either way.
                if (datePicking) {
                    switch (type) {
                        case TYPE_ENROLLMENT:
                            // DatePicker months are 0-based, hence the +1. For example, year 2015,
                            // monthOfYear 8 and day 1 give "2015-9-1 00:00:00".
                            startTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                            // The label comes from parsing the same year-month-day text with
                            // FORMAT_YEAR_MONTH and formatting it back in that format.
                            enrollmentTv.setText(DateUtils.formatDate(DateUtils.parseDate(year
                                    + "-" + (monthOfYear + 1) + "-" + dayOfMonth, DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH));
                            break;
                        case TYPE_GRADUATION:
                            endTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                            graduationTv.setText(DateUtils.formatDate(DateUtils.parseDate(year
                                    + "-" + (monthOfYear + 1) + "-" + dayOfMonth, DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH));
                            break;

                        default:
                            break;
                    }
                }

                datePicking = false;
            }
        };
        final DatePickerDialog dialog = new DatePickerDialog(
                this, dateSetListener, year, month, day);
        dialog.setTitle(titleRes);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Cancelling clears datePicking, so the flag is not left set from this dialog.
                    dialog.cancel();
                    datePicking = false;
                }
            }
        });
        // Because the positive button's listener is replaced, the date reaches dateSetListener
        // only through the explicit call below, with datePicking already true.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface btnDialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    datePicking = true;
                    // The outer dialog is used, not btnDialog, because getDatePicker belongs to
                    // DatePickerDialog while btnDialog is typed as DialogInterface.
                    DatePicker dp = dialog.getDatePicker();
                    dateSetListener.onDateSet(dp, dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                    btnDialog.dismiss();
                }
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void loadEducationBackgrounds() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The asset read and the fastjson parse run on a new thread on every tap. The
                // picker has to be built on the main thread, hence runOnUiThread.
                String jsonData = AssetReader.readAsset("education.json");
                List<BaseDataEntity> educationList = JSON.parseArray(jsonData, BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showEducationPicker(educationList);
                    }
                });
            }
        }).start();
    }

    private void showEducationPicker(final List<BaseDataEntity> educationList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_education_experience_select_education);
        builder.setAdapter(new TitleAdapter(educationList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets the id that submitForm requires, plus the name shown in educationTv.
                educationId = educationList.get(which).getId();
                educationName = educationList.get(which).getName();
                educationTv.setText(educationName);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Delivered on the main thread, so the label can be updated directly. Only events of type 1
     * apply, and the label shows the event's count, not majorDesc's length.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMajorDescEvent(EventMessages.PracticalDescEvent event) {
        if (event.getType() == 1) {
            majorDesc = event.getDesc();
            majorDescTv.setText(String.format(getString(R.string.text_add_education_desc_count), event.getCount()));
        }
    }

    /**
     * The keys must match those built in confirmDiscard. "educationName" stores the id as text and
     * "workDesc" stores the description; for example, educationId 5 is stored as "5".
     */
    private void snapshotValues() {

        // Nothing is recorded when ObjectUtils.isEmptyValue reports the map as empty.
        if (ObjectUtils.isEmptyValue(originalValues)) {
            return;
        }
        originalValues.put("startTime", startTime);
        originalValues.put("endTime", endTime);
        originalValues.put("schoolName", schoolName);
        originalValues.put("educationName", educationId + "");
        originalValues.put("majorName", majorName);
        originalValues.put("workDesc", majorDesc);
        originalValues.put("studyAbroad", studyAbroad);
        originalValues.put("recruitment", recruitment);
    }

    /**
     * Returning true consumes the back key, so the default back handling does not also finish the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back leads to confirmDiscard; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDiscard();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the current values under the same eight keys as snapshotValues and lets
     * JsonUtils.isChanged compare them with originalValues.
     */
    public void confirmDiscard() {
        // The EditText text is pulled into the fields first, so typed edits count as changes.
        schoolName = schoolET.getText().toString();
        majorName = majorET.getText().toString();

        HashMap<String, String> valuesNow = new HashMap<>(8);

        // The dates go through a DateUtils parse and format in FORMAT_YEAR_MONTH before the
        // comparison. The other six values are compared as they are stored.
        valuesNow.put("startTime", DateUtils.formatDate(DateUtils.parseDate(
                startTime, DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH));
        valuesNow.put("endTime", DateUtils.formatDate(DateUtils.parseDate(
                endTime, DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH));
        valuesNow.put("schoolName", schoolName);
        valuesNow.put("educationName", educationId + "");
        valuesNow.put("majorName", majorName);
        valuesNow.put("workDesc", majorDesc);
        valuesNow.put("studyAbroad", studyAbroad);
        valuesNow.put("recruitment", recruitment);

        // Unchanged values leave at once. Changed values ask first, and only the confirm button
        // finishes the activity; cancel just closes the dialog.
        if (!JsonUtils.isChanged(originalValues, valuesNow)) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);

            return;
        }

        DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title),
                getString(R.string.text_message_make_sure_info),
                getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        transitionHelper.transitionPullInLeftPushOutRight(EditEducationExperienceActivity.this);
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
        // Paired analytics calls that mark this screen as resumed and paused.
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
        // After unbind the @Bind fields are null, and any view access from a late callback has to
        // allow for that.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

        // Cancels outstanding HTTP requests through HttpClientHelper.
        HttpClientHelper.cancelAllRequests();

        // Each unfinished task is cancelled with interruption. AsyncTask then calls onCancelled
        // instead of onPostExecute, so no picker or form update follows from it; finished tasks
        // are left as they are.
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

        if (majorTask != null && majorTask.getStatus() != AsyncTask.Status.FINISHED) {
            majorTask.cancel(true);
            majorTask = null;
        }

        if (detailTask != null && detailTask.getStatus() != AsyncTask.Status.FINISHED) {
            detailTask.cancel(true);
            detailTask = null;
        }

        // Removes the activity that initViews added to the collector.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }


    //// Other classes

    private class MajorTask extends AsyncTask<String, Void, List<MajorEntity>> {
        /**
         * Runs on a background thread and turns the base-data response into MajorEntity objects
         * with fastjson.
         */
        @Override
        protected List<MajorEntity> doInBackground(String... params) {

            return parseMajors(params);
        }

        @Override
        protected void onPostExecute(List<MajorEntity> result) {

            onMajorsParsed(result);
        }

        /**
         * Reads only the first argument; startMajorTask always passes exactly one response string.
         */
        protected List<MajorEntity> parseMajors(String... params) {
            String response = params[0];
            return JSON.parseArray(response, MajorEntity.class);
        }

        /**
         * Runs on the main thread through onPostExecute, and the super call is AsyncTask's empty
         * default. A null list neither clears progressHud nor shows a picker.
         */
        protected void onMajorsParsed(List<MajorEntity> result) {
            super.onPostExecute(result);
            if (result != null) {
                progressHud.g();
                showMajorPicker(result);
            }
        }
    }

    private class MajorGradeTask extends AsyncTask<String, Void, List<MajorEntity>> {
        @Override
        protected List<MajorEntity> doInBackground(String... params) {

            // Parses the top-level major groups off the main thread, the same way MajorTask parses
            // majors.
            return parseMajors(params);
        }

        @Override
        protected void onPostExecute(List<MajorEntity> result) {

            onMajorGradesParsed(result);
        }

        protected List<MajorEntity> parseMajors(String... params) {
            String response = params[0];
            return JSON.parseArray(response, MajorEntity.class);
        }

        /**
         * For a non-null list, clears progressHud, keeps the list in majors, sets majorsLoaded and
         * opens the group picker.
         */
        protected void onMajorGradesParsed(List<MajorEntity> result) {
            super.onPostExecute(result);
            if (result != null) {
                progressHud.g();
                majors = result;
                majorsLoaded = true;
                showMajorGradePicker(result);
            }
        }
    }

    /**
     * Parses the school list for one city on a background thread and hands it to the main thread.
     */
    private class SchoolTask extends AsyncTask<String, Void, List<SchoolEntity>> {
        @Override
        protected List<SchoolEntity> doInBackground(String... params) {

            return parseSchools(params);
        }

        @Override
        protected void onPostExecute(List<SchoolEntity> result) {

            onSchoolsParsed(result);
        }

        protected List<SchoolEntity> parseSchools(String... params) {
            String response = params[0];
            return JSON.parseArray(response, SchoolEntity.class);
        }

        /**
         * A non-null list clears progressHud and opens the school picker; a null list does
         * neither.
         */
        protected void onSchoolsParsed(List<SchoolEntity> result) {
            super.onPostExecute(result);
            if (result != null) {
                progressHud.g();
                showSchoolPicker(result);
            }
        }
    }

    /**
     * Parses the top-level city list on a background thread and hands it to the main thread.
     */
    private class CityTask extends AsyncTask<String, Void, List<CityEntity>> {
        @Override
        protected List<CityEntity> doInBackground(String... params) {

            return parseCities(params);
        }

        @Override
        protected void onPostExecute(List<CityEntity> result) {
            onCitiesParsed(result);
        }

        protected List<CityEntity> parseCities(String... params) {
            String response = params[0];
            return JSON.parseArray(response, CityEntity.class);
        }

        /**
         * For a non-null list, keeps it in cities, sets citiesLoaded and opens the city picker
         * after clearing progressHud.
         */
        protected void onCitiesParsed(List<CityEntity> result) {
            super.onPostExecute(result);
            if (result != null) {
                progressHud.g();
                cities = result;
                citiesLoaded = true;
                showCityPicker(result);
            }
        }
    }

    /**
     * Parses the detail body as a single DataEntity, not a list, then fills the form and state
     * fields on the main thread.
     */
    private class EducationDetailTask extends AsyncTask<String, Void, EducationExperienceEntity.DataEntity> {
        @Override
        protected EducationExperienceEntity.DataEntity doInBackground(String... params) {
            return parseDetail(params);
        }

        @Override
        protected void onPostExecute(EducationExperienceEntity.DataEntity data) {
            applyDetail(data);
        }

        protected EducationExperienceEntity.DataEntity parseDetail(String... params) {
            String body = params[0];

            return JSON.parseObject(body, EducationExperienceEntity.DataEntity.class);
        }

        /**
         * Each state field is set even when its view is null. Each view write is guarded because
         * ButterKnife.unbind may already have cleared the view.
         */
        protected void applyDetail(EducationExperienceEntity.DataEntity data) {
            super.onPostExecute(data);

            // An empty or missing start time becomes "". Otherwise it is parsed to milliseconds
            // and formatted back with FORMAT_YEAR_MONTH, so the stored value and the label share
            // that format.
            startTime = StringUtils.isEmpty(data.getStartTime()) ? "" :
                    DateUtils.formatMillis(DateUtils.parseToMillis(data.getStartTime(),
                            DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH);
            if (enrollmentTv != null) {
                enrollmentTv.setText(DateUtils.formatDate(DateUtils.parseDate(startTime, DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH));
            }
            endTime = StringUtils.isEmpty(data.getEndTime()) ? "" :
                    DateUtils.formatMillis(DateUtils.parseToMillis(data.getEndTime(),
                            DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH);
            if (graduationTv != null) {
                graduationTv.setText(DateUtils.formatDate(DateUtils.parseDate(endTime, DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH));
            }
            // schoolId is taken as it is. A missing school name becomes "", so schoolET never
            // receives null.
            schoolId = data.getSchoolId();
            schoolName = ObjectUtils.isEmptyValue(data.getSchoolName()) ? "" : data.getSchoolName();
            if (schoolET != null) {
                schoolET.setText(schoolName);
            }
            // Without an education background, educationId keeps its default of 0 and submitForm
            // will ask for a choice.
            if (!ObjectUtils.isEmptyValue(data.getEducationBackground())) {
                educationId = data.getEducationBackground().getId();
                educationName = data.getEducationBackground().getName();
                if (educationTv != null) {
                    educationTv.setText(data.getEducationBackground().getName());
                }
            }
            // A missing specialty leaves majorName and majorET unchanged.
            if (!ObjectUtils.isEmptyValue(data.getSpecialty())) {
                majorName = data.getSpecialty();
                if (majorET != null) {
                    majorET.setText(data.getSpecialty());
                }
            }

            // The description is stored even when it is null. The label shows its character count
            // only when it is non-empty; for example, a 120-character text shows 120.
            majorDesc = data.getSpecialtyDescribe();
            if (!TextUtils.isEmpty(majorDesc) && majorDescTv != null) {
                majorDescTv.setText(String.format(getString(R.string.text_add_education_desc_count),
                        majorDesc.length()));
            }
            // A missing value becomes "no"; otherwise the entity's key is used. The switch is
            // checked only for exactly "yes".
            studyAbroad = ObjectUtils.isEmptyValue(data.getIsStudyAbroad()) ? "no" : data.getIsStudyAbroad().getKey();
            if (studyAbroadSBtn != null) {
                studyAbroadSBtn.setChecked("yes".equals(studyAbroad));
            }
            recruitment = ObjectUtils.isEmptyValue(data.getIsRecruitment()) ? "no" : data.getIsRecruitment().getKey();
            if (recruitmentSBtn != null) {
                recruitmentSBtn.setChecked("yes".equals(recruitment));
            }

            // The snapshot is taken last, after every field is filled, so confirmDiscard treats
            // the loaded record as unchanged.
            snapshotValues();
        }
    }
}
