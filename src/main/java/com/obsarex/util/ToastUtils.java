package com.obsarex.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 显示Toast工具类
 *
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * 展示Toast信息（Duration_long）长时间显示
     *
     * @param message 展示的信息
     * @param context 上下文
     */
    public static void showLongToast(String message, Context context) {
        ToastUtils.createLongToast(message, context).show();
    }

    /**
     * 展示Toast信息（Duration_short）短时间显示
     *
     * @param message 展示的信息
     * @param context 上下文
     */
    public static void showShortToast (String message, Context context) {
        ToastUtils.createToast(message, context, Toast.LENGTH_SHORT).show();
    }

    /**
     * 创建一个长时间显示的Toast
     *
     * @param message 文本信息
     * @param context 上下文
     *
     * @return Toast 实例
     */
    private static Toast createLongToast(String message, Context context) {
        return ToastUtils.createToast(message, context, Toast.LENGTH_LONG);
    }

    /**
     * 创建一个指定时间长度的Toast
     *
     * @param message 文本信息
     * @param context 上下文
     * @param duration 设定的时间长度
     *
     * @return Toast 实例
     */
    private static Toast createToast(String message, Context context, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
