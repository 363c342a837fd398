/*
 * Form screen that collects one work-experience entry for the résumé whose id comes in the
 * launching intent, then posts it to the server. onClick routes row taps to date pickers, to pick
 * lists parsed from bundled JSON assets, to a description screen, or to multi-level server pick
 * lists for industry (type 31) and job function (type 30). Each server step sends a GET with a
 * parent id, parses the JSON array in an AsyncTask and shows the next dialog from onPostExecute.
 * The top-level lists are cached after their first load. Save validates and posts, then posts a
 * refresh event and finishes. Back compares the current values with savedFormData and asks before
 * leaving.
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
import com.obsarex.adapter.FunctionTitleAdapter;
import com.obsarex.adapter.IndustryAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityNavigator;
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
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.FunctionEntity;
import com.obsarex.entity.IndustryEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加工作经历
 */
public class AddWorkExperienceActivity extends BaseActivity {

    /**
     * Tag for log output, and also the message of the RuntimeException that each parse helper
     * throws when starting its task fails.
     */
    private static final String TAG = AddWorkExperienceActivity.class
            .getSimpleName();
    /**
     * TYPE_START and TYPE_END tell showDatePicker which stored date seeds the picker and which
     * field and label a pick writes.
     */
    private static final int TYPE_START = 1;
    private static final int TYPE_END = 2;
    /**
     * Request parameter that carries the parent id in every base-data GET. 0 asks for the top
     * level; deeper levels send the chosen entry's grade.
     */
    private static final String PID_KEY = "pid";

    /**
     * Every bound field is assigned by the generated ViewBinder during ButterKnife.bind in
     * onCreate and nulled by ButterKnife.unbind in onDestroy, so each must stay non-private and is
     * valid only between those calls.
     */
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    // 标题
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    // 保存按钮
    @Bind(R.id.btn_right_button_action)
    Button actionBtn;
    // 工作时间
    @Bind(R.id.tv_add_work_experience_dates_employed)
    TextView datesEmployedTv;
    // 选择工作时间
    @Bind(R.id.rl_add_work_experience_dates_employed)
    RelativeLayout datesEmployedRl;
    // 离职时间
    @Bind(R.id.tv_add_work_experience_departure_time)
    TextView departureTimeTv;
    // 选择离职时间
    @Bind(R.id.rl_add_work_experience_departure_time)
    RelativeLayout departureTimeRl;
    // 公司名称
    @Bind(R.id.et_add_work_experience_company)
    EditText companyEt;
    // 输入公司名称
    @Bind(R.id.rl_add_work_experience_company)
    RelativeLayout companyRl;
    // 岗位名称
    @Bind(R.id.et_add_work_experience_job_title)
    EditText jobTitleEt;
    // 输入岗位名称
    @Bind(R.id.rl_add_work_experience_job_title)
    RelativeLayout jobTitleRl;
    // 职责描述
    @Bind(R.id.tv_add_work_experience_job_description)
    TextView jobDescriptionTv;
    // 输入职责描述
    @Bind(R.id.rl_add_work_experience_job_description)
    RelativeLayout jobDescriptionRl;
    // 行业分类
    @Bind(R.id.tv_add_work_experience_industry)
    TextView industryTv;
    // 选择行业分类
    @Bind(R.id.rl_add_work_experience_industry)
    RelativeLayout industryRl;
    // 所属部门
    @Bind(R.id.et_add_work_experience_department)
    EditText departmentEt;
    // 输入所属部门
    @Bind(R.id.rl_add_work_experience_department)
    RelativeLayout departmentRl;
    // 公司规模
    @Bind(R.id.tv_add_work_experience_company_scale)
    TextView companyScaleTv;
    // 选择公司规模
    @Bind(R.id.rl_add_work_experience_company_scale)
    RelativeLayout companyScaleRl;
    // 公司性质
    @Bind(R.id.tv_add_work_experience_company_nature)
    TextView companyNatureTv;
    // 选择公司性质
    @Bind(R.id.rl_add_work_experience_company_nature)
    RelativeLayout companyNatureRl;
    // 职能类别
    @Bind(R.id.tv_add_work_experience_function)
    TextView functionTv;
    // 选择工作职能
    @Bind(R.id.rl_add_work_experience_function)
    RelativeLayout functionRl;
    // 汇报对象
    @Bind(R.id.et_add_work_experience_report_to_object)
    EditText reportToObjectEt;
    // 薪资情况
    @Bind(R.id.tv_add_work_experience_salary_situation)
    TextView salarySituationTv;
    // 选择薪资情况
    @Bind(R.id.rl_add_work_experience_salary_situation)
    RelativeLayout salarySituationRl;

