/*
 * Lets a user who signed in through WeChat or QQ attach a phone number. The platform profile
 * arrives in the launching intent's extras; the user requests an SMS code, then submits the phone
 * number and the code. Submitting validates the input locally and then checks the code with a GET
 * that carries the stored token. The reply decides the next step: either an existing person record
 * is offered for linking through a confirmation dialog and a PUT, or a new binding is posted with
 * the platform profile. A successful new binding stores the returned token, calls finishAll on the
 * activity collector and opens the main screen. All of these steps share the profile fields that
 * initData fills.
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
import cz.msebera.android.httpclient.HttpEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.SmsCountDownTimer;
import com.obsarex.util.StringUtils;
import com.obsarex.util.ToastUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity adds itself to ActivityCollector in initData and removes itself in onDestroy, so it
 * is among the activities the collector holds while a bind request runs.
 */
public class ThirdPartyBindPhoneActivity extends BaseActivity {

    //第三方登录类型
    public static final int TYPE_WECHAT = 1;
    /**
     * These values are compared with the "platformType" extra. Any other value, including 0 when
     * the extra is absent, stores no platform id, and the bind request then sends only the shared
     * profile fields.
     */
    public static final int TYPE_QQ = 2;

    /**
     * The ViewBinder fills these fields during ButterKnife.bind in onCreate and sets them back to
     * null in onDestroy.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.et_third_party_bind_phone_num)
    EditText phoneET;
    @Bind(R.id.et_third_party_bind_phone_verification)
    EditText verificationCodeET;
    @Bind(R.id.btn_third_party_bind_phone_bind)
    Button bindBtn;
    @Bind(R.id.tv_third_party_bind_phone_get_verify)
    TextView getVerifyTV;

    private static final String TAG = "ThirdPartyBindPhoneActivity";
    /**
     * Created only at the end of initData, so it stays null when the intent has no extras.
     */
    private SmsCountDownTimer countDownTimer;
    private ActivityNavigator navigator;
    private ActivityTransitions transitionHelper;
    private SVProgressHUD progressHud;
    private ActivityCollector activityCollector;

    //token
    private String userToken;

    //共有变量
    private String openId;
    private String unionId;
    private String nickname;
    private String headImgUrl;
    private String sex;
    private String province;
    private String city;

    //第三方平台类型
    private int platformType;

    //QQ登录
    private String qqOpenId;

