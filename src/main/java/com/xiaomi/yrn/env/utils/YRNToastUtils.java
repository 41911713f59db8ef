/*
 * Shows toasts from any thread: on the main thread the toast shows at once, and from any other
 * thread the same call is posted to a handler bound to the main looper.
 */
package com.xiaomi.yrn.env.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xiaomi.yrn.env.YRNEnvManager;

/**
 * Toasts on the main thread with the application context from YRNEnvManager. Nothing is shown
 * before the SDK is initialized.
 */
public class YRNToastUtils {
    /**
     * Created at class load on the main looper, so posts always run on the main thread, whichever
     * thread first touches this class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        final Application context = YRNEnvManager.getInstance().getAppContext();
        // Until YRNEnvManager has an application context, the call returns quietly.
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
