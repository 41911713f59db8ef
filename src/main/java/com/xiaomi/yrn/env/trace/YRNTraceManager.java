/*
 * Routes trace events to a built-in tracer and an optional app listener on one background
 * HandlerThread. trace first checks whether the event is a step of the bundle update flow and, if
 * so, traces a derived update event ahead of it. Both events are then posted to the handler, so
 * listeners receive them in posting order, off the caller's thread. The single instance is created
 * lazily through getInstance.
 */
package com.xiaomi.yrn.env.trace;

import android.os.Handler;
import android.os.HandlerThread;

public class YRNTraceManager {
    private static final YRNTraceListener INTERNAL_TRACER = new YRNInternalTracer();
    private final Handler handler;
    private final HandlerThread mHandleThread;
    private YRNTraceListener traceListener;

    /**
     * The holder class defers building the manager, and starting its thread, until getInstance
     * first runs. Class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final YRNTraceManager INSTANCE = new YRNTraceManager();
    }

    // Derives an aggregated bundle update event from a step event of the update flow.
    private YRNTraceEvent addInterceptEvent(YRNTraceEvent event) {
        if (event == null) {
            return null;
        }
        int errorCode = event.getErrorCode();
        // 91 is REQUEST_BUNDLE_INFO and maps to UPDATE_BUNDLE (20). 900 is UNZIP_BUNDLE_SUCCESS
        // and maps to UPDATE_BUNDLE_SUCCESS (200). The unzip, request info, download and verify
        // failure codes map to UPDATE_BUNDLE_FAILED (201). The derived event takes com and biz
        // through the cloning getters.
        if (errorCode == 91) {
            return YRNTraceEvent.newEvent(event.getAppName(), 20, "更新bundle", event.getCom(), event.getBiz());
        } else if (errorCode == 900) {
            return YRNTraceEvent.newEvent(event.getAppName(), 200, "更新bundle成功", event.getCom(), event.getBiz());
        } else if (errorCode == 901 || errorCode == 911 || errorCode == 921 || errorCode == 931) {
            return YRNTraceEvent.newEvent(event.getAppName(), 201, "更新bundle失败", event.getCom(), event.getBiz());
        } else {
            return null;
        }
    }

    public static YRNTraceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void traceInternalEvent(YRNTraceEvent event) {
        this.handler.post(() -> dispatchEvent(event));
    }

    private void dispatchEvent(YRNTraceEvent event) {
        // The internal tracer always runs before the app listener.
        INTERNAL_TRACER.onTrace(event);
        // The field is read once, so the null check and the call use the same listener even if
        // setTraceListener runs meanwhile on another thread.
        YRNTraceListener traceListener = this.traceListener;
        if (traceListener != null) {
            traceListener.onTrace(event);
        }
    }

    public void setTraceListener(YRNTraceListener traceListener) {
        this.traceListener = traceListener;
    }

    public void trace(YRNTraceEvent event) {
        YRNTraceEvent interceptEvent = addInterceptEvent(event);
        if (interceptEvent != null) {
            // The derived codes 20, 200 and 201 derive nothing further, so this recursion goes
            // only one level deep. For example, tracing 900 posts a 200 event and then the 900
            // event.
            trace(interceptEvent);
        }
        traceInternalEvent(event);
    }

    private YRNTraceManager() {
        this.mHandleThread = new HandlerThread("yrn_trace_thread");
        this.mHandleThread.start();
        // The thread must be started first so that getLooper can supply its looper to the handler.
        this.handler = new Handler(this.mHandleThread.getLooper());
    }
}
