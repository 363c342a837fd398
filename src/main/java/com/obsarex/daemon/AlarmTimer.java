package com.obsarex.daemon;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Des: 定时器
 */
public class AlarmTimer extends Timer {

    /**
     * Base interval in milliseconds. start() multiplies it.
     */
    private int period = 1000;
    private boolean running = false;
    private TimerTask task;

    public AlarmTimer(final TimerCallback callback) {
        task = new TimerTask() {
            @Override
            public void run() {
                callback.onFire();
            }
        };
    }

    /**
     * 开始定时器任务
     *
     * @param times 间隔时间的 n 倍
     */
    public void start(int times) {
        // task is null only after stop(). A cancelled TimerTask cannot be scheduled again, so
        // start() then logs and does nothing.
        if (task == null) {
            Log.e("AlarmTimer", "timerTask为空");
            return;
        }
        running = true;
        // Delay 0 fires the first check at once. The period is times × 1000 ms, e.g. 10 gives
        // 10000 ms.
        schedule(task, 0, times * period);
    }

    public void stop() {
        running = false;
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public interface TimerCallback {
        void onFire();
    }

}
