/*
 * Builds the two kinds of JS runtime the channel uses: a common instance that loads a base bundle
 * into a freshly built ReactInstanceManager, and business instances that load a module's bundle
 * file into an existing common instance's YRNInstanceManager. Both release-mode paths check their
 * inputs and fill in a missing bundle file name from the app config. They then confirm the file
 * exists, record trace events, and report through an IYRNCallback either at once, when the runtime
 * is already up, or from a listener. A dev path instead builds a common instance aimed at a
 * packager host and returns it directly without waiting. Each create method asserts it is on the
 * UI thread, and createBizInstance expects its common instance to already have a live React
 * context.
 */
package com.xiaomi.yrn.channel.instance;

import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.yrn.manager.OnYRNInstanceListener;
import com.facebook.yrn.manager.YRNBizInstance;
import com.facebook.yrn.manager.YRNInstanceManager;
import com.facebook.yrn.manager.YRNOptionsConfig;
import com.xiaomi.yrn.bundle.load.YRNLockHelper;
import com.xiaomi.yrn.bundle.utils.YRNBundleUtils;
import com.xiaomi.yrn.channel.YRNManager;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBizInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNFileUtils;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.List;

public class YRNInstanceFactory {
    private final String TAG = "YRN_YRNV3_SDK";

    /**
     * Fills in the bundle file name only when it is empty and the info names an app, deriving it
     * from the bundle path, the module and that app's config. A null info, or one without an app
     * name, is left untouched, so callers then rely on the file existence check that follows.
     */
    private void checkBundleFileName(YRNBundleInfo bizBundleInfo) {
        if (bizBundleInfo != null && !TextUtils.isEmpty(bizBundleInfo.getAppName())) {
            if (TextUtils.isEmpty(bizBundleInfo.getBundlePathFileName())) {
                YRNAppConfig appConfig = YRNEnvManager.getInstance().getConfig(bizBundleInfo.getAppName());
                bizBundleInfo.setBundlePathFileName(YRNBundleUtils.getJSBundleFileName(bizBundleInfo.getBundlePath(),
                        bizBundleInfo.getModule(), appConfig));
            }
        }
    }

    /**
     * Asserts all four inputs, then starts a business instance on the given YRNInstanceManager
     * from a file loader on bundlePathFileName, with options taken from the app's config when one
     * is registered.
     */
    private YRNBizInstance createYRNBizInstance(String appName, String module, String bundlePathFileName,
                                                               YRNInstanceManager yrnInstanceManager) {
        Assertions.assertCondition(!TextUtils.isEmpty(appName), "appName can not be empty!");
        Assertions.assertCondition(!TextUtils.isEmpty(module), "module can not be empty!");
        Assertions.assertNotNull(yrnInstanceManager, "yrnInstanceManager can not be null!");
        Assertions.assertCondition(!TextUtils.isEmpty(bundlePathFileName), "jsBundleLoader fileName can not be empty!");
        WritableMap injectedGlobalMap = Arguments.createMap();
        // Defaults used when no config is registered for the app: native API level 2 and an empty
        // injected-globals map.
        int maxNativeApiLevel = 2;
        YRNAppConfig appConfig = YRNEnvManager.getInstance().getConfig(appName);
        if (appConfig != null) {
            // The config can only raise the level: a configured 1 still yields 2, and a configured
            // 4 yields 4.
            maxNativeApiLevel = Math.max(appConfig.getMaxNativeApiLevel(), 2);
            // Uses the provider's globals for this module only when both the provider and its map
            // are non-null, otherwise an empty map. The provider method is called once for the
            // null test and again for the value.
            injectedGlobalMap = appConfig.getInfoProvider() != null && appConfig.getInfoProvider().getBizInjectJSGlobalMap(module) != null ?
                    appConfig.getInfoProvider().getBizInjectJSGlobalMap(module) : Arguments.createMap();
        }
        YRNOptionsConfig optionsConfig = new YRNOptionsConfig(maxNativeApiLevel, injectedGlobalMap);
        // The loader reads the bundle from the local file path, using the application context held
        // by YRNEnvManager.
        return yrnInstanceManager.initBizInstance(JSBundleLoader.createFileLoader(YRNEnvManager.getInstance().getAppContext(), bundlePathFileName), optionsConfig);
    }

