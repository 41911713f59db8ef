package com.mi.global.shopcomponents.util.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, at once or after a delay, and takes back tasks not yet run.
 */
public abstract class TaskScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
