package com.obsarex.client;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obsarex.client.login.GuideActivity;
import com.obsarex.client.login.LoginActivity;
import com.obsarex.client.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the host's part and no more. Robolectric creates YFHRApplication,
 * this launches WelcomeActivity and then every Activity that the app itself starts, printing each
 * screen with its visible texts. With -Dstart.phone and -Dstart.password it skips the guide, types
 * them on the login screen and presses its login button, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        System.out.println("backend stand-in at " + backend().hostV1Url());
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < 10 && screen != null; i++) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + visibleTexts(screen));
            String phone = System.getProperty("start.phone");
            if (screen instanceof GuideActivity && phone != null) {
                click(screen, R.id.btn_guide_skip);
            }
            if (screen instanceof LoginActivity && phone != null) {
                ((EditText) screen.findViewById(R.id.et_login_phone)).setText(phone);
                ((EditText) screen.findViewById(R.id.et_login_password)).setText(System.getProperty("start.password", ""));
                click(screen, R.id.btn_login_login);
            }
            final Activity current = screen;
            final Intent[] next = new Intent[1];
            try {
                waitUntil(() -> (next[0] = nextStarted(current)) != null);
            } catch (AssertionError noMoreScreens) {
                System.out.println("== (" + current.getClass().getSimpleName() + " waits for the user) " + visibleTexts(current));
                return;
            }
            screen = launch(next[0]);
        }
    }
}
