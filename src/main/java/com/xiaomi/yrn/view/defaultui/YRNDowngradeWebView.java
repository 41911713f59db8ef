package com.xiaomi.yrn.view.defaultui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page shown in place of React Native when RN is off: a WebView that keeps links inside it.
 */
public class YRNDowngradeWebView extends WebView {

    public YRNDowngradeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
