package com.umeng.message;

/**
 * Stand-in for Umeng push's enable/disable callback (no registry serves the SDK).
 */
public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}
