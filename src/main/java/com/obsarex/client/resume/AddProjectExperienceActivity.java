/*
 * Collects one project entry for a person's résumé and posts it to the server. Values come from
 * two date pickers, two EditTexts, and server-backed pick lists: three levels for function and two
 * for industry, each JSON reply parsed in an AsyncTask. Five more lists are read from bundled JSON
 * assets on plain threads, two texts arrive from editor screens as EventBus events, and one file
 * comes from a picker result. Each choice is stored in a field and shown on a label; submitProject
 * checks the fields in a fixed order and uploadProject sends them. Leaving compares the current
 * values with the formValues snapshot to decide whether to confirm first.
 */
package com.obsarex.client.resume;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.IndustryAdapter;
import com.obsarex.adapter.FunctionTitleAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.FunctionEntity;
import com.obsarex.entity.IndustryEntity;
import com.obsarex.event.EventMessages.PracticalDescEvent;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AssetReader;
import com.obsarex.util.DateUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.FilePickerHelper;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddProjectExperienceActivity extends BaseActivity {
    /**
     * Used as the Logger tag and as the message of the RuntimeException each parse method throws
     * when starting its task fails.
     */
    private static final String TAG = AddProjectExperienceActivity.class
            .getSimpleName();

    /**
     * Query key for the parent in base-data requests: 0 for the top-level function and industry
     * loads, and the chosen entry's grade for each deeper level.
     */
    private static final String PARAM_PID = "pid";

    /**
     * ButterKnife.bind in onCreate fills these annotated fields. They are null before that call
     * and again after ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.tv_add_project_experience_start_time)
    TextView startTimeTv;
    @Bind(R.id.rl_add_project_experience_start_time)
    RelativeLayout startTimeRl;
    @Bind(R.id.tv_add_project_experience_end_time)
    TextView endTimeTv;
    @Bind(R.id.rl_add_project_experience_end_time)
    RelativeLayout endTimeRl;
    @Bind(R.id.et_add_project_experience_project_name)
    EditText projectNameEt;
    @Bind(R.id.tv_add_project_experience_industry_involved)
    TextView industryInvolvedTv;
    @Bind(R.id.rl_add_project_experience_industry_involved)
    RelativeLayout industryInvolvedRl;
    @Bind(R.id.tv_add_project_experience_function_type)
    TextView functionTypeTv;
    @Bind(R.id.rl_add_project_experience_function_type)
    RelativeLayout functionTypeRl;
    @Bind(R.id.tv_add_project_experience_job_description)
    TextView jobDescriptionTv;
    @Bind(R.id.rl_add_project_experience_job_description)
    RelativeLayout jobDescriptionRl;
    @Bind(R.id.tv_add_project_experience_project_introduction)
    TextView projectIntroductionTv;
    @Bind(R.id.rl_add_project_experience_project_introduction)
    RelativeLayout projectIntroductionRl;
    @Bind(R.id.tv_add_project_experience_project_period)
    TextView projectPeriodTv;
    @Bind(R.id.rl_add_project_experience_project_period)
    RelativeLayout projectPeriodRl;
    @Bind(R.id.tv_add_project_experience_team_status)
    TextView teamStatusTv;
    @Bind(R.id.rl_add_project_experience_team_status)
    RelativeLayout teamStatusRl;
    @Bind(R.id.tv_add_project_experience_scale_of_the_project_company)
    TextView projectCompanyTv;
    @Bind(R.id.rl_add_project_experience_scale_of_the_project_company)
    RelativeLayout projectCompanyRl;
    @Bind(R.id.tv_add_project_experience_role_of_the_project)
    TextView roleOfTheProjectTv;
    @Bind(R.id.rl_add_project_experience_role_of_the_project)
    RelativeLayout roleOfTheProjectRl;
    @Bind(R.id.tv_add_project_experience_conclusion_the_project_efficiency)
    TextView projectEfficiencyTv;
    @Bind(R.id.rl_add_project_experience_conclusion_the_project_efficiency)
    RelativeLayout projectEfficiencyRl;
    @Bind(R.id.et_add_project_experience_case_the_url)
    EditText caseTheUrlEt;
    @Bind(R.id.tv_add_project_experience_case_uploading)
    TextView caseUploadingTv;
    @Bind(R.id.rl_add_project_experience_case_uploading)
    RelativeLayout caseUploadingRl;

    /**
     * Starts the editor screens with a Bundle; activityTransition supplies the slide animation
     * played right after each start or finish.
     */
    private ActivityNavigator navigator;
    private ActivityTransitions activityTransition;
    /**
     * One HUD is shared by every request and parse step. showWithStatus starts a load, and it is
     * replaced either by an error or info status or by dismiss in a task's onPostExecute or in a
     * 200 save.
     */
    private SVProgressHUD progressHud;
    /**
     * The activity is added to this collector in initViews and removed from it in onDestroy.
     */
    private ActivityCollector activityCollector;

    /**
     * Cached top-level function list, stored together with functionsLoaded by
     * ParseRootFunctionsTask. Only this top level is cached; the two deeper function levels are
     * requested again on every pick.
     */
    private List<FunctionEntity> functionEntities;
    /**
     * Cached top-level industry list, stored together with industriesLoaded by
     * ParseIndustryCategoriesTask; the second level is requested again each time.
     */
    private List<IndustryEntity> industries;

    /**
     * Each new parse replaces its task reference. The references are kept so onDestroy can cancel
     * a task that is still running.
     */
    private ParseRootFunctionsTask functionListTask;
    private ParseSubFunctionsTask functionSubTask;
    private ParseFunctionTypesTask functionTypeTask;
    private ParseIndustryCategoriesTask industryListTask;
    private ParseIndustryChildrenTask industryChildTask;

    /**
     * Both lists are cleared at the start of each picker result and refilled from it; only the
     * first file is then considered.
     */
    private ArrayList<String> selectedPaths;
    private ArrayList<File> selectedFiles;

    /**
     * Set to true once the root list has arrived and never reset in this class. After that, taps
     * on the function row skip the request and show the cached list, though the network check in
     * onClick still runs first.
     */
    private boolean functionsLoaded;
    private boolean industriesLoaded;
    /**
     * Grade of the chosen top-level function. It is sent as pid to fetch the second level, so it
     * is a grade and not an id.
     */
    private int selectedFunctionGrade;
    /**
     * Grade of the chosen second-level function, sent as pid for the third-level request.
     */
    private int selectedFunctionSubGrade;
    /**
     * Grade of the chosen top-level industry, sent as pid by loadIndustryChildren.
     */
    private int topIndustryGrade;
    /**
     * Grade of the chosen second-level industry, recorded in showIndustryChildDialog next to
     * industryId.
     */
    private int selectedIndustryGrade;

    /**
     * Read from preferences in initViews with "" as the default and sent as "Bearer " + token on
     * every request. A missing token therefore yields the header text "Bearer ".
     */
    private String authToken;
    /**
     * Taken from the launching intent's extras; the intent must carry extras, and Bundle.getInt
     * gives 0 when the key is absent.
     */
    private int personResumeId;
    /**
     * Stored as year-month-day plus " 00:00:00", with month and day not zero-padded. It stays null
     * until a date is confirmed, and submitProject rejects it while empty.
     */
    private String startTime;
    private String endTime;
    private String projectName;
    /**
     * The id fields use 0 to mean "not chosen", the default of an int field. submitProject rejects
     * any of them that is still <= 0.
     */
    private int industryId;
    private int functionId;
    private String jobDescription;
    private String projectIntroduction;
    /**
     * Set by the asset-backed dialogs from the chosen entry's id, never from its position in the
     * list.
     */
    private int projectPeriodId;
    private int teamStatusId;
    private int projectCompanyScaleId;
    private int roleId;
    private int projectEfficiencyId;
    /**
     * Null until the picker returns a file with a supported format. A later unsupported pick keeps
     * the previous file.
     */
    private File caseFile;
    /**
     * Optional: submitProject does not check it, and it is sent under "handleCase" whatever its
     * text.
     */
    private String caseUrl;

    // Set only while the date picker's confirm button is being handled
    private boolean pickingDate;

    /**
     * Snapshot of the form compared by confirmExit. fillFormValues writes it in initViews and
     * again after a successful save, and its keys must match those confirmExit builds.
     */
    private HashMap<String, String> formValues;

    /**
     * Select which of the two date fields, and which label, showDatePicker and its listener write.
     */
    private static final int START_TIME_TYPE = 1;
    private static final int END_TIME_TYPE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind can find its views,
        // and binding must happen before initViews touches any bound field.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_project_experience);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Adding the activity here pairs with the removal in onDestroy.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        navigator = new ActivityNavigator(this);
        activityTransition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        selectedPaths = new ArrayList<>();
        selectedFiles = new ArrayList<>();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_add_project_experience_header);
        saveBtn.setText(R.string.text_add_project_experience_button_save);
        projectName = "";
        caseUrl = "http://";
        // Falls back to an empty token; the login state is checked separately through LoginManager
        // at save time.
        authToken = PreferenceUtils.getString(this,
                "user_token", "");
        // Throws if the launching intent has no extras at all, because getExtras() is used without
        // a null check.
        personResumeId = getIntent().getExtras().getInt("person_resume_id");

        // Moves the cursor to the end of whatever text the EditText already holds, so typing
        // appends to it.
        caseTheUrlEt.setSelection(caseTheUrlEt.length());
        // Registering here lets the two @Subscribe methods receive text from the editor screens
        // opened later; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // 12 is only an initial capacity hint; fillFormValues writes thirteen keys.
        formValues = new HashMap<>(12);
        // Both are reset to empty strings just before the snapshot, so the snapshot holds "" for
        // these two keys. confirmExit compares those entries with the EditTexts' current text.
        projectName = caseUrl = "";
        // Takes the initial snapshot that confirmExit compares against when the user leaves.
        fillFormValues();
    }

    /**
     * The id list matches the fourteen views the binder attaches listeners to. Each click arrives
     * here and is dispatched on the view id.
     */
    @OnClick({R.id.rl_add_project_experience_start_time,
            R.id.rl_add_project_experience_end_time,
            R.id.rl_add_project_experience_function_type,
            R.id.rl_add_project_experience_industry_involved,
            R.id.rl_add_project_experience_job_description,
            R.id.rl_add_project_experience_project_introduction,
            R.id.rl_add_project_experience_project_period,
            R.id.rl_add_project_experience_team_status,
            R.id.rl_add_project_experience_scale_of_the_project_company,
            R.id.rl_add_project_experience_role_of_the_project,
            R.id.rl_add_project_experience_conclusion_the_project_efficiency,
            R.id.btn_right_button_action,
            R.id.imgBtn_right_button_reorder,
            R.id.rl_add_project_experience_case_uploading})
    public void onClick(View view) {
        Bundle bundle;
        // Each case either opens a picker or editor, or starts a load whose result later shows a
        // dialog; none of them writes the form fields directly.
        switch (view.getId()) {
            case R.id.rl_add_project_experience_start_time:
                showDatePicker(START_TIME_TYPE,
                        R.string.text_add_project_experience_hint_start_time);
                break;
            case R.id.rl_add_project_experience_end_time:
                showDatePicker(END_TIME_TYPE,
                        R.string.text_add_project_experience_hint_end_time);
                break;
            case R.id.rl_add_project_experience_industry_involved:
                // The network check comes first, so even a cached industry list is not shown while
                // offline.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    // The first tap fetches and parses the top level, and the task then opens the
                    // dialog. Later taps show the cached list at once.
                    if (!industriesLoaded) {
                        loadIndustryCategories();
                    } else {
                        showIndustryCategoryDialog(industries);
                    }
                } else {
                    progressHud.showErrorWithStatus(
                            getString(R.string.text_network_info_error));
                }
                break;
            case R.id.rl_add_project_experience_function_type:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (!functionsLoaded) {
                        loadRootFunctions();
                    } else {
                        showRootFunctionDialog(functionEntities);
                    }
                } else {
                    progressHud.showErrorWithStatus(
                            getString(R.string.text_network_info_error));
                }
                break;
            // Passes the current text, which is null before the first edit, to the editor. The
            // edited text comes back as a PracticalDescEvent with type 4.
            case R.id.rl_add_project_experience_job_description:
                bundle = new Bundle();
                bundle.putString("jobDesc", jobDescription);
                navigator.startActivity(JobDescriptionActivity.class, bundle);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_add_project_experience_project_introduction:
                bundle = new Bundle();
                bundle.putString("projectIntroduction", projectIntroduction);
                navigator.startActivity(ProjectIntroductionActivity.class, bundle);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            // These five rows read bundled JSON files, so they need no network check and no login.
            case R.id.rl_add_project_experience_team_status:
                loadTeamStatuses();
                break;
            case R.id.rl_add_project_experience_scale_of_the_project_company:
                loadCompanyScales();
                break;
            case R.id.rl_add_project_experience_role_of_the_project:
                loadProjectRoles();
                break;
            case R.id.rl_add_project_experience_conclusion_the_project_efficiency:
                loadProjectEfficiencies();
                break;
            case R.id.rl_add_project_experience_project_period:
                loadProjectPeriods();
                break;
            // The picker's result comes back through onActivityResult with request code 233 or
            // 234.
            case R.id.rl_add_project_experience_case_uploading:
                FilePickerHelper.showFilePickDialog(this);
                break;
            case R.id.btn_right_button_action:
                // Saving needs a network connection; submitProject then checks the fields before
                // anything is sent.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submitProject();
                } else {
                    progressHud.showErrorWithStatus(
                            getString(R.string.text_network_info_error));
                }
                break;
            // The header's left image button acts as back and goes through the same change check
            // as the hardware back key.
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            default:
                break;
        }
    }

    /**
     * Copies both EditTexts into fields at tap time, then checks the fields in a fixed order. The
     * first check that fails shows its hint and stops. For example, with every field filled except
     * the team status, the user sees only the team-status hint. caseUrl and caseFile are optional
     * and never checked.
     */
    private void submitProject() {
        projectName = projectNameEt.getText().toString();
        caseUrl = caseTheUrlEt.getText().toString();

        // The login state comes from LoginManager, not from authToken, so a stored empty token
        // passes this check whenever LoginManager reports a login.
        if (!LoginManager.isLoggedIn()) {
            progressHud.showErrorWithStatus(
                    getString(R.string.text_message_info_token));
        } else if (TextUtils.isEmpty(startTime)) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_hint_start_time));
        } else if (TextUtils.isEmpty(endTime)) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_hint_end_time));
        } else if (TextUtils.isEmpty(projectName)) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_input_project_name));
        } else if (industryId <= 0) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_hint_industry_involved));
        } else if (functionId <= 0) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_hint_function_type));
        } else if (TextUtils.isEmpty(jobDescription)) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_input_job_description));
        } else if (TextUtils.isEmpty(projectIntroduction)) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_input_project_introduction));
        } else if (projectPeriodId <= 0) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_hint_project_period));
        } else if (teamStatusId <= 0) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_hint_team_status));
        } else if (projectCompanyScaleId <= 0) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_hint_scale_of_the_project_company));
        } else if (roleId <= 0) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_hint_role_of_the_project));
        } else if (projectEfficiencyId <= 0) {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_hint_conclusion_the_project_efficiency));
        } else {
            // The arguments are positional and many of them are adjacent ints. Swapping two of
            // them still compiles but sends one value under another key, so keep the order in step
            // with uploadProject's parameters.
            uploadProject(authToken, personResumeId, startTime, endTime,
                    projectName, industryId, functionId, projectIntroduction,
                    projectPeriodId, teamStatusId,
                    projectCompanyScaleId, roleId, projectEfficiencyId,
                    caseUrl, caseFile, jobDescription);
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the body only reads the values passed
     * in.
     */
    private void uploadProject(String authToken, int personResumeId,
                               String startTime, String endTime,
                               String projectName, int industryId,
                               int functionId, String projectIntroduction,
                               int projectPeriodId, int teamStatusId,
                               int projectCompanyScaleId, int roleId,
                               int projectEfficiencyId, String caseUrl,
                               File caseFile, String jobDescription) {
        // The loading HUD stays up until a 200 reply dismisses it or a failure replaces it with a
        // status message.
        progressHud.showWithStatus(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        // Server keys differ from the field names: functionId goes out as "vocationalSkillId",
        // projectEfficiencyId as "caseConclusionId", caseUrl as "handleCase" and projectPeriodId
        // as "projectCycleId".
        params.put("rId", personResumeId);
        params.put("startAt", startTime);
        params.put("endAt", endTime);
        params.put("name", projectName);
        params.put("industryId", industryId);
        params.put("vocationalSkillId", functionId);
        params.put("projectIntroduce", projectIntroduction);
        params.put("projectCycleId", projectPeriodId);
        params.put("groupStatusId", teamStatusId);
        params.put("projectScaleOfCompanyId", projectCompanyScaleId);
        params.put("individualRoleId", roleId);
        params.put("caseConclusionId", projectEfficiencyId);
        params.put("handleCase", caseUrl);
        params.put("jobDescription", jobDescription);
        // Sends the text of the picked file's local absolute path, or "" when
        // ObjectUtils.isEmptyValue judges caseFile empty.
        params.put("projectUrl",
                ObjectUtils.isEmptyValue(caseFile) ? "" : caseFile.getAbsolutePath());

        // The form is posted with the stored token in a Bearer Authorization value through
        // HttpClientHelper.
        HttpClientHelper.post(ApiConfig.projectExperienceAddUrl,
                "Bearer " + authToken, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Logger.t(TAG).d(
                                "onFailure--->code：" + statusCode + "\n" + responseString);
                        // Status 0 gets the timeout text. 401 and 422 pass the body, the key
                        // "error" and a fallback string to JsonUtils.fieldOf. 500 and any other
                        // code show the generic server-error text.
                        switch (statusCode) {
                            case 0:
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                progressHud.showErrorWithStatus(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 422:
                                progressHud.showErrorWithStatus(JsonUtils.fieldOf(responseString, "error",
                                        getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            case 500:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                        }
                        // A connect timeout also shows the timeout text, after the status-based
                        // message; for example, status 0 with a ConnectTimeoutException shows the
                        // timeout text twice.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.showInfoWithStatus(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" +
                                statusCode + "\nresponseString：" + responseString);
                        Logger.t(TAG).json(responseString);

                        // Only status 200 finishes the screen; any other success code does nothing
                        // more in this handler.
                        if (statusCode == 200) {
                            progressHud.dismiss();
                            // Takes a new snapshot of the values just saved before leaving.
                            fillFormValues();
                            // Posts a refresh event with type 6 so a subscriber elsewhere can
                            // reload its data. The value 6 must match what that subscriber checks.
                            RefreshEvent event = new RefreshEvent();
                            event.setRefreshed(true);
                            event.setType(6);
                            EventBus.getDefault().post(event);
                            // finish comes before the transition call, so the slide animation
                            // applies to this closing screen.
                            finish();
                            activityTransition.transitionPullInLeftPushOutRight(AddProjectExperienceActivity.this);
                        }
                    }
                });
    }

    /**
     * Opens a date picker preset to the stored start or end date, or to today when that field is
     * empty. Only the picker's own confirm button writes the result back.
     */
    private void showDatePicker(final int pickerType, int promptResId) {
        // Defaults to the current date and is overwritten below only when the chosen field already
        // holds a value.
        final Calendar calendar = Calendar.getInstance();

        switch (pickerType) {
            case START_TIME_TYPE:
                if (!TextUtils.isEmpty(startTime)) {
                    calendar.setTime(DateUtils
                            .parseDate(startTime, DateUtils.FORMAT_DATE));
                }
                break;
            case END_TIME_TYPE:
                if (!TextUtils.isEmpty(endTime)) {
                    calendar.setTime(DateUtils
                            .parseDate(endTime, DateUtils.FORMAT_DATE));
                }
                break;
            default:
                break;
        }

        // A single listener handles both pickerType values. The pickingDate flag makes it write
        // only when the positive button below calls it.
        final DatePickerDialog.OnDateSetListener onDateSetListener =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The positive button sets the flag just before calling this method. Any
                        // other call skips the switch and only clears the flag.
                        if (pickingDate) {
                            switch (pickerType) {
                                case START_TIME_TYPE:
                                    // The month is 0-based in DatePicker, hence the +1, and
                                    // nothing is zero-padded. For example, monthOfYear 2 and
                                    // dayOfMonth 7 in year Y give "Y-3-7 00:00:00".
                                    startTime = year + "-" + (monthOfYear + 1) +
                                            "-" + dayOfMonth + " 00:00:00";
                                    // The label is made by parsing year-month-day with FORMAT_DATE
                                    // and formatting it back, so its text takes whatever form
                                    // FORMAT_DATE produces. The stored field keeps the unpadded
                                    // text with the time appended.
                                    startTimeTv.setText(DateUtils.formatDate(
                                            DateUtils.parseDate(
                                                    year + "-" + (monthOfYear + 1) +
                                                            "-" + dayOfMonth,
                                                    DateUtils.FORMAT_DATE),
                                            DateUtils.FORMAT_DATE));
                                    break;
                                case END_TIME_TYPE:
                                    endTime = year + "-" + (monthOfYear + 1) +
                                            "-" + dayOfMonth + " 00:00:00";
                                    endTimeTv.setText(DateUtils.formatDate(
                                            DateUtils.parseDate(
                                                    year + "-" + (monthOfYear + 1) +
                                                            "-" + dayOfMonth,
                                                    DateUtils.FORMAT_DATE),
                                            DateUtils.FORMAT_DATE));
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Cleared after every call, so the next invocation writes nothing unless
                        // the confirm button sets the flag again.
                        pickingDate = false;
                    }
                };

        // Calendar.MONTH is 0-based, the same as DatePickerDialog's month argument, so it is
        // passed without adjustment.
        final DatePickerDialog dialog = new DatePickerDialog(AddProjectExperienceActivity.this,
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.setTitle(promptResId);

        // Cancel closes the dialog and clears the flag, so no date is written.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_NEGATIVE) {
                            dialogInterface.cancel();
                            pickingDate = false;
                        }
                    }
                });
        // Confirm sets the flag, reads the values the picker currently shows, and passes them to
        // the listener itself before dismissing the dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            pickingDate = true;
                            // getMonth() is 0-based as well, which matches the +1 inside the
                            // listener.
                            DatePicker datePicker = dialog.getDatePicker();
                            onDateSetListener.onDateSet(datePicker, datePicker.getYear(),
                                    datePicker.getMonth(), datePicker.getDayOfMonth());
                            dialogInterface.dismiss();
                        }
                    }
                });
        // Showing a dialog on an activity that is finishing would fail because its window is going
        // away, so each dialog in this class is guarded the same way.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * First of three function requests: top level, then second level, then third level. This GET
     * asks for pid 0 and type 30. A valid JSON reply is parsed in ParseRootFunctionsTask, whose
     * onPostExecute caches the list and opens the first dialog. Only the third-level pick sets
     * functionId.
     */
    private void loadRootFunctions() {
        progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        // pid 0 asks for the top level; the deeper levels pass a chosen entry's grade with the
        // same type value 30.
        params.put(PARAM_PID, 0);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl,
                "Bearer " + authToken, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Logger.t(TAG).d(
                                "onFailure--->code：" + statusCode + "\n" + responseString);
                        // This failure handling matches uploadProject's without its 422 case, so a
                        // 422 here shows the generic server-error text.
                        switch (statusCode) {
                            case 0:
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                progressHud.showErrorWithStatus(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.showInfoWithStatus(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);

                        // A 200 reply is parsed only when JsonUtils.isJson accepts it and it is
                        // non-empty; otherwise the "no data" text is shown. Other success codes
                        // leave things as they are.
                        if (statusCode == 200) {
                            if (JsonUtils.isJson(responseString) &&
                                    !TextUtils.isEmpty(responseString)) {
                                parseRootFunctions(responseString);
                            } else {
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_message_info_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * The try covers only creating and starting the task. A parse error thrown inside
     * doInBackground occurs on the worker thread and never reaches this catch. A caught exception
     * shows a message and is then rethrown, wrapped with TAG as the message.
     */
    private void parseRootFunctions(String responseString) {
        try {
            functionListTask = new ParseRootFunctionsTask();
            functionListTask.execute(responseString);
        } catch (Exception e) {
            progressHud.showErrorWithStatus(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Choosing an entry only records its grade and starts the second-level request; the function
     * label and functionId stay unchanged until the last level.
     */
    private void showRootFunctionDialog(final List<FunctionEntity> functions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_function_type);
        builder.setAdapter(new FunctionTitleAdapter(functions),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        // The grade, not the id, is what the next request sends as pid.
                        selectedFunctionGrade =
                                functions.get(selectedItem).getGrade();
                        dialogInterface.dismiss();
                        loadSubFunctions(selectedFunctionGrade);
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same request as the top level with the chosen grade as pid. The reply goes through
     * ParseSubFunctionsTask to showSubFunctionDialog.
     */
    private void loadSubFunctions(int grade) {
        progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        // With a top-level grade of, say, 3, this asks for the type-30 entries whose parent pid is
        // 3.
        params.put(PARAM_PID, grade);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl,
                "Bearer " + authToken, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Logger.t(TAG).d(
                                "onFailure--->code：" + statusCode + "\n" + responseString);
                        switch (statusCode) {
                            case 0:
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                progressHud.showErrorWithStatus(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.showInfoWithStatus(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);

                        if (statusCode == 200) {
                            if (JsonUtils.isJson(responseString) &&
                                    !TextUtils.isEmpty(responseString)) {
                                parseSubFunctions(responseString);
                            } else {
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_message_info_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * Same start-and-rethrow pattern as parseRootFunctions; this level's result is not cached.
     */
    private void parseSubFunctions(String responseString) {
        try {
            functionSubTask = new ParseSubFunctionsTask();
            functionSubTask.execute(responseString);
        } catch (Exception e) {
            progressHud.showErrorWithStatus(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Second function level: the chosen entry's grade goes to loadFunctionTypes as the parent of
     * the last level.
     */
    private void showSubFunctionDialog(final List<FunctionEntity> functions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_function_type);
        builder.setAdapter(new FunctionTitleAdapter(functions),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        selectedFunctionSubGrade =
                                functions.get(selectedItem).getGrade();
                        dialogInterface.dismiss();
                        loadFunctionTypes(selectedFunctionSubGrade);
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Last function request. Its reply goes through ParseFunctionTypesTask to
     * showFunctionTypeDialog, the only dialog in the function chain that writes functionId.
     */
    private void loadFunctionTypes(int grade) {
        progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put(PARAM_PID, grade);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl,
                "Bearer " + authToken, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Logger.t(TAG).d(
                                "onFailure--->code：" + statusCode + "\n" + responseString);
                        switch (statusCode) {
                            case 0:
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                progressHud.showErrorWithStatus(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.showInfoWithStatus(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);

                        if (statusCode == 200) {
                            if (JsonUtils.isJson(responseString) &&
                                    !TextUtils.isEmpty(responseString)) {
                                parseFunctionTypes(responseString);
                            } else {
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_message_info_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * Same pattern as the other parse methods; the task is kept in functionTypeTask so onDestroy
     * can cancel it.
     */
    private void parseFunctionTypes(String responseString) {
        try {
            functionTypeTask = new ParseFunctionTypesTask();
            functionTypeTask.execute(responseString);
        } catch (Exception e) {
            progressHud.showErrorWithStatus(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * End of the function chain. The entry's id becomes functionId and its name becomes the label,
     * replacing any earlier choice.
     */
    private void showFunctionTypeDialog(final List<FunctionEntity> functions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_function_type);
        builder.setAdapter(new FunctionTitleAdapter(functions),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        // The id is stored here, while the earlier levels passed grades;
                        // submitProject checks this value.
                        functionId = functions.get(selectedItem).getId();
                        functionTypeTv.setText(functions.get(selectedItem).getName());
                        dialogInterface.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Reads a bundled JSON asset on a new thread, parses it with fastjson and shows the dialog on
     * the UI thread. Each tap reads and parses the file again, and the thread is not tracked, so
     * onDestroy does not stop it.
     */
    private void loadProjectPeriods() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Parsing off the main thread keeps file reading and JSON work away from the UI
                // thread; the list is only handed to the dialog after this finishes.
                final List<BaseDataEntity> items =
                        JSON.parseArray(AssetReader.readAsset("project_period.json"),
                                BaseDataEntity.class);
                // Dialogs must be built on the UI thread. If the activity is finishing by then,
                // the isFinishing check in the show method skips the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProjectPeriodDialog(items);
                    }
                });
            }
        }).start();
    }

    /**
     * Stores the chosen entry's id for submission and its name for the label; the position in the
     * list is used only to look the entry up.
     */
    private void showProjectPeriodDialog(final List<BaseDataEntity> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_project_period);
        builder.setAdapter(new TitleAdapter(items),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        projectPeriodId = items.get(selectedItem).getId();
                        projectPeriodTv.setText(items.get(selectedItem).getName());
                        dialogInterface.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same asset pattern as loadProjectPeriods, reading the team-status file.
     */
    private void loadTeamStatuses() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> items =
                        JSON.parseArray(AssetReader.readAsset("team_status.json"),
                                BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTeamStatusDialog(items);
                    }
                });
            }
        }).start();
    }

    /**
     * Writes teamStatusId and its label from the chosen entry.
     */
    private void showTeamStatusDialog(final List<BaseDataEntity> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_team_status);
        builder.setAdapter(new TitleAdapter(items),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        teamStatusId = items.get(selectedItem).getId();
                        teamStatusTv.setText(items.get(selectedItem).getName());
                        dialogInterface.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same asset pattern, reading the company-scale file.
     */
    private void loadCompanyScales() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> items =
                        JSON.parseArray(AssetReader.readAsset("project_company_scale.json"),
                                BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCompanyScaleDialog(items);
                    }
                });
            }
        }).start();
    }

    /**
     * Writes projectCompanyScaleId and its label from the chosen entry.
     */
    private void showCompanyScaleDialog(final List<BaseDataEntity> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_scale_of_the_project_company);
        builder.setAdapter(new TitleAdapter(items),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        projectCompanyScaleId = items.get(selectedItem).getId();
                        projectCompanyTv.setText(items.get(selectedItem).getName());
                        dialogInterface.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same asset pattern, reading the project-role file.
     */
    private void loadProjectRoles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> items =
                        JSON.parseArray(AssetReader.readAsset("project_role.json"),
                                BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProjectRoleDialog(items);
                    }
                });
            }
        }).start();
    }

    /**
     * Writes roleId and its label from the chosen entry.
     */
    private void showProjectRoleDialog(final List<BaseDataEntity> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_role_of_the_project);
        builder.setAdapter(new TitleAdapter(items),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        roleId = items.get(selectedItem).getId();
                        roleOfTheProjectTv.setText(
                                items.get(selectedItem).getName());
                        dialogInterface.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same asset pattern, reading the "project_effice" file for the conclusion row.
     */
    private void loadProjectEfficiencies() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> items =
                        JSON.parseArray(AssetReader.readAsset("project_effice.json"),
                                BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProjectEfficiencyDialog(items);
                    }
                });
            }
        }).start();
    }

    /**
     * Writes projectEfficiencyId, sent as "caseConclusionId", and its label from the chosen entry.
     */
    private void showProjectEfficiencyDialog(final List<BaseDataEntity> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_conclusion_the_project_efficiency);
        builder.setAdapter(new TitleAdapter(items),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        projectEfficiencyId = items.get(selectedItem).getId();
                        projectEfficiencyTv.setText(
                                items.get(selectedItem).getName());
                        dialogInterface.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Request code 233 reads the picked paths under "SELECTED_PHOTOS" and 234 under
     * "SELECTED_DOCS"; any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case 233:
                handlePickedFiles("SELECTED_PHOTOS", data, resultCode);
                break;
            case 234:
                handlePickedFiles("SELECTED_DOCS", data, resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the path and file lists from the picker result and takes only the first file. For
     * example, a result holding a.pdf and b.png considers only a.pdf, which becomes caseFile when
     * its format is supported.
     */
    private void handlePickedFiles(String pickerType, Intent data,
                                   int resultCode) {
        // Clearing first means a cancelled pick leaves both lists empty while caseFile and its
        // label keep their earlier values.
        selectedPaths.clear();
        selectedFiles.clear();

        // A cancelled picker or a missing Intent ends here without touching the case file.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // Expects a list of at least one path under pickerType, because the first element is read
        // right after.
        selectedPaths.addAll(data.getStringArrayListExtra(pickerType));
        for (String path : selectedPaths) {
            selectedFiles.add(new File(path));
        }

        File selectedFile = selectedFiles.get(0);
        // FilePickerHelper decides the allowed formats. A rejected file shows a hint and keeps the
        // previous caseFile.
        if (FilePickerHelper.isSupportedDocument(selectedFile)) {
            caseFile = selectedFile;
            caseUploadingTv.setText(selectedFile.getName());
        } else {
            progressHud.showInfoWithStatus(
                    getString(R.string.text_add_project_experience_no_support_format));
        }
    }

    /**
     * First of the two industry requests: pid 0 with type 31. ParseIndustryCategoriesTask caches
     * the reply and opens the dialog whose pick starts loadIndustryChildren.
     */
    private void loadIndustryCategories() {
        progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        // pid 0 asks for the top level; loadIndustryChildren sends the chosen grade with the same
        // type value 31.
        params.put(PARAM_PID, 0);
        params.put("type", 31);

        HttpClientHelper.get(ApiConfig.baseDataUrl,
                "Bearer " + authToken, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Logger.t(TAG).d(
                                "onFailure--->code：" + statusCode + "\n" + responseString);
                        switch (statusCode) {
                            case 0:
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                progressHud.showErrorWithStatus(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.showInfoWithStatus(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);

                        if (statusCode == 200) {
                            if (JsonUtils.isJson(responseString) &&
                                    !TextUtils.isEmpty(responseString)) {
                                parseIndustryCategories(responseString);
                            } else {
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_message_info_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * Same start-and-rethrow pattern as parseRootFunctions, for the top-level industry list.
     */
    private void parseIndustryCategories(String responseString) {
        try {
            industryListTask = new ParseIndustryCategoriesTask();
            industryListTask.execute(responseString);
        } catch (Exception e) {
            progressHud.showErrorWithStatus(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * The top-level industry pick only records a grade and fetches the next level; industryId is
     * not written here.
     */
    private void showIndustryCategoryDialog(final List<IndustryEntity> industryList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_industry_involved);
        builder.setAdapter(new IndustryAdapter(industryList),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        // The grade is kept in topIndustryGrade and passed straight to the child
                        // request.
                        topIndustryGrade =
                                industryList.get(selectedItem).getGrade();
                        dialogInterface.dismiss();
                        loadIndustryChildren(topIndustryGrade);
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Second industry request. The reply goes through ParseIndustryChildrenTask to
     * showIndustryChildDialog, which writes industryId.
     */
    private void loadIndustryChildren(int grade) {
        progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put(PARAM_PID, grade);
        params.put("type", 31);

        HttpClientHelper.get(ApiConfig.baseDataUrl,
                "Bearer " + authToken, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Logger.t(TAG).d(
                                "onFailure--->code：" + statusCode + "\n" + responseString);
                        switch (statusCode) {
                            case 0:
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                progressHud.showErrorWithStatus(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.showInfoWithStatus(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);

                        if (statusCode == 200) {
                            if (JsonUtils.isJson(responseString) &&
                                    !TextUtils.isEmpty(responseString)) {
                                parseIndustryChildren(responseString);
                            } else {
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_message_info_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * The task is kept in industryChildTask so onDestroy can cancel it if it is still running.
     */
    private void parseIndustryChildren(String responseString) {
        try {
            industryChildTask = new ParseIndustryChildrenTask();
            industryChildTask.execute(responseString);
        } catch (Exception e) {
            progressHud.showErrorWithStatus(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * End of the industry chain on this path. It records the grade, sets industryId, which
     * submitProject checks, and updates the label.
     */
    private void showIndustryChildDialog(final List<IndustryEntity> industryList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_industry_involved);
        builder.setAdapter(new IndustryAdapter(industryList),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        selectedIndustryGrade =
                                industryList.get(selectedItem).getGrade();
                        // The id, not the grade, is what uploadProject sends as "industryId".
                        industryId = industryList.get(selectedItem).getId();
                        industryInvolvedTv.setText(
                                industryList.get(selectedItem).getName());
                        dialogInterface.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same request shape as loadIndustryChildren with the given grade as pid. Its reply goes
     * through ParseFilterIndustriesTask to showIndustryLeafDialog.
     */
    private void loadIndustryLeaves(int grade) {
        progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put(PARAM_PID, grade);
        params.put("type", 31);

        HttpClientHelper.get(ApiConfig.baseDataUrl,
                "Bearer " + authToken, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Logger.t(TAG).d(
                                "onFailure--->code：" + statusCode + "\n" + responseString);
                        switch (statusCode) {
                            case 0:
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                progressHud.showErrorWithStatus(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(
                                                R.string.text_network_info_server_error));
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.showInfoWithStatus(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);

                        if (statusCode == 200) {
                            if (JsonUtils.isJson(responseString) &&
                                    !TextUtils.isEmpty(responseString)) {
                                parseIndustryLeaves(responseString);
                            } else {
                                progressHud.showInfoWithStatus(
                                        getResources().getString(
                                                R.string.text_message_info_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * Unlike the other parse methods, this task is not kept in a field, so onDestroy's cancel
     * checks do not reach it.
     */
    private void parseIndustryLeaves(String responseString) {
        try {
            new ParseFilterIndustriesTask().execute(responseString);
        } catch (Exception e) {
            progressHud.showErrorWithStatus(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Writes industryId and the label from the chosen entry; its title uses a string resource from
     * the job-filter screen.
     */
    private void showIndustryLeafDialog(final List<IndustryEntity> industryList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_industry_category);
        builder.setAdapter(new IndustryAdapter(industryList),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int selectedItem) {
                        industryId = industryList.get(selectedItem).getId();
                        industryInvolvedTv.setText(
                                industryList.get(selectedItem).getName());
                        dialogInterface.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Both subscriber methods receive every PracticalDescEvent, and the type value decides which
     * one acts: 4 here, 5 below. The label shows a count formatted into a string resource, not the
     * text itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJobDescriptionEvent(PracticalDescEvent event) {
        // jobDescription keeps the full text for sending, while the label only shows
        // event.getCount().
        if (event.getType() == 4) {
            jobDescription = event.getText();
            jobDescriptionTv.setText(String.format(
                    getString(R.string.text_add_project_experience_count),
                    event.getCount()));
        }
    }

    /**
     * Handles type 5 the same way, storing the project introduction for submission and showing its
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectIntroductionEvent(PracticalDescEvent event) {
        if (event.getType() == 5) {
            projectIntroduction = event.getText();
            projectIntroductionTv.setText(String.format(
                    getString(R.string.text_add_project_experience_count),
                    event.getCount()));
        }
    }

    /**
     * Returns true for the nine listed extensions and false for a null file or any other
     * extension. For example, a path ending in ".pdf" gives true and ".txt" gives false, provided
     * getFileExtension returns the text after the dot.
     */
    private boolean isSupportedFile(File selectedFile) {
        boolean isSupported = false;
        if (selectedFile != null) {
            String fileExtension = AssetReader.getFileExtension(
                    selectedFile.getPath());
            // The case labels are lower-case and matched exactly, so the result depends on the
            // letter case getFileExtension returns. Switching on a String also requires that it
            // does not return null.
            switch (fileExtension) {
                case "doc":
                    isSupported = true;
                    break;
                case "docx":
                    isSupported = true;
                    break;
                case "ppt":
                    isSupported = true;
                    break;
                case "pptx":
                    isSupported = true;
                    break;
                case "xls":
                    isSupported = true;
                    break;
                case "xlsx":
                    isSupported = true;
                    break;
                case "pdf":
                    isSupported = true;
                    break;
                case "jpg":
                    isSupported = true;
                    break;
                case "png":
                    isSupported = true;
                    break;
                default:
                    isSupported = false;
                    break;
            }
        }
        return isSupported;
    }

    /**
     * Copies the current values into the snapshot under fixed keys. Ids are stored as decimal
     * strings, so an unset id is "0".
     */
    private void fillFormValues() {
        // The snapshot is left untouched when ObjectUtils.isEmptyValue judges formValues empty.
        if (ObjectUtils.isEmptyValue(formValues)) {
            return;
        }
        // Each key must be spelled exactly as in confirmExit's map, or that entry would always
        // compare as changed.
        formValues.put("startTime", startTime);
        formValues.put("endTime", endTime);
        formValues.put("projectName", projectName);
        formValues.put("industry", String.valueOf(industryId));
        formValues.put("function", String.valueOf(functionId));
        formValues.put("jobDescription", jobDescription);
        formValues.put("projectIntroduction", projectIntroduction);
        formValues.put("projectPeriod", String.valueOf(projectPeriodId));
        formValues.put("teamStatus", String.valueOf(teamStatusId));
        formValues.put("projectCompanyScale", String.valueOf(projectCompanyScaleId));
        formValues.put("roleOfTheProject", String.valueOf(roleId));
        // The key "projectEffice" is also used in confirmExit and must stay identical there.
        formValues.put("projectEffice", String.valueOf(projectEfficiencyId));
        formValues.put("caseUrl", caseUrl);
    }

    /**
     * Back goes through confirmExit instead of finishing directly. Other keys are passed on to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                // Returning true consumes the back key, so the default finish does not run and
                // confirmExit decides.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-reads both EditTexts so the comparison sees the current text. It then builds a map with
     * the same keys as fillFormValues and compares it with the snapshot through
     * JsonUtils.isChanged. One outcome finishes at once; the other asks through a confirm dialog
     * first.
     */
    private void confirmExit() {
        projectName = projectNameEt.getText().toString();
        caseUrl = caseTheUrlEt.getText().toString();

        // Builds the same thirteen keys in the same string forms as fillFormValues, so entries
        // left as they were in the snapshot compare equal.
        HashMap<String, String> valueCompareMap = new HashMap<>(12);
        valueCompareMap.put("startTime", startTime);
        valueCompareMap.put("endTime", endTime);
        valueCompareMap.put("projectName", projectName);
        valueCompareMap.put("industry", String.valueOf(industryId));
        valueCompareMap.put("function", String.valueOf(functionId));
        valueCompareMap.put("jobDescription", jobDescription);
        valueCompareMap.put("projectIntroduction", projectIntroduction);
        valueCompareMap.put("projectPeriod", String.valueOf(projectPeriodId));
        valueCompareMap.put("teamStatus", String.valueOf(teamStatusId));
        valueCompareMap.put("projectCompanyScale", String.valueOf(projectCompanyScaleId));
        valueCompareMap.put("roleOfTheProject", String.valueOf(roleId));
        valueCompareMap.put("projectEffice", String.valueOf(projectEfficiencyId));
        valueCompareMap.put("caseUrl", caseUrl);

        // When isChanged reports no change, the screen closes at once with the back slide.
        // Otherwise a dialog asks first: its confirm button discards the entries and closes, and
        // its cancel button only dismisses the dialog.
        if (!JsonUtils.isChanged(formValues, valueCompareMap)) {
            finish();
            activityTransition.transitionPullInLeftPushOutRight(this);
        } else {
            // Closing from the confirm button uses the same finish-then-transition order as the
            // direct path.
            DialogUtils.showDialog(AddProjectExperienceActivity.this,
                    getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            finish();
                            activityTransition.transitionPullInLeftPushOutRight(AddProjectExperienceActivity.this);
                        }
                    },
                    getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
        }
    }

    /**
     * MobclickAgent.onResume here and onPause below are called as a pair for Umeng's page session
     * tracking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Called after super.onResume so the analytics session starts once the activity is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Tear-down order: unbind the views, stop events, cancel HTTP requests, then cancel unfinished
     * parse tasks so none of them reaches a dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call the bound fields are null, which is why events and task results must be
        // stopped next.
        ButterKnife.unbind(this);
        // Unregistering pairs with the register in initViews; an event arriving after unbind would
        // otherwise write to a null label.
        EventBus.getDefault().unregister(this);
        // Asks HttpClientHelper to cancel outstanding requests so their handlers do not start
        // parse tasks after tear-down.
        HttpClientHelper.cancelAllRequests();

        // cancel(true) makes AsyncTask skip onPostExecute, so no dialog or HUD call follows; a
        // task that has already finished is left alone.
        if (functionListTask != null && functionListTask.getStatus() !=
                AsyncTask.Status.FINISHED) {
            functionListTask.cancel(true);
            functionListTask = null;
        }
        if (functionSubTask != null && functionSubTask.getStatus() !=
                AsyncTask.Status.FINISHED) {
            functionSubTask.cancel(true);
            functionSubTask = null;
        }
        if (functionTypeTask != null && functionTypeTask.getStatus() !=
                AsyncTask.Status.FINISHED) {
            functionTypeTask.cancel(true);
            functionTypeTask = null;
        }
        if (industryListTask != null && industryListTask.getStatus() !=
                AsyncTask.Status.FINISHED) {
            industryListTask.cancel(true);
            industryListTask = null;
        }
        if (industryChildTask != null && industryChildTask.getStatus() !=
                AsyncTask.Status.FINISHED) {
            industryChildTask.cancel(true);
            industryChildTask = null;
        }

        // Removing the activity pairs with the addActivity call in initViews.
        if (activityCollector != null) {
            activityCollector.removeActivity(AddProjectExperienceActivity.this);
        }
    }

    /**
     * Parses the top-level function list on a worker thread. onPostExecute on the main thread
     * dismisses the HUD, caches the list with functionsLoaded set, and opens the first function
     * dialog.
     */
    private class ParseRootFunctionsTask extends AsyncTask<String, Void, List<FunctionEntity>> {

        @Override
        protected void onPostExecute(List<FunctionEntity> functionEntities) {
            super.onPostExecute(functionEntities);
            // The HUD opened by loadRootFunctions is dismissed here, since the request's success
            // handler leaves it showing while parsing runs.
            progressHud.dismiss();
            AddProjectExperienceActivity.this.functionEntities = functionEntities;
            functionsLoaded = true;
            showRootFunctionDialog(functionEntities);
        }

        @Override
        protected List<FunctionEntity> doInBackground(String... dataStr) {
            return parseJson(dataStr);
        }

        /**
         * Only the first vararg is parsed; any extra strings passed to execute are ignored.
         */
        protected List<FunctionEntity> parseJson(String... dataStr) {
            List<FunctionEntity> functionEntities = JSON.parseArray(dataStr[0],
                    FunctionEntity.class);
            return functionEntities;
        }
    }

    /**
     * Same parse as the top level, with no caching; its result opens the second-level function
     * dialog.
     */
    private class ParseSubFunctionsTask extends AsyncTask<String, Void, List<FunctionEntity>> {

        @Override
        protected void onPostExecute(List<FunctionEntity> functionEntities) {
            super.onPostExecute(functionEntities);
            progressHud.dismiss();
            showSubFunctionDialog(functionEntities);
        }

        @Override
        protected List<FunctionEntity> doInBackground(String... dataStr) {
            return parseJson(dataStr);
        }

        protected List<FunctionEntity> parseJson(String... dataStr) {
            List<FunctionEntity> functionEntities = JSON.parseArray(dataStr[0],
                    FunctionEntity.class);
            return functionEntities;
        }
    }

    /**
     * Parses the third function level and opens the dialog that sets functionId.
     */
    private class ParseFunctionTypesTask extends AsyncTask<String, Void, List<FunctionEntity>> {

        @Override
        protected void onPostExecute(List<FunctionEntity> functionEntities) {
            super.onPostExecute(functionEntities);
            progressHud.dismiss();
            showFunctionTypeDialog(functionEntities);
        }

        @Override
        protected List<FunctionEntity> doInBackground(String... dataStr) {
            return parseJson(dataStr);
        }

        protected List<FunctionEntity> parseJson(String... dataStr) {
            List<FunctionEntity> functionEntities = JSON.parseArray(dataStr[0],
                    FunctionEntity.class);
            return functionEntities;
        }
    }

    /**
     * Parses the top-level industry list and caches it with industriesLoaded set before opening
     * its dialog.
     */
    private class ParseIndustryCategoriesTask extends AsyncTask<String, Void, List<IndustryEntity>> {

        @Override
        protected void onPostExecute(List<IndustryEntity> industryList) {
            super.onPostExecute(industryList);
            progressHud.dismiss();
            // After this, taps on the industry row reuse this list without a request, as long as
            // the network check passes.
            industries = industryList;
            industriesLoaded = true;
            showIndustryCategoryDialog(industryList);
        }

        @Override
        protected List<IndustryEntity> doInBackground(String... dataStr) {
            return parseJson(dataStr);
        }

        protected List<IndustryEntity> parseJson(String... dataStr) {
            List<IndustryEntity> industryList = JSON.parseArray(dataStr[0],
                    IndustryEntity.class);
            return industryList;
        }
    }

    /**
     * Parses the second industry level, with no caching, and opens the dialog that sets
     * industryId.
     */
    private class ParseIndustryChildrenTask extends AsyncTask<String, Void, List<IndustryEntity>> {

        @Override
        protected void onPostExecute(List<IndustryEntity> industryList) {
            super.onPostExecute(industryList);
            progressHud.dismiss();
            showIndustryChildDialog(industryList);
        }

        @Override
        protected List<IndustryEntity> doInBackground(String... dataStr) {
            return parseJson(dataStr);
        }

        protected List<IndustryEntity> parseJson(String... dataStr) {
            List<IndustryEntity> industryList = JSON.parseArray(dataStr[0],
                    IndustryEntity.class);
            return industryList;
        }
    }

    /**
     * Parses the reply of loadIndustryLeaves and opens showIndustryLeafDialog; it is created
     * without keeping a reference.
     */
    private class ParseFilterIndustriesTask extends AsyncTask<String, Void, List<IndustryEntity>> {

        @Override
        protected void onPostExecute(List<IndustryEntity> industryList) {
            super.onPostExecute(industryList);
            progressHud.dismiss();
            showIndustryLeafDialog(industryList);
        }

        @Override
        protected List<IndustryEntity> doInBackground(String... dataStr) {
            return parseJson(dataStr);
        }

        protected List<IndustryEntity> parseJson(String... dataStr) {
            List<IndustryEntity> industryList = JSON.parseArray(dataStr[0],
                    IndustryEntity.class);
            return industryList;
        }
    }
}
