package com.obsarex.client.setting;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.setting.SettingSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import backend.Store;

import com.obsarex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    private final Store store = backend().store();

    /** Settings -> account security, once the account has loaded (one password row shows). */
    private static AccountSecurityActivity accountSecurity() {
        AccountSecurityActivity screen = open(settings(), R.id.tv_setting_account_security);
        waitUntil(() -> screen.findViewById(R.id.tv_account_security_modify_password).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.tv_account_security_setting_password).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void submit(Activity screen, int first, String a, int second, String b, int button, String expected) {
        type(screen, first, a);
        type(screen, second, b);
        click(screen, button);
        waitForText(screen, expected);
    }

    @Test
    public void showsBindingsAndBindsQqThroughPlatformSignIn() {
        Store.User user = loginFresh("123456");
        user.profile.put("email", "old@example.com");
        AccountSecurityActivity screen = accountSecurity();
        assertTrue(visibleTexts(screen).contains(user.phone));
        assertTrue(visibleTexts(screen).contains("old@example.com"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_account_security_setting_password).getVisibility());

        click(screen, R.id.btn_account_security_weChat);
        assertTrue(visibleTexts(screen).contains(screen.getString(R.string.text_message_info_weChat_uninstalled)));
        install(screen, "com.tencent.mobileqq");
        click(screen, R.id.btn_account_security_qq);
        // The sign-in stand-in answers with the device's QQ user; the reload greys the bound button out.
        Button qq = screen.findViewById(R.id.btn_account_security_qq);
        waitUntil(() -> !qq.isClickable());
        assertEquals("已绑定", qq.getText().toString());
        assertFalse(user.profile.getString("qqOpenId").isEmpty());
    }

    @Test
    public void changePasswordChecksThenOldMustMatch() {
        Store.User user = loginFresh("123456");
        Activity modify = open(accountSecurity(), R.id.tv_account_security_modify_password);
        int old = R.id.et_modify_password_old_password, neu = R.id.et_modify_password_new_password, save = R.id.btn_modify_password_save;
        submit(modify, old, "123456", neu, "12345", save, modify.getString(R.string.text_modify_password_err_length_password));
        submit(modify, old, "123456", neu, "123456", save, modify.getString(R.string.text_modify_password_oldpwd_and_newpwd_smiler));
        submit(modify, old, "000000", neu, "654321", save, "原密码错误");
        assertTrue(store.passwordMatches(user, "123456"));

        submit(modify, old, "123456", neu, "654321", save, modify.getString(R.string.text_modify_password_submit_success));
        assertTrue(store.passwordMatches(user, "654321"));
        assertFalse(store.passwordMatches(user, "123456"));
    }

    @Test
    public void setPasswordForAccountWithoutOne() {
        Store.User user = loginFresh(null);
        Activity setting = open(accountSecurity(), R.id.tv_account_security_setting_password);
        int first = R.id.et_setting_password_password, again = R.id.et_setting_password_again_password, save = R.id.btn_setting_password_save;
        submit(setting, first, "abcdef", again, "abcdeg", save, setting.getString(R.string.text_setting_password_err_password));
        assertFalse(user.hasAccount());

        submit(setting, first, "abcdef", again, "abcdef", save, setting.getString(R.string.text_modify_password_submit_success));
        assertEquals(user, store.accountByLogin(user.phone));
        assertTrue(store.passwordMatches(user, "abcdef"));
    }

    @Test
    public void bindPhoneForAccountWithoutOne() {
        Store.User user = loginFresh("123456");
        user.phone = null;
        user.profile.remove("phone");
        AccountSecurityActivity screen = accountSecurity();
        Activity bind = open(screen, R.id.btn_account_security_phone);
        type(bind, R.id.et_bind_phone_phoneNum, "13800000000");
        click(bind, R.id.tv_bind_phone_get_verify);
        waitForText(bind, "该手机号已被使用");

        String phone = freshPhone();
        type(bind, R.id.et_bind_phone_phoneNum, phone);
        click(bind, R.id.tv_bind_phone_get_verify);
        waitForText(bind, "验证码已发送");
        type(bind, R.id.et_bind_phone_verification, store.lastSmsCode(phone));
        click(bind, R.id.btn_bind_phone_bind);
        waitUntil(bind::isFinishing);
        assertEquals(phone, user.phone);
        // The account screen reloads on the bind's refresh event.
        waitForText(screen, phone);
        assertTrue(visibleTexts(screen).contains(screen.getString(R.string.text_setting_change)));
    }

    @Test
    public void changePhoneWithCodeOfNewPhone() {
        Store.User user = loginFresh("123456");
        String oldPhone = user.phone;
        AccountSecurityActivity screen = accountSecurity();
        Activity change = open(screen, R.id.btn_account_security_phone);
        assertTrue(visibleTexts(change).contains(change.getString(R.string.text_change_phone_tip, oldPhone)));

        String phone = freshPhone();
        type(change, R.id.et_change_phone_phoneNum, phone);
        click(change, R.id.tv_change_phone_get_verify);
        waitForText(change, "验证码已发送");
        String code = store.lastSmsCode(phone);
        submit(change, R.id.et_change_phone_phoneNum, phone, R.id.et_change_phone_verification, code.substring(0, 3),
                R.id.btn_change_phone_change, change.getString(R.string.text_forget_password_err_verify_code));

        type(change, R.id.et_change_phone_verification, code);
        click(change, R.id.btn_change_phone_change);
        waitUntil(change::isFinishing);
        assertEquals(user, store.accountByLogin(phone));
        assertNull(store.accountByLogin(oldPhone));
        waitForText(screen, phone);
    }

    @Test
    public void changeToPhoneOfKnownPersonOffersToRelate() {
        Store.User user = loginFresh("123456");
        String oldPhone = user.phone;
        Activity change = open(accountSecurity(), R.id.btn_account_security_phone);
        type(change, R.id.et_change_phone_phoneNum, "13900000000");
        click(change, R.id.tv_change_phone_get_verify);
        waitForText(change, "验证码已发送");
        type(change, R.id.et_change_phone_verification, store.lastSmsCode("13900000000"));
        click(change, R.id.btn_change_phone_change);
        assertTrue(dialogMessage().contains("李红（女），身份证号：440****0027"));
        answerDialog(android.R.id.button2);
        assertEquals(oldPhone, user.phone);
        store.consumeSmsCode("13900000000"); // the seeded person stays unverified for other tests
    }

    @Test
    public void bindEmailChecksFormatThenCode() {
        Store.User user = loginFresh("123456");
        AccountSecurityActivity screen = accountSecurity();
        Activity bind = open(screen, R.id.btn_account_security_email);
        type(bind, R.id.et_bind_email_email, "me@example");
        click(bind, R.id.tv_bind_email_get_verify);
        assertTrue(visibleTexts(bind).contains(bind.getString(R.string.text_feedback_hint_email_format_error)));

        String email = user.phone + "@example.com";
        type(bind, R.id.et_bind_email_email, email);
        click(bind, R.id.tv_bind_email_get_verify);
        waitForText(bind, bind.getString(R.string.text_message_info_verify_code_success));
        type(bind, R.id.et_bind_email_verification, store.lastSmsCode(email));
        click(bind, R.id.btn_bind_email_bind);
        waitUntil(bind::isFinishing);
        assertEquals(email, user.profile.getString("email"));
        waitForText(screen, email);
    }

    @Test
    public void resumePhoneCheckRefusedByServerEndsLoading() {
        loginFresh("123456");
        // A resume the server no longer has (deleted elsewhere): the check answers 404.
        Activity verify = launch(new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class)
                .putExtra("mPersonResumeId", 999999));
        String phone = freshPhone();
        type(verify, R.id.et_phone_verify_mobile, phone);
        click(verify, R.id.tv_phone_verify_get);
        waitForText(verify, "验证码已发送");
        type(verify, R.id.et_phone_verify_phone_verify, store.lastSmsCode(phone));
        click(verify, R.id.btn_right_button_action);
        waitForText(verify, verify.getString(R.string.text_network_info_server_error));
    }
}
