/*
 * Lets the user enter one training-experience entry for a resume and post it to the server.
 * onCreate binds the views and calls initViews, which reads the token and resume id, seeds default
 * values and snapshots the form into originalFormData. Clicks are dispatched by id in onClick: the
 * time rows open a date dialog that writes startTime or endTime, and the save button validates
 * input in submitForm before postTrainExperience sends it. On success, an EventBus refresh event
 * is posted and the screen closes. The back button and the hardware back key both go through
 * confirmExit, which compares the current form with the snapshot and asks before discarding
 * changes.
 */
package com.obsarex.client.resume;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.me.switchlibrary.SwitchButton;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AddTrainExperienceActivity extends BaseActivity {
    private static final String TAG = AddTrainExperienceActivity.class.getSimpleName();
    /**
     * Passed to showDatePicker to choose whether a picked date goes to startTime or endTime; both
     * the preselection switch and the date listener branch on it.
     */
    private static final int START_TIME_TYPE = 1; //选择开始时间类型
    private static final int END_TIME_TYPE = 2;   //选择结束时间类型
    private static final String PID_KEY = "pid";
    /**
     * Read once from preferences in initViews, defaulting to an empty string, and sent with the
     * request as a Bearer token.
     */
    private String token;  //用户token
    /**
     * Taken from the launching intent's "person_resume_id" extra and sent as the rId parameter.
     */
    private int personResumeId; //简历id

    private SVProgressHUD hud;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_add_train_experience_startTime)
    TextView startTimeTv;
    @Bind(R.id.rl_add_train_experience_startTime)
    RelativeLayout startTimeRl;
    @Bind(R.id.tv_add_train_experience_endTime)
    TextView endTimeTv;
    @Bind(R.id.rl_add_train_experience_endTime)
    RelativeLayout endTimeRl;
    @Bind(R.id.et_add_train_experience_institutions)
    EditText institutionsEt;
    @Bind(R.id.et_add_train_experience_course)
    EditText courseEt;
    @Bind(R.id.et_add_train_experience_place)
    EditText placeEt;
    @Bind(R.id.sBtn_add_train_experience_show)
    SwitchButton showSBtn;
    /**
     * startTime stays null until a date is confirmed in the picker, and submitForm refuses to post
     * while it is empty.
     */
    private String startTime;
    /**
     * endTime is preset in initViews to the current moment, so unlike startTime it passes
     * validation even if the picker is never used.
     */
    private String endTime;
    /**
     * These three are refreshed from the edit texts only in submitForm and confirmExit; between
     * those calls they can lag behind what is typed.
     */
    private String institutions;
    private String course;
    private String place;
    /**
     * Only the switch handler changes it after initViews sets "no"; the value is sent unchanged as
     * isShowTrainExperience.
     */
    private String showTrainExperience;//是否显示培训经历（yes/no）

    /**
     * Set true only by the positive button just before it calls onDateSet itself; onDateSet resets
     * it to false on every call, so a date is applied only on that path.
     */
    private boolean datePickerConfirmed;//判断是否选择日期
    /**
     * Baseline for confirmExit, keyed exactly like the map built there so JsonUtils.isChanged
     * compares matching entries; rewritten after a successful save.
     */
    private HashMap<String, String> originalFormData;//初始表单数据
    private ActivityCollector activityRegistry;//Activity栈管理
    private ActivityTransitions transitionHelper;//转场动画管理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_train_experience);
        // Binding must come before initViews, which dereferences the bound views immediately.
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * 初始化Views
     */
    private void initViews() {
// 添加activity到管理集合中
        activityRegistry = ActivityCollector.getInstance();
        // Registered here and removed again in onDestroy.
        activityRegistry.addActivity(this);
// 初始化转场动画
        transitionHelper = new ActivityTransitions();
        hud = new SVProgressHUD(this);
// 设置标题栏
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_train_experience_add);
        saveBtn.setText(R.string.text_add_train_experience_save);
// 获取用户token
        token = PreferenceUtils.getString(AddTrainExperienceActivity.this, "user_token", "");
        //获取简历id
        personResumeId = getIntent().getExtras().getInt("person_resume_id");
        // The end time defaults to now as "yyyy-MM-dd HH:mm:ss", the same layout as the "
        // 00:00:00"-suffixed strings the picker writes.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        showTrainExperience = "no";
