package com.xiaomi.yrn.channel.instance;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.DevInternalSettings;
import com.facebook.react.modules.debug.interfaces.DeveloperSettings;
import com.facebook.react.shell.MainReactPackage;
import com.xiaomi.yrn.env.YRNEnvManager;

import java.util.ArrayList;
import java.util.List;

public class YRNReactManagerUtils {
    /**
     * Builds a new ReactInstanceManager on every call. An empty jsMainModulePath defaults to
     * "index.android". The initial lifecycle is BEFORE_RESUME when an activity is given, otherwise
     * BEFORE_CREATE.
     */
    public static ReactInstanceManager getReactInstanceManagerWithBundlePath(Activity activity,
                                                                             String jsBundlePathFileName,
                                                                             String jsMainModulePath,
                                                                             List<ReactPackage> reactPackages,
                                                                             boolean useDevServer,
                                                                             String devServerHost,
                                                                             NativeModuleCallExceptionHandler nativeModuleCallExceptionHandler) {
        ReactInstanceManagerBuilder reactInstanceManagerBuilder = ReactInstanceManager.builder()
                .setApplication(YRNEnvManager.getInstance().getAppContext())
                .setCurrentActivity(activity)
                .setUseDeveloperSupport(useDevServer);
        reactInstanceManagerBuilder.setJSMainModulePath(TextUtils.isEmpty(jsMainModulePath)
                ? "index.android"
                : jsMainModulePath);
        reactInstanceManagerBuilder.setInitialLifecycleState(activity != null ? LifecycleState.BEFORE_RESUME
                : LifecycleState.BEFORE_CREATE);
        // A null or empty list is replaced by a new list holding only MainReactPackage, so the
        // caller's list is never modified.
        if (reactPackages == null || reactPackages.isEmpty()) {
            reactPackages = new ArrayList<>();
            reactPackages.add(new MainReactPackage());
        }
        reactInstanceManagerBuilder.addPackages(reactPackages);

        if (nativeModuleCallExceptionHandler != null) {
            reactInstanceManagerBuilder.setNativeModuleCallExceptionHandler(nativeModuleCallExceptionHandler);
        }

        // Dev-server callers pass an empty path here.
        reactInstanceManagerBuilder.setJSBundleFile(jsBundlePathFileName);

        ReactInstanceManager reactInstanceManager = reactInstanceManagerBuilder.build();

        // Remote JS debugging is turned off. The packager host is applied only when the settings
        // are a DevInternalSettings; otherwise devServerHost is ignored.
        if (useDevServer) {
            DeveloperSettings devSettings = reactInstanceManager.getDevSupportManager().getDevSettings();
            devSettings.setRemoteJSDebugEnabled(false);
            if (devSettings instanceof DevInternalSettings) {
                ((DevInternalSettings) devSettings).getPackagerConnectionSettings().setDebugServerHost(devServerHost);
            }
        }
        return reactInstanceManager;
    }
}
