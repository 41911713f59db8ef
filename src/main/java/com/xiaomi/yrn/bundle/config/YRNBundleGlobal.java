/*
 * Fixed names and limits for the bundle cache: the MMKV directory and store ID, the bundle file
 * name, platform tag, retry count and update interval.
 */
package com.xiaomi.yrn.bundle.config;

import android.text.format.DateUtils;

public class YRNBundleGlobal {
    public static final String BUNDLE_CACHE_DIR = "mirn_bundles";
    public static final String CACHE_DIR_DEV_BRANCH = "dev_branch";
    public static final String BUNDLE_FILENAME = "index.android.bundle";
    public static final String PACKAGE_NAME = "com.xiaomi.mirn.sdk.mirn_bundle";
    public static final String PLATFORM = "android";
    public static final int RETRY_COUNT = 3;
    /**
     * 5 × 60,000 ms = 300,000 ms.
     */
    public static final long UPDATE_INTERVAL = DateUtils.MINUTE_IN_MILLIS * 5;
}
