package com.obsarex.util;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The device's ANDROID_ID, sent with position views to tell devices apart; "" when unknown.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * True on large and extra large screens.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