    // 用户token
    private String userToken;
    /**
     * Created in initViews. Every request, validation message and parse result goes through it, so
     * it must exist before any click is handled.
     */
    private SVProgressHUD progressHud;
    /**
     * Holds the values that confirmExit compares against the live form. Only buildFormData fills
     * it, and buildFormData returns without writing while ObjectUtils.isEmptyValue reports the map
     * empty.
     */
    private HashMap<String, String> savedFormData;
    /**
     * True only between the positive button's tap and the listener call it makes. onDateSet writes
     * a date only while this is set and then clears it, so a date-set callback arriving by any
     * other route changes nothing.
     */
    private boolean datePickerPending;
    /**
     * Read once from the intent extra "person_resume_id" and sent as "rId". Bundle.getInt gives 0
     * when the key is absent.
     */
    private int personResumeId;
    /**
     * Start date as unpadded "y-M-d 00:00:00" text. It stays null until a date is picked, and a
     * null value makes save stop at the start-date prompt.
     */
    private String datesEmployed;
    /**
     * Starts as the current moment in "yyyy-MM-dd HH:mm:ss". A pick replaces it with the unpadded
     * form used for datesEmployed, so this value is never empty when save checks it.
     */
    private String departureTime;
    /**
     * companyName, jobTitle, department and reportToObject are copied from their EditTexts at the
     * start of validateAndSubmit and confirmExit. Between those calls they may lag behind what the
     * user has typed.
     */
    private String companyName;
    /**
     * Copy of functionId taken at save or exit time. Save refuses to send while it is 0 or less.
     */
    private int functionType;
    private String jobTitle;
    /**
     * Changed only by onWorkDescEvent. It starts as "", so save stops at the description prompt
     * until an event of type 2 arrives.
     */
    private String jobDescription;
    private String department;
    /**
     * Set only when an entry in the third-level function dialog is picked; it stays 0 until then.
     * Sent as "positionsId".
     */
    private int functionId;
    /**
     * Set only by the second-level industry dialog; it stays 0 until then. Sent as "industryName"
     * and stored as "industry" in the comparison maps.
     */
    private int industryId;
    /**
     * companyScaleId and companyNatureId start at 1, while the matching names start null. The
     * names, not the ids, are sent and compared on exit.
     */
    private int companyScaleId;
    private int companyNatureId;
    private String reportToObject;
    /**
     * Starts at 0 and is replaced by the picked entry's id. Sent as "annualSalary" and compared on
     * exit as a decimal string.
     */
    private int salarySituationId;
    /**
     * Null until the matching dialog is picked, so a request sent earlier carries a null value
     * under "scaleOfCompany", "natureOfBusiness" or neither, depending on how RequestParams treats
     * null.
     */
    private String companyScaleName;
    private String companyNatureName;
    private String salarySituationName;
    /**
     * Both helpers are created in initViews. They are used for opening the description screen and
     * for the slide animations played when this screen closes.
     */
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Grade of the chosen top-level function. It becomes the parent id for the second-level
     * request; grades, not ids, link one level to the next.
     */
    private int selectedFunctionGrade;
    private int selectedSubFunctionGrade;
    /**
     * Cached top-level function list, filled by FunctionCategoryTask. It is shown again without a
     * request on later taps.
     */
    private List<FunctionEntity> functionCategories;
    /**
     * Each task is kept in a field so onDestroy can cancel it while it is still unfinished.
     */
    private FunctionCategoryTask functionCategoryTask;
    private FunctionTask functionTask;
    private SubFunctionTask subFunctionTask;
    /**
     * Set only in FunctionCategoryTask.onPostExecute, after a successful parse, and never reset
     * while the activity lives. Once it is true, taps reuse functionCategories.
     */
    private boolean functionCategoriesLoaded;
    /**
     * industryCategories and industryCategoriesLoaded follow the same cache rule as the function
     * list, filled by IndustryCategoryTask.
     */
    private List<IndustryEntity> industryCategories;
    private IndustryCategoryTask industryCategoryTask;
    private IndustrySubcategoryTask industrySubcategoryTask;
    // 行业分类
    private int selectedIndustryGrade;
    private int selectedSubIndustryGrade;
    private boolean industryCategoriesLoaded;
    /**
     * Registers this activity in initViews and removes it in onDestroy, so the two calls always
     * pair up for one instance.
     */
    private ActivityCollector lifecycleHelper;

