/*
 * Lets JavaScript store and read string values by key through the shared PrefsManager instance,
 * answering each call through its promise: empty keys are rejected, set resolves with null and get
 * resolves with the stored string.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import gh.PrefsManager;

import ye.PromiseUtils;

public class PersistentStorageModule extends ReactContextBaseJavaModule {
    private static final String STORAGE_NAME = "PersistentStorageModule";
    private static final String TAG = "PersistentStorageTAG";

    public PersistentStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return STORAGE_NAME;
    }

    @ReactMethod
    public void set(String key, String value, Promise promise) {
        Log.d(TAG, "persistent set:" + key + ",value:" + value);
        // TextUtils.isEmpty treats a null key the same as an empty one, so both reach the
        // rejection path and nothing is written.
        if (TextUtils.isEmpty(key)) {
            Log.d(TAG, "persistent set empty return");
            PromiseUtils.rejectEmpty(promise, "persistent set");
        } else {
            PrefsManager.getInstance().putString(key, value);
            promise.resolve(null);
        }
    }

    /**
     * Resolves with an empty string if the key is not stored.
     */
    @ReactMethod
    public void get(String key, Promise promise) {
        if (TextUtils.isEmpty(key)) {
            Log.d(TAG, "persistent get empty return");
            PromiseUtils.rejectEmpty(promise, "persistent get");
        } else {
            // Missing keys fall back to the empty string, so JavaScript cannot tell an absent key
            // from one stored as empty.
            String result = PrefsManager.getInstance().getString(key, "");
            Log.d(TAG, "persistent get:" + key + ",value:" + result);
            promise.resolve(result);
        }
    }
}
