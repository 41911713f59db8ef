/*
 * Base for channels that load bundles. It keeps shared bookkeeping so concurrent requests for the
 * same module join one load instead of starting several. A subclass calls addLoadingModuleCallback
 * before loading: a false result means it must start the load itself, and a true result means its
 * callback rides on a load already running. When the load ends, notifyLoadingModuleCallbacks
 * delivers the result to everyone waiting. It also tracks which modules were loaded from a
 * dev-mode branch and looks up bundle and instance info from the common instance.
 */
package com.xiaomi.yrn.channel.channel;

import android.text.TextUtils;

import com.xiaomi.yrn.bundle.cache.YRNBundleCacheService;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBizInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNInstanceInfo;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class YRNBaseChannel {

    protected final String TAG = "YRN_YRNV3_SDK";

    /**
     * Static, so one lock serialises callback bookkeeping across every channel instance, though
     * each instance has its own map.
     */
    protected static final Object LOADING_LOCK = new Object();
    /**
     * Module name to the callbacks waiting on its in-progress load; an entry exists only between
     * the first request and notification.
     */
    protected final HashMap<String, List<IYRNLoadCallback>> MAP_LOADING_MODULES = new HashMap<>();
    /**
     * Modules whose loaded bundle came from a branch configuration; this list is changed without
     * taking LOADING_LOCK.
     */
    protected final List<String> LIST_LOADED_MODULE_FROM_BRANCH = new ArrayList<>();

    protected YRNCommonInstanceInfo COMMON_INSTANCE = new YRNCommonInstanceInfo();

    protected String mAppName;
    protected String mCommonModule;
    protected YRNAppConfig mConfig;

    /**
     * Returns true when the module already has waiting callbacks, meaning a load is under way.
     * Example: the first call finds no list, makes an empty one, sees size 0 and returns false,
     * then adds its callback; a second call sees size 1 and returns true. A null callback is not
     * added, so the list stays empty and the next caller also gets false.
     */
    protected boolean addLoadingModuleCallback(String module, IYRNLoadCallback callback) {
        boolean hasLoading = false;
        synchronized (LOADING_LOCK) {
            List<IYRNLoadCallback> callbacks = MAP_LOADING_MODULES.get(module);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                MAP_LOADING_MODULES.put(module, callbacks);
            }
            if (callbacks.size() > 0) {
                hasLoading = true;
            }
            YRNLogUtils.d(TAG, "YRNBaseChannel.addLoadingModuleCallback: module is " + module + ",loading is " + hasLoading);
            if(callback != null) {
                callbacks.add(callback);
            }
        }
        return hasLoading;
    }

    /**
     * Callbacks run while LOADING_LOCK is held. The entry is removed before they run, so the next
     * addLoadingModuleCallback for this module returns false.
     */
    protected void notifyLoadingModuleCallbacks(String module, boolean result, String pkg, String failPkg) {
        synchronized (LOADING_LOCK) {
            List<IYRNLoadCallback> callbacks = MAP_LOADING_MODULES.remove(module);
            if (callbacks != null && callbacks.size() > 0) {
                for (IYRNLoadCallback callback : callbacks) {
                    YRNLogUtils.d(TAG, "YRNBaseChannel.notifyLoadingModuleCallbacks: module is " + module + ",success is " + result);
                    if (result) {
                        callback.onLoadSuccess(pkg);
                    } else {
                        callback.onLoadFailure(failPkg);
                    }
                }
                // The list was already removed from the map; clearing it drops the callback
                // references.
                callbacks.clear();
            }
        }
    }

    /**
     * Only unregisters the callback; the load itself is not cancelled, and the map entry stays
     * even if it becomes empty.
     */
    public void removeLoadingModuleCallback(String module, IYRNLoadCallback callback) {
        YRNLogUtils.d(TAG, "YRNBaseChannel.removeLoadingModuleCallback: module is " + module);
        synchronized (LOADING_LOCK) {
            List<IYRNLoadCallback> callbacks = MAP_LOADING_MODULES.get(module);
            if (callback != null && callbacks != null && callbacks.size() > 0) {
                callbacks.remove(callback);
            }
        }
    }

    protected void clearLoadedBranch() {
        LIST_LOADED_MODULE_FROM_BRANCH.clear();
    }

    protected boolean isLoadedBranch(String module) {
        return LIST_LOADED_MODULE_FROM_BRANCH.contains(module);
    }

    protected void addLoadedBranchIfNeed(String module) {
        if (hasBranchConfigInfo(module)) {
            LIST_LOADED_MODULE_FROM_BRANCH.add(module);
        }
    }

    /**
     * The argument is checked as a module of this channel's app against the bundle cache's
     * dev-mode branch setting.
     */
    protected boolean hasBranchConfigInfo(String appName) {
        return YRNEnvManager.getInstance().isModuleDevModeBranch(mAppName, appName, YRNBundleCacheService.getInstance());
    }

    /**
     * Removal is skipped when the module has no branch configuration, mirroring
     * addLoadedBranchIfNeed.
     */
    protected void removeLoadedBranchIfNeed(String module) {
        if (hasBranchConfigInfo(module)) {
            LIST_LOADED_MODULE_FROM_BRANCH.remove(module);
        }
    }

    protected YRNBundleInfo getLoadedBundleInfo(String module) {
        return COMMON_INSTANCE != null ? COMMON_INSTANCE.getBundleInfo(module) : null;
    }

    /**
     * The common module maps to the shared common instance; any other module is looked up as a
     * business instance held by that common instance, and may be null.
     */
    protected YRNInstanceInfo getInstanceInfo(String module) {
        if (TextUtils.equals(module, this.mCommonModule)) {
            return COMMON_INSTANCE;
        }

        return getBizInstanceInfo(module);
    }

    protected YRNBizInstanceInfo getBizInstanceInfo(String module) {
        return COMMON_INSTANCE != null ? COMMON_INSTANCE.getBizInstanceInfo(module) : null;
    }

    protected void traceEvent(int eventId, String bundle, YRNBundleInfo info, Object arg) {
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mAppName, eventId, bundle, info, arg));
    }

    // ------------------------------------abstract------------------------------------

    public abstract void loadBundle(String module, final IYRNLoadCallback callback);


}
