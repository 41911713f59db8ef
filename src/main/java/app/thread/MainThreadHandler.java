/*
 * Posts and cancels delayed runnables on the main looper through one lazily created Handler shared
 * by all callers.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadHandler {

    private static Handler mainHandler;
    private static final Object handlerLock = new Object();

    private static Handler getHandler() {
        // The lock ensures only one Handler is created even if the first calls race across
        // threads.
        synchronized (handlerLock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public static void postDelayed(Runnable runnable, long delay) {
        getHandler().postDelayed(runnable,delay);
    }

    public static void cancel(Runnable runnable) {
        // Removes pending posts of this exact runnable instance only.
        getHandler().removeCallbacks(runnable);
    }
}
