/*
 * Handles the app's push broadcast. When the action matches and the customMsg extra is non-empty,
 * the receiver turns that code into a sticky EventBus PushEvent and then opens a screen. The event
 * is posted before any activity starts, and because it is sticky, a subscriber that registers
 * after the post still gets the latest one. The screen depends on an install check for this
 * package and on the stored login state: MainActivity when logged in, LoginActivity when not, and
 * the package's launcher intent when the check fails.
 */
package com.obsarex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsarex.client.BuildConfig;
import com.obsarex.client.login.LoginActivity;
import com.obsarex.client.main.MainActivity;
import com.obsarex.event.EventMessages;
import com.obsarex.util.AppInstallChecker;
import com.obsarex.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;

public class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "PushMessageReceiver";

    /**
     * Codes as they arrive in the customMsg extra, matched by exact string equality in
     * dispatchPushType, so "7" and "07" would be different codes.
     */
    private static final String TYPE_19 = "19";
    private static final String TYPE_18 = "18";
    private static final String TYPE_17 = "17";
    private static final String TYPE_D = "d";
    private static final String TYPE_A = "a";
    private static final String TYPE_12 = "12";
    private static final String TYPE_11 = "11";
    private static final String TYPE_16 = "16";
    private static final String TYPE_10 = "10";
    private static final String TYPE_7 = "7";
    private static final String TYPE_6 = "6";
    private static final String TYPE_5 = "5";
    private static final String TYPE_3 = "3";
    private static final String TYPE_2 = "2";

    public PushMessageReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The literal is the receiver of equals, so a broadcast with a null or different action
        // returns here without a NullPointerException.
        if (!"com.obsarex.client.action.PUSH_TYPE".equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String customContends = bundle.getString("customMsg");
        // A missing (null) extra and an empty string both stop here, so nothing is posted and no
        // screen is opened.
        if (TextUtils.isEmpty(customContends)) {
            return;
        }
        // handling push type
        dispatchPushType(customContends);

        // launch main activity or login
        boolean installed = AppInstallChecker.isInstalled(context, BuildConfig.APPLICATION_ID);
        // When the install check passes, the target screen is chosen only by JsonUtils.isLoggedIn.
        if (installed) {
            boolean loggedIn = JsonUtils.isLoggedIn();
            if (loggedIn) {
                Intent mainIntent = new Intent(context, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
                // Context such as the one a receiver is given.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            } else {
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);
            }
        } else {
            // When the install check fails, the package's launcher entry is started instead, and
            // RESET_TASK_IF_NEEDED is added so an existing task for the app is brought forward and
            // reset as the platform decides.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        }
    }

    /**
     * Maps the raw code to a PushEvent type that does not follow the code's own value; for example
     * "a" gives 1, "19" gives 2, "2" gives 8, "7" gives 9 and "3" gives 10. A fresh event object
     * is built on each call.
     */
    private void dispatchPushType(String customContends) {
        EventBus bus = EventBus.getDefault();
        EventMessages.PushEvent pushEvent = new EventMessages.PushEvent();
        switch (customContends) {
            case TYPE_A:
                pushEvent.setType(1);
                break;
            case TYPE_19:
                pushEvent.setType(2);
                break;
            case TYPE_18:
                pushEvent.setType(3);
                break;
            case TYPE_17:
                pushEvent.setType(4);
                break;
            case TYPE_11:
                pushEvent.setType(5);
                break;
            case TYPE_12:
                pushEvent.setType(6);
                break;
            case TYPE_16:
                pushEvent.setType(7);
                break;
            case TYPE_7:
                pushEvent.setType(9);
                break;
            case TYPE_3:
                pushEvent.setType(10);
                break;
            case TYPE_2:
                pushEvent.setType(8);
                break;
            case TYPE_5:
                pushEvent.setType(11);
                break;
            case TYPE_6:
                pushEvent.setType(12);
                break;
            case TYPE_10:
                pushEvent.setType(13);
                break;
            case TYPE_D:
                pushEvent.setType(14);
                break;
            // An unlisted code still reaches postSticky, carrying whatever type PushEvent holds
            // when setType is never called.
            default:
                break;
        }
        // postSticky replaces the earlier sticky event of the same class, so only the most recent
        // push stays available to late subscribers.
        bus.postSticky(pushEvent);
    }
}
