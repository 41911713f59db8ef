/*
 * Keeps the market explosion A/B bucket in preferences under a key that includes the build flavor,
 * and answers whether the feature is on. The first check made while no bucket is stored starts a
 * Firebase Remote Config fetch. When the fetch completes, its callback stores the bucket, so later
 * checks read that stored value.
 */
package com.mi.global.shopcomponents.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import logging.AppLogger;
import common.PreferenceManager;
import config.AppBuildFlags;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class MarketExplosionAbUtil {

    private static final Handler mainHandler = new Handler(Looper.myLooper());

    /**
     * Returns "" until a bucket has been stored.
     */
    public static String getMarketExplosionAbInfo() {
        return PreferenceManager.getInstance().getString(
            "pref_key_market_explosion_abtest_info_" + AppBuildFlags.flavor, "");
    }

    /**
     * The task outcome is not read; whatever value getString returns at this point is stored.
     */
    private static void onRemoteConfigFetched(FirebaseRemoteConfig remoteConfig, Task task) {
        setMarketExplosionAbInfo(remoteConfig.getString("abtest_market_explosion"));
    }

    public static void setDefaultAbTest() {
        setAbTestInfo("bucket_12");
    }

    /**
     * Writes under "pref_key_abtest_info_", which is a different key from the one
     * getMarketExplosionAbInfo reads.
     */
    public static void setAbTestInfo(String info) {
        PreferenceManager.getInstance()
            .putString("pref_key_abtest_info_" + AppBuildFlags.flavor, info);
    }

    public static void setMarketExplosionAbInfo(String info) {
        PreferenceManager.getInstance()
            .putString("pref_key_market_explosion_abtest_info_" + AppBuildFlags.flavor, info);
    }

    /**
     * While nothing is stored, this returns true at once and the fetch runs in the background.
     * After a value is stored, the result is false only for "bucket_market_explosion_2". If the
     * stored value is empty, the next call fetches again. The minimum fetch interval is one hour
     * (3600 seconds).
     */
    public static boolean isMarketExplosionEnabled() {
        String abTestInfo = getMarketExplosionAbInfo();
        if (TextUtils.isEmpty(abTestInfo)) {
            try {
                Map<String, Object> ret = new HashMap<>();
                ret.put("abtest_market_explosion", "bucket_market_explosion_0");
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings configs = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(1)).build();
                remoteConfig.setConfigSettingsAsync(configs);
                remoteConfig.setDefaultsAsync(ret);
                remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(remoteConfig, task));
            } catch (Exception e) {
                AppLogger.logError("MarketExplosionAB", e.getMessage());
            }
            return true;
        }

        return !TextUtils.equals(abTestInfo, "bucket_market_explosion_2");

    }
}
