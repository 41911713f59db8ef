/*
 * Runs instance creation on the main thread by posting each request to a Handler on the main
 * looper, because each YRNInstanceFactory create method asserts it is on the UI thread. The helper
 * holds one app config and one native-module exception handler and passes both to each
 * common-instance request. Business requests use only the common instance info they are given.
 * Every method returns at once, and results arrive through the callbacks after the posted work
 * runs.
 */
package com.xiaomi.yrn.channel.instance;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.api.callback.IYRNReactCallback;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBizInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

public class YRNInstanceHelper {
    private final Handler mainHandler;
    private final YRNAppConfig config;
    private final NativeModuleCallExceptionHandler exceptionHandler;
    private final String TAG = "YRN_YRNV3_SDK";

    public YRNInstanceHelper(YRNAppConfig config, NativeModuleCallExceptionHandler exceptionHandler) {
        // Bound to the main looper whichever thread constructs the helper.
        mainHandler = new Handler(Looper.getMainLooper());
        this.config = config;
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Safe to call from any thread. Validation, and any failure callback, happen later on the main
     * thread.
     */
    public void createCommonInstanceForReleaseMode(YRNBundleInfo bundleInfo, final IYRNCallback<YRNCommonInstanceInfo> callback) {
        mainHandler.post(() -> YRNInstanceFactory.getInstance().createCommonInstance(
                this.config, bundleInfo, exceptionHandler, callback));
    }

    public void createCommonInstanceForDevIPMode(final YRNDevModeInfo devModeInfo, final IYRNReactCallback<YRNCommonInstanceInfo> callback) {
        mainHandler.post(() -> {
            // The factory checks this too, but here a null info also answers the callback with
            // null instead of only logging.
            if (devModeInfo == null) {
                YRNLogUtils.e(TAG, "YRNInstanceHelper.createCommonInstanceForDevIPMode: devModeInfo is null,please check!");
                if (callback != null) {
                    callback.onResult(null);
                }
                return;
            }
            YRNCommonInstanceInfo info = YRNInstanceFactory.getInstance()
                    .createDevIPCommonInstance(config, devModeInfo, exceptionHandler);
            // A null info or manager from the factory is reported as a null result.
            if (info == null || info.getManager() == null) {
                if (callback != null) {
                    callback.onResult(null);
                }
                return;
            }
            final ReactInstanceManager manager = info.getManager();
            // Answers once, so the callback receives this info at most once from this listener.
            manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                private boolean mDone;

                @Override
                public void onReactContextInitialized(ReactContext context) {
                    // Logged on each context initialization, including repeats that the flag below
                    // then ignores.
                    YRNLogUtils.d(TAG, "YRNInstanceHelper.createCommonInstanceForDevIPMode success: " + devModeInfo);
                    // The served ReactInstanceManager can't remove a listener: answer once.
                    if (mDone) {
                        return;
                    }
                    mDone = true;
                    if (callback != null) {
                        callback.onResult(info);
                    }
                }
            });
        });
    }

    /**
     * Argument order differs: this method takes the common info first, while the factory takes the
     * business bundle first.
     */
    public void createBusinessInstanceForReleaseMode(YRNCommonInstanceInfo commonBundleInfo, YRNBundleInfo bizBundleInfo, final IYRNCallback<YRNBizInstanceInfo> callback) {
        mainHandler.post(() -> YRNInstanceFactory.getInstance().createBizInstance(bizBundleInfo, commonBundleInfo, callback));
    }
}
