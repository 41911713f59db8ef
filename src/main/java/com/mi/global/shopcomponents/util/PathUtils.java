package com.mi.global.shopcomponents.util;

import android.net.Uri;
import android.text.TextUtils;

import com.mi.global.shopcomponents.ShopApp;

public abstract class PathUtils {
    public static String getCacheDirPath() {
        return ShopApp.getInstance().getCacheDir().getAbsolutePath();
    }

    /**
     * The name encoded as one path segment (every character outside the unreserved set, "/"
     * included, percent-encoded), usable as a file name or a page path.
     */
    public static String encodeName(String name) {
        return Uri.encode(name);
    }

    /**
     * Returns "" for null or empty input. Otherwise it returns the last path segment, which is
     * null when the URI has no path.
     */
    public static String getUriLastSegment(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return "";
        } else {
            Uri uri = Uri.parse(uriString);
            return uri.getLastPathSegment();
        }
    }
}
