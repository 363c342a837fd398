package com.obsarex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceRunningChecker {

    private ServiceRunningChecker() {
    }

    /**
     * True when a running service of this app is named by nameOrAction: its class name, or a
     * service of this package that answers that intent action.
     */
    public static boolean isServiceRunning(Context context, String nameOrAction) {
        Set<String> classNames = new HashSet<>();
        classNames.add(nameOrAction);
        Intent intent = new Intent(nameOrAction).setPackage(context.getPackageName());
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentServices(intent, 0);
        if (handlers != null) {
            for (ResolveInfo info : handlers) {
                if (info.serviceInfo != null) {
                    classNames.add(info.serviceInfo.name);
                }
            }
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (classNames.contains(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
