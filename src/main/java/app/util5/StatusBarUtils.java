/*
 * Adjusts an activity's status bar. One method switches its icons between dark and light; the
 * other makes the bar transparent with content laid out beneath it. setTransparentStatusBar
 * replaces the whole system UI visibility, so calling it after setStatusBarDarkMode drops the
 * light-status flag. The dark-mode call must come second.
 */
package app.util5;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class StatusBarUtils {

    public static int statusBarAlpha = 10;
    public static boolean darkMode = false;

    // Dark status bar icons: MIUI V6-V9 through extra window flags, then the standard light status bar flag
    public static void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        // 小米MIUI
        try {
            // The version name is read through the hidden SystemProperties.get. Any reflection
            // failure is printed and ignored, and the standard flags below are still applied.
            Class<?> windowManager = Class.forName("android.os.SystemProperties");
            Method get = windowManager.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            String miuiCate = (String) get.invoke(windowManager, "ro.miui.ui.version.name");
            if ("V6".equals(miuiCate) || "V7".equals(miuiCate) || "V8".equals(miuiCate) || "V9".equals(miuiCate)) {
                Class<?> clazz = activity.getWindow().getClass();
                try {
                    Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    int darkModeFlag = field.getInt(layoutParams);
                    // setExtraFlags takes a value and a mask. Passing the flag as the mask, with
                    // either the flag or 0 as the value, sets or clears only that bit.
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = decorView.getSystemUiVisibility();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons; other visibility bits are kept.
        if (darkmode) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These layout flags let content draw under the status bar while the bar itself stays
        // shown.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flag);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
