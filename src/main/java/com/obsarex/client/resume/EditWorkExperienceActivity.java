/*
 * Lets a user edit one stored work-experience record. On create it fetches the record by the id
 * passed in the intent extras, parses the response on an AsyncTask and fills the form fields and
 * views. The rows then open pickers: a date dialog, lists read from bundled JSON assets on a
 * worker thread, and function and industry lists fetched level by level from the base-data
 * endpoint, each chosen item's grade becoming the next request's parent id. Saving validates the
 * required values and sends a PUT. Leaving compares the form with originalValues and asks for
 * confirmation when they differ. onDestroy undoes the EventBus and collector registration and
 * cancels pending tasks.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.FunctionTitleAdapter;
import com.obsarex.adapter.IndustryAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.FunctionEntity;
import com.obsarex.entity.IndustryEntity;
import com.obsarex.entity.WorkExperienceEntity;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AssetReader;
import com.obsarex.util.DateUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditWorkExperienceActivity extends BaseActivity {

    /**
     * Tells showDatePicker and its listener which field a confirmed date goes into. START writes
     * startTime and datesEmployedTv; END writes endTime and departureTimeTv.
     */
    private static final int DATE_TYPE_START = 1;
    private static final int DATE_TYPE_END = 2;

    /**
     * Query key for the base-data requests. A value of 0 asks for the top level, and a chosen
     * item's grade asks for that item's children.
     */
    private static final String PARENT_ID_KEY = "pid";

    private final static String TAG = "EditWorkExperienceActivity";

    /**
     * Not private because the view binder assigns these fields directly. Each one is null once
     * onDestroy has called ButterKnife.unbind.
     */
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button actionBtn;


    @Bind(R.id.tv_edit_work_experience_dates_employed)
    TextView datesEmployedTv;
    @Bind(R.id.rl_edit_work_experience_dates_employed)
    RelativeLayout datesEmployedRl;

    @Bind(R.id.tv_edit_work_experience_departure_time)
    TextView departureTimeTv;
    @Bind(R.id.rl_edit_work_experience_departure_time)
    RelativeLayout departureTimeRl;

    @Bind(R.id.et_edit_work_experience_company)
    EditText companyEt;
    @Bind(R.id.rl_edit_work_experience_company)
    RelativeLayout companyRl;

    @Bind(R.id.et_edit_work_experience_job_title)
    EditText jobTitleEt;
    @Bind(R.id.rl_edit_work_experience_job_title)
    RelativeLayout jobTitleRl;

    @Bind(R.id.tv_edit_work_experience_job_description)
    TextView jobDescriptionTv;
    @Bind(R.id.rl_edit_work_experience_job_description)
    RelativeLayout jobDescriptionRl;

    @Bind(R.id.tv_edit_work_experience_industry)
    TextView industryTv;
    @Bind(R.id.rl_edit_work_experience_industry)
    RelativeLayout industryRl;

    @Bind(R.id.et_edit_work_experience_department)
    EditText departmentEt;
    @Bind(R.id.rl_edit_work_experience_department)
    RelativeLayout departmentRl;

    @Bind(R.id.tv_edit_work_experience_company_scale)
    TextView companyScaleTv;
    @Bind(R.id.rl_edit_work_experience_company_scale)
    RelativeLayout companyScaleRl;

    @Bind(R.id.tv_edit_work_experience_company_nature)
    TextView companyNatureTv;
    @Bind(R.id.rl_edit_work_experience_company_nature)
    RelativeLayout companyNatureRl;

    @Bind(R.id.tv_edit_work_experience_function)
    TextView functionTv;
    @Bind(R.id.rl_edit_work_experience_function)
    RelativeLayout functionRl;

    @Bind(R.id.et_edit_work_experience_report_to_object)
    EditText reportToObjectEt;

    @Bind(R.id.tv_edit_work_experience_salary_situation)
    TextView salarySituationTv;
    @Bind(R.id.rl_edit_work_experience_salary_situation)
    RelativeLayout salarySituationRl;


    /**
     * Used only to start WorkDescActivity with the current description.
     */
    private ActivityNavigator navigator;
    private ActivityTransitions transitionHelper;

    private ActivityCollector registrar;

    private SVProgressHUD progressHud;

    /**
     * Read once in initialize with "" as the default, then sent as "Bearer " + userToken on every
     * request. If no token is stored, the header is just "Bearer ".
     */
    private String userToken;

    /**
     * Holds the date strings that are submitted and compared on exit. A date picked in the dialog
     * is stored as "y-M-d 00:00:00", and loaded values are converted through DateUtils.
     */
    private String endTime;
    private String jobDescription;
    /**
     * Comes from the "workExperienceId" extra and is put into both the detail URL and the update
     * URL. Bundle.getInt yields 0 when the key is absent.
     */
    private int workExperienceId;

    private String companyName;

    /**
     * Stays 0 until the loaded record or the third function level provides an id.
     * validateAndSubmit refuses to save while it is 0 or negative.
     */
    private int functionId;
    private String positionName;
    private int industryId;
    private String department;
    /**
     * These three ids start at -1 in initialize, while functionId and industryId keep the int
     * default of 0.
     */
    private int companyScaleId;
    private int companyNatureId;
    private String reportTo;
    private int salarySituationId;
    private String salarySituation;
    private String companyScale;
    private String companyNature;

    private String startTime;
    /**
     * Snapshot of the form values under the same twelve keys that confirmExit builds. confirmExit
     * compares against it to decide whether to ask before leaving.
     */
    private HashMap<String, String> originalValues;

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Each running loader is kept in a field so that onDestroy can cancel it if it has not
     * finished.
     */
    private WorkExperienceLoader workExperienceTask;

    private FunctionRootLoader functionRootTask;
    private FunctionCategoryLoader functionCategoryTask;
    private FunctionItemLoader functionItemTask;

    /**
     * Cache of the first function level. Once functionRootsLoaded is true, a tap on the function
     * row reopens the cached list instead of requesting it again. Deeper levels are fetched on
     * every pick.
     */
    private List<FunctionEntity> functionRoots;

    /**
     * Grade of the item picked at each level, sent as the parent id of the next level's request.
     */
    private int functionRootGrade;
    private int functionCategoryGrade;
    private boolean functionRootsLoaded;

    /**
     * Industry mirrors the function tree but with type 31 and only two levels. The roots are
     * cached the same way and categories are fetched on every pick.
     */
    private IndustryRootLoader industryRootTask;
    private IndustryCategoryLoader industryCategoryTask;
    private List<IndustryEntity> industryRoots;
    private int industryRootGrade;
    private int industryCategoryGrade;
    private boolean industryRootsLoaded;

    // Set by the positive button so that only a confirmed pick updates the form.
    private boolean datePickConfirmed;

    /**
     * Order matters here. The content view must exist before ButterKnife.bind looks up views, and
     * initialize uses the bound views at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_work_experience);

        ButterKnife.bind(this);

        initialize();

    }

    private void initialize() {

        // Adds this activity to the shared ActivityCollector. onDestroy removes it again.
        registrar = ActivityCollector.getInstance();
        registrar.addActivity(this);

        navigator = new ActivityNavigator(this);

        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        // Reuses the shared header layout: the left image button acts as back and the right button
        // as save. Both are routed through onClick by their ids.
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_edit_work_experience_header);
        actionBtn.setText(R.string.text_add_work_experience_save);

        // Starting from "" means validateAndSubmit rejects a save until a description arrives,
        // from the loaded record or from onWorkDescEvent.
        jobDescription = "";

        userToken = PreferenceUtils.getString(this, "user_token", "");
        // Defaults the end date to the current time in DATE_FORMAT, so the end-date check in
        // validateAndSubmit passes even if the user never opens that picker.
        endTime = new SimpleDateFormat(DATE_FORMAT).format(new Date());

        // Starts as an empty map with an initial capacity of 12, the number of keys that
        // snapshotFormValues writes.
        originalValues = new HashMap<>(12);

        companyScaleId = -1;
        companyNatureId = -1;
        salarySituationId = -1;

        // Registering before any request starts means a description event posted later reaches
        // onWorkDescEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Without a network the record is never requested, so the form stays empty apart from the
        // default endTime.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadWorkExperienceFromIntent();
        } else {
            progressHud.b(getString(R.string.text_network_info_error));
        }
    }

    /**
     * Reads the record id from the launching intent. With no extras at all, nothing is loaded and
     * workExperienceId stays 0.
     */
    private void loadWorkExperienceFromIntent() {
        Bundle argument = this.getIntent().getExtras();
        if (argument == null) {
            return;
        }

        workExperienceId = argument.getInt("workExperienceId");
        loadWorkExperience(workExperienceId);
    }

    /**
     * GETs workUndergoDetailUrl + "/" + id with the bearer token and an empty parameter set. The
     * body is handed to parseWorkExperience only when the status is 200 and the body is not empty.
     */
    private void loadWorkExperience(int workExperienceId) {
        progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        HttpClientHelper.get(ApiConfig.workUndergoDetailUrl + "/" + workExperienceId, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);

                // Status 0 means no HTTP response arrived, and it gets the time-out message. 500,
                // 401, 422 and every other code all get the same server-error message.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // A connect time-out is checked after the switch as well, so it can be shown even
                // when the status code is not 0.
                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Logger.t(TAG).d("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString);
                Logger.t(TAG).json(responseString);

                // Any success code other than 200 does nothing here.
                if (statusCode == 200) {
                    progressHud.g();
                    if (!TextUtils.isEmpty(responseString)) {
                        parseWorkExperience(responseString);

                    } else {
                        progressHud.b(getString(R.string.text_message_info_no_data));
                    }
                }
            }

        });
    }


    /**
     * Parsing is moved to WorkExperienceLoader so the JSON is not decoded on the main thread. If
     * starting the task throws, the error is reported through progressHud, printed, and then
     * rethrown as a RuntimeException tagged with TAG.
     */
    private void parseWorkExperience(String json) {
        try{
            workExperienceTask = new WorkExperienceLoader();
            workExperienceTask.execute(json);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }


    /**
     * One handler serves the thirteen ids listed in the annotation. The view binder attaches the
     * listeners and forwards to this method, and the switch on v.getId() picks the action.
     */
    @OnClick({R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder,
            R.id.rl_edit_work_experience_dates_employed, R.id.rl_edit_work_experience_departure_time,
            R.id.rl_edit_work_experience_company, R.id.rl_edit_work_experience_job_title,
            R.id.rl_edit_work_experience_job_description, R.id.rl_edit_work_experience_industry,
            R.id.rl_edit_work_experience_department, R.id.rl_edit_work_experience_company_scale,
            R.id.rl_edit_work_experience_company_nature, R.id.rl_edit_work_experience_function,
            R.id.rl_edit_work_experience_salary_situation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right_button_action:

                // Saving needs a network. Offline, the form keeps its values and nothing is sent.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    validateAndSubmit();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;

            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;

            case R.id.rl_edit_work_experience_dates_employed:
                showDatePicker(DATE_TYPE_START, R.string.text_add_work_experience_select_dates_employed);
                break;

            case R.id.rl_edit_work_experience_departure_time:
                showDatePicker(DATE_TYPE_END, R.string.text_add_work_experience_select_departure_time);
                break;
            // Opens WorkDescActivity with the current text under "workDesc". The edited text comes
            // back through onWorkDescEvent, not as an activity result.
            case R.id.rl_edit_work_experience_job_description:

                Bundle argument = new Bundle();
                argument.putString("workDesc", jobDescription);
                navigator.startActivity(WorkDescActivity.class, argument);
                transitionHelper.transitionPullInRightPushOutLeft(this);

                break;
            case R.id.rl_edit_work_experience_industry:

                if (NetworkUtils2.isNetworkAvailable(this)) {
                    // The first tap fetches the roots, and loadIndustryRoots opens the dialog when
                    // they arrive. Later taps reuse the cached list.
                    if (industryRootsLoaded) {
                        showIndustryRootDialog(industryRoots);

                    } else {
                        loadIndustryRoots();
                    }

                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.rl_edit_work_experience_department:
                break;
            // Company scale, company nature and salary come from bundled assets, so they do not
            // check the network. Each tap reads and parses the asset again.
            case R.id.rl_edit_work_experience_company_scale:
                loadCompanyScales();
                break;
            case R.id.rl_edit_work_experience_company_nature:
                loadCompanyNatures();
                break;
            case R.id.rl_edit_work_experience_function:

                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (functionRootsLoaded) {
                        showFunctionRootDialog(functionRoots);
                    } else {
                        loadFunctionRoots();
                    }
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.rl_edit_work_experience_salary_situation:
                loadSalarySituations();
                break;
            default:
                break;
        }
    }

    /**
     * The four EditText values are copied into fields first, so the submit call and the later
     * snapshot both see what is on screen. Checks run in a fixed order and stop at the first
     * failure. For example, with dates set, an empty company and no function, only the company
     * message is shown.
     */
    private void validateAndSubmit() {
        companyName = companyEt.getText().toString();
        positionName = jobTitleEt.getText().toString();
        department = departmentEt.getText().toString();
        reportTo = reportToObjectEt.getText().toString();

        // The login check comes before any field checks, so a user who is not logged in sees only
        // the token message.
        final boolean isAuthenticated = LoginManager.isLoggedIn();
        if (!isAuthenticated) {
            progressHud.d(getString(R.string.text_message_info_token));
            return;
        }

        if (TextUtils.isEmpty(startTime)){
            progressHud.b(getString(R.string.text_add_work_experience_select_dates_employed));
            return;
        }

        if (TextUtils.isEmpty(endTime)){
            progressHud.b(getString(R.string.text_add_work_experience_select_departure_time));
            return;
        }

        if (TextUtils.isEmpty(companyName)){
            progressHud.b(getString(R.string.text_add_work_experience_input_company));
            return;
        }

        // functionId is only set to a positive id by the loaded record or by a pick at the third
        // function level. Picking a root or category alone leaves it unchanged.
        if (functionId <= 0){
            progressHud.b(getString(R.string.text_add_work_experience_select_functional_categories));
            return;
        }

        if (TextUtils.isEmpty(positionName)){
            progressHud.b(getString(R.string.text_add_work_experience_input_job_title));
            return;
        }

        if (TextUtils.isEmpty(jobDescription)){
            progressHud.b(getString(R.string.text_add_work_experience_input_job_description));
            return;
        }

        // Company scale and nature are passed both as ids and as names.
        submitWorkExperience(userToken, workExperienceId, startTime, endTime, companyName, functionId, positionName, jobDescription,
                industryId, department, companyScaleId, companyNatureId, reportTo, salarySituationId, companyScale, companyNature);
    }

    /**
     * Sends the form as parameters of a PUT to workUndergoUpdateUrl + "/" + id. Int values become
     * text by string concatenation: industryId 0 is sent as "0", and a salarySituationId never
     * picked is sent as "-1".
     */
    private void submitWorkExperience(String token, int workExperienceId, String startTime, String endTime,
                                      String companyName, int functionId, String positionName,
                                      String responsibility, int industryId, String department,
                                      int companyScaleId, int companyNatureId, String reportTo,
                                      int annualSalaryIndex, String companyScale, String companyNature) {

        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("companyName", companyName);
        params.put("positionsName", positionName);
        params.put("positionsId", "" + functionId);
        // The "industryName" parameter carries the numeric industry id as text, not the industry's
        // display name.
        params.put("industryName", "" + industryId);
        params.put("responsibility", responsibility);
        params.put("department", department);
        // Scale and nature are sent as the chosen display names. These are the names from the
        // asset list or the strings from the loaded record.
        params.put("scaleOfCompany", companyScale);
        params.put("natureOfBusiness", companyNature);
        params.put("reportTo", reportTo);
        params.put("annualSalary", "" + annualSalaryIndex);

        HttpClientHelper.put(ApiConfig.workUndergoUpdateUrl + "/" + workExperienceId, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);

                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Logger.t(TAG).d("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString);
                Logger.t(TAG).json(responseString);

                // On 200 the form is snapshotted, a RefreshEvent with type 3 is posted, and the
                // screen closes. The snapshot comes before the event and finish.
                if (statusCode == 200) {
                    progressHud.g();
                    snapshotFormValues();

                    EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                    event.setRefresh(true);
                    event.setType(3);
                    EventBus.getDefault().post(event);

                    finish();
                    transitionHelper.transitionPullInLeftPushOutRight(EditWorkExperienceActivity.this);
                }
            }

        });

    }

    /**
     * Opens a date dialog preset to the stored date for dateType, parsed with
     * DateUtils.FORMAT_DATE. When that field is empty, the calendar stays at the current date.
     */
    private void showDatePicker(final int dateType, int titleResId) {
        Calendar calendar = Calendar.getInstance();

        switch (dateType){
            case DATE_TYPE_START:

                if (!TextUtils.isEmpty(startTime)) {
                    Date selected = DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE);
                    calendar.setTime(selected);
                }

                break;
            case DATE_TYPE_END:

                if (!TextUtils.isEmpty(endTime)) {
                    Date selected = DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE);
                    calendar.setTime(selected);
                }

                break;
            default:
                break;
        }

        // The listener changes startTime or endTime only when datePickConfirmed is true. A call
        // that does not come through the positive button leaves both the fields and the labels
        // unchanged.
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                if (datePickConfirmed) {
                    switch (dateType) {
                        case DATE_TYPE_START:
                            // monthOfYear is zero-based, hence the + 1. No zero padding is added,
                            // so picker month 0 and day 5 produce "-1-5 00:00:00" after the year.
                            startTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                            // The label round-trips "y-M-d" through DateUtils parse and format
                            // with FORMAT_DATE, so it shows the date in that format rather than
                            // the unpadded text.
                            datesEmployedTv.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth,
                                    DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                            break;
                        case DATE_TYPE_END:
                            endTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                            departureTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth,
                                    DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                            break;
                        default:
                            break;
                    }
                }

                // The flag is reset after every call, confirmed or not, so each later date change
                // needs a fresh tap on the positive button.
                datePickConfirmed = false;
            }
        };

        final DatePickerDialog dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.setTitle(titleResId);

        // Cancel closes the dialog and clears the flag, so no date is written.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            datePickConfirmed = false;
                        }
                    }
                });

        // This button reads the picker's current year, month and day and calls the listener
        // itself, with the flag set just before. It then dismisses the dialog. Because the
        // listener resets the flag, one tap applies exactly one date.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            datePickConfirmed = true;

                            DatePicker picker = dialog.getDatePicker();
                            listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                            dialogInterface.dismiss();
                        }
                    }
                });

        // Dialogs are only shown while the activity is not finishing, because these callbacks can
        // arrive after finish() has been called.
        if (!isFinishing()){
            dialog.show();
        }
    }


    /**
     * Reads and parses company_scale.json on a plain worker thread, then goes back to the main
     * thread to build the dialog. The thread is not kept or cancelled.
     */
    private void loadCompanyScales() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> companyScaleDatas = JSON.parseArray(AssetReader.readAsset("company_scale.json"),
                        BaseDataEntity.class);

                // AlertDialog creation and view updates must run on the main thread, so the parsed
                // list is handed over with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCompanyScaleDialog(companyScaleDatas);
                    }
                });
            }
        }).start();
    }

    /**
     * which is the tapped row's index, in the same order as the parsed list given to the
     * TitleAdapter.
     */
    private void showCompanyScaleDialog(final List<BaseDataEntity> companyScaleDatas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_input_company_scale);

        TitleAdapter adapter = new TitleAdapter(companyScaleDatas);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Both the id and the name are kept, but submitWorkExperience only sends the name,
                // as "scaleOfCompany".
                companyScaleId = companyScaleDatas.get(which).getId();
                companyScale = companyScaleDatas.get(which).getName();
                companyScaleTv.setText(companyScaleDatas.get(which).getName());
                dialog.dismiss();
            }
        });

        if (!isFinishing()){
            builder.show();
        }
    }

    /**
     * Same flow as company scale, reading company_nature.json.
     */
    private void loadCompanyNatures() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> companyNatureDatas = JSON.parseArray(AssetReader.readAsset("company_nature.json"),
                        BaseDataEntity.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCompanyNatureDialog(companyNatureDatas);
                    }
                });
            }
        }).start();
    }

    private void showCompanyNatureDialog(final List<BaseDataEntity> companyNatureDatas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_input_company_nature);

        TitleAdapter adapter = new TitleAdapter(companyNatureDatas);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The name is what is submitted, as "natureOfBusiness", and it is also the value
                // compared by confirmExit under "companyNative".
                companyNatureId = companyNatureDatas.get(which).getId();
                companyNature = companyNatureDatas.get(which).getName();
                companyNatureTv.setText(companyNatureDatas.get(which).getName());
                dialog.dismiss();
            }
        });

        if (!isFinishing()){
            builder.show();
        }
    }

    /**
     * First level of the function tree: parent id 0 with type 30. A 200 response that passes the
     * JSON and non-empty checks goes to FunctionRootLoader, which caches the list and opens the
     * dialog.
     */
    private void loadFunctionRoots() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));


        RequestParams params = new RequestParams();
        params.put(PARENT_ID_KEY, 0);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);

                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        // For 401 the message comes from the body's "error" field, with the token
                        // message as the fallback supplied to JsonUtils.fieldOf.
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {

                    // isJson runs before the emptiness check. Anything rejected by either check
                    // shows the no-data message and opens no dialog.
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseFunctionRoots(responseString);

                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

        });
    }


    private void parseFunctionRoots(String json) {
        try{
            functionRootTask = new FunctionRootLoader();
            functionRootTask.execute(json);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }


    /**
     * A pick here does not set functionId. The root's grade becomes the parent id for the category
     * request.
     */
    private void showFunctionRootDialog(final List<FunctionEntity> functionRoots) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_select_functional_categories);

        FunctionTitleAdapter adapter = new FunctionTitleAdapter(functionRoots);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                functionRootGrade = functionRoots.get(which).getGrade();
                dialog.dismiss();
                loadFunctionCategories(functionRootGrade);
            }
        });

        if (!isFinishing()) {
            builder.show();
        }

    }

    /**
     * Second level: parent id is the chosen root's grade, still type 30. These categories are not
     * cached.
     */
    private void loadFunctionCategories(int grade) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put(PARENT_ID_KEY, grade);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);

                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseFunctionCategories(responseString);

                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

        });
    }


    private void parseFunctionCategories(String json) {
        try{
            functionCategoryTask = new FunctionCategoryLoader();
            functionCategoryTask.execute(json);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * A pick here also sets nothing on the form. Its grade is passed to loadFunctionItems to fetch
     * the third level.
     */
    private void showFunctionCategoryDialog(final List<FunctionEntity> functionCategories) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_select_functional_categories);

        FunctionTitleAdapter adapter = new FunctionTitleAdapter(functionCategories);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                functionCategoryGrade = functionCategories.get(which).getGrade();
                dialog.dismiss();
                loadFunctionItems(functionCategoryGrade);
            }
        });

        if (!isFinishing()) {
            builder.show();
        }

    }


    /**
     * Third level: parent id is the category's grade, type 30. The parsed items open
     * showFunctionItemDialog.
     */
    private void loadFunctionItems(int grade) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));


        RequestParams params = new RequestParams();
        params.put(PARENT_ID_KEY, grade);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);

                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseFunctionItems(responseString);

                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

        });
    }


    private void parseFunctionItems(String json) {
        try{
            functionItemTask = new FunctionItemLoader();
            functionItemTask.execute(json);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * Only this level sets functionId and the function label, so the user must go through all
     * three dialogs to change the function.
     */
    private void showFunctionItemDialog(final List<FunctionEntity> functionItems) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_select_functional_categories);

        FunctionTitleAdapter adapter = new FunctionTitleAdapter(functionItems);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The item's id, not its grade, is stored and later sent as "positionsId".
                functionId = functionItems.get(which).getId();
                functionTv.setText(functionItems.get(which).getName());
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            builder.show();
        }

    }

    /**
     * Same asset flow as company scale, reading salary_situation.json.
     */
    private void loadSalarySituations() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> salarySituationDatas = JSON.parseArray(AssetReader.readAsset("salary_situation.json"),
                        BaseDataEntity.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSalarySituationDialog(salarySituationDatas);
                    }
                });
            }
        }).start();
    }

    private void showSalarySituationDialog(final List<BaseDataEntity> salarySituationDatas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_hint_salary_situation);

        TitleAdapter adapter = new TitleAdapter(salarySituationDatas);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only the id is stored, and it is sent as "annualSalary". The name appears on the
                // label only.
                salarySituationId = salarySituationDatas.get(which).getId();
                salarySituationTv.setText(salarySituationDatas.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }


    /**
     * First level of the industry tree: parent id 0 with type 31. IndustryRootLoader caches the
     * result and opens the root dialog.
     */
    private void loadIndustryRoots() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));


        RequestParams params = new RequestParams();
        params.put(PARENT_ID_KEY, 0);
        params.put("type", 31);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);

                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseIndustryRoots(responseString);

                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

        });
    }


    private void parseIndustryRoots(String json) {
        try{
            industryRootTask = new IndustryRootLoader();
            industryRootTask.execute(json);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * The chosen root's grade becomes the parent id of the category request. No industry value is
     * set at this level.
     */
    private void showIndustryRootDialog(final List<IndustryEntity> industryRoots) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_select_industry);

        IndustryAdapter adapter = new IndustryAdapter(industryRoots);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                industryRootGrade = industryRoots.get(which).getGrade();
                dialog.dismiss();
                loadIndustryCategories(industryRootGrade);
            }
        });

        if (!isFinishing()) {
            builder.show();
        }

    }

    /**
     * Second and last industry level: parent id is the root's grade, type 31, and the result is
     * not cached.
     */
    private void loadIndustryCategories(int grade) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));


        RequestParams params = new RequestParams();
        params.put(PARENT_ID_KEY, grade);
        params.put("type", 31);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);

                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseIndustryCategories(responseString);

                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

        });
    }


    private void parseIndustryCategories(String json) {
        try{
            industryCategoryTask = new IndustryCategoryLoader();
            industryCategoryTask.execute(json);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * A category pick sets industryId and the label, so two dialogs are enough to change the
     * industry.
     */
    private void showIndustryCategoryDialog(final List<IndustryEntity> industryCategories) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_select_industry);

        IndustryAdapter adapter = new IndustryAdapter(industryCategories);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                industryCategoryGrade = industryCategories.get(which).getGrade();
                industryId = industryCategories.get(which).getId();
                industryTv.setText(industryCategories.get(which).getName());
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            builder.show();
        }

    }


    private void loadIndustryItems(int grade) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));


        RequestParams params = new RequestParams();
        params.put(PARENT_ID_KEY, grade);
        params.put("type", 31);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);

                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseIndustryItems(responseString);

                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

        });
    }


    private void parseIndustryItems(String json) {
        try{
            new IndustryItemLoader().execute(json);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    private void showIndustryItemDialog(final List<IndustryEntity> industryItems) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_industry_category);

        IndustryAdapter adapter = new IndustryAdapter(industryItems);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                industryId = industryItems.get(which).getId();
                industryTv.setText(industryItems.get(which).getName());
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            builder.show();
        }

    }


    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the label can be updated here.
     * Only events with type 2 are applied, and the label shows the count carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkDescEvent(EventMessages.PracticalDescEvent event){
        if (event.getType() == 2) {
            jobDescription = event.getDesc();
            jobDescriptionTv.setText(String.format(getString(R.string.text_add_work_experience_desc_count),
                    event.getCount()));
        }
    }

    // Records the current form values for the unsaved-changes check in confirmExit().
    private void snapshotFormValues() {
        // When ObjectUtils.isEmptyValue reports originalValues as empty, the method returns
        // without writing anything.
        if (ObjectUtils.isEmptyValue(originalValues)) {
            return;
        }

        // The key names must match the ones confirmExit puts in resultValues, because the two maps
        // are compared by JsonUtils.isChanged. The int fields are written with String.valueOf, as
        // confirmExit does.
        originalValues.put("startTime", startTime);
        originalValues.put("endTime", endTime);
        originalValues.put("companyName", companyName);
        originalValues.put("functionType", String.valueOf(functionId));
        originalValues.put("positionName", positionName);
        originalValues.put("workDesc", jobDescription);
        originalValues.put("industry", String.valueOf(industryId));
        originalValues.put("department", department);
        originalValues.put("companyScale", companyScale);
        originalValues.put("companyNative", companyNature);
        originalValues.put("reportToObject", reportTo);
        originalValues.put("salarysituation", String.valueOf(salarySituationId));
    }

    /**
     * Back goes through confirmExit(), so unsaved edits prompt before closing. Other keys reach
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * MobclickAgent.onResume and onPause are called as a pair in the matching lifecycle methods.
     */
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

    /**
     * Called by the back button in the header and by the hardware back key. It first copies the
     * four EditTexts into fields, then builds a map with the same twelve keys as the snapshot. If
     * JsonUtils.isChanged reports no difference, the screen closes at once; otherwise the user is
     * asked first.
     */
    public void confirmExit() {
        companyName = companyEt.getText().toString();
        positionName = jobTitleEt.getText().toString();
        department = departmentEt.getText().toString();
        reportTo = reportToObjectEt.getText().toString();

        HashMap<String, String> resultValues = new HashMap<>(8);
        // Both dates are round-tripped through DateUtils with FORMAT_DATETIME before comparison,
        // while the snapshot stores the raw strings.
        resultValues.put("startTime", DateUtils.formatDate(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATETIME), DateUtils.FORMAT_DATETIME));
        resultValues.put("endTime", DateUtils.formatDate(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATETIME), DateUtils.FORMAT_DATETIME));
        resultValues.put("companyName", companyName);
        resultValues.put("functionType", String.valueOf(functionId));
        resultValues.put("positionName", positionName);
        resultValues.put("workDesc", jobDescription);
        resultValues.put("industry", String.valueOf(industryId));
        resultValues.put("department", department);
        resultValues.put("companyScale", companyScale);
        resultValues.put("companyNative", companyNature);
        resultValues.put("reportToObject", reportTo);
        resultValues.put("salarysituation", String.valueOf(salarySituationId));

        if (!JsonUtils.isChanged(originalValues, resultValues)) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
        } else {

            // Confirming closes the screen without saving. Cancelling only dismisses the dialog,
            // and the form keeps its values.
            DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info), getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            transitionHelper.transitionPullInLeftPushOutRight(EditWorkExperienceActivity.this);
                        }
                    }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private class IndustryItemLoader extends AsyncTask<String, Long, List<IndustryEntity>> {

        @Override
        protected List<IndustryEntity> doInBackground(String... args) {
            return parseIndustryItems(args);
        }

        @Override
        protected void onPostExecute(List<IndustryEntity> result) {
           applyIndustryItems(result);
        }

        protected List<IndustryEntity> parseIndustryItems(String... args) {
            List<IndustryEntity> items = JSON.parseArray(args[0], IndustryEntity.class);
            return items;
        }

        protected void applyIndustryItems(List<IndustryEntity> items) {
            super.onPostExecute(items);
            progressHud.g();
            showIndustryItemDialog(items);
        }
    }

    /**
     * Parses a category response on a background thread and, on the main thread, opens the
     * category dialog. This class is shared by both parts of that work.
     */
    private class IndustryCategoryLoader extends AsyncTask<String, Long, List<IndustryEntity>> {

        /**
         * Runs off the main thread. args[0] is the raw response body, parsed by fastjson into a
         * list of IndustryEntity.
         */
        @Override
        protected List<IndustryEntity> doInBackground(String... args) {
            return parseIndustryCategories(args);
        }

        @Override
        protected void onPostExecute(List<IndustryEntity> result) {
            applyIndustryCategories(result);
        }

        protected List<IndustryEntity> parseIndustryCategories(String... args) {
            List<IndustryEntity> industryCategories = JSON.parseArray(args[0], IndustryEntity.class);
            return industryCategories;
        }

        /**
         * Runs from onPostExecute on the main thread, which is why it can open a dialog.
         */
        protected void applyIndustryCategories(List<IndustryEntity> industryCategories) {
            super.onPostExecute(industryCategories);
            progressHud.g();
            showIndustryCategoryDialog(industryCategories);
        }
    }

    /**
     * Like the category loader, but it also stores the parsed roots and sets industryRootsLoaded,
     * so later taps on the industry row skip the request.
     */
    private class IndustryRootLoader extends AsyncTask<String, Long, List<IndustryEntity>> {

        @Override
        protected List<IndustryEntity> doInBackground(String... args) {
            return parseIndustryRoots(args);
        }

        @Override
        protected void onPostExecute(List<IndustryEntity> result) {
            applyIndustryRoots(result);
        }

        protected List<IndustryEntity> parseIndustryRoots(String... args) {
            List<IndustryEntity> industryRoots = JSON.parseArray(args[0], IndustryEntity.class);
            return industryRoots;
        }

        /**
         * The cache is written before the dialog opens, so the list shown now is the one later
         * taps will reuse.
         */
        protected void applyIndustryRoots(List<IndustryEntity> industryRoots) {
            super.onPostExecute(industryRoots);
            progressHud.g();
            EditWorkExperienceActivity.this.industryRoots = industryRoots;
            industryRootsLoaded = true;
            showIndustryRootDialog(industryRoots);
        }
    }


    /**
     * Parses the third function level and opens the dialog whose pick sets functionId.
     */
    private class FunctionItemLoader extends AsyncTask<String, Long, List<FunctionEntity>> {

        @Override
        protected List<FunctionEntity> doInBackground(String... args) {
            return parseFunctionItems(args);
        }

        @Override
        protected void onPostExecute(List<FunctionEntity> result) {
            applyFunctionItems(result);
        }

        protected List<FunctionEntity> parseFunctionItems(String... args) {
            List<FunctionEntity> functionItems = JSON.parseArray(args[0], FunctionEntity.class);
            return functionItems;
        }

        protected void applyFunctionItems(List<FunctionEntity> functionItems) {
            super.onPostExecute(functionItems);
            progressHud.g();
            showFunctionItemDialog(functionItems);
        }
    }

    /**
     * Parses the second function level and opens the category dialog.
     */
    private class FunctionCategoryLoader extends AsyncTask<String, Long, List<FunctionEntity>> {

        @Override
        protected List<FunctionEntity> doInBackground(String... args) {
            return parseFunctionCategories(args);
        }

        @Override
        protected void onPostExecute(List<FunctionEntity> result) {
            applyFunctionCategories(result);
        }

        protected List<FunctionEntity> parseFunctionCategories(String... args) {
            List<FunctionEntity> functionCategories = JSON.parseArray(args[0], FunctionEntity.class);
            return functionCategories;
        }

        protected void applyFunctionCategories(List<FunctionEntity> functionCategories) {
            super.onPostExecute(functionCategories);
            progressHud.g();
            showFunctionCategoryDialog(functionCategories);
        }
    }

    /**
     * Parses the function roots, stores them in functionRoots and sets functionRootsLoaded before
     * showing them.
     */
    private class FunctionRootLoader extends AsyncTask<String, Long, List<FunctionEntity>> {

        @Override
        protected List<FunctionEntity> doInBackground(String... args) {
            return parseFunctionRoots(args);
        }

        @Override
        protected void onPostExecute(List<FunctionEntity> result) {
            applyFunctionRoots(result);
        }

        protected List<FunctionEntity> parseFunctionRoots(String... args) {
            List<FunctionEntity> functionRoots = JSON.parseArray(args[0], FunctionEntity.class);
            return functionRoots;
        }

        protected void applyFunctionRoots(List<FunctionEntity> functionRoots) {
            super.onPostExecute(functionRoots);
            progressHud.g();
            EditWorkExperienceActivity.this.functionRoots = functionRoots;
            functionRootsLoaded = true;
            showFunctionRootDialog(functionRoots);
        }
    }

    /**
     * Turns the detail response into a DataEntity off the main thread, then copies its values into
     * the form fields and views, and ends by snapshotting them.
     */
    private class WorkExperienceLoader extends AsyncTask<String, Long, WorkExperienceEntity.DataEntity> {
        @Override
        protected WorkExperienceEntity.DataEntity doInBackground(String... args) {
            return parseWorkExperienceEntity(args);
        }

        @Override
        protected void onPostExecute(WorkExperienceEntity.DataEntity result) {
            applyWorkExperience(result);
        }

        /**
         * Unlike the list loaders, this uses JSON.parseObject on the whole response body,
         * producing a single DataEntity.
         */
        protected WorkExperienceEntity.DataEntity parseWorkExperienceEntity(String... args) {
            WorkExperienceEntity.DataEntity workExperience = JSON.parseObject(args[0], WorkExperienceEntity.DataEntity.class);
            return workExperience;
        }

        /**
         * Each field is copied from the record, and each view is updated only if it is still
         * bound. Views are null after onDestroy's unbind, and the null checks keep a late result
         * from failing.
         */
        protected void applyWorkExperience(WorkExperienceEntity.DataEntity dataEntity) {
            super.onPostExecute(dataEntity);
            // The record's start date is parsed to milliseconds with FORMAT_DATE and stored in
            // FORMAT_DATETIME, the format confirmExit parses it with.
            startTime = DateUtils.formatMillis(DateUtils.parseToMillis(dataEntity.getStartTime(), DateUtils.FORMAT_DATE),
                    DateUtils.FORMAT_DATETIME);

            if (datesEmployedTv != null) {
                datesEmployedTv.setText(DateUtils.formatDate(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
            }

            endTime = DateUtils.formatMillis(DateUtils.parseToMillis(dataEntity.getEndTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATETIME);
            if (departureTimeTv != null) {
                departureTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE),
                        DateUtils.FORMAT_DATE));
            }

            companyName = dataEntity.getCompanyName();
            if (companyEt != null) {
                companyEt.setText(companyName);
            }

            // With no positions object, functionId becomes 0 and the label is cleared, so saving
            // then requires picking a function.
            functionId = ObjectUtils.isEmptyValue(dataEntity.getPositionsObj()) ? 0 :
                    dataEntity.getPositionsObj().getId();

            if (functionTv != null) {
                functionTv.setText(ObjectUtils.isEmptyValue(dataEntity.getPositionsObj()) ? "" :
                        dataEntity.getPositionsObj().getName());
            }

            // positionName is only assigned when jobTitleEt is bound. validateAndSubmit reads the
            // EditText again before sending in any case.
            if (jobTitleEt != null) {
                positionName = dataEntity.getPositionsName();
                jobTitleEt.setText(dataEntity.getPositionsName());
            }

            department = dataEntity.getDepartment();
            if (departmentEt != null) {
                departmentEt.setText(department);
            }

            jobDescription = dataEntity.getResponsibility();

            reportTo = dataEntity.getReportTo();

            if (reportToObjectEt != null) {
                reportToObjectEt.setText(reportTo);
            }

            // For loaded text the label shows jobDescription.length(), while onWorkDescEvent shows
            // the count carried by its event.
            if (!TextUtils.isEmpty(jobDescription) && jobDescriptionTv != null) {
                jobDescriptionTv.setText(String.format(getString(R.string.text_add_work_experience_desc_count),
                        jobDescription.length()));
            }

            // industryId, company scale, company nature and salary are set only when the record
            // has a value and the label is bound. Otherwise they keep their earlier values, which
            // are 0, null or -1 on a fresh screen.
            if (!ObjectUtils.isEmptyValue(dataEntity.getIndustryName()) && industryTv != null) {
                industryId = dataEntity.getIndustryName().getId();
                industryTv.setText(dataEntity.getIndustryName().getName());
            }

            if (!ObjectUtils.isEmptyValue(dataEntity.getScaleOfCompany()) && companyScaleTv != null) {
                companyScale = dataEntity.getScaleOfCompany();
                companyScaleTv.setText(dataEntity.getScaleOfCompany());
            }

            if (!ObjectUtils.isEmptyValue(dataEntity.getNatureOfBusiness()) && companyNatureTv != null) {
                companyNature = dataEntity.getNatureOfBusiness();
                companyNatureTv.setText(dataEntity.getNatureOfBusiness());
            }

            if (!ObjectUtils.isEmptyValue(dataEntity.getAnnualSalary()) && salarySituationTv != null) {
                salarySituationId = dataEntity.getAnnualSalary().getId();
                salarySituation = dataEntity.getAnnualSalary().getName();
                salarySituationTv.setText(dataEntity.getAnnualSalary().getName());
            }

            // Snapshotting after all values are filled means confirmExit compares later edits
            // against the loaded record, not against the empty form.
            snapshotFormValues();

        }
    }


    /**
     * Unbinding nulls the views, unregistering stops description events, and cancelAllRequests is
     * asked to stop pending HTTP calls. The loaders are handled after that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);

        HttpClientHelper.cancelAllRequests();

        // cancel(true) on an unfinished AsyncTask interrupts its worker and routes completion to
        // onCancelled instead of onPostExecute, so no dialog or view update runs for a destroyed
        // screen. The same check is repeated for each task field.
        if (functionRootTask != null && functionRootTask.getStatus() != AsyncTask.Status.FINISHED) {
            functionRootTask.cancel(true);
            functionRootTask = null;
        }

        if (functionCategoryTask != null && functionCategoryTask.getStatus() != AsyncTask.Status.FINISHED) {
            functionCategoryTask.cancel(true);
            functionCategoryTask = null;
        }

        if (functionItemTask != null && functionItemTask.getStatus() != AsyncTask.Status.FINISHED) {
            functionItemTask.cancel(true);
            functionItemTask = null;
        }

        if (workExperienceTask != null && workExperienceTask.getStatus() != AsyncTask.Status.FINISHED) {
            workExperienceTask.cancel(true);
            workExperienceTask = null;
        }

        if (industryRootTask != null && industryRootTask.getStatus() != AsyncTask.Status.FINISHED) {
            industryRootTask.cancel(true);
            industryRootTask = null;
        }

        if (industryCategoryTask != null && industryCategoryTask.getStatus() != AsyncTask.Status.FINISHED) {
            industryCategoryTask.cancel(true);
            industryCategoryTask = null;
        }


        // This balances the addActivity call in initialize. The null check covers a destroy that
        // happens before initialize set the field.
        if (registrar != null) {
            registrar.removeActivity(this);
        }
    }
}
