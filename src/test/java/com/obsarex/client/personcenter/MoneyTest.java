package com.obsarex.client.personcenter;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.idle;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.stepToMessage;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.personcenter.PersonSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;
import com.obsarex.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Recharge (the billing stand-in leaves it unpaid), withdraw and refund with their checks. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    @After
    public void tearDown() {
        closeMain();
    }

    /** Presses the positive button of the dialog on top; returns its message. */
    private static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    /** Types each amount, submits, and expects the message that follows it (the one before has gone). */
    private static void checks(Activity screen, int amount, int submit, String... amountsAndMessages) {
        for (int i = 0; i < amountsAndMessages.length; i += 2) {
            type(screen, amount, amountsAndMessages[i]);
            stepToMessage(screen, amountsAndMessages[i + 1], () -> click(screen, submit));
        }
    }

    @Test
    public void rechargeChecksTheAmountAndStaysUnpaid() {
        Store.User user = loginFresh("money", "20.00");
        PayActivity pay = open(main(), R.id.btn_home_pay);
        checks(pay, R.id.et_pay_money, R.id.btn_pay_recharge,
                "", "请输入充值金额", "12.345", "金额格式不正确", "100", "请选择支付方式");
        click(pay, R.id.cb_pay_alipay);
        click(pay, R.id.btn_pay_recharge);
        Intent status = waitStarted(pay);
        assertEquals(2, status.getIntExtra("pay_status", 0));
        waitForText(launch(status), "支付失败");
        JSONObject order = backend().store().table("payOrders").values().stream()
                .filter(o -> o.getIntValue("userId") == user.id).findFirst().get();
        assertEquals(10000, order.getIntValue("amount"));
        assertEquals("unpaid", order.getString("status"));

        // WeChat: not installed without a bound account; with one, no prepay comes back.
        click(pay, R.id.cb_pay_weChat);
        click(pay, R.id.btn_pay_recharge);
        assertTrue(visibleTexts(pay).contains("未安装微信客户端"));
        PreferenceUtils.putString(pay, "openId", "wx-open-1");
        click(pay, R.id.btn_pay_recharge);
        waitForText(pay, "获取订单信息失败");
        assertEquals("20.00", user.profile.getString("money"));
    }

    @Test
    public void withdrawChecksInOrderAsksToBindWeChatThenApplies() {
        Store.User user = loginFresh("cashIncome", "300.00");
        WithdrawActivity withdraw = open(personCenter(), R.id.btn_mission_list_withdraw_deposit);
        checks(withdraw, R.id.tv_withdraw_amount, R.id.btn_withdraw_confirm,
                "", "请输入提现金额", "1.234", "请输入正确的提现金额", "0", "请输入正确的提现金额",
                "300.01", "提现金额不能大于账户余额", "0.5", "提现金额须在1至20000元之间", "100", "请选择提现方式");
        click(withdraw, R.id.cb_withdraw_alipay);
        click(withdraw, R.id.btn_withdraw_confirm);
        assertEquals("您尚未绑定微信账号，请先绑定", confirm());
        assertTrue(nextStarted(withdraw).getComponent().getClassName().endsWith(".AccountSecurityActivity"));

        // Bound there (the home page stores it on its next load).
        user.profile.put("openId", "wx-open-2");
        user.profile.put("unionid", "wx-union-2");
        PreferenceUtils.putString(withdraw, "openId", "wx-open-2");
        PreferenceUtils.putString(withdraw, "unionId", "wx-union-2");
        click(withdraw, R.id.btn_withdraw_confirm);
        assertEquals("提现金额：100元，手续费：0.1元，确定提现吗？", confirm());
        waitForText(launch(waitStarted(withdraw)), "提现状态");
        assertEquals("200.00", user.profile.getString("cashIncome"));
    }

    @Test
    public void refundIsCheckedAgainByTheServerThenLowersTheBalance() {
        Store.User user = loginFresh("money", "100.00", "openId", "wx-open-3", "unionid", "wx-union-3");
        RefundActivity refund = open(personCenter(), R.id.btn_mission_list_refund);
        click(refund, R.id.cb_refund_weChat);
        checks(refund, R.id.tv_refund_amount, R.id.btn_refund_confirm, "50", "请输入退款原因");
        type(refund, R.id.et_refund_reason, "不再需要");
        // Meanwhile the balance was spent elsewhere: the server refuses with its message.
        user.profile.put("money", "30.00");
        click(refund, R.id.btn_refund_confirm);
        assertEquals("退款金额：50元，手续费：0.1元，确定申请退款吗？", confirm());
        waitForText(refund, "退款金额不能大于可退金额");

        type(refund, R.id.tv_refund_amount, "20");
        click(refund, R.id.btn_refund_confirm);
        confirm();
        waitForText(launch(waitStarted(refund)), "退款申请已提交，退款金额20.00元");
        assertEquals("10.00", user.profile.getString("money"));
    }
}
