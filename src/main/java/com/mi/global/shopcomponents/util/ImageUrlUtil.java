package com.mi.global.shopcomponents.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Addresses of shop pictures in a given size: the picture server scales a picture to the width
 * and height asked for with "thumb=1&w=..&h=..".
 */
public abstract class ImageUrlUtil {

    public static String getResizedUrl(int width, int height, String url) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0 || !url.startsWith("http")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("thumb") != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter("thumb", "1")
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height)).build().toString();
    }

    public static String resize(int width, int height, String url) {
        return getResizedUrl(width, height, url);
    }

    public static String getUrl(int width, int height, String url) {
        return getResizedUrl(width, height, url);
    }
}
