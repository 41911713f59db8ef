/*
 * Connects JavaScript to the current AccountActivity and to the object returned by a_2.N().
 * gotoLocalLogin and gotoLogin act on that activity. addLoginCallBack and removeLoginCallback pass
 * a callback or null to a_2.N().J, and hasLogin resolves a_2.N().t(). Every use of the current
 * activity casts it to AccountActivity, so an activity of another type throws ClassCastException,
 * which the surrounding catch handles.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.util.Log;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mi.account.activity.AccountActivity;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.webview.p_2;

import fa.f_2;

import fg.a_2;

public class LoginManagerModule extends ReactContextBaseJavaModule {

    public LoginManagerModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "LoginManager";
    }

    @ReactMethod
    public void gotoLocalLogin() {
        try {
            AccountActivity activity = (AccountActivity) getCurrentActivity();
            // Runs only when the activity passes BaseActivity.isActivityAlive. A ga.f_2 is built
            // around the activity, and l() is called on the calling thread rather than posted to
            // the UI thread.
            if  (BaseActivity.isActivityAlive (activity)) {
                ga.f_2 login = new ga.f_2(activity);
                login.l();
            }
        } catch (Exception e) {
            Log.w ("LoginManagerModule", e.toString ());
        }
    }

    @ReactMethod
    public void gotoLogin () {
        try {
            AccountActivity activity = (AccountActivity) getCurrentActivity ();
            if (BaseActivity.isActivityAlive (activity)) {
                // The a_2.N().t() check runs inside the UI-thread task, so it sees the value at
                // that moment. gotoAccount is called only when that value is false; hasLogin
                // resolves the same value.
                activity.runOnUiThread(() -> {
                    if (!a_2.N().t()) {
                        activity.gotoAccount();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void removeLoginCallback () {
        // Calls J with null, where addLoginCallBack calls it with a callback object.
        a_2.N ().J (null);
    }

    @ReactMethod
    public void addLoginCallBack (final Promise promise) {
        // The promise settles only through h. If no live AccountActivity exists when h runs,
        // it is rejected.
        a_2.N ().J (new f_2.d_2() {
            @Override
            public void h (String username, String serviceToken, String id) {
                try {
                    AccountActivity activity = (AccountActivity) LoginManagerModule.this.getCurrentActivity ();
                    if (BaseActivity.isActivityAlive (activity)) {
                        // Each addLoginCallBack call passes a new callback to J. On success the
                        // promise resolves true on the UI thread, after p_2.o receives the
                        // activity.
                        activity.runOnUiThread(() -> loginSucceeded(activity, promise));
                    } else {
                        promise.reject(new JSApplicationIllegalArgumentException("No active account activity"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject(new JSApplicationIllegalArgumentException("Could not complete login : " + e.getMessage()));
                }
            }

            private void loginSucceeded (AccountActivity activity, final Promise promise) {
                p_2.o (activity);
                promise.resolve (true);
            }
        });
    }

    @ReactMethod
    public void hasLogin (final Promise promise) {
        try {
            // Resolves a_2.N().t() as it is; an exception from that call rejects the promise.
            promise.resolve (a_2.N().t());
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get login info : " + e.getMessage()));
        }
    }

}
