/*
 * Lets a user add a reward entry to a resume: pick a date, type the award text, choose whether it
 * is shown, and post it as JSON to the school-experiences URL. initView records a baseline of
 * time, award text and switch value in initialFormData. confirmExit rebuilds the same three keys
 * from the current state to decide whether leaving needs a confirmation dialog. The save button
 * checks the network, then submitReward validates login, date and text before postReward sends the
 * request. A 200 reply refreshes the baseline, posts a RefreshEvent of type 7 through EventBus and
 * closes the screen.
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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSONObject;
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

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加学生奖励
 */
public class AddStudentRewardActivity extends BaseActivity {

  private static final String LOG_TAG = AddStudentRewardActivity.class.getSimpleName();
  @Bind(R.id.tv_right_button_title)
  TextView titleTv;
  @Bind(R.id.btn_right_button_action)
  Button saveBtn;
  @Bind(R.id.imgBtn_right_button_reorder)
  ImageButton backImgBtn;
  @Bind(R.id.tv_add_student_reward_time)
  TextView timeTv;
  @Bind(R.id.rl_add_student_reward_time)
  RelativeLayout timeRl;
  @Bind(R.id.et_add_student_reward_awards)
  EditText awardsEt;
  @Bind(R.id.sBtn_add_student_reward_label_show_student_reward)
  SwitchButton showStudentRewardSBtn;
  private ActivityCollector activityStackManager;
  private ActivityTransitions activityTransition;
  private SVProgressHUD progressHud;
  /**
   * Stays null until a date is confirmed. After that it holds year, month and day without zero
   * padding, followed by " 00:00:00", and it is the value sent as beginTime.
   */
  private String selectedTime;
  /**
   * Only the dialog's positive button sets this, right before it calls the date listener, and that
   * listener clears it on every call, so only a confirmed pick changes the date.
   */
  private boolean datePicked;
  /**
   * Read from the launching intent's extras, which must be present; Bundle.getInt yields 0 when
   * the key is missing.
   */
  private int personResumeId;
  /**
   * 1 when the switch is on and 0 when it is off; sent as the request's status field and stored as
   * a string in both form maps.
   */
  private int showStudentReward;
  /**
   * Refreshed from the edit text only in initView, submitReward and confirmExit, so between those
   * calls it can lag behind the field.
   */
  private String awardsText;
  /**
   * Holds the keys time, awards and isShowStudentReward; saveFormSnapshot writes them and
   * confirmExit compares against them.
   */
  private HashMap<String, String> initialFormData;
  private String userToken;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.activity_add_student_reward);
    // Binding has to come before initView, because initView writes to the bound views straight
    // away.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    activityStackManager = ActivityCollector.getInstance();
    // Registered here and removed in onDestroy.
    activityStackManager.addActivity(this);
    activityTransition = new ActivityTransitions();
    progressHud = new SVProgressHUD(this);
    backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
    titleTv.setText(R.string.text_add_student_reward_header);
    saveBtn.setText(R.string.text_add_student_reward_button_save);
    userToken = PreferenceUtils.getString(this, "user_token", "");
    personResumeId = getIntent().getExtras().getInt("person_resume_id");
    showStudentReward = 0;
    initialFormData = new HashMap<>(3);
    // The baseline is taken while time is still null, awards hold the field's current text and the
    // switch value is 0; confirmExit() compares against it.
    awardsText = awardsEt.getText().toString();
    saveFormSnapshot();
  }

  @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action, R.id.rl_add_student_reward_time})
  public void onClick(View view) {
    // All three clickable views bound to this method share it, and the view id picks the action.
    switch (view.getId()) {
      case R.id.imgBtn_right_button_reorder:
        confirmExit();
        break;
      case R.id.btn_right_button_action:
        // Only saving needs the network; without it, the network error text goes to progressHud.d
        // and nothing is sent.
        if (NetworkUtils2.isNetworkAvailable(this)) {
          submitReward();
        } else {
          progressHud.d(getString(R.string.text_network_info_error));
        }
        break;
      case R.id.rl_add_student_reward_time:
        showDatePicker();
        break;
    }
  }

  @OnCheckedChanged(R.id.sBtn_add_student_reward_label_show_student_reward)
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      showStudentReward = 1;
    } else {
      showStudentReward = 0;
    }
  }

  private void showDatePicker() {
    // Opens on today's date unless a date was already picked; in that case the stored string is
    // parsed back with FORMAT_DATE so the picker reopens on it.
    final Calendar calendar = Calendar.getInstance();
    if (!TextUtils.isEmpty(selectedTime)) {
      Date selectedDate = DateUtils.parseDate(selectedTime, DateUtils.FORMAT_DATE);
      calendar.setTime(selectedDate);
    }
    final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Any call to this listener while the flag is down changes nothing and only clears the
        // flag. That includes a call the dialog makes on its own.
        if (datePicked) {
          // Picker months start at 0, so monthOfYear 0 becomes 1; with dayOfMonth 5 the string
          // ends in "-1-5 00:00:00".
          String pickedTime = String.valueOf(year) + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
          selectedTime = pickedTime;
          Date dateAndTime = DateUtils.parseDate(selectedTime, DateUtils.FORMAT_YEAR_MONTH);
          timeTv.setText(DateUtils.formatDate(dateAndTime, DateUtils.FORMAT_YEAR_MONTH));
        }
        //重置datePicked
        datePicked = false;
      }
    };

    // The calendar month is zero-based like the picker's, so it is passed unchanged.
    final DatePickerDialog dialog = new DatePickerDialog(this,
        dateListener,
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DATE));

    dialog.setTitle(R.string.text_add_student_reward_hint_select_time);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_NEGATIVE) {
          dialogInterface.cancel();
          datePicked = false;
        }
      }
    });
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
          // Raises the flag, then calls the listener directly with the picker's current values, so
          // this one call writes selectedTime and the label.
          datePicked = true;
          DatePicker datePicker = dialog.getDatePicker();
          dateListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
          dialogInterface.dismiss();
        }
      }
    });
    // Skips showing when the activity is already finishing, so no dialog window is attached to a
    // closing activity.
    if (!isFinishing()) {
      dialog.show();
    }
  }

  /**
   * 提交奖励信息
   */
  private void submitReward() {
    awardsText = awardsEt.getText().toString();
    // Reads the field first so validation and the request use the current text. The checks run in
    // order (login, date, award text), and the first one that fails sends its hint to
    // progressHud.d and stops.
    if (!LoginManager.isLoggedIn()) {
      progressHud.d(getString(R.string.text_message_info_token));
      return;
    }
    if (TextUtils.isEmpty(selectedTime)) {
      progressHud.d(getString(R.string.text_add_student_reward_hint_select_time));
      return;
    }
    if (TextUtils.isEmpty(awardsText)) {
      progressHud.d(getString(R.string.text_add_student_reward_hint_awards));
      return;
    }
    postReward(userToken, personResumeId, selectedTime, awardsText, showStudentReward);
  }

  private void postReward(String userToken, int resumeId, String expertiesBeginTime, String title, int status) {
    progressHud.a(getString(R.string.text_dialog_loading));
    // With resume id 12 and the switch on, the body carries resumeId 12, beginTime as
    // DateUtils.parseToMillis gives it for selectedTime in FORMAT_DATE, the award text as title,
    // type fixed at 1 and status 1.
    Map<String, Object> textParasMap = new HashMap<>(5);
    textParasMap.put("resumeId", resumeId);
    textParasMap.put("beginTime", DateUtils.parseToMillis(expertiesBeginTime, DateUtils.FORMAT_DATE));
    textParasMap.put("title", title);
    textParasMap.put("type", 1);
    textParasMap.put("status", status);
    StringEntity stringEntity = new StringEntity(JSONObject.toJSONString(textParasMap), ContentType.APPLICATION_JSON);
    HttpClientHelper.post(this, ApiConfig.schoolExperiencesUrl,
        "Bearer " + userToken, stringEntity, "application/json", new TextHttpResponseHandler() {

          @Override
          public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + errorResponse));
            progressHud.g();
            // 422 uses the response's "error" field and falls back to the server-error text; 0
            // uses the timeout text; 500 and every other code use the server-error text.
            switch (statusCode) {
              case 500:
                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                break;
              case 422:
                progressHud.d(JsonUtils.fieldOf(errorResponse, "error",
                    getResources().getString(R.string.text_network_info_server_error)));
                break;
              case 0:
                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                break;
              default:
                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                break;
            }
            // This check runs after the switch, so a connect timeout also passes the timeout text
            // to progressHud.b whatever status code came with it.
            if (e instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
              progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
            }
          }

          @Override
          public void onSuccess(int statusCode, Header[] headers, String response) {
            Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode + "\nresponseString：" + response));
            Logger.t(LOG_TAG).json(response);
            progressHud.g();
            // Only 200 acts; any other success code leaves the screen open and the form as it was.
            if (statusCode == 200) {
              // Updating the baseline to the saved values means a later confirmExit would see no
              // change.
              saveFormSnapshot();
              // 发送刷新事件
              EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
              event.setRefresh(true);
              event.setType(7);
              EventBus.getDefault().post(event);
              finish();
              activityTransition.transitionPullInLeftPushOutRight(AddStudentRewardActivity.this);
            }
          }
        });
  }

  /**
   * 保存表单快照
   */
  private void saveFormSnapshot() {
    if (ObjectUtils.isEmptyValue(initialFormData)) {
      return;
    }
    // Uses the same keys and the same String.valueOf conversion as confirmExit, so the two maps
    // can be compared key by key.
    initialFormData.put("time", selectedTime);
    initialFormData.put("awards", awardsText);
    initialFormData.put("isShowStudentReward", String.valueOf(showStudentReward));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consuming back with true stops the default handling from finishing the activity; confirmExit
    // decides instead.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      confirmExit();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void confirmExit() {
    awardsText = awardsEt.getText().toString();
    // selectedTime is null here when no date was ever confirmed, the same as in the baseline taken
    // in initView.
    HashMap<String, String> currentFormData = new HashMap<>(3);
    currentFormData.put("time", selectedTime);
    currentFormData.put("awards", awardsText);
    currentFormData.put("isShowStudentReward", String.valueOf(showStudentReward));

    // If nothing changed, the screen closes with the slide transition. Otherwise a dialog asks
    // first: confirm discards the input and closes, and cancel only dismisses the dialog.
    if (!JsonUtils.isChanged(initialFormData, currentFormData)) {
      finish();
      activityTransition.transitionPullInLeftPushOutRight(this);
    } else {
      DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title),
          getString(R.string.text_message_make_sure_info),
          getString(R.string.text_dialog_sure),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              // 点击“确定”后的操作
              finish();
              activityTransition.transitionPullInLeftPushOutRight(AddStudentRewardActivity.this);
            }
          },
          getString(R.string.text_dialog_cancel),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              // 点击“取消”后关闭对话框
              dialogInterface.dismiss();
            }
          });
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with the MobclickAgent.onPause call below so each visit is counted as one session.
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
    // Unbinding nulls the view fields, and cancelAllRequests stops pending requests started
    // through HttpClientHelper.
    ButterKnife.unbind(this);
    HttpClientHelper.cancelAllRequests();
    // The null check covers an activity destroyed before initView set the collector.
    if (activityStackManager != null) {
      activityStackManager.removeActivity(this);
    }
  }

}
