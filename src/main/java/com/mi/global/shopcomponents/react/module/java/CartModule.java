/*
 * Lets JavaScript read and add to the shopping cart count kept under the key
 * "pref_key_shoppingcart_number". The count is read with u_2.c and written with u_2.h against the
 * current activity. Both methods reject their promise when there is no current activity.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.app.Activity;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mi.global.shopcomponents.activity.BaseActivity;

import gh.u_2;

public class CartModule extends ReactContextBaseJavaModule {
    public static final String TAG = "CartModule";

    public CartModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void addCartCount (int count, final Promise promise) {
        // A stored count above zero is added to the incoming one, so stored 3 plus count 2 saves
        // 5. A stored 0 or a negative value leaves count as it was passed.
        int cartCount = u_2.c (getCurrentActivity (), "pref_key_shoppingcart_number", 0);
        if (cartCount > 0) {
            count += cartCount;
        }
        try {
            Activity activity = getCurrentActivity ();
            // With no current activity, the promise is rejected.
            if (null != activity) {
                // Every successful add sets BaseActivity.shoppingCartNum to -1. The promise always
                // resolves with 1, not with the new total.
                BaseActivity.shoppingCartNum = -1;
                u_2.h (activity, "pref_key_shoppingcart_number", count);
                promise.resolve (1);
            } else {
                promise.reject (new JSApplicationIllegalArgumentException("Could not add the cartCount data : no current activity"));
            }
        } catch (Exception e) {
            promise.reject (new JSApplicationIllegalArgumentException("Could not add the cartCount data : " + e.getMessage ()));
        }
    }

    @ReactMethod
    public void getShoppingCart (final Promise promise) {
        try {
            if (null != getCurrentActivity ()) {
                // Resolves the stored count, with 0 passed as the default.
                promise.resolve (u_2.c (getCurrentActivity (), "pref_key_shoppingcart_number", 0));
            } else {
                promise.reject (new JSApplicationIllegalArgumentException("Could not get the cartCount data : no current activity"));
            }
        } catch (Exception e) {
            promise.reject (new JSApplicationIllegalArgumentException("Could not get the cartCount data : " + e.getMessage ()));
        }
    }
}
