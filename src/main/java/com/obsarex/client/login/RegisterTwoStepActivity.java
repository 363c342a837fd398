/*
 * Runs the second registration step: it takes the phone and SMS code passed from RegisterActivity,
 * lets the user choose a password, and posts all three to the register endpoint. Clicks on back
 * and register reach onViewClicked. Register goes through submitPassword's checks to
 * registerAccount, and both a 200 response and a 422 failure end in handleRegisterResponse. On
 * success it posts a LoginEvent with the phone and password on the default EventBus and calls
 * finishPendingActivities on the collector.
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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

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
import com.obsarex.event.EventMessages;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.ToastUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

/**
 * ---***-注册界面-第二步 - ***---
 */
public class RegisterTwoStepActivity extends BaseActivity {

    //TODO----------定义全局变量-----------

    private static final String LOG_TAG = "RegisterTwoStepActivity";

    /**
     * Filled by RegisterTwoStepActivity$$ViewBinder in ButterKnife.bind and nulled again by unbind
     * in onDestroy.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTV;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.et_register_step_account)
    EditText accountET;

    @Bind(R.id.et_register_step_password)
    EditText passwordET;

    @Bind(R.id.btn_register_step_register)
    Button registerBtn;

    //---------封装提示框工具类---------------
    private SVProgressHUD progressHud;

    private ActivityTransitions activityTransition;

    /**
     * phone and verifyCode come only from the starting intent's extras, and password from the
     * latest submit. handleRegisterResponse reads phone and password from these fields for the
     * LoginEvent.
     */
    private String phone, password, verifyCode;

    private ActivityCollector activityCollector;

    //TODO----------以下生命周期回调----------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_register_two_step);
        // The layout must be set before binding so the views can be found; initViews then relies
        // on the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    //TODO----------此处开始执行自定义方法 - 初始化自身方法----------

    /**
     * 初始化所有控件
     */
    private void initViews() {
        activityTransition = new ActivityTransitions();
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityCollector.addActivityToFinish(this);

        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_register_setting_password_header);
        actionImgBtn.setVisibility(View.GONE);
        // With no extras, initViews returns early and leaves phone and verifyCode null;
        // submitPassword then stops at its empty check.
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isEmptyValue(bundle)) return;
        phone = bundle.getString("phone");
        verifyCode = bundle.getString("code");
        // The account field only displays the phone; submitPassword uses the phone from the
        // extras, not any text edited in accountET.
        accountET.setText(phone);
    }

    /**
     * Invoked through the debounced listeners that the generated binder sets on these two ids.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_register_step_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder: //相当于返回键
                finish();
                activityTransition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_register_step_register:
                if (NetworkUtils2.isNetworkAvailable(this)){ //判断网络链接错误
                    submitPassword();
                }else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
        }
    }

    /**
     * 提交密码信息
     */
    private void submitPassword() {
        password = passwordET.getText().toString();
        // Rejects a missing phone (for example, no extras) or an empty password before the format
        // check in JsonUtils.isValidPassword.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            progressHud.b(getString(R.string.text_message_info_hint_phone_and_password_no_empty));
            return;
        }
        if (!JsonUtils.isValidPassword(password)) {
            progressHud.b(getString(R.string.text_message_info_err_passWord));
            return;
        }
        registerAccount(phone, password, verifyCode);
    }

    /**
     * 注册账号
     *
     * @param phone    手机号
     * @param password 密码
     * @param code     短信验证码
     */
    private void registerAccount(String phone, String password, String code) {
        progressHud.a(getString(R.string.text_register_dialog_register));
        RequestParams params = new RequestParams();
        // account and phone both carry the same phone number.
        params.put("account", phone);
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        // Posts the four parameters with the header Need_Special_Error_Message set to "true".
        HttpClientHelper.postWithHeader(ApiConfig.registerUrl, "Need_Special_Error_Message", "true", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d("onFailure--->statusCode：" + statusCode + "\nresponseString：" + responseString);
                String errInfo;
                switch (statusCode) {
                    // A 422 goes through handleRegisterResponse, which shows the body's "error"
                    // message. 500 and every other status but a timeout show the server error.
                    case 422:
                        handleRegisterResponse(statusCode, responseString);
                        break;
                    case 500:
                        errInfo = getResources().getString(R.string.text_network_info_server_error);
                        progressHud.d(errInfo);
                        break;
                    default:
                        if (throwable instanceof ConnectTimeoutException) break;
                        errInfo = getResources().getString(R.string.text_network_info_server_error);
                        progressHud.d(errInfo);
                        break;
                }
                // After the switch, a connect timeout shows the timeout text; for any status other
                // than 422 or 500, that is the only message shown.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d(statusCode + "");
                Logger.t(LOG_TAG).json(responseString);
                progressHud.g();
                // A success callback with a status other than 200 returns with no message.
                if (statusCode != 200){
                    return;}
                if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) { //判断返回结果是否是Json格式
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    return;
                }
                handleRegisterResponse(statusCode, responseString);
            }
        });
    }

    /**
     * 解析注册返回的数据
     * @param statusCode      状态码
     * @param responseString  返回的数据
     */
    private void handleRegisterResponse(int statusCode, String responseString) {
        // statusCode picks the branch: 200 arrives from onSuccess and 422 from onFailure.
        JSONObject jsonObject = JSON.parseObject(responseString);
        if (statusCode == 200){ //注册成功
            ToastUtils.showShortToast(getResources().getString(R.string.text_register_dialog_success), this);
            EventMessages.LoginEvent event = new EventMessages.LoginEvent();
            event.setPhone(phone);
            event.setPassword(password);
            // Any subscriber to LoginEvent on the default bus receives the phone from the extras
            // and the password just submitted.
            EventBus.getDefault().post(event);
            // No finish() is called here; closing is left to finishPendingActivities on the
            // collector, which both registration screens joined through addActivityToFinish.
            activityCollector.finishPendingActivities();
            activityTransition.transitionPullInLeftPushOutRight(this);
        }else {
            String errMessage = jsonObject.getString("error");
            progressHud.d(errMessage);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the reverse transition. Other keys go to the default handling in
        // super.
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
        // Paired with MobclickAgent.onPause so Umeng analytics can time this screen.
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
        ButterKnife.unbind(this);
        // There is no countdown on this screen; it leaves both collector lists it joined in
        // initViews, with the null check covering the case where initViews never ran.
        HttpClientHelper.cancelAllRequests();
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
            activityCollector.removeActivityToFinish(this);
        }
    }

}
