/*
 * Opens the URL passed through makeIntent in a full-screen WebView with JavaScript on. Back steps
 * through the page history before it closes the activity, and the WebView is destroyed with the
 * activity.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The passport web page: a WebView showing the page of the intent's URL, following links in place.
 */
public class PassportJsbWebViewActivity extends Activity {
    static final String EXTRA_URL = "extra_url";

    private WebView mWebView;

    public static Intent makeIntent(Context context, String url) {
        Intent intent = new Intent(context, PassportJsbWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a URL the activity closes at once, leaving mWebView null; the later null checks
        // cover that case.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            // Cleared so that a late onBackPressed sees null and falls through to the default
            // behaviour.
            mWebView = null;
        }
        super.onDestroy();
    }
}