    /**
     * Lazily created singleton: the holder class is initialized, and the factory built, on the
     * first call.
     */
    public static YRNInstanceFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final YRNInstanceFactory INSTANCE = new YRNInstanceFactory();
    }

    private YRNInstanceFactory() {
    }

    /**
     * Validation failures are reported synchronously. Success is reported either synchronously or
     * later from the instance listener. A null callback is allowed on every path.
     */
    public void createBizInstance(final YRNBundleInfo bizBundleInfo,
                                  final YRNCommonInstanceInfo commonInstanceInfo,
                                  final IYRNCallback<YRNBizInstanceInfo> callback) {
        UiThreadUtil.assertOnUiThread();
        // This is the only early return that does not unlock the module, since there is no bundle
        // info to take appName and module from.
        if (bizBundleInfo == null) {
            if (callback != null) {
                callback.onFailure(-1, "createBizInstance error: bizBundleInfo ==  null");
            }
            return;
        }

        String module = bizBundleInfo.getModule();
        String appName = bizBundleInfo.getAppName();

        // Both managers are required: the ReactInstanceManager supplies the React context checked
        // below, and the YRNInstanceManager hosts the new business instance.
        if (commonInstanceInfo == null || commonInstanceInfo.getManager() == null || commonInstanceInfo.getInstance() == null) {
            if (callback != null) {
                callback.onFailure(-1, "createBizInstance error: module is "
                        + module + ", reactInstanceManager == null");
            }
            YRNLockHelper.unlockModule(appName, module);
            return;
        }

        final YRNInstanceManager instanceManager = commonInstanceInfo.getInstance();

        ReactContext reactContext = commonInstanceInfo.getManager().getCurrentReactContext();
        // The business bundle runs inside the common runtime, so that runtime must already have an
        // initialized context with a catalyst instance. This method does not wait for one.
        if (reactContext == null || reactContext.getCatalystInstance() == null) {
            if (callback != null) {
                callback.onFailure(-1,"createBizInstance error: module is  " + module + ": ReactContext == null");
            }
            YRNLockHelper.unlockModule(appName, module);
            return;
        }

        // Must run before the file name is read, because the name may still be empty until it is
        // derived here.
        checkBundleFileName(bizBundleInfo);

        String bundlePathFileName = bizBundleInfo.getBundlePathFileName();
        // Checked before the trace that marks JS execution, so a missing file produces only the
        // failure trace below.
        if (!YRNFileUtils.isFileExist(bundlePathFileName)) {
            if (callback != null) {
                callback.onFailure(-1, "createBizInstance error: module is "
                        + module + ", file does not exist,bundlePathFileName is :" + bundlePathFileName);
            }
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(
                    appName, 1100,
                    "bundleFileName \u4e0d\u5b58\u5728",
                    null, module + "," + bundlePathFileName));
            YRNLockHelper.unlockModule(appName, module);
            return;
        }

        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(
                appName, 14,
                "\u6267\u884c\u4e1a\u52a1\u5305\u7684 js \u4ee3\u7801",
                commonInstanceInfo.getBundleInfo(), bizBundleInfo));

        // The start time is taken just before creation, so the success trace's duration covers
        // creating the instance and, in the listener branch, waiting for its initialization.
        final long bizJSStartTime = System.currentTimeMillis();
        final YRNBizInstance bizInstance = createYRNBizInstance(appName, module, bundlePathFileName, instanceManager);

        // The info pairs the new instance with the result of clone() on the bundle info, whose
        // file name was resolved above.
        final YRNBizInstanceInfo bizInstanceInfo = new YRNBizInstanceInfo(
                bizInstance, bizBundleInfo.clone());

        YRNLogUtils.d(TAG, "YRNInstanceFactory.createBizInstance: "
                + module + " success" + "\nBundleInfo: " + bizBundleInfo);

        // If initialization already finished inside initBizInstance, success is reported at once.
        // Otherwise a listener waits for it.
        if (bizInstance.hasInstanceCreated()) {
            if (callback != null) {
                callback.onSuccess(bizInstanceInfo);
            }
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(
                    appName, 140,
                    "\u6267\u884c\u4e1a\u52a1\u5305\u7684 js \u4ee3\u7801\u6210\u529f-\u5df2\u521b\u5efa",
                    commonInstanceInfo.getBundleInfo(), bizBundleInfo,
                    (System.currentTimeMillis() - bizJSStartTime)));
        } else {
            bizInstance.addYRNBizInstanceListener(new OnYRNInstanceListener() {
                @Override
                public void onInstanceInitialized() {
                    // Removing itself on the first call keeps a later initialization notice from
                    // reporting success a second time.
                    bizInstance.removeYRNInstanceEventListener(this);
                    if (callback != null) {
                        callback.onSuccess(bizInstanceInfo);
                    }
                    YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(
                            appName, 140,
                            "\u6267\u884c\u4e1a\u52a1\u5305\u7684 js \u4ee3\u7801\u6210\u529f",
                            commonInstanceInfo.getBundleInfo(), bizBundleInfo,
                            (System.currentTimeMillis() - bizJSStartTime)));
                }
            });
        }
        // Runs on both branches right after the synchronous part, so in the listener branch the
        // module is unlocked before onInstanceInitialized has fired.
        YRNLockHelper.unlockModule(appName, module);
    }

    /**
     * Unlike createBizInstance, this method touches no module lock on any path.
     */
    public void createCommonInstance(final YRNAppConfig config,
                                              final YRNBundleInfo commonBundleInfo,
                                              NativeModuleCallExceptionHandler nativeModuleCallExceptionHandler,
                                              final IYRNCallback<YRNCommonInstanceInfo> callback) {
        UiThreadUtil.assertOnUiThread();
        // Checks run in this order: null inputs, then the bundle file (after its name is derived),
        // then the info provider that supplies packages and the main module path.
        if (config == null || commonBundleInfo == null) {
            if (callback != null) {
                callback.onFailure(-1, "createCommonInstance error: info is null");
            }
            return;
        }
        checkBundleFileName(commonBundleInfo);
        String bundlePathFileName = commonBundleInfo.getBundlePathFileName();
        if (!YRNFileUtils.isFileExist(bundlePathFileName)) {
            if (callback != null) {
                callback.onFailure(-1, "createCommonInstance error: file does not exist:" + bundlePathFileName);
            }
            return;
        }
        if (config.getInfoProvider() == null) {
            if (callback != null) {
                callback.onFailure(-1, "createCommonInstance error: config.getInfoProvider() ==  null");
            }
            return;
        }
        List<ReactPackage> reactPackages = config.getInfoProvider().getReactPackages();
        String jsMainModulePath = config.getInfoProvider().getJSMainModulePath();
        // Built with dev support off and no dev host, loading from the resolved bundle file, and
        // given the current activity from YRNManager.
        final ReactInstanceManager reactInstanceManager = YRNReactManagerUtils.getReactInstanceManagerWithBundlePath(
                YRNManager.getInstance().getCurrentActivity(), commonBundleInfo.getBundlePathFileName(),
                jsMainModulePath, reactPackages, false, null, nativeModuleCallExceptionHandler);

        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(
                config.getAppName(), 13,
                "\u6267\u884c\u57fa\u7840\u5305\u7684 js \u4ee3\u7801", commonBundleInfo,
                bundlePathFileName));

        final long commonJSStartTime = System.currentTimeMillis();
        // The wrapper and the info are created before the readiness check, so the immediate branch
        // and the listener branch hand back the same object.
        final YRNInstanceManager instanceManager = new YRNInstanceManager(reactInstanceManager, true);
        final YRNCommonInstanceInfo commonInstanceInfo = new YRNCommonInstanceInfo(
                reactInstanceManager, instanceManager, commonBundleInfo.clone());
        // Reports success at once only when a context exists and its catalyst instance is active.
        // Otherwise success waits for onReactContextInitialized, and no failure is reported from
        // this point on.
        if (reactInstanceManager.getCurrentReactContext() != null
                && reactInstanceManager.getCurrentReactContext().hasActiveCatalystInstance()) {
            if (callback != null) {
                callback.onSuccess(commonInstanceInfo);
            }
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(
                    config.getAppName(), 130,
                    "\u6267\u884c\u57fa\u7840\u5305\u7684 js \u4ee3\u7801\u6210\u529f-\u5df2\u521b\u5efa",
                    commonBundleInfo, null, (System.currentTimeMillis() - commonJSStartTime)));
        } else {
            reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                private boolean mDone;

                @Override
                public void onReactContextInitialized(ReactContext context) {
                    // Answering once keeps later context reinitializations from reporting success
                    // a second time (the served ReactInstanceManager can't remove a listener).
                    if (mDone) {
                        return;
                    }
                    mDone = true;
                    if (callback != null) {
                        callback.onSuccess(commonInstanceInfo);
                    }
                    YRNTraceManager.getInstance().trace(
                            YRNTraceEvent.newEvent(config.getAppName(), 130,
                                    "\u6267\u884c\u57fa\u7840\u5305\u7684 js \u4ee3\u7801\u6210\u529f",
                                    commonBundleInfo, null, (System.currentTimeMillis() - commonJSStartTime)));
                }
            });
        }
    }

    /**
     * Returns its result synchronously, with null on bad input. It does not wait for the React
     * context, so callers must listen on the returned manager themselves.
     */
    public YRNCommonInstanceInfo createDevIPCommonInstance(YRNAppConfig config,
                                                                                 YRNDevModeInfo devModeInfo,
                                                                                 NativeModuleCallExceptionHandler nativeModuleCallExceptionHandler) {
        UiThreadUtil.assertOnUiThread();
        if (config == null || config.getInfoProvider() == null) {
            YRNLogUtils.e(TAG, "YRNInstanceFactory.createDevCommonInstance: " + "config is null!");
            return null;
        }
        // A non-empty IP is required because it becomes the packager host that
        // YRNReactManagerUtils writes for dev support.
        if (devModeInfo == null || TextUtils.isEmpty(devModeInfo.getIp())) {
            YRNLogUtils.e(TAG, "YRNInstanceFactory.createDevCommonInstance: " + "devModeInfo is null!");
            return null;
        }
        List<ReactPackage> reactPackages = config.getInfoProvider().getReactPackages();
        String jsMainModulePath = config.getInfoProvider().getJSMainModulePath();
        String devServerHost = devModeInfo.getIp();
        final ReactInstanceManager reactInstanceManager = YRNReactManagerUtils.getReactInstanceManagerWithBundlePath(
                YRNManager.getInstance().getCurrentActivity(), "", jsMainModulePath, reactPackages,
                true, devServerHost, nativeModuleCallExceptionHandler);
        YRNInstanceManager instanceManager = new YRNInstanceManager(reactInstanceManager, true);
        // Unlike the release path, this info carries no bundle info, and the dev-IP flag marks it
        // for callers.
        YRNCommonInstanceInfo commonInstanceInfo = new YRNCommonInstanceInfo();
        commonInstanceInfo.setManager(reactInstanceManager);
        commonInstanceInfo.setInstance(instanceManager);
        commonInstanceInfo.setDevIpMode(true);
        return commonInstanceInfo;
    }
}
