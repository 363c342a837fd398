package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (no registry serves the SDK). No payment is made: pay answers as
 * the SDK does when the user leaves the cashier unpaid, in the SDK's result format
 * resultStatus={6001};memo={...};result={}.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
