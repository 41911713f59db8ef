/*
 * Supplies the React Native host with the app's native modules and view managers, including a
 * customized web view manager. Its chrome client answers JavaScript prompts through
 * processJsPrompt, which can run a store command. In fullscreen mode the client also shows a
 * video's custom view over the activity's root view and restores the page when the video ends. Its
 * web view client runs "xiaomi" links as store commands when the current page is a store page, and
 * offers other URLs to URL interceptors before the default handling.
 */
package com.mi.global.shop.rn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.mi.global.shop.rn.modules.AppInfoModule;
import com.mi.global.shop.rn.modules.IntentModule;
import com.mi.global.shop.rn.modules.LoginManagerModule;
import com.mi.global.shop.rn.modules.PersistentStorageModule;
import com.mi.global.shop.rn.modules.RNBundleModule;
import com.mi.global.shop.rn.modules.RNCartModule;
import com.mi.global.shop.rn.modules.RNErrorReportModule;
import com.mi.global.shop.rn.modules.RNLogModule;
import com.mi.global.shop.rn.modules.RNLoginModule;
import com.mi.global.shop.rn.modules.RNNavigatorModule;
import com.mi.global.shop.rn.modules.RNOpenStrategyModule;
import com.mi.global.shop.rn.modules.RNPublicModule;
import com.mi.global.shop.rn.modules.RNTrackModule;
import com.mi.global.shop.rn.modules.RequestModule;
import com.mi.global.shop.rn.modules.UtilModule;
import com.mi.global.shop.rn.views.pulltorefreshlayout.PullToRefreshLayoutManager;
import com.mi.global.shop.rn.views.slide.ReactSlideViewManager;
import com.mi.global.shop.rn.views.verticalviewpager.ReactVerticalViewPagerManager;
import com.mi.global.shopcomponents.command.MiCommand;
import com.mi.global.shopcomponents.command.MiCommandFactory;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.webview.LoginUrlInterceptor;
import com.mi.global.shopcomponents.webview.UrlInterceptor2;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.RNCWebViewModule;
import com.facebook.react.views.text.ReactTextViewManager;
import com.facebook.react.views.text.ReactVirtualTextViewManager;
import com.facebook.react.views.viewpager.ReactViewPagerManager;
import com.xiaomi.yrn.channel.YRNManager;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class MiReactPackage implements ReactPackage {
    /**
     * Package-level entry used by both chrome clients below; it only forwards to processJsPrompt.
     */
    static boolean handleJsPrompt(String message, String defaultValue, Activity activity, WebView view, JsPromptResult result) {
        return processJsPrompt(message, defaultValue, activity, view, result);
    }

    private static boolean processJsPrompt(String message, String defaultValue, Activity activity, WebView view, JsPromptResult result) {
        // The message is parsed as a URI whose host must be a store host, and defaultValue must
        // start with "xiaomi"; defaultValue is what the command factory receives.
        Logger.log("ReactNativeJS", "onJsPrompt: " + message);

        // Failures while parsing or running a command are only logged, so the prompt is still
        // answered below; a null defaultValue also throws inside the try and is just logged.
        try {
            String host = Uri.parse(message).getHost();
            if (defaultValue.startsWith("xiaomi") && UrlUtils.isMiStoreHost(host)) {
                MiCommand command = MiCommandFactory.createCommand(activity, defaultValue);
                if (command != null) {
                    command.setWebView(view);
                    command.execute();
                }
            }
        } catch (Exception e) {
            Logger.log("ReactNativeJS", "onJsPrompt: " + e.getMessage());
        }

        // Every prompt is confirmed with defaultValue and true is returned, so the web view treats
        // it as handled and shows no dialog of its own, whether or not a command ran.
        result.confirm(defaultValue);
        return true;
    }

    private static boolean isMiStorePage(WebView view) {
        String pageUrl = view.getUrl();
        // A page with no URL yet counts as not a store page.
        return pageUrl != null && UrlUtils.isMiStoreHost(Uri.parse(pageUrl).getHost());
    }

    @Override
    public List createNativeModules(ReactApplicationContext reactApplicationContext) {
        List modules = new ArrayList();
        modules.add(new IntentModule(reactApplicationContext));
        modules.add(new RequestModule(reactApplicationContext));
        modules.add(new LoginManagerModule(reactApplicationContext));
        modules.add(new AppInfoModule(reactApplicationContext));
        modules.add(new UtilModule(reactApplicationContext));
        modules.add(new PersistentStorageModule(reactApplicationContext));
        modules.add(new RNCWebViewModule(reactApplicationContext));
        modules.add(new RNNavigatorModule(reactApplicationContext));
        modules.add(new RNTrackModule(reactApplicationContext));
        modules.add(new RNLoginModule(reactApplicationContext));
        modules.add(new RNCartModule(reactApplicationContext));
        modules.add(new RNPublicModule(reactApplicationContext));
        modules.add(new RNBundleModule(reactApplicationContext));
        modules.add(new RNLogModule(reactApplicationContext));
        modules.add(new RNErrorReportModule(reactApplicationContext));
        modules.add(new RNOpenStrategyModule(reactApplicationContext));

        return modules;
    }

    @Override
    public List createJSModules() {
        return new ArrayList();
    }

    @Override
    public List createViewManagers(ReactApplicationContext reactApplicationContext) {
        List viewManagers = new ArrayList();
        viewManagers.add(new ReactSlideViewManager());
        viewManagers.add(new ReactViewPagerManager());
        viewManagers.add(new ReactVerticalViewPagerManager());
        viewManagers.add(new ReactTextViewManager());
        viewManagers.add(new ReactVirtualTextViewManager());
        viewManagers.add(new PullToRefreshLayoutManager());
        // The web view manager is subclassed inline so both the chrome client and the web view
        // client of each web view it sets up are replaced.
        viewManagers.add(new RNCWebViewManager() {
            @Override
            protected void setupWebChromeClient(ReactContext reactContext, WebView webView) {
                // The activity is read once, when the client is set up; the clients below keep
                // using that activity and its requested orientation for their whole life.
                Activity activity = YRNManager.getInstance().getCurrentActivity();
                // Fullscreen handling needs both the manager's fullscreen flag and an activity;
                // without either, the simpler client in the else branch is used.
                if (this.mAllowsFullscreenVideo && activity != null) {
                    // Saved here so onHideCustomView can restore the orientation that was
                    // requested before a video went fullscreen.
                    int orientation = activity.getRequestedOrientation();
                    // Fullscreen video support: hides the web view while the custom view is shown
                    this.mWebChromeClient = new RNCWebViewManager.RNCWebChromeClient(reactContext, webView) {
                        @Override
                        public Bitmap getDefaultVideoPoster() {
                            // Both clients return a new, empty 50 by 50 ARGB bitmap as the default
                            // video poster.
                            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
                        }

                        @Override
                        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                            // Passes the web view given at setup rather than the callback's view.
                            return MiReactPackage.handleJsPrompt(url, message, activity, webView, result);
                        }

                        @Override
                        public void onHideCustomView() {
                            View view;
                            // With no custom view showing, there is nothing to undo.
                            if (mVideoView == null) {
                                return;
                            }

                            ViewGroup decorView = getRootView();
                            view = mWebView;
                            // When the web view lives under a different root than the decor view,
                            // its whole root is made visible again; otherwise only the web view
                            // is. This mirrors the hiding in onShowCustomView.
                            if (decorView.getRootView() != view.getRootView()) {
                                view.getRootView().setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.VISIBLE);
                            }

                            activity.getWindow().clearFlags(512);
                            decorView.removeView(mVideoView);
                            mCustomViewCallback.onCustomViewHidden();
                            mVideoView = null;
                            mCustomViewCallback = null;
                            activity.setRequestedOrientation(orientation);
                            // Removes the lifecycle listener that onShowCustomView added, so the
                            // client is registered only while a video is shown.
                            mReactContext.removeLifecycleEventListener(this);
                        }

                        @Override
                        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                            // Only one custom view is shown at a time: a second request is refused
                            // at once by reporting it hidden, and the current video stays in
                            // place.
                            if (mVideoView != null) {
                                callback.onCustomViewHidden();
                                return;
                            }

                            mVideoView = view;
                            mCustomViewCallback = callback;
                            // The orientation request is changed while the video is fullscreen;
                            // the value saved at setup is restored on hide.
                            activity.setRequestedOrientation(-1);
                            mVideoView.setSystemUiVisibility(7942);
                            activity.getWindow().setFlags(512, 512);
                            mVideoView.setBackgroundColor(-16777216);
                            ViewGroup decorView = getRootView();
                            // The video is added to the root view with the fullscreen layout
                            // params, and the page is hidden next.
                            decorView.addView(mVideoView, FULLSCREEN_LAYOUT_PARAMS);
                            view = mWebView;
                            if (decorView.getRootView() != view.getRootView()) {
                                view.getRootView().setVisibility(View.GONE);
                            } else {
                                view.setVisibility(View.GONE);
                            }

                            mReactContext.addLifecycleEventListener(this);
                        }
                    };
                } else {
                    // A client being replaced first ends any fullscreen video it still shows, so
                    // its custom view is not left over the page.
                    if (this.mWebChromeClient != null) {
                        this.mWebChromeClient.onHideCustomView();
                    }
                    this.mWebChromeClient = new RNCWebViewManager.RNCWebChromeClient(reactContext, webView) {
                        @Override
                        public Bitmap getDefaultVideoPoster() {
                            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
                        }

                        @Override
                        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                            return MiReactPackage.handleJsPrompt(url, message, activity, webView, result);
                        }
                    };
                }

                // The protected media setting is copied onto whichever client was built, and that
                // client is then installed.
                this.mWebChromeClient.setAllowsProtectedMedia(this.mAllowsProtectedMedia);
                webView.setWebChromeClient(this.mWebChromeClient);
            }

            @Override
            protected void addEventEmitters(ThemedReactContext reactContext, WebView webView) {
                // One interceptor list is made per web view, holding only the login interceptor;
                // interceptors are tried in list order and the first that handles a URL ends the
                // search.
                List<UrlInterceptor2> urlInterceptors = new ArrayList<>();
                urlInterceptors.add(new LoginUrlInterceptor());
                webView.setWebViewClient(new RNCWebViewManager.RNCWebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Logger.log("ReactNativeJS", "onPageFinished: " + url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Logger.log("ReactNativeJS", "shouldOverrideUrlLoading: " + url);
                        Activity reactActivity = YRNManager.getInstance().getCurrentActivity();
                        // The link must start with "xiaomi", and the page now shown, not the link,
                        // must be on a store host. The command is built with the current React
                        // activity, or with the web view's context when there is none.
                        if (url.startsWith("xiaomi") && isMiStorePage(view)) {
                            MiCommand command;
                            if (reactActivity != null) {
                                command = MiCommandFactory.createCommand(reactActivity, url);
                            } else {
                                command = MiCommandFactory.createCommand(view.getContext(), url);
                            }

                            if (command != null) {
                                command.setWebView(view);
                                command.execute();
                                Logger.log("ReactNativeJS", "shouldOverrideUrlLoading: execute xiaomi command");
                                // The load is consumed only when a command was made; otherwise the
                                // URL falls through to the interceptors.
                                return true;
                            }
                        }

                        // When the host reports no current activity, the React context's base
                        // context is used if it is an activity; with neither, the interceptors are
                        // skipped.
                        if (reactActivity == null) {
                            Context context = reactContext.getBaseContext();
                            if (context instanceof Activity) {
                                reactActivity = (Activity) context;
                            }
                        }

                        if (reactActivity != null) {
                            for (UrlInterceptor2 interceptor : urlInterceptors) {
                                if (interceptor.intercept(reactActivity, view, url)) {
                                    return true;
                                }
                            }
                        }

                        // URLs that no interceptor takes get the manager's default handling.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
            }
        });
        return viewManagers;
    }
}
