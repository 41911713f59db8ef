/*
 * Each lifecycle call, activity result and permission answer goes first to the superclass and then
 * to one lazily created delegate, so the framework has finished its own work before React Native
 * hears of it. Back presses take a round trip: they go to React Native while an instance exists,
 * and React Native returns them through invokeDefaultOnBackPressed when JS leaves them unhandled.
 */
package com.xiaomi.yrn.view.base;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.xiaomi.yrn.env.api.outer.IYRNActivityDelegate;
import com.xiaomi.yrn.env.api.outer.IYRNActivityDelegateProvider;

/**
 * Host activity of YRN pages: it hands its lifecycle, results and permission answers to its
 * YRNActivityDelegate, and lets React Native fall back to the normal back press.
 */
public class YRNBaseFragmentActivity extends FragmentActivity
        implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, IYRNActivityDelegateProvider {

    /**
     * Created on first use by getActivityDelegate; the other members reach it through that method,
     * so it is not null when they use it.
     */
    private YRNActivityDelegate mDelegate;

    @Override
    public IYRNActivityDelegate getActivityDelegate() {
        if (mDelegate == null) {
            mDelegate = new YRNActivityDelegate(this);
        }
        return mDelegate;
    }

    /**
     * Until this runs the delegate has no app name, so getReactInstanceManager returns null and
     * back presses are handled by the activity itself.
     */
    protected void attachModule(String appName, String module) {
        getActivityDelegate().attachModule(appName, module);
    }

    /**
     * The React instance of the attached module, or null while it has none.
     */
    public ReactInstanceManager getReactInstanceManager() {
        // This call makes sure mDelegate exists before the next line reads the field directly.
        getActivityDelegate();
        return mDelegate.getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getActivityDelegate().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getActivityDelegate().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getActivityDelegate().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getActivityDelegate().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivityDelegate().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivityDelegate().onConfigurationChanged(newConfig);
    }

    /**
     * With an instance, React Native gets the press first and calls invokeDefaultOnBackPressed if
     * JS does not consume it; with none, the activity handles it normally.
     */
    @Override
    public void onBackPressed() {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Calls the superclass directly, because this class's own onBackPressed would send the press
     * to React Native again.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The platform request is sent first; the delegate only stores the listener, which hears
        // the answer when onRequestPermissionsResult is forwarded. A second request made before
        // the answer arrives replaces the stored listener.
        requestPermissions(permissions, requestCode);
        getActivityDelegate().requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getActivityDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
