package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent (no registry serves the SDK).
 * Page timing and the scenario type are accepted and nothing is recorded or sent.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_DUM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
