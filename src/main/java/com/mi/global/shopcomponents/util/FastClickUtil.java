package com.mi.global.shopcomponents.util;

import android.os.SystemClock;

/**
 * Guards against double taps: a tap within 500 ms of the last one counted is a fast click.
 */
public abstract class FastClickUtil {
    public static final long MIN_INTERVAL_MS = 500;
    private static long lastClick = -MIN_INTERVAL_MS;

    /** True when this tap came too soon after the last one; otherwise the tap is counted. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
