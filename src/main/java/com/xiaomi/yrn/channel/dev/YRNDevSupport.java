/*
 * Caches React instances built for developer mode, keyed by module name.
 * initDevModeReactInstanceManager is the entry point. It checks that dev mode is on and that the
 * saved dev-mode info for the app and module has a non-empty IP. It then either reuses a cached
 * instance or asks YRNInstanceHelper to create one, and the creation callback stores the result.
 */
package com.xiaomi.yrn.channel.dev;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.xiaomi.yrn.channel.instance.YRNInstanceHelper;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.callback.IYRNReactCallback;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;

import java.util.HashMap;

public class YRNDevSupport {

    private final YRNAppConfig mConfig;
    /**
     * Maps module name to instance info. Entries are added only in createDevReactInstanceManager's
     * callback.
     */
    private final HashMap<String, YRNCommonInstanceInfo> MAP_DEV_MODE_REACT_INSTANCE = new HashMap<>();
    private final YRNInstanceHelper instanceHelper;


    public YRNDevSupport(YRNAppConfig config, YRNInstanceHelper instanceHelper) {
        this.mConfig = config;
        this.instanceHelper = instanceHelper;

    }

    /**
     * With a null instanceHelper nothing is created and the callback is not invoked.
     */
    private void createDevReactInstanceManager(YRNDevModeInfo devModeInfo, IYRNReactCallback<YRNCommonInstanceInfo> callback) {
        if (instanceHelper != null) {
            instanceHelper.createCommonInstanceForDevIPMode(devModeInfo, instanceInfo -> {
                if (devModeInfo != null) {
                    // Keyed by the module from devModeInfo, so later lookups by that module name
                    // find this entry.
                    MAP_DEV_MODE_REACT_INSTANCE.put(devModeInfo.getModule(), instanceInfo);
                }
                if (callback != null) {
                    callback.onResult(instanceInfo);
                }
            });
        }
    }

    public void clear() {
        MAP_DEV_MODE_REACT_INSTANCE.clear();
    }

    public YRNCommonInstanceInfo getDevModeCommonInstanceInfo(String moduleName) {
        return MAP_DEV_MODE_REACT_INSTANCE.get(moduleName);
    }

    /**
     * 获取开发者模式的ReactInstanceManager
     */
    public ReactInstanceManager getDevModeReactInstanceManager(String moduleName) {
        YRNCommonInstanceInfo commonInstanceInfo = MAP_DEV_MODE_REACT_INSTANCE.get(moduleName);
        if (commonInstanceInfo != null) {
            return commonInstanceInfo.getManager();
        }
        return null;
    }

    /**
     * Returns false without invoking the callback when dev mode is off, no info is saved for this
     * app and module, or the IP is empty. Otherwise it returns true, and the callback receives the
     * instance either at once from the cache or when creation completes.
     */
    public boolean initDevModeReactInstanceManager(String module, IYRNReactCallback<YRNCommonInstanceInfo> callback) {
        String moduleName = module;
        String appName = mConfig.getAppName();
        YRNDevModeInfo yrnDevModeInfo = YRNDevModeInfoManager.getInstance().getDevModeInfo(appName, moduleName);
        if (!YRNEnvManager.getInstance().isDevMode() || yrnDevModeInfo == null || TextUtils.isEmpty(yrnDevModeInfo.getIp())) {
            return false;
        }

        YRNCommonInstanceInfo commonInstanceInfo = MAP_DEV_MODE_REACT_INSTANCE.get(moduleName);
        // A cached entry whose manager is null counts as missing, so it is rebuilt and
        // overwritten.
        if (commonInstanceInfo == null || commonInstanceInfo.getManager() == null) {
            createDevReactInstanceManager(yrnDevModeInfo, callback);
        } else {
            if (callback != null) {
                callback.onResult(commonInstanceInfo);
            }
        }
        return true;
    }

    /**
     * Only the cache entry is dropped; the instance it held is not otherwise touched here.
     */
    public void removeDevModeReactInstanceManager(String moduleName) {
        MAP_DEV_MODE_REACT_INSTANCE.remove(moduleName);
    }
}
