/*
 * Application entry point that builds process-wide state once in onCreate. It first stores the
 * application Context for static access, then sets up analytics, logging, location and map,
 * sharing, push, permissions and crash reporting. Last, it starts DaemonService. The steps run in
 * this fixed order, and the public locationHelper field stays null until onCreate has run.
 */
package com.obsarex.client;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.karumi.dexter.Dexter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.obsarex.daemon.DaemonService;
import com.obsarex.util.CrashHandler;
import com.obsarex.util.ShareAndAuthUtil;
import com.obsarex.location.LocationHelper;
import com.obsarex.push.PushUtils;

public class YFHRApplication extends MultiDexApplication {

    private static final String TAG = YFHRApplication.class.getSimpleName();
    /**
     * Set in onCreate and null before it; getAppContext hands it to code that has no Context of
     * its own.
     */
    private static Context appContext;
    public LocationHelper locationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        initUmeng();
        initLogger();
        initDataAndMap();
        ShareAndAuthUtil.initSharePlatforms();
        initPush();
        initPermissions();
        initBugly();
        initLeakCanary();
        startDaemon();
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void initManager() {
        CrashHandler.getInstance().init(this);
    }

    private void initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, getString(R.string.umeng_message_secret));
        // SDK logging follows BuildConfig.DEBUG, so it is off whenever that flag is false.
        UMConfigure.setLogEnabled(BuildConfig.DEBUG);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);
    }

    private void initLogger() {
        PrettyFormatStrategy logSettings = PrettyFormatStrategy.newBuilder()
                .methodCount(3)
                .build();
        // isLoggable returns BuildConfig.DEBUG for every priority and tag, so when the flag is
        // false nothing reaches logcat through Logger; methodCount(3) shows three stack frames per
        // entry when logging is on.
        Logger.addLogAdapter(new AndroidLogAdapter(logSettings) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return BuildConfig.DEBUG;
            }
        });
    }

    private void initDataAndMap() {
        // LocationHelper is built before the map SDK is initialised; the field is public so other
        // code can reach it through the Application instance.
        locationHelper = new LocationHelper(getApplicationContext());
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
    }

    private void initPush() {
        // Registration comes first, then the do-not-disturb settings and the message and click
        // handlers, which pass the same logo for both icon arguments.
        PushUtils.register(true);

        PushUtils.setDoNotDisturb(0, 0, 0, 0, 10);

        PushUtils.installMessageHandler(R.mipmap.ic_logo, R.mipmap.ic_logo);
        PushUtils.installClickHandler();
    }

    private void initPermissions() {
        // Dexter is initialised with the Application before any permission request can be made
        // through it.
        Dexter.initialize(this);
    }

    private void initBugly() {
        // 注册异常日志收集
        CrashReport.enableBugly(true);
        // The device is flagged for development only in debug builds; the final false passed to
        // initCrashReport turns off the report SDK's own debug mode.
        CrashReport.setIsDevelopmentDevice(getApplicationContext(), BuildConfig.DEBUG);
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_appId), false);
    }

    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
    }

    private void startDaemon() {
        Log.d(TAG, "开始主程序服务，检测守护进程是否运行");
        // Started as a plain service from the Application, and last, so it runs after push and
        // crash reporting are in place.
        Intent intent = new Intent(this, DaemonService.class);
        startService(intent);
    }
}
