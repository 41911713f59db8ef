/*
 * Reports the screen's width and height in pixels through one shared instance.
 */
package com.xiaomi.base.utils;

import android.content.res.Resources;

/**
 * The size of the device's screen.
 */
public final class ScreenInfo {
    private static final ScreenInfo INSTANCE = new ScreenInfo();

    private ScreenInfo() {
    }

    public static ScreenInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Each call reads the system display metrics afresh; nothing is cached.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
