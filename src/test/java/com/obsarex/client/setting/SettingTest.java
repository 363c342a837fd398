package com.obsarex.client.setting;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.settle;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.setting.SettingSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;
import com.obsarex.client.login.LoginActivity;
import com.obsarex.client.login.WelcomeActivity;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static String cacheText(Activity settings) {
        return ((TextView) settings.findViewById(R.id.tv_setting_cookie)).getText().toString();
    }

    @Test
    public void cacheSizeShownThenCleared() throws IOException {
        loginFresh("123456");
        // The external cache is counted and cleared whether or not storage reports itself mounted.
        for (File dir : new File[]{RuntimeEnvironment.getApplication().getCacheDir(), RuntimeEnvironment.getApplication().getExternalCacheDir()}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "img.cache"))) {
                out.write(new byte[5 * 1024]);
            }
        }
        SettingActivity settings = settings();
        assertNotEquals("0KB", cacheText(settings));
        click(settings, R.id.rl_setting_clear_cookie);
        answerDialog(android.R.id.button1);
        assertEquals("0KB", cacheText(settings));
        // Measured again on a new screen: the folders really are empty.
        assertEquals("0KB", cacheText(settings()));
    }

    @Test
    public void logOutOpensLoginAndNextStartAsksForLogin() {
        loginFresh("123456");
        SettingActivity settings = settings();
        click(settings, R.id.tv_setting_exit_account);
        answerDialog(android.R.id.button1);
        Intent login = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        PreferenceUtils.putBoolean(settings, "isFirstLaunch", false);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(welcome)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void checkUpdateSaysNoneForSameVersionAndOffersNewer() {
        loginFresh("123456");
        SettingActivity settings = settings();
        click(settings, R.id.tv_setting_check_update);
        waitForText(settings, settings.getString(R.string.text_message_info_no_update));

        Map<Integer, JSONObject> versions = backend().store().table("appVersions");
        versions.put(93, JSONObject.parseObject("{\"versionCode\":93,\"versionName\":\"1.0.92\","
                + "\"versionDesc\":\"修复若干问题\",\"versionPath\":\"http://www.example.com/app-1.0.92.apk\"}"));
        try {
            click(settings, R.id.tv_setting_check_update);
            assertEquals("修复若干问题", dialogMessage());
        } finally {
            versions.remove(93);
        }
    }

    @Test
    public void aboutPrivacyAndTermsPages() {
        loginFresh("123456");
        SettingActivity settings = settings();
        Activity about = open(settings, R.id.tv_setting_about);
        assertTrue(visibleTexts(about).contains("当前版本：1.0.91"));
        Activity terms = open(about, R.id.rl_about_terms_of_service);
        assertTrue(visibleTexts(terms).contains(terms.getString(R.string.text_register_enterprise_statement)));
        assertEquals("file:///android_asset/statement.html",
                shadowOf((WebView) terms.findViewById(R.id.wv_terms_of_service_content)).getLastLoadedUrl());

        Activity privacy = open(settings, R.id.tv_setting_privacy);
        assertTrue(visibleTexts(privacy).contains(privacy.getString(R.string.text_setting_privacy)));
    }

    @Test
    public void feedbackNeedsContentAndIsKept() {
        Store.User user = loginFresh("123456");
        Activity feedback = open(settings(), R.id.tv_setting_feedback);
        type(feedback, R.id.et_feedback_email, "me@example.com");
        click(feedback, R.id.btn_feedback_submit);
        assertTrue(visibleTexts(feedback).contains(feedback.getString(R.string.text_feedback_hint_suggest_error)));

        type(feedback, R.id.et_feedback_content, "希望增加夜班职位");
        click(feedback, R.id.btn_feedback_submit);
        waitForText(feedback, feedback.getString(R.string.text_message_info_update_data_success));
        JSONObject kept = backend().store().table("feedbacks").values().stream()
                .filter(record -> record.getIntValue("userId") == user.id).findFirst().get();
        assertEquals("希望增加夜班职位", kept.getString("content"));
        assertEquals("me@example.com", kept.getString("contact"));
    }

    @Test
    public void qrCodeFromStoredUrlIsSharedThroughStandIn() {
        login();
        MainActivity main = main();
        // The home tab stores the person's qrCodeUrl once person/self has answered.
        waitUntil(() -> !PreferenceUtils.getString(main, "qrCodeUrl", "").isEmpty());
        Activity share = open(main, R.id.iv_menu_qr);
        ImageView image = share.findViewById(R.id.iv_share_qrcode_img);
        // The layout's placeholder is replaced by the 150 px code.
        waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 150);

        click(share, R.id.imgBtn_share_qrcode_friend);
        assertTrue(visibleTexts(share).contains(share.getString(R.string.text_message_info_weChat_uninstalled)));
        install(share, "com.tencent.mm");
        click(share, R.id.imgBtn_share_qrcode_moments);
        assertTrue(visibleTexts(share).contains(share.getString(R.string.text_message_info_share_cancel)));

        // Left before the code is drawn: the drawing is dropped with the screen.
        Robolectric.buildActivity(ShareQRCodeActivity.class).setup().pause().stop().destroy();
        settle();
    }
}
