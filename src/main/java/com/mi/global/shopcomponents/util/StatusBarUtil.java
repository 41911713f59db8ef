/*
 * Controls how the status and navigation bars look, with separate paths for some vendor system
 * skins. setTransparentStatusBar makes both bars transparent and asks for dark icons.
 * setStatusTextColor first detects the skin from build.prop in the system root directory, using
 * the display id read through a hidden class for Flyme and the manufacturer name if the file
 * cannot be read, then sets the icon mode through that skin's flag or plain system UI flags.
 * Errors are logged, leaving whatever was already applied.
 */
package com.mi.global.shopcomponents.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

import logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public abstract class StatusBarUtil {

    /**
     * Lets content draw behind transparent system bars. Each later setSystemUiVisibility call below
     * adds its flags to those already set, so the layout flags of the first call
     * remain.
     */
    public static void setTransparentStatusBar(Window window) {
        if (window == null) return;

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        final int SDK_INT = Build.VERSION.SDK_INT;
        // The light status bar flag requests dark icons for a light bar background.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The light navigation bar flag is only added from API 26 on.
        if (SDK_INT >= 26) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static String getDisplayId() {
        Class<?> clz = null;
        try {
            // SystemProperties is a hidden platform class, so its static get is reached by
            // reflection; the receiver argument is ignored for a static method.
            clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            return (String) method.invoke(clz, "ro.build.display.id", "");
        } catch (Exception e) {
            // Returning an empty string makes the Flyme check false instead of failing
            // getPhoneSystem.
            Logger.logError("StatusBarUtil", "getMeizuFlymeOSFlag: " + e);
            return "";
        }
    }

    private static String getPhoneSystem() {
        String RESULT_SYS_EMUI = "sys_emui";
        String RESULT_SYS_MIUI = "sys_miui";
        String RESULT_SYS_FLYME = "sys_flyme";
        String RESULT_SYS_OTHERS = "sys_others";
        // Stays sys_others unless a marker property matches.
        String result = RESULT_SYS_OTHERS;
        try {
            Properties props = new Properties();
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                // Checks run in the order MIUI, EMUI, Flyme and the first match wins, so
                // getDisplayId is called only when neither set of keys is present.
                props.load(fileInputStream);
                // MIUI
                if (props.getProperty("ro.miui.ui.version.code", null) != null
                        || props.getProperty("ro.miui.ui.version.name", null) != null
                        || props.getProperty("ro.miui.internal.storage", null) != null) {
                    result = RESULT_SYS_MIUI;
                }

                // EMUI
                else if (props.getProperty("ro.build.hw_emui_api_level", null) != null
                        || props.getProperty("ro.build.version.emui", null) != null
                        || props.getProperty("ro.confg.hw_systemversion", null) != null) {
                    result = RESULT_SYS_EMUI;
                }
                // FLYME
                else if (getDisplayId().toLowerCase().contains("flyme")) {
                    result = RESULT_SYS_FLYME;
                }
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
        } catch (IOException e) {
            // If the file cannot be opened or read, any manufacturer name containing huawei counts
            // as EMUI; otherwise sys_others is returned.
            Logger.logError("StatusBarUtil", "getPhoneSystem : " + e);
            String MANUFACTURER_HUAWEI = "huawei";
            if (Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_HUAWEI)) {
                return RESULT_SYS_EMUI;
            }
        }
        return result;
    }

    public static void setStatusTextColor(Window window, boolean isLight) {
        if (window == null) return;
        // These strings must equal the values getPhoneSystem returns, or no vendor branch is
        // taken.
        String RESULT_SYS_EMUI = "sys_emui";
        String RESULT_SYS_MIUI = "sys_miui";
        String RESULT_SYS_FLYME = "sys_flyme";
        try {
            // build.prop is read again on every call.
            String phoneSystem = getPhoneSystem();
            if (RESULT_SYS_MIUI.equals(phoneSystem)) {
                // On MIUI, true replaces all system UI flags, layout flags included, with the
                // light flag alone, while false clears only that bit.
                if (isLight) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(
                            window.getDecorView().getSystemUiVisibility() &
                                    (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                }

                Class<?> clazz = window.getClass();
                // The MIUI flag is found by reflection; a missing class or field throws into the
                // catch below after the system UI flags are already set.
                @SuppressLint("PrivateApi") Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(window, isLight ? darkModeFlag : 0, darkModeFlag);

            } else if (RESULT_SYS_FLYME.equals(phoneSystem)) {
                WindowManager.LayoutParams wmParams = window.getAttributes();
                // These Meizu fields exist only on some builds; elsewhere getDeclaredField throws,
                // the error is logged and the attributes stay unchanged.
                Field darkFlag = WindowManager.LayoutParams.class.
                        getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.
                        getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(wmParams);
                // Sets or clears just the dark-icon bit: flags 0b0100 with bit 0b0001 become
                // 0b0101 for true and stay 0b0100 for false.
                if (isLight) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(wmParams, value);
                // setAttributes applies the changed params to the window.
                window.setAttributes(wmParams);
            } else if (RESULT_SYS_EMUI.equals(phoneSystem)) {
                if (isLight) {
                    // On EMUI, light mode also lays out edge to edge, drops the translucent status
                    // flag and has the window draw a transparent bar background; dark mode keeps
                    // only the fullscreen layout flag.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS));
                    window.addFlags((WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                // Other systems get plain flags, and each call replaces earlier system UI flags
                // rather than adding to them.
                if (isLight) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } catch (Exception e) {
            Logger.logError("StatusBarUtil", "setStatusTextColor : " + e);
        }
    }

    public static void setNavigationBarLightIcons(Activity activity) {
        if (activity == null) {
            return;
        }

        final int SDK_INT = Build.VERSION.SDK_INT;
        // Only API 35 and up is changed; older versions are left as they are.
        if (SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            int uiMode = activity.getResources().getConfiguration().uiMode;
            // Night mode gives light navigation icons, while day mode asks for a light bar with
            // dark icons.
            boolean isNightMode = (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            Window window = activity.getWindow();
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(!isNightMode);
        }
    }
}
