package com.xiaomi.yrn.env.api.outer;

import com.xiaomi.yrn.env.trace.YRNTraceEvent;

/**
 * Host hook that receives React Native exceptions and the SDK's trace events.
 */
public interface IYRNCaptureProvider {
    void handleRNException(Throwable throwable);

    void handleTraceEvent(YRNTraceEvent event);
}
