/*
 * Singleton facade for developer-mode data. Reads and saves go straight to YRNBundleCacheService,
 * and deletion also asks the dispatcher to drop the matching dev-mode React instance. The
 * dispatcher is set only through init, so a deletion made before init updates the cache alone.
 */
package com.xiaomi.yrn.channel.dev;

import android.content.Context;

import com.xiaomi.yrn.bundle.cache.YRNBundleCacheService;
import com.xiaomi.yrn.env.api.dispatcher.IYRNLibraryDispatcher;
import com.xiaomi.yrn.env.api.inner.IYRNDevModeInfoManager;
import com.xiaomi.yrn.env.entity.YRNDevConfigInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;

import java.util.List;

public class YRNDevModeInfoManager implements IYRNDevModeInfoManager {

    /**
     * Stays null until init is called. deleteDevModeInfo checks for this before using it.
     */
    private IYRNLibraryDispatcher mDispatcher;


    private YRNDevModeInfoManager() {
    }

    public static YRNDevModeInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void deleteDevModeInfo(String appName, String module) {
        // The cache entry is removed first, and the dispatcher step is skipped when init has not
        // run.
        YRNBundleCacheService.getInstance().deleteDevModeInfo(appName, module);
        if (mDispatcher != null) {
            mDispatcher.removeDevModeReactInstanceManager(appName, module);
        }
    }

    @Override
    public List<YRNDevModeInfo> getAllDevModeInfoList() {
        return YRNBundleCacheService.getInstance().getAllDevModeInfoList();
    }

    @Override
    public YRNDevConfigInfo getDevConfigInfo(String appName) {
        return YRNBundleCacheService.getInstance().getDevConfigInfo(appName);
    }

    @Override
    public YRNDevModeInfo getDevModeInfo(String appName, String module) {
        return YRNBundleCacheService.getInstance().getDevModeInfo(appName, module);
    }

    public void init(IYRNLibraryDispatcher dispatcher) {
        this.mDispatcher = dispatcher;
    }

    /**
     * Forwards the context to the cache service's own initBeforeSdkInit.
     */
    public void initBeforeSdkInit(Context context) {
        YRNBundleCacheService.getInstance().initBeforeSdkInit(context);
    }

    @Override
    public boolean saveDevConfigInfo(String appName, YRNDevConfigInfo devConfigInfo) {
        return YRNBundleCacheService.getInstance().saveDevConfigInfo(appName, devConfigInfo);
    }

    @Override
    public boolean saveDevModeInfo(YRNDevModeInfo devModeInfo) {
        return YRNBundleCacheService.getInstance().saveDevModeInfo(devModeInfo);
    }

    private static class InstanceHolder {
        private static final YRNDevModeInfoManager INSTANCE = new YRNDevModeInfoManager();
    }
}
