package com.obsarex.client.login;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        backend();
    }

    private Intent afterSplash() {
        final Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // The splash's timer thread starts the next screen, then finishes the splash.
        waitUntil(() -> (next[0] != null || (next[0] = nextStarted(welcome)) != null) && welcome.isFinishing());
        return next[0];
    }

    @Test
    public void firstLaunchShowsGuideAndGuideLeadsToLogin() {
        Intent guideIntent = afterSplash();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        Activity guide = launch(guideIntent);
        click(guide, R.id.btn_guide_skip);
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());

        // The guide is shown once: the next start goes to login.
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void storedLoginGoesStraightToMain() {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", "stored-token");
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
