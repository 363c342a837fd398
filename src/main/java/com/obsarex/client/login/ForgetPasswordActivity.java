/*
 * Runs the forgot-password screen: the user enters a phone number, asks the server for a
 * verification code, then enters that code and a new password twice to reset the password.
 * onCreate binds the views, then initViews builds the helpers they use, including a progress
 * display and a countdown on the get-code text. Clicks go through onClick: requestVerifyCode
 * checks the phone before sendVerifyCode issues a GET, and submitForm checks every field in order
 * before resetPassword sends a JSON PUT. A successful reset posts a LoginEvent carrying the phone
 * on the default EventBus and closes the screen. onDestroy unbinds the views, cancels requests and
 * the countdown, and leaves the activity collector.
 */
package com.obsarex.client.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.HttpEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.SmsCountDownTimer;
import com.obsarex.util.ToastUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordActivity extends BaseActivity {
    private static final String logTag = "ForgetPasswordActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.et_forget_password_phone)
    EditText phoneEt;
    @Bind(R.id.et_forget_password_verification)
    EditText verificationEt;
    @Bind(R.id.tv_forget_password_get_verify)
    TextView getVerifyTv;
    @Bind(R.id.et_forget_password_new_password)
    EditText newPasswordEt;
    @Bind(R.id.et_forget_password_again_new_password)
    EditText againNewPasswordEt;

    @Bind(R.id.btn_forget_password_confirm)
    Button confirmBtn;

    /**
     * Shared collector that the activity joins in initViews and leaves in onDestroy.
     */
    private ActivityCollector activityManager;
    private ActivityTransitions activityTransition;
    private SVProgressHUD progressHud;

    /**
     * Created in initViews and cancelled in onDestroy. It is started only after a get-code request
     * returns a non-empty JSON body.
     */
    private SmsCountDownTimer verifyCodeTimer;

    /**
     * 对Views进行初始化
     */
    private void initViews() {
        // 1. 加入Activity到管理器
        activityManager = ActivityCollector.getInstance();
        activityManager.addActivity(this);
        activityTransition = new ActivityTransitions();

        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_forget_password_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // The timer receives getVerifyTv, so this must run after ButterKnife.bind in onCreate;
        // otherwise it would be given null.
        verifyCodeTimer = new SmsCountDownTimer(60 * 1000, 1000, getVerifyTv, R.color.text_forget_password_content_color, R.color.text_forget_password_content_color, R.string.text_forget_password_get_verification);
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_forget_password_confirm, R.id.tv_forget_password_get_verify})
    public void onClick(View v) {
        // One handler serves all three clickable views, told apart by id. Any other id falls
        // through the switch and does nothing.
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder: // 返回
                // finish comes before the transition call, in the same order as onKeyDown, so the
                // header arrow and the hardware back key leave the screen the same way.
                finish();
                activityTransition.transitionPullInLeftPushOutRight(this);
                break;

            case R.id.tv_forget_password_get_verify: // 获取验证码
                requestVerifyCode();
                break;

            case R.id.btn_forget_password_confirm: // 确认
                // The confirm path checks connectivity here, before any field is validated. The
                // get-code path checks it inside requestVerifyCode instead.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submitForm();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
        }
    }

    /**
     * Checks, in order, the network, a non-empty phone and the phone format, and stops at the
     * first failure with its message. Only a phone that passes all three reaches sendVerifyCode.
     */
    private void requestVerifyCode() {
        String phone = phoneEt.getText().toString();

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));
            return;
        }

        boolean isPhone = JsonUtils.isPhoneNumber(phone);
        if (!isPhone) {
            progressHud.d(getString(R.string.text_forget_password_err_format_phone));
            return;
        }

        sendVerifyCode(phone);
    }

    /**
     * 向服务器端发送验证码
     */
    private void sendVerifyCode(String phone) {
        // The phone goes as a query parameter named phone on a GET to phoneVerifyCodeUrl. The
        // outcome arrives on the handler below.
        RequestParams params = new RequestParams();
        params.add("phone", phone);

        HttpClientHelper.get(ApiConfig.phoneVerifyCodeUrl, null, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(logTag).d((Object) ("" + statusCode));
                Logger.t(logTag).json(response);
                // Only a 200 is acted on. Any other success status is just logged.
                if (statusCode == 200) {
                    boolean isValidJson = JsonUtils.isJson(response);
                    // The countdown starts only when the body is non-empty valid JSON, so a 200
                    // with no usable body leaves the get-code text untouched. The text shown comes
                    // from the body's msg field.
                    if (!isValidJson || TextUtils.isEmpty(response)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        verifyCodeTimer.start(); //开始倒数

                        JSONObject jsonObject = JSON.parseObject(response);
                        String msg = jsonObject.getString("msg");
                        progressHud.b(msg);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                Logger.t(logTag).d((Object) ("onFailure--->code：" + statusCode + "\n" + errorResponse));

                // A 422 body is read as JSON with an "error" field (not JSON: the server-error
                // text). 500 and every other status but a timeout show the server-error text.
                switch (statusCode) {
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422:
                        progressHud.b(JsonUtils.fieldOf(errorResponse, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    default:
                        // A timeout is skipped here so that the check below shows the timeout text
                        // instead of the server-error text.
                        if (e instanceof ConnectTimeoutException) break;
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // 连接超时
                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

        });
    }

    /**
     * 表单验证
     */
    private void submitForm() {
        // Fields are checked in this order: phone empty, phone format, code empty, code length,
        // either password empty, passwords equal. The first failure shows its message and returns,
        // so one tap shows at most one message.
        String phone = phoneEt.getText().toString();
        String verifyCode = verificationEt.getText().toString();
        String newPassword = newPasswordEt.getText().toString();
        String againNewPassword = againNewPasswordEt.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));
            return;
        }

        boolean isPhone = JsonUtils.isPhoneNumber(phone);
        if (!isPhone) {
            progressHud.d(getString(R.string.text_forget_password_err_format_phone));
            return;
        }


        if (TextUtils.isEmpty(verifyCode)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_verify_code));
            return;
        }

        // A code shorter than 4 characters is rejected: 123 fails, while 1234 or anything longer
        // passes. There is no upper limit here.
        if (verifyCode.length() < 4) {
            progressHud.d(getString(R.string.text_forget_password_err_verify_code));
            return;
        }


        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(againNewPassword)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_password));
            return;
        }

        // String.equals compares exactly, so Abc1 and abc1 count as a mismatch. Past this check
        // the two strings have equal content, which is why resetPassword can send either one.
        if (!newPassword.equals(againNewPassword)) {
            progressHud.d(getString(R.string.text_forget_password_err_password));
            return;
        } else {
            resetPassword(phone, verifyCode, newPassword, againNewPassword);
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword(String phone, String verifyCode, String newPassword, String againNewPassword) {
        // The progress display opened here is handed to progressHud.g in both callbacks, before
        // either one looks at the status.
        progressHud.a(getString(R.string.text_message_info_update_data));

        // The body holds three keys, phone, code and newPassword, serialised to JSON. newPassword
        // takes againNewPassword, which submitForm has already checked equals newPassword.
        Map<String, String> requestMap = new HashMap<>(3);
        requestMap.put("phone", phone);
        requestMap.put("code", verifyCode);
        requestMap.put("newPassword", againNewPassword);
        StringEntity requestEntity = new StringEntity(JSON.toJSONString(requestMap), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);

        // PUT with the JSON entity and content type application/json, passing this activity as the
        // context.
        HttpClientHelper.put(this, ApiConfig.forgetPasswordUrl, (String) null, (HttpEntity) requestEntity,
                "application/json", new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        Logger.t(logTag).d((Object) ("" + statusCode));
                        Logger.t(logTag).json(response);

                        progressHud.g();
                        if (statusCode == 200) {
                            ToastUtils.showShortToast(getResources().getString(R.string.text_forget_password_setting_passWord), ForgetPasswordActivity.this);

                            // The event carries the phone that was just reset and an empty
                            // password string. It is posted before finish is called.
                            EventMessages.LoginEvent loginEvent = new EventMessages.LoginEvent();
                            loginEvent.setPhone(phone);
                            loginEvent.setPassword("");
                            EventBus.getDefault().post(loginEvent);

                            finish();
                            activityTransition.transitionPullInLeftPushOutRight(ForgetPasswordActivity.this);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                        Logger.t(logTag).d((Object) ("" + statusCode));
                        Logger.t(logTag).json(errorResponse);
                        progressHud.g();

                        // Every status other than 500 and a timeout, 422 included, shows the
                        // generic update-failed text; the body is only logged.
                        switch (statusCode) {
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                // Same timeout skip as in sendVerifyCode, so a timeout shows only
                                // the timeout text below rather than the update-failed text.
                                if (e instanceof ConnectTimeoutException) break;
                                progressHud.d(getResources().getString(R.string.text_message_info_update_data_fail));
                                break;
                        }

                        // 连接超时
                        if (e instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }

                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, and leaves with the same finish and slide as
        // the header arrow. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            activityTransition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_forget_password);
        // Views must be bound before initViews, which reads backImgBtn, titleTv, actionImgBtn and
        // getVerifyTv.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计SDK
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计SDK
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets the nine bound view fields to null through the view binder.
        ButterKnife.unbind(this);

        // 取消所有请求
        HttpClientHelper.cancelAllRequests();

        // Both null checks cover the case where initViews never set these fields.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }

        if (activityManager != null) {
            // 移除Activity
            activityManager.removeActivity(this);
        }
    }

}
