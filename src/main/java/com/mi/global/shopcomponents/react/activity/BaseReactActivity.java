/*
 * Hosts a React Native screen whose bundle and app name come from the launching intent's "route"
 * extra, and falls back to a web page when the bundle cannot be loaded or started. onCreate shows
 * a loading view, loads the bundle, starts the React application in the bundle's root view with
 * the intent extras as initial props, and rebinds the root view's context to this activity.
 * showContent later hides the loading view, and from then on back presses go to React. Lifecycle,
 * new-intent and activity-result callbacks are passed to the shared ReactInstanceManager whenever
 * one exists. Login, logout and user-info changes are pushed to JS as device events, and timings
 * gathered in onCreate, onStart, onResume and the two setters are reported in onDestroy.
 */
package com.mi.global.shopcomponents.react.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopIds;
import com.mi.global.shopcomponents.ShopLayouts;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.BaseBridgeActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.StatUtil;
import com.mi.global.shopcomponents.webview.WebViewUtil;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

import soul.SoulHolder;
import tracking.Tracker;
import perf.PerfStats;
import crash.CrashReporter;
import rnbundle.ReactBundle;
import rnbundle.ReactBundleLoader;
import url.UrlUtil;
import navigation.ProductNavigator;
import account.UserManager;
import rn.RnUtils;
import logging.Logger;

/**
 * Registers itself as a UserManager login listener in onCreate and unregisters in onDestroy, and
 * acts as the activity React modules use to request runtime permissions.
 */