    /**
     * Must run after ButterKnife.bind, because it writes to the bound views, and it expects the
     * launching intent to carry extras. The order of the later steps matters: the defaults are
     * assigned before buildFormData copies them.
     */
    private void initViews() {
        lifecycleHelper = ActivityCollector.getInstance();
        lifecycleHelper.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_add_work_experience_header);
        actionBtn.setText(R.string.text_add_work_experience_save);
        // Empty rather than null, so the save check and the exit comparison see the same empty
        // value before any description arrives.
        jobDescription = "";
        // 读取用户token
        userToken = PreferenceUtils.getString(this, "user_token", "");
        personResumeId = getIntent().getExtras().getInt("person_resume_id");
        // This pattern gives zero-padded month and day plus a time of day, unlike the unpadded
        // midnight text that onDateSet writes.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 首次默认离岗时间为当前时间
        departureTime = df.format(new Date());
        // 表单数据
        savedFormData = new HashMap<>(12);
        // Chained assignment, so all four text values start as the same empty string.
        companyName = jobTitle = department = reportToObject = "";
        // Scale and nature ids start at 1 and salary at 0; the matching names stay null until
        // picked.
        companyScaleId = 1;
        companyNatureId = 1;
        salarySituationId = 0;
        // Registered here and unregistered in onDestroy. While registered, onWorkDescEvent
        // receives PracticalDescEvent posts on the main thread.
        EventBus.getDefault().register(this);
        // Runs last, so any map it writes holds the defaults set just above.
        buildFormData();
    }

    /**
     * One handler for every clickable row. These ids must match the ones the ViewBinder attaches
     * listeners to. The company, job title and department row ids are listed but have no case in
     * the switch, so a tap on them only ends the switch.
     */
    @OnClick({
            R.id.rl_add_work_experience_dates_employed,
            R.id.rl_add_work_experience_departure_time,
            R.id.rl_add_work_experience_company,
            R.id.rl_add_work_experience_job_title,
            R.id.rl_add_work_experience_job_description,
            R.id.rl_add_work_experience_industry,
            R.id.rl_add_work_experience_department,
            R.id.rl_add_work_experience_company_scale,
            R.id.rl_add_work_experience_company_nature,
            R.id.rl_add_work_experience_function,
            R.id.rl_add_work_experience_salary_situation,
            R.id.imgBtn_right_button_reorder,
            R.id.btn_right_button_action})
    public void onClick(View view) {
        switch (view.getId()) {
            // 保存
            case R.id.btn_right_button_action:
                // Save checks connectivity first. When offline, the network-error text goes to
                // progressHud and no field is read or validated.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    validateAndSubmit();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            // 后退
            case R.id.imgBtn_right_button_reorder:
                // The on-screen back arrow and the hardware back key both end here, so both get
                // the same unsaved-changes check.
                confirmExit();
                break;
            // 开始时间
            case R.id.rl_add_work_experience_dates_employed:
                // The title resource doubles as the dialog title and, in validateAndSubmit, as the
                // prompt shown when the date is missing.
                showDatePicker(TYPE_START,
                        R.string.text_add_work_experience_select_dates_employed);
                break;
            // 离岗时间
            case R.id.rl_add_work_experience_departure_time:
                showDatePicker(TYPE_END,
                        R.string.text_add_work_experience_select_departure_time);
                break;
            // 职责描述
            case R.id.rl_add_work_experience_job_description:
                // Hands the current description to the description screen under "workDesc".
                // jobDescription itself changes only when onWorkDescEvent receives an event.
                Bundle bundle = new Bundle();
                bundle.putString("workDesc", jobDescription);
                navigator.startActivity(WorkDescActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            // 行业分类
            case R.id.rl_add_work_experience_industry:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    // The first tap fetches the top-level industries. After a successful load, the
                    // cached list opens straight away, and the connectivity check above still
                    // applies.
                    if (!industryCategoriesLoaded) {
                        requestIndustryCategoriesFromServer();
                    } else {
                        showIndustryCategoryDialog(industryCategories);
                    }
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            // 公司规模
            case R.id.rl_add_work_experience_company_scale:
                // The company scale, nature and salary lists come from bundled assets, so they
                // skip the connectivity check and are reread on every tap.
                loadCompanyScales();
                break;
            // 公司性质
            case R.id.rl_add_work_experience_company_nature:
                loadCompanyNatures();
                break;
            // 工作职能
            case R.id.rl_add_work_experience_function:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    // Same pattern as industry: the server is asked only until
                    // FunctionCategoryTask has cached the top-level list once.
                    if (!functionCategoriesLoaded) {
                        requestFunctionCategories();
                    } else {
                        showFunctionCategoryDialog(functionCategories);
                    }
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            // 薪资情况
            case R.id.rl_add_work_experience_salary_situation:
                loadSalarySituations();
                break;
        }
    }

    /**
     * Top level of the industry picker: a GET to the base-data URL with parent id 0, type 31 and
     * the user token as a Bearer header. A 200 reply with a usable body is handed to
     * IndustryCategoryTask. A success callback with any other code does nothing further.
     */
    private void requestIndustryCategoriesFromServer() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // 首次请求父级id为0
        params.put(PID_KEY, 0);
        params.put("type", 31);
        // The Bearer header is built from userToken at call time, so a token saved by another
        // screen after initViews is not seen here.
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer "
                        + userToken, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code,
                                         Header[] headers, String responseBody) {
                        // 请求成功
                        Logger.t(TAG).d((Object) (
                                "onSuccess--->code：" + code));
                        Logger.t(TAG).json(responseBody);
                        if (code == 200) {
                            // A body that JsonUtils.isJson rejects, or an empty one, shows the
                            // no-data message and is never parsed.
                            if (!JsonUtils.isJson(responseBody) || TextUtils.isEmpty(responseBody)) {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else {
                                parseIndustryCategories(responseBody);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code,
                                         Header[] headers, String responseBody,
                                         Throwable throwable) {
                        // 请求失败
                        Logger.t(TAG).d((Object) (
                                "onFailure--->code：" + code + "\n" + responseBody));
                        // Maps the status to a message. 401 shows the body's "error" field with
                        // the token text as fallback. 500 and unlisted codes show the server-error
                        // text. 0 gets the timeout text.
                        switch (code) {
                            case 401:
                                // 公共错误处理
                                // For 401 the body is read as JSON with an "error" field.
                                // String.valueOf shows the text "null" when that field is absent.
                                String error = JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(String.valueOf(error));
                                break;
                            case 500:
                                // 服务器错误
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 0:
                                // 超时，访问服务器失败
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                        }
                        // Checked apart from the switch, so a connect timeout also shows the
                        // timeout text after whatever message its status code selected.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Starts the background parse and keeps the task so onDestroy can cancel it. The catch covers
     * only creating and starting the task; an exception thrown inside doInBackground happens on a
     * worker thread and does not reach it.
     */
    private void parseIndustryCategories(String jsonString) {
        try {
            // 初始化一个异步任务
            industryCategoryTask = new IndustryCategoryTask();
            industryCategoryTask.execute(jsonString);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * The order matters: the layout is set first, ButterKnife.bind then fills the view fields from
     * it, and initViews uses those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_work_experience);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This call pairs with the one in onPause on every resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Undoes what initViews and the requests set up: unbinds the views, unregisters from EventBus,
     * cancels the HTTP calls, then cancels each tracked parse task still running. A cancelled
     * AsyncTask skips onPostExecute, so no dialog is built for a destroyed screen. All of this
     * runs on the main thread, so no onPostExecute can run between unbind and the cancels.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // 停止功能分类请求任务
        if (functionCategoryTask != null
                && functionCategoryTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) also interrupts the worker thread. Nulling the field afterwards drops
            // the reference; the Status check means a task that already finished is left as it is.
            functionCategoryTask.cancel(true);
            functionCategoryTask = null;
        }
        // 停止子功能分类请求任务
        if (subFunctionTask != null
                && subFunctionTask.getStatus() != AsyncTask.Status.FINISHED) {
            subFunctionTask.cancel(true);
            subFunctionTask = null;
        }
        // 停止功能请求任务
        if (functionTask != null
                && functionTask.getStatus() != AsyncTask.Status.FINISHED) {
            functionTask.cancel(true);
            functionTask = null;
        }
        // 停止行业分类请求任务
        if (industryCategoryTask != null
                && industryCategoryTask.getStatus() != AsyncTask.Status.FINISHED) {
            industryCategoryTask.cancel(true);
            industryCategoryTask = null;
        }
        // 停止行业子分类请求任务
        if (industrySubcategoryTask != null
                && industrySubcategoryTask.getStatus() != AsyncTask.Status.FINISHED) {
            industrySubcategoryTask.cancel(true);
            industrySubcategoryTask = null;
        }
        // Guards against an initViews that never reached the registration, for example when
        // reading the intent extras failed.
        if (lifecycleHelper != null) {
            lifecycleHelper.removeActivity(this);
        }
    }

    /**
     * Lists the top-level industries. A pick stores that entry's grade and requests its children
     * with the grade as the parent id. The dialog is skipped while the activity is finishing, so a
     * late result does not open over a closing screen.
     */
    private void showIndustryCategoryDialog(
            final List<IndustryEntity> industries) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_select_industry);
        builder.setAdapter(new IndustryAdapter(industries),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndustryGrade = industries.get(which)
                                .getGrade();
                        dialog.dismiss();
                        requestIndustryList(selectedIndustryGrade);
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Second industry level: the same request and error handling as the top level, but the chosen
     * grade goes in as pid. A usable body goes to IndustrySubcategoryTask.
     */
    private void requestIndustryList(int pid) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // 父级id
        params.put(PID_KEY, pid);
        params.put("type", 31);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer "
                        + userToken, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code,
                                         Header[] headers, String responseBody) {
                        // 请求成功
                        Logger.t(TAG).d((Object) (
                                "onSuccess--->code：" + code));
                        Logger.t(TAG).json(responseBody);
                        if (code == 200) {
                            if (!JsonUtils.isJson(responseBody) || TextUtils.isEmpty(responseBody)) {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else {
                                parseIndustrySubcategories(responseBody);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code,
                                         Header[] headers, String responseBody,
                                         Throwable throwable) {
                        // 请求失败
                        Logger.t(TAG).d((Object) (
                                "onFailure--->code：" + code + "\n" + responseBody));
                        switch (code) {
                            case 401:
                                // 公共错误处理
                                String error = JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(String.valueOf(error));
                                break;
                            case 500:
                                // 服务器错误
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 0:
                                // 超时，访问服务器失败
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Same pattern as parseIndustryCategories. The task is kept in industrySubcategoryTask so
     * onDestroy can cancel it.
     */
    private void parseIndustrySubcategories(String jsonString) {
        try {
            // 初始化一个异步任务
            industrySubcategoryTask = new IndustrySubcategoryTask();
            industrySubcategoryTask.execute(jsonString);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * Last industry step reached from the top-level dialog. The picked entry's id becomes
     * industryId and its name fills industryTv; both are kept until another pick replaces them.
     */
    private void showIndustrySubcategoryDialog(
            final List<IndustryEntity> industries) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_select_industry);
        builder.setAdapter(new IndustryAdapter(industries),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        selectedSubIndustryGrade = industries.get(which)
                                .getGrade();
                        industryId = industries.get(which).getId();
                        industryTv.setText(industries.get(which).getName());
                        dialog.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same request and error handling as requestIndustryList, but a usable body goes to
     * parseIndustrySelection instead.
     */
    private void requestIndustrySubcategories(int pid) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // 父级id
        params.put(PID_KEY, pid);
        params.put("type", 31);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer "
                        + userToken, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code,
                                         Header[] headers, String responseBody) {
                        // 请求成功
                        Logger.t(TAG).d((Object) (
                                "onSuccess--->code：" + code));
                        Logger.t(TAG).json(responseBody);
                        if (code == 200) {
                            if (!JsonUtils.isJson(responseBody) || TextUtils.isEmpty(responseBody)) {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else {
                                parseIndustrySelection(responseBody);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code,
                                         Header[] headers, String responseBody,
                                         Throwable throwable) {
                        // 请求失败
                        Logger.t(TAG).d((Object) (
                                "onFailure--->code：" + code + "\n" + responseBody));
                        switch (code) {
                            case 401:
                                // 公共错误处理
                                String error = JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(String.valueOf(error));
                                break;
                            case 500:
                                // 服务器错误
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 0:
                                // 超时，访问服务器失败
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Starts IndustryTask without storing it in a field, so onDestroy has no reference to cancel
     * it with.
     */
    private void parseIndustrySelection(String jsonString) {
        try {
            // 初始化一个异步任务
            new IndustryTask().execute(jsonString);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * Like the subcategory dialog: the pick sets industryId and the label, and opens no further
     * level.
     */
    private void showIndustryDialog(final List<IndustryEntity> industries) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_industry_category);
        builder.setAdapter(new IndustryAdapter(industries),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        industryId = industries.get(which).getId();
                        industryTv.setText(industries.get(which).getName());
                        dialog.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Copies the four EditTexts into fields, then checks in order: logged in, start date, end
     * date, company, function, job title and description. The first failure shows its message and
     * stops. Industry, department, scale, nature, report-to and salary may be left unset. For
     * example, with a start date and a company but functionId still 0, the function prompt appears
     * and nothing is sent.
     */
    private void validateAndSubmit() {
        // 获取编辑框中的文本
        companyName = companyEt.getText().toString();
        jobTitle = jobTitleEt.getText().toString();
        department = departmentEt.getText().toString();
        reportToObject = reportToObjectEt.getText().toString();
        // Copied before any check, so even a refused save leaves the fields holding the current
        // input.
        functionType = functionId;
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getString(R.string.text_message_info_token));
            return;
        }
        if (TextUtils.isEmpty(datesEmployed)) {
            progressHud.b(getString(R.string.text_add_work_experience_select_dates_employed));
            return;
        }
        if (TextUtils.isEmpty(departureTime)) {
            progressHud.b(getString(R.string.text_add_work_experience_select_departure_time));
            return;
        }
        if (TextUtils.isEmpty(companyName)) {
            progressHud.b(getString(R.string.text_add_work_experience_input_company));
            return;
        }
        if (functionType <= 0) {
            progressHud.b(getString(R.string.text_add_work_experience_select_functional_categories));
            return;
        }
        if (TextUtils.isEmpty(jobTitle)) {
            progressHud.b(getString(R.string.text_add_work_experience_input_job_title));
            return;
        }
        if (TextUtils.isEmpty(jobDescription)) {
            progressHud.b(getString(R.string.text_add_work_experience_input_job_description));
            return;
        }
        // companyScaleId and companyNatureId are passed on as well. The request below uses the
        // names for scale and nature.
        submitWorkExperience(userToken, personResumeId, datesEmployed,
                departureTime, companyName, functionType, jobTitle,
                jobDescription, industryId, department, companyScaleId,
                companyNatureId, reportToObject, salarySituationId,
                companyScaleName, companyNatureName);
    }

    /**
     * industryId goes out under "industryName", and positionId receives functionId. Both are sent
     * as decimal strings, so an industry never picked goes out as "0".
     */
    private void submitWorkExperience(String userToken, int personResumeId,
                                      String startTime, String endTime, String companyName,
                                      int positionId, String positionName, String responsibility,
                                      int industryId, String department, int companyScaleId,
                                      int companyNatureId, String reportTo, int annualSalary,
                                      String companyScaleName, String companyNatureName) {
        // Builds the form under the server's parameter names. rId goes in as an int, the other
        // numbers as decimal strings, and text fields go as they are, including empty strings for
        // optional fields never filled in.
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // 简历ID
        params.put("rId", personResumeId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // 公司名称
        params.put("companyName", companyName);
        // 职能类别
        params.put("positionsId", positionId + "");
        // 岗位名称
        params.put("positionsName", positionName);
        // 行业名称
        params.put("industryName", industryId + "");
        // 职责描述
        params.put("responsibility", responsibility);
        // 所属部门
        params.put("department", department);
        // 公司规模
        params.put("scaleOfCompany", companyScaleName);
        // 公司性质
        params.put("natureOfBusiness", companyNatureName);
        // 汇报对象
        params.put("reportTo", reportTo);
        // 薪资情况
        params.put("annualSalary", annualSalary + "");
        // POST with the same Bearer header as the base-data requests. Only a 200 inside onSuccess
        // counts as saved.
        HttpClientHelper.post(ApiConfig.workUndergoAddUrl,
                "Bearer " + userToken, params, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code,
                                         Header[] headers, String responseBody) {
                        // 请求成功
                        Logger.t(TAG).d((Object) (
                                "onSuccess--->code：" + code
                                        + "\nresponseString：" + responseBody));
                        Logger.t(TAG).json(responseBody);
                        // After a 200: buildFormData refreshes savedFormData, a RefreshEvent with
                        // refresh true and type 3 is posted on EventBus, and the screen closes
                        // with the left-to-right transition. A success callback with any other
                        // code leaves the screen open.
                        if (code == 200) {
                            progressHud.g();
                            // 保存表单数据
                            buildFormData();
                            // 发送事件
                            EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                            refreshEvent.setRefresh(true);
                            refreshEvent.setType(3);
                            EventBus.getDefault().post(refreshEvent);
                            finish();
                            transition.transitionPullInLeftPushOutRight(AddWorkExperienceActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(int code,
                                         Header[] headers, String responseBody,
                                         Throwable throwable) {
                        Logger.t(TAG).d((Object) (
                                "onFailure--->code：" + code + "\n" + responseBody));
                        // Here 401 and 422 both show the generic server-error text. The base-data
                        // requests differ: they read the body's "error" field on 401.
                        switch (code) {
                            case 401:
                                // 未授权
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 422:
                                // 表单输入验证错误
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 500:
                                // 服务器错误
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 0:
                                // 超时，访问服务器失败
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Opens a picker seeded from the stored date for this type, parsed with DateUtils.FORMAT_DATE,
     * or from today when that date is empty. The same listener object is both the dialog's
     * callback and the one the positive button calls directly.
     */
    private void showDatePicker(final int type, int titleId) {
        Calendar c = Calendar.getInstance();
        switch (type) {
            case TYPE_START:
                if (!TextUtils.isEmpty(datesEmployed)) {
                    c.setTime(DateUtils.parseDate(datesEmployed, DateUtils.FORMAT_DATE));
                }
                break;
            case TYPE_END:
                if (!TextUtils.isEmpty(departureTime)) {
                    c.setTime(DateUtils.parseDate(departureTime, DateUtils.FORMAT_DATE));
                }
                break;
            default:
                break;
        }
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Only the positive button sets datePickerPending before calling here. Any other
                // call finds it false and leaves the dates alone, and the flag is cleared
                // afterwards either way.
                if (datePickerPending) {
                    switch (type) {
                        case TYPE_START:
                            // monthOfYear counts from 0, hence the +1, and neither month nor day
                            // is zero-padded. For example, month index 2 with day 5 gives "-3-5"
                            // before the fixed " 00:00:00".
                            datesEmployed = year + "-" + (monthOfYear + 1) + "-"
                                    + dayOfMonth + " 00:00:00";
                            // The label does not show the raw text. It shows the same
                            // year-month-day parsed and then formatted back through DateUtils with
                            // FORMAT_DATE.
                            datesEmployedTv.setText(DateUtils.formatDate(
                                    DateUtils.parseDate(year + "-" + (monthOfYear + 1) + "-"
                                                    + dayOfMonth, DateUtils.FORMAT_DATE),
                                    DateUtils.FORMAT_DATE));
                            break;
                        case TYPE_END:
                            departureTime = year + "-" + (monthOfYear + 1)
                                    + "-" + dayOfMonth + " 00:00:00";
                            departureTimeTv.setText(DateUtils.formatDate(
                                    DateUtils.parseDate(year + "-" + (monthOfYear + 1) + "-"
                                                    + dayOfMonth, DateUtils.FORMAT_DATE),
                                    DateUtils.FORMAT_DATE));
                            break;
                    }
                }
                datePickerPending = false;
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(titleId);
        // Replaces the negative button. It cancels the dialog and clears the flag, and the stored
        // date is left as it was.
        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
                getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DatePickerDialog.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            datePickerPending = false;
                        }
                    }
                });
        // Replaces the positive button with a handler that sets the flag, reads the picker's
        // current year, month and day, calls listener itself, and then dismisses.
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE,
                getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DatePickerDialog.BUTTON_POSITIVE) {
                            datePickerPending = true;
                            // dialog here is the outer DatePickerDialog. The callback parameter is
                            // named dialogInterface, so it does not hide that variable.
                            final DatePicker datePicker = dialog.getDatePicker();
                            listener.onDateSet(datePicker,
                                    datePicker.getYear(),
                                    datePicker.getMonth(),
                                    datePicker.getDayOfMonth());
                            dialogInterface.dismiss();
                        }
                    }
                });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Reads and parses company_scale.json on a new thread on every tap, then builds the dialog on
     * the UI thread through runOnUiThread. Two quick taps start two threads and can open two
     * dialogs.
     */
    private void loadCompanyScales() {
        new Thread(new Runnable() {
            public void run() {
                final List<BaseDataEntity> datas = JSON
                        .parseArray(
                                AssetReader.readAsset("company_scale.json"),
                        BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    public void run() {
                        showCompanyScaleDialog(datas);
                    }
                });
            }
        }).start();
    }

    // 公司规模选择
    private void showCompanyScaleDialog(final List<BaseDataEntity> datas) {
        // A pick stores both the id and the name. The name fills the label, is sent as
        // "scaleOfCompany" and is stored as "companyScale" in the exit comparison.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_input_company_scale);
        builder.setAdapter(new TitleAdapter(datas), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                companyScaleId = datas.get(which).getId();
                companyScaleName = datas.get(which).getName();
                companyScaleTv.setText(datas.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same background read and UI-thread handoff as loadCompanyScales, but for
     * company_nature.json.
     */
    private void loadCompanyNatures() {
        new Thread(new Runnable() {
            public void run() {
                final List<BaseDataEntity> datas = JSON
                        .parseArray(
                                AssetReader.readAsset("company_nature.json"),
                        BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    public void run() {
                        showCompanyNatureDialog(datas);
                    }
                });
            }
        }).start();
    }

    // 公司性质选择
    private void showCompanyNatureDialog(final List<BaseDataEntity> datas) {
        // The name is what is sent as "natureOfBusiness" and compared as "companyNative"; the id
        // is kept alongside it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_input_company_nature);
        builder.setAdapter(new TitleAdapter(datas), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                companyNatureId = datas.get(which).getId();
                companyNatureName = datas.get(which).getName();
                companyNatureTv.setText(datas.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same background read and UI-thread handoff, but for salary_situation.json.
     */
    private void loadSalarySituations() {
        new Thread(new Runnable() {
            public void run() {
                final List<BaseDataEntity> datas = JSON
                        .parseArray(
                                AssetReader.readAsset("salary_situation.json"),
                        BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    public void run() {
                        showSalarySituationDialog(datas);
                    }
                });
            }
        }).start();
    }

    // 薪资情况选择
    private void showSalarySituationDialog(final List<BaseDataEntity> datas) {
        // Unlike scale and nature, the id is what matters here: it is sent as "annualSalary" and
        // compared as "salarysituation". The name only fills the label.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_hint_salary_situation);
        builder.setAdapter(new TitleAdapter(datas), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                salarySituationId = datas.get(which).getId();
                salarySituationName = datas.get(which).getName();
                salarySituationTv.setText(salarySituationName);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Top of the three-level function picker: parent id 0 and type 30, with the same error
     * handling as the industry requests. A usable body goes to FunctionCategoryTask, which caches
     * the list.
     */
    private void requestFunctionCategories() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // 首次请求父级id为0
        params.put(PID_KEY, 0);
        params.put("type", 30);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer "
                        + userToken, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code,
                                         Header[] headers, String responseBody) {
                        // 请求成功
                        Logger.t(TAG).d((Object) (
                                "onSuccess--->code：" + code));
                        Logger.t(TAG).json(responseBody);
                        if (code == 200) {
                            if (!JsonUtils.isJson(responseBody) || TextUtils.isEmpty(responseBody)) {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else {
                                parseFunctionCategories(responseBody);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code,
                                         Header[] headers, String responseBody,
                                         Throwable throwable) {
                        // 请求失败
                        Logger.t(TAG).d((Object) (
                                "onFailure--->code：" + code + "\n" + responseBody));
                        switch (code) {
                            case 401:
                                // 公共错误处理
                                String error = JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(String.valueOf(error));
                                break;
                            case 500:
                                // 服务器错误
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 0:
                                // 超时，访问服务器失败
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Keeps the task in functionCategoryTask so onDestroy can cancel it. As with the other parse
     * helpers, the catch covers only starting the task.
     */
    private void parseFunctionCategories(String jsonString) {
        try {
            // 初始化一个异步任务
            functionCategoryTask = new FunctionCategoryTask();
            functionCategoryTask.execute(jsonString);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * Lists the function categories. The chosen entry's grade becomes the parent id for
     * loadFunctionChildren; no function id is set at this level.
     */
    private void showFunctionCategoryDialog(final List<FunctionEntity> functions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_select_functional_categories);
        builder.setAdapter(new FunctionTitleAdapter(functions),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedFunctionGrade = functions.get(which)
                                .getGrade();
                        dialog.dismiss();
                        loadFunctionChildren(selectedFunctionGrade);
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Second function level with the chosen grade as pid and type 30. A usable body goes to
     * SubFunctionTask.
     */
    private void loadFunctionChildren(int grade) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // 父级id
        params.put(PID_KEY, grade);
        params.put("type", 30);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer "
                        + userToken, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code,
                                         Header[] headers, String responseBody) {
                        // 请求成功
                        Logger.t(TAG).d((Object) (
                                "onSuccess--->code：" + code));
                        Logger.t(TAG).json(responseBody);
                        if (code == 200) {
                            if (!JsonUtils.isJson(responseBody) || TextUtils.isEmpty(responseBody)) {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else {
                                parseFunctionChildren(responseBody);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code,
                                         Header[] headers, String responseBody,
                                         Throwable throwable) {
                        // 请求失败
                        Logger.t(TAG).d((Object) (
                                "onFailure--->code：" + code + "\n" + responseBody));
                        switch (code) {
                            case 401:
                                // 公共错误处理
                                String error = JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(String.valueOf(error));
                                break;
                            case 500:
                                // 服务器错误
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 0:
                                // 超时，访问服务器失败
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    private void parseFunctionChildren(String jsonString) {
        try {
            // 初始化一个异步任务
            subFunctionTask = new SubFunctionTask();
            subFunctionTask.execute(jsonString);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * Second-level function dialog. A pick goes one level deeper using its grade and does not set
     * functionId yet.
     */
    private void showSubFunctionDialog(final List<FunctionEntity> functions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_select_functional_categories);
        builder.setAdapter(new FunctionTitleAdapter(functions),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedSubFunctionGrade = functions.get(which)
                                .getGrade();
                        dialog.dismiss();
                        requestFunctionSubcategories(selectedSubFunctionGrade);
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Third function level: the same request shape, with the second-level grade as pid. A usable
     * body goes to FunctionTask.
     */
    private void requestFunctionSubcategories(int pid) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // 父级id
        params.put(PID_KEY, pid);
        params.put("type", 30);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer "
                        + userToken, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code,
                                         Header[] headers, String responseBody) {
                        // 请求成功
                        Logger.t(TAG).d((Object) (
                                "onSuccess--->code：" + code));
                        Logger.t(TAG).json(responseBody);
                        if (code == 200) {
                            if (!JsonUtils.isJson(responseBody) || TextUtils.isEmpty(responseBody)) {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else {
                                parseFunctionSelection(responseBody);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code,
                                         Header[] headers, String responseBody,
                                         Throwable throwable) {
                        // 请求失败
                        Logger.t(TAG).d((Object) (
                                "onFailure--->code：" + code + "\n" + responseBody));
                        switch (code) {
                            case 401:
                                // 公共错误处理
                                String error = JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(String.valueOf(error));
                                break;
                            case 500:
                                // 服务器错误
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 0:
                                // 超时，访问服务器失败
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    private void parseFunctionSelection(String jsonString) {
        try {
            // 初始化一个异步任务
            functionTask = new FunctionTask();
            functionTask.execute(jsonString);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * Only this third level sets functionId and functionTv. Leaving any earlier dialog without a
     * pick keeps the previous functionId, which is 0 at first, so save keeps refusing at the
     * function check.
     */
    private void showFunctionDialog(final List<FunctionEntity> functions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_work_experience_select_functional_categories);
        builder.setAdapter(new FunctionTitleAdapter(functions),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        functionId = functions.get(which).getId();
                        functionTv.setText(functions.get(which).getName());
                        dialog.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 工作描述事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkDescEvent(EventMessages.PracticalDescEvent event) {
        // Only events of type 2 are taken; any other type is ignored. The content becomes
        // jobDescription, and the label shows the event's count through the desc-count format
        // string rather than the text itself.
        if (event.getType() == 2) {
            jobDescription = event.getContent();
            jobDescriptionTv.setText(String.format(getString(R.string.text_add_work_experience_desc_count), event.getCount()));
        }
    }

    /**
     * Copies the current values into savedFormData under the same twelve keys that confirmExit
     * builds, so the two maps can be compared key by key. A key renamed in one method must be
     * renamed in the other. Ints are stored as decimal strings, so an unset industryId is stored
     * as "0".
     */
    private void buildFormData() {
        if (ObjectUtils.isEmptyValue(savedFormData)) {
            return;
        }
        // 开始时间
        savedFormData.put("startTime", datesEmployed);
        // 结束时间
        savedFormData.put("endTime", departureTime);
        // 公司名称
        savedFormData.put("companyName", companyName);
        // 职能类别
        savedFormData.put("functionType", String.valueOf(functionType));
        // 岗位名称
        savedFormData.put("positionName", jobTitle);
        // 职责描述
        savedFormData.put("workDesc", jobDescription);
        // 行业类别
        savedFormData.put("industry", String.valueOf(industryId));
        // 所属部门
        savedFormData.put("department", department);
        // 公司规模
        savedFormData.put("companyScale", companyScaleName);
        // 公司性质
        savedFormData.put("companyNative", companyNatureName);
        // 汇报对象
        savedFormData.put("reportToObject", reportToObject);
        // 薪资情况
        savedFormData.put("salarysituation",
                String.valueOf(salarySituationId));
    }

    /**
     * 监控后按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same confirmation as the on-screen back button. Other keys reach
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // Returning true consumes the back key, so the default handling that would finish the
            // activity does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshes the text fields the same way validateAndSubmit does, then builds a fresh map with
     * the twelve keys of buildFormData. When JsonUtils.isChanged reports no difference from
     * savedFormData, the screen closes at once. Otherwise a dialog asks first: the sure button
     * closes the screen and cancel only dismisses.
     */
    public void confirmExit() {
        // 获取编辑框中的文本
        companyName = companyEt.getText().toString();
        jobTitle = jobTitleEt.getText().toString();
        department = departmentEt.getText().toString();
        reportToObject = reportToObjectEt.getText().toString();
        functionType = functionId;
        // The initial capacity is only a sizing hint; the map grows to hold all twelve entries.
        HashMap<String, String> map = new HashMap<>(8);
        // 开始时间
        map.put("startTime", datesEmployed);
        // 结束时间
        map.put("endTime", departureTime);
        // 公司名称
        map.put("companyName", companyName);
        // 职能类别
        map.put("functionType", String.valueOf(functionType));
        // 岗位名称
        map.put("positionName", jobTitle);
        // 职责描述
        map.put("workDesc", jobDescription);
        // 行业类别
        map.put("industry", String.valueOf(industryId));
        // 所属部门
        map.put("department", department);
        // 公司规模
        map.put("companyScale", companyScaleName);
        // 公司性质
        map.put("companyNative", companyNatureName);
        // 汇报对象
        map.put("reportToObject", reportToObject);
        // 薪资情况
        map.put("salarysituation",
                String.valueOf(salarySituationId));
        // Both maps hold the same keys, so any difference comes from the values. Null values, such
        // as datesEmployed before a pick, take part in the comparison as they are.
        if (!JsonUtils.isChanged(savedFormData, map)) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return;
        }
        DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title),
                getString(R.string.text_message_make_sure_info), getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        transition.transitionPullInLeftPushOutRight(AddWorkExperienceActivity.this);
                    }
                }, getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Parses the top-level industry JSON on a worker thread. onPostExecute runs on the main
     * thread, which lets it write fields and open the dialog. The cache and its loaded flag are
     * set only here, after a parse has finished.
     */
    private class IndustryCategoryTask extends AsyncTask<String, Void, List<IndustryEntity>> {
        /**
         * Only the first string passed to execute is parsed.
         */
        protected List<IndustryEntity> doInBackground(String... jsonStrings) {
            // 解析行业数据
            return JSON.parseArray(jsonStrings[0], IndustryEntity.class);
        }

        protected void onPostExecute(List<IndustryEntity> industries) {
            super.onPostExecute(industries);
            progressHud.g();
            industryCategories = industries;
            industryCategoriesLoaded = true;
            showIndustryCategoryDialog(industries);
        }
    }

    /**
     * Parses second-level industries and opens the dialog that sets industryId. It caches nothing,
     * so each top-level pick fetches its children again.
     */
    private class IndustrySubcategoryTask extends
            AsyncTask<String, Void, List<IndustryEntity>> {
        protected List<IndustryEntity> doInBackground(String... jsonStrings) {
            // 解析行业数据
            return JSON.parseArray(jsonStrings[0], IndustryEntity.class);
        }

        protected void onPostExecute(List<IndustryEntity> result) {
            super.onPostExecute(result);
            progressHud.g();
            showIndustrySubcategoryDialog(result);
        }
    }

    /**
     * Parses second-level functions and opens the dialog that leads to the third level. It caches
     * nothing.
     */
    private class SubFunctionTask extends
            AsyncTask<String, Void, List<FunctionEntity>> {
        protected List<FunctionEntity> doInBackground(String... jsonStrings) {
            // 解析工作职能数据
            return JSON.parseArray(jsonStrings[0], FunctionEntity.class);
        }

        protected void onPostExecute(List<FunctionEntity> functions) {
            super.onPostExecute(functions);
            progressHud.g();
            showSubFunctionDialog(functions);
        }
    }

    /**
     * Parses third-level functions and opens the dialog that finally sets functionId.
     */
    private class FunctionTask extends
            AsyncTask<String, Void, List<FunctionEntity>> {
        protected List<FunctionEntity> doInBackground(String... jsonStrings) {
            // 解析工作职能数据
            return JSON.parseArray(jsonStrings[0], FunctionEntity.class);
        }

        protected void onPostExecute(List<FunctionEntity> functions) {
            super.onPostExecute(functions);
            progressHud.g();
            showFunctionDialog(functions);
        }
    }

    /**
     * 缓存功能分类
     */
    private class FunctionCategoryTask extends
            AsyncTask<String, Void, List<FunctionEntity>> {
        /**
         * Same parse as the other function tasks. Only this task's onPostExecute fills
         * functionCategories and sets functionCategoriesLoaded.
         */
        protected List<FunctionEntity> doInBackground(String... jsonStrings) {
            // 解析工作职能数据
            return JSON.parseArray(jsonStrings[0], FunctionEntity.class);
        }

        protected void onPostExecute(
                List<FunctionEntity> functions) {
            super.onPostExecute(functions);
            progressHud.g();
            functionCategories = functions;
            functionCategoriesLoaded = true;
            showFunctionCategoryDialog(functions);
        }
    }

    /**
     * Parses industries for the dialog that sets industryId directly. It is started without being
     * stored, unlike the other tasks, so onDestroy cannot cancel it.
     */
    private class IndustryTask extends
            AsyncTask<String, Void, List<IndustryEntity>> {
        protected List<IndustryEntity> doInBackground(String... jsonStrings) {
            // 解析行业数据
            return JSON.parseArray(jsonStrings[0], IndustryEntity.class);
        }

        protected void onPostExecute(List<IndustryEntity> industries) {
            super.onPostExecute(industries);
            progressHud.g();
            showIndustryDialog(industries);
        }
    }

}
