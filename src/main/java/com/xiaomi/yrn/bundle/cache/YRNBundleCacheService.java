/*
 * A lazily created singleton facade over YRNBundleStorageManager that adds environment handling to
 * bundle cache reads and writes. For the regular bundle records it asks YRNEnvManager for the
 * app's env type and passes it down, so each environment keeps its own records. The
 * hasDevBranchBundle flag on getBundleInfo and saveBundleInfo routes calls to the dev-branch
 * records instead. Lookups of regular records are wrapped in trace events with their timing, and
 * the dev mode methods pass straight through to storage.
 */
package com.xiaomi.yrn.bundle.cache;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.inner.IYRNDevModeInfoManager;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNDevConfigInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * bundle包缓存服务实例
 */
public class YRNBundleCacheService implements IYRNDevModeInfoManager {

    /**
     * Dev-branch records ignore the env type, so one record per app and module is shared by all
     * environments.
     */
    private YRNBundleInfo getDevBranchBundleInfo(String appName, String module) {
        return YRNBundleStorageManager.getInstance().getDevBranchBundleInfo(appName, module);
    }

    /**
     * The holder class is only loaded on the first call here, which is when the constructor runs
     * and initialises storage.
     */
    public static YRNBundleCacheService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean saveDevBranchBundleInfo(YRNBundleInfo bundleInfo) {
        return YRNBundleStorageManager.getInstance().saveDevBranchBundleInfo(bundleInfo);
    }

    public void clear() {
        YRNBundleStorageManager.getInstance().clear();
    }

    @Override
    public void deleteDevModeInfo(String appName, String module) {
        YRNBundleStorageManager.getInstance().deleteDevModeInfo(appName, module);
    }

    public List<YRNBundleInfo> getAllBuiltinBundleInfo(String appName) {
        return YRNBundleStorageManager.getInstance().getAllBuiltinBundleInfo(appName);
    }

    /**
     * Always returns a list, never null; it is empty when appName is empty or when storage holds
     * nothing for it.
     */
    public List<YRNBundleInfo> getAllBundleInfo(String appName) {
        List<YRNBundleInfo> allCacheInfo = new ArrayList<>();
        if (!TextUtils.isEmpty(appName)) {
            // 先获取缓存的生效版本的bundle信息
            String envType = YRNEnvManager.getInstance().getEnvType(appName);
            List<YRNBundleInfo> allDependencies = YRNBundleStorageManager.getInstance().getAllBundleInfo(envType, appName);
            // Storage returns null rather than an empty list when nothing matches, so the null
            // check is needed before addAll.
            if (allDependencies != null && allDependencies.size() > 0) {
                allCacheInfo.addAll(allDependencies);
            }
            // 生产环境下，同时把dev分支的缓存Bundle读取出来
            if(TextUtils.equals(envType, "production")) {
                // In production the result holds the env records followed by the dev-branch
                // records, so a module may appear twice.
                List<YRNBundleInfo> cacheInfo = YRNBundleStorageManager.getInstance().getAllDevBranchBundleInfo(appName);
                if(cacheInfo != null && cacheInfo.size() > 0) {
                    allCacheInfo.addAll(cacheInfo);
                }
            }
        }
        return allCacheInfo;
    }

    public List<YRNBundleInfo> getAllDevBranchBundleInfo(String appName) {
        return YRNBundleStorageManager.getInstance().getAllDevBranchBundleInfo(appName);
    }

    @Override
    public List<YRNDevModeInfo> getAllDevModeInfoList() {
        return YRNBundleStorageManager.getInstance().getAllDevModeInfo();
    }

    public YRNBundleInfo getBuiltinBundleInfo(String appName, String module) {
        return YRNBundleStorageManager.getInstance().getBuiltinBundleInfo(appName, module);
    }

    /**
     * Joins the base dir, app name, module and md5 with the platform separator, e.g. base "cache",
     * app "shop", module "home", md5 "m" give "cache/shop/home/m" on Android.
     */
    public String getBundleCacheDirPath(YRNBundleInfo yrnBundleInfo, String bundleCacheDirPath) {
        return bundleCacheDirPath + File.separator + yrnBundleInfo.getAppName() + File.separator + yrnBundleInfo.getModule() + File.separator + yrnBundleInfo.getMd5();
    }

