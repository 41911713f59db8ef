/*
 * Process-wide singleton holding the dispatcher set by init, the current activity held weakly, and
 * the current app name and module, which each YRNRootView reads and records on construction. init
 * should run before any YRNRootView is built, since getDispatcher otherwise returns null and those
 * views skip loading.
 */
package com.xiaomi.yrn.view.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.dispatcher.IYRNLibraryDispatcher;
import com.xiaomi.yrn.env.api.outer.IYRNContainerProvider;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.view.defaultui.YRNContainerDefaultImpl;
import com.xiaomi.yrn.view.helper.YRNPageOpenHelper;

import java.lang.ref.WeakReference;

public class YRNViewManager {
    private IYRNLibraryDispatcher mDispatcher;
    private String mCurrentAppName;
    private String mCurrentModule;
    private WeakReference<Activity> mActivityRef;

    public static YRNViewManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private YRNViewManager() {

    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final YRNViewManager INSTANCE = new YRNViewManager();
    }

    /**
     * Falls back to the default implementation when there is no config or no provider, so the
     * result is never null.
     */
    IYRNContainerProvider getContainerProvider(String appName) {
        YRNAppConfig config = YRNEnvManager.getInstance().getConfig(appName);
        if (config != null && config.getContainerProvider() != null) {
            return config.getContainerProvider();
        } else {
            return new YRNContainerDefaultImpl();
        }
    }

    public Activity getCurrentActivity() {
        // Null when no activity was set or it has been garbage-collected.
        return mActivityRef == null ? null : mActivityRef.get();
    }

    /**
     * 返回当前模块名
     */
    public String getCurrentModule() {
        return mCurrentModule;
    }

    IYRNLibraryDispatcher getDispatcher() {
        return mDispatcher;
    }

    /**
     * 返回ReactInstanceManager，注意要检查返回值
     */
    public ReactInstanceManager getReactInstanceManager(String appName, String module) {
        // Null before init or when the dispatcher has no instance info for the app and module.
        if (mDispatcher != null) {
            YRNCommonInstanceInfo instanceInfo = mDispatcher.getCommonInstanceInfo(appName, module);
            if (instanceInfo != null) {
                return instanceInfo.getManager();
            }
        }
        return null;
    }

    public void init(IYRNLibraryDispatcher dispatcher) {
        // Rejects a null dispatcher; calling init again replaces the previous one.
        Assertions.assertNotNull(dispatcher);
        mDispatcher = dispatcher;
    }

    /**
     * 创建展示指定模块的Fragment
     */
    public Fragment newFragment(String appName, String module, Bundle bundle) {
        return YRNPageOpenHelper.newFragment(appName, module, bundle);
    }

    /**
     * 设置当前的activity
     */
    public void setCurrentActivity(Activity activity) {
        // Passing null clears the stored activity.
        if (activity == null) {
            mActivityRef = null;
        } else {
            mActivityRef = new WeakReference<>(activity);
        }
    }

    /**
     * 设置当前宿主名及模块名
     */
    void setCurrentAppNameAndModule(String appName, String module) {
        mCurrentAppName = appName;
        mCurrentModule = module;
    }
}
