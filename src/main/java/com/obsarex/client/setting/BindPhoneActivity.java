/*
 * Lets a signed-in user attach a phone number: onCreate sets the layout, binds views and runs
 * initViews, and onClick sends the two action buttons to requestVerifyCode or submitBind. Each of
 * those validates the input and then makes one HTTP call (a GET for the SMS code, a POST to bind)
 * with the stored token as a Bearer credential. A 200 from the code request starts the resend
 * countdown. A 200 from the bind request posts two EventBus events and closes the page. The back
 * button, the back key and a successful bind all close the page through finish followed by the
 * same transition, and onDestroy undoes what initViews registered.
 */
package com.obsarex.client.setting;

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
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages.EmailChangedEvent;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.SmsCountDownTimer;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 绑定手机页面
 */
public class BindPhoneActivity extends BaseActivity {
    private static final String logTag     = "BindPhoneActivity";
    //后退按钮的键值
    private static final int    backKeyCode = KeyEvent.KEYCODE_BACK;

    //返回按钮
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    //标题
    @Bind(R.id.tv_header_title)
    TextView    titleTv;
    //工具按钮
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    //发送验证码按钮
    @Bind(R.id.tv_bind_phone_get_verify)
    TextView    getVerifyTv;
    //电话号码
    @Bind(R.id.et_bind_phone_phoneNum)
    EditText    phoneNumEt;
    //验证码
    @Bind(R.id.et_bind_phone_verification)
    EditText    verificationEt;
    //绑定按钮
    @Bind(R.id.btn_bind_phone_bind)
    Button      bindBtn;
    /**
     * Shared by every close path so they all animate the same way.
     */
    private ActivityTransitions transition;
    private ActivityCollector   activityCollector;
    /**
     * Created in initViews with 60000 and 1000 as its first two arguments and bound to
     * getVerifyTv. It is started only after the server confirms the code request, not on the click
     * itself.
     */
    private SmsCountDownTimer   verifyTimer;
    private SVProgressHUD                 progressHud;
    /**
     * Read once in initViews from preferences with an empty default. An empty value stops both
     * requests before any network call, so a token saved after this page opens is not seen.
     */
    private String              userToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks views up by id and
        // fails on any that are missing.
        super.setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // initViews touches the bound fields, so it has to follow bind.
        initViews();
    }

    private void initViews() {
        activityCollector = ActivityCollector.getInstance();
        // Removed again in onDestroy; the null check there covers a page destroyed before this
        // line ran.
        activityCollector.addActivity(this);
        this.transition = new ActivityTransitions();
        this.progressHud = new SVProgressHUD(this);
        //就基本设置
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_bind_phone_header);
        actionImgBtn.setVisibility(View.GONE);

        //获取用户的Token
        userToken = PreferenceUtils.getString(this, "user_token", "");
        //为倒计时赋值
        verifyTimer = new SmsCountDownTimer(60000L, 1000L, getVerifyTv,
                R.color.text_bind_phone_content_color,
                R.color.text_bind_phone_content_color, R.string.text_bind_phone_get_verification);
    }

    /**
     * There is no default branch, so a view id outside these three does nothing.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_bind_phone_get_verify, R.id.btn_bind_phone_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            //后退按钮
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;

            //获取验证码
            case R.id.tv_bind_phone_get_verify:
                requestVerifyCode();
                break;

            //绑定手机
            case R.id.btn_bind_phone_bind:
                submitBind();
                break;
        }
    }

    /**
     * 提交绑定信息到服务器
     */
    private void submitBind() {
        // The text is not trimmed, so surrounding spaces reach isPhoneNumber unchanged.
        final String phone = phoneNumEt.getText().toString();
        String verify = verificationEt.getText().toString();
        // Checks run in this order: network, token, phone empty, phone format, code empty, code
        // length. The first one that fails returns, so only one message is shown per tap.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));
            return;
        } else {
            if (!JsonUtils.isPhoneNumber(phone)) {
                progressHud.d(getString(R.string.text_forget_password_err_format_phone));
                return;
            }
        }

        if (TextUtils.isEmpty(verify)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_verify_code));
            return;
        } else {
            // Only a lower bound is checked: "123" is rejected, while "1234" and "123456" pass.
            // Digits and maximum length are not checked here.
            if (verify.length() < 4) {
                progressHud.d(getString(R.string.text_forget_password_err_verify_code));
                return;
            }
        }
        //将数据提交给服务器
        bindPhone(userToken, phone, verify);
    }

    /**
     * @param phone  手机
     * @param verify 验证码
     * @describe 绑定手机
     */
    private void bindPhone(String userToken, final String phone, String verify) {
        progressHud.a(getString(R.string.text_dialog_loading));
        //以请求的参数 封装数据
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone", phone);
        requestParams.put("code", verify);
        // The token is passed as a parameter rather than read from the field, but both hold the
        // same value from submitBind.
        HttpClientHelper.post(ApiConfig.phoneBindingUrl, "Bearer " + userToken, requestParams,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        // Only status 200 counts as success. Any other status that reaches
                        // onSuccess, such as 201, leaves the page open and posts no events.
                        Logger.t(logTag).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(logTag).json(responseString);
                        //请求成功
                        if (code == 200) {
                            //绑定成功,发送刷新事件
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setType(12);
                            refreshEvent.setRefresh(true);
                            // Posted sticky, so EventBus keeps it and a subscriber that registers
                            // later, for example a page resumed after this one closes, still
                            // receives it.
                            EventBus.getDefault().postSticky(refreshEvent);
                            //发送绑定成功的手机号码
                            EmailChangedEvent emailChangedEvent = new EmailChangedEvent();
                            emailChangedEvent.setValue(phone);
                            // A plain post, so only subscribers registered right now receive the
                            // bound phone number.
                            EventBus.getDefault().post(emailChangedEvent);
                            finish();
                            transition.transitionPullInLeftPushOutRight(BindPhoneActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(logTag).d((Object) ("onFailure--->code：" + code + "\n" + responseString));
                        progressHud.g();
                        // Codes not listed here, such as 404, produce no message from the switch.
                        switch (code) {
                            case 0:
                                progressHud.b(getResources()
                                        .getString(R.string.text_network_info_timeOut));
                                break;

                            case 401:
                                // For 401 and 422 the server's "error" field is shown, with the
                                // local string given as the third argument for when the body lacks
                                // it.
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;

                            case 422:
                                progressHud.b(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                                break;

                            case 500:
                                progressHud.d(getResources()
                                        .getString(R.string.text_network_info_server_error));
                                break;
                        }

                        // This check runs after the switch, so a timeout that arrives with code 0
                        // triggers the timeout message twice.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                }
        );
    }

    /**
     * @describe 发送验证码到手机
     */
    private void requestVerifyCode() {
        // Uses the same network, token and phone checks as submitBind, without the code checks,
        // since no code exists yet.
        String phone = phoneNumEt.getText().toString();
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));
            return;
        } else {
            if (!JsonUtils.isPhoneNumber(phone)) {
                progressHud.d(getString(R.string.text_forget_password_err_format_phone));
                return;
            }
        }

        //如果是正确的就发送验证码
        sendVerifyCode(phone);
    }

    /**
     * @describe 请求服务器向手机发送短信验证码
     */
    private void sendVerifyCode(final String phone) {
        //封装手机号
        RequestParams requestParams = new RequestParams();
        // add appends a value for the key, while bindPhone uses put; with a single phone entry the
        // two give the same request.
        requestParams.add("phone", phone);

        //网络请求
        HttpClientHelper.get(ApiConfig.phoneBindingCodeUrl, "Bearer " + userToken, requestParams,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(logTag).d((Object) (code + ""));
                        Logger.t(logTag).json(responseString);
                        if (code == 200) {
                            // The timer starts before the body is parsed, so a reply without a
                            // "msg" key still begins the countdown.
                            if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                                //开启计时器，并显示发送短信成功
                                verifyTimer.start();
                                JSONObject returnJson = JSON.parseObject(responseString);
                                progressHud.c(returnJson.getString("msg"));
                                //提示短信发送成功。
                            } else {
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        // Unlike bindPhone, the default branch covers every other status,
                        // including 401, so any unlisted code shows the server-error text, the
                        // same as 500.
                        switch (code) {
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 422:
                                progressHud.b(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                                break;

                            case 500:
                                progressHud.b(getResources()
                                        .getString(R.string.text_network_info_server_error));
                                break;

                            default:
                                progressHud.b(getResources()
                                        .getString(R.string.text_network_info_server_error));
                        }

                        // As in bindPhone, this can follow a message already shown by the switch.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                }
        );
    }

    /**
     * @describe 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back closes the page and is consumed; other keys reach the default handling.
        if (keyCode == backKeyCode) {
            finish();
            transition.transitionPullInLeftPushOutRight(BindPhoneActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The analytics resume and pause calls are paired in onResume and onPause so each visible
        // period of the page is timed.
        super.onResume();
        //计算时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //计算时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields set by the binder, so anything running after this point must not
        // use them.
        ButterKnife.unbind(this);
        // Stops in-flight code or bind requests made through the helper once the page is going
        // away.
        HttpClientHelper.cancelAllRequests();
        // verifyTimer is null only if initViews never ran. Cancelling it stops the countdown from
        // updating a view that has been released.
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
        // activityCollector is null only if the page is destroyed before initViews ran.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
