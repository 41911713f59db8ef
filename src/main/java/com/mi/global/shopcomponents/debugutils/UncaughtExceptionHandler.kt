package com.mi.global.shopcomponents.debugutils

import android.util.Log

/**
 * Default handler for uncaught exceptions in test builds: hands the crash to [listener] (which
 * shows the red crash screen). The crash that happens while the listener runs is only logged.
 */
class UncaughtExceptionHandler(private val listener: CrashListener) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            listener.onUncaughtException(thread, throwable)
        } catch (e: Exception) {
            Log.e("RedScreenOfCrash", "crash screen failed", e)
        }
    }
}
