/*
 * Treats a click as too fast when it comes within 800 ms of the last accepted one; rejected clicks
 * leave the shared static time unchanged.
 */
package com.mi.global.shopcomponents.util;

public abstract class ClickUtil {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
