/*
 * Process-wide singleton that holds the configuration given at init and a static map from app name
 * to per-app config, which the lookups read. init may run once: it stores the config, installs the
 * log provider and rebuilds the map from the config list, skipping null entries and blank names.
 * Per-app lookups go through getConfig, which traces a missing config. They fall back to fixed
 * defaults such as "production" or "common" when a config or provider is absent. Dev-mode checks
 * combine the global dev flag with per-module info from a manager the caller supplies.
 */
package com.xiaomi.yrn.env;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.env.api.inner.IYRNDevModeInfoManager;
import com.xiaomi.yrn.env.api.outer.IYRNInfoProvider;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.config.YRNConfig;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;
import com.xiaomi.yrn.env.entity.type.YRNEnvType;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YRNEnvManager {
    private YRNConfig mConfig;
    private Application mApplication;
    /**
     * Static and therefore shared by all callers; an entry whose app name repeats an earlier one
     * replaces it.
     */
    private static final ConcurrentHashMap<String, YRNAppConfig> mConfigMap = new ConcurrentHashMap<>();

    /**
     * The holder class delays creating the instance until getInstance first runs, and JVM class
     * initialization creates it only once.
     */
    private static class InstanceHolder {
        private static final YRNEnvManager INSTANCE = new YRNEnvManager();
    }

    public static YRNEnvManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private YRNEnvManager() {
    }

    /**
     * Marks that init has run; volatile so other threads see the flag once it is set.
     */
    private static volatile boolean mManagerInit = false;

    private void initConfig() {
        this.mApplication = mConfig.getApplication();

        YRNLogUtils.setLog(mConfig.getLogProvider());

        // Clearing first leaves the map with only the entries from the current config list.
        mConfigMap.clear();
        if (mConfig.getEnvConfigList() != null) {
            for (YRNAppConfig yrnAppConfig : mConfig.getEnvConfigList()) {
                if (yrnAppConfig != null && !TextUtils.isEmpty(yrnAppConfig.getAppName())) {
                    mConfigMap.put(yrnAppConfig.getAppName(), yrnAppConfig);
                }
            }
        }
    }

    public Application getAppContext() {
        return mApplication;
    }

    public List<String> getAppNameList() {
        List<String> list = new ArrayList<>();
        // The order follows the ConcurrentHashMap's iteration, not the order of the config list.
        for (Map.Entry<String, YRNAppConfig> entry : mConfigMap.entrySet()) {
            if (entry != null) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    public String getCommonModuleName(String appName) {
        IYRNInfoProvider yrnInfoProvider = getYRNInfoProvider(appName);
        if (yrnInfoProvider != null) {
            return yrnInfoProvider.getCommonModuleName();
        } else {
            return "common";
        }
    }

    public YRNAppConfig getConfig(String appName) {
        YRNAppConfig yrnAppConfig = null;
        if (!TextUtils.isEmpty(appName)) {
            yrnAppConfig = mConfigMap.get(appName);
        }

        // A missing config, including one for a null or empty app name, is traced with the known
        // app names before null is returned.
        if (yrnAppConfig == null) {
            String msg = "YRNEnvManager.getConfig:appName is " + appName + " and config is null,init is " + mManagerInit;
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 1200, msg, null, getAppNameList() != null ? getAppNameList().toString() : ""));
        }

        return yrnAppConfig;
    }

    public ConcurrentHashMap<String, YRNAppConfig> getConfigMap() {
        return mConfigMap;
    }

    @YRNEnvType
    public String getEnvType(String appName) {
        if (!TextUtils.isEmpty(appName)) {
            YRNAppConfig config = getConfig(appName);
            if (config != null && !TextUtils.isEmpty(config.getEnvType())) {
                return config.getEnvType();
            }
        }

        // Returned for an empty name, an unknown app, or a config with no env type.
        return "production";
    }

    public IYRNInfoProvider getYRNInfoProvider(String appName) {
        YRNAppConfig config = getConfig(appName);
        if (config != null) {
            return config.getInfoProvider();
        }

        return null;
    }

    public void init(YRNConfig yrnConfig) {
        Assertions.assertNotNull(yrnConfig);
        // A second call fails this assertion; the flag is set before the config is applied.
        Assertions.assertCondition(!mManagerInit, "YRNEnvManager had been initialized!");

        mManagerInit = true;

        this.mConfig = yrnConfig;
        initConfig();
    }

    public boolean isDevMode() {
        return mConfig != null && this.mConfig.isDevMode();
    }

    public boolean isModuleDevModeBranch(String module, String appName, IYRNDevModeInfoManager manager) {
        boolean result = false;

        // This is true only in dev mode, with a manager whose info for this module and app has a
        // non-empty branch; the IP check below follows the same pattern.
        if (this.isDevMode() && manager != null) {
            YRNDevModeInfo devModeInfo = manager.getDevModeInfo(module, appName);
            if (devModeInfo != null && !TextUtils.isEmpty(devModeInfo.getBranch())) {
                result = true;
            }
        }

        return result;
    }

    public boolean isModuleDevModeIP(String module, String appName, IYRNDevModeInfoManager manager) {
        boolean result = false;

        if (this.isDevMode() && manager != null) {
            YRNDevModeInfo devModeInfo = manager.getDevModeInfo(module, appName);
            if (devModeInfo != null && !TextUtils.isEmpty(devModeInfo.getIp())) {
                result = true;
            }
        }

        return result;
    }
}
