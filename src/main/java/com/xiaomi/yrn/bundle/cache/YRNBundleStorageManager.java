/*
 * A singleton that owns the key-value bundle storage and maps each kind of record to a string key
 * built from a prefix, the app name and the module. Regular records get one prefix per
 * environment, while builtin, dev-branch, dev mode and dev config records each get a single fixed
 * prefix. Listing methods scan storage by key prefix, and single-record methods build the full
 * key. init must run with a non-null context before any access does anything; until then reads
 * return null and writes return false. Every storage call after init is done under one static lock
 * and logged with its duration in nanoseconds.
 */
package com.xiaomi.yrn.bundle.cache;

import android.content.Context;

import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNDevConfigInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;
import com.xiaomi.yrn.env.entity.type.YRNEnvType;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.List;

/**
 * bundle包缓存存储管理器
 */
public class YRNBundleStorageManager {
    /**
     * Log tag shared by every debug line this class writes.
     */
    private static final String TAG = "YRN_YRNV3_SDK";

    /**
     * 生效的bundle信息缓存key前缀
     */
    private static final String BUNDLE_INFO_DEFAULT_PREFIX = "BUNDLE_INFO_DEFAULT_";
    /**
     * dev分支的bundle缓存key前缀
     */
    private static final String DEV_BRANCH_BUNDLE_PREFIX = "BUNDLE_INFO_DEV_BRANCH";

    /**
     * dev模式信息缓存key前缀
     */
    private static final String DEV_MODE_INFO = "DEV_MODE_INFO_";
    /**
     * 内置bundle信息缓存key前缀
     */
    private static final String BUNDLE_INFO_BUILTIN = "BUNDLE_INFO_BUILTIN_";

    /**
     * DEV_MODE配置信息缓存key前缀
     */
    private static final String DEV_MODE_CONFIG_INFO = "DEV_MODE_CONFIG_INFO_";

    /**
     * Static lock serialising all reads, writes, deletes and clear against the storage.
     */
    private static final Object LOCK = new Object();

    /**
     * Null until init is given a non-null context; every accessor checks it and falls back to null
     * or false.
     */
    private IYRNBundleStorage bundleStorage;

    /**
     * Returns null both when storage is missing and when the prefix matches nothing, so callers
     * never receive an empty list.
     */
    private List<YRNBundleInfo> getAllBundleInfoInStorage(String prefix, String log) {
        if (bundleStorage != null) {
            long startTime = System.nanoTime();
            List<YRNBundleInfo> allCacheInfo = bundleStorage.getAllBundleInfo(prefix);
            long spendTime = System.nanoTime() - startTime;
            YRNLogUtils.d(TAG, "YRNBundleStorageManager.getAllBundleInfoInStorage:" + log + ":, spend:" + spendTime + " ns");
            if (allCacheInfo != null && allCacheInfo.size() != 0) return allCacheInfo;
        }
        return null;
    }

    /**
     * Same null-for-empty rule as the bundle list helper, for dev mode records.
     */
    private List<YRNDevModeInfo> getAllDevModeInfoInStorage(String prefix, String log) {
        if(bundleStorage!= null) {
            long start = System.nanoTime();
            List<YRNDevModeInfo> allDebugMode = bundleStorage.getAllDevModeInfo(prefix);
            long spend = System.nanoTime() - start;
            YRNLogUtils.d(TAG, "YRNBundleStorageManager.getAllDevModeInfoInStorage:" + log + ":, spend:" + spend + " ns");
            if(allDebugMode != null && allDebugMode.size() != 0) return allDebugMode;
        }
        return null;
    }

    /**
     * One config record per app, e.g. appname "shop" gives "DEV_MODE_CONFIG_INFO_shop_".
     */
    private String getDevConfigInfoKey(String appname) {
        return DEV_MODE_CONFIG_INFO + appname + "_";
    }

    public static YRNBundleStorageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds the same key as the appName/module overload, so records saved from an object are
     * found by name lookups.
     */
    private String getKey(String prefix, YRNBundleInfo bundleInfo) {
        return prefix + bundleInfo.getAppName() + "_" + bundleInfo.getModule();
    }

