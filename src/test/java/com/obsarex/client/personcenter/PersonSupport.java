package com.obsarex.client.personcenter;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.settle;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The way in (main screen, person center), and own accounts for tests that change state. */
final class PersonSupport {
    private static int nextPhone = 1000;
    private static ActivityController<MainActivity> mainController;

    private PersonSupport() {
    }

    /** A new account with these profile fields (key, value, ...), logged in as the login screen would. */
    static Store.User loginFresh(Object... fields) {
        Store store = backend().store();
        Store.User user = store.createAccount("1371600" + nextPhone, "1371600" + nextPhone++, "123456");
        for (int i = 0; i < fields.length; i += 2) {
            user.profile.put((String) fields[i], fields[i + 1]);
        }
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", store.issueToken(user));
        return user;
    }

    /** The main screen once its home page has stored the profile. */
    static MainActivity main() {
        EventBus.getDefault().removeAllStickyEvents();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_integer", "");
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        waitUntil(() -> !PreferenceUtils.getString(main, "user_integer", "").isEmpty());
        return main;
    }

    /** Closes the main screen at a test's end, so that its home page reloads no profile into later tests. */
    static void closeMain() {
        if (mainController != null) {
            settle();
            mainController.pause().stop().destroy();
            mainController = null;
        }
    }

    static PersonCenterActivity personCenter() {
        PersonCenterActivity center = open(main(), R.id.civ_home_head);
        waitUntil(() -> text(center, R.id.tv_person_center_sign_in).startsWith("已连续签到"));
        return center;
    }

    /** Clicks a view and launches the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return (T) launch(nextStarted(from));
    }

    static Intent waitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows the text; lists are laid out on the way, as a frame would. */
    static void waitForText(Activity activity, String text) {
        waitUntil(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            return visibleTexts(activity).contains(text);
        });
    }
}
