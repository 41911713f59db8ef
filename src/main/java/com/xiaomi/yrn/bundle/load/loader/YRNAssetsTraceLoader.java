/*
 * Copies one zip from the app's assets to the request's cache path in 8 KB chunks. It traces a
 * start event, then either a success event with the elapsed milliseconds or a failure event
 * carrying the exception message. The two bundle infos given at construction go into every event,
 * so one loader instance serves one pair of common and business bundles. load either returns true
 * or rethrows the failure after tracing it, so callers never get false from it.
 */
package com.xiaomi.yrn.bundle.load.loader;

import android.content.res.AssetManager;

import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.load.YRNAssetsLoadRequest;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a built-in bundle zip out of the assets, tracing 92 at start and 920 or 921 at the end.
 */
public class YRNAssetsTraceLoader implements IYRNLoader<YRNAssetsLoadRequest> {
    private final AssetManager assets;
    private final YRNBundleInfo commonBundleInfo;
    private final YRNBundleInfo bizBundleInfo;

    public YRNAssetsTraceLoader(AssetManager assets, YRNBundleInfo commonBundleInfo, YRNBundleInfo bizBundleInfo) {
        this.assets = assets;
        this.commonBundleInfo = commonBundleInfo;
        this.bizBundleInfo = bizBundleInfo;
    }

    @Override
    public boolean load(YRNAssetsLoadRequest request) throws Exception {
        // Taken before the start event is traced, so the reported duration also covers that trace
        // call.
        long start = System.currentTimeMillis();
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 92, "\u5f00\u59cb\u62f7\u8d1d\u5185\u7f6ebundle", commonBundleInfo, bizBundleInfo));
        try {
            File target = new File(request.getZipCachePath());
            File parent = target.getParentFile();
            // If the folder cannot be created, opening the output stream throws, and the catch
            // below traces and rethrows that failure.
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            // try-with-resources closes both streams even when the copy throws; an existing file
            // at the target is overwritten.
            try (InputStream in = assets.open(request.getBuiltInPath()); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 920, "\u62f7\u8d1d\u5185\u7f6ebundle\u6210\u529f", commonBundleInfo, bizBundleInfo, System.currentTimeMillis() - start));
            return true;
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text null rather than passing
            // null into the event.
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 921, String.valueOf(e.getMessage()), commonBundleInfo, bizBundleInfo, System.currentTimeMillis() - start));
            throw e;
        }
    }
}
