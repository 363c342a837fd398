package com.umeng.message;

/**
 * Stand-in for Umeng push's UTrack (no registry serves the SDK); only its alias callback is used.
 */
public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
