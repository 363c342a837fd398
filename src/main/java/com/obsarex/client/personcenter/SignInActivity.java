/*
 * Shows the user's stored integral and today's check-in state, and lets the user check in.
 * onCreate binds the views, then initView reads the integral and token from preferences and starts
 * loadSignInStatus. That GET request reveals either the sign-in button or the finished text.
 * Tapping the button runs performSignIn, and a valid 200 response reaches onSignInSucceeded, which
 * adds the earned points to the shown total, swaps the button for the finished text and posts a
 * RefreshEvent. The token and userIntegral fields are read once and shared by both requests.
 * onDestroy unbinds the views, cancels requests and leaves the ActivityCollector.
 */
package com.obsarex.client.personcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SignInActivity extends BaseActivity {

    private static final String TAG = "SignInActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTv;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.tv_sign_in_integer)
    TextView integerTv;

    @Bind(R.id.btn_sign_in_today)
    Button signInTodayBtn;

    @Bind(R.id.tv_sign_in_today_finished)
    TextView signInTodayFinishedTv;

    @Bind(R.id.tv_sign_in_today_earn_more_integral)
    TextView earnIntegralTV;

    private ActivityTransitions transition;

    private SVProgressHUD progressHud;

    private ActivityCollector activityCollector;

    /**
     * Read once from the "user_token" preference. An empty value makes onClick refuse to sign in;
     * otherwise both requests pass it prefixed with "Bearer ".
     */
    private String token;

    /**
     * The total before signing in. onSignInSucceeded adds the earned points to it only for display
     * and never stores the sum back here.
     */
    private int userIntegral;

    private ActivityNavigator navigator;

    /**
     * 初始化组件
     */
    private void initView() {
        // Registers with the shared collector; onDestroy removes the activity again with
        // removeActivity.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityCollector.addActivityToFinish(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        navigator = new ActivityNavigator(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_sign_in_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        // The stored integral must be a decimal integer string. A missing key returns the empty
        // default, on which Integer.parseInt throws NumberFormatException during onCreate.
        userIntegral = Integer.parseInt(PreferenceUtils.getString(this, "user_integer", ""));
        token = PreferenceUtils.getString(this, "user_token", "");
        integerTv.setText(String.valueOf(userIntegral));
        // Runs last because the request needs the token and progressHud, both set above.
        loadSignInStatus();
    }

    /**
     * 加载签到状态
     */
    private void loadSignInStatus() {
        progressHud.a(getString(R.string.text_dialog_loading));
        String url = ApiConfig.isCheckinsUrl;
        HttpClientHelper.get(url, "Bearer " + token, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object)("onFailure--->code：" + statusCode + "\n" + responseString));
                // Status 0 gets the timeout text; 422 shows the server's "error" field from the
                // JSON body, or the server-error text when the body is not JSON.
                switch (statusCode) {
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }
                // When the throwable is a ConnectTimeoutException, the timeout text is shown after the status-specific
                // message.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object)("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                // Any other success code leaves the views and the HUD unchanged.
                if (statusCode == 200) {
                    // The body is expected to be a JSON array of today's check-ins. For example,
                    // "[]" reveals the sign-in button, while any record reveals the finished text
                    // instead.
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        progressHud.g();
                        List checkins = JSON.parseArray(responseString);
                        // 今日无签到记录时显示签到按钮
                        if (checkins.size() <= 0) {
                            // These null checks are needed because unbind in onDestroy sets the
                            // view fields to null, and a response can still arrive after that.
                            if (signInTodayBtn != null) {
                                signInTodayBtn.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (signInTodayFinishedTv != null) {
                                signInTodayFinishedTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_sign_in_today, R.id.tv_sign_in_today_earn_more_integral})
    public void onClick(View view) {
        switch (view.getId()) {
            // The header back button and the hardware back key in onKeyDown share the same exit:
            // finish, then the left-to-right transition.
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_sign_in_today:
                // With no stored token no request is sent; the token message is shown instead.
                if (TextUtils.isEmpty(token)) {
                    progressHud.b(getString(R.string.text_message_info_token));
                    return;
                }
                performSignIn();
                break;
            case R.id.tv_sign_in_today_earn_more_integral:
                navigator.startActivity(EarnIntegralActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;
        }
    }

    /**
     * 执行签到
     */
    private void performSignIn() {
        progressHud.a(getString(R.string.text_dialog_loading));
        String url = ApiConfig.checkinsUrl;
        HttpClientHelper.post(url, "Bearer " + token, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object)("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 401:
                        // A 401 shows the server's "error" field, or the token message when the
                        // body has no such field. A 422 here falls through to the default
                        // server-error text.
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object)("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                // Runs for every successful response, before the status and body checks.
                progressHud.g();
                if (statusCode == 200) {
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                       onSignInSucceeded(responseString);
                    }
                }
            }
        });
    }

    /**
     * 签到成功
     */
    private void onSignInSucceeded(String responseString) {
        // The response must be a JSON object with an integer "integral" field giving the points
        // earned. For example, a stored 120 and {"integral":5} display 125.
        JSONObject jsonObject = JSON.parseObject(responseString);
        if (integerTv != null) {
            integerTv.setText(String.valueOf(userIntegral + jsonObject.getInteger("integral")));
        }
        if (signInTodayBtn != null) {
            signInTodayBtn.setVisibility(View.GONE);
        }
        if (signInTodayFinishedTv != null) {
            signInTodayFinishedTv.setVisibility(View.VISIBLE);
        }

        // 刷新我的积分
        EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
        refreshEvent.setRefresh(true);
        // Subscribers on the default EventBus receive this event with refresh true and type 11.
        refreshEvent.setType(11);
        EventBus.getDefault().post(refreshEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so finish runs with the same transition as the header button;
        // every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views in it, and
        // initView then uses those bound views.
        super.setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        initView();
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
        // After this call the bound fields are null, which is why the response callbacks check
        // each view before using it.
        ButterKnife.unbind(this);
        // Both requests go through this static HttpClientHelper, which is told here to cancel all
        // requests.
        HttpClientHelper.cancelAllRequests();
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
