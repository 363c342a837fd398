/*
 * Shows which sign-in methods (phone, email, WeChat, QQ, password) are attached to the signed-in
 * account, and opens the screens that bind or change them. onCreate binds the views and registers
 * with EventBus, then initData reads the stored token and calls loadAccountInfo. loadAccountInfo
 * fetches the profile over HTTP, LoadUserInfoTask parses the JSON off the UI thread, and
 * showUserInfo updates the buttons and labels. WeChat and QQ binding run as a chain: platform
 * authorization, then a platform user-info fetch, then a POST of the ids, then handleBindResult,
 * which reloads the profile on success. userToken and phoneState are shared between the load path
 * and the click handling.
 */
package com.obsarex.client.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ShareAndAuthUtil;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.UserInfoEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号安全
 */
public class AccountSecurityActivity extends BaseActivity {

    /**
     * Tag for the log output and the message of the RuntimeException that parseUserInfo rethrows.
     */
    private static final String TAG = AccountSecurityActivity.class.getSimpleName();
    /**
     * The two values phoneState can take. initData sets UNBOUND, and only a loaded profile with a
     * non-empty phone sets BOUND.
     */
    private static final int PHONE_STATE_UNBOUND = 1; // 手机未绑定
    private static final int PHONE_STATE_BOUND = 2; // 手机已绑定

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.btn_account_security_phone)
    Button phoneBtn;
    @Bind(R.id.btn_account_security_email)
    Button emailBtn;
    @Bind(R.id.btn_account_security_weChat)
    Button weChatBtn;
    @Bind(R.id.btn_account_security_qq)
    Button qqBtn;
    @Bind(R.id.tv_account_security_setting_password)
    TextView settingPasswordTv;
    @Bind(R.id.tv_account_security_modify_password)
    TextView modifyPasswordTv;
    @Bind(R.id.tv_account_security_phone)
    TextView phoneTv;
    @Bind(R.id.tv_account_security_email)
    TextView emailTv;
    @Bind(R.id.tv_account_security_weChat)
    TextView weChatTv;
    @Bind(R.id.tv_account_security_qq)
    TextView qqTv;
    @Bind(R.id.tv_account_security_confidention)
    TextView confidentionTV;

    /**
     * Created in initData. Every status and error message in this class goes through this object.
     */
    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityCollector activityCollector;
    private ActivityTransitions transition;
    /**
     * Kept so that onDestroy can cancel a parse that is still running.
     */
    private LoadUserInfoTask userInfoTask;
    // 授权平台回调监听
    private final UMAuthListener shareAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // A successful authorization goes straight on to fetch the platform's user info. The map
        // from authorization is not used here; the ids sent to the server come from the second
        // callback.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ShareAndAuthUtil.ShareAuthHelper.fetchPlatformInfo(AccountSecurityActivity.this, share_media, userInfoAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // The platform's enum name is put in front of the localized text, for example "QQ"
            // followed by the auth-failed message.
            progressHud.b(share_media.name() + getString(R.string.text_message_info_auth_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            progressHud.b(share_media.name() + getString(R.string.text_message_info_auth_cancel));
        }
    };
    // 获取用户信息回调监听
    private final UMAuthListener userInfoAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Reached only after shareAuthListener finishes. It chooses the bind request by platform
        // and does nothing for any other platform.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Logs the whole platform user-info map at debug level.
            Logger.t(TAG).d((Object) ("userInfo：" + map.toString()));
            if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                bindWeChat(map);
            } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                bindQq(map);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            progressHud.b(share_media.name() + getString(R.string.text_message_info_get_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            progressHud.b(share_media.name() + getString(R.string.text_message_info_get_cancel));
        }
    };
    /**
     * Read once in initData. The empty-string default stops loadAccountInfo before any request
     * goes out. The same value is sent in the Bearer header of the bind posts.
     */
    private String userToken;
    /**
     * Decides whether the phone button opens the bind screen or the change screen.
     */
    private int phoneState;

    /**
     * setContentView must come before ButterKnife.bind so the views exist, and binding must come
     * before initData because initData sets images and text on the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * Sets up the helpers before the first load. progressHud must exist before loadAccountInfo,
     * since every branch there uses it.
     */
    private void initData() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_setting_account_security);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // If no token is stored, this yields an empty string, which loadAccountInfo rejects.
        userToken = PreferenceUtils.getString(this, "user_token", "");
        phoneState = PHONE_STATE_UNBOUND;
        loadAccountInfo();
    }

    /**
     * The request is only made when the network is available and the token is non-empty. Otherwise
     * a message goes to progressHud and the screen keeps its layout defaults.
     */
    private void loadAccountInfo() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
        } else if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
        } else {
            requestUserInfo(userToken);
        }
    }

    /**
     * Sends a GET with no parameters and the token as a Bearer header. On success the parsing goes
     * to parseUserInfo.
     */
    private void requestUserInfo(String userToken) {
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        HttpClientHelper.get(ApiConfig.personSelfUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                // Only status 200 is handled. Any other success code leaves the screen as it was.
                switch (statusCode) {
                    case 200:
                        // The body must pass both checks. A body that is not JSON, or is empty,
                        // gives the no-data message instead.
                        if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                            parseUserInfo(responseString);
                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // A 401 shows the "error" field of the response body, and falls back to the token
                // message when that field cannot be read.
                switch (statusCode) {
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 0:
                        // code = 0：错误返回码，客户端抛出的异常，比如超时、UnknownHost
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // A connect timeout also sends the timeout text, whatever the status code was.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * Hands the raw JSON to LoadUserInfoTask and keeps the task in userInfoTask so onDestroy can
     * cancel it.
     */
    private void parseUserInfo(String userInfo) {
        try {
            userInfoTask = new LoadUserInfoTask();
            userInfoTask.execute(userInfo);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * The ids listed here match the eight views that the view binder wires to this method.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_account_security_phone, R.id.btn_account_security_email,
            R.id.btn_account_security_weChat, R.id.btn_account_security_qq,
            R.id.tv_account_security_setting_password, R.id.tv_account_security_modify_password,
            R.id.tv_account_security_confidention})
    public void onClick(View view) {
        // Each forward navigation is followed by the pull-in-right transition. The back button
        // pairs finish with the opposite transition, as onKeyDown does.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_account_security_phone:
                // Unbound opens the bind screen. Bound opens the change screen and passes the
                // current number. The transition runs in both cases.
                if (phoneState == PHONE_STATE_UNBOUND) {
                    navigator.startActivity(BindPhoneActivity.class);
                } else if (phoneState == PHONE_STATE_BOUND) {
                    // The number is taken from the label text that showUserInfo set, not from a
                    // stored copy.
                    String phone = phoneTv.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    navigator.startActivity(ChangePhoneActivity.class, bundle);
                }
                transition.transitionPullInRightPushOutLeft(this);
                break;

            case R.id.btn_account_security_email:
                navigator.startActivity(BindEmailActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;

            // WeChat and QQ do not navigate. They start the authorization chain, whose result
            // arrives in shareAuthListener.
            case R.id.btn_account_security_weChat:
                authorizeWeChat();
                break;

            case R.id.btn_account_security_qq:
                authorizeQq();
                break;

            case R.id.tv_account_security_setting_password:
                navigator.startActivity(SettingPasswordActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;

            case R.id.tv_account_security_modify_password:
                navigator.startActivity(ModifyPasswordActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;

            case R.id.tv_account_security_confidention:
                Bundle bundle = new Bundle();
                // The "type" extra tells TermsOfServiceActivity to show its confidential-agreement
                // text.
                bundle.putInt("type", TermsOfServiceActivity.CONFIDENTIAL_AGREEMENT);
                navigator.startActivity(TermsOfServiceActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;

        }
    }


    /**
     * 授权（QQ登录）
     */
    private void authorizeQq() {
        // Checks the network first and then whether the QQ app is installed. Authorization starts
        // only when both checks pass.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
        } else if (!ShareAndAuthUtil.isPlatformInstalled(this, SHARE_MEDIA.QQ)) {
            progressHud.b(getString(R.string.text_message_info_qq_uninstalled));
        } else {
            ShareAndAuthUtil.ShareAuthHelper.authorize(this, SHARE_MEDIA.QQ, shareAuthListener);
        }
    }

    /**
     * 授权（微信登录）
     */
    private void authorizeWeChat() {
        // The same checks as authorizeQq, for WeChat.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
        } else if (!ShareAndAuthUtil.isPlatformInstalled(this, SHARE_MEDIA.WEIXIN)) {
            progressHud.b(getString(R.string.text_message_info_weChat_uninstalled));
        } else {
            ShareAndAuthUtil.ShareAuthHelper.authorize(this, SHARE_MEDIA.WEIXIN, shareAuthListener);
        }
    }

    private void bindTestWeChat() {
        Map<String, String> map = new ArrayMap<>();
        map.put("openid", "OPENID_PLACEHOLDER");
        bindWeChat(map);
    }

    //绑定微信
    private void bindWeChat(Map<String, String> map) {
        // These keys come from the platform user-info map. A key that is absent gives null.
        String openid = map.get("openid");
        String unionId = map.get("unionid");

        RequestParams params = new RequestParams();
        // The server field is spelled "openId", while the map key read above is "openid".
        params.add("openId", openid);
        params.add("unionid", unionId);
        // POSTs the ids with the same Bearer token that the profile load uses.
        HttpClientHelper.post(ApiConfig.wxBindingUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess------->Code：" + statusCode
                        + "\nResponseString：" + responseString));
                Logger.t(TAG).json(responseString);
                switch (statusCode) {
                    case 200:
                        if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                            // On 200, handleBindResult reloads the account info so the new binding
                            // appears. The body is only checked for being JSON, not for its
                            // contents.
                            handleBindResult(statusCode, responseString);
                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure------->Code：" + statusCode
                        + "\nResponseString：" + responseString));
                // A 422 sends the body to handleBindResult, which shows the server's "error"
                // field.
                switch (statusCode) {
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422:
                        handleBindResult(statusCode, responseString);
                        break;
                    default:
                        // A connect timeout skips the generic server-error text, so the timeout
                        // check below posts the only message.
                        if (throwable instanceof ConnectTimeoutException) break;
                        // 0：错误返回码，客户端抛出的异常，比如超时、UnknownHost
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });

    }

    //绑定QQ
    private void bindQq(Map<String, String> map) {
        // Works the same way as bindWeChat, but posts to the QQ binding URL.
        String openid = map.get("openid");
        String unionId = map.get("unionid");

        RequestParams params = new RequestParams();
        params.add("openId", openid);
        params.add("unionid", unionId);
        HttpClientHelper.post(ApiConfig.qqBindingUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess------->Code：" + statusCode
                        + "\nResponseString：" + responseString));
                Logger.t(TAG).json(responseString);
                switch (statusCode) {
                    case 200:
                        if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                            handleBindResult(statusCode, responseString);
                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure------->Code：" + statusCode
                        + "\nResponseString：" + responseString));

                switch (statusCode) {
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422:
                        handleBindResult(statusCode, responseString);
                        break;
                    default:
                        if (throwable instanceof ConnectTimeoutException) break;
                        // 0：错误返回码，客户端抛出的异常，比如超时、UnknownHost
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * Parses the body as JSON in both cases. A non-200 status shows its "error" field. A 200
     * reloads the profile, so showUserInfo marks the new binding.
     */
    private void handleBindResult(int statusCode, String response) {
        try {
            JSONObject object = JSON.parseObject(response);
            if (statusCode != 200) {
                progressHud.d(object.getString("error"));
            } else {
                // 重新加载个人中心
                loadAccountInfo();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Runs on the main thread. Because it is sticky, a matching event posted before registration
     * is also delivered when onCreate registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAccountSecurityEvent(EventMessages.RefreshEvent event) {
        // Only an event of type 12 that reports success reloads the profile. Every other event is
        // ignored.
        if (event.getType() == 12) {
            if (event.isSuccess()) {
                loadAccountInfo();
            }
        }
    }

    /**
     * 异步处理
     */
    private class LoadUserInfoTask extends AsyncTask<String, Void, UserInfoEntity> {

        /**
         * Runs on a worker thread so the JSON parsing stays off the UI thread. onPostExecute then
         * runs on the UI thread with the result.
         */
        @Override
        protected UserInfoEntity doInBackground(String... params) {
            return parseUserInfo(params);
        }

        @Override
        protected void onPostExecute(UserInfoEntity result) {
            showUserInfo(result);
        }

        /**
         * Only the first argument is parsed. fastjson maps its fields onto UserInfoEntity.
         */
        protected UserInfoEntity parseUserInfo(String[] params) {
            String userInfo = params[0];
            return JSON.parseObject(userInfo, UserInfoEntity.class);
        }

        /**
         * Each section changes the screen only when its value is non-empty. Missing values leave
         * the layout defaults or the earlier state unchanged, so phoneState never returns to
         * UNBOUND here.
         */
        protected void showUserInfo(UserInfoEntity result) {
            super.onPostExecute(result);
            progressHud.g();
            if (!ObjectUtils.isEmptyValue(result)) {

                if (!ObjectUtils.isEmptyValue(result.getPhone())) {
                    phoneState = PHONE_STATE_BOUND;
                    if (phoneBtn != null) {
                        phoneBtn.setText(getResources().getString(R.string.text_setting_change));
                    }
                    if (phoneTv != null) {
                        phoneTv.setText(result.getPhone());
                    }
                }

                // A bound email greys out the button and makes it non-clickable, so the bind-email
                // screen can no longer be opened from it.
                if (!ObjectUtils.isEmptyValue(result.getEmail())) {
                    if (emailBtn != null) {
                        emailBtn.setBackgroundColor(ContextCompat.getColor(AccountSecurityActivity.this, R.color.text_setting_content_color));
                        emailBtn.setClickable(false);
                        emailBtn.setText(getResources().getString(R.string.text_setting_bind));
                    }
                    if (emailTv != null) {
                        emailTv.setText(result.getEmail());
                    }
                }

                if (!ObjectUtils.isEmptyValue(result.getOpenId())) {
                    if (weChatBtn != null) {
                        weChatBtn.setBackgroundColor(ContextCompat.getColor(AccountSecurityActivity.this, R.color.text_setting_content_color));
                        weChatBtn.setClickable(false);
                        weChatBtn.setText(getResources().getString(R.string.text_setting_bind));
                        // Stores the WeChat ids in preferences. This only happens when weChatBtn
                        // is still bound.
                        PreferenceUtils.putString(AccountSecurityActivity.this, "openId", String.valueOf(ObjectUtils.isEmptyValue(result.getOpenId()) ? "" : result.getOpenId()));
                        PreferenceUtils.putString(AccountSecurityActivity.this, "unionId", String.valueOf(ObjectUtils.isEmptyValue(result.getUnionid()) ? "" : result.getUnionid()));
                    }
                }

                // The QQ section is chosen by the QQ openId, but the label shows the getQq value.
                if (!ObjectUtils.isEmptyValue(result.getQqOpenId())) {
                    if (qqBtn != null) {
                        qqBtn.setBackgroundColor(ContextCompat.getColor(AccountSecurityActivity.this, R.color.text_setting_content_color));
                        qqBtn.setClickable(false);
                        qqBtn.setText(getResources().getString(R.string.text_setting_bind));
                    }
                    if (qqTv != null) {
                        qqTv.setText(result.getQq());
                    }
                }

                // hasPassword shows exactly one of the two password rows. When the value is
                // missing, both keep their layout visibility.
                if (!ObjectUtils.isEmptyValue(result.getHasPassword())) {
                    if (result.getHasPassword()) {
                        modifyPasswordTv.setVisibility(View.VISIBLE);
                    } else {
                        settingPasswordTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 按下键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same transition as the header button; other keys reach the
        // default Activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can count time on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to ShareAndAuthUtil, which the WeChat and QQ
        // authorization started from this screen goes through.
        ShareAndAuthUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields, stops event delivery and cancels pending HTTP requests, so later
        // callbacks do not reach a destroyed screen.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // Cancelling an unfinished task means its onPostExecute, and so showUserInfo, does not run
        // after the views are unbound.
        if (userInfoTask != null && userInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            userInfoTask.cancel(true);
            userInfoTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
