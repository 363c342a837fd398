/*
 * Collects a contact address and feedback text and posts them as JSON to the user-feedback
 * endpoint with the stored bearer token. initViews sets up the header and HUD and reads the token;
 * the submit tap runs submitFeedback, which checks network, token and content before postFeedback
 * sends the request. Results appear on the progress HUD, and the screen stays open after sending;
 * the header back button and the Back key both close it with the same transition.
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
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.et_feedback_email)
    EditText emailEt;
    @Bind(R.id.et_feedback_content)
    EditText contentEt;
    @Bind(R.id.btn_feedback_submit)
    Button submitBtn;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;

    private SVProgressHUD progressHud;
    private String token;
    private ActivityCollector activityCollector;
    private ActivityTransitions activityTransitions;

    private static final String TAG = FeedbackActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {

        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityTransitions = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);

        titleTv.setText(R.string.text_feedback_header);

        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // Read on every launch with "" as the default, so a missing token fails the
        // TextUtils.isEmpty check in submitFeedback.
        token = PreferenceUtils.getString(this, "user_token", "");

    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_feedback_submit})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imgBtn_header_reorder:

                finish();
                activityTransitions.transitionPullInLeftPushOutRight(this);

                break;
            case R.id.btn_feedback_submit:

                submitFeedback();

                break;
            default:
                break;

        }

    }

    /**
     * The email is not checked at all, so an empty or malformed contact is still sent; only
     * content must be non-empty.
     */
    private void submitFeedback() {

        String email = emailEt.getText().toString();
        String content = contentEt.getText().toString();

        if (!NetworkUtils2.isNetworkAvailable(this)) {

            progressHud.b(getString(R.string.text_network_info_error));

            return;

        }

        if (TextUtils.isEmpty(token)) {

            progressHud.b(getString(R.string.text_message_info_token));

            return;

        }

        if (TextUtils.isEmpty(content)) {

            progressHud.b(getString(R.string.text_feedback_hint_suggest_error));

            return;

        }

        postFeedback(token, email, content);

    }

    private void postFeedback(String token, String email, String content) {

        // The loading HUD is shown before the body is built; onFailure calls progressHud.g()
        // before showing its own message.
        progressHud.a(getString(R.string.text_message_info_update_data));

        Map<String, String> params = new HashMap<>(2);
        params.put("contact", email);
        params.put("content", content);

        // The entity carries the JSON content type, and the helper is also given
        // "application/json" for the request.
        StringEntity entity = new StringEntity(JSON.toJSONString(params), ContentType.APPLICATION_JSON);

        HttpClientHelper.post(this, ApiConfig.userFeedbacksUrl,
                "Bearer " + token, entity, "application/json", new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int code, Header[] headers, String response, Throwable throwable) {

                        Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n" + response));

                        progressHud.g();

                        // There is no 422 case here: code 0 shows the timeout message, and 500 and
                        // every other code show the server-error message.
                        switch (code) {

                            case 0:

                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));

                                break;
                            case 500:

                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));

                                break;
                            default:

                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));

                                break;

                        }

                        // Checked after the switch, so a connect timeout shows the timeout message
                        // after the one chosen by the code.
                        if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {

                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));

                        }

                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String response) {

                        Logger.t(TAG).d((Object) ("onSuccess--->code：" + code + "\nresponseString：" + response));
                        Logger.t(TAG).json(response);

                        // Only 200 shows the success message; other success codes are just logged,
                        // and both fields keep their text.
                        if (code == 200) {

                            progressHud.b(getString(R.string.text_message_info_update_data_success));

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

                finish();
                activityTransitions.transitionPullInLeftPushOutRight(FeedbackActivity.this);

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
        ButterKnife.unbind(this);

        // Cancels outstanding requests through the helper; this screen has no countdown, so only
        // the collector entry remains to release.
        HttpClientHelper.cancelAllRequests();
        if (activityCollector != null) {

            activityCollector.removeActivity(this);

        }

    }

}
