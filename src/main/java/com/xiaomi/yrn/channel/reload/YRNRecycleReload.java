package com.xiaomi.yrn.channel.reload;

import android.os.Handler;
import android.os.Looper;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.env.api.callback.IYRNReactCallback;
import com.xiaomi.yrn.env.api.dispatcher.IYRNAppDispatcher;

import java.util.HashMap;

public class YRNRecycleReload {
    private final IYRNAppDispatcher mDelegate;
    private boolean recycleReloading = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public YRNRecycleReload(IYRNAppDispatcher dispatcher) {
        Assertions.assertNotNull(dispatcher);
        this.mDelegate = dispatcher;
    }

    /**
     * Only one reload is accepted while recycleReloading is set. Null or empty maps are ignored.
     */
    public void recycleForceUpdateModules(HashMap<String, IYRNReactCallback<Boolean>> moduleMap) {
        if (moduleMap == null || moduleMap.size() <= 0 || this.recycleReloading) {
            return;
        }
        this.recycleReloading = true;
        // Passes no completion callback, so results reach only the per-module callbacks in the
        // map.
        YRNReloadRNTask task = new YRNReloadRNTask(moduleMap, this.mDelegate, null);
        // Posted to the main looper, so the first load starts on the main thread.
        this.mHandler.post(task);
    }
}
