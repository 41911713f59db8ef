/*
 * Hosts a pooled React Native page inside an Android activity. onCreate takes a prepared view
 * holder from ReactPageManager for the bundle name, moves its root view into this screen and
 * points the view's context at the activity. onDestroy reverses that: it points the context back
 * at the application and marks the holder free again. Lifecycle, back, key, intent and result
 * callbacks go to the shared ReactInstanceManager when one exists. A PageLoadStat gathers timings
 * through the lifecycle and is reported as JSON on destroy, while native module exceptions close
 * the page through handleLoadError.
 */
package com.mi.global.shop.react.activity;

import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.Gson;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.activity.BaseBridgeActivity;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.react.bundle.ReactPageManager;
import com.mi.global.shop.react.bundle.ReactViewHolder;
import com.mi.global.shop.react.stats.PageLoadStat;
import com.mi.global.shop.util.PreferenceUtil;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.webview.WebViewHelper2;
import com.mi.global.shop.widget.share.CustomShareUtil;
import com.mi.global.shop.xmsf.account.AccountManager;
import com.mi.multimonitor.CrashReport;
import com.mi.util.Device;
import com.mi.util.ToastUtil;

import java.lang.reflect.Field;

public class BaseReactActivity extends BaseBridgeActivity implements DefaultHardwareBackBtnHandler, AccountManager.AccountListener {

    /**
     * Pooled holder for this bundle; its inUse flag is set while this activity owns it and cleared
     * in onDestroy.
     */
    protected ReactViewHolder reactHolder;
    protected ReactInstanceManager reactInstanceManager;
    private FrameLayout contentFrame;
    protected ReactRootView rootView;
    private ReactInstanceManager.ReactInstanceEventListener instanceEventListener;
    /**
     * Wall-clock time taken at the very start of onCreate, the base for onCreateTime.
     */
    public long startTime;

    /**
     * Installed on each ReactContext the instance manager reports, so native module call
     * exceptions reach reportError; cleared in onDestroy.
     */
    public NativeModuleCallExceptionHandler handler;

    public View dummy;

    /**
     * Timing record for this page, serialized with Gson and reported in onDestroy.
     */
    public PageLoadStat stat = new PageLoadStat();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the base activity setup is included in the measured time.
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        BaseActivity.onShopActivityCreate(this);
        setContentView(R.layout.activity_base_react);
        contentFrame = (FrameLayout) findViewById(R.id.react_content);
        // Takes a pooled view by bundle name; with no holder there is nothing to show, so the
        // activity closes before any other field is set.
        reactHolder = ReactPageManager.acquireView(getBundleName());
        if (reactHolder == null) {
            finish();
            return;
        }
        reactHolder.inUse = true;
        reactInstanceManager = reactHolder.instanceManager;
        if(reactInstanceManager != null) {
            // The listener below fires when a React context is ready and hands it this handler, so
            // a failing native call shows a toast, is reported and closes the page.
            handler = e -> reportError(e);
            instanceEventListener = ctx -> setExceptionHandler(ctx);
            reactInstanceManager.addReactInstanceEventListener(instanceEventListener);
        }
        rootView = reactHolder.rootView;
        if (rootView != null) {
            try {
                // A view can have only one parent, and a pooled root view may still sit in another
                // layout, so it is removed first; addView would otherwise throw.
                ViewGroup parent = ((ViewGroup) rootView.getParent());
                if (parent != null) {
                    parent.removeView(rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MutableContextWrapper) rootView.getContext()).setBaseContext(this);
            contentFrame.addView(rootView);
            reactInstanceManager.attachRootView(rootView);
        }
        else {
            // Without a root view the page cannot render, so the activity closes.
            finish();
        }

        long now = System.currentTimeMillis();
        stat.bundleName = getBundleName();
        stat.bundleUsingVersion = getBundleVersion();
        // Example: startTime 1000 ms and now 1180 ms give onCreateTime 180 ms.
        stat.onCreateTime = now - startTime;
        // Registered for every activity that gets this far; onDestroy removes it.
        AccountManager.getInstance().addAccountListener(this);
        applyWindowFlags();
    }

    private void reportError(Exception e) {
        e.printStackTrace();
        handleLoadError(e);
    }

    private void setExceptionHandler(ReactContext context) {
        context.setNativeModuleCallExceptionHandler(handler);
    }

    private void applyWindowFlags() {
        // From Lollipop the layout extends under a transparent status bar; on KitKat the
        // translucent window flags give a similar result for the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // dark status bar icons where the device wants them
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Device.useLightStatusBar) {
            // setSystemUiVisibility replaces the flags, so the ones set above are carried over.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
    @Override
    protected void onStart() {
        // Measures only super.onStart(), in milliseconds.
        long start = System.currentTimeMillis();
        super.onStart();
        long end = System.currentTimeMillis();
        stat.onStartTime = end - start;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options dialog and is consumed; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            // React gets the first chance at back and calls invokeDefaultOnBackPressed if the page
            // leaves it unhandled.
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
        // Page tracking runs only when a product_id extra is present, pairing with the onPageStart
        // call in onResume.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("product_id"))) {
            TrackUtils.onPageEnd();
        }
    }

