/*
 * Installs a default uncaught exception handler for all threads that opens
 * RedScreenOfCrashActivity with the failing thread's name, the throwable and the app's data;
 * crashes before init runs are not caught this way.
 */
package com.mi.global.shopcomponents.debugutils

import android.app.Application
import android.content.Context

object RedScreenOfCrash {
    private fun handleUncaughtException(context: Context, thread: Thread, e: Throwable) {
        val appData = DebugUtils.getAppData(context)
        val intent =
            RedScreenOfCrashActivity.newIntent(context, thread.name, e, appData)
        context.startActivity(intent)
    }

    @JvmStatic
    fun init(application: Application) {
        Thread.setDefaultUncaughtExceptionHandler(
            UncaughtExceptionHandler(
                object : CrashListener {
                    override fun onUncaughtException(
                        thread: Thread,
                        throwable: Throwable
                    ) {
                        // The Application is passed as the context, so it stays valid for the
                        // whole process.
                        handleUncaughtException(application, thread, throwable)
                    }
                }
            )
        )
    }
}
