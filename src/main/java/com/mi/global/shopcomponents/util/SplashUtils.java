package com.mi.global.shopcomponents.util;

import android.text.TextUtils;

import com.mi.global.shopcomponents.model.SyncInfo;

import org.json.JSONObject;

import java.io.File;

import app.holder.AppHolder;
import app.prefs.PreferenceStore;

/**
 * The splash screen that the server's configuration hands out, kept as JSON in the preference
 * "pref_key_splash_info": its picture ("img"), its logo ("logo"), the seconds from which to which
 * it shows ("startTime", "endTime") and the page it opens ("launch", a launch info). A picture
 * that fails to load clears the entry, so the splash is not tried again.
 */
public abstract class SplashUtils {
    public static final String PREF_KEY = "pref_key_splash_info";

    private static JSONObject info() {
        String json = PreferenceStore.getInstance().getString(PREF_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** The folder of the downloaded splash and pre-splash media, ending with "/". */
    public static String getSplashDir() {
        File dir = new File(AppHolder.getApplication().getFilesDir(), "splash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getFirstImageUrl() {
        JSONObject o = info();
        return o == null ? "" : o.optString("img");
    }

    public static String getSecondImageUrl() {
        JSONObject o = info();
        return o == null ? "" : o.optString("logo");
    }

    public static String getSplashImageUrl() {
        return getFirstImageUrl();
    }

    public static String getSplashLogoUrl() {
        return getSecondImageUrl();
    }

    /** A splash with a picture whose period includes now (seconds); no period means always. */
    public static boolean isSplashActive() {
        JSONObject o = info();
        if (o == null || TextUtils.isEmpty(o.optString("img"))) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        long start = o.optLong("startTime", 0);
        long end = o.optLong("endTime", Long.MAX_VALUE);
        return now >= start && now <= end;
    }

    public static boolean shouldShowSplash() {
        return isSplashActive();
    }

    public static boolean shouldOpenSplash() {
        return isSplashActive();
    }

    public static boolean isLaunchInfoEnabled() {
        JSONObject o = info();
        return o != null && o.optJSONObject("launch") != null;
    }

    public static SyncInfo.LaunchInfo getLaunchInfo() {
        JSONObject o = info();
        return o == null ? null : SyncInfo.LaunchInfo.parse(o.optJSONObject("launch"));
    }
}
