/*
 * Holds the screen width in pixels; it is 0 until assigned, and ImageSizeParser.scaleToScreen
 * reads it.
 */
package com.xiaomi.base.utils;

import android.annotation.SuppressLint;

@SuppressLint("MissingPermission")
public class ScreenSize {
    public static int widthPx;
}
