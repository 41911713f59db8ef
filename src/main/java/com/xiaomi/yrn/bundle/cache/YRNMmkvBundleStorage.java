/*
 * Persists bundle, dev-mode and dev-config records as Parcelables in one MMKV key-value store
 * under the app cache directory. The constructor opens the store once. Every later call checks
 * that it opened, so after a null Context getters return null, saves return false, and deletes and
 * clear do nothing. getAllBundleInfo and getAllDevModeInfo share getInfoList, which scans every
 * stored key for a substring match.
 */
package com.xiaomi.yrn.bundle.cache;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.xiaomi.yrn.bundle.config.YRNBundleGlobal;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNDevConfigInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class YRNMmkvBundleStorage implements IYRNBundleStorage {
    private MMKV mmkv;

    public YRNMmkvBundleStorage(Context context) {
        if (context != null) {
            String rootDir = context.getCacheDir().getAbsolutePath()
                    + File.separator + YRNBundleGlobal.BUNDLE_CACHE_DIR;
            // MMKV must be initialized for the process before a store can be opened. An empty root
            // dir is read as not yet initialized, so a later instance reuses the existing setup.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            // The store ID is a fixed constant and the files sit in cacheDir/BUNDLE_CACHE_DIR, so
            // instances built from any Context open the same named store.
            mmkv = MMKV.mmkvWithID(YRNBundleGlobal.PACKAGE_NAME, rootDir);
        }
    }

    @Override
    public void clear() {
        if (mmkv != null) {
            // All three record kinds live in this one store, so this removes bundle, dev-mode and
            // dev-config entries alike.
            mmkv.clearAll();
        }
    }

    @Override
    public YRNBundleInfo getBundleInfo(String key) {
        return mmkv != null ? mmkv.decodeParcelable(key, YRNBundleInfo.class) : null;
    }

    @Override
    public List<YRNBundleInfo> getAllBundleInfo(String key) {
        return getInfoList(key, YRNBundleInfo.class);
    }

    @Override
    public boolean saveBundleInfo(String key, YRNBundleInfo bundleInfo) {
        return mmkv != null && mmkv.encode(key, bundleInfo);
    }

    @Override
    public void deleteBundleInfo(String key) {
        if (mmkv != null) {
            mmkv.remove(key);
        }
    }

    @Override
    public YRNDevModeInfo getDevModeInfo(String key) {
        return mmkv != null ? mmkv.decodeParcelable(key, YRNDevModeInfo.class) : null;
    }

    @Override
    public List<YRNDevModeInfo> getAllDevModeInfo(String key) {
        return getInfoList(key, YRNDevModeInfo.class);
    }

    @Override
    public boolean saveDevModeInfo(String key, YRNDevModeInfo bundleInfo) {
        return mmkv != null && mmkv.encode(key, bundleInfo);
    }

    @Override
    public void deleteDevModeInfo(String key) {
        if (mmkv != null) {
            mmkv.remove(key);
        }
    }

    @Override
    public YRNDevConfigInfo getDevConfigInfo(String key) {
        return mmkv != null ? mmkv.decodeParcelable(key, YRNDevConfigInfo.class) : null;
    }

    @Override
    public boolean saveDevConfigInfo(String key, YRNDevConfigInfo devModeInfo) {
        return mmkv != null && mmkv.encode(key, devModeInfo);
    }

    /**
     * Returns null, not an empty list, when the store did not open, has no keys, or no matching
     * key decodes to a non-null object. The list is created on the first hit. Matching is by
     * substring, so filterKey "app" also matches "app_1" and "myapp".
     */
    private <T extends Parcelable> List<T> getInfoList(String filterKey, Class<T> cls) {
        if (mmkv != null) {
            String[] keys = mmkv.allKeys();
            List<T> list = null;
            if (keys != null && keys.length > 0) {
                for (String key : keys) {
                    if (key.contains(filterKey)) {
                        T obj = mmkv.decodeParcelable(key, cls);
                        if (obj != null) {
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(obj);
                        }
                    }
                }
            }
            return list;
        }
        return null;
    }
}
