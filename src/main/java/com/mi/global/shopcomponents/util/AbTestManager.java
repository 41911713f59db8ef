/*
 * Decides and caches an A/B test bucket for each locale using Firebase Remote Config, and
 * separately caches a market explosion rule. fetchAbTestGroup answers from the preference cache
 * when a group is already saved. Otherwise it checks Play services and a persisted attempt
 * counter, optionally posts a TimeoutTask on mainHandler, then starts fetchAndActivate, whose
 * completion runs onGroupFetched. The static fetchDone flag and timeoutTask are shared between the
 * timeout and the completion, so the callback hears only the first of them.
 * shouldShowMarketExplosion follows the same fetch pattern but answers at once and saves the rule
 * for later calls.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.log.AppLogger;
import app.prefs.PreferenceStore;

import java.util.HashMap;

public class AbTestManager {

    public interface AbTestCallback {
        void onResult(boolean success, String msg);
    }

    /**
     * Runs when the timeout expires. It sets fetchDone first so a later onGroupFetched skips the
     * callback, then reports failure with "time out". With a null callback it does nothing.
     */
    private static class TimeoutTask implements Runnable {
        private AbTestCallback cb;

        TimeoutTask(AbTestCallback callback) {
            this.cb = callback;
        }

        public void run() {
            if (cb != null) {
                AbTestManager.markFetchDone(true);
                cb.onResult(false, "time out");
            }
        }
    }

    /**
     * Created with the looper of the thread that initializes the class, so timeout tasks run on
     * that thread.
     */
    private static final Handler mainHandler = new Handler(Looper.myLooper());
    static void markFetchDone(boolean done) {
        AbTestManager.setFetchDone(done);
    }
    private static boolean fetchDone = false;

    private static TimeoutTask timeoutTask;

    /**
     * Every callback path reports either true with a group or false with a message. It returns
     * early for a cached group, for missing Play services, or when two attempts were already made
     * for this locale.
     */
    public static void fetchAbTestGroup(long timeoutMillis, final AbTestCallback cb) {
        String group = getCachedGroup();
        if (!TextUtils.isEmpty(group)) {
            cb.onResult(true, group);
            return;
        }

        Context context = ShopApp.getInstance().getApplicationContext();
        if (!isPlayServicesAvailable(context)) {
            cb.onResult(false, "");
            return;
        }

        int count = getFetchCount();
        // Example: the first call sees 0 and saves 1, and the second sees 1 and saves 2. The third
        // sees 2 and fails here with an empty message.
        if (count >= 2) {
            cb.onResult(false, "");
            return;
        }

        // A timeout of zero or less schedules nothing, so the callback waits on the fetch alone.
        if (timeoutMillis > 0L) {
            // Cleared so that the completion of this fetch can deliver its result.
            setFetchDone(false);
            // Removing the previous task before posting a new one leaves at most one pending
            // timeout, bound to the current callback.
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = new TimeoutTask(cb);
            mainHandler.postDelayed(timeoutTask, timeoutMillis);
        }

        try {
            // Counted before the request starts, so a fetch that times out or throws still uses up
            // an attempt.
            saveFetchCount(count + 1);

            Trace abTestTrace = FirebasePerformance.getInstance().newTrace("abtest_group_trace");
            abTestTrace.start();
            final long startTime = System.currentTimeMillis();

            HashMap<String, Object> defaultConfig = new HashMap<>();
            // Fallback value for the group key until a fetched value is active.
            defaultConfig.put("abtest_group", "bucket_0");

            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600) // 1小时之内第二次调用时只读取缓存，不会走远端请求
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(defaultConfig);
            remoteConfig.fetchAndActivate().addOnCompleteListener((task) -> onGroupFetched(abTestTrace, startTime, remoteConfig, cb, task));
        } catch (Exception ex) {
            // Cancels the pending timeout so the callback is not also told "time out" after this
            // error.
            if (timeoutMillis > 0L) {
                mainHandler.removeCallbacks(timeoutTask);
            }
            cb.onResult(false, ex.getMessage());
        }

    }

    public static String getCachedGroup(){
        return PreferenceStore.getInstance().getString("pref_key_abtest_info_" + LocaleUtils.localeCode, "");
    }

    public static int getFetchCount() {
        return PreferenceStore.getInstance().getInt("pref_key_abtest_info_count" + LocaleUtils.localeCode, 0);
    }

    public static String getMarketExplosionGroup() {
        return PreferenceStore.getInstance().getString("pref_key_market_explosion_abtest_info_" + LocaleUtils.localeCode, "");
    }

    private static boolean isFetchDone() {
        return fetchDone;
    }

    /**
     * Example: "bucket_12", the value resetGroup saves, returns true, while "bucket_0" returns
     * false.
     */
    public static boolean isSpecialBucket(String group) {
        return TextUtils.equals(group, "bucket_12") || TextUtils.equals(group, "bucket_13");
    }

    public static boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * A failed fetch still reports whatever value is active, such as the "bucket_0" default, but
     * only a successful fetch saves it, since a non-empty cached group stops all later fetches.
     */
    private static void onGroupFetched(Trace trace, long startTime, FirebaseRemoteConfig remoteConfig, AbTestCallback cb, Task<Boolean> task) {
        // The elapsed milliseconds since the request started are recorded on the trace before it
        // stops.
        long costTime = System.currentTimeMillis() - startTime;
        trace.incrementMetric("abtest_group_trace_time", costTime);
        trace.stop();
        String group= remoteConfig.getString("abtest_group");
        if (task.isSuccessful()) {
            saveGroup(group);
        }
        // This is false only once the timeout has fired and already reported failure, so the
        // caller gets a single answer.
        if (!isFetchDone()) {
            mainHandler.removeCallbacks(timeoutTask);
            cb.onResult(true, group);
        }
    }

    private static void onMarketExplosionFetched(FirebaseRemoteConfig remoteConfig, Task<Boolean> task) {
        String explosionRule = remoteConfig.getString("abtest_market_explosion");
        if (task.isSuccessful()) {
            saveMarketExplosionGroup(explosionRule);
        }
    }

    /**
     * Because the saved value is non-empty, later fetchAbTestGroup calls return it without making
     * a request.
     */
    public static void resetGroup() {
        saveGroup("bucket_12");
    }

    public static void saveGroup(String group) {
        PreferenceStore.getInstance().putString("pref_key_abtest_info_" + LocaleUtils.localeCode, group);
    }

    public static void saveFetchCount(int count) {
        PreferenceStore.getInstance().putInt("pref_key_abtest_info_count" + LocaleUtils.localeCode, count);
    }

    public static void saveMarketExplosionGroup(String group) {
        PreferenceStore.getInstance().putString("pref_key_market_explosion_abtest_info_" + LocaleUtils.localeCode, group);
    }

    private static void setFetchDone(boolean done) {
        fetchDone = done;
    }

    /**
     * Returns false only for a saved rule of "bucket_market_explosion_2". Any other saved rule
     * shows it.
     */
    public static boolean shouldShowMarketExplosion() {
        String explosionRule = getMarketExplosionGroup();
        if (!TextUtils.isEmpty(explosionRule)) {
            return !TextUtils.equals(explosionRule, "bucket_market_explosion_2");
        }
        // With nothing saved, the fetch runs in the background and this call returns true. When
        // the fetch succeeds, onMarketExplosionFetched saves the rule for later calls.
        try {
            HashMap<String, Object> defaultConfig = new HashMap<>();
            defaultConfig.put("abtest_market_explosion", "bucket_market_explosion_0");

            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600) // 1小时之内第二次调用时只读取缓存，不会走远端请求
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(defaultConfig);
            remoteConfig.fetchAndActivate().addOnCompleteListener((task2) -> onMarketExplosionFetched(remoteConfig, task2));
        } catch (Exception ex) {
            // Errors are only logged, and the method still returns true.
            AppLogger.error("MarketExplosionAB", ex.getMessage());
        }
        return true;
    }

    /**
     * Five seconds, in milliseconds.
     */
    public static int getTimeoutMillis() {
        return 5_000;
    }
}
