/*
 * Page navigation runs through the default WebViewClient handling.
 */
package com.mi.global.user.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UserWebViewClient extends WebViewClient {

    /**
     * The constructor is package-private, so only code in this package can create the client.
     */
    UserWebViewClient() {}

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
