package com.obsarex.client.login;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.login.RegisterTest.started;
import static com.obsarex.client.login.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.PreferenceUtils;

import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBindTest {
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
        loginController.destroy();
    }

    /** The bind screen as the login screen starts it for a WeChat user without an account. */
    private Activity bindScreen(String openId) {
        Bundle extras = new Bundle();
        extras.putInt("platformType", ThirdPartyBindPhoneActivity.TYPE_WECHAT);
        extras.putString("openId", openId);
        extras.putString("unionId", "union-" + openId);
        extras.putString("nickname", "微信用户");
        return launch(new Intent(login, ThirdPartyBindPhoneActivity.class).putExtras(extras));
    }

    private void bind(Activity bind, String phone) {
        type(bind, R.id.et_third_party_bind_phone_num, phone);
        click(bind, R.id.tv_third_party_bind_phone_get_verify);
        waitUntil(() -> visibleTexts(bind).contains("验证码已发送"));
        type(bind, R.id.et_third_party_bind_phone_verification, backend().lastSmsCode(phone));
        click(bind, R.id.btn_third_party_bind_phone_bind);
    }

    @Test
    public void wechatUserBindsPhoneThenSetsAPassword() {
        // Without WeChat on the device the sign-in fails, and the login screen says so.
        click(login, R.id.imgBtn_login_wechat);
        assertTrue(visibleTexts(login).contains("WEIXIN获取用户信息失败"));
        assertNull(nextStarted(login));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(login.getPackageManager()).installPackage(weChat);
        click(login, R.id.imgBtn_login_wechat);
        Activity bind = launch(started(login));
        bind(bind, "13700000002");
        MainActivity main = (MainActivity) launch(started(bind));
        Store.User user = backend().store().userForAuthorization(PreferenceUtils.getString(bind, "user_token", ""));
        assertEquals("13700000002", user.phone);
        assertNotNull(user.profile.getString("openId"));

        // The new account has no password: account security offers to set one, with no old one.
        click(main, R.id.btn_menu_setting);
        Activity settings = launch(nextStarted(main));
        click(settings, R.id.tv_setting_account_security);
        Activity security = launch(nextStarted(settings));
        waitUntil(() -> security.findViewById(R.id.tv_account_security_setting_password).isShown());
        click(security, R.id.tv_account_security_setting_password);
        Activity setting = launch(nextStarted(security));
        type(setting, R.id.et_setting_password_password, "abcdef");
        type(setting, R.id.et_setting_password_again_password, "abcdef");
        click(setting, R.id.btn_setting_password_save);
        waitUntil(() -> visibleTexts(setting).contains(setting.getString(R.string.text_modify_password_submit_success)));
        assertTrue(backend().store().passwordMatches(user, "abcdef"));

        // Signed in with WeChat again, the bound account enters at once.
        PreferenceUtils.putString(login, "user_token", "");
        click(login, R.id.imgBtn_login_wechat);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(user, backend().store().userForAuthorization(PreferenceUtils.getString(login, "user_token", "")));
    }

    @Test
    public void knownPersonIsRelated() {
        Activity bind = bindScreen("wx-open-2");
        bind(bind, "13900000000");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(bind::isFinishing);
        assertNull(nextStarted(bind));
        assertEquals("", PreferenceUtils.getString(bind, "user_token", ""));
    }

    @Test
    public void shortCodeStaysAndBoundIdIsRefused() {
        Activity bind = bindScreen("wx-open-3");
        type(bind, R.id.et_third_party_bind_phone_num, "13700000021");
        type(bind, R.id.et_third_party_bind_phone_verification, "123");
        click(bind, R.id.btn_third_party_bind_phone_bind);
        assertTrue(visibleTexts(bind).contains("验证码不正确"));

        bind(bind, "13700000021");
        waitUntil(() -> nextStarted(bind) != null);
        // The same WeChat user again, with another phone.
        Activity again = bindScreen("wx-open-3");
        bind(again, "13700000022");
        waitUntil(() -> visibleTexts(again).contains("该第三方账号已绑定"));
        assertNull(backend().store().accountByLogin("13700000022"));
    }
}
