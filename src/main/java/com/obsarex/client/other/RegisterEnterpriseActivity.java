/*
 * Runs the enterprise registration form. After the layout is bound, a click on confirm reads the
 * four inputs and checks them in a fixed order, stopping at the first failure. It then posts them
 * as JSON to ApiConfig.companiesUrl, with a bearer token read from preferences. progressHud is
 * created once in initViews and is shared by the validation code and both response callbacks. The
 * back button and the Back key both finish the screen through the transition helper. onDestroy
 * unbinds the views and cancels HTTP requests.
 */
package com.obsarex.client.other;

import android.os.Bundle;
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
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.StringUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业注册页面
 */
public class RegisterEnterpriseActivity extends BaseActivity {
    // 日志TAG
    private static final String logTag = "RegisterEnterpriseActivity";
    // 左上返回键按钮
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    // 页面标题显示文本框
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    // 右上功能按钮
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    // 企业名称填写框
    @Bind(R.id.et_register_enterprise_name)
    EditText enterpriseNameET;
    // 联系手机号填写框
    @Bind(R.id.et_register_enterprise_phone)
    EditText contactPhoneET;
    // 新登陆密码填写框
    @Bind(R.id.et_register_enterprise_new_password)
    EditText newPasswordET;
    // 再次输入新登陆密码填写框
    @Bind(R.id.et_register_enterprise_again_new_password)
    EditText againNewPasswordET;
    // 确认注册提交按钮
    @Bind(R.id.btn_register_enterprise_confirm)
    Button confirmBtn;

    /**
     * 转场动画帮助类对象
     */
    private ActivityTransitions transitionHelper;
    /**
     * Activity管理
     */
    private ActivityCollector activityCollector;
    /**
     * Activity跳转
     */
    private ActivityNavigator navigator;
    /**
     * 进度提示框
     */
    private SVProgressHUD progressHud;


    /**
     * 初始化工作
     */
    private void initViews() {
        activityCollector = ActivityCollector.getInstance();
        // 启动会话记录
        activityCollector.addActivityToFinish(this);
        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        // Built on this activity and reused by validateAndSubmit and both request callbacks;
        // because initViews runs from onCreate, it exists before any click can arrive.
        progressHud = new SVProgressHUD(this);

        // 返回键按钮设为返回的箭头
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        // 设置页面标题说明文字
        titleTV.setText(R.string.text_register_enterprise_header_title);
        // 设置功能按钮图标
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
    }

