/*
 * Runs the first registration step: the user enters a phone number, asks for an SMS code, then
 * submits the number and code for the server to check. Taps on the four bound widgets all reach
 * onClick, which branches to going back, submitRegister, validatePhoneAndSendCode or opening the
 * terms page. submitRegister validates input and calls checkVerifyCode, whose success response
 * goes to onVerifyCodeResponse. An unregistered number moves on to RegisterTwoStepActivity with
 * the phone and code, while an existing person is offered a dialog that leads to bindAccountById.
 * onDestroy cancels pending requests and the countdown.
 */
package com.obsarex.client.login;

import android.content.DialogInterface;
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
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.setting.TermsOfServiceActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.SmsCountDownTimer;
import com.obsarex.util.StringUtils;
import com.obsarex.util.ToastUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;
import java.util.Map;

/**
 *---***-注册界面-***---
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    //TODO----------定义全局变量-----------

    private static final String LOG_TAG = "RegisterActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTv;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.et_register_account)
    EditText accountEt;

    @Bind(R.id.et_register_verification)
    EditText verificationEt;

    @Bind(R.id.tv_register_get_verify)
    TextView getVerficationTv;

    @Bind(R.id.btn_register_register)
    Button registerBtn;

    @Bind(R.id.tv_register_agreement)
    TextView agreementTV;

    //------- 封装提示框工具类 -------
    private SVProgressHUD progressHud;

    /**
     * Plays the slide animation after finish or startActivity: every backward path here uses
     * pull-in-left/push-out-right, and every forward path the reverse.
     */
    private ActivityTransitions activityTransition;

    /**
     * 验证码的计数器
     */
    private SmsCountDownTimer countDownTimer;

    /**
     * Hold the values read by the latest submitRegister; the request callbacks in checkVerifyCode
     * use that method's own phone and code parameters, not these fields.
     */
    private String phone, verifyCode;

    /**
     * Shared singleton collector; this activity joins both of its lists in initViews and leaves
     * both in onDestroy.
     */
    private ActivityCollector activityCollector;

    /**
     * Starts the follow-up screens, passing a Bundle of extras.
     */
    private ActivityNavigator pageNavigator;

    //TODO----------以下生命周期回调----------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_register);
        // setContentView must come first so the views exist when ButterKnife looks them up;
        // initViews then uses the bound fields, and bindListeners runs last on fully set-up views.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    //TODO----------此处开始执行自定义方法 - 初始化自身方法----------

    /**
     初始化所有控件
     */
    private void initViews() {
        activityTransition = new ActivityTransitions();
        // Registers this activity in both the general list and the to-finish list; onDestroy
        // undoes both.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityCollector.addActivityToFinish(this);
        pageNavigator = new ActivityNavigator(this);
        // ----------------
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_register_header);
        actionImgBtn.setVisibility(View.GONE);
        // 60*1000 = 60 000 ms in 1 000 ms steps, and the timer is handed getVerficationTv, the
        // same view the user taps to request a code.
        int millisInFuture = 60*1000;
        int countDownInterval = 1000;
        countDownTimer = new SmsCountDownTimer(millisInFuture, countDownInterval, getVerficationTv,
                R.color.text_register_content_hint_color, R.color.text_register_content_hint_color,
                R.string.text_register_autoSMSCode);
    }



    /**
     * 初始化事件监听
     */
    private void bindListeners() {
        // All four views route to this activity's onClick, which tells them apart by id; the
        // hidden action button gets no listener.
        backImgBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        getVerficationTv.setOnClickListener(this);
        agreementTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBtn_header_reorder:
                // Same exit as the hardware back key in onKeyDown.
                finish();
                activityTransition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_register_register:
                // Only the register path checks the network here; the code request does its own
                // check inside validatePhoneAndSendCode.
                if (NetworkUtils2.isNetworkAvailable(this)){ //判断网络链接错误
                    submitRegister();
                }else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.tv_register_get_verify:
                validatePhoneAndSendCode();
                break;
            case R.id.tv_register_agreement:
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                pageNavigator.startActivity(TermsOfServiceActivity.class, bundle);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
        }
    }

    /**
     * 提交注册信息
     */
    private void submitRegister() {
        // Both fields are stored before validation, so they hold the entered text even when a
        // check below fails.
        phone = accountEt.getText().toString();
        verifyCode = verificationEt.getText().toString();

        // Checks run in order and stop at the first failure: phone format, then empty code, then a
        // code shorter than 6 characters. For example, "12345" passes the empty test but fails the
        // length test. Longer codes are accepted here and left to the server.
        if (!JsonUtils.isPhoneNumber(phone)) {
            progressHud.b(getString(R.string.text_message_info_err_phone));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            progressHud.b(getString(R.string.text_forget_password_no_empty_verify_code));
            return;
        }
        if (verifyCode.length() < 6) {
            progressHud.b(getString(R.string.text_forget_password_err_verify_code));
            return;
        }
        checkVerifyCode(phone, verifyCode);
    }

    /**
     * 验证 验证码是否正确
     * @param phone 手机号码
     * @param code  短信验证码
     */
    private void checkVerifyCode(String phone, String code) {
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        // Sends phone and code as request parameters of a GET. The callbacks run later, after this
        // method has returned.
        HttpClientHelper.get(ApiConfig.phoneCodeUrl, null, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d("onFailure--->statusCode：" + statusCode + "\nresponseString：" + responseString);
                progressHud.g();
                String errInfo = getResources().getString(R.string.text_network_info_server_error);
                // A 422 shows the body's msg field, falling back to the generic server error text.
                // Any other status shows the server error unless the cause is a
                // ConnectTimeoutException, which breaks out early and reaches the timeout message
                // below. For example, status 0 with a connect timeout shows only the timeout text.
                switch (statusCode) {
                    case 422:
                        progressHud.b(JsonUtils.fieldOf(responseString, "msg", errInfo));
                        break;
                    default:
                        if (throwable instanceof ConnectTimeoutException) break;
                        progressHud.d(errInfo);
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d(statusCode + "");
                Logger.t(LOG_TAG).json(responseString);
                progressHud.g();
                // Only status 200 is handled. The body must be non-empty JSON before
                // onVerifyCodeResponse parses it.
                if (statusCode == 200) {
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        return;
                    }
                    onVerifyCodeResponse(responseString, phone, code);
                }
            }
        });
    }

    /**
     * 请求到 未注册的数据
     * @param responseString (返回的json字符串)
     * @param phone   手机号码
     * @param code    验证码
     */
    private void onVerifyCodeResponse(String responseString, String phone, String code) {
        // Reads name, sex, voucherNumber and id from the body. fastjson's getters return null for
        // absent keys, and a missing id is what marks the number as unregistered below.
        String personName = JSON.parseObject(responseString).getString("name");
        String personGender = JSON.parseObject(responseString).getString("sex");
        String personCard = JSON.parseObject(responseString).getString("voucherNumber");
        // final so the dialog listener can read it; it is unboxed to int for bindAccountById only
        // in the registered branch, where the empty check has already ruled out null.
        final Integer personId = JSON.parseObject(responseString).getInteger("id");
        // Gender text is empty when sex is missing, the male string only for exactly "male", and
        // the female string for any other value.
        String gender = ObjectUtils.isEmptyValue(personGender)
                ?"":("male".equals(personGender)?getString(R.string.text_position_person_male)
                : getString(R.string.text_position_person_female)); //性别
        // Empty when there is no voucher number; otherwise it is passed through StringUtils.mask
        // with "****" and 1 before going into the dialog text.
        String card = ObjectUtils.isEmptyValue(personCard)?"":StringUtils.mask(personCard,"****",1); //身份证号
        final Bundle bundle = new Bundle();

        //未注册
        if (ObjectUtils.isEmptyValue(personId)) {
            // Unregistered: the second step needs both phone and code, because it sends the code
            // again with the registration request.
            bundle.putString("phone", phone);
            bundle.putString("code", code);
            pageNavigator.startActivity(RegisterTwoStepActivity.class, bundle);
            activityTransition.transitionPullInRightPushOutLeft(this);
        } else { //已经注册
            // Registered: the dialog text fills name, gender and masked card into the agreement
            // tip. The confirm button links the account through bindAccountById with the person's
            // id, and cancel only dismisses the dialog.
            DialogUtils.showDialog(RegisterActivity.this, getString(R.string.text_tasks_tip),
                    getString(R.string.text_register_person_register_agreement_tip, personName, gender, card),
                    getString(R.string.text_register_person_register_relevance),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bindAccountById(personId);
                        }
                    },
                    getString(R.string.text_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * 通过Person的ID，关联现有的账号
     *
     * @param id 当事人的编号
     */
    private void bindAccountById(int id) {
        progressHud.a(getString(R.string.text_dialog_loading));

        // The body is the JSON object {"id": id}; for example, id 42 gives {"id":42}. It is sent
        // as application/json in a PUT.
        Map<String, Integer> params = new HashMap<>(1);
        params.put("id", id);
        StringEntity stringEntity = new StringEntity(JSON.toJSONString(params), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        HttpClientHelper.put(this, ApiConfig.personTypeUrl, (String) null, stringEntity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                progressHud.g();
                String errInfo;
                // Status 0 (no response) shows the timeout text, and 422 shows the body's content
                // field with the server error as fallback. 500 shows the server error, and any
                // other status a short toast saying linking failed. A ConnectTimeoutException also
                // shows the timeout text after the switch.
                switch (statusCode) {
                    case 0:
                        errInfo = getResources().getString(R.string.text_network_info_timeOut);
                        progressHud.b(errInfo);
                        break;
                    case 422:
                        errInfo = JsonUtils.fieldOf(responseString, "content", getResources().getString(R.string.text_network_info_server_error));
                        progressHud.b(errInfo);
                        break;
                    case 500:
                        errInfo = getResources().getString(R.string.text_network_info_server_error);
                        progressHud.d(errInfo);
                        break;
                    default:
                        errInfo = getString(R.string.text_setting_relevance_fail);
                        ToastUtils.showShortToast(errInfo, RegisterActivity.this);
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(LOG_TAG).json(responseString);
                progressHud.g();
                // On 200 a toast confirms the link and this screen closes with the back
                // transition; other success statuses are only logged.
                if (statusCode == 200) {
                    String successInfo = getString(R.string.text_setting_relevance_success);
                    ToastUtils.showShortToast(successInfo, RegisterActivity.this);
                    finish();
                    activityTransition.transitionPullInLeftPushOutRight(RegisterActivity.this);
                }
            }
        });
    }

    /**
     * 请求短信验证码协议
     */
    private void validatePhoneAndSendCode() {
        // Checks run in order: network, empty phone, then phone format. The first failure shows
        // its message and no request is sent.
        String accountPhone = accountEt.getText().toString();
        if (!NetworkUtils2.isNetworkAvailable(this)){
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(accountPhone)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));
            return;
        }
        if (!JsonUtils.isPhoneNumber(accountPhone)){
            progressHud.d(getString(R.string.text_forget_password_err_format_phone));
            return;
        }
        sendVerifyCode(accountPhone);
    }

    /**
     * 通过手机获取 短信验证码
     * @param phone 用户手机号码
     */
    private void sendVerifyCode(String phone) {
        RequestParams params = new RequestParams();
        params.add("phone", phone);
        // Requests the SMS code for this phone as a GET parameter.
        HttpClientHelper.get(ApiConfig.phoneVerifyCodeUrl, null, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d("statusCode：%s", statusCode);
                Logger.t(LOG_TAG).json(responseString);
                // Status 0 shows the timeout text, and 422 shows the body's error field with the
                // server error as fallback. Every other status shows the server error; a
                // ConnectTimeoutException adds the timeout text after the switch.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        progressHud.b(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d(statusCode + "");
                Logger.t(LOG_TAG).json(responseString);
                // The countdown starts only after a 200 with a non-empty JSON body, so a failed
                // request never starts it. The body's msg text is then passed to progressHud.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) { //请求返回数据
                        countDownTimer.start();
                        String info = JSON.parseObject(responseString).getString("msg");
                        progressHud.c(info);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the reverse transition. Every other key reaches the default handling
        // in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //按下的如果是BACK
            finish();
            activityTransition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng analytics can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //TODO ---以下生命周期回调--
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // countDownTimer and activityCollector are only set in initViews, hence the null checks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(activityCollector != null){
            activityCollector.removeActivity(this);
            activityCollector.removeActivityToFinish(this);
        }
    }

}
