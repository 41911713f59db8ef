package com.mi.global.shopcomponents.request;

import android.text.TextUtils;

/**
 * Cookie headers that the shop's requests send by hand (Flutter and game pages).
 */
public abstract class CookieRequestHelper {

    /** The cookies that the WebView holds for the shop server. */
    public static String getCookieString() {
        return CookieUtil.getCookies();
    }

    /** Adds "userId=<id>" to a cookie header being built, after "; " when it already holds one. */
    public static void appendUserId(StringBuilder cookie, String userId) {
        if (cookie == null || TextUtils.isEmpty(userId)) {
            return;
        }
        if (cookie.length() > 0) {
            cookie.append("; ");
        }
        cookie.append("userId=").append(userId);
    }
}
