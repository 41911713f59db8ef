/*
 * Public entry singleton for the SDK, whose init must run first. Init stores the config in
 * YRNEnvManager, obtains the library dispatcher, which builds its app map from that config store,
 * and hands the dispatcher to the bundle, view and dev-mode managers. initReactNative,
 * sendJsEvent, sendJsEventMap and startActivity return early or false until init has run. The
 * getters either check only the dispatcher for null or have no check at all.
 */
package com.xiaomi.yrn.channel;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableMap;
import com.xiaomi.yrn.bundle.YRNBundleManager;
import com.xiaomi.yrn.channel.dev.YRNDevModeInfoManager;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.dispatcher.IYRNLibraryDispatcher;
import com.xiaomi.yrn.env.api.inner.IYRNOnInitialCompleteListener;
import com.xiaomi.yrn.env.api.outer.IYRNActivityDelegate;
import com.xiaomi.yrn.env.config.YRNConfig;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.utils.YRNLogUtils;
import com.xiaomi.yrn.view.base.YRNActivityDelegate;
import com.xiaomi.yrn.view.helper.YRNPageOpenHelper;
import com.xiaomi.yrn.view.ui.YRNViewManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class YRNManager {

    private IYRNLibraryDispatcher mDispatcher;

    /**
     * Set to true before the sub-managers are initialized, so isInit can report true while init is
     * still running, and any later init call is rejected even if this one threw.
     */
    private static volatile boolean mManagerInit = false;

    private static class InstanceHolder {
        private static final YRNManager INSTANCE = new YRNManager();
    }

    public static YRNManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public YRNBundleInfo getCommonBundleInfo(String appName) {
        if (mDispatcher != null) {
            return mDispatcher.getCommonBundleInfo(appName);
        }
        return null;
    }

    public Activity getCurrentActivity() {
        return YRNViewManager.getInstance().getCurrentActivity();
    }

    public HashMap<String, YRNBundleInfo> getLoadedBundleInfoMap(String appName) {
        // Goes to YRNBundleManager rather than the dispatcher and does not check isInit.
        return YRNBundleManager.getInstance().getLoadedBundleInfoMap(appName);
    }

    public ReactInstanceManager getReactInstanceManager(String appName, String id) {
        if (mDispatcher != null) {
            // The id is used as the common instance name, and the result is that instance's
            // manager, or null when the dispatcher or instance is missing.
            final YRNCommonInstanceInfo instanceInfo = mDispatcher.getCommonInstanceInfo(appName, id);
            if (instanceInfo != null) {
                return instanceInfo.getManager();
            }
        }
        return null;
    }

    public void init(YRNConfig config) {
        Assertions.assertNotNull(config);
        if (mManagerInit) {
            YRNLogUtils.e("YRN_YRNV3_SDK", "YRNManager had been initialized!");
            return;
        }
        mManagerInit = true;

        // YRNEnvManager must be initialized first because YRNInnerLibraryDispatcher reads its
        // config map when its singleton is first built.
        YRNEnvManager.getInstance().init(config);
        mDispatcher = YRNInnerLibraryDispatcher.getInstance();
        YRNBundleManager.getInstance().init(mDispatcher);
        YRNViewManager.getInstance().init(mDispatcher);
        YRNDevModeInfoManager.getInstance().init(mDispatcher);
    }

    public void initReactNative(String appName, IYRNOnInitialCompleteListener onInitialCompleteListener) {
        if (!isInit()) {
            return;
        }
        if (mDispatcher != null) {
            mDispatcher.initReactNative(appName, onInitialCompleteListener);
        }
    }

    public boolean isInit() {
        return mManagerInit;
    }

    public IYRNActivityDelegate newActivityDelegate(final WeakReference<Activity> activityRef) {
        // The weak reference must itself be non-null; if its activity has already been collected,
        // null is passed on to the delegate.
        return new YRNActivityDelegate(activityRef.get());
    }

    public boolean sendJsEvent(String appName, String eventName, Map<String, Object> params) {
        if(!isInit()){
            return false;
        }
        if (mDispatcher != null) {
            return mDispatcher.sendJsEvent(appName, eventName, params);
        }
        return false;
    }


    public boolean sendJsEventMap(String appName, final String eventName, WritableMap params) {
        if(!isInit()){
            return false;
        }
        if (mDispatcher != null) {
            return mDispatcher.sendJsEventMap(appName, eventName, params);
        }
        return false;
    }

    public void startActivity(String appName, String moduleName, Bundle params){
        if(!isInit()){
            return;
        }
        // Opens the page with no starting activity or origin class and request code -1; the
        // six-argument overload repeats the init check.
        startActivity(null, null, appName, moduleName, params, -1);
    }

    /**
     * 打开一个mirn页面
     */
    public void startActivity(Activity activity, Class<?> fromActivityCls, String appName, String moduleName,
                                        Bundle params, int requestCode) {
        if(!isInit()){
            return;
        }
        YRNPageOpenHelper.startActivity(activity, fromActivityCls, appName, moduleName, params, requestCode);
    }

    /**
     * Private so the holder's INSTANCE stays the only instance.
     */
    private YRNManager() {
    }

}
