package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.tag.TagManager;

import java.util.UUID;

/**
 * Stand-in for Umeng push's PushAgent (no registry serves the SDK).
 * Nothing is delivered, no setting is kept and every request succeeds. The device token is made
 * on the device: a random UUID, made once and kept in the app's SharedPreferences, handed to the
 * register callback and returned by getRegistrationId.
 */
public class PushAgent {

    private static final String PREFS_NAME = "umeng_push";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private final String deviceToken;

    private PushAgent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        deviceToken = token;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    public String getRegistrationId() {
        return deviceToken;
    }

    public void onAppStart() {
    }

    public void setNotificaitonOnForeground(boolean show) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }

    public void setMuteDurationSeconds(int seconds) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setPushCheck(boolean check) {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }

    public TagManager getTagManager() {
        return new TagManager();
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        callback.onMessage(true, "");
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        callback.onMessage(true, "");
    }

    public void enable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }
}
