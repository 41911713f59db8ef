package com.xiaomi.yrn.channel.channel;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

/**
 * Emits device events to JS through a React context.
 */
public class YRNJsEventChannel {

    /**
     * False when the context has no live catalyst instance, so nothing was sent.
     */
    public boolean sendJsEventMap(String eventName, WritableMap params, ReactContext context) {
        if (context == null || !context.hasActiveCatalystInstance()) {
            YRNLogUtils.w("YRN_YRNV3_SDK", "YRNJsEventChannel.sendJsEventMap: no active context for " + eventName);
            return false;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        return true;
    }
}
