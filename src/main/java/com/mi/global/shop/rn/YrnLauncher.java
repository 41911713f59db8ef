/*
 * Sets up the YRN React Native host for the "MiStore" app and opens its screens. initYrn registers
 * a config holding one app config, whose environment and dev mode come from the shop's test and
 * debug flags. ensureReactNativeInitialized starts the engine and loads fonts on first use, and
 * both start methods call it before launching an activity.
 */
package com.mi.global.shop.rn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mi.global.shopcomponents.ShopApp;
import com.xiaomi.yrn.bundle.cache.YRNBundleStorageManager;
import com.xiaomi.yrn.channel.YRNManager;
import com.xiaomi.yrn.channel.debugui.YRNDevModeActivity;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.config.YRNConfig;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.ArrayList;
import java.util.List;

import app.rn.RnCaptureProvider;
import app.rn.RnCaptureReloadProvider;
import app.rn.RnContainerProvider;
import app.rn.RnInfoProvider;
import app.rn.RnNetFrameInfoProvider;

import app.rn2.ReactFontLoader;

public abstract class YrnLauncher {
    /**
     * Set only after the engine and fonts are initialized, and guarded by the class lock in
     * ensureReactNativeInitialized.
     */
    private static boolean initialized;

    public static void clearBundleCache() {
        YRNBundleStorageManager.getInstance().clear();
    }

    private static List buildAppConfigs() {
        List appConfigs = new ArrayList();
        appConfigs.add(buildAppConfig());
        return appConfigs;
    }

    private static YRNManager getYrnManager() {
        return YRNManager.getInstance();
    }

    private static YRNConfig buildYrnConfig(Application application) {
        return (new YRNConfig.Builder()).application(application).devMode(isDevMode()).envConfigList(buildAppConfigs()).build();
    }

    private static boolean isDevMode() {
        return ShopApp.isUserDebug();
    }

    private static String getEnvType() {
        // A test build targets "staging"; every other build targets "production".
        return ShopApp.isUserTest() ? "staging" : "production";
    }

    private static YRNAppConfig buildAppConfig() {
        // The providers supply app info, containers, network frame info and exception capture to
        // the host.
        return (new YRNAppConfig.Builder()).appName("MiStore").rnEngineVersion("610").maxApiLevel(43300).envType(getEnvType()).infoProvider(new RnInfoProvider()).containerProvider(new RnContainerProvider()).defaultNetFrameInfoProvider(new RnNetFrameInfoProvider()).captureExceptionProvider(new RnCaptureReloadProvider()).captureProvider(new RnCaptureProvider()).build();
    }

    public static void initYrn(Application application) {
        getYrnManager().init(buildYrnConfig(application));
        YRNLogUtils.setEnableLog(ShopApp.isUserDebug());
    }

    public static synchronized void ensureReactNativeInitialized() {
        // The method is synchronized on the class, so concurrent first calls initialize only once;
        // if initReactNative or initFonts throws, the flag stays false and the next call tries
        // again.
        if (!initialized) {
            getYrnManager().initReactNative("MiStore", null);
            ReactFontLoader.initFonts();
            initialized = true;
        }
    }

    public static void startMiStoreActivity(String bundleName, Bundle bundle) {
        ensureReactNativeInitialized();
        // Started without a caller activity, passing null as the context.
        getYrnManager().startActivity(null, MiStoreMiRNActivity.class, "MiStore", bundleName, bundle, -1);
    }

    public static void openDevModeActivity(Activity context) {
        ensureReactNativeInitialized();
        // Opens the dev mode screen with the "common" bundle from the given activity.
        getYrnManager().startActivity(context, YRNDevModeActivity.class, "MiStore", "common", null, -1);
    }
}
