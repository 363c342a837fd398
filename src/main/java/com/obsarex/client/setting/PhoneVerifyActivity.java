/*
 * Verifies and binds a mobile number in two steps: the get-code text requests an SMS code, and the
 * submit button sends the number, the code and a resume id passed in by the previous screen.
 * initView reads the token and that id, and builds a 60-second countdown on the get-code text.
 * onClick dispatches to sendVerifyCode or submitPhoneVerify, which validate input before calling
 * requestSmsCode or requestPhoneBind. Both requests send the stored token as a Bearer header. A
 * successful bind posts a sticky refresh event and closes the screen. onDestroy unbinds the views,
 * cancels requests, stops the countdown and removes the activity from ActivityCollector.
 */
package com.obsarex.client.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.SmsCountDownTimer;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

public class PhoneVerifyActivity extends BaseActivity {

    /**
     * LogTag
     */
    private static final String logTag = PhoneVerifyActivity.class.getSimpleName();

    /*View*/
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button submitBtn;

    @Bind(R.id.et_phone_verify_number)
    EditText verifyNumberEt;
    @Bind(R.id.iv_phone_verify_img)
    ImageView verifyImgIv;
    @Bind(R.id.et_phone_verify_phone_verify)
    EditText phoneVerifyEt;
    @Bind(R.id.et_phone_verify_mobile)
    EditText phoneEt;
    @Bind(R.id.tv_phone_verify_get)
    TextView getVerifyTv;

    /**
     * Token
     */
    private String userToken;

    /**
     * Built once in initView on getVerifyTv; it is also cancelled in onDestroy.
     */
    private SmsCountDownTimer countDownTimer;

    //进度条
    private SVProgressHUD progressHud;

    /**
     * Read from the extras key "mPersonResumeId" and sent back under the same key in
     * requestPhoneBind; it stays 0 when the extras are empty.
     */
    private int personResumeId;//接收的上一界面的值

    private ActivityTransitions transition;

