package com.xiaomi.yrn.bundle.cache;

import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNDevConfigInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;

import java.util.List;

/**
 * Key-value store of bundle records, dev mode records and dev configs. The list reads take a key
 * fragment and return the records whose keys contain it.
 */
interface IYRNBundleStorage {
    void clear();

    YRNBundleInfo getBundleInfo(String key);

    List<YRNBundleInfo> getAllBundleInfo(String key);

    boolean saveBundleInfo(String key, YRNBundleInfo bundleInfo);

    void deleteBundleInfo(String key);

    YRNDevModeInfo getDevModeInfo(String key);

    List<YRNDevModeInfo> getAllDevModeInfo(String key);

    boolean saveDevModeInfo(String key, YRNDevModeInfo devModeInfo);

    void deleteDevModeInfo(String key);

    YRNDevConfigInfo getDevConfigInfo(String key);

    boolean saveDevConfigInfo(String key, YRNDevConfigInfo devConfigInfo);
}