    /**
     * 根据环境类型，获取出bundle信息的缓存Key前缀
     *
     * @param envType 环境类型
     * @return key前缀
     * @see #BUNDLE_INFO_DEFAULT_PREFIX
     */
    private String getPrefixByEnv(@YRNEnvType String envType) {
        // E.g. envType "production" gives "BUNDLE_INFO_DEFAULT_production_", so each environment's
        // records sit under their own prefix.
        return BUNDLE_INFO_DEFAULT_PREFIX + envType + "_";
    }

    /**
     * Delegates a full clear to the storage, so every record kind is dropped, not just one prefix.
     */
    public void clear() {
        synchronized (LOCK) {
            if (bundleStorage != null) {
                bundleStorage.clear();
            }
        }
    }

    /**
     * Silently does nothing when storage is not initialised; the key is "DEV_MODE_INFO_" plus app
     * and module.
     */
    void deleteDevModeInfo(String appName, String module) {
        synchronized (LOCK) {
            if (bundleStorage != null) {
                long start = System.nanoTime();
                String key = getKey(DEV_MODE_INFO, appName, module);
                bundleStorage.deleteDevModeInfo(key);
                long spend = System.nanoTime() - start;
                YRNLogUtils.d(TAG, "YRNBundleStorageManager.deleteDevModeInfo:" + appName + ", " + module + ", spend:" + spend + " ns, module:" + module);
            }
        }
    }

    /**
     * 获取bundleInfo中获取指定appName下所有的内置包
     *
     * @param appName client-app的名称
     * @return 缓存Bundle包的信息列表
     */
    List<YRNBundleInfo> getAllBuiltinBundleInfo(String appName) {
        synchronized (LOCK) {
            // Prefix scan over all builtin entries of appName, e.g. "BUNDLE_INFO_BUILTIN_shop_".
            // Returns null when there are none.
            String prefix = BUNDLE_INFO_BUILTIN + appName + "_";
            String log = "getAllBuiltinBundleInfo_" + appName;
            return getAllBundleInfoInStorage(prefix, log);
        }
    }

    List<YRNBundleInfo> getAllBundleInfo(@YRNEnvType String envType, String appName) {
        synchronized (LOCK) {
            // Example: "BUNDLE_INFO_DEFAULT_production_shop_". Only entries of the given env are
            // listed.
            String prefix = getPrefixByEnv(envType) + appName + "_";
            String log = "getAllBundleInfoByEnv_" + envType + "_" + appName;
            return getAllBundleInfoInStorage(prefix, log);
        }
    }

    List<YRNBundleInfo> getAllDevBranchBundleInfo(String appName) {
        synchronized (LOCK) {
            // E.g. app "shop" gives "BUNDLE_INFO_DEV_BRANCHshop_", the same start as the keys
            // written by saveDevBranchBundleInfo for that app.
            String prefix = DEV_BRANCH_BUNDLE_PREFIX + appName + "_";
            String log = "getAllDevBranchBundleInfo";
            return getAllBundleInfoInStorage(prefix, log);
        }
    }

    List<YRNDevModeInfo> getAllDevModeInfo() {
        synchronized (LOCK) {
            // The bare prefix matches dev mode records of every app, not one app.
            String prefix = DEV_MODE_INFO;
            String log = "getAllDevModeInfoInStorage";
            return getAllDevModeInfoInStorage(prefix, log);
        }
    }

    /**
     * 从缓存中获取内置的YRN-bundle信息记录
     *
     * @param appName client-app的名称
     * @param module  bundle包名称
     * @return YRN的bundle信息记录
     */
    YRNBundleInfo getBuiltinBundleInfo(String appName, String module) {
        synchronized (LOCK) {
            if (bundleStorage == null) {
                return null;
            }
            long startTime = System.nanoTime();
            // E.g. app "shop", module "home" give "BUNDLE_INFO_BUILTIN_shop_home".
            String key = getKey(BUNDLE_INFO_BUILTIN, appName, module);
            YRNBundleInfo bundleInfo = bundleStorage.getBundleInfo(key);
            long spendTime = System.nanoTime() - startTime;
            YRNLogUtils.d(TAG, "YRNBundleStorageManager.getBuiltInBundleInfo:" + module + ", spend:" + spendTime + " ns, BundleInfo:" + bundleInfo);
            return bundleInfo;
        }
    }

