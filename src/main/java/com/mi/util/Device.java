package com.mi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Facts about the device and this app, read once: the build fields when the class loads, the
 * app's package, version, display and locale when {@link #init} runs.
 */
public class Device {
    private static final String PREFS = "mi_device";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_AD_ID = "advertising_id";
    private static final String KEY_AD_ID_HASH = "advertising_id_hash";

    public static final String MODEL = Build.MODEL;
    public static final String DEVICE = Build.DEVICE;
    public static final String PRODUCT = Build.PRODUCT;
    public static final String BOARD = Build.BOARD;
    public static final String HARDWARE = Build.HARDWARE;
    public static final String MANUFACTURER = Build.MANUFACTURER;
    public static final String BRAND = Build.BRAND;
    public static final String BUILD_TYPE = Build.TYPE;
    public static final String RELEASE = Build.VERSION.RELEASE;
    public static final String SYSTEM_VERSION = Build.VERSION.INCREMENTAL;
    public static final int SDK_VERSION = Build.VERSION.SDK_INT;
    public static final int SDK_LEVEL = Build.VERSION.SDK_INT;
    public static final String SN = Build.SERIAL;
    public static final boolean IS_MIUI = !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    /** Push topic of the Android release. */
    public static final String SYSTEM_TAG = "android_" + Build.VERSION.RELEASE;
    /** Push topic of the device's maker. */
    public static final String TOPIC_TAG = "brand_" + Build.BRAND;
    /** Light status-bar icons exist from Android 6 on. */
    public static final boolean useLightStatusBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    public static String PACKAGE;
    public static String PACKAGE_NAME;
    public static String packageName;

    public static int versionCode;
    public static int appVersionCode;
    public static int APP_VERSION_CODE;
    public static int APP_VERSION;

    public static String versionName;
    public static String appVersionName;
    public static String appVersion;
    public static String APP_VERSION_NAME;
    public static String VERSION;
    /** The version name with the version code: "1.2.3 (10203)". */
    public static String APP_VERSION_STRING;
    /** Push topic of the app version. */
    public static String VERSION_TAG;
    public static boolean IS_SYSTEM_APP;

    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    public static int DISPLAY_DENSITY;
    /** "width*height". */
    public static String DISPLAY_RESOLUTION;
    public static String RESOLUTION;

    public static String COUNTRY;
    public static String LANGUAGE;
    public static String CARRIER;
    public static String UUID;
    /** Apps may not read the IMEI since Android 10, so it stays empty. */
    public static String IMEI = "";
    public static String MAC_ADDRESS = "";

    public static String DEVICE_ID;
    public static String deviceId;
    public static String GA_ID;
    public static String ADVERTISING_ID;
    public static String ADVERTISING_ID_HASH;

    public static void init(Context context, String gaId) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PACKAGE = PACKAGE_NAME = packageName = app.getPackageName();
        PackageManager pm = app.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            versionCode = appVersionCode = APP_VERSION_CODE = APP_VERSION = info.versionCode;
            versionName = info.versionName == null ? "" : info.versionName;
            IS_SYSTEM_APP = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        appVersionName = appVersion = APP_VERSION_NAME = VERSION = versionName;
        APP_VERSION_STRING = versionName + " (" + versionCode + ")";
        VERSION_TAG = "version_" + versionCode;

        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        DISPLAY_WIDTH = dm.widthPixels;
        DISPLAY_HEIGHT = dm.heightPixels;
        DISPLAY_DENSITY = dm.densityDpi;
        DISPLAY_RESOLUTION = RESOLUTION = DISPLAY_WIDTH + "*" + DISPLAY_HEIGHT;

        Locale locale = Locale.getDefault();
        COUNTRY = locale.getCountry();
        LANGUAGE = locale.getLanguage();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        CARRIER = tm == null ? "" : tm.getNetworkOperatorName();

        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        UUID = prefs.getString(KEY_UUID, null);
        if (UUID == null) {
            UUID = java.util.UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, UUID).apply();
        }
        if (TextUtils.isEmpty(DEVICE_ID)) {
            DEVICE_ID = deviceId = md5(UUID);
        }
        ADVERTISING_ID = prefs.getString(KEY_AD_ID, null);
        ADVERTISING_ID_HASH = prefs.getString(KEY_AD_ID_HASH, null);
        setGaId(app, gaId);
    }

    public static void setGaId(Context context, String gaId) {
        GA_ID = gaId;
    }

    public static void setAdvertisingId(Context context, String id) {
        ADVERTISING_ID = id;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_AD_ID, id).apply();
    }

    public static void setAdvertisingIdHash(Context context, String id) {
        ADVERTISING_ID_HASH = TextUtils.isEmpty(id) ? id : md5(id);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_AD_ID_HASH, ADVERTISING_ID_HASH).apply();
    }

    /** The device id is the hash of the given id (the advertising id), when there is one. */
    public static void setDeviceId(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            DEVICE_ID = deviceId = md5(id);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return text;
        }
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Throwable t) {
            return null;
        }
    }
}
