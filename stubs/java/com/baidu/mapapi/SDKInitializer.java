package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu map's SDK set-up (no registry serves the SDK): the map stand-in needs none.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
