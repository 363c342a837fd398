package com.obsarex.client.login;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.stepToMessage;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.login.RegisterTest.started;
import static com.obsarex.client.login.RegisterTest.text;
import static com.obsarex.client.login.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;

import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    private static final String PHONE = "13700000003";

    private ActivityController<LoginActivity> loginController;
    private LoginActivity login;
    private Activity forget;

    @Before
    public void setUp() {
        backend().store().createAccount(PHONE, PHONE, "oldpass1");
        loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        login = loginController.get();
        click(login, R.id.tv_login_forget_password);
        forget = launch(nextStarted(login));
    }

    @After
    public void tearDown() {
        loginController.destroy();
    }

    private String requestCode() {
        type(forget, R.id.et_forget_password_phone, PHONE);
        click(forget, R.id.tv_forget_password_get_verify);
        waitUntil(() -> text(forget, R.id.tv_forget_password_get_verify).endsWith("秒"));
        return backend().lastSmsCode(PHONE);
    }

    private void submit(String code, String password, String again) {
        type(forget, R.id.et_forget_password_verification, code);
        type(forget, R.id.et_forget_password_new_password, password);
        type(forget, R.id.et_forget_password_again_new_password, again);
        click(forget, R.id.btn_forget_password_confirm);
    }

    private boolean passwordIs(String password) {
        Store store = backend().store();
        return store.passwordMatches(store.accountByLogin(PHONE), password);
    }

    @Test
    public void newPasswordReplacesTheOldOne() {
        submit(requestCode(), "newpass1", "newpass1");
        waitUntil(forget::isFinishing);
        // LoginEvent: the phone is filled in, the password left for the user.
        assertEquals(PHONE, text(login, R.id.et_login_phone));
        assertEquals("", text(login, R.id.et_login_password));

        type(login, R.id.et_login_password, "oldpass1");
        click(login, R.id.btn_login_login);
        waitUntil(() -> visibleTexts(login).contains("密码错误"));
        type(login, R.id.et_login_password, "newpass1");
        click(login, R.id.btn_login_login);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void formChecksRunBeforeAnyRequest() {
        submit("123456", "newpass1", "newpass1");
        assertTrue(visibleTexts(forget).contains("手机号码不能为空"));
        type(forget, R.id.et_forget_password_phone, PHONE);
        submit("", "newpass1", "newpass1");
        assertTrue(visibleTexts(forget).contains("验证码不能为空"));
        submit("123", "newpass1", "newpass1");
        assertTrue(visibleTexts(forget).contains("验证码不正确"));
        submit("123456", "", "newpass1");
        assertTrue(visibleTexts(forget).contains("密码不能为空"));
        submit("123456", "newpass1", "newpass2");
        assertTrue(visibleTexts(forget).contains("两次输入的密码不一致"));
        assertFalse(forget.isFinishing());
        assertTrue(passwordIs("oldpass1"));
    }

    @Test
    public void refusedResetKeepsTheOldPassword() {
        String code = requestCode();
        submit(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000), "newpass1", "newpass1");
        waitUntil(() -> visibleTexts(forget).contains("资料更新失败"));
        // The server's own rule: at least six characters.
        stepToMessage(forget, "资料更新失败", () -> submit(code, "abc", "abc"));
        assertFalse(forget.isFinishing());
        assertTrue(passwordIs("oldpass1"));
    }
}
