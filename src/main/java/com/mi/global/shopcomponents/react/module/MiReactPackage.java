/*
 * Supplies React Native with the app's native modules and view managers, building new lists on
 * each call. One view manager is an inline RNCWebViewManager subclass that installs its own chrome
 * client and web view client. Both clients pass strings that start with xiaomi to
 * MiCommandFactory, bind the resulting command to the WebView and execute it, but only when the
 * host involved passes UrlUtil.h. The chrome client does this for JS prompts through
 * handleJsPrompt, and the web view client does it for navigations through isAcceptedPage.
 * Navigations that are not consumed this way go to a DefaultUrlHandler and then to the base class.
 */
package com.mi.global.shopcomponents.react.module;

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
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.mi.global.shopcomponents.command.MiCommand;
import com.mi.global.shopcomponents.command.MiCommandFactory;
import com.mi.global.shopcomponents.react.MiReactViewManager;
import com.mi.global.shopcomponents.react.module.java.AppInfoModule;
import com.mi.global.shopcomponents.react.module.java.CartModule;
import com.mi.global.shopcomponents.react.module.java.CookieManagerModule;
import com.mi.global.shopcomponents.react.module.java.IntentModule;
import com.mi.global.shopcomponents.react.module.java.LoginManagerModule;
import com.mi.global.shopcomponents.react.module.java.PersistentStorageModule;
import com.mi.global.shopcomponents.react.module.java.RequestModule;
import com.mi.global.shopcomponents.react.module.java.StatModule;
import com.mi.global.shopcomponents.react.module.java.StatusBarModule;
import com.mi.global.shopcomponents.react.module.java.UtilModule;
import com.mi.global.shopcomponents.react.module.view.pulltorefreshlayout.PullToRefreshLayoutManager;
import com.mi.global.shopcomponents.react.module.view.slide.ReactSlideViewManager;
import com.mi.global.shopcomponents.react.module.view.supporthtmltextview.ReactTextViewManager;
import com.mi.global.shopcomponents.react.module.view.supporthtmltextview.ReactVirtualTextViewManager;
import com.mi.global.shopcomponents.react.module.view.verticalviewpager.ReactVerticalViewPagerManager;
import com.mi.global.shopcomponents.react.module.view.verticalviewpager.ReactViewPagerManager;
import com.mi.global.shopcomponents.util.UrlUtil;
import com.mi.global.shopcomponents.webview.DefaultUrlHandler;
import com.mi.global.shopcomponents.webview.UrlHandler;
import com.mi.global.shopcomponents.yrn.module.RNCartModule;
import com.mi.global.shopcomponents.yrn.module.RNLoginModule;
import com.mi.global.shopcomponents.yrn.module.RNNavigatorModule;
import com.mi.global.shopcomponents.yrn.module.RNPublicModule;
import com.mi.global.shopcomponents.yrn.module.RNTrackModule;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.RNCWebViewModule;

import java.util.ArrayList;
import java.util.List;

import wg.Logger;