    /**
     * Setting the content view and binding must come before initData, which writes to the header
     * views and passes getVerifyTV to the countdown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_bind_phone);
        ButterKnife.bind(this);
        ThirdPartyBindPhoneActivity.this.initData();
    }

    /**
     * Back is consumed here and closes the screen the same way as the header back button. Other
     * keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics library sees this screen's
        // resume and pause.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * HttpClientHelper.cancelAllRequests runs after the views are unbound. Callbacks from requests that
     * still complete would find the bound fields null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown. The null check covers initData having returned early for lack
        // of extras.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ButterKnife.unbind(this);

        HttpClientHelper.cancelAllRequests();

        // Undoes the addActivity call made in initData.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    private void initData() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        // A single HUD instance is shared by every validation message and request callback in this
        // screen.
        progressHud = new SVProgressHUD(this);  //加载弹出框

        // The shared header layout is reused here: a left arrow for back, this screen's title, and
        // the action button hidden.
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_third_party_bind_phone_title);
        actionImgBtn.setVisibility(View.GONE);

        //获取token
        userToken = PreferenceUtils.getString(this, "user_token", "");

        // Without extras the method stops here, leaving platformType at 0, every profile field
        // null and countDownTimer unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        // Bundle.getInt returns 0 for a missing key, which falls through to the default case and
        // stores no ids.
        platformType = bundle.getInt("platformType");
        switch (platformType) {
            case TYPE_WECHAT:
                //获取第三方信息
                openId = bundle.getString("openId");
                province = bundle.getString("province");
                city = bundle.getString("city");
                sex = bundle.getString("sex");
                nickname = bundle.getString("nickname");
                headImgUrl = bundle.getString("headimgurl");
                // Only the WeChat path stores openId and unionId, and only the QQ path stores
                // qqOpenId, so each path leaves the other platform's ids null.
                unionId = bundle.getString("unionId");
                break;
            case TYPE_QQ:
                qqOpenId = bundle.getString("qqOpenId");
                province = bundle.getString("province");
                city = bundle.getString("city");
                sex = bundle.getString("sex");
                nickname = bundle.getString("nickname");
                headImgUrl = bundle.getString("headimgurl");
                break;
            default:
                break;
        }

        //获取验证码倒计时(毫秒)
        countDownTimer = new SmsCountDownTimer(60000, 1000, getVerifyTV,
                R.color.text_bind_phone_content_color,
                R.color.text_bind_phone_content_color,
                R.string.text_bind_phone_get_verification);
    }

    /**
     * One handler serves all three ids, and the ViewBinder forwards clicks to it through
     * debouncing listeners.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_third_party_bind_phone_bind, R.id.tv_third_party_bind_phone_get_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_third_party_bind_phone_bind:  //绑定账号
                submitBind();
                break;
            case R.id.tv_third_party_bind_phone_get_verify:  //获取验证码
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    //提交绑定
    private void submitBind() {
        // Checks run in order: network, empty phone, phone format, empty or short code. The first
        // failure shows its message and stops the submit.
        final String phone = phoneET.getText().toString();
        // Both values are read without trimming, so any spaces count toward the length checks and
        // are passed on to isPhoneNumber.
        final String phoneVerifyCode = verificationCodeET.getText().toString();

        //检验数据
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));
            return;
        }

        if (!JsonUtils.isPhoneNumber(phone)) {   //手机号码格式不正确
            progressHud.d(getString(R.string.text_forget_password_err_format_phone));
            return;
        }

        if (TextUtils.isEmpty(phoneVerifyCode)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_verify_code));
            return;
        }

        // Only a minimum length is enforced. For example, "123" is rejected here, while "1234" or
        // any longer code goes on to the server check.
        if (phoneVerifyCode.length() < 4) {
            progressHud.d(getString(R.string.text_forget_password_err_verify_code));
            return;
        }

        //校验验证码
        checkVerifyCode(phone, phoneVerifyCode);
    }

    //校验手机验证码
    private void checkVerifyCode(final String phone, final String phoneVerifyCode) {
        // The HUD call made before the request is paired with progressHud.g, which each callback
        // below calls first.
        progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", phoneVerifyCode);

        //校验验证码
        HttpClientHelper.get(ApiConfig.phoneCodeUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->statusCode：" + statusCode + "\nresponseString：" + responseString);

                progressHud.g();
                // Statuses 500 and 422 get their own text. For 422 the body's "msg" field is
                // shown, and the server-error string is used as the fallback.
                switch (statusCode) {
                    case 500: //Internal Server Error
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422:
                        progressHud.b(JsonUtils.fieldOf(responseString, "msg", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    default:
                        // In the default branch a connect timeout skips the server-error text, so
                        // only the timeout message after the switch is shown.
                        if (throwable instanceof ConnectTimeoutException) break;
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // Any ConnectTimeoutException also shows the timeout text, whichever status branch
                // ran first.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d(statusCode + "");
                Logger.t(TAG).json(responseString);

                progressHud.g(); //取消加载弹出框
                // Only status 200 leads on to handleBindInfo. Any other success status ends here
                // with no message.
                if (statusCode == 200) {
                    // A body that fails either test shows the no-data message and is never parsed.
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        handleBindInfo(responseString, phone, phoneVerifyCode);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });

    }

    //处理绑定信息
    private void handleBindInfo(String responseString, String phone, String phoneVerifyCode) {
        // The body is parsed again for each field. fastjson returns null for any key that is
        // absent.
        String name = JSON.parseObject(responseString).getString("name");
        String sex = JSON.parseObject(responseString).getString("sex");
        String idCard = JSON.parseObject(responseString).getString("voucherNumber");
        final Integer peopleId = JSON.parseObject(responseString).getInteger("id");

        String sexStr;
        String idCardStr;

        // Example: "male" selects the male label, while "female" or any other non-empty value
        // selects the female label. A value that isEmptyValue rejects leaves sexStr as an empty
        // string.
        if (ObjectUtils.isEmptyValue(sex)) {
            sexStr = "";
        } else {
            sexStr = getString("male".equals(sex) ?
                    R.string.text_position_person_male : R.string.text_position_person_female);
        }
        if (ObjectUtils.isEmptyValue(idCard)) {
            idCardStr = "";
        } else {
            // Only the masked form of the ID number reaches the dialog text.
            idCardStr = StringUtils.mask(idCard, "****", 1);
        }

        // With no existing id, a new binding is posted using the profile from the intent. The sex
        // value sent is sexStr, the label built above, not the raw field from the intent.
        if (ObjectUtils.isEmptyValue(peopleId)) {
            bindThirdPartyAccount(userToken, phone, phoneVerifyCode, openId, unionId, nickname, headImgUrl, sexStr, province, city, platformType, qqOpenId);
        } else {
            // Otherwise the user is asked to confirm linking to the person found, shown by name,
            // sex label and masked ID. Cancel only dismisses the dialog, and no request is sent.
            DialogUtils.showDialog(this,
                    getString(R.string.text_tasks_tip),
                    getString(R.string.text_register_person_register_agreement_tip, name, sexStr, idCardStr),
                    getString(R.string.text_register_person_register_relevance),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // peopleId is unboxed into relateAccount's int parameter. This branch
                            // runs only when isEmptyValue accepted the id.
                            relateAccount(peopleId);
                        }
                    },
                    getString(R.string.text_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    //关联账号
    private void relateAccount(int people_id) {
        progressHud.a(getString(R.string.text_dialog_loading));
        // The request body is a JSON object with one key. For example, id 42 becomes {"id":42}.
        Map<String, Integer> paramsMap = new HashMap<>(1);
        paramsMap.put("id", people_id);
        HttpEntity entity = new StringEntity(JSON.toJSONString(paramsMap), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);

        // Unlike the GET in checkVerifyCode, this PUT passes null in the position where the Bearer
        // token went there.
        HttpClientHelper.put(this, ApiConfig.personTypeUrl, null, entity,
                "application/json", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                        progressHud.g();
                        switch (statusCode) {
                            // Status 0 gets the same timeout text as a ConnectTimeoutException.
                            // For 422, this handler reads the body's "content" field rather than
                            // "msg".
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 422:
                                progressHud.b(JsonUtils.fieldOf(responseString, "content", getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            default:
                                // Statuses with no case of their own show a long toast here
                                // instead of a HUD message.
                                ToastUtils.showLongToast(getString(R.string.text_setting_relevance_fail), ThirdPartyBindPhoneActivity.this);
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);
                        progressHud.g();
                        // Linking shows a toast and closes only this screen. A new binding, by
                        // contrast, stores a token and moves on to MainActivity.
                        if (statusCode == 200) {
                            ToastUtils.showShortToast(getString(R.string.text_setting_relevance_success), ThirdPartyBindPhoneActivity.this);
                            finish();
                            transitionHelper.transitionPullInLeftPushOutRight(ThirdPartyBindPhoneActivity.this);
                        }
                    }
                });
    }

    //绑定第三方
    private void bindThirdPartyAccount(String userToken, final String phone, final String phoneVerifyCode,
                                       String openId, String unionId, String nickname, String headImgUrl,
                                       String sex, String province, String city, int platFormType, String qqOpenId) {
        // The HUD call is made before the body is built. The success callback below does not call
        // progressHud.g.
        progressHud.a(getString(R.string.text_dialog_loading));

        // The initial capacity of 7 only sizes the map. WeChat adds two more keys and QQ adds one,
        // and the map grows to hold them.
        Map<String, String> params = new HashMap<>(7);
        params.put("nickname", nickname);
        params.put("headImgUrl", headImgUrl);
        params.put("sex", sex);
        params.put("province", province);
        params.put("city", city);
        params.put("phone", phone);
        params.put("phoneVerifyCode", phoneVerifyCode);

        // platFormType decides which platform ids join the body. Values other than the two type
        // constants add none.
        switch (platFormType) {
            case ThirdPartyBindPhoneActivity.TYPE_WECHAT:
                params.put("openId", openId);
                params.put("unionId", unionId);
                break;
            case ThirdPartyBindPhoneActivity.TYPE_QQ:
                params.put("qqOpenId", qqOpenId);
                break;
            default:
                break;
        }

        // fastjson leaves null map values out by default, so profile extras that were absent are
        // not sent as keys.
        HttpEntity entity = new StringEntity(JSON.toJSONString(params), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);

        HttpClientHelper.post(this, ApiConfig.wxRegisterUrl, null, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                progressHud.g();
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422:
                        // A missing "msg" shows the text "null" instead of passing null; a body
                        // that is not JSON shows the server error.
                        progressHud.b(JsonUtils.fieldOf(responseString, "msg", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    // Status 401 shows the body's "msg", or the text_message_info_token string
                    // when that field cannot be read.
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "msg", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        break;
                }

                // Unlisted statuses show nothing in the switch. Only a ConnectTimeoutException
                // adds a message here.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);

                if (statusCode == 200) {
                    // The "token" field from the reply overwrites the stored user_token before any
                    // navigation happens.
                    PreferenceUtils.putString(ThirdPartyBindPhoneActivity.this, "user_token", JSON.parseObject(responseString).getString("token"));
                    // finishAll is called on the collector this screen joined in initData.
                    // MainActivity is then started, and this screen finishes.
                    activityCollector.finishAll();
                    navigator.startActivity(MainActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * 显示注册协议
     */
    public void showAgreementDialog() {
        // Uses the same tip format as the link dialog in handleBindInfo, filled with three empty
        // strings.
        DialogUtils.showDialog(this,
                getString(R.string.text_tasks_tip),
                getString(R.string.text_register_person_register_agreement_tip, "", "", ""),
                getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    //校验数据，获取验证码
    private void requestVerifyCode() {
        // Runs the same network and phone checks as submitBind, in the same order, but without the
        // code checks.
        final String phone = phoneET.getText().toString();

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));
            return;
        }

