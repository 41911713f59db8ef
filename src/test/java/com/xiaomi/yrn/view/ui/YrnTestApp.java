/*
 * Sets up the YRN SDK once per process with one app whose bundle requests all fail. OfflineNet
 * fails every bundle-info request and download at once and counts the info requests in REQUESTS,
 * and Info gives fixed answers for the app's bundle and module settings. init leaves the SDK
 * untouched when the manager reports that it is already set up, so tests in several classes can
 * call it in any order.
 */
package com.xiaomi.yrn.view.ui;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.WritableMap;
import com.xiaomi.yrn.channel.YRNManager;
import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.api.outer.IYRNInfoProvider;
import com.xiaomi.yrn.env.api.outer.IYRNNetFrameProvider;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.config.YRNConfig;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleDownloadInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleResponseBean;
import com.xiaomi.yrn.env.entity.bundleload.load.YRNNetworkLoadRequest;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The YRN SDK set up once per test process for one app whose bundle server can't be reached.
 */
public final class YrnTestApp {
    /**
     * The app name that the tests pass to pages and to sendJsEvent.
     */
    public static final String APP = "YrnTestApp";
    /** Bundle-info requests made so far. */
    public static final AtomicInteger REQUESTS = new AtomicInteger();

    /** The bundle server, unreachable. */
    static class OfflineNet implements IYRNNetFrameProvider {
        @Override
        public List<YRNBundleInfo> parseBuiltinBundleInfoJson(String localJsonPath, String bundleName) {
            // An empty list means the app has no built-in bundle, so the SDK has to ask the server
            // and goes through the failing request below.
            return new ArrayList<>();
        }

        @Override
        public void getNetBundleInfo(YRNBundleRequestBean request, IYRNCallback<YRNBundleResponseBean> callback) {
            // Counts the request before failing it, so a test sees the count go up even though
            // each request fails with code -1.
            REQUESTS.incrementAndGet();
            callback.onFailure(-1, "offline");
        }

        @Override
        public boolean downloadBundle(YRNNetworkLoadRequest request, IYRNCallback<YRNBundleDownloadInfo> callback) {
            callback.onFailure(-1, "offline");
            // Fails the callback and also returns false, so no download ever goes ahead.
            return false;
        }
    }

    /**
     * Gives fixed answers for the app: the common module is named "common", no bundles are
     * preloaded, and no built-in bundle JSON path is given.
     */
    static class Info implements IYRNInfoProvider {
        public WritableMap getBizInjectJSGlobalMap(String bizName) { return null; }
        public String getBundleFileName(String bizName) { return "index.android.bundle"; }
        public String getCommonModuleName() { return "common"; }
        public String getJSMainModulePath() { return "index.android"; }
        public List<ReactPackage> getReactPackages() { return Collections.emptyList(); }
        public List<String> getPreLoadBundle() { return Collections.emptyList(); }
        public boolean isSingleFullBundle() { return false; }
        public String getAssetsBuiltInBundleJsonPath() { return null; }
        public boolean isEnableRN() { return true; }
    }

    public static void init() {
        // The manager is a process-wide singleton, so only the first caller configures it and
        // every later call does nothing.
        if (!YRNManager.getInstance().isInit()) {
            List<YRNAppConfig> apps = new ArrayList<>();
            // The "610" engine version is what the detail info page shows for this app.
            apps.add(new YRNAppConfig.Builder().appName(APP).maxApiLevel(1).rnEngineVersion("610")
                    .infoProvider(new Info()).customNetFrameProvider(new OfflineNet()).build());
            // Development mode is off.
            YRNManager.getInstance().init(new YRNConfig.Builder()
                    .application(RuntimeEnvironment.getApplication()).devMode(false).envConfigList(apps).build());
        }
    }

    private YrnTestApp() {
    }
}
