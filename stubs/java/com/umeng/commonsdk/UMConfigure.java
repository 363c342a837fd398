package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's common SDK set-up (no registry serves the SDK).
 * Nothing is configured: the analytics and push stand-ins need no keys.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
