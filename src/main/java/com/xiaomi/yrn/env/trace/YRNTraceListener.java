package com.xiaomi.yrn.env.trace;

/**
 * Receives trace events on the trace thread.
 */
public interface YRNTraceListener {
    void onTrace(YRNTraceEvent event);
}
