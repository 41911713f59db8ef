package com.mi.util;

/**
 * Puts a download URL into the form URL accepts: trimmed, a scheme for "//host/path" links, and
 * spaces escaped.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String result = url.trim();
        if (result.startsWith("//")) {
            result = "https:" + result;
        }
        return result.replace(" ", "%20");
    }
}
