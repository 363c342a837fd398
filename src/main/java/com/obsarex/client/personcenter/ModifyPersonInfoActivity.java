/*
 * Lets a signed-in user view and edit the personal details of one resume. After onCreate binds the
 * views, the screen fetches the resume by id over HTTP and parses it on a background task. It then
 * copies each value into both a state field and its view and snapshots the state into formValues.
 * Edits come from text inputs, from list dialogs filled from string arrays, bundled asset JSON, a
 * server list or the area loader, and from other screens via EventBus events. Saving validates and
 * sends a PUT, refreshing the snapshot on success; leaving compares current values with the
 * snapshot and asks for confirmation only when they differ.
 */
package com.obsarex.client.personcenter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.CityAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.adapter.WorkYearAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.resume.OverheadInformationActivity;
import com.obsarex.client.resume.SelfAssessmentActivity;
import com.obsarex.client.setting.PhoneVerifyActivity;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.EditResumeEntity;
import com.obsarex.entity.ProvinceCityAreaEntity;
import com.obsarex.entity.WorkYearEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AreaDataLoader;
import com.obsarex.util.AssetReader;
import com.obsarex.util.DateUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its view fields are package-private so ModifyPersonInfoActivity$$ViewBinder can assign them.
 */
public class ModifyPersonInfoActivity extends BaseActivity {

    private final static String TAG = "ModifyPersonInfoActivity";
    /**
     * Keys of formValues and of the map built in confirmExit, which must use the same names for
     * the two maps to line up; several also serve as request parameter names in updatePersonInfo,
     * where the rest are written as literals.
     */
    private final static String KEY_NAME = "name";
    private final static String KEY_SEX = "sex";
    private final static String KEY_BIRTHDAY = "birthday";
    private final static String KEY_PHONE = "phone";
    private final static String KEY_RESUME_STATUS = "resumeStatus";
    private final static String KEY_WORK_YEAR = "workYear";
    private final static String KEY_RESIDENCE = "residence";
    private final static String KEY_VOUCHER_TYPE = "voucherType";
    private final static String KEY_VOUCHER_NUM = "voucherNum";
    private final static String KEY_EMAIL = "email";
    private final static String KEY_SALARY_RANGE = "salaryRange";
    private final static String KEY_ORIGIN = "origin";
    private final static String KEY_MARITALED = "maritaled";
    private final static String KEY_SELF_ASSESSMENT = "selfassessment";
    private final static String KEY_HIGH = "high";
    private final static String KEY_VIDEO_LINK = "videolink";
    private final static String KEY_OVERHEAD_INFORMATION = "overheadinformation";
    /**
     * VALUE_ONE and VALUE_TWO have two roles. As residenceType they pick which address fields the
     * province, city and area dialogs fill: 1 for the current residence, 2 for the registered
     * residence. VALUE_ONE also turns a zero-based dialog position into the one-based codes stored
     * for job status and marital status.
     */
    private static final int VALUE_ONE = 1;
    private static final int VALUE_TWO = 2;