public class MiReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new module instances, and all of them share the given context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new IntentModule(reactContext));
        modules.add(new RequestModule(reactContext));
        modules.add(new LoginManagerModule(reactContext));
        modules.add(new StatModule(reactContext));
        modules.add(new CartModule(reactContext));
        modules.add(new AppInfoModule(reactContext));
        modules.add(new StatusBarModule(reactContext));
        modules.add(new CookieManagerModule(reactContext));
        modules.add(new UtilModule(reactContext));
        modules.add(new PersistentStorageModule(reactContext));
        modules.add(new RNCWebViewModule(reactContext));
        modules.add(new RNNavigatorModule(reactContext));
        modules.add(new RNTrackModule(reactContext));
        modules.add(new RNLoginModule(reactContext));
        modules.add(new RNCartModule(reactContext));
        modules.add(new RNPublicModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Besides the custom pager, text and refresh managers, the list holds an anonymous web
        // view manager subclass and, last, MiReactViewManager, which registers as ViewExt.
        List<ViewManager> list = new ArrayList<>();
        list.add(new ReactSlideViewManager());
        list.add(new ReactViewPagerManager());
        list.add(new ReactVerticalViewPagerManager());
        list.add(new ReactTextViewManager());
        list.add(new ReactVirtualTextViewManager());
        list.add(new PullToRefreshLayoutManager());
        list.add(new RNCWebViewManager() {
            @Override
            protected void setupWebChromeClient(ReactContext reactContext, WebView webView) {
                Activity activity = reactContext.getCurrentActivity();
                if (this.mAllowsFullscreenVideo && activity != null) {
                    // Captured once, when the client is built; onHideCustomView restores this
                    // value when fullscreen ends, so any orientation requested in between is
                    // overwritten.
                    int mNormalRequestOrientation = activity.getRequestedOrientation();
                    this.mWebChromeClient = new RNCWebViewManager.e_2(reactContext, webView) {
                        @Override
                        public Bitmap getDefaultVideoPoster() {
                            // Returns a new blank 50 by 50 bitmap on every call instead of the
                            // base class's poster.
                            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
                        }

                        @Override
                        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                            // Takes the url and result from this callback, but binds any command
                            // to the webView captured at setup.
                            return MiReactPackage.handleJsPrompt(url, message, activity, webView, result);
                        }

                        @Override
                        public void onHideCustomView() {
                            // A null field c means no custom view is showing, so a hide request
                            // without a matching show does nothing.
                            View view = this.c;
                            if (view == null) {
                                return;
                            }
                            ViewGroup decorView = (ViewGroup) c();
                            // When the container returned by c() sits in another window than
                            // this.b, that window's whole root view is made visible again;
                            // otherwise only this.b itself is.
                            if (decorView.getRootView() != this.b.getRootView()) {
                                this.b.getRootView().setVisibility(View.VISIBLE);
                            } else {
                                this.b.setVisibility(View.VISIBLE);
                            }
                            // Clears the window flag set in onShowCustomView; the steps below undo
                            // the rest of that method.
                            activity.getWindow().clearFlags(512);
                            decorView.removeView(this.c);
                            // The callback is told before the fields are cleared, and clearing c
                            // and d afterwards lets a later onShowCustomView accept a new view.
                            this.d.onCustomViewHidden();
                            this.c = null;
                            this.d = null;
                            activity.setRequestedOrientation(mNormalRequestOrientation);
                            // Paired with the add at the end of onShowCustomView, so the client
                            // listens for lifecycle events only while a custom view is shown.
                            this.a.removeLifecycleEventListener(this);
                        }

                        @Override
                        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
                            View view = this.c;
                            // Only one custom view is kept at a time: a second request is refused
                            // at once by reporting it hidden, and the shown view stays in place.
                            if (view != null) {
                                paramCustomViewCallback.onCustomViewHidden();
                                return;
                            }
                            this.c = paramView;
                            this.d = paramCustomViewCallback;
                            // Orientation, system UI, window flag and background are set to fixed
                            // values before the view is added; onHideCustomView restores only the
                            // window flag and the saved orientation.
                            activity.setRequestedOrientation(-1);
                            paramView.setSystemUiVisibility(7942);
                            activity.getWindow().setFlags(512, 512);
                            paramView.setBackgroundColor(-16777216);
                            ViewGroup decorView = (ViewGroup) c();
                            decorView.addView(paramView, e_2.n);
                            // Mirrors onHideCustomView: when the container is in a different
                            // window, the whole root view of this.b is hidden; otherwise only
                            // this.b is.
                            if (decorView.getRootView() != this.b.getRootView()) {
                                this.b.getRootView().setVisibility(View.GONE);
                            } else {
                                this.b.setVisibility(View.GONE);
                            }
                            this.a.addLifecycleEventListener(this);
                        }
                    };
                } else {
                    // The client from an earlier setup gets an onHideCustomView call before it is
                    // replaced; on a first setup the field is null and this step is skipped.
                    WebChromeClient previousClient = mWebChromeClient;
                    if (previousClient != null) {
                        previousClient.onHideCustomView();
                    }
                    this.mWebChromeClient = new RNCWebViewManager.e_2(reactContext, webView) {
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
                // Runs for either branch, so both client variants get the mAllowsProtectedMedia
                // setting before they are attached to the WebView.
                this.mWebChromeClient.f(this.mAllowsProtectedMedia);
                webView.setWebChromeClient(this.mWebChromeClient);
            }

            @Override
            protected void addEventEmitters(ThemedReactContext reactContext, WebView view) {
                // Each WebView gets its own handler list holding just a DefaultUrlHandler; the
                // handlers are asked in list order.
                final List<UrlHandler> mUrlHandlers = new ArrayList<>();
                mUrlHandlers.add(new DefaultUrlHandler());
                view.setWebViewClient(new RNCWebViewManager.g_2() {
                    @Override
                    public void onPageFinished(WebView webView2, String url) {
                        super.onPageFinished(webView2, url);
                        Logger.b("ReactNativeJS", "onPageFinished: " + url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView2, String url) {
                        Logger.b("ReactNativeJS", "shouldOverrideUrlLoading: " + url);
                        // Example: a xiaomi link clicked on a page whose host fails UrlUtil.h is
                        // not consumed here, nor is one for which the factory returns null; both
                        // fall through to the handlers below.
                        if (url.startsWith("xiaomi") && MiReactPackage.isAcceptedPage(webView2)) {
                            MiCommand command = MiCommandFactory.a(webView2.getContext(), url);
                            if (command != null) {
                                command.a(webView2);
                                command.execute();
                                Logger.b("ReactNativeJS", "shouldOverrideUrlLoading: execute xiaomi command");
                                return true;
                            }
                        }
                        // The current activity may be null, so the base context is used when it is
                        // an Activity; when neither is available, the handlers are skipped.
                        Activity activity = reactContext.getCurrentActivity();
                        if (activity == null) {
                            Context context = reactContext.getBaseContext();
                            if (context instanceof Activity) {
                                activity = (Activity) context;
                            }
                        }
                        if (activity != null) {
                            for (UrlHandler handler : mUrlHandlers) {
                                // The first handler that claims the URL ends the loop and stops
                                // the load; if none does, the base class decides.
                                if (handler.shouldOverrideUrl(activity, webView2, url)) {
                                    return true;
                                }
                            }
                        }
                        return super.shouldOverrideUrlLoading(webView2, url);
                    }
                });
            }
        });
        list.add(new MiReactViewManager());
        return list;
    }

    private static boolean isAcceptedPage(WebView webView) {
        // Checks the page currently shown, not the URL being navigated to, so the gate depends on
        // where the link came from.
        String pageUrl = webView.getUrl();
        // A WebView with no page yet, or a page URL without a host such as about:blank, is never
        // accepted.
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && UrlUtil.h(host);
    }

    static boolean handleJsPrompt(String url, String message, Activity activity, WebView webView, JsPromptResult result) {
        // Both chrome client variants call this entry point, and it only forwards to
        // processJsPrompt.
        return processJsPrompt(url, message, activity, webView, result);
    }

    private static boolean processJsPrompt(String url, String message, Activity activity, WebView webView, JsPromptResult result) {
        Logger.b("ReactNativeJS", "onJsPrompt: " + url);
        try {
            // The host comes from the prompting page's url, while the message carries the command
            // string.
            String host = Uri.parse(url).getHost();
            // Commands are only run for pages served from an accepted host
            if (message.startsWith("xiaomi") && UrlUtil.h(host)) {
                MiCommand command = MiCommandFactory.a(activity, message);
                if (command != null) {
                    command.a(webView);
                    command.execute();
                }
            }
        } catch (Exception e) {
            // Any exception from parsing, building or running the command is logged and dropped,
            // so the prompt is still answered below.
            Logger.b("ReactNativeJS", "onJsPrompt: " + e.getMessage());
        }
        // Every prompt is confirmed with its own message and reported as handled, whether or not a
        // command ran, so the page's prompt() call gets the message text back and no dialog is
        // shown.
        result.confirm(message);
        return true;
    }
}