    /**
     * Chooses the dev-branch record when the flag is set, otherwise the traced env-specific lookup
     * below.
     */
    public YRNBundleInfo getBundleInfo(String appName, String module, boolean hasDevBranchBundle) {
        return hasDevBranchBundle ? getDevBranchBundleInfo(appName, module) : getBundleInfo(appName, module);
    }

    @Override
    public YRNDevConfigInfo getDevConfigInfo(String appName) {

        return YRNBundleStorageManager.getInstance().getDevConfigInfo(appName);
    }

    @Override
    public YRNDevModeInfo getDevModeInfo(String appName, String module) {
        return YRNBundleStorageManager.getInstance().getDevModeInfo(appName, module);
    }

    /**
     * The constructor may have run while the env manager had no app context, leaving storage
     * uninitialised; this call lets the caller supply one, and it does nothing once storage
     * exists.
     */
    public void initBeforeSdkInit(Context appContext) {
        if (!YRNBundleStorageManager.getInstance().isInit()) {
            YRNBundleStorageManager.getInstance().init(appContext);
        }
    }

    public boolean saveBuiltinBundleInfo(YRNBundleInfo bundleInfo) {
        return YRNBundleStorageManager.getInstance().saveBuiltinBundleInfo(bundleInfo);
    }

    /**
     * Mirrors getBundleInfo so a record saved with a flag value is read back with the same value.
     */
    public boolean saveBundleInfo(YRNBundleInfo bundleInfo, boolean hasDevBranchBundle) {
        return hasDevBranchBundle ? saveDevBranchBundleInfo(bundleInfo) : saveBundleInfo(bundleInfo);
    }

    @Override
    public boolean saveDevConfigInfo(String appName, YRNDevConfigInfo devConfigInfo) {
        return YRNBundleStorageManager.getInstance().saveDevConfigInfo(appName, devConfigInfo);
    }

    @Override
    public boolean saveDevModeInfo(YRNDevModeInfo devModeInfo) {
        return YRNBundleStorageManager.getInstance().saveDevModeInfo(devModeInfo);
    }

    /**
     * Private so instances come only from InstanceHolder. If getAppContext returns null here, init
     * does nothing and storage stays empty until initBeforeSdkInit is called.
     */
    private YRNBundleCacheService() {
        YRNBundleStorageManager.getInstance().init(YRNEnvManager.getInstance().getAppContext());
    }

    /**
     * Emits event 11 before the lookup and then 110 with the record on success or 111 with null on
     * failure, each carrying the duration in milliseconds.
     */
    private YRNBundleInfo getBundleInfo(String appName, String module) {
        long startTime = System.currentTimeMillis();
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 11, "\u67e5\u8be2bundle\u7f13\u5b58", null, module));
        YRNBundleInfo bundleInfo = null;
        // An empty appName skips storage entirely and is traced as a failure.
        if (!TextUtils.isEmpty(appName)) {
            String envType = YRNEnvManager.getInstance().getEnvType(appName);
            bundleInfo = YRNBundleStorageManager.getInstance().getBundleInfo(envType, appName, module);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (bundleInfo != null) {
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 110, "\u67e5\u8be2bundle\u7f13\u5b58\u6210\u529f", bundleInfo, module, duration));
        } else {
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 111, "\u67e5\u8be2bundle\u7f13\u5b58\u5931\u8d25", bundleInfo, module, duration));
        }
        return bundleInfo;
    }

    private boolean saveBundleInfo(YRNBundleInfo bundleInfo) {
        // A null record or an empty app name returns false without touching storage.
        if (bundleInfo != null && !TextUtils.isEmpty(bundleInfo.getAppName())) {

            String envType = YRNEnvManager.getInstance().getEnvType(bundleInfo.getAppName());
            return YRNBundleStorageManager.getInstance().saveBundleInfo(envType, bundleInfo);
        }
        return false;
    }

    /**
     * Holder idiom: the JVM's class initialisation makes creation of the single instance lazy and
     * thread-safe without explicit locking.
     */
    private static class InstanceHolder {
        private static final YRNBundleCacheService INSTANCE = new YRNBundleCacheService();
    }
}
