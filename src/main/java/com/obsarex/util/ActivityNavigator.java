package com.obsarex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面的导航器
 *
 */
public class ActivityNavigator {

    private final Context    context;
    private final Activity   activity;

    /**
     * 构造函数
     *
     * @param context 当前执行的上下文
     */
    public ActivityNavigator(Context context) {

        this.context = context;
        activity = (Activity) this.context;
    }


    /**
     * 开启一个 Activity
     *
     * @param context 目标 Activity 所属的上下文
     * @param target 目标 Activity 的名称
     * @param params 要传递的数据
     */
    private void startActivityInternal(Context context, Class<?> target, Bundle params) {

        if (params == null) {
            activity.startActivity(new Intent(context, target));
        } else {
            activity.startActivity(new Intent(context, target).putExtras(params));
        }
    }

    /**
     * 开启一个 Activity
     *
     * @param intent 目标 Activity
     */
    private void startIntent(Intent intent) {
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 开启一个 Activity
     *
     * @param target 目标 Activity 的名称
     */
    public void startActivity(Class<?> target) {
        startActivityInternal(context, target, null);
    }

    /**
     * 开启一个 Activity
     *
     * @param target 目标 Activity 的名称
     * @param params 要传递的数据
     */
    public void startActivity(Class<?> target, Bundle params) {
        startActivityInternal(context, target, params);
    }

    /**
     * 开启一个 Activity
     *
     * @param intent 目标 Activity
     */
    public void startActivity(Intent intent) {
        startIntent(intent);
    }

    /**
     * 开启一个 Activity, 并结束上级 Activity
     *
     * @param target 目标 Activity 的名称
     */
    public void startActivityAndFinish(Class<?> target) {
        startActivityInternal(context, target, null);
        activity.finish();
    }
}
