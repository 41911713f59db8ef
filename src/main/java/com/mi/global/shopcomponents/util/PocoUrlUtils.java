/*
 * Tells whether an address points to the POCO store by checking its host.
 */
package com.mi.global.shopcomponents.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Addresses of the POCO store (po.co and poco.co.id, with their subdomains).
 */
public abstract class PocoUrlUtils {

    public static boolean isPocoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("po.co") || host.endsWith(".po.co") || host.equals("poco.co.id") || host.endsWith(".poco.co.id");
    }
}