    /**
     * Assigned by the view binder during ButterKnife.bind and set back to null in onDestroy, so
     * code that can run after destruction checks them first.
     */
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.et_modify_person_info_name)
    EditText userNameEt;
    @Bind(R.id.rBtn_modify_person_info_male)
    RadioButton maleRBtn;
    @Bind(R.id.rBtn_modify_person_info_female)
    RadioButton femaleRBtn;
    @Bind(R.id.tv_modify_person_info_date_of_birth)
    TextView dateOfBirthTv;
    @Bind(R.id.rl_modify_person_info_date_of_birth)
    RelativeLayout dateOfBirthRL;
    @Bind(R.id.tv_modify_person_info_phone)
    TextView phoneTv;
    @Bind(R.id.btn_modify_person_info_authentication)
    Button authenticationBtn;
    @Bind(R.id.tv_modify_person_info_job_status)
    TextView jobStatusTv;
    @Bind(R.id.rl_modify_person_info_job_status)
    RelativeLayout jobStatusRL;
    @Bind(R.id.tv_modify_person_info_work_year)
    TextView workYearTv;
    @Bind(R.id.rl_modify_person_info_work_year)
    RelativeLayout workYearRL;
    @Bind(R.id.tv_modify_person_info_residence)
    TextView residenceTv;
    @Bind(R.id.rl_modify_person_info_residence)
    RelativeLayout residenceRL;
    @Bind(R.id.tv_modify_person_info_id_type)
    TextView idTypeTv;
    @Bind(R.id.rl_modify_person_info_id_type)
    RelativeLayout idTypeRL;
    @Bind(R.id.et_modify_person_info_id_number)
    EditText idNumberEt;
    @Bind(R.id.et_modify_person_info_email)
    TextView emailET;
    @Bind(R.id.tv_modify_person_info_registered_permanent_residence)
    TextView registeredPermanentResidenceTv;
    @Bind(R.id.rl_modify_person_info_registered_permanent_residence)
    RelativeLayout residenceRl;
    @Bind(R.id.tv_modify_person_info_marital_status)
    TextView maritalStatusTv;
    @Bind(R.id.rl_modify_person_info_marital_status)
    RelativeLayout maritalStatusRl;
    @Bind(R.id.tv_modify_person_info_current_wage)
    TextView currentWageTv;
    @Bind(R.id.rl_modify_person_info_current_wage)
    RelativeLayout currentWageRl;
    @Bind(R.id.tv_modify_person_info_self_assessment)
    TextView selfAssessmentTv;
    @Bind(R.id.rl_modify_person_info_self_assessment)
    RelativeLayout selfAssessmentRl;
    @Bind(R.id.et_modify_person_info_high)
    EditText highEt;
    @Bind(R.id.et_modify_person_info_video_link)
    EditText videoLinkEt;
    @Bind(R.id.tv_modify_person_info_overhead_information)
    TextView overheadInformationTv;
    @Bind(R.id.rl_modify_person_info_overhead_information)
    RelativeLayout overheadInformationRl;

    private ActivityCollector activityCollector;
    /**
     * Read once in initData with an empty default and sent as a Bearer token on every request.
     */
    private String userToken;
    /**
     * Taken from the launching intent in loadPersonInfo; used in the detail and update URLs and
     * handed to the phone verification screen.
     */
    private int resumeId;
    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Set only by the date dialog's positive button, just before that button calls the date
     * listener. The listener writes the birthday only while this is true and clears it every time,
     * so any other call into the listener changes nothing.
     */
    private boolean dateSelectionPending;
    private String userName;
    private String sex;
    private String birthday;
    private String phone;
    /**
     * One-based job status code from the job status dialog or the loaded resume; 0 means none
     * chosen, and saveInfo refuses any value up to 0.
     */
    private int resumeStatus;
    /**
     * Server id of the chosen working-years entry; as with resumeStatus, a value up to 0 blocks
     * saving.
     */
    private int workYearId;
    private String workYearName;
    /**
     * Current residence as names and ids; the names go into the update request, and only
     * residenceArea is checked before saving.
     */
    private String residenceProvince;
    private String residenceCity;
    private String residenceArea;
    private int residenceProvinceId;
    private int residenceCityId;
    private int residenceAreaId;
    /**
     * Registered residence, chosen through the same dialogs with residenceType 2; the text shown
     * for it is what saveInfo later reads back as origin.
     */
    private int registeredProvinceId;
    private int registeredCityId;
    private int registeredAreaId;
    private String registeredProvince;
    private String registeredCity;
    private String registeredArea;
    private int voucherTypeId;
    private String voucherNum;
    private String email;
    private int nowRangeId;
    private String nowRangeName;
    private String maritaled;
    private String selfAssessment;
    private String stature;
    private String videoLink;
    private String overheadInformation;
    private String origin;
    /**
     * Becomes true after the first successful work-years fetch; from then on taps reuse workYears
     * instead of calling the server.
     */
    private boolean workYearsLoaded;
    private List<WorkYearEntity> workYears;
    /**
     * Set by onClick before the province dialog opens and read by every step of the province, city
     * and area chain to decide which address fields to write.
     */
    private int residenceType;
    private List<ProvinceCityAreaEntity> provinceList;
    /**
     * Set once a province is picked; until then each residence tap loads provinceList again.
     */
    private boolean provinceLoaded;
    /**
     * Snapshot of the form as last loaded or saved, filled by fillFormValues and compared against
     * in confirmExit; created empty in initData.
     */
    private HashMap<String, String> formValues;
    /**
     * Kept so onDestroy can cancel a resume parse that is still running; each reload replaces it
     * with a new task.
     */
    private EditResumeLoadTask editResumeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the views up in that
        // layout, and binding must finish before initData writes to the header views.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_modify_person_info);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        activityCollector = ActivityCollector.getInstance();
        // Registers with the shared collector; onDestroy removes it again.
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_modify_person_info_header);
        saveBtn.setText(R.string.text_modify_person_info_save);
        userToken = PreferenceUtils.getString(this, "user_token", "");
        formValues = new HashMap<>(17);
        // Registering delivers any sticky CityChangedEvent or RefreshEvent already posted straight
        // to the matching handlers, so this must follow view binding. A sticky refresh of the
        // matching type calls loadPersonInfo here, before the call below.
        EventBus.getDefault().register(this);
        // Without a network nothing is requested and the form stays empty.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadPersonInfo();
        } else {
            progressHud.d(getString(R.string.text_network_info_error));
        }
    }

    /**
     * 加载人員信息
     */
    private void loadPersonInfo() {
        // Called from initData and again by a refresh event; without a login it requests nothing.
        if (LoginManager.isLoggedIn()) {
            // The resume id comes from the intent extras under person_resume_id; getInt gives 0 if
            // that key is missing.
            resumeId = getIntent().getExtras().getInt("person_resume_id");
            requestPersonInfo(userToken, resumeId);

        } else {
            progressHud.d(getString(R.string.text_message_info_token));
        }
    }

    /**
     * 请求人員信息
     *
     * @param token    个人令牌
     * @param resumeId 简历id
     */
    private void requestPersonInfo(String token, int resumeId) {
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // Sends a GET to resumeDetailUrl plus "/" plus the id, so id 42 ends the URL with /42. The
        // parameter set is empty and the token goes in the Bearer header.
        HttpClientHelper.get(ApiConfig.resumeDetailUrl + "/" + resumeId, "Bearer " + token, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseBody);
                        // A status of 0 means no HTTP response arrived, so it is handled as a
                        // timeout. A 401 passes the body's error field to progressHud.d, with the
                        // text null as the fallback. Every other code, 500 included, passes the
                        // server error text.
                        if (statusCode != 0) {
                            switch (statusCode) {
                                case 401:
                                    progressHud.d(JsonUtils.fieldOf(responseBody, "error", "null"));
                                    break;
                                case 500:
                                default:
                                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                            }
                        } else {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                        // Checked separately from the status, so a connect timeout that also
                        // arrived with status 0 hands the timeout text to progressHud.b twice.
                        if (error instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseBody);
                        // Only a 200 is processed; any other success code does nothing further
                        // here.
                        if (statusCode == 200) {
                            // A body that is not JSON, or is empty, gets the no-data text instead
                            // of being parsed.
                            if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                                parseResume(responseBody);
                            } else {
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * 解析简历
     *
     * @param responseBody 服务器返回的简历json
     */
    private void parseResume(String responseBody) {
        try {
            // Parsing runs on an AsyncTask so fastjson works off the main thread, and the task is
            // stored so onDestroy can cancel it. The String[] is passed to execute as is, which is
            // what lets doInBackground cast its parameters back to String[].
            editResumeTask = new EditResumeLoadTask();
            editResumeTask.execute(new String[]{responseBody});
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * One handler for every tappable view, listed here and wired in
     * ModifyPersonInfoActivity$$ViewBinder; each click arrives through a debouncing listener and
     * is routed by view id.
     */
    @OnClick({R.id
            .btn_right_button_action, R.id
            .imgBtn_right_button_reorder, R.id
            .rl_modify_person_info_residence, R.id
                    .rl_modify_person_info_current_wage, R.id
                    .rl_modify_person_info_self_assessment, R.id
                    .rl_modify_person_info_marital_status, R.id
                    .rl_modify_person_info_job_status, R.id
                    .rl_modify_person_info_date_of_birth, R.id
                    .rl_modify_person_info_work_year, R.id
                    .rl_modify_person_info_registered_permanent_residence, R.id
                    .rBtn_modify_person_info_female, R.id.rBtn_modify_person_info_male, R.id.rl_modify_person_info_overhead_information,
            R.id.rl_modify_person_info_id_type,
            R.id.btn_modify_person_info_authentication})
    public void onClick(View view) {
        // A new Bundle is made per click; only the three cases that open another screen fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_modify_person_info_authentication:
                // The verification screen receives the resume id under mPersonResumeId.
                bundle.putInt("mPersonResumeId", resumeId);
                navigator.startActivity(PhoneVerifyActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.btn_right_button_action:
                saveInfo();
                break;
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.rl_modify_person_info_date_of_birth:
                showDatePicker();
                break;
            case R.id.rl_modify_person_info_residence:
                // residenceType must be set before any dialog opens, since the province, city and
                // area callbacks read it to choose between current and registered residence. Once
                // a province has been picked, the list loaded earlier is reused.
                residenceType = VALUE_ONE;
                if (provinceLoaded) {
                    showProvinceDialog(provinceList);
                } else {
                    loadResidenceProvinces();
                }
                break;
            case R.id.rl_modify_person_info_registered_permanent_residence:
                // Same chain with type 2, which stops after the city step.
                residenceType = VALUE_TWO;
                if (provinceLoaded) {
                    showProvinceDialog(provinceList);
                } else {
                    loadResidenceProvinces();
                }
                break;
            case R.id.rl_modify_person_info_work_year:
                // The first tap fetches the list from the server and opens the dialog when it
                // arrives; later taps open it at once.
                if (workYearsLoaded) {
                    showWorkYearDialog();
                } else {
                    requestWorkYears();
                }
                break;
            case R.id.rl_modify_person_info_job_status:
                showJobStatusDialog();
                break;
            case R.id.rl_modify_person_info_marital_status:
                showMaritalDialog();
                break;
            case R.id.rl_modify_person_info_current_wage:
                showCurrentWageDialog();
                break;
            case R.id.rl_modify_person_info_self_assessment:
                // The current text goes to the editor screen; the result comes back as a
                // PracticalDescEvent of type 3, handled in onSelfAssessmentEvent.
                bundle.putString("selfAssessment", selfAssessment);
                navigator.startActivity(SelfAssessmentActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_modify_person_info_id_type:
                showIdTypeDialog();
                break;
            case R.id.rBtn_modify_person_info_male:
                // Only the sex string is recorded; the radio buttons handle their own checked
                // state.
                sex = "male";
                break;
            case R.id.rBtn_modify_person_info_female:
                sex = "female";
                break;
            case R.id.rl_modify_person_info_overhead_information:
                // The result comes back as a PracticalDescEvent of type 8, handled in
                // onOverheadInformationEvent.
                bundle.putString("overheadInformation", overheadInformation);
                navigator.startActivity(OverheadInformationActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            default:
                break;
        }
    }

    /**
     * 保存信息
     */
    private void saveInfo() {
        // Free-text values are copied into the state fields before any check, so they are kept
        // even when a check below fails. birthday and origin are read from their text views, which
        // means the reformatted date and the registered-residence label are what get sent.
        userName = userNameEt.getText().toString();
        birthday = dateOfBirthTv.getText().toString();
        phone = phoneTv.getText().toString();
        voucherNum = idNumberEt.getText().toString();
        videoLink = videoLinkEt.getText().toString();
        stature = highEt.getText().toString();
        email = emailET.getText().toString();
        origin = registeredPermanentResidenceTv.getText().toString();
        // Checks run in a fixed order and stop at the first failure, handing that field's hint to
        // progressHud.b: login, name, sex, birthday, job status, working years, then residence
        // area. A form with a name but no sex, for example, stops at the sex hint even if nothing
        // else is filled.
        if (!LoginManager.isLoggedIn()) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            progressHud.b(getString(R.string.text_modify_person_info_hint_name));
            return;
        }
        if (ObjectUtils.isEmptyValue(sex)) {
            progressHud.b(getString(R.string.text_modify_person_info_hint_select_sex));
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            progressHud.b(getString(R.string.text_modify_person_info_hint_select_date_of_birth));
            return;
        }
        if (resumeStatus <= 0) {
            progressHud.b(getString(R.string.text_modify_person_info_hint_select_job_status));
            return;
        }
        if (workYearId <= 0) {
            progressHud.b(getString(R.string.text_modify_person_info_hint_select_work_year));
            return;
        }
        // The area is written only at the last step of the current-residence dialogs or from the
        // loaded resume. A resume loaded without one leaves it "" and blocks saving until the user
        // picks a full residence.
        if (TextUtils.isEmpty(residenceArea)) {
            progressHud.b(getString(R.string.text_modify_person_info_hint_select_residence));
            return;
        }
        // Network and login are checked again just before sending.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            if (LoginManager.isLoggedIn()) {
                updatePersonInfo(userToken, resumeId, userName, sex, birthday, phone,
                        resumeStatus, workYearId, residenceProvince, residenceCity, residenceArea,
                        voucherTypeId, voucherNum, email, nowRangeId, registeredProvince,
                        maritaled, registeredCity, selfAssessment, stature, videoLink,
                        overheadInformation, origin);
            } else {
                progressHud.d(getString(R.string.text_message_info_token));
            }
        } else {
            progressHud.d(getString(R.string.text_network_info_error));
        }
    }

    /**
     * 更新人員信息
     *
     * @param token               个人令牌
     * @param resumeId            简历id
     * @param name                用戶填寫的姓名
     * @param sex                 用戶选择的性别
     * @param dateOfBirth         用戶选择的出生日期
     * @param phone               用戶的手机号码
     * @param resumeStatus        用戶选择的求职状态
     * @param workYearId          用戶选择的工作年限id
     * @param residenceProv       用戶选择的居住地所属省份
     * @param residenceCity       用戶选择的居住地所属城市
     * @param residenceArea       用戶选择的居住地所属地区
     * @param voucherType         用戶选择的证件类型id
     * @param voucherNum          用戶填寫的证件号
     * @param email               用戶填寫的电子信箱
     * @param nowRange            用戶选择的当前工资范围id
     * @param registeredProvince  用戶选择的户籍所属省份
     * @param maritaled           用戶选择的婚姻状况key
     * @param registeredCity      用戶选择的户籍所属城市
     * @param selfAssessment      用戶填寫的自我评价
     * @param high                用戶填寫的身高
     * @param videoLink           用戶填寫的视频链接
     * @param overheadInformation 用戶填寫的overheadInformation
     * @param originPlace         用戶的籍貫
     */
    private void updatePersonInfo(String token, int resumeId, String name, String sex, String
            dateOfBirth,
                                  String phone, int resumeStatus, int workYearId,
                                  String residenceProv, String residenceCity, String
                                          residenceArea,
                                  int voucherType, String voucherNum, String email, int
                                          nowRange,
                                  String registeredProvince, String maritaled, String registeredCity,
                                  String selfAssessment,
                                  String
                                          high, String videoLink, String overheadInformation,
                                  String
                                          originPlace) {
        // Sends the collected values as a PUT to resumeUpdateUrl plus "/" plus the resume id. Id
        // fields are converted with String.valueOf while resumeStatus is put as an int, so an
        // unchosen salary range goes out as "0".
        progressHud.a(getString(R.string.text_message_info_update_data));
        RequestParams params = new RequestParams();
        params.put(KEY_NAME, name);
        params.put(KEY_SEX, sex);
        params.put(KEY_BIRTHDAY, dateOfBirth);
        params.put(KEY_RESUME_STATUS, resumeStatus);
        params.put("workingLife", String.valueOf(workYearId));
        params.put("province", residenceProv);
        params.put("city", residenceCity);
        params.put("area", residenceArea);
        params.put(KEY_EMAIL, email);
        params.put("nowRange", String.valueOf(nowRange));
        params.put("selfAssessment", selfAssessment);
        params.put("videoLink", videoLink);
        params.put("overheadInformation", overheadInformation);
        params.put(KEY_MARITALED, maritaled);
        params.put("stature", high);
        params.put(KEY_ORIGIN, originPlace);
        HttpClientHelper.put(ApiConfig.resumeUpdateUrl + "/" + resumeId, "Bearer " + token,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody,
                                  Throwable error) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" +
                                responseBody);
                        // Status 0 counts as a timeout. A 500 passes the server error text to
                        // progressHud.d, and any other code passes the update-failed text to
                        // progressHud.b.
                        if (statusCode != 0) {
                            switch (statusCode) {
                                case 500:
                                    progressHud.d(getResources().getString(R.string
                                            .text_network_info_server_error));
                                    break;
                                default:
                                    progressHud.b(getResources().getString(R.string
                                            .text_message_info_update_data_fail));
                            }
                        } else {
                            progressHud.b(getResources().getString(R.string
                                    .text_network_info_timeOut));
                        }
                        if (error instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string
                                    .text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String
                            responseBody) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseBody);
                        // progressHud.g runs on every success callback, before the status check.
                        progressHud.g();
                        if (statusCode == 200) {
                            // After a 200 the snapshot is refreshed from the values just sent, so
                            // confirmExit compares later edits against what the server now holds.
                            progressHud.c(getString(R.string.text_message_info_update_data_success));
                            fillFormValues();
                        }
                    }
                });
    }

    /**
     * 显示求职状态对话框
     */
    private void showJobStatusDialog() {
        // Entries come from the job_status string array. Their order must match the codes 1 to 4
        // in getResumeStatusText, because a loaded resume is shown through that method while a
        // pick here is shown from the array.
        final List<String> jobStatus = Arrays.asList(this.getResources().getStringArray(R.array.job_status));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_modify_person_info_hint_select_job_status);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, jobStatus);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // which is zero-based, and adding one keeps 0 free to mean unset; the third entry,
                // which 2, stores 3.
                resumeStatus = which + VALUE_ONE;
                jobStatusTv.setText(jobStatus.get(which));
                dialogInterface.dismiss();
            }
        });
        // Showing is skipped once the activity is finishing; the other pickers here use the same
        // guard.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 显示日期选择对话框
     */
    private void showDatePicker() {
        // The picker opens at the current birthday when one is set, otherwise at today's date.
        final Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthday)) {
            calendar.setTime(DateUtils.parseDate(birthday, DateUtils.FORMAT_DATE));
        }
        final DatePickerDialog.OnDateSetListener dataSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                if (dateSelectionPending) {
                    // DatePicker months are zero-based, hence the +1: picking 5 March 1990 arrives
                    // as month 2 and builds "1990-3-5 00:00:00". The text view gets that value
                    // parsed and reformatted with FORMAT_DATE. The field keeps the raw string
                    // until saveInfo or confirmExit reads the text view back.
                    birthday = year + "-" + (month + 1) + "-" + day + " 00:00:00";
                    dateOfBirthTv.setText(DateUtils.formatDate(DateUtils.parseDate(birthday, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                }
                dateSelectionPending = false;
            }
        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                dataSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(R.string.text_modify_person_info_hint_select_date_of_birth);
        // Cancel closes the dialog and clears the flag without touching the birthday.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            dateSelectionPending = false;
                        }
                    }
                });
        // The positive button replaces the dialog's own handling: it raises the flag, reads the
        // picker's current values and calls the listener itself, so this is the only path that
        // sets a date.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dateSelectionPending = true;
                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            dataSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                                    datePicker.getDayOfMonth());
                            dialog.dismiss();
                        }
                    }
                });
        if (!isFinishing()) {
            datePickerDialog.show();
        }
    }

    /**
     * 加载工作年限
     */
    private void requestWorkYears() {
        // This HUD call passes a black mask type along with the loading text.
        progressHud.a(getResources().getString(R.string.text_dialog_loading),
                SVProgressHUD.SVProgressHUDMaskType.Black);
        RequestParams params = new RequestParams();
        // Fetches base data with pid 0 and type 3, which parseWorkYearList reads as a list of
        // working-years entries.
        params.put("pid", 0);
        params.put("type", 3);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseBody);
                if (statusCode != 0) {
                    // Codes other than 401 are reported as a server error.
                    switch (statusCode) {
                        case 401:
                            progressHud.d(JsonUtils.fieldOf(responseBody, "error", "null"));
                            break;
                        case 500:
                        default:
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                    }
                } else {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseBody);
                // Only a 200 with a non-empty JSON body goes on to parsing; any other outcome
                // leaves workYearsLoaded false, so the next tap fetches again.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                        parseWorkYearList(responseBody);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * 解析工作年限
     *
     * @param responseBody 服务器返回的工作年限json
     */
    private void parseWorkYearList(String responseBody) {
        try {
            // A fresh task per call, held only in this local; exceptions while starting it are
            // handled as in parseResume.
            WorkYearLoadTask loadTask = new WorkYearLoadTask();
            loadTask.execute(new String[]{responseBody});
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 显示选择工作年限时弹出的窗口
     */
    private void showWorkYearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_modify_person_info_hint_select_work_year);
        // Reads workYears, which WorkYearLoadTask fills before calling this; a pick stores the
        // entry's id and name and shows the name.
        WorkYearAdapter adapter = new WorkYearAdapter(workYears);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                workYearId = workYears.get(which).getId();
                workYearName = workYears.get(which).getName();
                workYearTv.setText(workYearName);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 显示证件类型
     */
    private void showIdTypeDialog() {
        // The asset id_type.json is read and parsed on a new thread each time the row is tapped,
        // with no caching. The dialog itself is built back on the UI thread through runOnUiThread,
        // where views and dialogs must be handled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataitems = AssetReader.readAsset("id_type.json");
                final List<BaseDataEntity> dataList = JSON.parseArray(dataitems, BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showIdTypeOptions(dataList);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示证件类型选项
     *
     * @param dataList 证件类型数据
     */
    private void showIdTypeOptions(final List<BaseDataEntity> dataList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_modify_person_info_hint_select_id_type);
        TitleAdapter adapter = new TitleAdapter(dataList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes dataList in the order the adapter lists it; the entry's id becomes
                // voucherTypeId and its name is shown.
                voucherTypeId = dataList.get(which).getId();
                idTypeTv.setText(dataList.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 显示当前工资范围对话框
     */
    private void showCurrentWageDialog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same pattern as the id type picker, reading salary_situation.json instead.
                String dataitems = AssetReader.readAsset("salary_situation.json");
                final List<BaseDataEntity> dataList = JSON.parseArray(dataitems, BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWageOptions(dataList);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示当前工资范围选项
     *
     * @param dataList 当前工资数据
     */
    private void showWageOptions(final List<BaseDataEntity> dataList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_modify_person_info_hint_select_current_wage);
        TitleAdapter adapter = new TitleAdapter(dataList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is what updatePersonInfo sends as nowRange; the name is only shown.
                nowRangeId = dataList.get(which).getId();
                nowRangeName = dataList.get(which).getName();
                currentWageTv.setText(nowRangeName);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 显示婚姻状况对话框
     */
    private void showMaritalDialog() {
        final List<String> maritalStatus = Arrays.asList(this.getResources().getStringArray(R.array.marital_status));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_modify_person_info_hint_select_marital_status);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, maritalStatus);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The position is made one-based and turned into the key stored in maritaled and
                // sent under that name. The second entry, which 1, gives 2 and so "unmarried"; a
                // fourth entry would give a null key.
                maritaled = getMaritalKey(which + VALUE_ONE);
                maritalStatusTv.setText(maritalStatus.get(which));
                dialogInterface.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 加载省份
     */
    private void loadResidenceProvinces() {
        // AreaDataLoader is called on the calling thread, here the UI thread, and the list is kept
        // for later taps.
        provinceList = AreaDataLoader.loadProvinces();
        showProvinceDialog(provinceList);
    }

    /**
     * 显示省份对话框
     *
     * @param provinceList 省份数据
     */
    private void showProvinceDialog(final List<ProvinceCityAreaEntity> provinceList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_province_header);
        CityAdapter adapter = new CityAdapter(provinceList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // residenceType decides whether the pick fills the current or the registered
                // province; any other value stores nothing but still continues to the city step.
                switch (residenceType) {
                    case VALUE_ONE:
                        residenceProvinceId = provinceList.get(which).getId();
                        residenceProvince = provinceList.get(which).getProvince();
                        break;
                    case VALUE_TWO:
                        registeredProvinceId = provinceList.get(which).getId();
                        registeredProvince = provinceList.get(which).getProvince();
                        break;
                }
                // Marks the list as usable so later residence taps skip the reload.
                provinceLoaded = true;
                // The city dialog for the chosen province opens before this one is dismissed.
                loadResidenceCities();
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 加载城市市级
     */
    private void loadResidenceCities() {
        // The id stays 0 if residenceType is neither 1 nor 2.
        int id = 0;
        switch (residenceType) {
            case VALUE_ONE:
                id = residenceProvinceId;
                break;
            case VALUE_TWO:
                id = registeredProvinceId;
                break;
        }
        List<ProvinceCityAreaEntity> cityList = AreaDataLoader.loadCities(id);
        showCityDialog(cityList);
    }

    /**
     * 显示城市对话框
     *
     * @param cityList 城市数据
     */
    private void showCityDialog(final List<ProvinceCityAreaEntity> cityList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_city_header);
        CityAdapter adapter = new CityAdapter(cityList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissed first. Type 1 then goes on to the area dialog, while type 2 stops at
                // the city and shows the names joined as "province-city".
                dialog.dismiss();
                switch (residenceType) {
                    case VALUE_ONE:
                        residenceCityId = cityList.get(which).getId();
                        residenceCity = cityList.get(which).getCity();
                        loadResidenceAreas();
                        break;
                    case VALUE_TWO:
                        registeredCityId = cityList.get(which).getId();
                        registeredCity = cityList.get(which).getCity();
                        registeredPermanentResidenceTv.setText(registeredProvince + "-" + registeredCity);
                        break;
                }
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 加载城市县级地区
     */
    private void loadResidenceAreas() {
        // Uses the city id for the current type, or 0 for any other type.
        int id = 0;
        switch (residenceType) {
            case VALUE_ONE:
                id = residenceCityId;
                break;
            case VALUE_TWO:
                id = registeredCityId;
                break;
        }
        List<ProvinceCityAreaEntity> areaList = AreaDataLoader.loadAreas(id);
        showAreaDialog(areaList);
    }

    /**
     * 显示区域对话框
     *
     * @param areaList 区域数据
     */
    private void showAreaDialog(final List<ProvinceCityAreaEntity> areaList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_area_header);
        CityAdapter adapter = new CityAdapter(areaList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For the current residence this is the last step: it stores the area, which
                // saveInfo requires, and shows all three names joined by hyphens.
                switch (residenceType) {
                    case VALUE_ONE:
                        residenceAreaId = areaList.get(which).getId();
                        residenceArea = areaList.get(which).getArea();
                        residenceTv.setText(residenceProvince + "-" + residenceCity + "-" +
                                residenceArea);
                        break;
                    case VALUE_TWO:
                        registeredAreaId = areaList.get(which).getId();
                        registeredArea = areaList.get(which).getArea();
                        registeredPermanentResidenceTv.setText(registeredProvince + "-" + registeredCity);
                        break;
                }
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Sticky, so a CityChangedEvent posted before this screen opened is delivered as soon as
     * initData registers. It only changes the registered-residence text, which saveInfo reads back
     * as origin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCityEvent(EventMessages.CityChangedEvent event) {
        registeredPermanentResidenceTv.setText(event.getProvince() + "-" + event.getCity().getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfAssessmentEvent(EventMessages.PracticalDescEvent event) {
        // Both this and onOverheadInformationEvent receive every PracticalDescEvent, and each
        // keeps only its own type, 3 here and 8 there. The stored content is sent on save, and the
        // view shows its length through a format string.
        if (event.getType() == 3) {
            selfAssessment = event.getContent();
            selfAssessmentTv.setText(String.format(getString(R.string.text_self_assessment_count), event.getLength()));
        }
    }

    /**
     * Same handling as the self-assessment event, for type 8.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOverheadInformationEvent(EventMessages.PracticalDescEvent event) {
        if (event.getType() == 8) {
            overheadInformation = event.getContent();
            overheadInformationTv.setText(String.format(getString(R.string.text_modify_person_info_input_overhead_information), event.getLength()));
        }
    }

    /**
     * Sticky: a RefreshEvent of type 13 with isRefresh set reloads the resume, including one
     * posted before this screen registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPersonInfoRefreshEvent(EventMessages.RefreshEvent event) {
        if (event.getType() == 13) {
            if (event.isRefresh()) {
                loadPersonInfo();
            }
        }
    }

    /**
     * Copies the state fields into formValues under the same keys confirmExit uses; called after a
     * resume loads and after a save succeeds. Returns at once when ObjectUtils.isEmptyValue
     * reports formValues as empty.
     */
    private void fillFormValues() {
        if (ObjectUtils.isEmptyValue(formValues)) {
            return;
        }
        formValues.put(KEY_NAME, userName);
        formValues.put(KEY_SEX, sex);
        formValues.put(KEY_BIRTHDAY, birthday);
        formValues.put(KEY_PHONE, phone);
        formValues.put(KEY_RESUME_STATUS, String.valueOf(resumeStatus));
        formValues.put(KEY_WORK_YEAR, String.valueOf(workYearId));
        // Stored as one joined string, so province P, city C and area A give "P-C-A" in both maps;
        // a null part becomes the text null.
        formValues.put(KEY_RESIDENCE, residenceProvince + "-" + residenceCity + "-" + residenceArea);
        formValues.put(KEY_VOUCHER_TYPE, String.valueOf(voucherTypeId));
        // voucherNum, email and videoLink turn null into "", matching what confirmExit reads from
        // an empty input, so both maps hold "" for a value the server left out.
        formValues.put(KEY_VOUCHER_NUM, voucherNum == null ? "" : voucherNum);
        formValues.put(KEY_EMAIL, email == null ? "" : email);
        formValues.put(KEY_SALARY_RANGE, String.valueOf(nowRangeId));
        formValues.put(KEY_ORIGIN, origin);
        formValues.put(KEY_MARITALED, maritaled);
        formValues.put(KEY_SELF_ASSESSMENT, selfAssessment);
        formValues.put(KEY_HIGH, stature);
        formValues.put(KEY_VIDEO_LINK, videoLink == null ? "" : videoLink);
        formValues.put(KEY_OVERHEAD_INFORMATION, overheadInformation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through confirmExit and is consumed, so the activity finishes only
        // from there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 確認退出
     */
    public void confirmExit() {
        // Reads the inputs back into the state fields, as saveInfo does, then builds a second map
        // with the same 17 keys. JsonUtils.isChanged against formValues decides what happens next.
        // With no change the screen finishes at once with the slide-back transition. With a change
        // a dialog opens: confirm finishes and drops the edits, and cancel keeps the screen.
        userName = userNameEt.getText().toString();
        phone = phoneTv.getText().toString();
        voucherNum = idNumberEt.getText().toString();
        email = emailET.getText().toString();
        origin = registeredPermanentResidenceTv.getText().toString();
        stature = highEt.getText().toString();
        videoLink = videoLinkEt.getText().toString();
        birthday = dateOfBirthTv.getText().toString();
        HashMap<String, String> currentValues = new HashMap<>(17);
        currentValues.put(KEY_NAME, userName);
        currentValues.put(KEY_SEX, sex);
        currentValues.put(KEY_BIRTHDAY, birthday);
        currentValues.put(KEY_PHONE, phone);
        currentValues.put(KEY_RESUME_STATUS, String.valueOf(resumeStatus));
        currentValues.put(KEY_WORK_YEAR, String.valueOf(workYearId));
        currentValues.put(KEY_RESIDENCE, residenceProvince + "-" + residenceCity + "-" + residenceArea);
        currentValues.put(KEY_VOUCHER_TYPE, String.valueOf(voucherTypeId));
        currentValues.put(KEY_VOUCHER_NUM, voucherNum);
        currentValues.put(KEY_EMAIL, email);
        currentValues.put(KEY_SALARY_RANGE, String.valueOf(nowRangeId));
        currentValues.put(KEY_ORIGIN, origin);
        currentValues.put(KEY_MARITALED, maritaled);
        currentValues.put(KEY_SELF_ASSESSMENT, selfAssessment);
        currentValues.put(KEY_HIGH, stature);
        currentValues.put(KEY_VIDEO_LINK, videoLink);
        currentValues.put(KEY_OVERHEAD_INFORMATION, overheadInformation);
        if (!JsonUtils.isChanged(formValues, currentValues)) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
        } else {
            DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info), getString(R.string.text_dialog_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            transition.transitionPullInLeftPushOutRight(ModifyPersonInfoActivity.this);
                        }
                    }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent sees this screen's sessions.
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
        // Views are unbound, the bus registration from initData is undone, and HttpClientHelper is
        // asked to cancel all requests.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // A resume parse that is still running is cancelled with interruption; a cancelled
        // AsyncTask skips onPostExecute, so applyEditResume does not run afterwards.
        if (editResumeTask != null && editResumeTask.getStatus() != AsyncTask.Status.FINISHED) {
            editResumeTask.cancel(true);
            editResumeTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }


    /**
     * 获取简历状态
     *
     * @param resumeStatusValue 简历状态
     * @return 简历状态文字
     */
    private String getResumeStatusText(int resumeStatusValue) {
        // Returns a fixed text for the codes 1 to 4 and null for anything else, which setText
        // shows as an empty field.
        String resumeStatus = null;
        switch (resumeStatusValue) {
            case 1:
                resumeStatus = "\u79bb\u804c\uff0c\u6b63\u5728\u627e\u5de5\u4f5c";
                break;
            case 2:
                resumeStatus = "\u5728\u804c\uff0c\u6025\u5bfb\u65b0\u5de5\u4f5c";
                break;
            case 3:
                resumeStatus = "\u5728\u804c\uff0c\u770b\u770b\u65b0\u673a\u4f1a";
                break;
            case 4:
                resumeStatus = "\u52ff\u6270\uff0c\u6682\u65f6\u4e0d\u6c42\u804c";
                break;
        }
        return resumeStatus;
    }

    /**
     * 根据选项序号获取婚恋状况key
     *
     * @param maritalStatus 婚恋状况
     * @return maritalStatusKey 婚恋状况key
     */
    private String getMaritalKey(int maritalStatus) {
        // Maps the one-based marital option to the keys isMarried, unmarried and secrecy for 1, 2
        // and 3; any other value gives null.
        String maritalStatusKey = null;
        switch (maritalStatus) {
            case 1:
                maritalStatusKey = "isMarried";
                break;
            case 2:
                maritalStatusKey = "unmarried";
                break;
            case 3:
                maritalStatusKey = "secrecy";
                break;
        }
        return maritalStatusKey;
    }

    /**
     * 返回结果后，修改人員信息页下的简历信息
     */
    private class EditResumeLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return parseEditResume((String[]) params);
        }

        protected EditResumeEntity parseEditResume(String... jsons) {
            return JSON.parseObject(jsons[0], EditResumeEntity.class);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyEditResume((EditResumeEntity) result);
        }

        /**
         * Fills the state fields first and then each view, checking every view for null since
         * onDestroy may have unbound them. Values the server leaves empty become "" for birthday,
         * the three residence names, origin and stature.
         */
        protected void applyEditResume(EditResumeEntity editPersonEntity) {
            super.onPostExecute(editPersonEntity);
            userName = editPersonEntity.getName();
            birthday = ObjectUtils.isEmptyValue(editPersonEntity.getBirthday()) ? "" : DateUtils.formatDate(DateUtils.parseDate(editPersonEntity.getBirthday(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE);
            // phone and voucherNum come from the nested person object.
            phone = editPersonEntity.getPerson().getPhone();
            email = editPersonEntity.getEmail();
            voucherNum = editPersonEntity.getPerson().getVoucherNumber();
            residenceProvince = ObjectUtils.isEmptyValue(editPersonEntity.getProvince()) ? "" : editPersonEntity.getProvince();
            residenceCity = ObjectUtils.isEmptyValue(editPersonEntity.getCity()) ? "" : editPersonEntity.getCity();
            residenceArea = ObjectUtils.isEmptyValue(editPersonEntity.getArea()) ? "" : editPersonEntity.getArea();
            origin = ObjectUtils.isEmptyValue(editPersonEntity.getOrigin()) ? "" : editPersonEntity.getOrigin();
            stature = ObjectUtils.isEmptyValue(editPersonEntity.getStature()) ? "" : editPersonEntity.getStature();
            if (userNameEt != null) {
                userNameEt.setText(userName);
            }
            if (dateOfBirthTv != null) {
                dateOfBirthTv.setText(birthday);
            }
            if (phoneTv != null) {
                phoneTv.setText(phone);
            }
            if (emailET != null) {
                emailET.setText(email);
            }
            if (idNumberEt != null) {
                idNumberEt.setText(voucherNum);
            }
            // A sex key other than female or male is stored but leaves both radio buttons
            // unchecked.
            if (!ObjectUtils.isEmptyValue(editPersonEntity.getSex())) {
                sex = editPersonEntity.getSex().getKey();
                if (!ObjectUtils.isEmptyValue(sex)) {
                    switch (sex) {
                        case "female":
                            if (femaleRBtn != null) {
                                femaleRBtn.setChecked(true);
                            }
                            break;
                        case "male":
                            if (maleRBtn != null) {
                                maleRBtn.setChecked(true);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            if (!ObjectUtils.isEmptyValue(editPersonEntity.getResumeStatus())) {
                resumeStatus = editPersonEntity.getResumeStatus();
                if (jobStatusTv != null) {
                    jobStatusTv.setText(getResumeStatusText(resumeStatus));
                }
            }
            if (!ObjectUtils.isEmptyValue(editPersonEntity.getWorkingLife())) {
                workYearId = editPersonEntity.getWorkingLife().getId();
                workYearName = editPersonEntity.getWorkingLife().getName();
                if (workYearTv != null) {
                    workYearTv.setText(editPersonEntity.getWorkingLife().getName());
                }
            }
            if (residenceTv != null) {
                // Always written, so a resume with no residence shows "--", the three empty
                // strings joined.
                residenceTv.setText(residenceProvince + "-" + residenceCity + "-" + residenceArea);
            }
            if (!ObjectUtils.isEmptyValue(editPersonEntity.getPerson()) && !ObjectUtils.isEmptyValue
                    (editPersonEntity.getPerson().getVoucherType())) {
                voucherTypeId = editPersonEntity.getPerson().getVoucherType().getId();
                if (idTypeTv != null) {
                    idTypeTv.setText(editPersonEntity.getPerson().getVoucherType().getName());
                }
            }
            if (!ObjectUtils.isEmptyValue(editPersonEntity.getNowRange())) {
                nowRangeId = editPersonEntity.getNowRange().getId();
                nowRangeName = editPersonEntity.getNowRange().getName();
                if (currentWageTv != null) {
                    currentWageTv.setText(editPersonEntity.getNowRange().getName());
                }
            }
            if (!ObjectUtils.isEmptyValue(editPersonEntity.getMaritaled())) {
                maritaled = editPersonEntity.getMaritaled().getKey();
                if (maritalStatusTv != null) {
                    // The marital key is kept for sending, while the view shows the entity's value
                    // text.
                    maritalStatusTv.setText(editPersonEntity.getMaritaled().getValue());
                }
            }
            if (registeredPermanentResidenceTv != null) {
                // origin fills the registered-residence text, which saveInfo and confirmExit read
                // back.
                registeredPermanentResidenceTv.setText(origin);
            }
            selfAssessment = editPersonEntity.getSelfAssessment();
            // An empty self assessment leaves the row's text unchanged; otherwise the content
            // length is shown, so 120 characters put 120 into text_self_assessment_count.
            if (!TextUtils.isEmpty(selfAssessment) && selfAssessmentTv != null) {
                selfAssessmentTv.setText(String.format(getString(R.string.text_self_assessment_count), selfAssessment.length()));
            }
            if (highEt != null) {
                highEt.setText(stature);
            }
            videoLink = editPersonEntity.getVideoLink();
            if (videoLinkEt != null) {
                videoLinkEt.setText(videoLink);
            }
            overheadInformation = editPersonEntity.getOverheadInformation();
            if (!TextUtils.isEmpty(overheadInformation) && overheadInformationTv != null) {
                overheadInformationTv.setText(String.format(getString(R.string.text_modify_person_info_input_overhead_information), overheadInformation.length()));
            }
            // Once a phone number is present, the button switches to its verified label and stops
            // taking clicks, so onClick's authentication case is no longer reached from it.
            if (!TextUtils.isEmpty(phone) && authenticationBtn != null) {
                authenticationBtn.setText(R.string.text_modify_person_info_button_attestationed);
                authenticationBtn.setClickable(false);
            }
            // The snapshot is taken after every field is filled, so confirmExit compares later
            // edits against exactly these loaded values.
            fillFormValues();
            // progressHud.g is the last step of the load that began with progressHud.a in
            // requestPersonInfo.
            progressHud.g();
        }
    }

    /**
     * Same raw AsyncTask pattern as EditResumeLoadTask, parsing a list of WorkYearEntity instead.
     */
    public class WorkYearLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return parseWorkYearJson((String[]) params);
        }

        protected List<WorkYearEntity> parseWorkYearJson(String... jsons) {
            return JSON.parseArray(jsons[0], WorkYearEntity.class);
        }

        @Override
        protected void onPostExecute(Object result) {
            onWorkYearsLoaded((List<WorkYearEntity>) result);
        }

        protected void onWorkYearsLoaded(List<WorkYearEntity> workYearList) {
            super.onPostExecute(workYearList);
            // A null list skips progressHud.g and leaves workYearsLoaded false, so the next tap
            // fetches again; otherwise the list is cached and the dialog opens.
            if (workYearList != null) {
                progressHud.g();
                workYearsLoaded = true;
                workYears = workYearList;
                showWorkYearDialog();
            }
        }
    }
}
