/*
 * Bridges account login state to JavaScript under the name "LoginManager". It offers a login
 * check, a way to start the login flow, and one shared login listener on AccountManager.
 * addLoginCallBack installs that listener and removeLoginCallback clears it, so JavaScript should
 * pair them. On login, the listener syncs cookies through WebCookieUtil on the UI thread before it
 * resolves.
 */
package com.mi.global.shop.rn.modules;

import android.app.Activity;

import logging.Logger;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mi.global.shop.rn.MiRNAbilityProvider;
import com.mi.global.shopcomponents.webview.WebCookieUtil;

import login.LoginCallbacks;

import account.AccountManager;

public class LoginManagerModule extends ReactContextBaseJavaModule {
    public static final String TAG = "LoginManagerModule";

    public LoginManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The JavaScript name differs from TAG, which is used only for logging.
        return "LoginManager";
    }

    @ReactMethod
    public void hasLogin(Promise promise) {
        try {
            AccountManager accountManager = AccountManager.getInstance();
            // Resolves a boolean from AccountManager. Nothing is cached here, so each call
            // reflects the current state.
            promise.resolve(accountManager.isLoggedIn());
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get login info : " + e.getMessage()));
        }
    }

    @ReactMethod
    public void gotoLogin() {
        Activity activity = getCurrentActivity();
        MiRNAbilityProvider mRNAbilityProvider = MiRNAbilityProvider.INSTANCE;
        // A null or non-matching current activity is only logged, and the caller gets no signal
        // either way.
        if (mRNAbilityProvider.isLoggedInContext(activity)) {
            mRNAbilityProvider.requestAccountOnUiThread(activity);
        } else {
            Logger.warn(TAG, TAG + " gotoLogin isRNActivityAvailable false");
        }
    }

    /**
     * setLoginListener replaces any earlier listener, so a promise from a previous call never
     * settles. This promise resolves only if, at login time, the current activity passes
     * isLoggedInContext; otherwise, or on an exception, it is rejected.
     */
    @ReactMethod
    public void addLoginCallBack(final Promise promise) {
        AccountManager accountManager = AccountManager.getInstance();
        accountManager.setLoginListener(new LoginCallbacks.LoginListener() {
            @Override
            public void onLogin(String userId, String serviceToken, String authResult) {
                try {
                    // The activity is looked up when login happens, not when the callback was
                    // added, so it may be a different screen.
                    Activity activity = getCurrentActivity();
                    MiRNAbilityProvider mRNAbilityProvider = MiRNAbilityProvider.INSTANCE;
                    if (mRNAbilityProvider.isLoggedInContext(activity)) {
                        // Cookie sync and resolution run on that activity's UI thread, and the
                        // promise settles only after syncCookies returns.
                        activity.runOnUiThread(() -> b(activity, promise));
                    } else {
                        promise.reject(new JSApplicationIllegalArgumentException("No active RN activity"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject(new JSApplicationIllegalArgumentException("Could not complete login : " + e.getMessage()));
                }
            }

            // Runs outside the try block in onLogin, so an exception thrown here does not reject
            // the promise.
            private void b(Activity activity, Promise promise) {
                WebCookieUtil.syncCookies(activity);
                promise.resolve(true);
            }
        });
    }

    @ReactMethod
    public void removeLoginCallback() {
        // Clearing the listener leaves any promise from addLoginCallBack unsettled.
        AccountManager accountManager = AccountManager.getInstance();
        accountManager.setLoginListener(null);
    }
}
