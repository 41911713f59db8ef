/*
 * Receives exceptions raised during native module calls and decides, on the main thread, whether
 * to reload the channel's instance. Each exception is posted 100 ms later, replacing any run still
 * pending. The run skips emitter errors, reports the others to the capture provider, lets the
 * capture-exception provider veto the reload, and otherwise asks the channel to reload until a
 * retry limit is reached. reloadCount persists across runs, so the limit covers the handler's
 * whole lifetime.
 */
package com.xiaomi.yrn.channel.channel;

import android.os.Handler;
import android.os.Looper;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNReloadParams;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

// 处理js异常
public class YRNModuleCallExceptionHandler implements NativeModuleCallExceptionHandler {

    final static String TAG = "YRNModuleCallExceptionHandler";

    /**
     * Holds the most recently posted run so the next exception can cancel it.
     */
    private Runnable handleExceptionRunnable = null;

    /**
     * Reloads done so far; nothing in this class resets it.
     */
    private int reloadCount = 0;
    /**
     * Default limit, replaced by the capture-exception provider's value when one is configured.
     */
    private int maxReloadCount = 3;
    private final YRNChannel mDelegate;
    private final YRNAppConfig mConfig;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());


    public YRNModuleCallExceptionHandler(YRNChannel delegate) {
        Assertions.assertNotNull(delegate);
        Assertions.assertNotNull(delegate.getConfig());
        mDelegate = delegate;
        mConfig = mDelegate.getConfig();
        if (mConfig != null && mConfig.getCaptureExceptionProvider() != null){
            this.maxReloadCount = mConfig.getCaptureExceptionProvider().getMaxReloadCount();
        }
    }

    // 当js执行出现异常时，会走到这里
    @Override
    public void handleException(final Exception e) {
        // The runnable is built for each exception and captures that exception. A pending run for
        // an earlier exception is cancelled, so the latest exception received is handled.
        if (handleExceptionRunnable != null) {
            mMainHandler.removeCallbacks(handleExceptionRunnable);
        }
        {
            handleExceptionRunnable = new Runnable() {
                @Override
                public void run() {
                    YRNLogUtils.e(TAG, "YRNModuleCallExceptionHandler.handleException:handleException", e);
                    if (e == null) {
                        return;
                    }

                    // Exceptions mentioning RCTDeviceEventEmitter.emit are only logged: no
                    // capture, no interception and no reload.
                    if (e instanceof RuntimeException && e.getMessage() != null && e.getMessage().contains("RCTDeviceEventEmitter.emit")) {
                        YRNLogUtils.e(TAG, "YRNModuleCallExceptionHandler.handleException: " + e.getMessage().toString());
                    } else {
                        // 如果配置了capture
                        if (mConfig != null) {
                            if (mConfig.getCaptureProvider() != null) {
                                mConfig.getCaptureProvider().handleRNException(e);
                            }
                            // A reload is allowed while the next count stays within the limit.
                            // With max 3, reloadCount 0, 1 and 2 give true; at 3, 4 > 3 gives
                            // false.
                            boolean isPrepareReload = !(reloadCount + 1 > maxReloadCount);
                            if (mConfig.getCaptureExceptionProvider() != null) {
                                // 寻求业务方的拦截操作
                                YRNReloadParams params = new YRNReloadParams.Builder()
                                        .throwable(e)
                                        .isPrepareReload(isPrepareReload)
                                        .curRetryCount(reloadCount)
                                        .maxRetryCount(maxReloadCount)
                                        .build();
                                // An intercepting provider stops the run before reloadCount
                                // changes, so intercepted exceptions do not use up retries.
                                if (mConfig.getCaptureExceptionProvider().intercept(params)) {
                                    YRNLogUtils.d(TAG, "YRNModuleCallExceptionHandler.handleException not reload,since host intercepted");
                                    return;
                                }
                            }

                            if (!isPrepareReload) {
                                YRNLogUtils.d(TAG, "YRNModuleCallExceptionHandler.handleException not reload,since reached the reload limit");
                                return;
                            }

                            // The count goes up before the reload request, so an exception raised
                            // during the reload is judged against the new count.
                            reloadCount ++;

                            mDelegate.meetInstanceErrorNeedReload(e);
                        }
                    }
                }
            };
        }

        // Exceptions arriving within 100 ms of each other collapse into one run on the main
        // thread: the cancel above removes the earlier one's pending run.
        mMainHandler.postDelayed(handleExceptionRunnable, 100);
    }
}
