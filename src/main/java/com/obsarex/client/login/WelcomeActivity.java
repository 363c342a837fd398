/*
 * Shows a launch screen and, two seconds later, opens the next one: MainActivity when already
 * logged in, otherwise GuideActivity on a first launch, otherwise LoginActivity. onCreate
 * registers with ActivityCollector and schedules the switch on a Timer; onDestroy cancels that
 * timer and unregisters.
 */
package com.obsarex.client.login;

import android.os.Bundle;

import com.obsarex.client.BaseActivity;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Timer;
import java.util.TimerTask;

/**
 * APP 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    private static final String TAG = "WelcomeActivity";
    private static final long SPLASH_DELAY_MS = 2000;
    private ActivityNavigator navigator;//Activity 跳转
    private ActivityTransitions transitionHelper;//启动动画
    private ActivityCollector activityCollector;
    private Timer splashTimer;

    /**
     * 首先判断有没有登录过，然后判断是不是第一次启动app
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSession();
    }

    //初始化方法
    private void initSession() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();  //启动动画

        // 跳转
        scheduleNextScreen();
    }

    /**
     * 欢迎界面过度动画的时间计时
     */
    private void scheduleNextScreen() {
        splashTimer = new Timer();
        // run executes on the Timer's own background thread, not the main thread, once
        // SPLASH_DELAY_MS has passed.
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Being logged in is checked first, so a logged-in user on a first launch still
                // goes to MainActivity.
                if (JsonUtils.isLoggedIn()) {
                    //app已登录过
                    navigator.startActivity(MainActivity.class);
                } else if (JsonUtils.isFirstLaunch()) {
                    navigator.startActivity(GuideActivity.class);
                } else {
                    navigator.startActivity(LoginActivity.class);
                }
                // The screen finishes after the next activity is started, and the transition is
                // applied to it.
                finish();
                transitionHelper.transitionPullInRightPushOutLeft(WelcomeActivity.this);
            }
        }, SPLASH_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (splashTimer != null) {
            // Cancelling before the two seconds are up discards the pending task, so no screen is
            // opened after this one is destroyed.
            splashTimer.cancel();
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

}
