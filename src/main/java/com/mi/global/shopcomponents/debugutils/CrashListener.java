/*
 * Callback that receives an uncaught exception together with the thread that threw it.
 */
package com.mi.global.shopcomponents.debugutils;

import android.content.pm.PackageManager;

public interface CrashListener {
    void onUncaughtException(Thread thread, Throwable th) throws PackageManager.NameNotFoundException;
}
