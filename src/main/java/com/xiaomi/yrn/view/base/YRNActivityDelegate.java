package com.xiaomi.yrn.view.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionListener;
import com.xiaomi.yrn.channel.YRNManager;
import com.xiaomi.yrn.env.api.outer.IYRNActivityDelegate;

import java.lang.ref.WeakReference;

/**
 * Forwards a host activity's lifecycle, results and permission answers to the React instance of
 * the module attached last. Before a module is attached, or while its bundle has no instance yet,
 * the calls reach no instance.
 */
public class YRNActivityDelegate implements IYRNActivityDelegate {

    private final WeakReference<Activity> mActivityRef;
    private String mAppName;
    private String mModule;
    private PermissionListener mPermissionListener;

    public YRNActivityDelegate(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void attachModule(String appName, String module) {
        mAppName = appName;
        mModule = module;
    }

    /**
     * The instance of the attached module, or null.
     */
    public ReactInstanceManager getReactInstanceManager() {
        if (TextUtils.isEmpty(mAppName)) {
            return null;
        }
        return YRNManager.getInstance().getReactInstanceManager(mAppName, mModule);
    }

    @Override
    public void onResume() {
        ReactInstanceManager manager = getReactInstanceManager();
        Activity activity = mActivityRef.get();
        if (manager != null && activity != null) {
            manager.onResume(activity, activity instanceof DefaultHardwareBackBtnHandler
                    ? (DefaultHardwareBackBtnHandler) activity : null);
        }
    }

    @Override
    public void onPause() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onPause();
        }
    }

    /**
     * The instance is shared with other screens, so it stays alive; only this activity's listener
     * is dropped.
     */
    @Override
    public void onDestroy() {
        mPermissionListener = null;
    }

    /**
     * A VIEW intent with a link is told to JS as the "url" event, as React Native's Linking expects.
     */
    @Override
    public void onNewIntent(Intent intent) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager == null || intent == null || intent.getData() == null
                || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        ReactContext context = manager.getCurrentReactContext();
        if (context != null && context.hasActiveCatalystInstance()) {
            WritableMap params = Arguments.createMap();
            params.putString("url", intent.getData().toString());
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("url", params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The served React Native has no appearance module to tell, so nothing is forwarded.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    /**
     * The host asks Android itself; the listener waits here for the answer.
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
    }

    /**
     * A listener that reports it is done is dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener = mPermissionListener;
        if (listener != null && listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
