package com.xiaomi.yrn.channel.reload;

import android.os.Handler;
import android.os.Looper;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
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
     * Only one reload is accepted while recycleReloading is set; it is cleared when that reload
     * ends. Null or empty maps are ignored.
     */
    public void recycleForceUpdateModules(HashMap<String, IYRNReactCallback<Boolean>> moduleMap) {
        if (moduleMap == null || moduleMap.size() <= 0 || this.recycleReloading) {
            return;
        }
        this.recycleReloading = true;
        // The completion callback only clears the flag; results reach the per-module callbacks
        // in the map.
        YRNReloadRNTask task = new YRNReloadRNTask(moduleMap, this.mDelegate, new IYRNLoadCallback() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(String path) {
                recycleReloading = false;
            }

            @Override
            public void onLoadFailure(String reason) {
                recycleReloading = false;
            }
        });
        // Posted to the main looper, so the first load starts on the main thread.
        this.mHandler.post(task);
    }
}
