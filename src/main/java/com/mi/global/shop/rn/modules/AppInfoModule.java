/*
 * Exposes locale and test-mode constants to JavaScript and answers device-info lookups by key.
 * Both locale getters read the in-memory RegionManager value first and fall back to a stored
 * preference, and getLocaleUriPath combines the two. The constructor runs DeviceInfo2.init() so
 * that getAppInfoByKey can read DeviceInfo2.getDeviceInfo() later.
 */
package com.mi.global.shop.rn.modules;

import app.locale.RegionManager;

import android.text.TextUtils;

import logging.Logger;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mi.global.shopcomponents.ShopApp;

import java.util.HashMap;
import java.util.Map;

import com.mi.util.PrefUtils;

import app.rn2.DeviceInfo2;

public class AppInfoModule extends ReactContextBaseJavaModule {

    public static final String TAG = "AppInfoModule";

    public AppInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        DeviceInfo2.init();
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Returns RegionManager.language, or the stored "pref_lang" value when that is null. The
     * result is null if neither is set, and "unknown" only when the lookup throws.
     */
    private String getCurrentLanguage() {
        String language;
        try {
            language = RegionManager.language;
            if (language == null) {
                language = PrefUtils.getString(ShopApp.getInstance(), "pref_lang", null);
            }
        } catch (Exception exception) {
            Logger.error(TAG, exception.getMessage());
            return "unknown";
        }
        return language;
    }

    /**
     * Same fallback as getCurrentLanguage, using RegionManager.region and the "pref_locale"
     * preference.
     */
    private String getCurrentLocale() {
        String region;
        try {
            region = RegionManager.region;
            if (region == null) {
                region = PrefUtils.getString(ShopApp.getInstance(), "pref_locale", null);
            }
        } catch (Exception exception) {
            Logger.error(TAG, exception.getMessage());
            return "unknown";
        }
        return region;
    }

    private String getLocaleUriPath() {
        String region = getCurrentLocale();
        String language = getCurrentLanguage();
        // Example: region "in" and language "en" give "in-en" when several regions exist, and "in"
        // otherwise. A null or empty region gives "unknown". A getter's "unknown" result is not
        // empty, so it passes this check and is returned or joined.
        if (!TextUtils.isEmpty(region)) {
            if (!TextUtils.isEmpty(language) && RegionManager.hasMultipleRegions()) { // 如果有证明是统一arc地区，需要语言+国家的拼接
                return String.format("%s-%s", region, language);
            } else { // 非统一地区不需要语言
                return region;
            }
        }
        return "unknown";
    }

    @Override
    public Map<String, Object> getConstants() {
        // Values are computed on each getConstants call, so JavaScript sees the locale as it stood
        // at that moment.
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("currentLocale", getCurrentLocale());
        constants.put("isTestModel", ShopApp.isUserTest());
        constants.put("localeUriPath", getLocaleUriPath());
        return constants;
    }


    @ReactMethod
    public void getAppInfoByKey(String key, Promise promise) {
        try {
            promise.resolve(DeviceInfo2.getDeviceInfo().get(key));
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get device data : " + e.getMessage()));
        }
    }

}
