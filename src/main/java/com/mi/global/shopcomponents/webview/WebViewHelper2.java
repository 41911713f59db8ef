package com.mi.global.shopcomponents.webview;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * The web state that the app's web views share: set up once per process, by the first web view.
 */
public final class WebViewHelper2 {
    private static boolean initialized;

    private WebViewHelper2() {
    }

    /** Lets web views keep cookies and writes the base cookies that every shop page reads. */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        CookieManager.getInstance().setAcceptCookie(true);
        WebCookieUtil.initCookies(context);
    }
}
