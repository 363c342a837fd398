/*
 * Collects the job-intention part of a résumé (position, work type, salary range and expected
 * city) through chains of pick-list dialogs, then sends them to the résumé endpoint with an HTTP
 * PUT. Taps on the six bound views all go through onClick. The position field walks three server
 * levels, each fetched from the base-data endpoint with the previous pick as pid and parsed into
 * FunctionEntity lists by an AsyncTask before its dialog opens. Salary comes from a bundled JSON
 * asset read on a background thread, and city comes from a province dialog followed by a city
 * dialog. The choices land in activity fields that submitForm checks in a fixed order before
 * uploadResume runs, and onDestroy cancels requests and unfinished parse tasks.
 */
package com.obsarex.client.resume;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RadioGroup;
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
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.CityAdapter;
import com.obsarex.adapter.FunctionTitleAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.FunctionEntity;
import com.obsarex.entity.ProvinceCityAreaEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AreaDataLoader;
import com.obsarex.util.AssetReader;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

public class ImproveResumeStepThreeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ImproveResumeStepThreeActivity.class.getSimpleName();

    /**
     * Query key for the parent level: 0 asks for the root level, and each later request passes the
     * grade of the item picked one level up.
     */
    private static final String PID_KEY = "pid";
    private ActivityCollector helper;
    private ActivityTransitions navigator;
    /**
     * Set at the start of loadProvinces, after which a city tap reopens the stored provinces list
     * instead of loading it again.
     */
    private boolean provincesLoaded;
    /**
     * Set only by RootFunctionTask, so only the root level is cached; the grade and position
     * levels are requested again on every pass through the chain.
     */
    private boolean functionsLoaded;
    private int provinceId;
    private List<ProvinceCityAreaEntity> provinces;
    /**
     * ID of the picked city; the upload sends the city name held in city instead.
     */
    private int cityId;
    /**
     * Grade of the picked root item, sent as pid when loading the second level.
     */
    private int gradeId;
    /**
     * ID of the final third-level pick; it stays 0 until a pick is made, and submitForm treats 0
     * or less as missing.
     */
    private int positionId;
    /**
     * Grade of the picked second-level item, sent as pid when loading the third level.
     */
    private int subGradeId;
    private List<FunctionEntity> functions;
    /**
     * City name as listed; this string is what uploadResume sends as expectCity.
     */
    private String city;
    /**
     * ID of the chosen salary entry; submitForm refuses 0 or less.
     */
    private int salaryRange;
    /**
     * Code from toJobTypeCode: null until a work style is picked, or when the picked label has no
     * mapping there.
     */
    private String jobType;
    private String salaryName;
    /**
     * Read once in initViews and defaulting to the empty string, so submitForm can test it with
     * isEmpty without a null check.
     */
    private String token;

    /**
     * The three task fields keep the newest task of each kind so onDestroy can cancel whichever is
     * still running.
     */
    private RootFunctionTask rootFunctionTask;
    private GradeTask gradeTask;
    private PositionTask positionTask;
    private SVProgressHUD progressHud;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton finishImgBtn;
    @Bind(R.id.tv_step_three_position)
    TextView positionTv;
    @Bind(R.id.tv_step_three_type)
    TextView typeTv;
    @Bind(R.id.tv_step_three_salary)
    TextView salaryTv;
    @Bind(R.id.tv_step_three_city)
    TextView cityTv;
    @Bind(R.id.rg_register_step)
    RadioGroup registerStepRg;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_three);
        // Views must be bound before initViews, which dereferences the bound fields straight away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_register_fill_for_information_header);
        finishImgBtn.setImageResource(R.drawable.ic_done);
        // ActivityCollector
        helper = ActivityCollector.getInstance();
        // Registering in both lists lets the success path of uploadResume close this screen
        // together with the others through finishPendingActivities; onDestroy undoes both
        // registrations.
        helper.addActivity(this);
        helper.addActivityToFinish(this);
        // Navigator
        navigator = new ActivityTransitions();
        // Token
        token = PreferenceUtils.getString(this, "user_token", "");
        // ProgressHUD
        progressHud = new SVProgressHUD(this);
        // Init RagioButton
        registerStepRg.check(R.id.rBtn_register_step_3);
    }

    @Override
    @OnClick({ R.id.imgBtn_header_reorder, R.id.imgBtn_header_action, R.id.tv_step_three_position, R.id.tv_step_three_type, R.id.tv_step_three_salary, R.id.tv_step_three_city })
    public void onClick(View view) {
        // All six clickable IDs arrive here through the binder's listeners and are told apart by
        // view ID.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                // Same close sequence as the hardware back key in onKeyDown.
                finish();
                navigator.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.imgBtn_header_action:
                submitForm();
                break;
            case R.id.tv_step_three_position:
                // The first tap fetches the root level over the network; once RootFunctionTask has
                // stored it, later taps open the cached list without a request.
                if (functionsLoaded) showRootFunctionPicker(functions);
                else loadPositionTypes();
                break;
            case R.id.tv_step_three_type:
                showWorkStyleDialog();
                break;
            case R.id.tv_step_three_salary:
                // Not cached: every tap reads and parses the salary asset again.
                loadSalaryTypes();
                break;
            case R.id.tv_step_three_city:
                // The first tap loads provinces; later taps reuse the stored list.
                if (provincesLoaded) showProvincePicker(provinces);
                else loadProvinces();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one prompt shows; with
     * positionId 0 and jobType null, for example, the user sees the position prompt, and the job
     * type is checked only after a position is picked.
     */
    private void submitForm() {
        // 空数据判断
        if (token.isEmpty()) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
        if (positionId <= 0) {
            progressHud.b(getString(R.string.text_register_step_three_select_position));
            return;
        }
        if (TextUtils.isEmpty(jobType)) {
            progressHud.b(getString(R.string.text_register_step_three_select_type));
            return;
        }
        // salaryRange stays 0 until showSalaryPicker stores an entry ID, so an entry whose ID is 0
        // or negative is also refused here.
        if (salaryRange <= 0) {
            progressHud.b(getString(R.string.text_register_step_three_select_salary));
            return;
        }
        // city is only set by the city picker, so picking a province without then picking a city
        // still fails this check.
        if (ObjectUtils.isEmptyValue(city)) {
            progressHud.b(getString(R.string.text_register_step_three_select_city));
            return;
        }
        // The selections are passed as arguments; uploadResume reads only progressHud, helper and
        // navigator from the activity.
        uploadResume(token, positionId, jobType, salaryRange, city);
    }

    /**
     * Sends the four values as form parameters in a PUT with a Bearer header; the keys position,
     * jobType, salaryRange and expectCity are what the server receives, so renaming one here
     * changes the request.
     */
    private void uploadResume(String token, int position, String jobType, int salaryRange, String city) {
        //创建加载对话框
        progressHud.a(getString(R.string.text_message_info_update_data));

        RequestParams params = new RequestParams();
        params.put("position", position);
        params.put("jobType", jobType);
        params.put("salaryRange", salaryRange);
        params.put("expectCity", city);

        HttpClientHelper.put(ApiConfig.personResumeUrl, "Bearer " + token, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        Logger.t(TAG).d(statusCode + "");
                        Logger.t(TAG).json(response);
                        progressHud.g();
                        // Only status 200 posts the refresh event and closes the screens; any
                        // other success status leaves the form open with no message.
                        if (statusCode == 200) {
                            progressHud.b(getString(R.string.text_resumes_add_resume_info));
                            // The event carries refresh=true and type 1 on the default EventBus,
                            // so subscribers elsewhere can react to the update.
                            EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                            event.setRefresh(true);
                            event.setType(1);
                            EventBus.getDefault().post(event);
                            // Closes every activity registered through addActivityToFinish, this
                            // one included from initViews, before the exit transition is applied.
                            helper.finishPendingActivities();
                            navigator.transitionPullInLeftPushOutRight(ImproveResumeStepThreeActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);

                        // 404 and 500 get fixed messages; any other code shows the server-error
                        // text unless the cause is a connect timeout.
                        switch (statusCode) {
                            case 404:
                                // NOT FOUND
                                progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
                                break;
                            case 500:
                                // SERVER ERROR
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                if (throwable instanceof ConnectTimeoutException) break;
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        // This check runs after the status switch, whose default branch leaves this
                        // throwable type to this message.
                        if (throwable instanceof ConnectTimeoutException) {
                            // TIME OUT
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Fills the list from the work_style string array and stores both the label for display and
     * its code for upload; a label that matches no literal in toJobTypeCode leaves jobType null,
     * so submitForm refuses the form.
     */
    private void showWorkStyleDialog() {
        final List<String> workStyles = Arrays.asList(getResources().getStringArray(R.array.work_style));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_modify_job_intension_hint_work_style);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, workStyles);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The code is resolved from the tapped label, so the first literal in
                // toJobTypeCode yields fullTime.
                jobType = toJobTypeCode(workStyles.get(which));
                typeTv.setText(workStyles.get(which));
                dialog.dismiss();
            }
        });
        // Skips showing the dialog once the activity is finishing.
        if (!isFinishing()) builder.show();
    }

    /**
     * Maps each of the three labels to the code the server receives; any other label returns null,
     * so a changed or translated string array makes the work type count as unset.
     */
    private String toJobTypeCode(String style) {
        String code = null;
        switch (style) {
            case "全职":
                code = "fullTime";
                break;
            case "兼职":
                code = "partTime";
                break;
            case "实习":
                code = "internship";
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * Reads and parses wage_types.json off the main thread, then switches back with runOnUiThread
     * because dialogs and views may only be touched on the UI thread.
     */
    private void loadSalaryTypes() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String salaryJson = AssetReader.readAsset("wage_types.json");
                final List<BaseDataEntity> salaries = JSON.parseArray(salaryJson, BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSalaryPicker(salaries);
                    }
                });
            }
        }).start();
    }

    private void showSalaryPicker(final List<BaseDataEntity> types) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_modify_job_intension_label_salary_expectation);
        TitleAdapter adapter = new TitleAdapter(types);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Stores the entry's ID for upload and its name for display; for an entry with ID
                // 3, salaryRange becomes 3 and passes the above-zero check in submitForm.
                salaryRange = types.get(which).getId();
                salaryName = types.get(which).getName();
                salaryTv.setText(salaryName);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) builder.show();
    }

    private void loadProvinces() {
        // The flag is set before the list arrives, and the list is stored for the next tap, which
        // goes straight to showProvincePicker.
        provincesLoaded = true;
        // Runs on the UI thread as called from onClick; unlike salary, no worker thread is used.
        provinces = AreaDataLoader.loadProvinces();
        showProvincePicker(provinces);
    }

    private void showProvincePicker(final List<ProvinceCityAreaEntity> provinceList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_province_header);
        CityAdapter adapter = new CityAdapter(provinceList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Only the province ID is kept; the city pick that follows is what sets the fields
                // submitForm checks.
                provinceId = provinceList.get(which).getId();
                loadCities();
                dialog.dismiss();
            }
        });
        if (!isFinishing()) builder.show();
    }

    private void loadCities() {
        // Cities are loaded fresh for the current provinceId every time a province is picked;
        // nothing is cached at this level.
        List<ProvinceCityAreaEntity> cityList = AreaDataLoader.loadCities(provinceId);
        showCityPicker(cityList);
    }

    private void showCityPicker(final List<ProvinceCityAreaEntity> cityList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_city_header);
        CityAdapter adapter = new CityAdapter(cityList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                cityId = cityList.get(which).getId();
                // city gets the display name, the same text that is placed in cityTv.
                city = cityList.get(which).getCity();
                cityTv.setText(cityList.get(which).getCity());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) builder.show();
    }

    /**
     * First level of the position chain: requests base data with pid 0, and a valid JSON body goes
     * to RootFunctionTask, which stores the parsed list and opens the root picker.
     */
    private void loadPositionTypes() {
        //创建加载对话框
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        // pid 0 requests the root level; the deeper levels pass a grade value instead.
        params.put(PID_KEY, 0);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(response);

                        switch (statusCode) {
                            case 200:
                                // SUCCESS
                                if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                                    startRootFunctionTask(response);
                                } else {
                                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                        switch (statusCode) {
                            // Status 0 means no HTTP response arrived at all, and it gets the
                            // timeout message.
                            case 0:
                                // NETWORK BROKEN
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                // INVALID TOKEN
                                String reason = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(reason);
                                break;
                            case 500:
                                // SERVER ERROR
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        // TIME OUT
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Creates a new task each call because an AsyncTask instance can execute only once; parsing
     * runs later on the worker thread, so this catch covers failures in starting the task, which
     * are reported and then rethrown.
     */
    private void startRootFunctionTask(String json) {
        try {
            rootFunctionTask = new RootFunctionTask();
            rootFunctionTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Parses the root list on a worker thread; back on the UI thread it stores the list in
     * functions, sets functionsLoaded and opens the root picker.
     */
    private class RootFunctionTask extends AsyncTask<String, Integer, List<FunctionEntity>> {
        @Override protected List<FunctionEntity> doInBackground(String... params) {
            return parseFunctions(params);
        }

        @Override protected void onPostExecute(List<FunctionEntity> functions) {
            onFunctionsParsed(functions);
        }

        protected List<FunctionEntity> parseFunctions(String... params) {
            String json = params[0];
            List<FunctionEntity> functionList = JSON.parseArray(json, FunctionEntity.class);
            return functionList;
        }

        protected void onFunctionsParsed(List<FunctionEntity> result) {
            super.onPostExecute(result);
            progressHud.g();
            // The flag is set only here, so a failed request or an empty reply leaves it false and
            // the next tap requests the root level again.
            functionsLoaded = true;
            functions = result;
            showRootFunctionPicker(result);
        }
    }

    private void showRootFunctionPicker(final List<FunctionEntity> functionList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_register_step_three_select_position);
        FunctionTitleAdapter adapter = new FunctionTitleAdapter(functionList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The item's grade, not its ID, becomes the next pid: for a root item with grade
                // 5, loadGrades sends pid=5.
                gradeId = functionList.get(which).getGrade();
                dialog.dismiss();
                loadGrades(gradeId);
            }
        });
        if (!isFinishing()) builder.show();
    }

    /**
     * Second level: same request and error handling as loadPositionTypes, but the picked root
     * grade is the pid and the reply goes to GradeTask.
     */
    private void loadGrades(int id) {
        //创建加载对话框
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put(PID_KEY, id);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(response);

                        switch (statusCode) {
                            case 200:
                                // SUCCESS
                                if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                                    startGradeTask(response);
                                } else {
                                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                        switch (statusCode) {
                            case 0:
                                // NETWORK BROKEN
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                // INVALID TOKEN
                                String reason = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(reason);
                                break;
                            case 500:
                                // SERVER ERROR
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        // TIME OUT
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Same start-and-rethrow pattern as startRootFunctionTask, feeding GradeTask.
     */
    private void startGradeTask(String json) {
        try {
            gradeTask = new GradeTask();
            gradeTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Same parsing as RootFunctionTask, but the result is not stored, so coming back to this level
     * means another request.
     */
    private class GradeTask extends AsyncTask<String, Integer, List<FunctionEntity>> {
        @Override protected List<FunctionEntity> doInBackground(String... params) {
            return parseFunctions(params);
        }

        @Override protected void onPostExecute(List<FunctionEntity> functions) {
            onFunctionsParsed(functions);
        }

        protected List<FunctionEntity> parseFunctions(String... params) {
            String json = params[0];
            List<FunctionEntity> functionList = JSON.parseArray(json, FunctionEntity.class);
            return functionList;
        }

        protected void onFunctionsParsed(List<FunctionEntity> result) {
            super.onPostExecute(result);
            progressHud.g();
            showGradePicker(result);
        }
    }

    private void showGradePicker(final List<FunctionEntity> functionList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_register_step_three_select_position);
        FunctionTitleAdapter adapter = new FunctionTitleAdapter(functionList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The grade is forwarded again: picking an item with grade 12 makes
                // loadGradePositions send pid=12.
                subGradeId = functionList.get(which).getGrade();
                dialog.dismiss();
                loadGradePositions(subGradeId);
            }
        });
        if (!isFinishing()) builder.show();
    }

    /**
     * Third level, fetched with the second-level grade as pid; a valid reply goes to PositionTask,
     * and errors are handled as in loadPositionTypes.
     */
    private void loadGradePositions(int id) {
        //创建加载对话框
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put(PID_KEY, id);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(response);

                        switch (statusCode) {
                            case 200:
                                // SUCCESS
                                if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                                    startPositionTask(response);
                                } else {
                                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                        switch (statusCode) {
                            case 0:
                                // NETWORK BROKEN
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                // INVALID TOKEN
                                String reason = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(reason);
                                break;
                            case 500:
                                // SERVER ERROR
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        // TIME OUT
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Starts PositionTask, which parses the third level.
     */
    private void startPositionTask(String json) {
        try {
            positionTask = new PositionTask();
            positionTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Parses the third level and opens showPositionPicker, where the final choice is made; like
     * GradeTask it keeps nothing.
     */
    private class PositionTask extends AsyncTask<String, Integer, List<FunctionEntity>> {
        @Override protected List<FunctionEntity> doInBackground(String... params) {
            return parseFunctions(params);
        }

        @Override protected void onPostExecute(List<FunctionEntity> functions) {
            onFunctionsParsed(functions);
        }

        protected List<FunctionEntity> parseFunctions(String... params) {
            String json = params[0];
            List<FunctionEntity> functionList = JSON.parseArray(json, FunctionEntity.class);
            return functionList;
        }

        protected void onFunctionsParsed(List<FunctionEntity> result) {
            super.onPostExecute(result);
            progressHud.g();
            showPositionPicker(result);
        }
    }

    private void showPositionPicker(final List<FunctionEntity> functionList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_register_step_three_select_position);
        FunctionTitleAdapter adapter = new FunctionTitleAdapter(functionList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Unlike the two levels above, this reads getId: an item with ID 77 sets
                // positionId to 77, which submitForm then accepts because it is above zero.
                positionId = functionList.get(which).getId();
                positionTv.setText(functionList.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) builder.show();
    }

    // 手机的返回键
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and closes with the same transition as the header back button;
        // returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            navigator.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics session covers the time this
        // screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // Finished tasks are left alone; cancel(true) on a running task means its onPostExecute is
        // not called, so no picker is built after teardown.
        if (rootFunctionTask != null && rootFunctionTask.getStatus() != AsyncTask.Status.FINISHED) {
            rootFunctionTask.cancel(true);
        }
        if (gradeTask != null && gradeTask.getStatus() != AsyncTask.Status.FINISHED) {
            gradeTask.cancel(true);
        }
        if (positionTask != null && positionTask.getStatus() != AsyncTask.Status.FINISHED) {
            positionTask.cancel(true);
        }
        // helper is null only if initViews never ran; these calls undo both registrations made
        // there.
        if (helper != null) {
            helper.removeActivity(ImproveResumeStepThreeActivity.this);
            helper.removeActivityToFinish(ImproveResumeStepThreeActivity.this);
        }
    }
}
