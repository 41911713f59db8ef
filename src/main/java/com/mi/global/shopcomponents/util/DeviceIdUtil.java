/*
 * Resolves and persists a device identifier and an IMEI-like value through the shared string
 * preferences that ShopGlobalClient's config exposes. Lookups try the stored device id first, then
 * the stored GA id, and finally a freshly made value. The chosen value is written back under
 * "device_id" so later calls return the same string. Two static fields act as process-wide caches:
 * cachedDeviceId is filled by getStableDeviceId and by every saveDeviceId call, and imei is filled
 * by getImei and reused after that.
 */
package com.mi.global.shopcomponents.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import logging.Logger;
import shop.ShopGlobalClient;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public abstract class DeviceIdUtil {
    /**
     * Process-wide copy of the device id; once non-empty it skips the preference reads in
     * getStableDeviceId until saveDeviceId replaces it or the process restarts.
     */
    private static String cachedDeviceId;
    private static String imei;

    private static byte[] toUtf8Bytes(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Получит идентификатор устройства.
     */
    public static String getDeviceId2(Context context) {
        // Reads the preferences on every call instead of using cachedDeviceId, although saving
        // still refreshes that cache.
        String result = getStoredDeviceId(context);
        if (TextUtils.isEmpty(result)) {
            result = getStoredGaId(context);
        }
        if (TextUtils.isEmpty(result)) {
            result = UUID.randomUUID().toString();
        }
        // Writes only when the resolved value differs from the stored one, so a GA id or new UUID
        // becomes the stored device id that later calls find first.
        if (!result.equals(getStoredDeviceId(context))) {
            saveDeviceId(context, result);
        }
        return result;
    }

    public static String getStableDeviceId(Context context) {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = getStoredDeviceId(context);
        }
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = getStoredGaId(context);
        }
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = generateFallbackId();
        }
        // The null check guards the equals call; when both stored ids were empty the value comes
        // from generateFallbackId, and saving it keeps that random value across launches.
        if (cachedDeviceId != null && !cachedDeviceId.equals(getStoredDeviceId(context))) {
            saveDeviceId(context, cachedDeviceId);
        }
        return cachedDeviceId;
    }

    public static String getStoredDeviceId(Context context) {
        return ShopGlobalClient.INSTANCE.getConfig().getShopCommonImpl().getString(context, "device_id", "");
    }

    public static String getStoredGaId(Context context) {
        return ShopGlobalClient.INSTANCE.getConfig().getShopCommonImpl().getString(context, "pref_key_ga_id", "");
    }

    public static String getImei(Context context) {
        try {
            // Only a non-empty value short-circuits, so an empty result is looked up again on the
            // next call.
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
            imei = ShopGlobalClient.INSTANCE.getConfig().getShopCommonImpl().getString(context, "imei", "");
            if (TextUtils.isEmpty(imei)) {
                // Lookup order is the stored "imei" preference, then the GA id, then the telephony
                // device id; both the GA id and the telephony value are persisted under "imei".
                if (!TextUtils.isEmpty(getStoredGaId(context))) {
                    imei = getStoredGaId(context);
                    ShopGlobalClient.INSTANCE.getConfig().getShopCommonImpl().putString(context, "imei", imei);
                } else if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    // Не получаем imei на Android 10
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        imei = tm.getDeviceId();
                        ShopGlobalClient.INSTANCE.getConfig().getShopCommonImpl().putString(context, "imei", imei);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a SecurityException from the telephony call, only gets
            // logged and leaves imei as it was.
            Logger.logInfo("DeviceUtil", "get Imei failed");
        }
        // Turns null into an empty string, so callers never receive null.
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }

    /**
     * Returns the SHA-1 of the UTF-8 text as hex, or null for null input or when the algorithm is
     * unavailable.
     */
    private static String sha1Hex(String text) {
        if (text != null) {
            try {
                MessageDigest sha1 = MessageDigest.getInstance("SHA1");
                sha1.update(toUtf8Bytes(text));
                // Signum 1 makes BigInteger read the digest as a positive number, and the format
                // prints it in uppercase hex, zero-padded to at least 32 digits.
                return String.format("%1$032X", new BigInteger(1, sha1.digest()));
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }

    /**
     * Hashes a new UUID together with the Android id and a serial-like value, so each call gives a
     * different result even on the same device.
     */
    public static String generateFallbackId() {
        // 生成随机字符
        String random = UUID.randomUUID().toString();
        // 获取AndroidId
        String androidId = null;
        try {
            // Stays null if the lookup throws, and string concatenation later turns null into the
            // text "null".
            androidId = SettingsHelper.getAndroidId(ShopGlobalClient.INSTANCE.getContext());
        } catch (Exception e) {
            Logger.logError("DeviceUtil", "get androidId fail");
        }
        // 获取 Serial number
        String serial = Build.SERIAL;
        // Android 9 上优先使用 GA id 代替序列号
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            // Only on API 28 does a stored GA id replace Build.SERIAL; without one,
            // Build.getSerial is read if READ_PHONE_STATE is granted, and otherwise Build.SERIAL
            // stays.
            if (!TextUtils.isEmpty(getStoredGaId(ShopGlobalClient.INSTANCE.getContext()))) {
                serial = getStoredGaId(ShopGlobalClient.INSTANCE.getContext());
            } else if (ShopGlobalClient.INSTANCE.getContext().getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, ShopGlobalClient.INSTANCE.getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                serial = Build.getSerial();
            }
        }
        // 拼接硬件标弄进行sha1
        String sha1 = sha1Hex(random + androidId + serial);
        // If hashing fails, the plain UUID string is returned in place of the hex digest.
        return sha1 != null ? sha1 : random;
    }

    public static void saveDeviceId(Context context, String deviceId) {
        ShopGlobalClient.INSTANCE.getConfig().getShopCommonImpl().putString(context, "device_id", deviceId);
        // Keeps the in-memory cache in step with the preference, so getStableDeviceId returns the
        // new value without reading it again.
        cachedDeviceId = deviceId;
    }

    public static void saveGaId(Context context, String gaId) {
        ShopGlobalClient.INSTANCE.getConfig().getShopCommonImpl().putString(context, "pref_key_ga_id", gaId);
        // Saving a GA id also makes it the device id, overwriting any earlier stored or generated
        // one.
        saveDeviceId(context, gaId);
    }
}