        if (!JsonUtils.isPhoneNumber(phone)) {   //手机号码格式不正确
            progressHud.d(getString(R.string.text_forget_password_err_format_phone));
            return;
        }

        //获取短信验证码
        countDownTimer.start();
        // The countdown (60000 ms with 1000 ms ticks, so 60 steps shown on getVerifyTV) starts
        // before the request goes out. The failure handler below ends it early.
        sendVerifyCode(phone);
    }

    //发送短信验证码
    private void sendVerifyCode(String phone) {
        RequestParams params = new RequestParams();
        // Unlike the code check, this GET sends no token.
        params.add("phone", phone);

        HttpClientHelper.get(ApiConfig.phoneVerifyCodeUrl, null, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The countdown is cancelled and onFinish is called directly, so a failed send
                // does not keep the user waiting out the 60 seconds.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                switch (statusCode) {
                    // Every status produces a message here: 0 shows the timeout text, 422 shows
                    // the body's "msg", and all others show the server-error text.
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500: //Internal Server Error
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422:
                        progressHud.b(JsonUtils.fieldOf(responseString, "msg", getResources().getString(R.string.text_network_info_server_error)));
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
                Logger.t(TAG).d(statusCode + "");
                Logger.t(TAG).json(responseString);

                // On 200 the server's own "msg" text is shown, and the countdown keeps running.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        progressHud.c(JSON.parseObject(responseString).getString("msg"));
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });

    }
}
