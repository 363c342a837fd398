package com.obsarex.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * The installed app's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
