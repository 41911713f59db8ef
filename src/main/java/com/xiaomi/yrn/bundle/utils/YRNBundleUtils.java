/*
 * Static helpers for the bundle layer. They format error log text, test elapsed time, fetch a
 * cloned bundle record from the cache service, build the on-disk cache directory and bundle file
 * path, and pick a built-in bundle by module. getRootCachePath(config) resolves the environment
 * type and delegates to the two-argument form, whose result getJSBundleFileName then takes as its
 * root. No state is kept between calls.
 */
package com.xiaomi.yrn.bundle.utils;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.bundle.cache.YRNBundleCacheService;
import com.xiaomi.yrn.bundle.config.YRNBundleError;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class YRNBundleUtils {

    private static final String LOG_PREFIX = " \n=========\n";
    private static final String LOG_SUFFIX = "\n=========";

    /**
     * Wraps the error and detail between separator lines so they stand out in logs: error X with
     * detail "d" gives " \n=========\nX\ndetail:d\n=========". The error must be non-null because
     * toString is called on it.
     */
    public static String errorMessage(YRNBundleError error, String detail) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOG_PREFIX);
        builder.append(error.toString());
        builder.append("\n");
        builder.append("detail:");
        builder.append(detail);
        builder.append(LOG_SUFFIX);
        return builder.toString();
    }

    /**
     * A null basicTime counts as 0, so elapsed time is then the whole current epoch time. The test
     * is strict: with basicTime 1000, now 6000 and interval 5000, the elapsed 5000 is not greater
     * and false is returned.
     */
    public static boolean exceedTimeInterval(Long basicTime, final long comparedInterval) {
        if (basicTime == null) {
            basicTime = 0L;
        }
        return (System.currentTimeMillis() - basicTime) > comparedInterval;
    }

    /**
     * With useCache the passed info is ignored and the cache service is asked with true. Otherwise
     * the passed info is kept only if its module equals moduleName, else the service is asked with
     * false. The caller gets info.clone() rather than the found object, or null when nothing is
     * found.
     */
    public static YRNBundleInfo getCacheBundleInfo(String appName, String moduleName, YRNBundleInfo info, boolean useCache) {
        if (useCache) {
            info = YRNBundleCacheService.getInstance().getBundleInfo(appName, moduleName, true);
        } else {
            if (info == null || !TextUtils.equals(info.getModule(), moduleName)) {
                info = null;
            }
            if (info == null) {
                info = YRNBundleCacheService.getInstance().getBundleInfo(appName, moduleName, false);
            }
        }
        return info == null ? info : info.clone();
    }

    /**
     * The name falls back to "index.android.bundle" unless the config's info provider returns a
     * non-empty name for this module; root "/c/mirn_bundles/production" with no provider gives
     * "/c/mirn_bundles/production/index.android.bundle".
     */
    public static String getJSBundleFileName(String rootCachePath, String module, YRNAppConfig config) {
        String fileName = "index.android.bundle";
        if (config != null && config.getInfoProvider() != null) {
            String configFileName = config.getInfoProvider().getBundleFileName(module);
            if (!TextUtils.isEmpty(configFileName)) {
                fileName = configFileName;
            }
        }
        String name = rootCachePath + File.separator + fileName;
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNBundleUtils.getJSBundleFileName: name is " + name);
        return name;
    }

    public static String getRootCachePath(YRNAppConfig config) {
        // "production" covers a config with no app name; a null config still reaches the assertion
        // in the two-argument form.
        String envType = config != null && !TextUtils.isEmpty(config.getAppName())
                ? YRNEnvManager.getInstance().getEnvType(config.getAppName()) : "production";
        return getRootCachePath(config, envType);
    }

    /**
     * mirn_bundles 缓存目录
     */
    public static String getRootCachePath(YRNAppConfig config, String envType) {
        Assertions.assertNotNull(config);
        Context context = YRNEnvManager.getInstance().getAppContext();
        // The shared root is <app cache dir>/mirn_bundles; the env type is appended only at the
        // end, so each environment gets its own folder under it.
        String cacheRoot = context.getCacheDir().getAbsolutePath() + File.separator
                + "mirn_bundles";

        // 让系统把该缓存目录作为一个整体清理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                storageManager.setCacheBehaviorGroup(new File(cacheRoot), true);
            } catch (IOException e) {
                YRNLogUtils.e("YRN_YRNV3_SDK", "YRNBundleUtils.getRootCachePath:setCacheBehaviorGroup" + e.getMessage());
            }
        }

        return cacheRoot + File.separator + envType;
    }

    /**
     * Linear scan returning the first entry whose module equals module, with TextUtils.equals
     * treating two nulls as equal. Null comes back for a null or empty list or no match, and the
     * list element itself is returned, not a clone.
     */
    public static YRNBundleInfo getYRNBuiltinBundleInfo(final List<YRNBundleInfo> builtinList, final String module) {
        if (builtinList != null && builtinList.size() != 0) {
            for (final YRNBundleInfo bundleInfo : builtinList) {
                if (TextUtils.equals(bundleInfo.getModule(), module)) {
                    return bundleInfo;
                }
            }
        }
        return null;
    }
}
