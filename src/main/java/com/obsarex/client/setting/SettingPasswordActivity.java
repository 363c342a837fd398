/*
 * Lets a signed-in user set a new password and send it to the server. onCreate binds the views and
 * calls initViews, which registers the screen with the shared ActivityCollector and prepares the
 * transition and progress overlay. A tap on save passes a network check, then submitPassword
 * validates the stored token and both fields, and submitNewPassword sends the PUT whose handler
 * routes 200 and 422 to handleSubmitResult. Back, by header button or key, finishes with a slide
 * transition, and onDestroy unbinds the views and leaves the collector.
 */
package com.obsarex.client.setting;

import android.app.Activity;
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
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

public class SettingPasswordActivity extends Activity {
    private static final String TAG = "SettingPasswordActivity";
    private ActivityTransitions transition;

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.et_setting_password_password)
    EditText passwordET;
    @Bind(R.id.et_setting_password_again_password)
    EditText againPasswordET;
    @Bind(R.id.btn_setting_password_save)
    Button settingBtn;

    /**
     * Shared registry this screen joins in initViews and leaves in onDestroy; it is null until
     * initViews has run.
     */
    private ActivityCollector lifecycle;
    private SVProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_setting_password);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Must run after ButterKnife.bind, since it writes to the bound header views; the action
     * button is set to GONE, so the header shows only back and title.
     */
    private void initViews(){
        lifecycle = ActivityCollector.getInstance();
        lifecycle.addActivity(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_setting_password_header);
        actionImgBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.imgBtn_header_reorder,
            R.id.btn_setting_password_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_setting_password_save:
                // Validation and the request happen only with a network; otherwise the network
                // error text goes to progressHud and nothing is sent.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submitPassword();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
        }
    }

    private void submitPassword() {
        String password = passwordET.getText().toString();
        String againPassword = againPasswordET.getText().toString();
        // A missing token preference reads as empty and stops here before the fields are checked,
        // so a signed-out user sees the token message rather than a field error.
        String token = PreferenceUtils.getString(this, "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(againPassword)) {
            progressHud.b(getString(R.string.text_modify_password_no_empty_password));
            return;
        }

        // Length is checked before equality, so two entries that differ and are both too short
        // show the length message, not the mismatch message.
        if (!(JsonUtils.isPasswordLengthValid(password) && JsonUtils.isPasswordLengthValid(againPassword))) {
            progressHud.b(getString(R.string.text_modify_password_err_length_password));
        } else if (!(password.equals(againPassword))) {
            progressHud.b(getString(R.string.text_setting_password_err_password));
        } else {
            // Both strings are equal at this point, so passing either one gives the same request.
            submitNewPassword(againPassword, token);
        }
    }

    private void submitNewPassword(String newPassword, String token) {
        progressHud.a(getString(R.string.text_modify_password_submit_data));
        // The new password is sent as the newPassword form parameter; the token goes separately to
        // HttpClientHelper.put with a Bearer prefix.
        RequestParams params = new RequestParams();
        params.add("newPassword",newPassword);

        HttpClientHelper.put(ApiConfig.personPasswordUrl,
                "Bearer " + token,
                params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("statusCode：%s，responseString：%s",statusCode,responseString);
                // Only 422 has its body read, through handleSubmitResult. For example, a 503
                // without a timeout falls to default and shows the server error text, while a
                // ConnectTimeoutException breaks out of default before that text.
                switch (statusCode) {
                    case 422:
                        handleSubmitResult(statusCode, responseString);
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        if (throwable instanceof ConnectTimeoutException) break;
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }
                // Checked regardless of status, so a Throwable of type ConnectTimeoutException posts the timeout text
                // after the status message.
                if (throwable instanceof ConnectTimeoutException){
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d(statusCode + "");
                Logger.t(TAG).json(responseString);
                // Success codes other than 200, such as 204, are only logged and show nothing.
                switch (statusCode) {
                    case 200:
                        handleSubmitResult(statusCode, responseString);
                        break;
                }
            }
        });
    }

    private void handleSubmitResult(int statusCode, String responseString) {
        // The body is parsed before the status is checked, so it must be valid JSON for both codes
        // even though only 422 reads it, through its error field.
        JSONObject result = JSON.parseObject(responseString);
        switch (statusCode) {
            case 200:
                progressHud.c(getResources().getString(R.string.text_modify_password_submit_success));
                break;
            case 422:
                progressHud.d(result.getString("error"));
                break;
        }
    }

    /**
     * Only back is consumed here; it closes the screen the same way as the header button. Other
     * keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //  接管menu按钮和back按钮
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
        // Paired with MobclickAgent.onPause below so the analytics library sees each period this
        // screen is in the foreground.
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
        // Views are unbound first and HttpClientHelper.cancelAllRequests is called next; the
        // collector removal is guarded because lifecycle is set only in initViews.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();

        if (lifecycle != null){
            lifecycle.removeActivity(this);
        }
    }
}
