/*
 * Lets the user edit one saved project-experience entry: the entry is loaded by id, each field is
 * changed on screen, and the result is sent back with an HTTP PUT. On start, initViews reads the
 * id from the intent and fetchProject downloads the detail. ProjectLoadTask then parses the detail
 * off the main thread, fills the form and snapshots the values into formData. Choices from
 * multi-level server lists (functions, industries) or from bundled asset files set numeric ids
 * held in fields, while the two long texts return through EventBus events from child screens. Save
 * checks every required field before the PUT, and back compares the current values with the
 * snapshot and asks before discarding changes.
 */
package com.obsarex.client.resume;

import android.app.Activity;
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
import com.obsarex.adapter.FunctionTitleAdapter;
import com.obsarex.adapter.IndustryAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.FunctionEntity;
import com.obsarex.entity.IndustryEntity;
import com.obsarex.entity.ProjectExperienceEntity;
import com.obsarex.event.EventMessages;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑我的项目经验主页面
 */
public class EditProjectExperienceActivity extends BaseActivity {

    /**
     * Injected by the generated ViewBinder during ButterKnife.bind in onCreate. They are
     * package-private so that binder can assign them, and they are null before bind and again
     * after unbind in onDestroy. Most value labels here are paired with a RelativeLayout row that
     * receives the tap.
     */
    @Bind(R.id.imgBtn_right_button_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title) TextView titleTv;
    @Bind(R.id.btn_right_button_action) Button saveBtn;
    @Bind(R.id.tv_edit_project_experience_start_time) TextView startTimeTv;
    @Bind(R.id.rl_edit_project_experience_start_time) RelativeLayout startTimeRl;
    @Bind(R.id.tv_edit_project_experience_end_time) TextView endTimeTv;
    @Bind(R.id.rl_edit_project_experience_end_time) RelativeLayout endTimeRl;
    @Bind(R.id.et_edit_project_experience_project_name) EditText projectNameEt;
    @Bind(R.id.tv_edit_project_experience_industry_involved) TextView industryInvolvedTv;
    @Bind(R.id.rl_edit_project_experience_industry_involved) RelativeLayout industryInvolvedRl;
    @Bind(R.id.tv_edit_project_experience_function_type) TextView functionTypeTv;
    @Bind(R.id.rl_edit_project_experience_function_type) RelativeLayout functionTypeRl;
    @Bind(R.id.tv_edit_project_experience_job_description) TextView jobDescriptionTv;
    @Bind(R.id.rl_edit_project_experience_job_description) RelativeLayout jobDescriptionRl;
    @Bind(R.id.tv_edit_project_experience_project_introduction) TextView projectIntroductionTv;
    @Bind(R.id.rl_edit_project_experience_project_introduction) RelativeLayout projectIntroductionRl;
    @Bind(R.id.tv_edit_project_experience_project_period) TextView projectPeriodTv;
    @Bind(R.id.rl_edit_project_experience_project_period) RelativeLayout projectPeriodRl;
    @Bind(R.id.tv_edit_project_experience_team_status) TextView teamStatusTv;
    @Bind(R.id.rl_edit_project_experience_team_status) RelativeLayout teamStatusRl;
    @Bind(R.id.tv_edit_project_experience_scale_of_the_project_company) TextView projectCompanyTv;
    @Bind(R.id.rl_edit_project_experience_scale_of_the_project_company) RelativeLayout projectCompanyRl;
    @Bind(R.id.tv_edit_project_experience_role_of_the_project) TextView roleOfTheProjectTv;
    @Bind(R.id.rl_edit_project_experience_role_of_the_project) RelativeLayout roleOfTheProjectRl;
    @Bind(R.id.tv_edit_project_experience_conclusion_the_project_efficiency) TextView projectEfficiencyTv;
    @Bind(R.id.rl_edit_project_experience_conclusion_the_project_efficiency) RelativeLayout projectEfficiencyRl;
    @Bind(R.id.et_edit_project_experience_case_the_url) EditText caseTheUrlEt;
    @Bind(R.id.tv_edit_project_experience_case_uploading) TextView caseUploadingTv;
    @Bind(R.id.rl_edit_project_experience_case_uploading) RelativeLayout caseUploadingRl;

    /**
     * Read once in initViews from the preference key "user_token", with an empty string as the
     * default. Every request in this class sends it as the value "Bearer " + userToken.
     */
    private String userToken;//用户认证信息
    /** 用户浏览项目经验的信息*/
    private int projectExperienceId;

    /**
     * Serves as the Logger tag for every request log and as the message of the RuntimeException
     * rethrown when starting a task fails.
     */
    private static final String TAG = "EditProjectExperienceActivity";
    /** 选择开始时间 */
    private static final int DATE_START = 1;
    /** 选择结束时间 */
    private static final int DATE_END = 2;

    private String startTime; //项目开始时间
    private String endTime; //项目结束时间
    private SVProgressHUD progressHud; // 加载loading
    /**
     * Gate for onDateSet. The positive button sets it to true just before calling the listener,
     * and both onDateSet and the cancel button clear it. Any other call to the listener finds it
     * false and leaves startTime and endTime unchanged.
     */
    private boolean pickingDate;
    /**
     * Request parameter that carries the parent of the list wanted. It is 0 for the first level of
     * functions or industries, and the chosen item's grade for each deeper level.
     */
    private static final String PID_KEY = "pid";
    /**
     * Each grade is the getGrade value of the item tapped at one level and becomes the pid of the
     * next request. The submitted values are functionTypeId and industryId, which come from getId
     * at the last level.
     */
    private int primaryFunctionGrade;// 父级功能分类Id
    private int secondaryFunctionGrade;// 父级职能类型Id
    private int industryGrade;// 父级行业Id
    private int industryChildGrade;// 子级行业Id
    /** 项目名称*/
    private String projectName;
    /** 行业所涉及*/
    private int industryId;
    /** 职能类型*/
    private int functionTypeId;
    /** 工作描述*/
    private String jobDescription;
    /** 项目介绍*/
    private String projectIntroduction;
    /** 项目周期*/
    private int projectPeriodId;
    /** 团队状态*/
    private int teamStatusId;
    /** 公司项目规模*/
    private int projectScaleId;
    /** 项目中的角色*/
    private int roleId;
    /** 项目的效益*/
    private int efficiencyId;
    /** 处理的案例*/
    private String caseUrl;
    /** 案例附件上传*/
    private File caseFile;
    /**
     * Both lists are cleared and rebuilt on each file-picker result. Only the first entry is then
     * checked and kept as caseFile.
     */
    private ArrayList<String> selectedPaths;//附件的原始路径集合
    private ArrayList<File> selectedFiles;//附件集合
    /***缓存数据*/
    private HashMap<String, String> formData;

