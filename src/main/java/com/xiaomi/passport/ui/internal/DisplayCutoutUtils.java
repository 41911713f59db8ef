/*
 * Keeps display cutout handling together; its one helper writes the given cutout layout mode
 * straight into the window layout params passed in.
 */
package com.xiaomi.passport.ui.internal;

import android.view.WindowManager;

/**
 * 用于将涉及到刘海屏适配的代码聚集到一起
 */
public abstract class DisplayCutoutUtils {

    /**
     * 设置窗口的刘海屏布局模式
     */
    public static void setLayoutInDisplayCutoutMode(
            WindowManager.LayoutParams attribute, int layoutInDisplayCutoutMode) {
        attribute.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
