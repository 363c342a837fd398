package com.obsarex.client.login;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.client.setting.TermsOfServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private ActivityController<LoginActivity> loginController;
    private LoginActivity login;

    @Before
    public void setUp() {
        backend();
        loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        login = loginController.get();
    }

    @After
    public void tearDown() {
        // Leaves the EventBus, so later LoginEvents reach only the login screen of their own test.
        loginController.destroy();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent started(Activity activity) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    private Activity registerWithCode(String phone) {
        click(login, R.id.tv_login_register);
        Activity register = launch(nextStarted(login));
        type(register, R.id.et_register_account, phone);
        click(register, R.id.tv_register_get_verify);
        // The countdown starts once the server has sent the code.
        waitUntil(() -> text(register, R.id.tv_register_get_verify).endsWith("秒"));
        type(register, R.id.et_register_verification, backend().lastSmsCode(phone));
        click(register, R.id.btn_register_register);
        return register;
    }

    @Test
    public void registerThenNewAccountLogsIn() {
        Activity register = registerWithCode("13700000001");
        Activity stepTwo = launch(started(register));
        assertEquals("13700000001", text(stepTwo, R.id.et_register_step_account));
        type(stepTwo, R.id.et_register_step_password, "secret1");
        click(stepTwo, R.id.btn_register_step_register);

        // LoginEvent: the login screen gets phone and password and logs the new account in.
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("13700000001", text(login, R.id.et_login_phone));
        assertTrue(register.isFinishing() && stepTwo.isFinishing());
    }

    @Test
    public void knownPersonIsRelatedInsteadOfRegistered() {
        Activity register = registerWithCode("13900000000");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("李红（女）") && message.contains("440****0027"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(register::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(register));
        assertEquals("13900000000", backend().store().userById(2).account);
    }

    @Test
    public void checksRunBeforeAnyRequest() {
        click(login, R.id.tv_login_register);
        Activity register = launch(nextStarted(login));
        click(register, R.id.tv_register_get_verify);
        assertTrue(visibleTexts(register).contains("手机号码不能为空"));
        type(register, R.id.et_register_account, "1370000");
        click(register, R.id.tv_register_get_verify);
        assertTrue(visibleTexts(register).contains("手机号码格式不正确"));

        type(register, R.id.et_register_account, "13700000011");
        click(register, R.id.btn_register_register);
        assertTrue(visibleTexts(register).contains("验证码不能为空"));
        type(register, R.id.et_register_verification, "12345");
        click(register, R.id.btn_register_register);
        assertTrue(visibleTexts(register).contains("验证码不正确"));
        assertNull(backend().lastSmsCode("13700000011"));
        assertNull(nextStarted(register));
    }

    @Test
    public void serverRefusalsAreShown() {
        Activity register = registerWithCode("13800000000");
        waitUntil(() -> visibleTexts(register).contains("该手机号已注册"));
        assertNull(nextStarted(register));

        // Step two: a short password stays here; a code replaced meanwhile is refused by the server.
        Activity stepTwo = launch(started(registerWithCode("13700000012")));
        type(stepTwo, R.id.et_register_step_password, "12345");
        click(stepTwo, R.id.btn_register_step_register);
        assertTrue(visibleTexts(stepTwo).contains("密码长度为6-16位"));
        backend().store().sendSmsCode("13700000012");
        type(stepTwo, R.id.et_register_step_password, "secret1");
        click(stepTwo, R.id.btn_register_step_register);
        waitUntil(() -> visibleTexts(stepTwo).contains("验证码错误"));
        assertFalse(stepTwo.isFinishing());
        assertNull(backend().store().accountByLogin("13700000012"));
    }

    @Test
    public void agreementOpensItsAssetPage() throws Exception {
        click(login, R.id.tv_login_register);
        Activity register = launch(nextStarted(login));
        click(register, R.id.tv_register_agreement);
        Intent intent = nextStarted(register);
        assertEquals(TermsOfServiceActivity.class.getName(), intent.getComponent().getClassName());
        Activity terms = launch(intent);
        assertEquals("个人注册服务协议", text(terms, R.id.tv_header_title));
        String url = shadowOf((WebView) terms.findViewById(R.id.wv_terms_of_service_content)).getLastLoadedUrl();
        assertEquals("file:///android_asset/person_register_agreement.html", url);
        terms.getAssets().open("person_register_agreement.html").close();
    }
}
