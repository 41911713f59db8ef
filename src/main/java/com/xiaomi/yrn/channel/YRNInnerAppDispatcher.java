/*
 * Per-app dispatcher that forwards each IYRNAppDispatcher call to one of three helpers it owns: a
 * YRNChannel for bundle loading, instance counts and React contexts, a YRNAppInitEntry for React
 * Native startup, and a YRNJsEventChannel for event delivery. The channel, through a
 * YRNRecycleReload, and the init entry are both handed this dispatcher. Events given as plain maps
 * are first converted into WritableMap and WritableArray trees. They are then sent to the React
 * context of the module YRNViewManager reports as current.
 */
package com.xiaomi.yrn.channel;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.xiaomi.yrn.channel.channel.YRNAppInitEntry;
import com.xiaomi.yrn.channel.channel.YRNChannel;
import com.xiaomi.yrn.channel.channel.YRNJsEventChannel;
import com.xiaomi.yrn.channel.reload.YRNRecycleReload;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.api.dispatcher.IYRNAppDispatcher;
import com.xiaomi.yrn.env.api.inner.IYRNOnInitialCompleteListener;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBizInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNInstanceInfo;
import com.xiaomi.yrn.view.ui.YRNViewManager;

import java.util.HashMap;
import java.util.Map;

class YRNInnerAppDispatcher implements IYRNAppDispatcher {
    private final YRNAppConfig mConfig;
    private final YRNChannel mChannel;
    private final YRNAppInitEntry mInit;
    private final YRNJsEventChannel mEventChannel;


    public YRNInnerAppDispatcher(YRNAppConfig config) {
        Assertions.assertNotNull(config, "config can not be null!");
        this.mConfig = config;
        // This dispatcher is passed out before its constructor finishes; at this point mInit and
        // mEventChannel are still unassigned, so the channel and reload object must not call back
        // into them during construction.
        this.mChannel = new YRNChannel(mConfig, new YRNRecycleReload(this));
        this.mInit = new YRNAppInitEntry(mConfig, this);
        this.mEventChannel = new YRNJsEventChannel();
    }

    @Override
    public void decrementModuleCount(final YRNCommonInstanceInfo commonInstanceInfo, final YRNBizInstanceInfo bizInstanceInfo) {
        if (mChannel != null) {
            mChannel.decrementModuleCount(commonInstanceInfo, bizInstanceInfo);
        }
    }

    @Override
    public YRNBundleInfo getCommonBundleInfo() {
        if (mChannel != null) {
            // A null common instance or one without bundle info both give null.
            final YRNInstanceInfo instanceInfo = mChannel.getCommonInstanceInfo();
            if (instanceInfo != null && instanceInfo.getBundleInfo() != null) {
                // A clone is handed out so callers do not receive the channel's own bundle record.
                return instanceInfo.getBundleInfo().clone();
            }
        }
        return null;
    }

    @Override
    public YRNCommonInstanceInfo getCommonInstance(final String instanceName) {
        return mChannel != null ? mChannel.getCommonInstanceInfo(instanceName) : null;
    }

    @Override
    public YRNAppConfig getConfig() {
        return mConfig;
    }

    @Override
    public HashMap<String, YRNBundleInfo> getLoadedBundleInfoMap() {
        // Without a channel an empty map is returned instead of null.
        return mChannel != null ? mChannel.getLoadedBundleInfoMap() : new HashMap<>();
    }

    @Override
    public ReactInstanceManager getReactInstanceManager(final String id) {
        if (mChannel != null) {
            return mChannel.getReactInstanceManager(id);
        }
        return null;
    }

    @Override
    public void incrementModuleCount(final YRNInstanceInfo YRNInstanceInfo) {
        if (mChannel != null) {
            mChannel.incrementModuleCount(YRNInstanceInfo);
        }
    }

    @Override
    public void initReactNative(final IYRNOnInitialCompleteListener listener) {
        if (mInit != null) {
            mInit.initReactNative(listener);
        }
    }

    @Override
    public void loadBundle(final String module, final IYRNLoadCallback callback) {
        if (mChannel != null) {
            mChannel.loadBundle(module, callback);
        }
    }

    @Override
    public void removeDevModeReactInstanceManager(final String id) {
        if (mChannel != null) {
            mChannel.removeDevModeReactInstanceManager(id);
        }
    }

    @Override
    public void removeLoadCallback(final String module, final IYRNLoadCallback callback) {
        if (mChannel != null) {
            mChannel.removeLoadingModuleCallback(module, callback);
        }
    }

    @Override
    public boolean sendJsEvent(final String eventName, final Map<String, Object> params) {
        // The plain Map is converted to a WritableMap before it is sent.
        return sendJsEventMap(eventName, toWritableMap(params));
    }

    /**
     * The served Arguments has no makeNativeMap: nested maps and lists are converted, int-sized
     * numbers go as int, other numbers as double, other values as their text.
     */
    @SuppressWarnings("unchecked")
    static WritableMap toWritableMap(Map<String, Object> params) {
        // A null params map yields an empty WritableMap. Worked examples: Short 3 goes in as int
        // 3, Long 1 as double 1.0, a Character as the string "a". Long values above 2^53 lose
        // precision as doubles.
        WritableMap map = Arguments.createMap();
        if (params == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                map.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Map) {
                // Nested maps are converted recursively, so the whole tree is copied into
                // WritableMap form before sending.
                map.putMap(key, toWritableMap((Map<String, Object>) value));
            } else if (value instanceof java.util.List) {
                map.putArray(key, toWritableArray((java.util.List<?>) value));
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static WritableArray toWritableArray(java.util.List<?> list) {
        // Unlike the map path, every Number in a list, int included, is pushed as a double: [1, 2]
        // arrives as [1.0, 2.0]. The list is non-null here because callers only pass non-null
        // values.
        WritableArray array = Arguments.createArray();
        for (Object item : list) {
            if (item == null) {
                array.pushNull();
            } else if (item instanceof Boolean) {
                array.pushBoolean((Boolean) item);
            } else if (item instanceof Number) {
                array.pushDouble(((Number) item).doubleValue());
            } else if (item instanceof Map) {
                array.pushMap(toWritableMap((Map<String, Object>) item));
            } else if (item instanceof java.util.List) {
                array.pushArray(toWritableArray((java.util.List<?>) item));
            } else {
                array.pushString(item.toString());
            }
        }
        return array;
    }

    @Override
    public boolean sendJsEventMap(final String eventName, final WritableMap params) {
        if (mChannel != null) {
            // The context is chosen from the module currently shown, not from the event name, so
            // the event reaches whichever module of this app is on screen.
            final ReactContext context = mChannel.getReactContext(YRNViewManager.getInstance().getCurrentModule());
            return mEventChannel.sendJsEventMap(eventName, params, context);
        }
        return false;
    }

}
