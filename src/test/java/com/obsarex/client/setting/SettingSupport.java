package com.obsarex.client.setting;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.idle;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Accounts of their own for these tests (the seeded one stays as it is) and the ways in. */
final class SettingSupport {
    private static int nextPhone = 1000;

    private SettingSupport() {
    }

    static String freshPhone() {
        return "1371500" + (nextPhone++);
    }

    /** A new account (no password when null), logged in as the login screen would. */
    static Store.User loginFresh(String password) {
        String phone = freshPhone();
        Store.User user = backend().store().createAccount(phone, phone, password);
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", backend().store().issueToken(user));
        return user;
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The main screen's drawer -> settings. */
    static SettingActivity settings() {
        return open(main(), R.id.btn_menu_setting);
    }

    /** Clicks a view of one screen and launches the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return (T) launch(nextStarted(from));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void waitForText(Activity activity, String text) {
        waitUntil(() -> visibleTexts(activity).contains(text));
    }

    static String dialogMessage() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks a button of the dialog on screen: android.R.id.button1 (positive) or button2. */
    static void answerDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    static void install(Activity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
