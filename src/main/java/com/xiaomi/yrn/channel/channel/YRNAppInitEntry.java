/*
 * Tracks whether the app's base bundle has been loaded and runs a single load even when several
 * callers ask for it at once. initReactNative is the entry point: it looks at CURRENT_STATUS and
 * either queues the caller's listener and starts a load, queues the listener behind a load already
 * running, or answers at once. The load goes through the dispatcher's loadBundle. Its callback
 * notifies every queued listener, clears the queue, starts the business-bundle preload and then
 * sets the status to INITIALIZED on success or NOT_INIT on failure.
 */
package com.xiaomi.yrn.channel.channel;

import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.channel.preload.YRNPreLoad;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.api.dispatcher.IYRNAppDispatcher;
import com.xiaomi.yrn.env.api.inner.IYRNOnInitialCompleteListener;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.ArrayList;

public class YRNAppInitEntry {

    private final String TAG = "YRN_YRNV3_SDK";

    private final String mAppName;
    private final IYRNAppDispatcher mDelegate;
    private final YRNPreLoad mPreload;
    private final YRNAppConfig mConfig;

    /**
     * Moves NOT_INIT → INITING when a load starts, then to INITIALIZED on success or back to
     * NOT_INIT on failure, so a failed load can be retried by the next initReactNative call.
     */
    private int CURRENT_STATUS = NOT_INIT;
    private static final int NOT_INIT = 1;
    private static final int INITING = 2;
    private static final int INITIALIZED = 3;

    /**
     * Listeners waiting for the load in progress; each is notified once and the list is cleared
     * after every load result.
     */
    private final ArrayList<IYRNOnInitialCompleteListener> mOnInitialCompleteListenerList = new ArrayList<>();


    /**
     * The app name and dispatcher are required; the preload helper shares the same dispatcher used
     * for loading.
     */
    public YRNAppInitEntry(YRNAppConfig config, IYRNAppDispatcher appDispatcher) {
        Assertions.assertNotNull(config);
        Assertions.assertCondition(!TextUtils.isEmpty(config.getAppName()), "appName can not be empty");
        Assertions.assertNotNull(appDispatcher);
        mConfig = config;
        mAppName = config.getAppName();
        mDelegate = appDispatcher;
        mPreload = new YRNPreLoad(appDispatcher);
    }

    // 添加执行的listener，注意回调时机
    private void addListener(final IYRNOnInitialCompleteListener onInitialCompleteListener) {
        if (onInitialCompleteListener != null) {
            mOnInitialCompleteListenerList.add(onInitialCompleteListener);
        }
    }

    // 初始化框架并加载bundle
    private void initReactNativeToLoadBundle() {
        YRNLogUtils.d(TAG, "YRNAppInitEntry.initReactNativeToLoadBundle");
        // trace
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mAppName,
                1100, "initReactNativeToLoadBundle", null, CURRENT_STATUS));
        // A second request while a load is running must not start another load; its listener was
        // already queued by the caller.
        if (CURRENT_STATUS == INITING) {
            return;
        } else {
            setInitialStatus(INITING);
            this.loadBundle(null);
            return;
        }
    }

    /**
     * A null bundle name is passed by initReactNativeToLoadBundle; the dispatcher decides which
     * bundle that means.
     */
    private void loadBundle(String bundleName) {
        mDelegate.loadBundle(bundleName, new IYRNLoadCallback() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(String pkg) {
                // Listeners are notified before the status changes, so during their callbacks
                // CURRENT_STATUS still reads INITING.
                onReactInitialized(true);
                setInitialStatus(INITIALIZED);
            }

            @Override
            public void onLoadFailure(String pkg) {
                onReactInitialized(false);
                setInitialStatus(NOT_INIT);
            }
        });
    }

    /**
     * The business-bundle preload is started after both success and failure of the base load.
     */
    private void onReactInitialized(boolean success) {
        YRNLogUtils.d(TAG, "YRNAppInitEntry.onReactInitialized:" + success);
        successInitialCompleteListeners(success);
        if (mPreload != null) {
            mPreload.preLoadBusinessBundle();
        }
    }

    /**
     * Null entries are skipped, and clearing afterwards ensures no listener hears about a later
     * load as well.
     */
    private void successInitialCompleteListeners(boolean success) {
        for (IYRNOnInitialCompleteListener listener : this.mOnInitialCompleteListenerList) {
            if (listener != null) {
                if (success) {
                    listener.onInitialSuccess();
                } else {
                    listener.onInitialFail();
                }
            }
        }
        mOnInitialCompleteListenerList.clear();
    }

    /**
     * With RN disabled by the info provider, the listener fails at once and the status is left
     * unchanged. For example, a second caller arriving in INITING is only queued, and hears the
     * result together with the first caller.
     */
    public synchronized void initReactNative(final IYRNOnInitialCompleteListener onInitialCompleteListener) {
        YRNLogUtils.d(TAG, "YRNAppInitEntry.initReactNative");
        long startTime = System.currentTimeMillis();
        if (mConfig != null && mConfig.getInfoProvider() != null
                && !mConfig.getInfoProvider().isEnableRN()) {
            if (onInitialCompleteListener != null) {
                onInitialCompleteListener.onInitialFail();
            }
            return;
        }

        switch (CURRENT_STATUS) {
            case NOT_INIT: {
                addListener(onInitialCompleteListener);
                this.initReactNativeToLoadBundle();
                break;
            }
            case INITING:
                this.addListener(onInitialCompleteListener);
                break;
            case INITIALIZED: {
                // An INITIALIZED status with no instance manager from the delegate is treated as
                // stale, so the load runs again; otherwise the listener succeeds immediately
                // without being queued.
                if (mDelegate.getReactInstanceManager("") == null) {
                    this.addListener(onInitialCompleteListener);
                    this.initReactNativeToLoadBundle();
                } else {
                    if (onInitialCompleteListener != null) {
                        onInitialCompleteListener.onInitialSuccess();
                    }
                }
                break;
            }
            default:
        }
        YRNLogUtils.d(TAG, "YRNAppInitEntry.initialReact: time:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Lets a caller withdraw a listener that is still queued, so it is not called when the pending
     * load finishes.
     */
    public synchronized void removeInitialReactListener(final IYRNOnInitialCompleteListener onInitialCompleteListener) {
        if (onInitialCompleteListener != null) {
            mOnInitialCompleteListenerList.remove(onInitialCompleteListener);
        }
    }

    /**
     * Public, so code outside this class can reset the state, for example back to NOT_INIT to
     * force the next initReactNative call to load again.
     */
    public void setInitialStatus(int status) {
        this.CURRENT_STATUS = status;
    }
}
