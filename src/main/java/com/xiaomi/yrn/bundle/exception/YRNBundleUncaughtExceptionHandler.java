/*
 * Handles a thread's uncaught exception by logging it and tracing event 1000 tagged with the
 * appName given at construction.
 */
package com.xiaomi.yrn.bundle.exception;

import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

public class YRNBundleUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private String appName;

    public YRNBundleUncaughtExceptionHandler(String appName) {
        this.appName = appName;
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        // The name logged is that of the thread running the handler, not of t. Nothing is rethrown
        // here.
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNBundleUncaughtExceptionHandler.uncaughtException:" + Thread.currentThread().getName() + "\n" + ex.getMessage());
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 1000, "uncaughtException: " + ex.getMessage(),null,null));
    }
}