    /**
     * Shared collector: the activity adds itself in initView and removes itself in onDestroy.
     */
    private ActivityCollector activityCollector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind, and bind runs before initView, which uses the
        // bound views.
        super.setContentView(R.layout.activity_phone_verify);
        //注解
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        transition = new ActivityTransitions();
        //进度条
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_phone_verification_header);
        submitBtn.setText(R.string.text_phone_verification_button_submit);

        // 60000 ms in total with a 1000 ms interval gives 60 ticks. getVerifyTv, two colour ids
        // and a string id go to the timer.
        countDownTimer = new SmsCountDownTimer(60000L, 1000L, getVerifyTv
                , R.color.text_phone_verification_blue_color, R.color.text_bind_phone_content_color
                , R.string.text_bind_phone_get_verification);

        //这里的Bundle就是刚才传递过来的
        Bundle bundle = getIntent().getExtras();
        // When ObjectUtils reports the extras as empty, personResumeId stays 0 and userToken stays
        // null. TextUtils.isEmpty(null) is true, so every later send or submit then stops at the
        // token check.
        if (ObjectUtils.isEmptyValue(bundle)) {
            return;
        }
        personResumeId = bundle.getInt("mPersonResumeId");
        // The token is read only once, here. A token stored after this screen opened is not seen
        // until the activity is recreated.
        userToken = PreferenceUtils.getString(this, "user_token", "");
    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.iv_phone_verify_img,
            R.id.tv_phone_verify_get, R.id.btn_right_button_action})
    public void onClick(View view) {

        // Each case matches one id listed in @OnClick and in the generated ViewBinder.
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder://返回
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.iv_phone_verify_img://随机验证码
                break;
            case R.id.tv_phone_verify_get://获取短信验证码
                sendVerifyCode();
                break;
            case R.id.btn_right_button_action://提交
                submitPhoneVerify();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {

        String phone = phoneEt.getText().toString();

        // Checks run in order and only the first failing one shows a message. For example, an
        // empty phone field with network and token present shows the empty-phone message and never
        // reaches the format check.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));

        } else if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));

        } else if (TextUtils.isEmpty(phone)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));

        } else if (!JsonUtils.isPhoneNumber(phone)) {
            progressHud.d(getString(R.string.text_forget_password_err_format_phone));

        } else {
            // The countdown starts before the request goes out; a failed request stops it.
            countDownTimer.start();//调用计时器
            requestSmsCode(phone);
        }
    }

    /**
     * 获取短信验证码
     *
     * @param mobilePhone 手机号
     */
    private void requestSmsCode(String mobilePhone) {

        // The number goes as the only parameter, "mobile", in a GET request with the Bearer header
        // built from userToken.
        RequestParams params = new RequestParams();
        params.add("mobile", mobilePhone);

        //构建请求url地址
        String url = ApiConfig.phoneVerifyCodeUrl;
        //构建请求头
        String Authorization = "Bearer " + userToken;

        HttpClientHelper.get(url, Authorization, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // cancel stops the ticking. onFinish is then called directly so the timer's
                // end-of-countdown handling runs now rather than after the full 60 seconds.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                switch (statusCode) {
                    // Status 0 comes with no HTTP response, and this screen reports it as a
                    // timeout.
                    case 0:
                        progressHud.b(getResources()
                                .getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        progressHud.b(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;
                    case 500:
                        progressHud.b(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.b(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;
                }

                // A connect timeout shows the timeout message after whatever the switch already
                // passed to progressHud.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources()
                            .getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {

                Logger.t(logTag)
                        .d((Object) String.valueOf(statusCode));
                Logger.t(logTag)
                        .json(responseString);
                if (statusCode == 200) {
                    // A 200 body that is not JSON or is empty shows the no-data message and is not
                    // parsed.
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        return;
                    }
                    JSONObject result = JSON.parseObject(responseString);
                    // The server's "msg" field is shown as it was given.
                    progressHud.b(result.getString("msg"));
                }
            }

        });
    }

    /**
     * 提交短信验证码
     */
    private void submitPhoneVerify() {

        String phone = phoneEt.getText().toString();

        String phoneVerify = phoneVerifyEt.getText().toString();

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));

        } else if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));

        } else if (TextUtils.isEmpty(phone)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));

        } else if (!JsonUtils.isPhoneNumber(phone)) {
            progressHud.d(getString(R.string.text_forget_password_err_format_phone));

        } else if (TextUtils.isEmpty(phoneVerify)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_verify_code));
        } else {
            // Codes shorter than 4 characters are rejected locally: "123" stops here, while "1234"
            // goes on to the request.
            if (phoneVerify.length() < 4) {
                progressHud.d(getString(R.string.text_forget_password_err_verify_code));
                return;
            }
            // The token and resume id come from fields filled once in initView.
            requestPhoneBind(userToken, personResumeId, phone, phoneVerify);
        }
    }

    /**
     * 请求手机绑定
     *
     * @param mobilePhone 手机号
     */
    private void requestPhoneBind(String token, int personResumeId,
                                  String mobilePhone, String code) {

        // The loading message is shown before the request; only the failure paths pass a later
        // message to progressHud, and a 200 closes the screen.
        progressHud.a(getString(R.string.text_dialog_loading));

        // put is used here, unlike add in requestSmsCode, and it also accepts the int resume id
        // directly.
        RequestParams params = new RequestParams();
        params.put("mobile", mobilePhone);
        params.put("mPersonResumeId", personResumeId);
        params.put("code", code);

        //构建请求url地址
        String url = ApiConfig.mobileVerifyUrl;
        //构建请求头
        String Authorization = "Bearer " + token;

        // This is also a GET, sending mobile, mPersonResumeId and code as parameters.
        HttpClientHelper.get(url, Authorization, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {

                Logger.t(logTag)
                        .d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));

                // Only 401 and 422 bodies are parsed. 0 is treated as a timeout, and 500 or any
                // other status shows the server error.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources()
                                .getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        // fieldOf reads "error" from the body and gets the token message as its
                        // third argument.
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 422:
                        try {
                            JSONObject errResult422 =
                                    JSONObject.parseObject(responseString);
                            // A 422 body should hold a non-empty "mobile" array. Its first entry is
                            // the message shown; otherwise the server error is shown.
                            progressHud.d(String.valueOf(errResult422.getJSONArray("mobile").getString(0)));
                        } catch (RuntimeException e) {
                            progressHud.d(getResources()
                                    .getString(R.string.text_network_info_server_error));
                        }
                        break;
                    case 500:
                        progressHud.d(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources()
                            .getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {

                Logger.t(logTag)
                        .d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(logTag)
                        .json(responseString);

                if (statusCode == 200) {

                    // The event has type 13 and refresh set to true. It is posted sticky, so a
                    // subscriber that registers after this screen closes still receives it.
                    EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                    event.setType(13);
                    event.setRefresh(true);
                    EventBus.getDefault().postSticky(event);

                    // The screen closes only on 200 and only after the event is posted; other
                    // success statuses leave it open.
                    finish();
                    transition.transitionPullInLeftPushOutRight(PhoneVerifyActivity.this);
                }
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consumes the back key, so the default handling does not run as well.
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause to track this screen's analytics session.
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
        //解绑定
        ButterKnife.unbind(this);
        //关闭所有网络请求
        HttpClientHelper.cancelAllRequests();
        // Stops the countdown so it does not keep ticking for a destroyed activity. The null check
        // covers destruction before initView built the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // activityCollector is set only in initView, so it is null if the activity is destroyed
        // before initView reached that line.
        if (activityCollector != null) {//活动删除
            activityCollector.removeActivity(this);
        }
    }
}
