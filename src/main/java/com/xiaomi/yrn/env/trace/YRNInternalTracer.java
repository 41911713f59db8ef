package com.xiaomi.yrn.env.trace;

import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

/**
 * The SDK's own receiver of trace events: it logs each event and hands it to the capture provider
 * of the event's app.
 */
class YRNInternalTracer implements YRNTraceListener {

    @Override
    public void onTrace(YRNTraceEvent event) {
        if (event == null) {
            return;
        }
        YRNLogUtils.d("YRN_YRNV3_SDK", "trace:" + event);
        YRNAppConfig config = YRNEnvManager.getInstance().getConfigMap().get(
                event.getAppName() != null ? event.getAppName() : "");
        if (config != null && config.getCaptureProvider() != null) {
            config.getCaptureProvider().handleTraceEvent(event);
        }
    }
}
