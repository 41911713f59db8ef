/*
 * Builds and configures a ReactInstanceManager for both local bundle files and a dev packager
 * host. It supplies defaults for a missing module path, package list and exception handler. In dev
 * mode it also points dev support at the given host through shared preferences before returning.
 */
package com.xiaomi.yrn.channel.instance;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.shell.MainReactPackage;
import com.xiaomi.yrn.env.YRNEnvManager;

import java.util.ArrayList;
import java.util.List;

public class YRNReactManagerUtils {
    /**
     * Builds a new ReactInstanceManager on every call. An empty jsMainModulePath defaults to
     * "index.android". The initial lifecycle is BEFORE_RESUME (the served React Native has no
     * earlier state); the activity attaches when the manager is resumed with it.
     */
    public static ReactInstanceManager getReactInstanceManagerWithBundlePath(Activity activity,
                                                                             String jsBundlePathFileName,
                                                                             String jsMainModulePath,
                                                                             List<ReactPackage> reactPackages,
                                                                             boolean useDevServer,
                                                                             String devServerHost,
                                                                             NativeModuleCallExceptionHandler nativeModuleCallExceptionHandler) {
        ReactInstanceManager.Builder reactInstanceManagerBuilder = ReactInstanceManager.builder()
                .setApplication(YRNEnvManager.getInstance().getAppContext())
                .setUseDeveloperSupport(useDevServer);
        reactInstanceManagerBuilder.setJSMainModuleName(TextUtils.isEmpty(jsMainModulePath)
                ? "index.android"
                : jsMainModulePath);
        reactInstanceManagerBuilder.setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
        // The caller's list is never modified: a null or empty list is replaced by a new one
        // holding only MainReactPackage.
        if (reactPackages == null || reactPackages.isEmpty()) {
            reactPackages = new ArrayList<>();
            reactPackages.add(new MainReactPackage());
        }
        // Packages are added in list order.
        for (ReactPackage reactPackage : reactPackages) {
            reactInstanceManagerBuilder.addPackage(reactPackage);
        }

        // A null handler leaves the builder's default handling in place.
        if (nativeModuleCallExceptionHandler != null) {
            reactInstanceManagerBuilder.setNativeModuleCallExceptionHandler(nativeModuleCallExceptionHandler);
        }

        // The factory's dev path passes an empty string here.
        reactInstanceManagerBuilder.setJSBundleFile(jsBundlePathFileName);

        ReactInstanceManager reactInstanceManager = reactInstanceManagerBuilder.build();

        // The served dev support reads the packager host from the "debug_http_host" preference
        // (and has no remote JS debugging to turn off).
        if (useDevServer) {
            // The host goes into the app-wide default preferences, so it persists for later
            // managers. Calling apply updates the in-memory preferences at once, which lets the
            // following reloadSettings read the new host.
            PreferenceManager.getDefaultSharedPreferences(YRNEnvManager.getInstance().getAppContext())
                    .edit().putString("debug_http_host", devServerHost).apply();
            reactInstanceManager.getDevSupportManager().reloadSettings();
        }
        return reactInstanceManager;
    }
}
