/*
 * Gives JavaScript a string key-value store backed by PreferenceStore. Both get and set reject a
 * null or empty key through PromiseHelper.rejectParameterError.
 */
package com.mi.global.shop.rn.modules;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.prefs.PreferenceStore;

import app.rn2.PromiseHelper;

public class PersistentStorageModule extends ReactContextBaseJavaModule {
    private static final String TAG = "PersistentStorageTAG";

    private static final String STORAGE_NAME = "PersistentStorageModule";

    public PersistentStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return STORAGE_NAME;
    }

    @ReactMethod
    public void get(String key, Promise promise) {
        if (TextUtils.isEmpty(key)) {
            Log.d(TAG, "persistent get empty return");
            PromiseHelper.rejectParameterError(promise, "persistent get");
            return;
        }
        // A missing key resolves to the empty string, so JavaScript can't tell it apart from a
        // stored empty value.
        String value = PreferenceStore.getInstance().getString(key, "");
        Log.d(TAG, "persistent get:" + key + ",value:" + value);
        promise.resolve(value);
    }

    @ReactMethod
    public void set(String key, String value, Promise promise) {
        // Keys and values are written to the debug log before validation, so rejected calls are
        // logged too.
        Log.d(TAG, "persistent set:" + key + ",value:" + value);
        if (TextUtils.isEmpty(key)) {
            Log.d(TAG, "persistent set empty return");
            PromiseHelper.rejectParameterError(promise, "persistent set");
            return;
        }
        PreferenceStore.getInstance().putString(key, value);
        // Resolves null once putString returns.
        promise.resolve(null);
    }
}
