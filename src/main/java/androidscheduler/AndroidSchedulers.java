/*
 * Supplies one shared scheduler that runs work on the Android main looper, letting the plugin
 * hooks replace it when first created and again on every mainThread call.
 */
package androidscheduler;

import android.os.Handler;
import android.os.Looper;

import reactivex.Scheduler;

import androidplugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

public abstract class AndroidSchedulers {

    private static final Scheduler mainScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() {
            return MainHolder.MAIN;
        }
    });

    /**
     * The nested holder defers building the main-looper Handler until MAIN is first read by the
     * callable.
     */
    private abstract static class MainHolder {
        static final Scheduler MAIN = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    public static Scheduler mainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }

}
