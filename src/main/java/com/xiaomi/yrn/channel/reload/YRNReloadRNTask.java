/*
 * Reloads each module named in a map in turn on the main thread. Each module's outcome goes to its
 * own callback, and the run's outcome goes to one completion callback. The constructor copies the
 * map's keys into a list. run loads the module at the current index, and each success advances the
 * index and posts this same Runnable again to the main-looper handler until the list is done. A
 * failure reports to both callbacks and ends the run with the index left unchanged.
 */
package com.xiaomi.yrn.channel.reload;

import android.os.Handler;
import android.os.Looper;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.api.callback.IYRNReactCallback;
import com.xiaomi.yrn.env.api.dispatcher.IYRNAppDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YRNReloadRNTask implements Runnable {
    private final IYRNAppDispatcher dispatcher;
    private final HashMap<String, IYRNReactCallback<Boolean>> map;
    private final List<String> moduleList;
    private final IYRNLoadCallback loadCallback;
    /**
     * Position in moduleList of the next module to load; it only grows and is shared by every
     * posted run of this object.
     */
    private int index;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public YRNReloadRNTask(HashMap<String, IYRNReactCallback<Boolean>> moduleMap, IYRNAppDispatcher dispatcher, IYRNLoadCallback loadCallback) {
        Assertions.assertNotNull(moduleMap);
        moduleList = new ArrayList<>();
        for (Map.Entry<String, IYRNReactCallback<Boolean>> entry : moduleMap.entrySet()) {
            if (entry != null) {
                moduleList.add(entry.getKey());
            }
        }
        this.map = moduleMap;
        this.dispatcher = dispatcher;
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        // Also covers an empty map: with index 0 and size 0, 0 > -1 holds, so completion is
        // reported at once with a null path.
        if (index > moduleList.size() - 1) {
            if (loadCallback != null) {
                loadCallback.onLoadSuccess(null);
            }
            return;
        }

        String moduleName = moduleList.get(index);
        IYRNReactCallback<Boolean> callback = map.get(moduleName);

        dispatcher.loadBundle(moduleName, new IYRNLoadCallback() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(String path) {
                // The index advances before the next step is posted so the next run picks the
                // following module; with two modules, index becomes 1 and the task is posted
                // again, then becomes 2 and completion receives the last path.
                index++;
                if (index >= moduleList.size()) {
                    if (loadCallback != null) {
                        loadCallback.onLoadSuccess(path);
                    }
                } else {
                    handler.post(YRNReloadRNTask.this);
                }
                // Because the post is deferred to the main looper, this per-module result is
                // delivered before the next module's load begins.
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onLoadFailure(String reason) {
                if (loadCallback != null) {
                    loadCallback.onLoadFailure(reason);
                }

                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
