/*
 * Process-wide singleton that routes each per-app call to the YRNInnerAppDispatcher registered
 * under the app name. Its map is filled only in the private constructor, from the config map held
 * by YRNEnvManager. That manager must therefore hold the configs before getInstance is first
 * called, and apps configured later get no dispatcher. Each routed method looks the app up through
 * getYRNApp, which traces and logs an unknown or empty name. The method then does nothing or
 * returns null or false. getShowDevRMButton alone reads dev-mode state directly instead of
 * routing.
 */
package com.xiaomi.yrn.channel;

import android.text.TextUtils;

import com.facebook.react.bridge.WritableMap;
import com.xiaomi.yrn.channel.dev.YRNDevModeInfoManager;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.api.dispatcher.IYRNAppDispatcher;
import com.xiaomi.yrn.env.api.dispatcher.IYRNLibraryDispatcher;
import com.xiaomi.yrn.env.api.inner.IYRNOnInitialCompleteListener;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBizInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNInstanceInfo;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class YRNInnerLibraryDispatcher implements IYRNLibraryDispatcher {

    /**
     * Keyed by app name; the ConcurrentHashMap lets get calls from several threads proceed without
     * extra locking.
     */
    private final ConcurrentHashMap<String, IYRNAppDispatcher> mChannelMap;


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call under JVM class-initialization
     * locking, so the constructor and initApp run exactly once.
     */
    private static class InstanceHolder {
        private static final YRNInnerLibraryDispatcher INSTANCE = new YRNInnerLibraryDispatcher();
    }

    public static YRNInnerLibraryDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void decrementModuleCount(String appName, YRNCommonInstanceInfo commonInstanceInfo, final YRNBizInstanceInfo bizInstanceInfo) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            dispatcher.decrementModuleCount(commonInstanceInfo, bizInstanceInfo);
        }
    }

    @Override
    public YRNBundleInfo getCommonBundleInfo(final String appName) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            return dispatcher.getCommonBundleInfo();
        }
        return null;
    }

    @Override
    public YRNCommonInstanceInfo getCommonInstanceInfo(final String appName, final String instanceName) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            return dispatcher.getCommonInstance(instanceName);
        }
        return null;
    }

    @Override
    public HashMap<String, YRNBundleInfo> getLoadedBundleInfoMap(final String appName) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            // Passes on whatever the app dispatcher returns.
            return dispatcher.getLoadedBundleInfoMap();
        }
        // An unknown app gives null here, whereas an app without a channel gives an empty map, so
        // callers must handle both.
        return null;
    }

    @Override
    public boolean getShowDevRMButton(String appName) {
        // True only when dev mode is on, a dev config exists for this app and that config has the
        // button flag set; getDevConfigInfo is fetched twice.
        return YRNEnvManager.getInstance() != null && YRNEnvManager.getInstance().isDevMode()
                && YRNDevModeInfoManager.getInstance().getDevConfigInfo(appName) != null
                && YRNDevModeInfoManager.getInstance().getDevConfigInfo(appName).isShowRMButton();
    }

    @Override
    public void incrementModuleCount(String appName, final YRNInstanceInfo YRNInstanceInfo) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            dispatcher.incrementModuleCount(YRNInstanceInfo);
        }
    }

    @Override
    public void initReactNative(final String appName, final IYRNOnInitialCompleteListener listener) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            dispatcher.initReactNative(listener);
        }
    }

    @Override
    public void loadBundle(final String appName, final String module, final IYRNLoadCallback callback) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            dispatcher.loadBundle(module, callback);
        }
    }

    @Override
    public void removeDevModeReactInstanceManager(String appName, String id) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            dispatcher.removeDevModeReactInstanceManager(id);
        }
    }

    @Override
    public void removeLoadCallback(String appName, String module, IYRNLoadCallback callback) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            dispatcher.removeLoadCallback(module, callback);
        }
    }

    @Override
    public boolean sendJsEvent(final String appName, final String eventName, final Map<String, Object> params) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            return dispatcher.sendJsEvent(eventName, params);
        }
        return false;
    }

    @Override
    public boolean sendJsEventMap(final String appName, final String eventName, final WritableMap params) {
        IYRNAppDispatcher dispatcher = getYRNApp(appName);
        if (dispatcher != null) {
            return dispatcher.sendJsEventMap(eventName, params);
        }
        return false;
    }

    private YRNInnerLibraryDispatcher() {
        this.mChannelMap = new ConcurrentHashMap<>();
        initApp();
    }

    private IYRNAppDispatcher getYRNApp(String appName) {
        // A null or empty name skips the lookup, since ConcurrentHashMap.get rejects a null key,
        // and takes the not-found path.
        final IYRNAppDispatcher app = !TextUtils.isEmpty(appName) ? mChannelMap.get(appName) : null;
        if (app == null) {
            // The failure is both traced and logged with the app name, while the caller just
            // receives null.
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 1200, "YRNInnerLibraryDispatcher.getYRNApp:appName is " + appName + " and app is null", null, null));
            YRNLogUtils.e("YRN_YRNV3_SDK", "YRNInnerLibraryDispatcher.getYRNApp:appName is " + appName + " and app is null");
        }
        return app;
    }

    private void initApp() {
        mChannelMap.clear();
        final ConcurrentHashMap<String, YRNAppConfig> configHashMap = YRNEnvManager.getInstance().getConfigMap();
        if (configHashMap != null) {
            for (Map.Entry<String, YRNAppConfig> entry : configHashMap.entrySet()) {
                if (entry != null) {
                    final String key = entry.getKey();
                    final YRNAppConfig config = entry.getValue();
                    // Entries with an empty key or a null config are skipped; every remaining app
                    // gets its own YRNInnerAppDispatcher and so its own channel and init entry.
                    if (!TextUtils.isEmpty(key) && config != null) {
                        mChannelMap.put(key, new YRNInnerAppDispatcher(config));
                    }
                }
            }
        }
    }


}