    /**
     * These three helpers are created in initViews and used for screen navigation, slide
     * transitions and registration with the shared activity list.
     */
    private ActivityTransitions transitionHelper;
    private ActivityNavigator navigator;
    private ActivityCollector lifecycleHelper;

    /**
     * Must run after ButterKnife.bind, because it writes to backImgBtn, titleTv and saveBtn
     * straight away. It registers the activity with ActivityCollector and EventBus before any data
     * is requested, and onDestroy undoes both. Without a network it passes the network-error text
     * to progressHud.d and fetches nothing. In that case the ids stay at 0 and formData stays
     * empty.
     */
    private void initViews() {
        lifecycleHelper = ActivityCollector.getInstance();
        lifecycleHelper.addActivity(this);
        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        selectedPaths = new ArrayList<>();
        selectedFiles = new ArrayList<>();
        // The initial capacity of 13 matches the 13 keys that cacheFormFields and
        // handleBackPressed put into the map.
        formData = new HashMap<>(13);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_edit_project_experience_header);
        saveBtn.setText(R.string.text_add_project_experience_button_save);
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // Registration lets onJobDescriptionEvent and onProjectIntroductionEvent receive events
        // posted by the description screens. It has to be paired with the unregister in onDestroy,
        // or EventBus keeps a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadProjectFromIntent();
        } else {
            progressHud.d(getString(R.string.text_network_info_error));
        }
    }

    /**
     * 获取当前浏览的项目经验详情
     */
    private void loadProjectFromIntent() {
        // With no extras, the method returns without a request and projectExperienceId stays 0. If
        // the extras lack the "projectExperienceId" key, getInt returns 0 and the request asks for
        // the entry with id 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        projectExperienceId = bundle.getInt("projectExperienceId"); // 用户浏览项目经验的信息
        fetchProject(projectExperienceId);
    }

    /**
     * 获取我的项目经验详情(网络请求)
     * @param projectId
     */
    private void fetchProject(int projectId) {
        // Builds an authorised GET for one entry by appending "/" and the id to the detail URL.
        // For id 42 the path ends in "/42". The response body is handed to parseProject only when
        // it looks like JSON.
        progressHud.a(getString(R.string.text_dialog_loading));
        String token = "Bearer " + userToken;
        RequestParams params = new RequestParams();
        String url = ApiConfig.projectExperienceDetailUrl + "/" + projectId;
        HttpClientHelper.get(url, token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // Status 0 means no HTTP response arrived, as with a connection failure. For 401
                // and 422 the "error" field of the body is shown, with a local string as the
                // fallback, and every other code falls back to the generic server-error text.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String error = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(error));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked after the switch, so a connect timeout with status 0 passes the timeout
                // text to progressHud.b a second time.
                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode + "\n" + "responseString：" + responseString));
                Logger.t(TAG).json(responseString);
                // Only 200 is treated as success. Any other 2xx code skips both the progressHud.g
                // call and the parse, and the form stays as it was.
                if (statusCode == 200) {
                    progressHud.g();
                    // Both checks must pass before the body is parsed. A body that is empty or not
                    // JSON gets the no-data message instead.
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseProject(responseString);
                    } else {
                        progressHud.b(getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * Kept in a field so onDestroy can cancel it if the parse is still running.
     */
    private ProjectLoadTask loadProjectTask;

    /**
     * 解析获取到的当前需要编辑的项目经验信息
     * @param projectData
     */
    private void parseProject(String projectData) {
        // execute only queues the task and returns, so a parse failure inside doInBackground
        // happens on a worker thread and is not caught here. This catch covers failures of
        // creating or starting the task. It shows the exception text and then rethrows.
        try {
            loadProjectTask = new ProjectLoadTask();
            loadProjectTask.execute(projectData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind can find the views,
        // and bind must finish before initViews uses them.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_project_experience);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent's onResume and onPause calls are paired with the activity's own
        // resume and pause so it can track time on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // unbind nulls every bound view, EventBus stops delivering events, and pending HTTP
        // requests are cancelled. Each stored AsyncTask that has not finished is cancelled next.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute. A detail or list parse
        // still running therefore never fills the form or opens a dialog on the destroyed screen.
        // The same check repeats for each stored task.
        if (loadProjectTask != null && loadProjectTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadProjectTask.cancel(true);
            loadProjectTask = null;
        }
        if (functionTask != null && functionTask.getStatus() != AsyncTask.Status.FINISHED) {
            functionTask.cancel(true);
            functionTask = null;
        }
        if (secondaryFunctionTask != null && secondaryFunctionTask.getStatus() != AsyncTask.Status.FINISHED) {
            secondaryFunctionTask.cancel(true);
            secondaryFunctionTask = null;
        }
        if (functionTypeTask != null && functionTypeTask.getStatus() != AsyncTask.Status.FINISHED) {
            functionTypeTask.cancel(true);
            functionTypeTask = null;
        }
        if (industryCacheTask != null && industryCacheTask.getStatus() != AsyncTask.Status.FINISHED) {
            industryCacheTask.cancel(true);
            industryCacheTask = null;
        }
        if (industryTask != null && industryTask.getStatus() != AsyncTask.Status.FINISHED) {
            industryTask.cancel(true);
            industryTask = null;
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.removeActivity(this);
        }
    }

    /**
     * One handler for all 14 clickable ids, bound through the generated binder, which routes each
     * tap here by view id. The header back button goes through the same change check as the
     * hardware back key, and save requires a network connection.
     */
    @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action, R.id.rl_edit_project_experience_start_time,
            R.id.rl_edit_project_experience_end_time, R.id.rl_edit_project_experience_industry_involved,
            R.id.rl_edit_project_experience_function_type, R.id.rl_edit_project_experience_job_description, R.id.rl_edit_project_experience_project_introduction,
            R.id.rl_edit_project_experience_project_period, R.id.rl_edit_project_experience_team_status, R.id.rl_edit_project_experience_scale_of_the_project_company,
            R.id.rl_edit_project_experience_role_of_the_project, R.id.rl_edit_project_experience_conclusion_the_project_efficiency, R.id.rl_edit_project_experience_case_uploading})
    public void onClick(View view) {
        // One Bundle variable is shared by the two cases that start a child screen. Each of those
        // cases creates a fresh Bundle before using it.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                handleBackPressed();
                break;
            case R.id.btn_right_button_action:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submitProject();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.rl_edit_project_experience_start_time:
                showDatePicker(DATE_START, R.string.text_add_project_experience_hint_start_time);
                break;
            case R.id.rl_edit_project_experience_end_time:
                showDatePicker(DATE_END, R.string.text_add_project_experience_hint_end_time);
                break;
            // The first-level industry list is fetched once and reused from industryList after
            // IndustryCacheLoadTask sets industriesLoaded. Deeper levels are requested again on
            // every pick. A network connection is required even when the cached list would be
            // enough.
            case R.id.rl_edit_project_experience_industry_involved:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (industriesLoaded) {
                        showIndustryDialog(industryList);
                    } else {
                        fetchIndustries();
                    }
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            // The first-level function list is cached in the same way, through functionsLoaded and
            // functionList set by FunctionLoadTask.
            case R.id.rl_edit_project_experience_function_type:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (functionsLoaded) {
                        showFunctionDialog(functionList);
                    } else {
                        fetchTopFunctions();
                    }
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            // The current text is passed as "jobDesc" so the child screen can start from it. The
            // edited text comes back as a PracticalDescEvent of type 4 through EventBus, not
            // through onActivityResult.
            case R.id.rl_edit_project_experience_job_description:
                bundle = new Bundle();
                bundle.putString("jobDesc", jobDescription);
                navigator.startActivity(JobDescriptionActivity.class, bundle);
                transitionHelper.transitionPullInRightPushOutLeft(this);
                break;
            // Same hand-off as the job description, with the key "projectIntroduction"; the edited
            // text comes back as a PracticalDescEvent of type 5.
            case R.id.rl_edit_project_experience_project_introduction:
                bundle = new Bundle();
                bundle.putString("projectIntroduction", projectIntroduction);
                navigator.startActivity(ProjectIntroductionActivity.class, bundle);
                transitionHelper.transitionPullInRightPushOutLeft(this);
                break;
            // These five lists come from bundled asset files, so no network check is made before
            // loading them.
            case R.id.rl_edit_project_experience_project_period:
                loadProjectPeriods();
                break;
            case R.id.rl_edit_project_experience_team_status:
                loadTeamStatuses();
                break;
            case R.id.rl_edit_project_experience_scale_of_the_project_company:
                loadProjectScales();
                break;
            case R.id.rl_edit_project_experience_role_of_the_project:
                loadRoles();
                break;
            case R.id.rl_edit_project_experience_conclusion_the_project_efficiency:
                loadEfficiencies();
                break;
            // The picker's result arrives in onActivityResult under request code 233 or 234.
            case R.id.rl_edit_project_experience_case_uploading:
                FilePickerHelper.showFilePickDialog(this);
                break;
        }
    }

    /**
     * 提交项目经验
     */
    private void submitProject() {
        // Both EditTexts are read first, because their text is not copied into fields while the
        // user types. The checks then run in a fixed order and stop at the first failure, passing
        // that field's hint text to progressHud.b. caseUrl and caseFile are never checked, so they
        // are optional.
        projectName = projectNameEt.getText().toString();
        caseUrl = caseTheUrlEt.getText().toString();
        // 验证用户是否登录
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getString(R.string.text_message_info_token));
            return;
        }
        // 验证项目开始时间
        if (TextUtils.isEmpty(startTime)) {
            progressHud.b(getString(R.string.text_add_project_experience_hint_start_time));
            return;
        }
        // 验证项目结束时间
        if (TextUtils.isEmpty(endTime)) {
            progressHud.b(getString(R.string.text_add_project_experience_hint_end_time));
            return;
        }
        // 验证项目名称
        if (TextUtils.isEmpty(projectName)) {
            progressHud.b(getString(R.string.text_add_project_experience_input_project_name));
            return;
        }
        // 验证项目所涉及的行业
        if (industryId <= 0) {
            progressHud.b(getString(R.string.text_add_project_experience_hint_industry_involved));
            return;
        }
        // 验证职能类型
        if (functionTypeId <= 0) {
            progressHud.b(getString(R.string.text_add_project_experience_hint_function_type));
            return;
        }
        // 验证项目的工作描述
        if (TextUtils.isEmpty(jobDescription)) {
            progressHud.b(getString(R.string.text_add_project_experience_input_job_description));
            return;
        }
        // 验证项目的项目介绍
        if (TextUtils.isEmpty(projectIntroduction)) {
            progressHud.b(getString(R.string.text_add_project_experience_input_project_introduction));
            return;
        }
        // 验证项目的周期
        if (projectPeriodId <= 0) {
            progressHud.b(getString(R.string.text_add_project_experience_hint_project_period));
            return;
        }
        // 验证项目的团队状态
        if (teamStatusId <= 0) {
            progressHud.b(getString(R.string.text_add_project_experience_hint_team_status));
            return;
        }
        // 验证项目的公司项目规模
        if (projectScaleId <= 0) {
            progressHud.b(getString(R.string.text_add_project_experience_hint_scale_of_the_project_company));
            return;
        }
        // 验证项目的角色
        if (roleId <= 0) {
            progressHud.b(getString(R.string.text_add_project_experience_hint_role_of_the_project));
            return;
        }
        // 验证项目的总结效益
        if (efficiencyId <= 0) {
            progressHud.b(getString(R.string.text_add_project_experience_hint_conclusion_the_project_efficiency));
            return;
        }
        // Passes the fields as they are now, including projectExperienceId from the intent.
        // saveProject must not be called before these checks pass, since the server receives the
        // values unchecked.
        saveProject(userToken, projectExperienceId, startTime, endTime, projectName, industryId, functionTypeId, projectIntroduction, projectPeriodId,
                teamStatusId, projectScaleId, roleId, efficiencyId, caseUrl, caseFile, jobDescription);
    }

    /**
     * 提交项目经验(网络请求)
     * @param userToken
     * @param projectExperienceId
     * @param projectStartTime
     * @param projectEndTime
     * @param projectName
     * @param industryId
     * @param functionTypeId
     * @param projectIntroduction
     * @param projectPeriodId
     * @param teamStatusId
     * @param projectScaleId
     * @param roleId
     * @param efficiencyId
     * @param caseUrl
     * @param caseFile
     * @param jobDescription
     */
    private void saveProject(String userToken, int projectExperienceId, String projectStartTime, String projectEndTime, String projectName,
                             int industryId, int functionTypeId, String projectIntroduction, int projectPeriodId, int teamStatusId,
                             int projectScaleId, int roleId, int efficiencyId, String caseUrl, File caseFile, String jobDescription) {
        // Sends an authorised PUT with one form parameter per field, using the server's field
        // names such as "vocationalSkillId" for the function type and "caseConclusionId" for the
        // efficiency.
        progressHud.a(getString(R.string.text_dialog_loading));
        String token = "Bearer " + userToken;
        RequestParams params = new RequestParams();
        params.put("startAt", projectStartTime); // 项目开始时间
        params.put("endAt", projectEndTime); // 项目结束时间
        params.put("name", projectName); // 项目名称
        params.put("industryId", industryId); // 项目所涉及的行业
        params.put("vocationalSkillId", functionTypeId); // 职能
        params.put("projectIntroduce", projectIntroduction); // 项目介绍
        params.put("projectCycleId", projectPeriodId); // 项目周期
        params.put("groupStatusId", teamStatusId); // 团队状态
        params.put("projectScaleOfCompanyId", projectScaleId); // 公司项目规模
        params.put("individualRoleId", roleId); // 项目的角色
        params.put("caseConclusionId", efficiencyId); // 项目的总结及效益
        params.put("handleCase", caseUrl); // 处理的案例
        params.put("jobDescription", jobDescription); // 项目的工作描述
        // The attachment is sent as its absolute path string, or as the stored one that the label
        // shows when no new file was picked.
        params.put("projectUrl", ObjectUtils.isEmptyValue(caseFile) ? caseUploadingTv.getText().toString() : caseFile.getAbsolutePath()); // 附件
        // The entry id is appended to the update URL in the same way fetchProject builds the
        // detail URL.
        String url = ApiConfig.projectExperienceUpdateUrl + "/" + projectExperienceId;
        HttpClientHelper.put(url, token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // Same failure handling as fetchProject, including the reading of the "error"
                // field for 401 and 422.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String error = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(error));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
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
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode + "\n" + "responseString：" + responseString));
                Logger.t(TAG).json(responseString);
                // On 200 the snapshot is refreshed first, so it matches what was just saved. Then
                // a RefreshEvent with refresh set to true and type 6 is posted for other screens,
                // and only after that does the activity finish with the slide-back transition.
                if (statusCode == 200) {
                    progressHud.g();
                    cacheFormFields();//提交成功后缓存当前的数据
                    EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();//刷新
                    event.setRefresh(true);
                    event.setType(6);
                    EventBus.getDefault().post(event);
                    finish();
                    transitionHelper.transitionPullInLeftPushOutRight(EditProjectExperienceActivity.this);
                }
            }
        });
    }

    /**
     * 显示时间选择器
     * @param type 区分开始时间和结束时间
     * @param content 提示内容
     */
    private void showDatePicker(final int type, final int content) {
        // The calendar starts at today and moves to the current start or end time when one is set,
        // so the picker opens on the stored date. parseDate reads the value with
        // DateUtils.FORMAT_DATE.
        Calendar calendar = Calendar.getInstance();
        switch (type) {
            case DATE_START:
                if (!TextUtils.isEmpty(startTime)) {
                    calendar.setTime(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE));
                }
                break;
            case DATE_END:
                if (!TextUtils.isEmpty(endTime)) {
                    calendar.setTime(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE));
                }
                break;
        }
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (pickingDate) {
                    switch (type) {
                        case DATE_START:
                            // The picker's month is zero-based, hence the + 1. For monthOfYear 2
                            // and dayOfMonth 5, startTime becomes "<year>-3-5 00:00:00", and that
                            // string is what saveProject sends as startAt.
                            startTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                            // The label is built from the same year, month and day, run through
                            // parseDate and formatDate with FORMAT_DATE. It shows no time suffix
                            // even though startTime carries one.
                            startTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                            break;
                        case DATE_END:
                            endTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                            endTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                            break;
                    }
                }
                // Clearing the flag after each call means a second call to onDateSet that does not
                // come from the positive button changes nothing.
                pickingDate = false;
            }
        };

        // The dialog starts at the calendar's year, zero-based month and day. Its buttons are
        // replaced below, so a date is applied only through the positive button.
        final DatePickerDialog dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(content);
        // Cancel only closes the dialog and clears the flag; the stored times stay as they were.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.cancel();
                    pickingDate = false;
                }
            }
        });
        // The positive button reads the date straight from the dialog's DatePicker, sets the flag,
        // calls the listener by hand and then closes the dialog. The flag must be set before the
        // call, or onDateSet would ignore the date.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    pickingDate = true;
                    DatePicker picker = dialog.getDatePicker();
                    listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    dialogInterface.dismiss();
                }
            }
        });

        // The dialog is not shown when the activity is finishing, because it could not attach to a
        // window that is being torn down. Every dialog method below uses the same check.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Set together by FunctionLoadTask once the first-level function list is parsed, and never
     * reset while the activity lives.
     */
    private boolean functionsLoaded;
    private List<FunctionEntity> functionList;

    /**
     * 首先获取功能分类的父级接口
     */
    private void fetchTopFunctions() {
        // First step of the three-level function choice: pid 0 asks for the top level, and type 30
        // is sent with every function request. The HUD opened here is closed by the task after
        // parsing, not in onSuccess.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        String token = "Bearer " + userToken;
        RequestParams params = new RequestParams();
        params.put(PID_KEY, 0);// 功能分类  默认值为0
        params.put("type", 30);// 控制种类
        HttpClientHelper.get(ApiConfig.baseDataUrl, token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // Unlike the detail and save requests, this switch has no 422 case, so a 422 falls
                // to the default with the generic server-error text. The same holds for the other
                // list requests.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String error = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(error));
                        break;
                    case 500:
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
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseFunctionList(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private FunctionLoadTask functionTask;

    /**
     * 获取功能分类的父级数据
     * @param functions
     */
    private void parseFunctionList(String functions) {
        // Same start-up and error handling as parseProject. Storing the task lets onDestroy cancel
        // it.
        try {
            functionTask = new FunctionLoadTask();
            functionTask.execute(functions);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 显示功能分类对话框
     * @param functions
     */
    private void showFunctionDialog(final List<FunctionEntity> functions) {
        // Shows the first-level functions. The tapped position picks an item, whose grade is saved
        // and sent as the pid of the second-level request.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_register_step_three_select_position);
        builder.setAdapter(new FunctionTitleAdapter(functions), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                primaryFunctionGrade = functions.get(which).getGrade();
                dialog.dismiss();
                fetchSecondaryFunctions(primaryFunctionGrade);//用户选择的父级功能是子级功能的父级值
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 获取功能分类的子级数据
     * @param grade（用户选择的父级功能）
     */
    private void fetchSecondaryFunctions(int grade) {
        // Second step of the function choice. It is not cached, so choosing the same parent again
        // sends a new request.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        String token = "Bearer " + userToken;
        RequestParams params = new RequestParams();
        params.put(PID_KEY, grade); // 功能分类
        params.put("type", 30);// 控制种类
        HttpClientHelper.get(ApiConfig.baseDataUrl, token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String error = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(error));
                        break;
                    case 500:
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
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseSecondaryFunctions(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private SecondaryFunctionLoadTask secondaryFunctionTask;

    /**
     * 解析功能分类子级
     * @param secondaryFunctions
     */
    private void parseSecondaryFunctions(String secondaryFunctions) {
        try {
            secondaryFunctionTask = new SecondaryFunctionLoadTask();
            secondaryFunctionTask.execute(secondaryFunctions);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 显示功能分类子级
     * @param secondaryFunctions
     */
    private void showSecondaryFunctionDialog(final List<FunctionEntity> secondaryFunctions) {
        // The tapped item's grade becomes the pid of the third and final request.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_register_step_three_select_position);
        builder.setAdapter(new FunctionTitleAdapter(secondaryFunctions), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                secondaryFunctionGrade = secondaryFunctions.get(which).getGrade();
                dialog.dismiss();
                fetchFunctionTypes(secondaryFunctionGrade);//用户选择的父级分类是职能的父级值
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 获取职能数据
     * @param grade 直接就是子级结构
     */
    private void fetchFunctionTypes(int grade) {
        // Third step of the function choice. It uses the same type 30, with pid set to the
        // second-level grade.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        String token = "Bearer " + userToken;
        RequestParams params = new RequestParams();
        params.put(PID_KEY, grade); // 功能分类
        params.put("type", 30); // 控制种类
        HttpClientHelper.get(ApiConfig.baseDataUrl, token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String error = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(error));
                        break;
                    case 500:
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
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseFunctionTypes(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private FunctionTypeLoadTask functionTypeTask;

    /**
     * 解析功能类型数据
     * @param functionTypes
     */
    private void parseFunctionTypes(String functionTypes) {
        try {
            functionTypeTask = new FunctionTypeLoadTask();
            functionTypeTask.execute(functionTypes);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 显示功能类型数据
     * @param functionTypes
     */
    private void showFunctionTypeDialog(final List<FunctionEntity> functionTypes) {
        // Final level of the function choice. The title differs from the two earlier dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_label_function_type);
        builder.setAdapter(new FunctionTitleAdapter(functionTypes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here the item's id is stored, not its grade. That id is what submitProject
                // checks and what saveProject sends as vocationalSkillId.
                functionTypeId = functionTypes.get(which).getId();
                functionTypeTv.setText(functionTypes.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 选择项目周期
     */
    private void loadProjectPeriods() {
        // The asset is read and parsed with fastjson on a new thread so file input does not block
        // the main thread. The dialog is then shown through runOnUiThread, because dialogs must be
        // built on the main thread. Nothing is cached, so each tap reads the file again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> periods = JSON.parseArray(AssetReader.readAsset("project_period.json"), BaseDataEntity.class);
                // If the activity finishes before this runs, the isFinishing check in the dialog
                // method skips showing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProjectPeriodDialog(periods);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示项目周期
     * @param periods
     */
    private void showProjectPeriodDialog(final List<BaseDataEntity> periods) {
        // The tapped position selects the entry whose id goes into projectPeriodId and whose name
        // goes into the label.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_project_period);
        builder.setAdapter(new TitleAdapter(periods), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                projectPeriodId = periods.get(which).getId();
                projectPeriodTv.setText(periods.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 选择团队状态
     */
    private void loadTeamStatuses() {
        // Same worker-thread pattern for the team statuses. The file is team_status.json and the
        // result goes into teamStatusId.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> statuses = JSON.parseArray(AssetReader.readAsset("team_status.json"), BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTeamStatusDialog(statuses);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示团队状态
     * @param statuses
     */
    private void showTeamStatusDialog(final List<BaseDataEntity> statuses) {
        // The tapped entry's id becomes teamStatusId and its name fills the team-status label.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_team_status);
        builder.setAdapter(new TitleAdapter(statuses), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                teamStatusId = statuses.get(which).getId();
                teamStatusTv.setText(statuses.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 选择公司项目规模
     */
    private void loadProjectScales() {
        // Same pattern for the company project scale. The file is project_company_scale.json.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> scales = JSON.parseArray(AssetReader.readAsset("project_company_scale.json"), BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProjectScaleDialog(scales);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示公司项目规模
     * @param scales
     */
    private void showProjectScaleDialog(final List<BaseDataEntity> scales) {
        // The tapped entry's id goes into projectScaleId, which is sent as
        // projectScaleOfCompanyId. Its name goes into projectCompanyTv.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_scale_of_the_project_company);
        builder.setAdapter(new TitleAdapter(scales), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                projectScaleId = scales.get(which).getId();
                projectCompanyTv.setText(scales.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 选择角色
     */
    private void loadRoles() {
        // Same pattern for the role in the project. The file is project_role.json.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> roles = JSON.parseArray(AssetReader.readAsset("project_role.json"), BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRoleDialog(roles);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示角色
     * @param roles
     */
    private void showRoleDialog(final List<BaseDataEntity> roles) {
        // The tapped entry's id goes into roleId, which is sent as individualRoleId.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_role_of_the_project);
        builder.setAdapter(new TitleAdapter(roles), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                roleId = roles.get(which).getId();
                roleOfTheProjectTv.setText(roles.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 选择效益
     */
    private void loadEfficiencies() {
        // Same pattern for the project efficiency. The file is project_effice.json.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> efficiencies = JSON.parseArray(AssetReader.readAsset("project_effice.json"), BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showEfficiencyDialog(efficiencies);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示效益
     * @param efficiencies
     */
    private void showEfficiencyDialog(final List<BaseDataEntity> efficiencies) {
        // The tapped entry's id goes into efficiencyId, which is sent as caseConclusionId.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_conclusion_the_project_efficiency);
        builder.setAdapter(new TitleAdapter(efficiencies), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                efficiencyId = efficiencies.get(which).getId();
                projectEfficiencyTv.setText(efficiencies.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Request code 233 reads the picked paths from the extra "SELECTED_PHOTOS" and 234 from
     * "SELECTED_DOCS". Results for any other request code are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 233:
                handlePickedFiles("SELECTED_PHOTOS", data, resultCode);
                break;
            case 234:
                handlePickedFiles("SELECTED_DOCS", data, resultCode);
                break;
        }
    }

    /**
     * 处理获取到的文件
     * @param filesName
     * @param data
     * @param resultCode
     */
    private void handlePickedFiles(String filesName, Intent data, int resultCode) {
        // The lists are cleared before the result code is checked, so a cancelled pick leaves them
        // empty. caseFile and its label keep the previous choice in that case.
        selectedPaths.clear();
        selectedFiles.clear();
        if (resultCode == Activity.RESULT_OK && data != null) {
            selectedPaths.addAll(data.getStringArrayListExtra(filesName));
            for (String path : selectedPaths) {
                selectedFiles.add(new File(path));
            }
            // Only the first picked file is used. A supported document replaces caseFile and shows
            // its name in the label. Otherwise the unsupported-format text is shown and caseFile
            // keeps its old value.
            File file = selectedFiles.get(0);
            if (FilePickerHelper.isSupportedDocument(file)) {
                caseFile = file;
                caseUploadingTv.setText(file.getName());
            } else {
                progressHud.b(getString(R.string.text_add_project_experience_no_support_format));
            }
        }
    }

    private boolean industriesLoaded;
    private List<IndustryEntity> industryList;

    /**
     * First step of the two-level industry choice: pid 0 asks for the top level, and type 31 is
     * sent with every industry request.
     */
    private void fetchIndustries() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        String token = "Bearer " + userToken;
        RequestParams params = new RequestParams();
        params.put(PID_KEY, 0);// 设置父级Id （若为顶级  传入0）
        params.put("type", 31);// 控制种类
        HttpClientHelper.get(ApiConfig.baseDataUrl, token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String error = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(error));
                        break;
                    case 500:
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
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseIndustries(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private IndustryCacheLoadTask industryCacheTask;

    /**
     * Same start-up and error handling as the other parse methods. The stored task lets onDestroy
     * cancel it.
     */
    private void parseIndustries(String industries) {
        try {
            industryCacheTask = new IndustryCacheLoadTask();
            industryCacheTask.execute(industries);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * The parameter hides the field of the same name; the task passes the cached list in. The
     * tapped item's grade is saved and used as the pid of the second-level request.
     */
    private void showIndustryDialog(final List<IndustryEntity> industryList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_industry_involved);
        builder.setAdapter(new IndustryAdapter(industryList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                industryGrade = industryList.get(which).getGrade();
                dialog.dismiss();
                fetchIndustryChildren(industryGrade);
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Second step of the industry choice. It is not cached, so each first-level pick sends a new
     * request.
     */
    private void fetchIndustryChildren(int grade) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        String token = "Bearer " + userToken;
        RequestParams params = new RequestParams();
        params.put(PID_KEY, grade); // 设置父级Id （若为顶级  传入0）
        params.put("type", 31); // 控制种类
        HttpClientHelper.get(ApiConfig.baseDataUrl, token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String error = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(error));
                        break;
                    case 500:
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
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseIndustryChildren(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private IndustryLoadTask industryTask;

    /**
     * The stored task is cancelled by onDestroy if it is still running.
     */
    private void parseIndustryChildren(String child) {
        try {
            industryTask = new IndustryLoadTask();
            industryTask.execute(child);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Final industry level. The tapped item's id becomes industryId, which is checked on save and
     * sent as "industryId", and its name fills the label.
     */
    private void showIndustryChildDialog(final List<IndustryEntity> industryChildList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_project_experience_hint_industry_involved);
        builder.setAdapter(new IndustryAdapter(industryChildList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                industryChildGrade = industryChildList.get(which).getGrade();
                industryId = industryChildList.get(which).getId();
                industryInvolvedTv.setText(industryChildList.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Unlike the other parse methods, this task is not stored in a field, so onDestroy has no
     * reference to it.
     */
    private void parseIndustryFilter(String filters) {
        try {
            new IndustryFilterLoadTask().execute(filters);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * A one-level industry fetch for a given parent grade, with the same type 31. Its result goes
     * to the filter dialog rather than the child dialog.
     */
    private void fetchIndustryFilter(int grade) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        String token = "Bearer " + userToken;
        RequestParams params = new RequestParams();
        params.put(PID_KEY, grade); // 设置父级Id （若为顶级  传入0）
        params.put("type", 31); // 控制种类
        HttpClientHelper.get(ApiConfig.baseDataUrl, token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String error = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(error));
                        break;
                    case 500:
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
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseIndustryFilter(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * A single tap sets industryId and the label directly from this list, with no further level.
     * The title uses the industry-category filter hint.
     */
    private void showIndustryFilterDialog(final List<IndustryEntity> industryFilterList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_industry_category);
        builder.setAdapter(new IndustryAdapter(industryFilterList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                industryId = industryFilterList.get(which).getId();
                industryInvolvedTv.setText(industryFilterList.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Both subscribers receive every PracticalDescEvent and tell them apart by type: 4 is taken
     * here and 5 by the method below. MAIN thread mode means the label can be written directly.
     * The label shows the formatted count from the event rather than the text itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJobDescriptionEvent(EventMessages.PracticalDescEvent event) {
        if (event.getType() == 4) {
            jobDescription = event.getContent();
            jobDescriptionTv.setText(String.format(getString(R.string.text_add_project_experience_count), event.getCount()));
        }
    }

    /**
     * Takes type 5 and fills projectIntroduction in the same way. Its label is formatted from the
     * same count string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectIntroductionEvent(EventMessages.PracticalDescEvent event) {
        if (event.getType() == 5) {
            projectIntroduction = event.getContent();
            projectIntroductionTv.setText(String.format(getString(R.string.text_add_project_experience_count), event.getCount()));
        }
    }

    /**
     * 判断文档的类型是否合法
     * @param file
     * @return
     */
    private boolean isSupportedFile(File file) {
        // A null file gives false. The extension is matched exactly as returned, so "pdf" passes
        // and "PDF" does not.
        if (file == null) {
            return false;
        }
        String suffix = AssetReader.getFileExtension(file.getPath());
        switch (suffix) {
            case "doc":
            case "docx":
            case "pdf":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
            case "png":
            case "jpg":
                return true;
            default:
                return false;
        }
    }

    /**
     * 缓存表单数据，便于返回页面进行比较
     */
    private void cacheFormFields() {
        // Writes the current field values under the same 13 keys, with the same conversions, that
        // handleBackPressed uses. Ids are stored as decimal strings, for example industryId 12 as
        // "12". It is called after the detail fills the form and again after a successful save.
        if (ObjectUtils.isEmptyValue(formData)) {
            return;
        }
        formData.put("startTime", startTime);
        formData.put("endTime", endTime);
        formData.put("projectName", projectName);
        formData.put("industry", String.valueOf(industryId));
        formData.put("function", String.valueOf(functionTypeId));
        formData.put("jobDescription", jobDescription);
        formData.put("projectIntroduction", projectIntroduction);
        formData.put("projectPeriod", String.valueOf(projectPeriodId));
        formData.put("teamStatus", String.valueOf(teamStatusId));
        formData.put("projectCompanyScale", String.valueOf(projectScaleId));
        formData.put("roleOfTheProject", String.valueOf(roleId));
        formData.put("projectEffice", String.valueOf(efficiencyId));
        formData.put("caseUrl", caseUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through handleBackPressed rather than the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            // Returning true consumes the key, so the system does not also finish the activity and
            // bypass the change check.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提示用户将要修改的数据，防止丢失
     */
    private void handleBackPressed() {
        // Reads both EditTexts first, as submitProject does, so typed but unsaved text counts as a
        // change.
        projectName = projectNameEt.getText().toString();
        caseUrl = caseTheUrlEt.getText().toString();
        // Keys and value conversions must match cacheFormFields exactly, because isChanged
        // compares the two maps. Ids go in as decimal strings, so an unpicked id becomes "0".
        HashMap<String, String> newData = new HashMap<String, String>(13);
        // Both dates go through parseDate and formatDate with FORMAT_DATE, the same route fillForm
        // uses for the cached values. A date chosen in the picker, stored with a time suffix, is
        // therefore compared in the same form as the loaded one.
        newData.put("startTime", DateUtils.formatDate(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
        newData.put("endTime", DateUtils.formatDate(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
        newData.put("projectName", projectName);
        newData.put("industry", String.valueOf(industryId));
        newData.put("function", String.valueOf(functionTypeId));
        newData.put("jobDescription", jobDescription);
        newData.put("projectIntroduction", projectIntroduction);
        newData.put("projectPeriod", String.valueOf(projectPeriodId));
        newData.put("teamStatus", String.valueOf(teamStatusId));
        newData.put("projectCompanyScale", String.valueOf(projectScaleId));
        newData.put("roleOfTheProject", String.valueOf(roleId));
        newData.put("projectEffice", String.valueOf(efficiencyId));
        newData.put("caseUrl", caseUrl);
        // If JsonUtils.isChanged reports no difference from the snapshot, the activity finishes
        // straight away. Otherwise a confirm dialog opens: its sure button finishes without
        // saving, and its cancel button only closes the dialog and leaves the edits in place.
        boolean changed = JsonUtils.isChanged(formData, newData);
        if (!changed) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
        } else {
            DialogUtils.showDialog(this,
                    getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            transitionHelper.transitionPullInLeftPushOutRight(EditProjectExperienceActivity.this);
                        }
                    },
                    getString(R.string.text_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 获取行业父级数据缓存后台任务
     * */
    private class IndustryCacheLoadTask extends AsyncTask<String, Void, List<IndustryEntity>> {

        /**
         * Parses the first-level industry list. doInBackground runs on a worker thread, and
         * onPostExecute runs on the main thread, where the list is cached and the dialog opened.
         * Only params[0] is read, so execute must be given exactly the response body.
         */
        @Override
        protected List<IndustryEntity> doInBackground(String... params) {
            return parseIndustryCache(params);
        }

        @Override
        protected void onPostExecute(List<IndustryEntity> cache) {
            onIndustryCacheParsed(cache);
        }

        protected List<IndustryEntity> parseIndustryCache(String... params) {
            return JSON.parseArray(params[0], IndustryEntity.class);
        }

        /**
         * Closes the HUD, caches the list and sets industriesLoaded before opening the dialog.
         * Later taps on the industry row then skip the request. The super call runs AsyncTask's
         * empty base onPostExecute.
         */
        protected void onIndustryCacheParsed(List<IndustryEntity> cache) {
            super.onPostExecute(cache);
            progressHud.g();
            industryList = cache;
            industriesLoaded = true;
            showIndustryDialog(cache);
        }
    }

    /**
     * 行业子数据后台任务
     * */
    private class IndustryLoadTask extends AsyncTask<String, Void, List<IndustryEntity>> {

        /**
         * Parses a second-level industry list. Unlike the cache task it keeps nothing, so each
         * first-level pick fetches and parses again.
         */
        @Override
        protected List<IndustryEntity> doInBackground(String... params) {
            return parseIndustries(params);
        }

        @Override
        protected void onPostExecute(List<IndustryEntity> industries) {
            onIndustryParsed(industries);
        }

        protected List<IndustryEntity> parseIndustries(String... params) {
            return JSON.parseArray(params[0], IndustryEntity.class);
        }

        /**
         * Closes the HUD and opens the child dialog, whose pick sets industryId.
         */
        protected void onIndustryParsed(List<IndustryEntity> industries) {
            super.onPostExecute(industries);
            progressHud.g();
            showIndustryChildDialog(industries);
        }
    }

    /**
     * 行业子数据过滤后台任务
     * */
    private class IndustryFilterLoadTask extends AsyncTask<String, Void, List<IndustryEntity>> {

        /**
         * Parses the list fetched by fetchIndustryFilter on a worker thread and hands it to the
         * one-level filter dialog.
         */
        @Override
        protected List<IndustryEntity> doInBackground(String... params) {
            return parseIndustryFilters(params);
        }

        @Override
        protected void onPostExecute(List<IndustryEntity> industries) {
            onIndustryFilterParsed(industries);
        }

        protected List<IndustryEntity> parseIndustryFilters(String... params) {
            return JSON.parseArray(params[0], IndustryEntity.class);
        }

        protected void onIndustryFilterParsed(List<IndustryEntity> industries) {
            super.onPostExecute(industries);
            progressHud.g();
            showIndustryFilterDialog(industries);
        }
    }

    /**
     * 功能分类父级数据后台任务
     * */
    private class FunctionLoadTask extends AsyncTask<String, Void, List<FunctionEntity>> {

        /**
         * Parses the first-level function list off the main thread. Only this level of the
         * function choice is cached.
         */
        @Override
        protected List<FunctionEntity> doInBackground(String... params) {
            return parseFunctions(params);
        }

        @Override
        protected void onPostExecute(List<FunctionEntity> functions) {
            onFunctionsParsed(functions);
        }

        protected List<FunctionEntity> parseFunctions(String... params) {
            return JSON.parseArray(params[0], FunctionEntity.class);
        }

        /**
         * Closes the HUD, then sets functionList and functionsLoaded before showing the dialog, so
         * later taps on the function row reuse the list.
         */
        protected void onFunctionsParsed(List<FunctionEntity> functions) {
            super.onPostExecute(functions);
            progressHud.g();
            functionList = functions;
            functionsLoaded = true;
            showFunctionDialog(functions);
        }
    }

    /**
     * 功能分类子级数据后台任务
     * */
    private class SecondaryFunctionLoadTask extends AsyncTask<String, Void, List<FunctionEntity>> {

        /**
         * Parses the second-level function list. The result is shown but not kept.
         */
        @Override
        protected List<FunctionEntity> doInBackground(String... params) {
            return parseSecondaryFunctionData(params);
        }

        @Override
        protected void onPostExecute(List<FunctionEntity> functions) {
            onSecondaryFunctionsParsed(functions);
        }

        protected List<FunctionEntity> parseSecondaryFunctionData(String... params) {
            return JSON.parseArray(params[0], FunctionEntity.class);
        }

        protected void onSecondaryFunctionsParsed(List<FunctionEntity> functions) {
            super.onPostExecute(functions);
            progressHud.g();
            showSecondaryFunctionDialog(functions);
        }
    }

    /**
     * 职能类型数据后台任务
     * */
    private class FunctionTypeLoadTask extends AsyncTask<String, Void, List<FunctionEntity>> {

        /**
         * Parses the final function list, whose pick sets functionTypeId.
         */
        @Override
        protected List<FunctionEntity> doInBackground(String... params) {
            return parseFunctionTypeData(params);
        }

        @Override
        protected void onPostExecute(List<FunctionEntity> functionTypes) {
            onFunctionTypesParsed(functionTypes);
        }

        protected List<FunctionEntity> parseFunctionTypeData(String... params) {
            return JSON.parseArray(params[0], FunctionEntity.class);
        }

        protected void onFunctionTypesParsed(List<FunctionEntity> functionTypes) {
            super.onPostExecute(functionTypes);
            progressHud.g();
            showFunctionTypeDialog(functionTypes);
        }
    }

    /**
     * 获取我的项目经验的详情后台任务
     * */
    private class ProjectLoadTask extends AsyncTask<String, Void, ProjectExperienceEntity.DataEntity> {

        /**
         * Parses the detail response and fills the form on the main thread. Because onDestroy
         * cancels it while it is unfinished, onPostExecute does not run for a destroyed screen.
         */
        @Override
        protected ProjectExperienceEntity.DataEntity doInBackground(String... params) {
            return parseProjectData(params);
        }

        @Override
        protected void onPostExecute(ProjectExperienceEntity.DataEntity data) {
            fillForm(data);
        }

        /**
         * The whole response body is read directly as a DataEntity, with no outer wrapper object.
         */
        protected ProjectExperienceEntity.DataEntity parseProjectData(String... params) {
          return JSON.parseObject(params[0], ProjectExperienceEntity.DataEntity.class);
        }

        /**
         * Every view is checked for null before use, because ButterKnife.unbind sets them to null
         * in onDestroy. The fields are still written either way.
         */
        protected void fillForm(ProjectExperienceEntity.DataEntity project) {
            super.onPostExecute(project);
            // startTime and endTime are stored after the same parse-and-format round trip as their
            // labels, so the values cached at the end match what handleBackPressed builds for
            // unchanged dates.
            startTime = DateUtils.formatDate(DateUtils.parseDate(project.getStartAt(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE);
            if (startTimeTv != null) {
                startTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(project.getStartAt(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
            }
            endTime = DateUtils.formatDate(DateUtils.parseDate(project.getEndAt(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE);
            if (endTimeTv != null) {
                endTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(project.getEndAt(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
            }
            projectName = project.getName(); //项目名称
            if (projectNameEt != null) {
                projectNameEt.setText(projectName);
            }
            // Each choice field is a nested object with an id and a name. When the object is
            // empty, the matching id keeps its current value (0 on first load), so submitProject
            // will ask for that choice. The five blocks below follow the same rule.
            if (!ObjectUtils.isEmptyValue(project.getIndustryId())) {
                industryId = project.getIndustryId().getId(); // 项目所涉及行业
                if (industryInvolvedTv != null) {
                    industryInvolvedTv.setText(project.getIndustryId().getName());
                }
            }
            if (!ObjectUtils.isEmptyValue(project.getVocationalSkillId())) {
                functionTypeId = project.getVocationalSkillId().getId(); // 职能类型Id
                if (functionTypeTv != null) {
                    functionTypeTv.setText(project.getVocationalSkillId().getName());
                }
            }
            jobDescription = project.getJobDescription(); // 工作描述
            if (jobDescriptionTv != null) {
                // The label shows a count built from the description's length. For a 120-character
                // text, the count string is formatted with 120, matching the count passed back in
                // the events.
                jobDescriptionTv.setText(String.format(getString(R.string.text_add_project_experience_count), jobDescription.length()));
            }
            projectIntroduction = project.getProjectIntroduce(); // 项目介绍
            if (projectIntroductionTv != null) {
                projectIntroductionTv.setText(String.format(getString(R.string.text_add_project_experience_count), projectIntroduction.length()));
            }
            if (!ObjectUtils.isEmptyValue(project.getProjectCycleId())) {
                projectPeriodId = project.getProjectCycleId().getId(); // 项目周期期数Id
                if (projectPeriodTv != null) {
                    projectPeriodTv.setText(project.getProjectCycleId().getName());
                }
            }
            if (!ObjectUtils.isEmptyValue(project.getGroupStatusId())) {
                teamStatusId = project.getGroupStatusId().getId(); // 团队状态Id
                if (teamStatusTv != null) {
                    teamStatusTv.setText(project.getGroupStatusId().getName());
                }
            }
            if (!ObjectUtils.isEmptyValue(project.getProjectScaleOfCompanyId())) {
                projectScaleId = project.getProjectScaleOfCompanyId().getId(); // 项目中公司项目规模Id
                if (projectCompanyTv != null) {
                    projectCompanyTv.setText(project.getProjectScaleOfCompanyId().getName());
                }
            }
            if (!ObjectUtils.isEmptyValue(project.getIndividualRoleId())) {
                roleId = project.getIndividualRoleId().getId();// 个人担任角色Id
                if (roleOfTheProjectTv != null) {
                    roleOfTheProjectTv.setText(project.getIndividualRoleId().getName());
                }
            }
            if (!ObjectUtils.isEmptyValue(project.getCaseConclusionId())) {
                efficiencyId = project.getCaseConclusionId().getId(); // 所处理项目的总结效益Id
                if (projectEfficiencyTv != null) {
                    projectEfficiencyTv.setText(project.getCaseConclusionId().getName());
                }
            }
            // caseUrl is set from the entry only when the EditText is still bound. The EditText
            // then shows the same value.
            if (caseTheUrlEt != null) {
               caseUrl = project.getHandleCase(); // 处理的案例
               caseTheUrlEt.setText(project.getHandleCase());
            }
            if (caseUploadingTv != null) {
                // The label shows the stored attachment value. With no new file picked,
                // saveProject sends this label text back as projectUrl.
                caseUploadingTv.setText(project.getProjectUrl());
            }

            // The snapshot is taken only after every field is filled, so going back without edits
            // finds no difference and leaves without asking.
            cacheFormFields();//首次缓存项目经验修改的数据
        }
    }
}
