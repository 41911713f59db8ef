/*
 * Receives exceptions and trace events from the YRN runtime. Exceptions are only logged. Each
 * non-null trace event is logged with the current wall-clock time and then passed to RNTrackUtil
 * for reporting.
 */
package app.rn;

import com.xiaomi.yrn.env.api.outer.IYRNCaptureProvider;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;

import app.util3.Logger;
import app.rn2.RNTrackUtil;

public class RnCaptureProvider implements IYRNCaptureProvider {

    @Override
    public void handleRNException(Throwable throwable) {
        Logger.logInfo("CaptureProviderImpl", "handleRNException" + throwable);
    }

    @Override
    public void handleTraceEvent(YRNTraceEvent yrnTraceEvent) {
        // Null events are dropped without a log line or a report.
        if (yrnTraceEvent != null) {
            Logger.logInfo("CaptureProviderImpl", "handleTraceEvent,time=" + System.currentTimeMillis() + ",event=" + yrnTraceEvent.toString());
            RNTrackUtil.INSTANCE.reportEvent(yrnTraceEvent);
        }
    }

}
