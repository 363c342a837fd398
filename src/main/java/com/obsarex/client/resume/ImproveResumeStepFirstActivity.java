/*
 * Collects the first page of a resume and sends name and sex to the resume endpoint before moving
 * on to the second step. onCreate inflates the layout and binds the views, then initView sets up
 * the header, registers the screen with ActivityCollector and reads the stored token. The header's
 * next button runs validateAndSubmit, which checks the token, name and sex, and then updateProfile
 * sends an authorised PUT. On status 200 it opens ImproveResumeStepSecondActivity. Sex is set only
 * through showSexDialog, and both back paths finish with a reverse slide transition.
 */
package com.obsarex.client.resume;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Arrays;
import java.util.List;

public class ImproveResumeStepFirstActivity extends BaseActivity implements View.OnClickListener {
  private static final String TAG = ImproveResumeStepFirstActivity.class.getSimpleName();    // log tag

  @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;
  @Bind(R.id.tv_header_title) TextView titleTv;
  @Bind(R.id.imgBtn_header_action) ImageButton nextImgBtn;
  @Bind(R.id.et_step_first_name) EditText nameEt;
  @Bind(R.id.tv_step_first_sex) TextView sexTv;
  @Bind(R.id.et_step_first_phone) EditText phoneEt;
  @Bind(R.id.et_step_first_email) EditText emailEt;
  @Bind(R.id.rg_register_step) RadioGroup registerStepRg;

  /**
   * The shared ActivityCollector instance; this screen is added in initView and removed in
   * onDestroy.
   */
  private ActivityCollector lifecycleManager;
  private ActivityNavigator activityNavigator;
  private ActivityTransitions transitionHelper;
  private SVProgressHUD progressHud;

  /**
   * Read once in initView, with an empty string as the default when nothing is stored.
   */
  private String userToken;
  /**
   * Stays null until a dialog choice; otherwise it holds "male" or "female" from toSexValue.
   */
  private String sex;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.activity_register_step_first);
    // Binding must follow setContentView so the views exist, and initView relies on the bound
    // fields.
    ButterKnife.bind(this);

    initView();
  }

  /**
   * 界面控件初始化
   */
  private void initView() {
    // header
    backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
    titleTv.setText(R.string.text_register_fill_for_information_header);
    nextImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_right_while);

    lifecycleManager = ActivityCollector.getInstance();
    lifecycleManager.addActivity(this);
    lifecycleManager.addActivityToFinish(this);

    // initialize Activity Navigator
    activityNavigator = new ActivityNavigator(this);
    transitionHelper = new ActivityTransitions();

    progressHud = new SVProgressHUD(this);
    // The empty default means the later isEmpty check never meets null.
    userToken = PreferenceUtils.getString(this, "user_token", "");
    // Marks the first step as checked in the step indicator.
    registerStepRg.check(R.id.rbtn_register_step_1);
  }

  @Override
  @OnClick({R.id.imgBtn_header_reorder, R.id.imgBtn_header_action, R.id.tv_step_first_sex})
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.imgBtn_header_reorder:
        this.finish();
        transitionHelper.transitionPullInLeftPushOutRight(this);
        break;
      case R.id.imgBtn_header_action:
        validateAndSubmit();
        break;
      case R.id.tv_step_first_sex:
        showSexDialog();
        break;
      default:
        break;
    }
  }

  /**
   * 信息填写验证及提交更新
   */
  private void validateAndSubmit() {
    String name = nameEt.getText().toString();
    String mobile = phoneEt.getText().toString();
    String email = emailEt.getText().toString();

    // The checks run in order (token, name, sex); the first failure shows its message and stops.
    // Phone and email are not checked and may be empty.
    if (userToken.isEmpty()) {
      progressHud.b(getString(R.string.text_message_info_token));
      return;
    }

    if (TextUtils.isEmpty(name)) {
      progressHud.b(getString(R.string.text_register_step_first_hint_name));
      return;
    }

    if (TextUtils.isEmpty(sex)) {
      progressHud.b(getString(R.string.text_register_step_first_select_sex));
      return;
    }
    updateProfile(name, sex, mobile, email, userToken);
  }

  private void updateProfile(String name, String sex, String mobile, String email, String userToken) {
    progressHud.a(getString(R.string.text_message_info_update_data));
    Logger.t(TAG).d(name + "," + sex + "," + mobile + "," + email);

    RequestParams params = new RequestParams();
    params.put("name", name);
    params.put("sex", sex);

    // The token travels as a Bearer credential. Only name and sex are put into params; mobile and
    // email appear only in the log line above.
    HttpClientHelper.put(ApiConfig.personResumeUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
      @Override
      public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + response);
        // 404 and 500 each get a fixed message. Any other code shows the server error unless the
        // cause was a connect timeout.
        switch (statusCode) {
          case 404:
            progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
            break;
          case 500:
            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
            break;
          default:
            if (throwable instanceof ConnectTimeoutException) break;
            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
            break;
        }
        // Checked after the status switch, whose default branch leaves a ConnectTimeoutException to this message.
        if (throwable instanceof ConnectTimeoutException) {
          progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
        }
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.t(TAG).d(statusCode + "");
        Logger.t(TAG).json(response);

        // Only status 200 advances. Any other success code leaves the screen as it is, with no
        // further message from this handler.
        if (statusCode == 200) {
          progressHud.g();
          activityNavigator.startActivity(ImproveResumeStepSecondActivity.class);
          transitionHelper.transitionPullInRightPushOutLeft(ImproveResumeStepFirstActivity.this);
        }
      }
    });
  }

  /**
   * 显示性别选择对话框
   */
  private void showSexDialog() {
    final List<String> sexes = Arrays.asList(getResources().getStringArray(R.array.sex));

    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
    alertDialog.setTitle(R.string.text_register_step_first_select_sex);
    alertDialog.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sexes),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int position) {

            // position is zero-based, so adding 1 maps the first entry to 1, giving "male", and
            // the second to 2, giving "female". A further entry would yield null, so validation
            // would still ask for sex even though the label shows a choice.
            sex = toSexValue(position + 1);
            sexTv.setText(sexes.get(position));
            dialogInterface.dismiss();
          }
        });
    // Avoids showing the dialog on an activity that is already finishing.
    if (!isFinishing()) {
      alertDialog.show();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // Handled like the header back button; returning true consumes the key so the default back
      // handling does not also run.
      case KeyEvent.KEYCODE_BACK:
        this.finish();
        transitionHelper.transitionPullInLeftPushOutRight(this);
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with MobclickAgent.onPause below so each session is opened and closed with the
    // activity.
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
    // Clears the eight bound view fields.
    ButterKnife.unbind(this);
    // lifecycleManager is still null if initView never ran.
    if (lifecycleManager != null) {
      lifecycleManager.removeActivity(this);
      lifecycleManager.removeActivityToFinish(this);
    }
  }

  /**
   * Maps 1 to "male" and 2 to "female"; any other index returns null.
   */
  private String toSexValue(int index) {
    String sex = null;
    switch (index) {
      case 1: sex = "male"; break;
      case 2: sex = "female"; break;
    }
    return sex;
  }

}
