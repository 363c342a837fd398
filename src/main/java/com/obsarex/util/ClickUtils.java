package com.obsarex.util;

import android.os.SystemClock;

/**
 * Guards against a second tap that follows the first too quickly (a double start of the camera
 * or gallery). One clock is shared by all callers.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * True when this tap comes less than 800 ms after the last accepted one; an accepted tap
     * restarts the interval.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