// 保存表单初始数据
        originalFormData = new HashMap<String, String>(6);
        // The text fields start as empty strings, not null, so a snapshot of an untouched form
        // matches what getText().toString() returns in confirmExit.
        institutions = course = place = "";
        saveFormState();
    }

    @OnClick({R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder, R.id.rl_add_train_experience_endTime, R.id.rl_add_train_experience_startTime})
    public void onClick(View view) {
        // A single handler serves all four bound clickable views, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.btn_right_button_action:
                // Save is attempted only with a network connection; without one a network error
                // message is shown and nothing is validated or sent.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submitForm();
                } else {
                    hud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.imgBtn_right_button_reorder:
                // Takes the same path as the hardware back key in onKeyDown.
                confirmExit();
                break;
            case R.id.rl_add_train_experience_endTime:
                showDatePicker(END_TIME_TYPE, R.string.text_add_train_experience_select_endTime);
                break;
            case R.id.rl_add_train_experience_startTime:
                showDatePicker(START_TIME_TYPE, R.string.text_add_train_experience_select_startTime);
                break;
        }
    }


    @OnCheckedChanged(R.id.sBtn_add_train_experience_show)
    public void onCheckedChanged(CompoundButton view, boolean ischecked) {
        // Turns the switch state into the "yes"/"no" string used both in the request and in the
        // change check.
        switch (view.getId()) {
            case R.id.sBtn_add_train_experience_show:
                if (ischecked) {
                    showTrainExperience = "yes";
                } else {
                    showTrainExperience = "no";
                }
                break;
        }
    }

    /**
     * 提交表单数据到服务器
     */
    private void submitForm() {
        // Copies the edit texts into fields first, so validation, the request and a later
        // saveFormState all see the current input.
        institutions = institutionsEt.getText().toString();
        course = courseEt.getText().toString();
        place = placeEt.getText().toString();
        // Checks run in order and stop at the first failure: login, start time, end time,
        // institution, course. Place is optional, and an empty value is posted as is.
        if (!LoginManager.isLoggedIn()) {
            hud.d(getString(R.string.text_message_info_token));
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            hud.b(getString(R.string.text_add_train_experience_select_startTime));
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            hud.b(getString(R.string.text_add_train_experience_select_endTime));
            return;
        }
        if (TextUtils.isEmpty(institutions)) {
            hud.b(getString(R.string.text_add_train_experience_input_institutions));
            return;
        }
        if (TextUtils.isEmpty(course)) {
            hud.b(getString(R.string.text_add_train_experience_input_course));
            return;
        }
        postTrainExperience(token, personResumeId, startTime, endTime, institutions, course, place, showTrainExperience);
    }

    private void postTrainExperience(String token, int rid, String startTime, String endTime, String institutions, String course, String remart, String showTrainExperience) {
        hud.a(getString(R.string.text_dialog_loading));
        RequestParams requestParams = new RequestParams();
        // These keys are the server's parameter names; the place text is sent under "remart".
        requestParams.put("rId", rid);
        requestParams.put("startTime", startTime);
        requestParams.put("endTime", endTime);
        requestParams.put("organizationName", institutions);
        requestParams.put("trainingName", course);
        requestParams.put("remart", remart);
        requestParams.put("isShowTrainExperience", showTrainExperience);
        // The token is prefixed with "Bearer " for the authorization value, and the
        // TextHttpResponseHandler callbacks report the outcome.
        HttpClientHelper.post(ApiConfig.trainingExperienceAddUrl, "Bearer " + token, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode + "\nresponseString：" + content);
                Logger.t(TAG).json(content);
                // Only an exact 200 closes the screen; any other success code leaves the form open
                // and this handler does nothing.
                if (statusCode == 200) {
                    hud.g();
// 标记表单状态为已保存
                    saveFormState();
// 发送刷新事件
                    EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                    event.setRefresh(true);
                    // The event carries refresh=true and type 5 for its subscribers and is posted
                    // before this activity finishes.
                    event.setType(5);
                    EventBus.getDefault().post(event);
                    finish();
                    // The transition is applied right after finish so the close is animated.
                    transitionHelper.transitionPullInLeftPushOutRight(AddTrainExperienceActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] responseHeaders, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                // Status 0 is reported as a timeout. For 401 and 422 the "error" field of the JSON
                // body is shown, with a local string as fallback when JsonUtils.fieldOf finds
                // none. 500 and every other code show the generic server error.
                switch (statusCode) {
                    case 0:
                        hud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        hud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        hud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 422:
                        hud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    default:
                        hud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Independently of the status code, a ConnectTimeoutException also shows the
                // timeout message after the switch above.
                if (throwable instanceof ConnectTimeoutException) {
                    hud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });

    }

    /**
     * 显示日期对话框
     */
    private void showDatePicker(final int type, int titleResId) {
        // The dialog opens on today unless the chosen field already has a value, which is parsed
        // with DateUtils.FORMAT_DATE to preselect that date.
        Calendar calendar = Calendar.getInstance();
        switch (type) {
            case START_TIME_TYPE:
                if (!TextUtils.isEmpty(startTime)) {
                    calendar.setTime(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE));
                }
                break;
            case END_TIME_TYPE:
                if (!TextUtils.isEmpty(endTime)) {
                    calendar.setTime(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE));
                }
                break;
        }

        DatePickerDialog.OnDateSetListener onDateSetListener;
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                if (datePickerConfirmed) {
                    switch (type) {
                        case START_TIME_TYPE:
                            // DatePicker months are zero-based, hence month + 1. Picking month
                            // index 2 and day 7 stores year + "-3-7 00:00:00" with no zero
                            // padding, while the label is re-parsed and formatted through
                            // DateUtils.FORMAT_DATE.
                            startTime = year + "-" + (month + 1) + "-" + day + " 00:00:00";
                            startTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (month + 1) + "-" + day, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                            break;
                        case END_TIME_TYPE:
                            endTime = year + "-" + (month + 1) + "-" + day + " 00:00:00";
                            endTimeTv.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (month + 1) + "-" + day, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                            break;
                    }
                }
                // Reset unconditionally, so any later onDateSet call that does not come from the
                // positive button changes nothing.
                datePickerConfirmed = false;
            }
        };

        final DatePickerDialog dialog = new DatePickerDialog(AddTrainExperienceActivity.this, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(titleResId);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel clears the flag, so no date is applied if onDateSet fires afterwards.
                if (i == DialogInterface.BUTTON_NEGATIVE) {
                    dialogInterface.cancel();
                    datePickerConfirmed = false;
                }
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // The flag is raised just before onDateSet is invoked with the picker's
                    // current values; the listener resets it after applying the date.
                    datePickerConfirmed = true;
                    DatePicker datePicker = dialog.getDatePicker();
                    onDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    dialogInterface.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 保存表单当前状态
     */
    private void saveFormState() {
        // Writes the same six keys confirmExit builds, and returns without writing when
        // ObjectUtils.isEmptyValue judges the map empty.
        if (ObjectUtils.isEmptyValue(originalFormData)) return;
        originalFormData.put("startTime", startTime);
        originalFormData.put("endTime", endTime);
        originalFormData.put("institutions", institutions);
        originalFormData.put("course", course);
        originalFormData.put("place", place);
        originalFormData.put("isShowTrainExperience", showTrainExperience);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the system does not finish the activity;
        // confirmExit decides instead. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 检查表单数据内容是否有变化，提示用户是否退出
     */
    private void confirmExit() {
        // Reads the edit texts first so typed but unsaved text counts as a change.
        institutions = institutionsEt.getText().toString();
        course = courseEt.getText().toString();
        place = placeEt.getText().toString();
// 获取当前的数据
        HashMap<String, String> currentFormData;
        currentFormData = new HashMap<String, String>(6);
        currentFormData.put("startTime", startTime);
        currentFormData.put("endTime", endTime);
        currentFormData.put("institutions", institutions);
        currentFormData.put("course", course);
        currentFormData.put("place", place);
        currentFormData.put("isShowTrainExperience", showTrainExperience);
// 数据有变化时确认是否退出
        if (!JsonUtils.isChanged(originalFormData, currentFormData)) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
        } else {
            DialogUtils.showDialog(this,
                    getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AddTrainExperienceActivity.this.finish();
                            transitionHelper.transitionPullInLeftPushOutRight(AddTrainExperienceActivity.this);
                        }
                    }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }
            );
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in matching lifecycle methods so each
        // visible period of this screen is reported in pairs.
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
        // Releases the bound views and cancels outstanding requests through HttpClientHelper, so
        // response callbacks do not act on a destroyed activity.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // The null check covers a destroy that happens before initViews assigned the registry.
        if (activityRegistry != null) activityRegistry.removeActivity(this);
    }


}