    YRNBundleInfo getBundleInfo(@YRNEnvType String envType, String appName, String module) {
        synchronized (LOCK) {
            if (bundleStorage == null) {
                return null;
            }
            long startTime = System.nanoTime();
            String prefix = getPrefixByEnv(envType);
            // E.g. "BUNDLE_INFO_DEFAULT_production_shop_home", which starts with the prefix that
            // getAllBundleInfo scans for that env and app.
            String key = getKey(prefix, appName, module);
            YRNBundleInfo bundleInfo = bundleStorage.getBundleInfo(key);
            long spendTime = System.nanoTime() - startTime;
            YRNLogUtils.d(TAG, "YRNBundleStorageManager.getBundleInfo:" + module + ", envType:" + envType + ", key:" + key + ", spend:" + spendTime + " ns, BundleInfo:" + bundleInfo);
            return bundleInfo;
        }
    }


    YRNBundleInfo getDevBranchBundleInfo(String appName, String module) {
        synchronized (LOCK) {
            if (bundleStorage == null) {
                return null;
            }

            long startTime = System.nanoTime();
            // The key has no env part, so the same record is returned in every environment.
            String key = getKey(DEV_BRANCH_BUNDLE_PREFIX, appName, module);
            YRNBundleInfo bundleInfo = bundleStorage.getBundleInfo(key);
            long spendTime = System.nanoTime() - startTime;
            YRNLogUtils.d(TAG, "YRNBundleStorageManager.getDevBranchBundleInfo:" + module + ", spend:" + spendTime + " ns, BundleInfo:" + bundleInfo);
            return bundleInfo;
        }

    }

    /**
     * Unlike the other getters this one is not timed or logged.
     */
    public YRNDevConfigInfo getDevConfigInfo(String appname) {
        synchronized (LOCK) {
            if (bundleStorage == null) {
                return null;
            }

            String key = getDevConfigInfoKey(appname);
            return bundleStorage.getDevConfigInfo(key);
        }
    }

    YRNDevModeInfo getDevModeInfo(String appName, String module) {
        synchronized (LOCK) {
            if (bundleStorage == null) return null;
            long start = System.nanoTime();
            String key = getKey(DEV_MODE_INFO, appName, module);
            YRNDevModeInfo devModeInfo = bundleStorage.getDevModeInfo(key);
            long spend = System.nanoTime() - start;
            YRNLogUtils.d(TAG, "YRNBundleStorageManager.getDevModeInfo:" + appName + ", " + module + ", spend:" + spend + " ns, DevModeInfo:" + devModeInfo);
            return devModeInfo;
        }
    }

    /**
     * Creates the MMKV-backed storage once; later calls keep the existing one, and a null context
     * leaves the manager uninitialised. It takes no lock, unlike the accessors.
     */
    public void init(Context appContext) {
        if (bundleStorage == null && appContext != null) {
            bundleStorage = new YRNMmkvBundleStorage(appContext);
        }
    }

    public boolean isInit() {
        return bundleStorage != null;
    }

    /**
     * The record must not be null, since its key is built from its app name and module.
     */
    boolean saveBuiltinBundleInfo(YRNBundleInfo builtinBundleInfo) {
        synchronized (LOCK) {
            if (bundleStorage == null) {
                return false;
            }
            long startTime = System.nanoTime();
            String key = getKey(BUNDLE_INFO_BUILTIN, builtinBundleInfo);
            boolean success = bundleStorage.saveBundleInfo(key, builtinBundleInfo);
            long spendTime = System.nanoTime() - startTime;
            YRNLogUtils.d(TAG, "YRNBundleStorageManager.saveBuiltInBundleInfo:" + builtinBundleInfo.getModule() + ", success:" + success + ", spend:" + spendTime + " ns, BundleInfo:" + builtinBundleInfo);
            return success;
        }
    }

