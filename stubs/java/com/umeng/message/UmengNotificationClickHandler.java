package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng push's notification click handler base (no registry serves the SDK).
 * The push stand-in shows no notification, so this is never called by it.
 */
public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
