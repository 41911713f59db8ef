/*
 * Reads device and ROM details through reflection on hidden or vendor classes. A static
 * initializer looks up the SystemProperties getter, the miui.os.Build class and a MiuiSettings
 * method once. Any lookup that fails leaves its field null. The getters that rely on these fields
 * then return empty or null results instead of throwing.
 */
package com.mi.global.shopcomponents.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import device.RomVersionHolder;

import java.lang.reflect.Method;

public abstract class OsUtil {

    private static final String TAG = "OsUtil";
    /**
     * Null when SystemProperties or its get(String) method cannot be found; getSystemProperty then
     * returns null.
     */
    private static Method systemPropertyGetMethod = null;
    private static Class miuiBuildClass = null;
    private static Method userExperienceMethod;

    private static final String MARKET_NAME_KEY = "ro.product.marketname";

    static {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            systemPropertyGetMethod = clz.getMethod("get", String.class);
        } catch (Exception ignored) {
        }

        try {
            miuiBuildClass = Class.forName("miui.os.Build");
        } catch (Exception ignored) {
        }

        try {

            Class<?> clz = Class.forName("android.provider.MiuiSettings$Secure");
            userExperienceMethod = clz.getDeclaredMethod("isUserExperienceProgramEnable", ContentResolver.class);
            // setAccessible allows the declared method to be invoked even if it is not public.
            userExperienceMethod.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * The flags are tested in the order alpha, development, stable, and the first true one sets
     * the prefix. For example, a stable build with version name "V12" gives "S_V12". If no flag is
     * true, miui.os.Build is missing, or any reflection call fails, the result is "".
     */
    public static String getRomBuildCode() {
        String romBuildCode = "";
        if (miuiBuildClass != null) {
            try {
                boolean isAlpha = (boolean) miuiBuildClass.getField("IS_ALPHA_BUILD").get(null);
                if (isAlpha) {
                    romBuildCode = "A_" + RomVersionHolder.Companion.getInstance().getRomInfo().getVersionName();
                } else {
                    boolean isDevelopment = (boolean) miuiBuildClass.getField("IS_DEVELOPMENT_VERSION").get(null);
                    if (isDevelopment) {
                        romBuildCode = "D_" + RomVersionHolder.Companion.getInstance().getRomInfo().getVersionName();
                    } else {
                        boolean isStable = (boolean) miuiBuildClass.getField("IS_STABLE_VERSION").get(null);
                        if (isStable) {
                            romBuildCode = "S_" + RomVersionHolder.Companion.getInstance().getRomInfo().getVersionName();
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "getRomBuildCode failed: " + e.toString());
                romBuildCode = "";
            }
        }
        return romBuildCode;
    }

    /**
     * manufacturer
     * @return String
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getMarketName() {
        return getSystemProperty(MARKET_NAME_KEY);
    }

    private static String getSystemProperty(String key) {
        String result = null;

        try {
            if (systemPropertyGetMethod != null) {
                // The static get method is invoked with a null receiver, and String.valueOf turns
                // the returned object into its text.
                result = String.valueOf(systemPropertyGetMethod.invoke((Object)null, key));
            }
        } catch (Exception e) {
            Log.d(TAG, "getProp failed ex: " + e.getMessage());
        }

        return result;
    }

    /**
     * get user id
     * @return int
     */
    public static int getUserId() {
        // Calls the hidden UserHandle.getUserId on this process's uid. If the lookup or the call
        // fails, ret stays null and 0 is returned.
        Integer ret = null;
        Class clz = null;

        try {
            clz = Class.forName("android.os.UserHandle");
            Method method = clz.getDeclaredMethod("getUserId", int.class);
            method.setAccessible(true);
            ret = (Integer)method.invoke((Object)null, Process.myUid());
        } catch (Exception e) {
            Log.e(TAG, "getUserId exception: ", e);
        }

        if (ret == null) {
            ret = 0;
        }

        return ret;
    }

    /**
     * True when the package "com.xiaomi.xmsf" is installed. getPackageInfo throws
     * NameNotFoundException when the package is absent, which is caught and gives false.
     */
    public static boolean isMiui(Context context) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo app = pm.getPackageInfo("com.xiaomi.xmsf", 0);
            if (app != null) {
                return true;
            }
        } catch (Exception e) {
            Log.e("DeviceUtils", "isMIUI");
        }

        return false;
    }

}
