/*
 * Reads device and ROM details, mostly through reflection on hidden or vendor-specific platform
 * classes that the static initializer resolves once. Each lookup that fails leaves its handle
 * null, and the getters then fall back to an empty string, null or zero instead of throwing.
 * getRomBuildCode joins the build channel with the country code.
 */
package com.mi.global.shopcomponents.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

import shop.ShopGlobalClient;
import app.util3.CountryConfig;

public abstract class RomUtils
{
    /**
     * Null when SystemProperties cannot be resolved; getProp then returns null for every property.
     */
    private static Method systemPropertyGet = null;
    private static Class miuiBuildClass = null;
    private static Method userExperienceMethod;

    // Hidden or MIUI-only APIs are looked up reflectively; each stays null when unavailable.
    static {
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            systemPropertyGet = systemPropertiesClass.getMethod("get", String.class);
        } catch (Exception e) {

        }

        try {
            miuiBuildClass = Class.forName("miui.os.Build");
        } catch (Exception e) {

        }

        try {
            Class settingSecure = Class.forName("android.provider.MiuiSettings$Secure");
            userExperienceMethod = settingSecure.getDeclaredMethod("isUserExperienceProgramEnable", ContentResolver.class);
            userExperienceMethod.setAccessible(true);
        } catch (Exception e) {

        }
    }

    /**
     * The alpha, development and stable flags are checked in that order, so the first true one
     * wins. For example, a development build in country "X" gives "D_X". The result is empty when
     * the build class is missing, when no flag is true or when reading a field fails.
     */
    public static String getRomBuildCode() {
        String romCode = "";
        if (miuiBuildClass != null) {
            try {
                if ((Boolean)miuiBuildClass.getField("IS_ALPHA_BUILD").get(null)) {
                    romCode = "A_" + CountryConfig.country;
                } else if ((Boolean)miuiBuildClass.getField("IS_DEVELOPMENT_VERSION").get(null)) {
                    romCode = "D_" + CountryConfig.country;
                } else if ((Boolean)miuiBuildClass.getField("IS_STABLE_VERSION").get(null)) {
                    romCode = "S_" + CountryConfig.country;
                }
            } catch (Exception e) {
                Log.e("OsUtil", "getRomBuildCode failed: " + e.toString());
            }
        }
        return romCode;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getMarketName() {
        return getProp("ro.product.marketname");
    }

    private static String getProp(String propName) {
        try {
            if(systemPropertyGet == null) {
                return null;
            }
            // String.valueOf turns a null result into the text "null", not null.
            return String.valueOf(systemPropertyGet.invoke(null, propName));
        } catch (Exception ex) {
            Log.d("OsUtil","getProp failed ex: " + ex.getMessage());
            return null;
        }
    }
    
    // Resolves the user id of this process through the hidden UserHandle API; 0 on failure.
    public static int getUserId() {
        Integer userId = null;
        try {
            Class userHandleClass = Class.forName("android.os.UserHandle");
            // The hidden static getUserId maps a uid to its user id, and here it is applied to
            // this process's uid.
            Method getUserIdMethod = userHandleClass.getDeclaredMethod("getUserId", new Class[]{Integer.TYPE});
            getUserIdMethod.setAccessible(true);
            int uid = android.os.Process.myUid();
            userId = (Integer)getUserIdMethod.invoke(null, new Object[]{Integer.valueOf(uid)});
        } catch (Exception e) {
            Log.e("OsUtil", "getUserId exception: ", e);
        }

        // Covers both failed reflection and a null return, so callers always get a number.
        if(userId == null) {
            userId = 0;
        }

        return userId.intValue();
    }

    public static boolean isMiui(Context mContext) {
        PackageManager pm = mContext.getPackageManager();

        try {
            // The presence of this fixed system package is taken as the ROM marker. getPackageInfo
            // throws when the package is missing, and the catch turns that into false.
            if (pm.getPackageInfo("com.xiaomi.xmsf", 0) != null) {
                return true;
            }
        } catch (Exception e) {
            Log.e("DeviceUtils", "isMIUI");
        }

        return false;
    }

}
