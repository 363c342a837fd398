/*
 * Collects one practical-experience entry for a person resume id (a start month, an end month, a
 * name, a description and a show flag) and posts it to the server. Clicks wired by the binder land
 * in onClick, which opens a month picker, opens the description screen, or checks the form and
 * submits it. The description comes back as a PracticalDescEvent through EventBus, so the
 * subscription made in initViews has to stay live while that screen is open; onDestroy drops it.
 * An HTTP 200 reply posts a RefreshEvent and closes the screen, while failures only show a message
 * and leave the form as it was.
 */
package com.obsarex.client.resume;

import android.app.DatePickerDialog;
import android.content.Context;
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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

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
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加实践经历
 **/
public class AddPracticalExperienceActivity extends BaseActivity {

  private static final String TAG = "AddPracticalExperienceActivity";
  /**
   * 控件
   */
  @Bind(R.id.imgBtn_right_button_reorder)
  ImageButton backImgBtn;
  @Bind(R.id.tv_right_button_title)
  TextView titleTv;
  @Bind(R.id.btn_right_button_action)
  Button saveBtn;
  @Bind(R.id.tv_add_practical_experience_start_time)
  TextView startTimeTv;
  @Bind(R.id.rl_add_practical_experience_start_time)
  RelativeLayout startTimeRl;
  @Bind(R.id.tv_add_practical_experience_end_time)
  TextView endTimeTv;
  @Bind(R.id.rl_add_practical_experience_end_time)
  RelativeLayout endTimeRl;
  @Bind(R.id.et_add_practical_experience_name)
  EditText nameEt;
  @Bind(R.id.tv_add_practical_experience_des)
  TextView desTv;
  @Bind(R.id.rl_add_practical_experience_des)
  RelativeLayout desRl;
  @Bind(R.id.sBtn_add_practical_experience_label_show_experience)
  SwitchButton showExperienceSBtn;
  /**
   * 加载
   */
  private SVProgressHUD progressHud;
  /* Activity管理 */
  private ActivityCollector activityTracker;
  private ActivityNavigator navigator;
  private ActivityTransitions activityTransition;
  /**
   * 参数
   */
  private String token;
  /**
   * Read once from the launching intent's extras and sent under the key mPersonResumeId.
   */
  private int personResumeId;
  private String startTime;
  private String endTime;
  private String practicalDesc;
  /**
   * Set to 1 when the switch is on and 2 when it is off; it starts at 2 until the switch reports a
   * change.
   */
  private int isShowExperience;
  /**
   * 日期类型
   */
  private static final int REQUEST_START_TIME = 1;
  private static final int REQUEST_END_TIME = 2;
  /**
   * 选择日期
   */
  private boolean dateSelectionPending;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_practical_experience);
    // Binding has to come before initViews, which uses the bound views straight away.
    ButterKnife.bind(this);
    initViews();
  }

  /**
   * 初始化视图
   */
  private void initViews() {
    // Registered here and removed in onDestroy, where a null check covers the case where initViews
    // never ran.
    activityTracker = ActivityCollector.getInstance();
    activityTracker.addActivity(this);
    navigator = new ActivityNavigator(this);
    activityTransition = new ActivityTransitions();
    progressHud = new SVProgressHUD(this);
    backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
    titleTv.setText(R.string.text_add_practical_experience_header);
    saveBtn.setText(R.string.text_add_practical_experience_button_save);
    // The value is empty when no token is stored. submitForm checks login through LoginManager
    // rather than this string, which only builds the Bearer header.
    token = PreferenceUtils.getString(this, "user_token", "");
    Bundle bundle = getIntent().getExtras();
    // The launching intent must carry extras, or this line throws; an absent key yields 0.
    personResumeId = bundle.getInt("person_resume_id");
    isShowExperience = 2;
    // Preset to the current month as yyyy-MM with no time part, so the end-time check in
    // submitForm passes even when no end month is picked.
    endTime = new SimpleDateFormat("yyyy-MM").format(new Date());
    /* 注册事件总线 */
    EventBus.getDefault().register(this);
  }

  /**
   * 按钮点击事件
   */
  @OnClick({R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder,
      R.id.rl_add_practical_experience_des,
      R.id.rl_add_practical_experience_start_time, R.id.rl_add_practical_experience_end_time})
  public void onClick(View view) {
    // Covers every view the binder wires to onClick: save, back, the description row and the two
    // date rows.
    switch (view.getId()) {
      case R.id.btn_right_button_action:
        //提交
        if (NetworkUtils2.isNetworkAvailable(this)) {
          // Without a connection nothing is checked or sent, and only the network message appears.
          submitForm();
        } else {
          progressHud.d(getString(R.string.text_network_info_error));
        }
        break;
      case R.id.imgBtn_right_button_reorder:
        //返回
        finish();
        activityTransition.transitionPullInLeftPushOutRight(this);
        break;
      case R.id.rl_add_practical_experience_des:
        //实践描述
        Bundle bundle = new Bundle();
        // The current description is handed over, and it is null until one has arrived. The edited
        // text comes back through onPracticalDescEvent, not as an activity result.
        bundle.putString("practicalDesc", practicalDesc);
        navigator.startActivity(PracticalExperienceDescActivity.class, bundle);
        activityTransition.transitionPullInRightPushOutLeft(this);
        break;
      case R.id.rl_add_practical_experience_start_time:
        //开始时间
        showDatePicker(REQUEST_START_TIME, R.string.text_add_practical_experience_hint_start_time);
        break;
      case R.id.rl_add_practical_experience_end_time:
        //结束时间
        showDatePicker(REQUEST_END_TIME, R.string.text_add_practical_experience_hint_end_time);
        break;
      default:
        break;
    }
  }

  /**
   * 提交表单
   */
  private void submitForm() {
    // Checks run in a fixed order and stop at the first failure, so only one message appears:
    // login, start month, end month, then name. The description is not required and may be sent as
    // null.
    String practicalName = nameEt.getText().toString();
    //验证Token
    if (!LoginManager.isLoggedIn()) {
      progressHud.d(getString(R.string.text_message_info_token));
    } else if (TextUtils.isEmpty(startTime)) {
      progressHud.d(getString(R.string.text_add_practical_experience_hint_start_time));
    } else if (TextUtils.isEmpty(endTime)) {
      progressHud.d(getString(R.string.text_add_practical_experience_hint_end_time));
    } else if (TextUtils.isEmpty(practicalName)) {
      progressHud.d(getString(R.string.text_add_practical_experience_hint_name));
    } else {
      //保存实践经历
      postPracticalExperience(token, personResumeId, startTime, endTime, practicalName,
          practicalDesc, isShowExperience);
    }
  }

  /**
   * 保存实践经历
   */
  private void postPracticalExperience(String token, int PersonResumeId, String startTime,
      String endTime, String practicalName, String practicalDesc, int isShowExperience) {
    progressHud.a(getString(R.string.text_dialog_loading));
    RequestParams params = new RequestParams();
    // Keys are the server's field names. A picked time goes out as, for example, "Y-3 00:00:00",
    // while an untouched end month goes out in the yyyy-MM default form.
    params.put("mPersonResumeId", PersonResumeId);
    params.put("start_at", startTime);
    params.put("end_at", endTime);
    params.put("practical_name", practicalName);
    params.put("practical_describe", practicalDesc);
    params.put("is_show", isShowExperience);
    // The token is sent with a "Bearer " prefix; the response comes back through the handler
    // methods below.
    HttpClientHelper.post(ApiConfig.practicalExperienceUrl, "Bearer " + token, params,
        new TextHttpResponseHandler() {

          @Override
          public void onFailure(int statusCode, Header[] headers,
              String responseString, Throwable throwable) {
            Logger.t(TAG).d((Object) ("onFailure--->" + "code：" + statusCode + "\n" + responseString));
            // Status 0 means no HTTP status was received and is shown as a timeout. For 401 and
            // 422 the body's "error" field is shown, with a fixed string passed as the fallback.
            switch (statusCode) {
              case 0:
                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                break;
              case 500:
                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                break;
              case 401:
                String errorMessage = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                progressHud.d(String.valueOf(errorMessage));
                break;
              case 422:
                progressHud.d(JsonUtils.fieldOf(responseString, "error",
                    getResources().getString(R.string.text_network_info_server_error)));
                break;
              default:
                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                break;
            }
            // 根据throwable不同的子类，判断具体的异常信息
            if (throwable instanceof ConnectTimeoutException) {
              // This runs after the status switch, so a timeout exception with status 0 shows the
              // timeout message a second time; with any other status it follows the status-based
              // message.
              progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
            }
          }

          @Override
          public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Logger.t(TAG).d((Object) ("onSuccess--->" + "code：" + statusCode + "\n"
                + "responseString：" + responseString));
            Logger.t(TAG).json(responseString);
            // Only 200 closes the screen. Any other success code is only logged, and the form
            // stays open.
            if (statusCode == 200) {
              progressHud.g();
              //发送更新
              EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
              refreshEvent.setRefresh(true);
              // Subscribers receive refresh set to true with type 9; the event does not carry the
              // submitted data itself.
              refreshEvent.setType(9);
              EventBus.getDefault().post(refreshEvent);
              finish();
              activityTransition.transitionPullInLeftPushOutRight(AddPracticalExperienceActivity.this);
            }
          }
        });
  }

  /**
   * 实践展示选择
   */
  @OnCheckedChanged(R.id.sBtn_add_practical_experience_label_show_experience)
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    if (isChecked) {
      isShowExperience = 1;
    } else {
      isShowExperience = 2;
    }
  }

  /**
   * 显示日期选择
   */
  private void showDatePicker(final int type, int title) {
    // The picker opens on today's date every time, not on a month picked earlier.
    Calendar calendar = Calendar.getInstance();
    final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The flag is true only when the positive button raised it just before calling this
        // listener. It is reset to false after every call, so any other call of onDateSet changes
        // nothing.
        if (dateSelectionPending) {
          switch (type) {
            case REQUEST_START_TIME:
              // DatePicker months are zero-based, hence the +1. Month index 2 in year Y stores
              // "Y-3 00:00:00" and displays "Y-3", with no zero padding.
              startTime = year + "-" + (month + 1) + " 00:00:00";
              String displayStartTime = year + "-" + (month + 1);
              startTimeTv.setText(displayStartTime);
              break;
            case REQUEST_END_TIME:
              endTime = year + "-" + (month + 1) + " 00:00:00";
              String displayEndTime = year + "-" + (month + 1);
              endTimeTv.setText(displayEndTime);
              break;
            default:
              break;
          }
        }
        dateSelectionPending = false;
      }
    };
    final DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener,
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));
    dialog.setTitle(title);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
              dialogInterface.cancel();
              dateSelectionPending = false;
            }
          }
        });
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              // The positive button is replaced, so the date is read from the dialog's own picker
              // and sent through the same listener with the flag raised.
              dateSelectionPending = true;
              DatePicker datePicker = dialog.getDatePicker();
              dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                  datePicker.getDayOfMonth());
              dialogInterface.dismiss();
            }
          }
        });
    // A dialog is not shown on an activity that is already finishing.
    if (!isFinishing()) {
      dialog.show();
    }
  }

  /**
   * 实践描述内容传递
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPracticalDescEvent(EventMessages.PracticalDescEvent practicalDescEvent) {
    // Only type 7 events are handled and all others are ignored. The subscription runs on the main
    // thread, so the text view can be set directly.
    switch (practicalDescEvent.getType()) {
      case 7:
        practicalDesc = practicalDescEvent.getContent();
        // The label shows the count from the event, placed into the format string, while the text
        // itself is kept in practicalDesc for submission.
        desTv.setText(String.format(getString(R.string.text_add_practical_experience_des_count),
            practicalDescEvent.getCount()));
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key mirrors the header's back button and finishes with the same transition;
    // returning true stops the default back handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      activityTransition.transitionPullInLeftPushOutRight(this);
      return true;
    }
    return super.onKeyDown(keyCode, event);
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
    // Clears the view fields that the binder set; the unregister that follows pairs with the
    // register in initViews.
    ButterKnife.unbind(this);
    EventBus.getDefault().unregister(this);
    // Drops requests still pending through HttpClientHelper when the screen is destroyed.
    HttpClientHelper.cancelAllRequests();
    if (activityTracker != null) {
      activityTracker.removeActivity(this);
    }
  }
}
