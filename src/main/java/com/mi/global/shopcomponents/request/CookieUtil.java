package com.mi.global.shopcomponents.request;

import android.webkit.CookieManager;

import com.mi.global.shopcomponents.util.ConnectionHelper;

/**
 * The cookies that the shop's requests send: those that the web pages (and the sign-in) left for
 * the shop server in the WebView cookie store, so requests and pages share one session.
 */
public abstract class CookieUtil {

    /** The Cookie header for the shop server; empty when none is stored or WebView is missing. */
    public static String getCookies() {
        try {
            String c = CookieManager.getInstance().getCookie(ConnectionHelper.baseUrl);
            return c == null ? "" : c;
        } catch (Throwable e) {
            return "";
        }
    }
}
