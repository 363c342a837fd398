package com.obsarex.daemon;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.obsarex.util.ServiceRunningChecker;

/**
 * Des: 保护进程
 */
public class DaemonService extends Service {

    /**
     *保护进程所在包名*/
    private static final String CLIENT_PACKAGE = "com.obsarex.client";
    /**
     *保护进程的action*/
    private static final String ACTION_DAEMON = "com.obsarex.client.daemon.action";
    /**
     *保护进程的service名字*/
    private static final String DAEMON_SERVICE_CLASS = "com.obsarex.daemon.DaemonService";

    private Context context;
    private AlarmTimer timer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("DaemonService", "=========onBind=========");
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("DaemonService", "==========onCreate=========");
        context = this;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startDaemonCheck();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The timer is created only once. Later onStartCommand calls reuse it, so repeated starts do
     * not build extra timers.
     */
    private void startDaemonCheck() {
        if (timer == null) {
            timer = new AlarmTimer(new AlarmTimer.TimerCallback() {
                @Override
                public void onFire() {
                    // This runs on the Timer's background thread. When no service matching
                    // ACTION_DAEMON is found, the explicit component in CLIENT_PACKAGE is started
                    // again.
                    boolean isRunning = ServiceRunningChecker.isServiceRunning(context, ACTION_DAEMON);
                    Logger.d((Object) ("守护进程是否在运行：" + isRunning));
                    if (!isRunning) {
                        Logger.d((Object) "守护进程服务已被杀死，开始启动");
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(CLIENT_PACKAGE, DAEMON_SERVICE_CLASS));
                        startService(intent);
                    }
                }
            });
        }
        // This guard is required because java.util.Timer throws IllegalStateException if the same
        // TimerTask is scheduled a second time.
        if (!timer.isRunning()) {
            timer.start(10);    //每10s检查一次
        }
    }
}
