/*
 * Lets a user bind or change the account email: the user enters an address, requests a
 * verification code for it, types the code and submits. Both actions use the user token read in
 * initViews, and both check the network, the token and the email format before any request is
 * sent; submitting also checks the code length. Requests go through HttpClientHelper with a Bearer
 * value built from the token, and their outcomes are shown on the progress HUD. A successful bind
 * posts refresh and email-changed events on EventBus and closes the screen. Each code request
 * starts a countdown on the get-code text, which a failed request or onDestroy stops.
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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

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

public class BindEmailActivity extends BaseActivity{

    private static final String TAG = "BindEmailActivity";
    /**
     * This is a minimum length only. With 4, the code "123" is rejected, while "1234" and "12345"
     * both go on to bindEmail.
     */
    private static final int VERIFY_CODE_LENGTH = 4;
    //  ==============================访问控件变量定义==============================
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.et_bind_email_email)
    EditText emailEt;
    @Bind(R.id.et_bind_email_verification)
    EditText verificationEt;
    @Bind(R.id.tv_bind_email_get_verify)
    TextView getVerifyTv;
    @Bind(R.id.btn_bind_email_bind)
    Button bindEmailBtn;


    //  ==============================访问控制器变量定义==============================
    private SVProgressHUD progressHud;
    private ActivityCollector activityCollector;
    private ActivityTransitions transitionHelper;
    private SmsCountDownTimer verifyCountDown;

    //  ==============================网络传送控制变量==============================
    private String userToken;

//  ==============================初始化生命周期方法==============================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bind_email);
        // ButterKnife.bind(this)  activity在创建的时候要绑定ButterKnife。
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * initViews 初始化控件并且设置控件的属性
     */
    private void initViews() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_bind_email_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);


        // Falls back to an empty string when no token is stored, and the later TextUtils.isEmpty
        // checks treat that as a missing token.
        userToken = PreferenceUtils.getString(this, "user_token", "");

        // The timer is given getVerifyTv, two colour resources and the label string.
        // requestVerifyCode starts it, and the failure handler in sendVerifyCode and onDestroy
        // cancel it.
        verifyCountDown = new SmsCountDownTimer(60000L,
                1000L, getVerifyTv,
                R.color.text_bind_email_content_color, R.color.text_bind_email_content_color,
                R.string.text_bind_email_get_verification);
    }

//  ==============================setOnClickListener==============================

    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_bind_email_get_verify, R.id.btn_bind_email_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.tv_bind_email_get_verify:
                requestVerifyCode();
                break;
            case R.id.btn_bind_email_bind:
                submitBinding();
                break;
            default:
                break;
        }
    }

    //  ==============================业务逻辑代码==============================

    private void submitBinding() {
        // The checks run in a fixed order: network, token, empty email, email format, empty code,
        // then short code. The first one that fails shows its message and returns, and an empty
        // email gets the same format message as a malformed one.
        String email = emailEt.getText().toString();
        String vCode = verificationEt.getText().toString();

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }

        if (TextUtils.isEmpty(email)) {
            progressHud.d(getString(R.string.text_feedback_hint_email_format_error));
            return;
        }

        if (!JsonUtils.isEmail(email)) {
            progressHud.d(getString(R.string.text_feedback_hint_email_format_error));
            return;
        }

        if (TextUtils.isEmpty(vCode)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_verify_code));
            return;
        }

        if (vCode.length() < VERIFY_CODE_LENGTH) {
            progressHud.d(getString(R.string.text_forget_password_err_verify_code));
            return;
        }

        bindEmail(userToken, email, vCode);
    }

    // 用户绑定|更改邮箱地址
    private void bindEmail(String userToken, final String email, String vCode) {
        // The loading message is shown before the post. onFailure calls progressHud.g first;
        // onSuccess adds nothing more on the HUD and closes the screen on status 200.
        progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("vcode", vCode);

        // The second argument is "Bearer " followed by the token; for example, token abc gives
        // "Bearer abc". email is final because the anonymous handler reads it in onSuccess.
        HttpClientHelper.post(ApiConfig.emailBindingUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable
                    throwable) {
                Logger.t(TAG).d(("onFailure--->code：" + statusCode + "\n" + errorString));
                progressHud.g();
                // Status 0 is treated as a timeout. A status other than 0, 422 or 500 gets no
                // message from this switch.
                switch(statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        // For 422 the body's "error" field is shown (the text "null" when it is
                        // missing); a body that is not JSON shows the server error.
                        progressHud.b(JsonUtils.fieldOf(errorString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:break;
                }
                // Checked after the switch, so a throwable of type ConnectTimeoutException requests a second message
                // after any shown above.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d(("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);

                // Only status 200 counts. Any other status delivered here leaves the screen open
                // and posts no events.
                if (statusCode == 200) {
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setType(12);
                    refreshEvent.setRefresh(true);
                    // Posted sticky, so a subscriber that registers after this screen has closed
                    // still receives the refresh.
                    EventBus.getDefault().postSticky(refreshEvent);

                    EmailChangedEvent emailChangedEvent = new EmailChangedEvent();
                    emailChangedEvent.setEmail(email);
                    // Posted non-sticky, so only the subscribers registered at this moment receive
                    // the new address.
                    EventBus.getDefault().post(emailChangedEvent);

                    finish();
                    transitionHelper.transitionPullInLeftPushOutRight(BindEmailActivity.this);
                }
            }
        });
    }

    // 个人中心，绑定邮箱验证码的获取
    private void requestVerifyCode() {

        // Runs the same network, token and email checks as submitBinding, but not the code checks,
        // because no code has been entered yet.
        String email = emailEt.getText().toString();

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }

        if (TextUtils.isEmpty(email)) {
            progressHud.d(getString(R.string.text_feedback_hint_email_format_error));
            return;
        }

        if (!JsonUtils.isEmail(email)) {
            progressHud.d(getString(R.string.text_feedback_hint_email_format_error));
            return;
        }

        // The countdown starts before the request is sent; the failure handler stops it.
        verifyCountDown.start();
        sendVerifyCode(email);
    }

    /**
     * Sends the email as a GET parameter with the same Bearer value. On success only a
     * confirmation message is shown; the countdown keeps running.
     */
    private void sendVerifyCode(String email) {
        RequestParams params = new RequestParams();
        params.add("email", email);

        HttpClientHelper.get(ApiConfig.emailBindingCodeUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable throwable) {
                // cancel stops further ticks. onFinish is then called directly so that the timer's
                // finish step still runs for this failed request.
                verifyCountDown.cancel();
                verifyCountDown.onFinish();
                Logger.t(TAG).d(statusCode+"");
                Logger.t(TAG).json(errorString);
                // Unlike bindEmail, every status shows a message here. Status 0 shows the timeout
                // text, 422 shows the body's error field, and 500 or any other status shows the
                // server-error text.
                switch(statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:

                        progressHud.b(JsonUtils.fieldOf(errorString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // A ConnectTimeoutException adds the timeout message even when the switch has
                // already shown one.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d(statusCode+"");
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    progressHud.c(getString(R.string.text_message_info_verify_code_success));
                }
            }
        });
    }


    /**
     * 实现KEYCODE_BACK键的按键方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same transition as the header button; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to MobclickAgent as a pair across these two callbacks.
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

        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // verifyCountDown is assigned only in initViews, so this null check covers the same early
        // destroy as the activityCollector check below.
        if (verifyCountDown != null) {
            verifyCountDown.cancel();
        }

        // The null check covers a destroy that happens before initViews assigned activityCollector.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
