/*
 * Exposes the app's locale data and the entries of b_2.D to JavaScript as the native module named
 * AppInfoModule. getConstants builds three constants: the current locale, ShopApp.isUserTest() and
 * a locale path that getLocaleUriPath assembles from the locale and language lookups. The two
 * promise methods read b_2.D, either one key at a time or as a whole map of strings. Each lookup
 * catches its own exceptions, so a failure shows up as the text "unknown" in the constants or as a
 * rejected promise.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.mi.global.shopcomponents.ShopApp;

import gh.u_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import wg.a_2;

import ye.b_2;

public class AppInfoModule extends ReactContextBaseJavaModule {
    public static final String TAG = "AppInfoModule";


    public AppInfoModule(ReactApplicationContext context) {
        super(context);
        b_2.l();
    }

    @Override
    public String getName() {
        return TAG;
    }


    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("currentLocale", getCurrentLocale());
        constants.put("isTestModel", ShopApp.isUserTest());
        constants.put("localeUriPath", getLocaleUriPath());
        return constants;
    }

    /**
     * Uses the le.b_2.b field when it is non-null and falls back to u_2.e with key "pref_lang"
     * only when that field is null. An exception is logged through a_2.d and turns the result into
     * "unknown".
     */
    private String getCurrentLanguage () {
        String currentLanguage = "unknown";
        try {
            currentLanguage = le.b_2.b;
            if (null == currentLanguage) {
                currentLanguage = u_2.e (ShopApp.getInstance (), "pref_lang", null);
            }
        } catch (Exception e) {
            a_2.d(TAG, e.getMessage());
            currentLanguage = "unknown";
        }
        return currentLanguage;
    }

    /**
     * Uses the same lookup order as getCurrentLanguage, with le.b_2.a and key "pref_locale".
     */
    private String getCurrentLocale () {
        String currentLocale = "unknown";
        try {
            currentLocale = le.b_2.a;
            if (null == currentLocale) {
                currentLocale = u_2.e (ShopApp.getInstance (), "pref_locale", null);
            }
        } catch (Exception e) {
            a_2.d(TAG, e.getMessage());
            currentLocale = "unknown";
        }
        return currentLocale;
    }

    private String getLocaleUriPath () {
        String currentLocale = getCurrentLocale ();
        String currentLanguage = getCurrentLanguage ();
        // A null or empty locale gives "unknown". The language is appended only when it is
        // non-empty and le.b_2.b() returns true: locale "in" with language "en" gives "in-en", and
        // otherwise just "in".
        if (!TextUtils.isEmpty (currentLocale)) {
            if (!TextUtils.isEmpty (currentLanguage) && le.b_2.b ()) {
                currentLocale = String.format ("%s-%s", currentLocale, currentLanguage);
            }
        } else {
            currentLocale = "unknown";
        }
        return currentLocale;
    }


    @ReactMethod
    public void getAppInfoByKey (String key, Promise promise) {
        try {
            promise.resolve(b_2.D.get(key));
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get device data : " + e.getMessage()));
        }
    }

    @ReactMethod
    public void getFullDeviceInfo (Promise promise) {
        try {
            WritableMap deviceInfo = Arguments.createMap();
            // Keys and values are turned into strings with toString, so a null key or value throws
            // and the promise is rejected.
            for (Map.Entry entry : (Set<Map.Entry>) b_2.D.entrySet()) {
                deviceInfo.putString(entry.getKey().toString(), entry.getValue().toString());
            }
            promise.resolve(deviceInfo);
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get full device data : " + e.getMessage()));
        }
    }

}
