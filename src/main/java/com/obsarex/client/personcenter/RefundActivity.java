/*
 * Shows the refundable balance passed in by the launching intent, collects a refund amount, a
 * reason and one of three payout methods, and posts a refund request to the server. onCreate binds
 * the views, then initViews reads the extras and the stored user token. Taps go through
 * onViewClicked, which either records payMethod or starts submitRefund. submitRefund checks the
 * input in a fixed order and reports the first failure through progressHud.b; otherwise it opens a
 * confirm dialog whose positive button calls requestRefund. A 200 response posts a RefreshEvent
 * and opens the status page, and onDestroy unbinds the views and cancels requests.
 */
package com.obsarex.client.personcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.obsarex.client.setting.AccountSecurityActivity;
import com.obsarex.client.setting.TermsOfServiceActivity;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.MathUtils;
import com.obsarex.util.MoneyUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.StringUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 投递余额退款页面
 */

public class RefundActivity extends BaseActivity {

    /**
     * Used as the log tag in the request callbacks.
     */
    private static final String TAG = "RefundActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.tv_refund_exchange_rate)
    TextView refundExchangeRateTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.tv_refund_money)
    TextView refundMoneyTV;
    @Bind(R.id.tv_refund_amount)
    EditText refundAmountET;
    @Bind(R.id.et_refund_reason)
    EditText refundReasonET;
    @Bind(R.id.cb_refund_alipay)
    CheckBox refundAlipayCB;
    @Bind(R.id.cb_refund_weChat)
    CheckBox refundWeChatCB;
    @Bind(R.id.cb_refund_bank)
    CheckBox refundBankCB;
    @Bind(R.id.btn_refund_confirm)
    Button refundBtn;
    @Bind(R.id.tv_refund_agreement)
    TextView refundAgreementTV;

    // 退款金额
    private String refundMoney;
    // 退款方式：1：支付宝，2：微信，3：银行卡
    private int payMethod;
    // 用户token
    private String userToken;
    // 投递余额手续费优惠
    private double feeDiscount;

    // 强引用导航器工具类
    private ActivityNavigator navigator;
    // 强引用转场动画工具类
    private ActivityTransitions transitionHelper;
    // 事件注册类
    private ActivityCollector activityCollector;
    // 创建强引用加载等待对话框
    private SVProgressHUD progressHud;
    private boolean isSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the inflated layout.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_refund);
        /* 绑定视图和事件 */
        ButterKnife.bind(this);
        /* 调用初始化 */
        initViews();
    }

    /**
     * 功能：初始化
     */
    private void initViews() {
        // 获取事件注册类
        activityCollector = ActivityCollector.getInstance();
        // 将当前Activity添加到事件注册类中
        activityCollector.addActivity(this);
        // 添加判断当前Activity是否需要finish的事件监听
        activityCollector.addActivityToFinish(this);
        // 创建Activity导航器工具类
        navigator = new ActivityNavigator(this);
        // 创建Activity转场动画工具类
        transitionHelper = new ActivityTransitions();
        // 创建加载提示框
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_refund_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // -1 marks that no method has been chosen yet; submitRefund rejects any payMethod <= 0, so
        // the user must tap one of the checkboxes before submitting.
        payMethod = -1;
        // 用户token
        userToken = PreferenceUtils.getString(RefundActivity.this, "user_token", null);
        // Without extras, refundMoney stays null, feeDiscount stays 0.0 and the two amount labels
        // keep their layout text.
        Bundle args = getIntent().getExtras();
        if (args == null) {
            return;
        }

        // 退款金额
        refundMoney = args.getString("refundMoney", "");
        // 投递余额手续费优惠
        feeDiscount = args.getDouble("feeDiscount", 0.0);

        // The balance string is inserted as given and is not parsed here, so a non-numeric extra
        // only shows up later in submitRefund's balance check.
        refundMoneyTV.setText(String.format(getString(R.string.text_mission_money_unit), refundMoney));
        // The percent sign is appended after formatting, so the resource pattern itself needs no
        // escaped %.
        refundExchangeRateTV.setText(String.format(getString(R.string.text_pay_money_exchange_rate), feeDiscount) + "%");
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.cb_refund_alipay, R.id.cb_refund_weChat, R.id.cb_refund_bank, R.id.btn_refund_confirm, R.id.tv_refund_agreement})
    public void onViewClicked(View view) {
        // 点击状态设置
        switch (view.getId()) {
            // Closes the page with the same left-to-right transition that onKeyDown uses for the
            // hardware back key.
            case R.id.imgBtn_header_reorder:
                // 返回上个页面
                finish();
                // 转场动画
                transitionHelper.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.tv_refund_agreement:
                Bundle bundleSpec = new Bundle();
                bundleSpec.putInt("type", TermsOfServiceActivity.CASH_REFUND_AGREEMENT);
                navigator.startActivity(TermsOfServiceActivity.class, bundleSpec);
                transitionHelper.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.cb_refund_alipay:
                // Clearing all three boxes before checking the tapped one keeps exactly one box
                // checked. This also holds when a tap would have toggled an already checked box
                // off. Example: tapping Alipay twice leaves Alipay checked and payMethod at 1.
                clearPayMethodSelection();
                refundAlipayCB.setChecked(true);
                payMethod = 1;
                break;
            case R.id.cb_refund_weChat:
                clearPayMethodSelection();
                refundWeChatCB.setChecked(true);
                payMethod = 2;
                break;
            case R.id.cb_refund_bank:
                clearPayMethodSelection();
                refundBankCB.setChecked(true);
                payMethod = 3;
                break;
            case R.id.btn_refund_confirm:
                // 提交退款
                submitRefund();
                break;
            default:
                break;
        }
    }

    /**
     * 功能：提交退款
     */
    private void submitRefund() {
        // 退款金额
        String refundMoneyDetail = refundAmountET.getText().toString();
        // 退款原因
        String applyReason = refundReasonET.getText().toString();
        final String openId = PreferenceUtils.getString(this, "openId");
        final String unionId = PreferenceUtils.getString(this, "unionId");

        // 网络错误
        if (!NetworkUtils2.isNetworkAvailable((Context) this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        // 验证用户输入退款金额
        if (ObjectUtils.isEmptyValue(refundMoneyDetail)) {
            progressHud.b(getString(R.string.text_refund_money_empty));
            return;
        } else if (!JsonUtils.isValidAmount(refundMoneyDetail)) {
            progressHud.b(getString(R.string.text_refund_money_input_info));
            return;
        }
        // 输入金额
        double refundMoneyFloat = Double.parseDouble(refundMoneyDetail);
        // 广告费（手续费）
        double fee = calculateFee(refundMoneyFloat);
        // Zero would also fail the 1–20000 range check below, but testing it here first gives it
        // the input-info message instead of the limit message.
        if (refundMoneyFloat == 0) {
            progressHud.b(getString(R.string.text_refund_money_input_info));
            return;
        }
        // 判断输入金额是否大于能退金额
        if (!StringUtils.isEmpty((CharSequence) refundMoney) && Double.parseDouble(refundMoney) < refundMoneyFloat) {
            // refundMoney is the balance from the extras; without it the check is left to the
            // server, otherwise it must parse as a number on every submit.
            progressHud.b(getString(R.string.text_refund_money_input_fail_info));
            return;
        }
        // 1-20,000  单位：元
        if (1 > refundMoneyFloat || refundMoneyFloat > 20000) {
            progressHud.b(getString(R.string.text_refund_money_limit));
            return;
        }
        // 判断是否点击退款项
        if (payMethod <= 0) {
            progressHud.b(getString(R.string.text_refund_choose_account));
            return;
        }
        // 输入退款原因
        if (ObjectUtils.isEmptyValue(applyReason)) {
            progressHud.b(getString(R.string.text_refund_input_reason));
            return;
        }
        // 判断提交退款是，微信账号是否未绑定
        if (StringUtils.isEmpty((CharSequence) openId) || StringUtils.isEmpty((CharSequence) unionId)) {
            // 微信未绑定
            showBindAccountDialog(getString(R.string.text_refund_unbind_wechat_account));
            return;
        }
        // 退款确认对话框
        showRefundConfirmDialog(refundMoneyDetail, fee, applyReason);
    }

    /**
     * 功能：绑定对话框
     *
     * @param msg 提示信息
     */
    private void showBindAccountDialog(String msg) {
        // The bind button leaves this page open under AccountSecurityActivity, so after binding
        // the user must tap confirm again to re-run the checks.
        DialogUtils.showDialog(RefundActivity.this,
                getString(R.string.text_dialog_tip),
                msg,
                getString(R.string.text_dialog_bind),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigator.startActivity(AccountSecurityActivity.class);
                        transitionHelper.transitionPullInRightPushOutLeft(RefundActivity.this);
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

    /**
     * 功能：退款确认对话框
     *
     * @param applyMoney  退款金额（元）
     * @param refundRate  广告费（手续费）
     * @param refundReason 退款原因
     */
    private void showRefundConfirmDialog(String applyMoney, double refundRate, String refundReason) {
        // refundRate carries the fee from calculateFee; the message pattern must take a string
        // followed by a number, in that order.
        String msg = String.format(getString(R.string.text_refund_dialog_message), applyMoney, refundRate);
        final String finalApplyMoney = applyMoney;
        final String finalApplyReason = refundReason;
        DialogUtils.showDialog(RefundActivity.this,
                getString(R.string.text_refund_header),
                msg,
                getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // userToken and payMethod are read from the fields at the moment of the
                        // tap. The amount goes through MoneyUtils.toFen before it is sent.
                        requestRefund(userToken, MoneyUtils.toFen(String.valueOf(finalApplyMoney)), payMethod, finalApplyReason);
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

    /**
     * 功能：请求退款
     */
    private void requestRefund(String userToken, final String refundMoney, int payMethod, String applyReason) {
        // 展示提交等待对话框
        progressHud.a(getResources().getString(R.string.text_message_info_update_data));
        // The capacity matches the four keys; applyType is always 1 for this page.
        Map<String, Object> jsonMap = new HashMap<>(4);
        // 申请类型
        jsonMap.put("applyType", 1);
        // 申请金额
        jsonMap.put("applyMoney", refundMoney);
        // 申请方式 1:支付宝,2:微信,3:银行卡
        jsonMap.put("payMethod", payMethod);
        // 申请原因
        jsonMap.put("refundReason", applyReason);
        // fastjson serializes the map, and the JSON content type is given both on the entity and
        // as the post argument.
        StringEntity stringEntity = new StringEntity(JSON.toJSONString(jsonMap), ContentType.APPLICATION_JSON);
        HttpClientHelper.post(RefundActivity.this,
                ApiConfig.userMoneyApplyUrl,
                "Bearer " + userToken,
                stringEntity,
                "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headers, String source, Throwable throwable) {

                        // The log includes the raw response body to help trace server-side
                        // rejections.
                        Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n" + source));
                        // 关闭提交等待对话框
                        progressHud.g();

                        // Code 0 means no HTTP status arrived and is shown as a timeout. For 422
                        // the body's msg field is shown, or null if it is absent. Any other code,
                        // for example 401 or 404, only dismisses the waiting dialog.
                        switch (code) {
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 422:
                                progressHud.b(JsonUtils.fieldOf(source, "msg", null));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        // A connect timeout shows the timeout text even when a case above has
                        // already shown a message, so code 0 with this exception passes the same
                        // text twice.
                        if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String source) {

                        Logger.t(TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(TAG).json(source);
                        // 关闭提交等待对话框
                        progressHud.g();

                        // Only 200 acts; any other success code, such as 201, dismisses the
                        // waiting dialog and stays on the page with no message.
                        switch (code) {
                            case 200:
                                // 发送刷新事件
                                RefreshEvent event = new RefreshEvent();
                                // The event goes onto the default bus before navigation, so its
                                // subscribers are notified regardless of what the status page
                                // does.
                                event.setRefresh(true);
                                event.setType(11);
                                EventBus.getDefault().post(event);
                                // 退款中状态页
                                Bundle args = new Bundle();
                                // Here refundMoney is the parameter, the fen string that was sent,
                                // which shadows the field. It is converted back with
                                // MoneyUtils.toYuan for display.
                                args.putString("refundMoney", MoneyUtils.toYuan(refundMoney));
                                args.putInt("payStatusType", 1);
                                // This page is not finished after a success, so it stays beneath
                                // the status page.
                                navigator.startActivity(WithdrawAndRefundStatusActivity.class, args);
                                transitionHelper.transitionPullInRightPushOutLeft(RefundActivity.this);
                                break;
                        }
                    }
                });
    }

    /**
     * 功能：清除支付方式选择
     */
    public void clearPayMethodSelection() {
        // Only unchecks the boxes; payMethod is left unchanged, and the caller sets it right
        // after.
        refundAlipayCB.setChecked(false);
        refundBankCB.setChecked(false);
        refundWeChatCB.setChecked(false);
    }

    /**
     * 功能：计算手续费（广告费）
     *
     * @param applyMoney 申请金额
     * @return 手续费
     */
    public double calculateFee(double applyMoney) {
        // 金额为0时不收手续费
        if (applyMoney == 0) {
            return 0;
        }

        // 计算比例
        double applyFee = MathUtils.round((applyMoney * 0.001), 2);

        // The floor is inclusive, so every amount up to 100 is charged exactly 0.1.
        if (applyFee <= 0.1) {
            // 如果手续费不足0.1元时，按0.1元计算
            return 0.1;
        }

        // 返回保留两位小数的手续费
        return applyFee;
    }

    /**
     * Back closes the page with the same transition as the header button. Other keys reach
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否为返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 关闭页面
            finish();
            // 转场动画
            transitionHelper.transitionPullInLeftPushOutRight(this);
            // Returning true consumes the back key so that super does not close the page a second
            // time.
            return true;
        }
        // Every key other than back keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the Umeng agent records each period the page is
        // visible.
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
        // 取消视图绑定及事件
        ButterKnife.unbind(this);
        // 取消网络请求
        HttpClientHelper.cancelAllRequests();
        // activityCollector is null only if initViews never ran, so the removals are guarded.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
            activityCollector.removeActivityToFinish(this);
        }
    }
}
