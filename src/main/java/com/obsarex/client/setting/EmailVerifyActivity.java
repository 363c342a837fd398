/*
 * Lets the user confirm an email address for a resume: they request a code by email, then send the
 * address with that code back to the server. initViews reads the resume id and prefilled address
 * from the launching intent and the bearer token from preferences, and builds a 60-second
 * countdown on the get-code text. The get-code tap runs requestVerifyCode, which validates input,
 * starts the countdown and calls sendVerifyEmail; the submit tap runs submit, which validates
 * input and calls verifyEmail. A successful verification posts a sticky refresh event and closes
 * the screen with a slide transition; failures are reported on the progress HUD.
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
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.SmsCountDownTimer;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

public class EmailVerifyActivity extends BaseActivity {

    @Bind(R.id.et_email_verify_email_verify)
    EditText emailVerifyEt;
    @Bind(R.id.tv_email_verify_get)
    TextView getVerifyTv;
    @Bind(R.id.et_email_verify_email)
    EditText emailEt;
    @Bind(R.id.iv_email_verify_img)
    ImageView verifyImgIv;
    @Bind(R.id.et_email_verify_number)
    EditText verifyNumberEt;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button submitBtn;
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    /**
     * Resume id read from the extra "mPersonResumeId" and sent back under the same key; stays 0
     * when the intent carries no extras.
     */
    private int personResumeId;

    private SVProgressHUD progressHud;
    /**
     * Bearer token from the "user_token" preference, "" when unset; stays null when initViews
     * returns early for missing extras, which still fails every TextUtils.isEmpty check.
     */
    private String token;
    /**
     * Created only when extras are present, so it can be null; requestVerifyCode reaches it only
     * after the token check passes, and that also needs the extras.
     */
    private SmsCountDownTimer countDownTimer;
    private ActivityCollector activityCollector;
    private ActivityTransitions activityTransitions;

    /**
     * Minimum length of the typed code, with no upper bound: "123" is rejected, "12345" passes.
     */
    private static final int CODE_LENGTH = 4;
    private static final String TAG = EmailVerifyActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_email_verify);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {

        // Registers this screen with the shared collector; onDestroy removes it again.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        activityTransitions = new ActivityTransitions();

        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);

        titleTv.setText(R.string.text_email_verification_header);
        submitBtn.setText(R.string.text_email_verification_button_submit);

        // Everything after the empty-extras return depends on the intent: without extras the email
        // field stays blank, personResumeId stays 0, and token and countDownTimer stay null.
        Bundle bundle = getIntent().getExtras();

        if (ObjectUtils.isEmptyValue(bundle))
            return;

        personResumeId = bundle.getInt("mPersonResumeId");
        emailEt.setText(bundle.getString("email"));

        token = PreferenceUtils.getString(this, "user_token", "");

        // 60000 ms total with 1000 ms ticks gives sixty one-second steps on getVerifyTv; the two
        // colors and the string resource are passed through to SmsCountDownTimer.
        countDownTimer = new SmsCountDownTimer(60000L, 1000L, getVerifyTv,
                R.color.text_phone_verification_blue_color, R.color.text_bind_phone_content_color,
                R.string.text_bind_phone_get_verification);

    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.tv_email_verify_get
            , R.id.iv_email_verify_img, R.id.btn_right_button_action})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imgBtn_right_button_reorder://返回

                finish();
                // Same close sequence as the Back key in onKeyDown and a successful verification.
                activityTransitions.transitionPullInLeftPushOutRight(this);

                break;
            case R.id.tv_email_verify_get://获取验证码

                requestVerifyCode();

                break;
            // The image view is routed here but has no action.
            case R.id.iv_email_verify_img://显示图片
                break;
            case R.id.btn_right_button_action://提交按钮

                submit();

                break;
            default:
                break;

        }

    }

    /**
     * Checks run in a fixed order: network, token, empty email, email format. The first failure
     * shows its message and returns, so no countdown starts and no request is sent.
     */
    private void requestVerifyCode() {

        String email = emailEt.getText().toString();

        if (!NetworkUtils2.isNetworkAvailable(this)) {

            progressHud.b(getString(R.string.text_network_info_error));

            return;

        }

        if (TextUtils.isEmpty(token)) {

            progressHud.b(getString(R.string.text_message_info_token));

            return;

        }

        // An empty address and a malformed one show the same format message.
        if (TextUtils.isEmpty(email)) {

            progressHud.d(getString(R.string.text_feedback_hint_email_format_error));

            return;

        }

        if (!JsonUtils.isEmail(email)) {

            progressHud.d(getString(R.string.text_feedback_hint_email_format_error));

            return;

        }

        //倒计时
        countDownTimer.start();

        // The countdown is already running when the request leaves; a failed send stops it.
        sendVerifyEmail(email);

    }

    /**
     * Sends the address as a GET parameter with a Bearer header; the response body is only logged,
     * and HTTP 200 adds a success message.
     */
    private void sendVerifyEmail(String email) {

        RequestParams params = new RequestParams();

        params.add("email", email);

        HttpClientHelper.get(ApiConfig.emailBindingCodeUrl,
                "Bearer " + token, params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int code, Header[] headers, String response, Throwable throwable) {

                        // cancel stops the running countdown, and the direct onFinish call runs
                        // the timer's finish step now instead of when the 60 seconds end.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        Logger.t(TAG).d((Object) ("" + code));
                        Logger.t(TAG).json(response);

                        // Code 0 means no HTTP status arrived and shows the timeout message; 422,
                        // 500 and any other code all show the same server-error message.
                        switch (code) {

                            case 0:

                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));

                                break;
                            case 422:

                                progressHud.b(getResources().getString(R.string.text_network_info_server_error));

                                break;
                            case 500:

                                progressHud.b(getResources().getString(R.string.text_network_info_server_error));

                                break;
                            default:

                                progressHud.b(getResources().getString(R.string.text_network_info_server_error));

                                break;

                        }

                        // This check runs after the switch, so for a ConnectTimeoutException throwable its message comes
                        // after the one chosen by the code.
                        if (throwable instanceof ConnectTimeoutException) {

                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));

                        }

                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String response) {

                        Logger.t(TAG).d((Object) ("" + code));
                        Logger.t(TAG).json(response);

                        // Other success codes, such as 204, are only logged.
                        if (code == 200) {

                            //显示验证码成功
                            progressHud.b(getString(R.string.text_message_info_verify_code_success));

                        }

                    }

                });

    }

    /**
     * Same network, token and email checks as requestVerifyCode, plus a non-empty code of at least
     * CODE_LENGTH characters.
     */
    private void submit() {

        String email = emailEt.getText().toString();
        String emailVerify = emailVerifyEt.getText().toString();

        if (!NetworkUtils2.isNetworkAvailable(this)) {

            progressHud.b(getString(R.string.text_network_info_error));

            return;

        }

        if (TextUtils.isEmpty(token)) {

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

        // An empty code and a too-short one show different messages.
        if (TextUtils.isEmpty(emailVerify)) {

            progressHud.d(getString(R.string.text_forget_password_no_empty_verify_code));

            return;

        }

        if (emailVerify.length() < CODE_LENGTH) {

            progressHud.d(getString(R.string.text_forget_password_err_verify_code));

            return;

        }

        // The values read once above are passed in, so the request carries exactly what passed the
        // checks.
        verifyEmail(token, personResumeId, email, emailVerify);

    }

    private void verifyEmail(String token, int personResumeId, String email, String verifyCode) {

        // The loading HUD is shown before the request is built and sent.
        progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();

        params.put("email", email);
        // With no extras this sends 0, since personResumeId was never set.
        params.put("mPersonResumeId", personResumeId);
        params.put("code", verifyCode);

        HttpClientHelper.get(ApiConfig.emailBindingUrl,
                "Bearer " + token, params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int code, Header[] headers, String response, Throwable throwable) {

                        Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n" + response));

                        switch (code) {

                            case 0:

                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));

                                break;
                            case 401:

                                // The token message is given to JsonUtils.fieldOf as the default
                                // when the "error" field can't be used.
                                progressHud.d(JsonUtils.fieldOf(response, "error", getResources().getString(R.string.text_message_info_token)));

                                break;
                            case 422:

                                // Shows the first element of the "email" array, or the code error
                                // when that entry is absent.
                                JSONObject jsonObject = JsonUtils.isJson(response) ? JSONObject.parseObject(response) : null;

                                // For {"email":["taken"]} the HUD shows "taken"; a non-JSON body
                                // or one without "email" falls back to the code-error message.
                                progressHud.d(jsonObject != null && jsonObject.getJSONArray("email") != null
                                        ? String.valueOf(jsonObject.getJSONArray("email").getString(0))
                                        : getString(R.string.text_forget_password_err_verify_code));

                                break;
                            case 500://服务器错误

                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));

                                break;
                            default:

                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));

                                break;

                        }

                        if (throwable instanceof ConnectTimeoutException) {

                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));

                        }

                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String response) {

                        Logger.t(TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(TAG).json(response);

                        switch (code) {

                            case 200://邮箱验证成功

                                // Type 13 and refresh=true are set before posting; because the
                                // post is sticky, a subscriber that registers after this screen
                                // closes still receives the latest event of this class.
                                RefreshEvent event = new RefreshEvent();

                                event.setType(13);
                                event.setRefresh(true);

                                //发送一个消息
                                EventBus.getDefault().postSticky(event);
                                //关闭当前页面
                                finish();
                                activityTransitions.transitionPullInLeftPushOutRight(EmailVerifyActivity.this);

                                break;
                            default:

                                // A success status other than 200 is treated as a server error
                                // here, unlike sendVerifyEmail, which only logs it.
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));

                                break;

                        }

                    }

                });

    }

    /**
     * Only Back is handled here and returns true; other keys reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                // Same close sequence as the header back button.
                finish();
                activityTransitions.transitionPullInLeftPushOutRight(EmailVerifyActivity.this);

                return true;
            default:
                break;

        }

        return super.onKeyDown(keyCode, keyEvent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent records each span the screen is in the
        // foreground.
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
        // Unbinding nulls the eight view fields; none of the steps after it use them.
        ButterKnife.unbind(this);

        // Asks the helper to cancel outstanding requests, whose handlers refer to this screen's
        // HUD and timer.
        HttpClientHelper.cancelAllRequests();
        // Null when initViews returned early for missing extras.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (activityCollector != null) {

            activityCollector.removeActivity(this);

        }

    }

}
