package com.xiaomi.yrn.bundle;

import com.xiaomi.yrn.env.api.dispatcher.IYRNLibraryDispatcher;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;

import java.util.HashMap;

/**
 * Answers which bundles each app has loaded, through the dispatcher YRNManager.init hands in.
 */
public class YRNBundleManager {
    private IYRNLibraryDispatcher mDispatcher;

    private static class InstanceHolder {
        private static final YRNBundleManager INSTANCE = new YRNBundleManager();
    }

    public static YRNBundleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private YRNBundleManager() {
    }

    public void init(IYRNLibraryDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    /**
     * Module name to a copy of its loaded bundle info; null before init or for an unknown app.
     */
    public HashMap<String, YRNBundleInfo> getLoadedBundleInfoMap(String appName) {
        return mDispatcher != null ? mDispatcher.getLoadedBundleInfoMap(appName) : null;
    }
}
