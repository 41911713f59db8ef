/*
 * Declares the operations of IYRNAppDispatcher, minus getConfig and getReactInstanceManager, with
 * every method taking an appName as its first argument so the caller picks the app on each call.
 */
package com.xiaomi.yrn.env.api.dispatcher;

import com.facebook.react.bridge.WritableMap;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.api.inner.IYRNOnInitialCompleteListener;
import com.xiaomi.yrn.env.entity.YRNBizInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNInstanceInfo;

import java.util.HashMap;
import java.util.Map;

public interface IYRNLibraryDispatcher {

    void initReactNative(String appName, IYRNOnInitialCompleteListener listener);

    YRNBundleInfo getCommonBundleInfo(String appName);

    HashMap<String, YRNBundleInfo> getLoadedBundleInfoMap(String appName);

    void loadBundle(String appName, String bundleName, IYRNLoadCallback callback);

    void removeDevModeReactInstanceManager(String appName, String commonBundleName);

    void removeLoadCallback(String appName, String instanceId, IYRNLoadCallback callback);

    /**
     * Counterpart of IYRNAppDispatcher.getCommonInstance under a different name, keyed by the same
     * instanceId and scoped by appName.
     */
    YRNCommonInstanceInfo getCommonInstanceInfo(String appName, String instanceId);

    void incrementModuleCount(String appName, YRNInstanceInfo instanceInfo);

    boolean sendJsEvent(String appName, String eventName, Map<String, Object> eventExtraData);

    /**
     * The one method here with no counterpart in IYRNAppDispatcher; it returns a per-app boolean
     * flag.
     */
    boolean getShowDevRMButton(String appName);

    boolean sendJsEventMap(String appName, String eventName, WritableMap eventMap);

    /**
     * Like the single-app version, decrementing needs both the common and the biz instance, while
     * incrementing takes a single YRNInstanceInfo.
     */
    void decrementModuleCount(String appName, YRNCommonInstanceInfo commonInstanceInfo, YRNBizInstanceInfo bizInstanceInfo);

}
