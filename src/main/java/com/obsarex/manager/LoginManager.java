package com.obsarex.manager;

import android.text.TextUtils;

import com.obsarex.client.YFHRApplication;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.PreferenceUtils;

/**
 * The login state: a user is logged in while a non-empty token is stored (written at login,
 * emptied at logout). Whether the server still accepts the token shows only on the next request.
 */
public class LoginManager {

    private LoginManager() {
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(PreferenceUtils.getString(YFHRApplication.getAppContext(), ApiConfig.PrefKeys.userTokenKey, ""));
    }
}
