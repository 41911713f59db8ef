/*
 * Declares the contract for one app's React Native dispatcher. It covers reading the app's
 * YRNAppConfig and common bundle info, and initializing the platform with a completion listener.
 * It also covers loading bundles by name with an IYRNLoadCallback, later removing that callback by
 * instance id, and reading the Common/Biz bundles already in memory. The rest looks up common
 * instances, counts modules on instances, fetches or drops a ReactInstanceManager per common
 * bundle name, and sends JS events. Only signatures are declared, so call order and threading are
 * up to the implementation.
 */
package com.xiaomi.yrn.env.api.dispatcher;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableMap;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.api.inner.IYRNOnInitialCompleteListener;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBizInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNInstanceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Module counting is asymmetric: incrementModuleCount takes any YRNInstanceInfo, while
 * decrementModuleCount needs both the common instance and the biz instance. Both event senders
 * return a boolean result.
 */
public interface IYRNAppDispatcher {

    /**
     * 获取当前环境的基础配置
     */
    YRNAppConfig getConfig();

    /**
     * 获取通用的Common包信息
     */
    YRNBundleInfo getCommonBundleInfo();

    /**
     * 平台初始化
     */
    void initReactNative(IYRNOnInitialCompleteListener listener);

    /**
     * 获取已经Load到内存中的Common/Biz包信息
     */
    HashMap<String, YRNBundleInfo> getLoadedBundleInfoMap();

    /**
     * 加载bundle
     */
    void loadBundle(String bundleName, IYRNLoadCallback callback);

    /**
     * 移除加载回调
     */
    void removeLoadCallback(String instanceId, IYRNLoadCallback callback);

    /**
     * 获取Common包实例
     */
    YRNCommonInstanceInfo getCommonInstance(String instanceId);

    /**
     * 递增实例的Module计数
     */
    void incrementModuleCount(YRNInstanceInfo instanceInfo);

    /**
     * 递减实例的Module计数
     */
    void decrementModuleCount(YRNCommonInstanceInfo commonInstanceInfo, YRNBizInstanceInfo bizInstanceInfo);

    /**
     * 获取ReactInstanceManager
     */
    ReactInstanceManager getReactInstanceManager(String commonBundleName);

    /**
     * remove ReactInstanceManager
     */
    void removeDevModeReactInstanceManager(String commonBundleName);

    /**
     * 为dispatcher中的指定的commonModule发送Map类型的JSEvent事件
     *
     * @param eventName     事件名称
     * @param eventMap      事件参数
     */
    boolean sendJsEventMap(String eventName, WritableMap eventMap);

    /**
     * 为dispatcher中的指定的commonModule发送Object类型的JSEvent事件
     *
     * @param eventName      事件名称
     * @param eventExtraData 事件参数
     */
    boolean sendJsEvent(String eventName, Map<String, Object> eventExtraData);
}
