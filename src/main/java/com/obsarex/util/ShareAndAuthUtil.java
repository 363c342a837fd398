package com.obsarex.util;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;

import java.util.Map;

/**
 * Share and third-party sign-in through Umeng share: platform set-up, install checks, share
 * actions, authorisation and profile requests, and the hand-off of activity results.
 */
public class ShareAndAuthUtil {

    /**
     * Gets the platform profile, or a message to show when it can't be had.
     */
    public interface AuthCallback {
        void onComplete(Map<String, String> info);

        void onError(String message);
    }

    /**
     * Called once from the Application. No platform keys are kept in the app, so there is
     * nothing to set up yet.
     */
    public static void initSharePlatforms() {
    }

    public static boolean isPlatformInstalled(Activity activity, SHARE_MEDIA platform) {
        return UMShareAPI.get(activity).isInstall(activity, platform);
    }

    /**
     * Signs in through the platform and hands its profile to the callback. A failed or cancelled
     * request gives the platform name followed by the matching message.
     */
    public static void getPlatformInfo(final Activity activity, SHARE_MEDIA platform, final AuthCallback callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                callback.onComplete(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callback.onError(platform.name() + activity.getString(R.string.text_message_info_get_fail));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callback.onError(platform.name() + activity.getString(R.string.text_message_info_get_cancel));
            }
        });
    }

    /**
     * Screens that share or sign in pass every activity result here.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(YFHRApplication.getAppContext()).onActivityResult(requestCode, resultCode, data);
    }

    public static class ShareActionHelper {

        /**
         * The caller adds the media and calls share().
         */
        public static ShareAction buildShareAction(Activity activity, SHARE_MEDIA platform, UMShareListener listener) {
            return new ShareAction(activity).setPlatform(platform).setCallback(listener);
        }
    }

    public static class ShareAuthHelper {

        public static void authorize(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
            UMShareAPI.get(activity).doOauthVerify(activity, platform, listener);
        }

        public static void fetchPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
            UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener);
        }
    }
}
