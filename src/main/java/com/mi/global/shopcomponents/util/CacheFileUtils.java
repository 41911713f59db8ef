/*
 * Resolves the app cache directory path and extracts file names from URI strings.
 */
package com.mi.global.shopcomponents.util;

import android.net.Uri;
import android.text.TextUtils;

import com.mi.global.shopcomponents.ShopApp;

public class CacheFileUtils {
    public static String getCacheDirPath() {
        return ShopApp.getInstance().getCacheDir().getAbsolutePath();
    }

    public static String getFileNameFromUri(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return "";
        }
        Uri uri = Uri.parse(uriString);
        return uri.getLastPathSegment();
    }
}
