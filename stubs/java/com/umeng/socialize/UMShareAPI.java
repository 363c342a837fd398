package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Umeng share's UMShareAPI (no registry serves the SDK).
 * isInstall asks the PackageManager for the platform's app (WeChat for WEIXIN/WEIXIN_CIRCLE, QQ
 * for QQ/QZONE). Sign-in and profile requests reach no platform: the listener gets onStart, then
 * onError when the app is not installed, else onComplete with the platform user made on the
 * device: a random id per platform app, made once and kept in the app's SharedPreferences, as
 * openid, uid and unionid; name is the platform's name and that id's first 8 characters; gender,
 * iconurl, province and city are empty (the platform shares nothing more). onActivityResult has
 * nothing to hand on.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private static final String PREFS_NAME = "umeng_socialize";

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(packageName(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(activity, platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(activity, platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(Activity activity, SHARE_MEDIA platform, int action, UMAuthListener listener) {
        listener.onStart(platform);
        if (!isInstall(activity, platform)) {
            listener.onError(platform, action, new Throwable(platform.name() + " is not installed"));
        } else {
            listener.onComplete(platform, action, platformUser(activity, platform));
        }
    }

    private static String packageName(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
    }

    private static Map<String, String> platformUser(Activity activity, SHARE_MEDIA platform) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(packageName(platform), null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(packageName(platform), id).apply();
        }
        Map<String, String> user = new HashMap<>();
        user.put("openid", id);
        user.put("uid", id);
        user.put("unionid", id);
        user.put("name", platform.name() + id.substring(0, 8));
        user.put("gender", "");
        user.put("iconurl", "");
        user.put("province", "");
        user.put("city", "");
        return user;
    }
}
