/*
 * Reads an image's pixel size from the w and h query parameters of its url. The size can
 * optionally be scaled by ScreenSize.widthPx / 1080. Both paths return null when no usable size is
 * found.
 */
package com.xiaomi.base.utils;

import android.net.Uri;
import android.text.TextUtils;

public class ImageSizeParser {

    /**
     * Example: width 540 and height 300 on a 720 px screen give 540*720/1080 = 360 and
     * 300*720/1080 = 200. Zero or negative input gives null, and a widthPx still at 0 gives 0 by
     * 0.
     */
    public static Size scaleToScreen(int width, int height) {
        if (width > 0 && height > 0) {
            int screenWidth = ScreenSize.widthPx;
            width = (int) (width * screenWidth / 1080f);
            height = (int) (height * screenWidth / 1080f);
            return new Size(width, height);
        }
        return null;
    }

    public static Size parseSize(String url) {
        return parseSizeFromUrl(url, false);
    }

    public static Size parseSizeFromUrl(String url, boolean useScreenSize) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Both parameters must be present and non-empty, as in ?w=540&h=300. Integer.parseInt
            // throws NumberFormatException if either is not an integer.
            if (!TextUtils.isEmpty(uri.getQueryParameter("w")) && !TextUtils.isEmpty(uri.getQueryParameter("h"))) {
                int width = Integer.parseInt(uri.getQueryParameter("w"));
                int height = Integer.parseInt(uri.getQueryParameter("h"));
                return useScreenSize ? scaleToScreen(width, height) : new Size(width, height);
            }
        }
        return null;
    }

    public static class Size {
        public int width;
        public int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