    /**
     * 视图点击事件
     *
     * @param view 被点击的视图
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_register_enterprise_confirm})
    public void onViewClicked(View view) {
        // The generated binder routes only these two views to this method, so any other id simply
        // does nothing.
        switch (view.getId()) {
            // 返回按钮
            case R.id.imgBtn_header_reorder:
                // Same finish-then-transition pair as the Back key in onKeyDown, so the on-screen
                // and hardware exits behave alike.
                finish();transitionHelper.transitionPullInLeftPushOutRight(this);
                break;

            // 提交注册按钮
            case R.id.btn_register_enterprise_confirm:
                validateAndSubmit();
                break;
        }
    }


    /**
     * 校验提交数据并且提交注册
     */
    private void validateAndSubmit() {
        String enterpriseName = enterpriseNameET.getText().toString();// 企业名称
        String contactPhone = contactPhoneET.getText().toString();// 联系人手机号
        String newPassword = newPasswordET.getText().toString();// 新密码
        String againNewPassword = againNewPasswordET.getText().toString();// 再次输入新密码

        // Read from stored preferences under "user_token", with null when no value is stored; the
        // token is checked before any form field.
        String token = PreferenceUtils.getString(this, "user_token", null);

        // 检查网络状态
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        // 检查输入数据
        if (StringUtils.isEmpty(token)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
        if (StringUtils.isEmpty(enterpriseName)) {
            progressHud.b(getString(R.string.text_register_enterprise_label_name_error));
            return;
        }
        if (StringUtils.isEmpty(contactPhone)) {
            progressHud.b(getString(R.string.text_register_enterprise_label_phone_error));
            return;
        }
        if (!JsonUtils.isPhoneNumber(contactPhone)) {
            progressHud.b(getString(R.string.text_register_enterprise_label_phone_format_error));
            return;
        }
        if (StringUtils.isEmpty(newPassword)) {
            progressHud.b(getString(R.string.text_register_enterprise_hint_input_password));
            return;
        }
        if (StringUtils.isEmpty(againNewPassword)) {
            progressHud.b(getString(R.string.text_register_enterprise_hint_input_password_again));
            return;
        }
        // This is an exact, case-sensitive comparison, so "abc" and "ABC" are rejected. Once it
        // passes, both strings are equal, so sending againNewPassword below sends the same value
        // as newPassword.
        if (!newPassword.equals(againNewPassword)) {
            progressHud.b(getString(R.string.text_register_enterprise_hint_input_password_error));
            return;
        }

        // 验证码暂传空值
        submitRegistration(token, enterpriseName, contactPhone, againNewPassword, "");
    }

    /**
     * 提交注册
     *
     * @param token          令牌
     * @param name           企业名称
     * @param telephone      联系人手机号
     * @param password       登陆密码
     * @param entCertificate 验证码
     */
    private void submitRegistration(String token, String name, String telephone, String password, String entCertificate) {
        // progressHud.a gets the submitting text before the request is built, and each callback
        // below starts with progressHud.g.
        progressHud.a(getString(R.string.text_message_submit_info));

        // The keys become the JSON field names; the last argument is sent as "validCode", which is
        // "" from the only caller, validateAndSubmit.
        Map<String, String> param = new HashMap<>(4);
        param.put("name", name);
        param.put("telephone", telephone);
        param.put("password", password);
        param.put("validCode", entCertificate);
        // 以JSON格式提交
        StringEntity entity = new StringEntity(JSON.toJSONString(param), ContentType.APPLICATION_JSON);
        // 企业注册接口地址
        String addr = ApiConfig.companiesUrl;
        String contentType = "application/json";// 内容类型
        // The token is known to be non-empty here; for example, token "abc123" gives the header
        // value "Bearer abc123".
        String authorization = "Bearer " + token;

        // 调用请求
        HttpClientHelper.post(this, addr, authorization, entity, contentType, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(logTag).d("" + statusCode);
                Logger.t(logTag).json(responseBody);
                progressHud.g();
                // For 422, the text is read from the body by JsonUtils.fieldOf, with key "msg" and
                // null as the last argument. 500 and every other status get fixed string
                // resources.
                switch (statusCode) {
                    // 操作失败，显示服务器返回的信息
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(responseBody, "msg", null));
                        break;
                    // 服务器错误
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    // 其他错误
                    default:
                        progressHud.d(getResources().getString(R.string.text_message_submit_register_fail));
                        break;
                }
                // Checked after the switch, so on a timeout progressHud.d gets the status-based
                // text first and progressHud.b then gets the timeout text.
                if (error instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    // 连接超时
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(logTag).d("" + statusCode);
                Logger.t(logTag).json(responseBody);
                progressHud.g();
                // Only 200 gets the success text; any other success status, such as 201, ends
                // after progressHud.g with nothing further.
                switch (statusCode) {
                    // 提交成功
                    case 200:
                        progressHud.c(getResources().getString(R.string.text_message_submit_register_success));
                        break;
                }
            }
        });
    }


    /**
     * 返回键监听
     *
     * @param keyCode 键
     * @param event   事件
     * @return 是否执行监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();transitionHelper.transitionPullInLeftPushOutRight(this);
                return true;
        }
        // Only Back is reported as handled; every other key is passed on to default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 创建
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_register_enterprise);

        // Must come before initViews, which reads backImgBtn, titleTV and actionImgBtn; reversing
        // the order would leave them null there.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 页面生命周期及友盟统计：启动页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 页面生命周期及友盟统计：结束页面
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 撤销绑定
     */
    @Override
    protected void onDestroy() {
        // The request callbacks above use progressHud and this activity's resources, and
        // cancelAllRequests is called here as the screen goes away.
        super.onDestroy();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
    }
}
