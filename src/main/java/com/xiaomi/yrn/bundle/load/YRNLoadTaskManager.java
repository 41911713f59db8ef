/*
 * Keeps a process-wide list of in-flight load requests so an equal request is not added twice.
 * addRequest adds only when no equal request is present, removeRequest drops one, and clearRequest
 * empties the list. All three hold one static LOCK, and each add and remove is traced with the
 * resulting list size.
 */
package com.xiaomi.yrn.bundle.load;

import com.xiaomi.yrn.env.entity.bundleload.load.YRNLoadRequest;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.ArrayList;
import java.util.List;

public class YRNLoadTaskManager {
    private static final Object LOCK = new Object();
    private static final String TAG = "YRN_YRNV3_SDK";
    /**
     * Guarded by LOCK. Because it is an ArrayList, contains and remove are linear scans using
     * YRNLoadRequest.equals.
     */
    private final List<YRNLoadRequest> requestList = new ArrayList<>();

    private YRNLoadTaskManager() {
    }

    public static YRNLoadTaskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Called only from addRequest while LOCK is held. It takes no lock of its own.
     */
    private boolean hasRequest(YRNLoadRequest request) {
        boolean contains = requestList.contains(request);
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 1100, "YRNLoadTaskManager.hasRequest",null,"contains is " + contains+",requestList size:" + requestList.size()));
        if (contains) {
            YRNLogUtils.w(TAG, "YRNLoadTaskManager.hasRequest\n request is :" + request + "\n requestList is " + requestList);
        }
        return contains;
    }

    public boolean addRequest(YRNLoadRequest request) {
        synchronized (LOCK) {
            // A duplicate skips add and yields false. Otherwise ArrayList.add returns true.
            boolean added = !hasRequest(request) && requestList.add(request);
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 1100, "YRNLoadTaskManager",null,"addRequest:"+added+",requestList size:" + requestList.size()+",request is "+request));
            YRNLogUtils.d(TAG, "YRNLoadTaskManager.addRequest:" + added);
            return added;
        }
    }

    public void clearRequest() {
        synchronized (LOCK) {
            requestList.clear();
            YRNLogUtils.d(TAG, "YRNLoadTaskManager.clearRequest");
        }
    }

    public void removeRequest(YRNLoadRequest request) {
        synchronized (LOCK) {
            // Removes only the first equal element, and gives false if none was present.
            boolean remove = requestList.remove(request);
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 1100, "YRNLoadTaskManager",null,"removeRequest:" + remove+",requestList size:" + requestList.size()+",request is "+request));
            YRNLogUtils.d(TAG, "YRNLoadTaskManager.removeRequest:" + remove+":"+request);
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final YRNLoadTaskManager INSTANCE = new YRNLoadTaskManager();
    }
}
