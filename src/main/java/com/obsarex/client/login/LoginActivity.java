package com.obsarex.client.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.event.EventMessages;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ShareAndAuthUtil;
import com.obsarex.util.navigation.ActivityTransitions;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面: phone and password, links to register and forgot-password, and WeChat/QQ sign-in.
 * A successful login stores the token and account, then opens MainActivity.
 */
public class LoginActivity extends BaseActivity {
    private static final String logTag = "LoginActivity";

    @Bind(R.id.et_login_phone)
    EditText phoneEt;
    @Bind(R.id.et_login_password)
    EditText passwordEt;
    @Bind(R.id.btn_login_login)
    Button loginBtn;
    @Bind(R.id.tv_login_register)
    TextView registerTv;
    @Bind(R.id.tv_login_forget_password)
    TextView forgetPasswordTv;
    @Bind(R.id.imgBtn_login_wechat)
    ImageButton wechatImgBtn;
    @Bind(R.id.imgBtn_login_qq)
    ImageButton qqImgBtn;

    private ActivityCollector activityManager;
    private ActivityNavigator activityNavigator;
    private ActivityTransitions activityTransition;
    private SVProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        activityManager = ActivityCollector.getInstance();
        activityManager.addActivity(this);
        activityNavigator = new ActivityNavigator(this);
        activityTransition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        // The last account is filled in again.
        phoneEt.setText(PreferenceUtils.getString(this, ApiConfig.PrefKeys.userAccountKey, ""));
    }

    @OnClick({R.id.btn_login_login, R.id.tv_login_register, R.id.tv_login_forget_password,
            R.id.imgBtn_login_wechat, R.id.imgBtn_login_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_login:
                submitForm(phoneEt.getText().toString().trim(), passwordEt.getText().toString());
                break;
            case R.id.tv_login_register:
                activityNavigator.startActivity(RegisterActivity.class);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_login_forget_password:
                activityNavigator.startActivity(ForgetPasswordActivity.class);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.imgBtn_login_wechat:
                thirdPartyLogin(SHARE_MEDIA.WEIXIN, ApiConfig.wxLoginUrl, ThirdPartyBindPhoneActivity.TYPE_WECHAT);
                break;
            case R.id.imgBtn_login_qq:
                thirdPartyLogin(SHARE_MEDIA.QQ, ApiConfig.qqLoginUrl, ThirdPartyBindPhoneActivity.TYPE_QQ);
                break;
        }
    }

    /**
     * Checks run in order: empty fields, phone format, password format, network; the first failure
     * returns without sending.
     */
    private void submitForm(String phone, String password) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            progressHud.b(getString(R.string.text_message_info_hint_phone_and_password_no_empty));
            return;
        }
        if (!JsonUtils.isPhoneNumber(phone)) {
            progressHud.b(getString(R.string.text_message_info_err_phone));
            return;
        }
        if (!JsonUtils.isValidPassword(password)) {
            progressHud.b(getString(R.string.text_message_info_err_passWord));
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.d(getString(R.string.text_network_info_error));
            return;
        }
        login(phone, password);
    }

    private void login(final String phone, final String password) {
        progressHud.a(getString(R.string.text_login_dialog_login));
        RequestParams params = new RequestParams();
        params.put("account", phone);
        params.put("password", password);

        HttpClientHelper.post(ApiConfig.loginUrl, null, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(logTag).d("onSuccess--->statusCode：" + statusCode);
                progressHud.g();
                if (!JsonUtils.isJson(responseString) || JSON.parseObject(responseString).getString("token") == null) {
                    progressHud.b(getString(R.string.text_message_info_no_data));
                    return;
                }
                PreferenceUtils.putString(LoginActivity.this, ApiConfig.PrefKeys.userAccountKey, phone);
                saveTokenAndEnter(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(logTag).d("onFailure--->statusCode：" + statusCode + "\nresponseString：" + responseString);
                progressHud.g();
                showFailure(statusCode, responseString, throwable);
            }
        });
    }

    /**
     * The server's "error" text is shown for a refused login; a server fault or a timeout gets the
     * app's own message.
     */
    private void showFailure(int statusCode, String responseString, Throwable throwable) {
        if (throwable instanceof ConnectTimeoutException) {
            progressHud.b(getString(R.string.text_network_info_timeOut));
        } else if (statusCode == 500 || !JsonUtils.isJson(responseString)) {
            progressHud.d(getString(R.string.text_network_info_server_error));
        } else {
            progressHud.d(JSON.parseObject(responseString).getString("error"));
        }
    }

    private void saveTokenAndEnter(String responseString) {
        JSONObject result = JSON.parseObject(responseString);
        PreferenceUtils.putString(this, ApiConfig.PrefKeys.userTokenKey, result.getString("token"));
        PreferenceUtils.putLong(this, ApiConfig.PrefKeys.tokenTimeKey, System.currentTimeMillis());
        activityNavigator.startActivity(MainActivity.class);
        finish();
        activityTransition.transitionPullInRightPushOutLeft(this);
    }

    /**
     * Signs in through the platform, then asks the server for the account bound to that platform
     * user; an unbound user goes on to bind a phone.
     */
    private void thirdPartyLogin(SHARE_MEDIA platform, final String loginUrl, final int platformType) {
        ShareAndAuthUtil.getPlatformInfo(this, platform, new ShareAndAuthUtil.AuthCallback() {
            @Override
            public void onComplete(final Map<String, String> info) {
                final String openId = platformType == ThirdPartyBindPhoneActivity.TYPE_WECHAT ? info.get("openid") : info.get("uid");
                RequestParams params = new RequestParams();
                params.put("openId", openId);
                HttpClientHelper.post(loginUrl, null, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        if (JsonUtils.isJson(responseString) && JSON.parseObject(responseString).getString("token") != null) {
                            saveTokenAndEnter(responseString);
                        } else {
                            bindPhone(info, openId, platformType);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        if (statusCode == 404) {
                            bindPhone(info, openId, platformType);
                        } else {
                            showFailure(statusCode, responseString, throwable);
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
                progressHud.d(message);
            }
        });
    }

    private void bindPhone(Map<String, String> info, String openId, int platformType) {
        Bundle bundle = new Bundle();
        bundle.putInt("platformType", platformType);
        bundle.putString(platformType == ThirdPartyBindPhoneActivity.TYPE_WECHAT ? "openId" : "qqOpenId", openId);
        bundle.putString("unionId", info.get("unionid"));
        bundle.putString("province", info.get("province"));
        bundle.putString("city", info.get("city"));
        bundle.putString("sex", info.get("gender"));
        bundle.putString("nickname", info.get("name"));
        bundle.putString("headimgurl", info.get("iconurl"));
        activityNavigator.startActivity(ThirdPartyBindPhoneActivity.class, bundle);
    }

    /**
     * Register and forgot-password post the phone (and the new password, if any) here; with a
     * password the login goes ahead at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessages.LoginEvent event) {
        phoneEt.setText(event.getPhone());
        passwordEt.setText(event.getPassword());
        if (!TextUtils.isEmpty(event.getPassword())) {
            submitForm(event.getPhone(), event.getPassword());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activityManager.finishAll();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        if (activityManager != null) {
            activityManager.removeActivity(this);
        }
    }
}
