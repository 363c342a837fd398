package com.obsarex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks made before a request is sent. isNetworkAvailable asks the question:
 * whether the device has a connected network right now.
 */
public class NetworkUtils2 {

    private NetworkUtils2() {
    }

    /**
     * False when there is no active network, it is not connected, or the context is null.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
