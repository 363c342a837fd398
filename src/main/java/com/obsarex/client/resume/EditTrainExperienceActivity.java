/*
 * Shows one saved training-experience record for editing and sends the changes back to the server.
 * onCreate binds the views, and initPage reads the token and record id. When online, loadDetail
 * issues a GET, and DetailParseTask parses a 200 JSON body off the main thread; fillForm then
 * fills the form, the shared fields and the originalValues snapshot. Date pickers and the switch
 * update startTime, endTime and isShowTrainExperience, while the text inputs are copied into
 * fields on Save and on exit. Save validates and PUTs the values; success re-snapshots, posts a
 * type-5 RefreshEvent and finishes, while both back routes go through confirmExit, which compares
 * current values with the snapshot.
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
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.manager.LoginManager;
import com.obsarex.entity.TrainExperienceEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EditTrainExperienceActivity extends BaseActivity {
    private static final String TAG = "EditTrainExperienceActivity";
    /**
     * Selects which of startTime or endTime, and which label, showDatePicker reads from and writes
     * to.
     */
    private static final int TYPE_START_TIME = 1;
    private static final int TYPE_END_TIME = 2;

    /**
     * Gate for onDateSet: only the positive-button handler sets it true, right before calling the
     * listener itself. onDateSet and the cancel handler reset it to false, so any other call of
     * onDateSet leaves the dates unchanged.
     */
    private boolean isPickingDate;
    private ActivityTransitions transition;
    private ActivityCollector activityCollector;
    private String token;
    /**
     * Id of the record being edited, taken from the intent extra trainexperienceId. It forms the
     * last path segment of both the detail GET and the update PUT URLs.
     */
    private int trainExperienceId;
    /**
     * Dates are held as strings. Picked dates become unpadded text such as 2021-1-9 00:00:00,
     * while loaded dates are reformatted with DateUtils.FORMAT_DATE.
     */
    private String startTime;
    private String endTime;
    private String institutions;
    private String course;
    private String place;
    /**
     * Either yes or no. It starts as no and follows the switch.
     */
    private String isShowTrainExperience;

    private SVProgressHUD loadingHud;
    /**
     * Kept so onDestroy can cancel a parse that has not finished.
     */
    private DetailParseTask parseTask;
    /**
     * Snapshot of the six form values, filled by saveOriginalValues. confirmExit compares it with
     * the live values to decide whether to ask before leaving.
     */
    private HashMap<String, String> originalValues;

    private static final String KEY_PID = "pid";

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_right_button_title)
    TextView titleTV;

    @Bind(R.id.btn_right_button_action)
    Button saveBtn;

    @Bind(R.id.tv_edit_train_experience_startTime)
    TextView startTimeTV;

    @Bind(R.id.rl_edit_train_experience_startTime)
    RelativeLayout startTimeRL;

    @Bind(R.id.tv_edit_train_experience_endTime)
    TextView endTimeTV;

    @Bind(R.id.rl_edit_train_experience_endTime)
    RelativeLayout endTimeRL;

    @Bind(R.id.et_edit_train_experience_institutions)
    EditText institutionsET;

    @Bind(R.id.et_edit_train_experience_course)
    EditText courseET;

    @Bind(R.id.et_edit_train_experience_place)
    EditText placeET;

    @Bind(R.id.sBtn_edit_train_experience_show)
    SwitchButton showSB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_train_experience);
        ButterKnife.bind(this);
        initPage();
    }

    private void initPage() {
        activityCollector = ActivityCollector.getInstance();
        // Registered here and removed again in onDestroy.
        activityCollector.addActivity(this);
        loadingHud = new SVProgressHUD(this);

        transition = new ActivityTransitions();

        // 顶部标题栏
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_edit_train_experience_header);

        saveBtn.setText(R.string.text_add_train_experience_save);

        token = PreferenceUtils.getString(this, "user_token", "");
        // getInt returns 0 when the extra is missing, but getExtras() itself must not be null at
        // this point.
        trainExperienceId = getIntent().getExtras().getInt("trainexperienceId");
        // endTime defaults to the current moment in yyyy-MM-dd HH:mm:ss form, so the end-time
        // check in submit passes even when no end date is loaded or picked. startTime has no
        // default.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currDate = new Date();
        endTime = format.format(currDate);
        isShowTrainExperience = "no";

        // Capacity 6 matches the six keys saveOriginalValues writes.
        originalValues = new HashMap<>(6);
        //获取网络信息
        boolean networkAvailable = NetworkUtils2.isNetworkAvailable(this);
        // Offline, no request is made, so the form and the snapshot stay empty.
        if (networkAvailable) {
            fetchDetail();
        } else {
            loadingHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 获取培训经历详情
     */
    private void fetchDetail() {
        // Reads the extras again and stops without a request when there are none.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle)return;

        trainExperienceId = bundle.getInt("trainexperienceId");
        loadDetail(trainExperienceId,token);
    }

    private void loadDetail(int trainExperienceId, String token) {
        loadingHud.a(getString(R.string.text_dialog_loading));

        // GET on the detail URL with the record id appended and the token sent as a Bearer
        // credential; no query parameters are passed.
        HttpClientHelper.get(ApiConfig.trainingExperienceDetailUrl + "/" + trainExperienceId, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // For 401 and 422 the message comes from JsonUtils.fieldOf on the response's error
                // field, with a local string passed as its default. Status 0 is treated as a
                // timeout and any other code as a server error.
                switch (statusCode){
                    case 401 :
                        loadingHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));//message

                        break;
                    case 422:
                        loadingHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));//message

                        break;
                    case 0:
                        loadingHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        loadingHud.d(getResources().getString(R.string.text_network_info_server_error));
                }

                // Checked after the switch regardless of status code, so a connect timeout also
                // shows the timeout message when the code fell into another case.
                if(error instanceof ConnectTimeoutException) {
                    loadingHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString));
                Logger.t(TAG).json(responseString);
                loadingHud.g();
                // Only 200 leads anywhere. 401, 422 and other success codes end here with nothing
                // more shown.
                switch (statusCode){
                    case 200 :
                        // A 200 whose body is not JSON or is empty shows the no-data message
                        // instead of parsing.
                        if(JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)){
                            parseDetail(responseString);
                        }else{
                            loadingHud.b(getString(R.string.text_message_info_no_data));
                        }
                        break;
                    case 401:
                        break;
                    case 422:
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * 解析培训经历详情
     * @param responseString 网络请求数据
     */
    private void parseDetail(String responseString) {
        // A new task is created per response because an AsyncTask instance can run only once. Only
        // errors raised while starting it are caught here; they are shown and then rethrown
        // wrapped with TAG as the message. Errors during parsing happen later on the worker thread
        // and never reach this catch.
        try {
            parseTask = new DetailParseTask();
            parseTask.execute(responseString);
        } catch (Exception e) {
            loadingHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG,e);
        }
    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action, R.id.rl_edit_train_experience_startTime, R.id.rl_edit_train_experience_endTime})
    public void onClick(View view) {
        // Handles the four views wired up in the binder, telling them apart by id.
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:// 返回上一页
                confirmExit();
                break;
            // Each date row passes its type and the string resource used as the picker title.
            case R.id.rl_edit_train_experience_startTime://开始时间
                int startTimeTitleId = R.string.text_add_train_experience_select_startTime;
                showDatePicker(TYPE_START_TIME,startTimeTitleId);
                break;
            case R.id.rl_edit_train_experience_endTime://结束时间
                int endTimeTitleId = R.string.text_add_train_experience_select_endTime;
                showDatePicker(TYPE_END_TIME,endTimeTitleId);
                break;
            case R.id.btn_right_button_action://保存

                // Network is checked before any validation, so offline the user sees only the
                // network message.
                boolean networkAvailable = NetworkUtils2.isNetworkAvailable(this);
                if(networkAvailable){
                    submit();
                }else{
                    loadingHud.d(getString(R.string.text_network_info_error));
                }
                break;
        }
    }

    /**
     * 提交编辑后的信息
     */
    private void submit() {
        // The text inputs are copied into fields first, so both the checks below and the PUT use
        // what is on screen now.
        institutions = institutionsET.getText().toString();
        course = courseET.getText().toString();
        place = placeET.getText().toString();

        // Checks run in this order: login, start, end, institution, course. The first failure
        // shows its message and stops, and place may be empty. For example, with no start date and
        // an empty institution only the start-date message appears.
        if (!LoginManager.isLoggedIn()) {
            loadingHud.d(getString(R.string.text_message_info_token));
            return;
        }

        if (TextUtils.isEmpty(startTime)) {
            loadingHud.b(getString(R.string.text_add_train_experience_select_startTime));
            return;
        }

        if (TextUtils.isEmpty(endTime)) {
            loadingHud.b(getString(R.string.text_add_train_experience_select_endTime));
            return;
        }

        if (TextUtils.isEmpty(institutions)) {
            loadingHud.b(getString(R.string.text_add_train_experience_input_institutions));
            return;
        }

        if (TextUtils.isEmpty(course)) {
            loadingHud.b(getString(R.string.text_add_train_experience_input_course));
            return;
        }

        Logger.t(TAG).d((Object) ("isShowTrainExperience：" + isShowTrainExperience));

        postTrainExperience(token, trainExperienceId, startTime, endTime, institutions, course, place, isShowTrainExperience);

    }


    /**
     * 发送编辑后的信息
     * @param token 用户令牌
     * @param trainExperienceId 培训经历 ID
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param institutions 培训机构
     * @param course 培训课程
     * @param place 培训地点
     * @param isShowTrainExperience 是否公开
     */
    private void postTrainExperience(String token, int trainExperienceId, String startTime, String endTime, String institutions, String course, String place, String isShowTrainExperience) {
        loadingHud.a(getString(R.string.text_dialog_loading));
        // Form values map to the server's field names: institution to organizationName, course to
        // trainingName and place to remart.
        RequestParams params = new RequestParams();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("organizationName", institutions);
        params.put("trainingName", course);
        params.put("remart", place);
        params.put("isShowTrainExperience", isShowTrainExperience);
        // PUT to the update URL with the record id appended. The failure branch below mirrors the
        // one in loadDetail.
        HttpClientHelper.put(ApiConfig.trainingExperienceUpdateUrl + "/" + trainExperienceId, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode){
                    case 401 :
                        loadingHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));//message

                        break;
                    case 422:
                        loadingHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));//message

                        break;
                    case 0:
                        loadingHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        loadingHud.d(getResources().getString(R.string.text_network_info_server_error));
                }

                if(error instanceof ConnectTimeoutException) {
                    loadingHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString));
                Logger.t(TAG).json(responseString);
                switch (statusCode){
                    case 200 :
                        loadingHud.g();
                        // Re-snapshotting the saved values before finishing keeps the form and the
                        // snapshot in step.
                        saveOriginalValues();
                        // Posts a refresh event with type 5 on the default EventBus before the
                        // screen closes.
                        final EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                        refreshEvent.setRefresh(true);
                        refreshEvent.setType(5);
                        EventBus.getDefault().post(refreshEvent);

                        finish();
                        transition.transitionPullInLeftPushOutRight(EditTrainExperienceActivity.this);
                        break;
                    case 401:
                        break;
                    case 422:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnCheckedChanged(R.id.sBtn_edit_train_experience_show)
    public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {

        // Maps the switch state to the strings yes and no that are sent as isShowTrainExperience.
        if(switchButton.getId()==R.id.sBtn_edit_train_experience_show){
            if(isChecked){
                isShowTrainExperience = "yes";
            }else{
                isShowTrainExperience = "no";
            }
        }
    }

    /**
     *
     *  显示日历对话框
     *
     * @param type              日期类型（开始时间或结束时间）
     * @param titleId           日历标题资源 ID
     */
    private void showDatePicker(final int type, final int titleId) {
        // The picker opens on today unless the chosen field already holds a date. In that case the
        // date is parsed with FORMAT_DATE to preset the picker.
        final Calendar calendar = Calendar.getInstance();

        switch (type) {
            case TYPE_START_TIME:
                if (!TextUtils.isEmpty(startTime)) calendar.setTime(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE));
                break;
            case TYPE_END_TIME:
                if (!TextUtils.isEmpty(endTime)) calendar.setTime(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE));
                break;
        }

        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Writes only when the positive button has armed isPickingDate.
                if (isPickingDate) {
                    switch (type) {
                        case TYPE_START_TIME:
                            // monthOfYear is zero-based, so +1 gives the calendar month: year
                            // 2021, month 0, day 9 becomes 2021-1-9 00:00:00. The label shows the
                            // date part re-parsed and formatted with FORMAT_DATE.
                            startTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                            startTimeTV.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                            break;
                        case TYPE_END_TIME:
                            endTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                            endTimeTV.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                            break;
                    }
                }
                // Reset after every call, so the next onDateSet is ignored unless the positive
                // button arms it again.
                isPickingDate = false;
            }
        };
        // Calendar.MONTH is zero-based, the same as the picker's month argument, so no adjustment
        // is needed here.
        final DatePickerDialog dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.setTitle(titleId);
        // Replaces the dialog's own negative button. Cancelling clears the flag, so nothing is
        // written.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DialogInterface.BUTTON_NEGATIVE == which) {
                    dialog.cancel();
                    isPickingDate = false;
                }
            }
        });
        // Replaces the dialog's own positive button. It arms the flag, reads the date straight
        // from the picker, calls the listener itself and then dismisses.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    isPickingDate = true;
                    DatePicker picker = dialog.getDatePicker();
                    listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    dialogInterface.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 保存初始数据
     */
    private void saveOriginalValues() {
        // Stores nothing when ObjectUtils.isEmptyValue reports the map as empty. Otherwise it
        // writes the same six keys that confirmExit builds.
        if (ObjectUtils.isEmptyValue(originalValues)) return;

        originalValues.put("startTime", startTime);
        originalValues.put("endTime", endTime);
        originalValues.put("institutions", institutions);
        originalValues.put("course", course);
        originalValues.put("place", place);
        originalValues.put("isShowTrainExperience", isShowTrainExperience);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit();
            return true;
        }
        // Back always goes through confirmExit; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认退出当前页面
     */
    private void confirmExit() {
        // Refreshes the text fields from the inputs so the comparison sees unsaved typing.
        institutions = institutionsET.getText().toString();
        course = courseET.getText().toString();
        place = placeET.getText().toString();

        final HashMap<String, String> values = new HashMap<>(6);
        // Dates go through parseDate and formatDate with FORMAT_DATE so they compare in the same
        // form that fillForm stores in the snapshot.
        values.put("startTime", DateUtils.formatDate(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
        values.put("endTime", DateUtils.formatDate(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
        values.put("institutions", institutions);
        values.put("course", course);
        values.put("place", place);
        values.put("isShowTrainExperience", isShowTrainExperience);

        // Unchanged values close the screen at once. Otherwise a dialog asks first: confirm
        // closes, and cancel only dismisses the dialog and stays.
        if (!JsonUtils.isChanged(originalValues, values)) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
        } else {
            DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title), getString(R.string.text_message_make_sure_info), getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    transition.transitionPullInLeftPushOutRight(EditTrainExperienceActivity.this);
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
        // Paired with MobclickAgent.onPause so the analytics library sees this screen's start and
        // end.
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
        // After unbind the view fields are null.
        ButterKnife.unbind(this);
        // Asks HttpClientHelper to cancel the pending requests made through it.
        HttpClientHelper.cancelAllRequests();
        // A task that has not finished is cancelled, which under AsyncTask rules means
        // onPostExecute, and so fillForm, will not run for it.
        if (null != parseTask && AsyncTask.Status.FINISHED != parseTask.getStatus()) {
            parseTask.cancel(true);
            parseTask = null;
        }
        // Null only if initPage never ran.
        if(activityCollector != null)activityCollector.removeActivity(this);
    }

    /**
     * 解析培训经历详情的异步任务
     */
    private class DetailParseTask extends AsyncTask<String, Integer, TrainExperienceEntity.DataEntity> {//第一个泛型参数表示传入的参数的类型，第三个泛型参数表示返回值类型

        @Override
        protected TrainExperienceEntity.DataEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        @Override
        protected void onPostExecute(TrainExperienceEntity.DataEntity entity) {
            fillForm(entity);
        }

        /**
         * 解析培训经历详情 {@link TrainExperienceEntity.DataEntity} 的数据
         * @param responseString 网络请求数据
         * @return 培训经历详情 {@link TrainExperienceEntity.DataEntity} 实体
         */
        protected TrainExperienceEntity.DataEntity parseEntity(String... responseString) {
            // The whole response body, the single argument given to execute, is parsed directly as
            // a DataEntity.
            TrainExperienceEntity.DataEntity trainExperienceEntity = JSON.parseObject(responseString[0], TrainExperienceEntity.DataEntity.class);
            return trainExperienceEntity;
        }

        protected void fillForm(TrainExperienceEntity.DataEntity entity) {
            super.onPostExecute(entity);
            loadingHud.g();
            // A null entity leaves both the form and the snapshot untouched.
            if (null != entity) {
                // Each view is null-checked because onDestroy's unbind clears these fields.
                if (null != startTimeTV) {
                    // The field is built through parseToMillis and the label through parseDate,
                    // both then formatted with FORMAT_DATE.
                    startTime = DateUtils.formatDate(DateUtils.parseToMillis(entity.getStartTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE);
                    startTimeTV.setText(DateUtils.formatDate(DateUtils.parseDate(entity.getStartTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                }
                if (null != endTimeTV) {
                    endTime = DateUtils.formatDate(DateUtils.parseToMillis(entity.getEndTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE);
                    endTimeTV.setText(DateUtils.formatDate(DateUtils.parseDate(entity.getEndTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                }

                if (null != institutionsET) {
                    institutionsET.setText(entity.getOrganizationName());
                    institutions = entity.getOrganizationName();
                }

                if (null != courseET) {
                    courseET.setText(entity.getTrainingName());
                    course = entity.getTrainingName();
                }
                if (null != placeET) {
                    placeET.setText(entity.getRemart());
                    place = entity.getRemart();
                }

                if (null != showSB) {
                    // An empty flag value counts as no; otherwise its key is used. The switch is
                    // on only for yes.
                    isShowTrainExperience = ObjectUtils.isEmptyValue(entity.getIsShowTrainExperience()) ? "no" : entity.getIsShowTrainExperience().getKey();
                    showSB.setChecked("yes".equals(isShowTrainExperience));
                }

                // The snapshot is taken after every field is set, so confirmExit sees no change
                // until the user edits something.
                saveOriginalValues();
            }
        }
    }
}
