/*
 * Stand-in for react-native-webview's view manager (the library is not served by the registry):
 * a React Native view manager that shows an Android WebView, with the chrome and page clients
 * that the app's RN package overrides. Only the members the app uses are here.
 */
package com.reactnativecommunity.webview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RNCWebViewManager extends SimpleViewManager<WebView> {
    public static final String REACT_CLASS = "RNCWebView";

    protected boolean mAllowsFullscreenVideo = false;
    protected boolean mAllowsProtectedMedia = false;
    protected RNCWebChromeClient mWebChromeClient;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        WebView webView = new WebView(reactContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        setupWebChromeClient(reactContext, webView);
        return webView;
    }

    /** Sets the chrome client of a new web view; the app's package replaces it. */
    protected void setupWebChromeClient(ReactContext reactContext, WebView webView) {
        mWebChromeClient = new RNCWebChromeClient(reactContext, webView);
        mWebChromeClient.setAllowsProtectedMedia(mAllowsProtectedMedia);
        webView.setWebChromeClient(mWebChromeClient);
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, WebView webView) {
        webView.setWebViewClient(new RNCWebViewClient());
    }

    /** Page client: loads every URL in the web view itself. */
    public static class RNCWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /** Chrome client that can show a full-screen custom (video) view over the activity. */
    public static class RNCWebChromeClient extends WebChromeClient implements LifecycleEventListener {
        protected static final FrameLayout.LayoutParams FULLSCREEN_LAYOUT_PARAMS = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        protected ReactContext mReactContext;
        protected View mWebView;
        protected View mVideoView;
        protected WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected boolean mAllowsProtectedMedia = false;

        public RNCWebChromeClient(ReactContext reactContext, WebView webView) {
            this.mReactContext = reactContext;
            this.mWebView = webView;
        }

        public void setAllowsProtectedMedia(boolean allowsProtectedMedia) {
            this.mAllowsProtectedMedia = allowsProtectedMedia;
        }

        /** The root of the web view's window, which full-screen views are added to. */
        protected ViewGroup getRootView() {
            return (ViewGroup) mWebView.getRootView();
        }

        @Override
        public void onHostResume() {
            if (mVideoView != null && mVideoView.getSystemUiVisibility() != 7942) {
                mVideoView.setSystemUiVisibility(7942);
            }
        }

        @Override
        public void onHostPause() {
        }

        @Override
        public void onHostDestroy() {
        }
    }
}
