package com.mi.global.shopcomponents.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import app.hybrid.bridge.HybridManager;

/**
 * Set-up of the WebViews that show shop pages: settings, the JavaScript bridge to the app's
 * hybrid features, and reloading.
 */
public abstract class WebViewHelper {
    private static final String TAG = "WebViewHelper";
    /** Name under which pages reach the app's hybrid features. */
    public static final String BRIDGE_NAME = "MiShopHybrid";

    /** The settings shop pages need: JavaScript, DOM storage, wide viewport, zoom off. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(false);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        String ua = s.getUserAgentString();
        if (ua == null || !ua.contains(" MiShopApp")) {
            s.setUserAgentString((ua == null ? "" : ua) + " MiShopApp");
        }
    }

    /**
     * Lets the page call the app: window.MiShopHybrid.config(json) sets which features the page may
     * use, window.MiShopHybrid.invoke(feature, action, params, callbackId) runs one.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static void attachBridge(WebView webView, HybridManager manager) {
        if (webView == null || manager == null) {
            return;
        }
        configure(webView);
        webView.addJavascriptInterface(new Bridge(manager), BRIDGE_NAME);
    }

    public static void logUrl(String url) {
        Log.d(TAG, "load " + url);
    }

    /** Loads the page again from the network. */
    public static void refreshWebView(Activity activity, WebView webView) {
        if (webView == null || activity == null || activity.isFinishing()) {
            return;
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.reload();
    }

    /** Drops the cached pages and history of this WebView, then loads the page again. */
    public static void clearWebViewCache(Activity activity, WebView webView) {
        if (webView == null || activity == null || activity.isFinishing()) {
            return;
        }
        webView.clearCache(true);
        webView.clearHistory();
        webView.reload();
    }

    static final class Bridge {
        private final HybridManager manager;

        Bridge(HybridManager manager) {
            this.manager = manager;
        }

        @JavascriptInterface
        public String config(String content) {
            return manager.handleConfig(content);
        }

        @JavascriptInterface
        public String invoke(String feature, String action, String params, String callbackId) {
            return manager.invoke(feature, action, params, callbackId);
        }
    }

    /**
     * Message 1 closes the dialogs that the activity shows (a loading dialog left open while an
     * outside viewer starts); the activity is held weakly, a gone activity is skipped.
     */
    public static final class DismissHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public DismissHandler(Activity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (msg.what != 1 || activity == null || activity.isFinishing()) {
                return;
            }
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment) {
                        Dialog d = ((DialogFragment) f).getDialog();
                        if (d != null && d.isShowing()) {
                            ((DialogFragment) f).dismissAllowingStateLoss();
                        }
                    }
                }
            }
        }
    }
}