    /**
     * The env prefix decides which environment's slot the record is written to, replacing any
     * earlier record under the same key.
     */
    boolean saveBundleInfo(@YRNEnvType String envType, YRNBundleInfo bundleInfo) {
        synchronized (LOCK) {
            if (bundleStorage == null) {
                return false;
            }
            long startTime = System.nanoTime();
            String prefix = getPrefixByEnv(envType);
            String key = getKey(prefix, bundleInfo);
            boolean success = bundleStorage.saveBundleInfo(key, bundleInfo);
            long spendTime = System.nanoTime() - startTime;
            YRNLogUtils.d(TAG, "YRNBundleStorageManager.saveBundleInfo:" + bundleInfo.getModule() + "\n" +
                    "envType:" + envType + "\n" +
                    "success:" + success + "\n" +
                    "spend:" + spendTime + " ns\n" +
                    "BundleInfo:" + bundleInfo);
            return success;
        }
    }

    boolean saveDevBranchBundleInfo(YRNBundleInfo bundleInfo) {
        synchronized (LOCK) {
            if (bundleStorage == null) {
                return false;
            }

            long startTime = System.nanoTime();
            // Same key format that getDevBranchBundleInfo builds from the app name and module.
            String key = getKey(DEV_BRANCH_BUNDLE_PREFIX, bundleInfo);
            boolean success = bundleStorage.saveBundleInfo(key, bundleInfo);
            long spendTime = System.nanoTime() - startTime;
            YRNLogUtils.d(TAG, "YRNBundleStorageManager.saveDevBranchBundleInfo:" + bundleInfo.getModule() + ", success:" + success + ", spend:" + spendTime + " ns, BundleInfo:" + bundleInfo);
            return success;
        }
    }


    /**
     * Writes under the per-app config key, overwriting any earlier config for that app.
     */
    public boolean saveDevConfigInfo(String appName, YRNDevConfigInfo devConfigInfo) {
        synchronized (LOCK) {
            if (bundleStorage == null) {
                return false;
            }

            String key = getDevConfigInfoKey(appName);
            return bundleStorage.saveDevConfigInfo(key, devConfigInfo);
        }
    }

    boolean saveDevModeInfo(YRNDevModeInfo devModeInfo) {
        synchronized (LOCK) {
            if (bundleStorage == null) {
                return false;
            }
            long startTime = System.nanoTime();
            // The key comes from the record's own app and module, matching what getDevModeInfo and
            // deleteDevModeInfo build.
            String key = getKey(DEV_MODE_INFO, devModeInfo);
            boolean success = bundleStorage.saveDevModeInfo(key, devModeInfo);
            long spendTime = System.nanoTime() - startTime;
            YRNLogUtils.d(TAG, "YRNBundleStorageManager.saveDevModeInfo:" + devModeInfo.getAppName() + ", " + devModeInfo.getModule()+ ", success:" + success + ", spend:" + spendTime + " ns, DevModeInfo:" + devModeInfo);
            return success;
        }
    }


    private String getKey(String prefix, YRNDevModeInfo devModeInfo) {
        return prefix + devModeInfo.getAppName() + "_" + devModeInfo.getModule();
    }

    /**
     * Name-based overload used by lookups and deletes; app and module are joined with "_", so app
     * "a" and module "b_c" give the same key as app "a_b" and module "c".
     */
    private String getKey(String prefix, String appName, String module) {
        return prefix + appName + "_" + module;
    }


    /**
     * Private so the only instance is the one in InstanceHolder.
     */
    private YRNBundleStorageManager() {
    }

    /**
     * Holder idiom; the single instance is created when getInstance is first called.
     */
    private static class InstanceHolder {
        private static final YRNBundleStorageManager INSTANCE = new YRNBundleStorageManager();
    }
}