    @Override
    protected void onResume() {
        // Measures super.onResume() plus the React host resume.
        long start = System.currentTimeMillis();
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
        long end = System.currentTimeMillis();
        stat.onResumeTime = end - start;
        final String productID = getIntent().getStringExtra("product_id");
        if(!TextUtils.isEmpty(productID)) {
            // Example: ProductActivity with product_id 123 tracks the page name
            // ProductActivity_Product_123.
            TrackUtils.onPageStart(this, getClass().getSimpleName() + "_Product_" + productID);
        }
    }

    @Override
    protected void onDestroy() {
        // Reported before teardown begins, so the stat holds whatever timing fields were filled in
        // during the page's life.
        TrackUtils.reportRnStat(new Gson().toJson(stat));
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        if (rootView != null) {
            try {
                // Detaches from the instance manager before the view leaves the layout.
                detachRootViewSafely();
                ViewGroup parent = ((ViewGroup) rootView.getParent());
                if (parent != null) {
                    parent.removeView(rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MutableContextWrapper) rootView.getContext()).setBaseContext(ShopApp.getInstance());
            rootView = null;
        }
        if (reactHolder != null) {
            // Frees the holder for the next activity and unregisters this activity's listener so
            // later contexts do not receive this activity's handler.
            reactHolder.inUse = false;
            if(reactInstanceManager != null) {
                reactInstanceManager.removeReactInstanceEventListener(instanceEventListener);
            }
            handler = null;
            instanceEventListener = null;
        }
        // Runs even when onCreate finished early, keyed by the same bundle name.
        ReactPageManager.releaseInUseViews(getBundleName());
        AccountManager.getInstance().removeAccountListener(this);
    }

    /**
     * Detaches the root view from its instance manager through reflection on two private
     * ReactRootView fields. The detach happens only when a manager exists and
     * mIsAttachedToInstance reads true, after which that flag is forced to false.
     * mShouldLogContentAppeared is then set to false whenever the steps before it succeeded. Any
     * exception, such as a field that cannot be found, is printed and swallowed, so onDestroy
     * carries on.
     */
    private void detachRootViewSafely() {
        try {
            ReactInstanceManager manager = rootView.getReactInstanceManager();
            Class clazz = rootView.getClass();
            Field fieldInstance = clazz.getDeclaredField("mIsAttachedToInstance");
            Field fieldContentLogger = clazz.getDeclaredField("mShouldLogContentAppeared");

            fieldInstance.setAccessible(true);
            boolean mIsAttachedToInstance = (boolean) fieldInstance.get(rootView);
            if (manager != null
                    && mIsAttachedToInstance) {
                manager.detachRootView(rootView);
                fieldInstance.set(rootView, false);
            }

            fieldContentLogger.setAccessible(true);
            fieldContentLogger.set(rootView, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (reactInstanceManager != null) {
            reactInstanceManager.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactInstanceManager != null) {
            // React modules see the result first; then request code 100 goes to share-result
            // handling for the product page, and all other codes go to the application's callback
            // manager.
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
        if (requestCode == 100) {
            CustomShareUtil.handleShareResult(this, "product");
        } else {
            ShopApp.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    public int getBundleVersion() {
        // Reads the int preference named <bundle>_current_version, or 1 when it is unset; for
        // bundle product the key is product_current_version.
        return PreferenceUtil.DefaultPrefs.getIntPref(ShopApp.getInstance(), String.format("%s_%s", getBundleName(), "current_version"), 1);
    }

    public String getBundleName() {
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the RNType extra is missing; the empty string is returned only when there
            // is no intent. Subclasses may override this with a fixed name.
            return intent.getStringExtra("RNType");
        }
        return "";
    }

    @Override
    public void onLogin(String userId, String serviceToken, String security) {
        // The callback may arrive on any thread, so the login sync is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewHelper2.syncLoginState(BaseReactActivity.this);
            }
        });
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onUserInfoUpdate(String userId, String userName, String avatarUrl, int level, String extra) {

    }

    public void onInvalidAuthonToken() {
    }

    /**
     * Shows a short toast, posts the exception as an RN crash unless LocaleUtil reports crash
     * reporting disabled, asks ReactPageManager to discard this bundle, then closes the activity.
     */
    private void handleLoadError(Exception e) {
        ToastUtil.show(this, "Page error", Toast.LENGTH_SHORT);
        if (!LocaleUtil.isCrashReportDisabled()) {
            CrashReport.postRNCrash(Thread.currentThread(), e, e.getMessage());
        }
        ReactPageManager.discardBundle(getBundleName());
        finish();
    }
}
