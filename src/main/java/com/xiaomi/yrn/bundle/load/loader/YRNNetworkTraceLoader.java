/*
 * Starts a bundle download through the host's network provider and traces its outcome from the
 * provider's callback, with the milliseconds elapsed since load began. When a provider exists,
 * load returns exactly what its downloadBundle returns; the callback only records trace events and
 * never changes that result. The start time and app name are copied into final locals so the
 * anonymous callback can read them.
 */
package com.xiaomi.yrn.bundle.load.loader;

import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.api.outer.IYRNNetFrameProvider;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleDownloadInfo;
import com.xiaomi.yrn.env.entity.bundleload.load.YRNNetworkLoadRequest;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;

/**
 * Downloads a bundle zip through the app's network provider, tracing 92 at start and 920 or 921
 * at the end. The provider's download runs on the calling loader thread.
 */
public class YRNNetworkTraceLoader implements IYRNLoader<YRNNetworkLoadRequest> {
    private final IYRNNetFrameProvider netProvider;
    private final YRNBundleInfo commonBundleInfo;
    private final YRNBundleInfo bizBundleInfo;

    public YRNNetworkTraceLoader(IYRNNetFrameProvider netProvider, YRNBundleInfo commonBundleInfo, YRNBundleInfo bizBundleInfo) {
        this.netProvider = netProvider;
        this.commonBundleInfo = commonBundleInfo;
        this.bizBundleInfo = bizBundleInfo;
    }

    @Override
    public boolean load(final YRNNetworkLoadRequest request) {
        final long start = System.currentTimeMillis();
        final String appName = request.getAppName();
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 92, "\u5f00\u59cb\u4e0b\u8f7dbundle", commonBundleInfo, bizBundleInfo));
        // With no provider, false is returned right after the start event and no end event is
        // traced; && keeps downloadBundle from being called in that case.
        return netProvider != null && netProvider.downloadBundle(request, new IYRNCallback<YRNBundleDownloadInfo>() {
            @Override
            public void onSuccess(YRNBundleDownloadInfo result) {
                YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 920, "\u4e0b\u8f7dbundle\u6210\u529f", commonBundleInfo, bizBundleInfo, System.currentTimeMillis() - start));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // The error code is not traced; only the provider's message goes into the failure
                // event.
                YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 921, errorMessage, commonBundleInfo, bizBundleInfo, System.currentTimeMillis() - start));
            }
        });
    }
}
