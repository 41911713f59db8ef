/*
 * Lets JavaScript read values from the hosting activity's launch intent, reveal the React Native
 * content, and open a URL in WebActivity. Each method reads getCurrentActivity() at call time.
 * getIntentData and showContent act only when MiRNAbilityProvider.INSTANCE.isLoggedInContext
 * accepts that activity.
 */
package com.mi.global.shop.rn.modules;

import android.app.Activity;
import android.content.Intent;

import logging.Logger;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.mi.global.shop.rn.MiRNAbilityProvider;
import com.mi.global.shopcomponents.activity.WebActivity;

public class IntentModule extends ReactContextBaseJavaModule {
    private static final String TAG = "IntentModule";

    /**
     * Error code passed to JavaScript for both the null-activity case and the rejected-context
     * case, so callers can't tell the two apart by code alone.
     */
    private static final String ACTIVITY_ERROR = "0";

    public IntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void getIntentData(ReadableArray array, Promise promise) {
        // Bad input is rejected with an exception object rather than the ACTIVITY_ERROR code, and
        // before any activity lookup.
        if (array == null || array.size() == 0) {
            promise.reject(new JSApplicationIllegalArgumentException("Invalid Array: " + array));
            return;
        }
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                promise.reject(ACTIVITY_ERROR, "activity is null");
                return;
            }
            MiRNAbilityProvider mRNAbilityProvider = MiRNAbilityProvider.INSTANCE;
            if (!mRNAbilityProvider.isLoggedInContext(activity)) {
                promise.reject(ACTIVITY_ERROR, "activity isRNActivityAvailable is false");
                return;
            }

            // The provider maps the requested keys onto the activity's intent. Any exception it
            // throws becomes a rejection below.
            promise.resolve(mRNAbilityProvider.getParams(array, activity.getIntent()));
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get the intent data : " + e.getMessage()));
        }
    }

    @ReactMethod
    public void showContent() {

        // There is no promise here, unlike getIntentData, so a rejected context is only logged.
        Activity activity = getCurrentActivity();
        MiRNAbilityProvider mRNAbilityProvider = MiRNAbilityProvider.INSTANCE;
        if (mRNAbilityProvider.isLoggedInContext(activity)) {
            mRNAbilityProvider.showContent(activity);
        } else {
            Logger.warn(TAG, TAG + " showContent error: isRNActivityAvailable false");
        }
    }

    @ReactMethod
    public void startWebActivity(String url) {
        try {
            Activity activity = getCurrentActivity();
            // With no current activity the call does nothing, and nothing is reported back to
            // JavaScript.
            if (activity != null) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.error(TAG, TAG + " startWebActivity error:" + e.getMessage());
        }
    }
}
