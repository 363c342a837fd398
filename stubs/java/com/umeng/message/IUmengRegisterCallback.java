package com.umeng.message;

/**
 * Stand-in for Umeng push's register callback (no registry serves the SDK).
 * PushAgent.register calls onSuccess with the device token.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