public class BaseReactActivity extends BaseBridgeActivity
        implements DefaultHardwareBackBtnHandler, UserManager.LoginListener, PermissionAwareActivity {
    /**
     * Intent extra keys: route names both the bundle and the React app, url is the web fallback
     * address, and params is a Bundle whose "tag" entry turns on page statistics.
     */
    public static final String RN_BUNDLE_ROUTE_KEY = "route";
    public static final String RN_URL_KEY = "url";
    public static final String RN_PRODUCT_TAG_KEY = "productTag";
    public static final String RN_EXTRAS_KEY = "params";
    private EmptyLoadingViewPlus loadingView;
    private FrameLayout rootContainer;
    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    /**
     * Wall-clock milliseconds at the start of onCreate; both the perf stats and the load_success
     * event measure from it.
     */
    private long createTime;
    /**
     * Set from outside through the setters; 0 means not set, and onDestroy reports timing only
     * when both this and renderTime are nonzero.
     */
    private long onCreateToLoadTime;
    private long renderTime;
    /**
     * Filled in across onCreate, onStart and onResume, then serialized to JSON and reported in
     * onDestroy.
     */
    private PerfStats perfStats = new PerfStats();
    /**
     * Only one pending permission request is kept; a new requestPermissions call overwrites the
     * previous code and listener.
     */
    private int permissionRequestCode;
    private PermissionListener permissionListener = null;
    private SoulHolder soul = new SoulHolder();

    /**
     * Lets content draw behind transparent status and navigation bars with dark icons; each
     * setSystemUiVisibility call replaces the earlier flags, so the last call that runs decides,
     * adding the light navigation bar flag only on API 26 and above.
     */
    private void setTransparentStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    private Bundle getLaunchParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getExtras();
    }

    /**
     * Returns null until the instance manager exists and its React context has been created, so
     * callers skip emitting events instead of failing while JS is still starting.
     */
    @Nullable
    private DeviceEventManagerModule.RCTDeviceEventEmitter getDeviceEventEmitter() {
        if (reactInstanceManager == null) {
            return null;
        }

        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) {
            return null;
        }
        return reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
    }

    /**
     * Returns null when there is no params bundle or it has no "tag"; getIntent is used without a
     * null check.
     */
    private String getProductTag() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(RN_EXTRAS_KEY);
        return bundle != null ? bundle.getString("tag") : null;
    }

    private void reloadAfterLogin() {
        Activity activity = this;
        WebViewUtil.onLoginSuccess(activity);
    }

    /**
     * Web fallback: resolves the url extra, opens WebActivity with it and finishes this activity.
     * If the activity, intent or url is missing or empty, it returns without doing anything,
     * leaving this screen on its loading view.
     */
    public static void switchWeb(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        String resUrl = intent.getStringExtra(RN_URL_KEY);
        if (TextUtils.isEmpty(resUrl)) {
            return;
        }

        String url = UrlUtil.resolveUrl(resUrl);
        activity.startActivity(
                new Intent(activity, WebActivity.class)
                        .putExtra(RN_URL_KEY, url)
        );
        activity.finish();
    }

    /**
     * Returns an empty string only when there is no intent; a missing route extra yields null.
     */
    public String getBundleName() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra(RN_BUNDLE_ROUTE_KEY);
        }
        return "";
    }

    public long getOnCreateToLoadTime() {
        return onCreateToLoadTime;
    }

    public long getRenderTime() {
        return renderTime;
    }

    public SoulHolder getSoul() {
        return soul;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }

        // Results with request code 100 go to the product login handling; every other code goes to
        // the app's shared callback manager, after React has seen the result.
        if (requestCode == 100) {
            ProductNavigator.handleLoginResult(this,"product");
        } else {
            ShopApp.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Until showContent has hidden the loading view, or when no instance manager exists, back
        // behaves normally; after that React gets it and calls invokeDefaultOnBackPressed if JS
        // does not consume it.
        if (loadingView == null || loadingView.getVisibility() != View.GONE || reactInstanceManager == null) {
            // RN资源未准备好，直接返回上级Activity
            super.onBackPressed();
        } else {
            reactInstanceManager.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        BaseActivity.onShopActivityCreate(this);
        setContentView(ShopLayouts.activity_base_react);

        rootContainer = (FrameLayout) findViewById(ShopIds.react_root_container);

        String bundleName = getBundleName();

        loadingView = (EmptyLoadingViewPlus) findViewById(ShopIds.loading_view);
        loadingView.setBgColor(Color.WHITE);
        // The loading view stays up until showContent hides it.
        loadingView.startLoading(false);

        Log.d("ReactNativeJS", "Native开始加载");
        try {
            ReactBundle reactBundle = ReactBundleLoader.load(this.getApplication(), bundleName);
            // A null bundle leads to the web fallback; the early return also skips the perf stats,
            // login listener registration and status bar setup below.
            if (reactBundle == null) {
                switchWeb(this);
                return;
            }
            reactRootView = reactBundle.getRootView();
            reactInstanceManager = reactBundle.getInstanceManager();

            // The React component name is the bundle name, and the intent extras become its
            // initial props.
            reactRootView.startReactApplication(reactInstanceManager, bundleName, getLaunchParams());
            ((MutableContextWrapper) reactRootView.getContext()).setBaseContext(this);
            rootContainer.addView(reactRootView, 0);

            reactInstanceManager.attachRootView(reactRootView);
        } catch (Exception e) {
            if (!RnUtils.isDebug()) {
                CrashReporter.Companion.getInstance().report(Thread.currentThread(), e);
            }
            switchWeb(this);
        }

        // Runs after both the success and the failure paths; createTime in perfStats is the time
        // since onCreate began, for example entry at 1000 and this point at 1350 gives 350 ms.
        long onCreateSpent = System.currentTimeMillis();
        perfStats.bundleName = bundleName;
        perfStats.bundleInfo = ReactBundleLoader.getBundleInfo(bundleName);
        perfStats.createTime = onCreateSpent - createTime;
        UserManager.getInstance().addLoginListener(this);
        setTransparentStatusBar();
    }

    @Override
    protected void onDestroy() {
        if (renderTime != 0 && onCreateToLoadTime != 0) {
            long loadSpent = onCreateToLoadTime - onCreateTime;
            // Render time is the gap between the two reported timestamps, for example load at 5000
            // and render at 5400 gives 400 ms.
            long renderSpent = renderTime - onCreateToLoadTime;
            Tracker.reportTiming("BaseReactActivity", "product-station", "/product-station", Tracker.buildTimingParams(loadSpent, renderSpent));
        }
        // Perf stats are reported on every destroy, even when loading failed and some fields were
        // never filled.
        StatUtil.reportPerfData(new Gson().toJson(perfStats));
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        UserManager.getInstance().removeLoginListener(this);
        soul.release();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options whenever an instance manager exists and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLogin(String mid, String token, String account) {
        Logger.debug("BaseReactActivity", "onLogin");
        // The reload is posted to the UI thread, while the login event is emitted on the calling
        // thread.
        runOnUiThread(this::reloadAfterLogin);

        emitLoginState(true);
    }

    @Override
    public void onLogout() {
        Logger.debug("BaseReactActivity", "onLogout");

        emitLoginState(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (reactInstanceManager != null) {
            reactInstanceManager.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
        // Ends page statistics only when a product tag exists, matching the start in onResume.
        if (!TextUtils.isEmpty(getProductTag())) {
            StatUtil.onPageEnd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("BaseReactActivity", "shouldShowRequestPermissionRationale");
        // The result is forwarded only when its code matches the latest request and a listener is
        // set.
        if (requestCode == permissionRequestCode && permissionListener != null)
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // resumeTime covers super.onResume plus React's host resume.
        long resumeSpentStart = System.currentTimeMillis();
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
        long resumeSpentEnd = System.currentTimeMillis();
        perfStats.resumeTime = resumeSpentEnd - resumeSpentStart;
        String productTag = getProductTag();
        if (!TextUtils.isEmpty(productTag)) {
            // Page name uses the runtime class name, for example tag "abc" on this class gives
            // "BaseReactActivity_Product_abc".
            StatUtil.onPageStart(this, getClass().getSimpleName() + "_Product_" + productTag);
        }
    }

    public void onInvalidAuthonToken() {
    }

    @Override
    protected void onStart() {
        long startSpentStart = System.currentTimeMillis();
        super.onStart();
        long startSpentEnd = System.currentTimeMillis();
        perfStats.startTime = startSpentEnd - startSpentStart;
    }

    @Override
    public void onUserInfoUpdate(String mid, String token, String account, int accountLevel, String activeNews) {
        // Sends onCartNumUpdated with accountLevel as cartNum; nothing is sent while the React
        // context is not ready.
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = getDeviceEventEmitter();
        if (emitter != null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("cartNum", accountLevel);
            emitter.emit("onCartNumUpdated", writableMap);
        }
    }

    /**
     * Sends onLoginStateChanged with isLogin; the event is dropped silently if the React context
     * is not ready.
     */
    void emitLoginState(boolean isLogin) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = getDeviceEventEmitter();
        if (emitter != null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putBoolean("isLogin", isLogin);
            emitter.emit("onLoginStateChanged", writableMap);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        Log.d("TAg", "requestPermissions");
        permissionRequestCode = requestCode;
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Timestamps for onDestroy's timing report; leaving either at 0 skips that report.
     */
    public void setOnCreateToLoadTime(long onCreateToLoadTime) {
        this.onCreateToLoadTime = onCreateToLoadTime;
    }

    public void setRenderTime(long renderTime) {
        this.renderTime = renderTime;
    }

    public void showContent() {
        // Acts only on the first call: once the view is GONE, later calls neither hide it again
        // nor track another load_success, whose value is the milliseconds since onCreate began.
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
            StatUtil.trackEvent("load_success", "rn_bundle", "time", String.valueOf(System.currentTimeMillis() - createTime));
        }
    }
}
