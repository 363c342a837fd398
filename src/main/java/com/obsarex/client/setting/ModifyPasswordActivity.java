/*
 * Lets a user with a stored token change their password. The save button reads the old and new
 * passwords, checks them locally, and sends them in a PUT request with the token as a Bearer
 * header. onClick dispatches the back and save buttons; submitPasswordChange validates the input
 * and calls requestPasswordChange, whose handler reports results through progressHud and uses
 * showResult for 200 and 422 bodies. onCreate must set the layout, bind the views and then run
 * initView, because initView uses the bound fields. onDestroy unbinds the views, cancels requests
 * and removes the activity from ActivityCollector.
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

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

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
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Tag passed to Logger.t, so this screen's response logs can be filtered by class name.
     */
    private static final String logTag = ModifyPasswordActivity.class.getSimpleName();

    /*View*/
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.et_modify_password_old_password)
    EditText oldPasswordEt;
    @Bind(R.id.et_modify_password_new_password)
    EditText newPasswordEt;
    @Bind(R.id.btn_modify_password_save)
    Button saveBtn;

    //进度条
    private SVProgressHUD progressHud;

    private ActivityTransitions transition;

    /**
     * Shared collector from ActivityCollector.getInstance; the activity adds itself in initView
     * and removes itself in onDestroy.
     */
    private ActivityCollector activityCollector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up each bound id in it.
        // initView then relies on those fields being non-null.
        super.setContentView(R.layout.activity_modify_password);
        //注解
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        transition = new ActivityTransitions();
        //进度条
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_modify_password_header);

        // The shared header has an action button that this screen does not use, so it is hidden.
        actionImgBtn.setVisibility(View.GONE);
    }

    /**
     * Both ids are also hooked by the generated ViewBinder, which forwards debounced clicks here.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_modify_password_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder://返回
                finish();
                // Same exit path as the hardware back key in onKeyDown.
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_modify_password_save://修改密码
                // The network check runs before any field is read, so with no connection the
                // inputs are not validated at all.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submitPasswordChange();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
        }
    }

    /**
     * 提交修改密码信息
     */
    private void submitPasswordChange() {

        String oldPassString = oldPasswordEt.getText().toString();

        String newPassString = newPasswordEt.getText().toString();

        //获取token
        String token = PreferenceUtils.getString(this
                , "user_token", "");

        // Checks run in order and only the first failing one shows a message, so a missing token
        // is reported before empty fields. For example, old and new both set to "abc123" get past
        // the empty check and, if JsonUtils accepts the length, stop at the equality check with no
        // request sent.
        if (token.isEmpty()) {
            progressHud.d(getResources()
                    .getString(R.string.text_message_info_token));

        } else if (TextUtils.isEmpty(oldPassString) || TextUtils.isEmpty(newPassString)) {
            progressHud.b(getString(R.string.text_modify_password_no_empty_password));

        } else if (!JsonUtils.isPasswordLengthValid(oldPassString) || !JsonUtils.isPasswordLengthValid(newPassString)) {
            progressHud.b(getString(R.string.text_modify_password_err_length_password));

        } else if (oldPassString.equals(newPassString)) {
            progressHud.b(getString(R.string.text_modify_password_oldpwd_and_newpwd_smiler));

        } else {
            // The new password comes first in the argument list, matching requestPasswordChange's
            // signature.
            requestPasswordChange(newPassString, oldPassString, token);
        }
    }

    /**
     * 请求修改密码数据
     *
     * @param newPassword 新密码
     * @param oldPassword 旧密码
     * @param token       Token
     */
    private void requestPasswordChange(String newPassword, String oldPassword, String token) {

        // Progress is shown before the request goes out. The failure paths and a 200 success then
        // pass a result message to progressHud.
        progressHud.a(getString(R.string.text_modify_password_submit_data));

        RequestParams params
                = new RequestParams();
        params.add("newPassword", newPassword);
        params.add("oldPassword", oldPassword);

        //构建请求url地址
        String url = ApiConfig.personPasswordUrl;
        //构建请求头
        String Authorization = "Bearer " + token;

        // PUT to ApiConfig.personPasswordUrl with the two passwords as form parameters; for
        // example, a token "t1" gives the header value "Bearer t1".
        HttpClientHelper.put(url, Authorization, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Logger.t(logTag)
                        .d("statusCode：%s，responseString：%s", statusCode, responseString);
                // A 422 carries a JSON body whose "error" field showResult displays; a 500 shows
                // the generic server error.
                switch (statusCode) {
                    case 422:
                        showResult(statusCode, responseString);
                        break;
                    case 500:
                        progressHud.d(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        // A connect timeout skips the server error here, so only the timeout
                        // message below is shown.
                        if (throwable instanceof ConnectTimeoutException) break;
                        progressHud.d(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources()
                            .getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(logTag)
                        .d((Object) String.valueOf(statusCode));
                Logger.t(logTag)
                        .json(responseString);

                // Only 200 shows a result; any other success status makes no further progressHud
                // call.
                if (statusCode == 200) {
                    showResult(statusCode, responseString);
                }

            }
        });
    }

    /**
     * 显示结果
     *
     * @param statusCode     返回状态码
     * @param responseString 返回json
     */
    private void showResult(int statusCode, String responseString) {

        // The body is parsed before the switch, and only the non-200 branch reads it, taking its
        // "error" field; on this screen that branch is reached from the 422 path.
        JSONObject result = JSON.parseObject(responseString);

        switch (statusCode) {
            case 200:
                progressHud.c(getResources().getString(R.string.text_modify_password_submit_success));
                break;
            default:
                progressHud.d(result.getString("error"));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the default back handling does not also run
            // after finish.
            case KeyEvent.KEYCODE_BACK:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause to track this screen's analytics session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // No request handle is kept by this class, so cancellation goes through
        // HttpClientHelper.cancelAllRequests after the views are unbound.
        super.onDestroy();
        //解绑注解
        ButterKnife.unbind(this);
        //关闭所有网络请求
        HttpClientHelper.cancelAllRequests();
        // activityCollector is only set in initView, so it is null if the activity is destroyed
        // before initView ran.
        if (activityCollector != null) {//活动删除
            activityCollector.removeActivity(this);
        }
    }
}
