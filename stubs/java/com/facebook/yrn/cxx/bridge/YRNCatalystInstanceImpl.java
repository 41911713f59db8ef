/*
 * Stand-in for the YRN fork's CatalystInstance, its JNI bridge to the V8 JS engine (native code
 * that isn't in this repository and couldn't load here). The builder collects what the instance
 * layer hands it; building fails, as the engine is not there, and the instance layer treats that
 * as a failed instance.
 */
package com.facebook.yrn.cxx.bridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;

public abstract class YRNCatalystInstanceImpl implements CatalystInstance {

    /**
     * True once the instance has run its bundle, so biz bundles may run on its context.
     */
    public abstract boolean hasRunJSBundle();

    /**
     * The JS context that biz instances share.
     */
    public abstract JavaScriptContextHolder getJavaScriptContextHolder();

    /**
     * Calls a JS module's function on this instance.
     */
    public abstract void callFunction(String module, String method, NativeArray arguments);

    /**
     * Destroys the instance; the callback (may be null) runs when it is gone.
     */
    public abstract void destroyInstance(Callback callback);

    /**
     * Destroys a biz instance; the shared queue threads are left running when asked.
     */
    public abstract void destroyWithoutShutDownQueueThread(boolean notShutDownQueueThread);

    public static class Builder {
        private ReactQueueConfigurationImpl mReactQueueConfig;
        private JavaScriptExecutor mJSExecutor;
        private NativeModuleRegistry mRegistry;
        private JSBundleLoader mJSBundleLoader;
        private YRNCatalystInstanceImpl mCommonInstance;
        private NativeModuleCallExceptionHandler mNativeModuleCallExceptionHandler;

        public Builder setReactQueueConfigurationImpl(ReactQueueConfigurationImpl reactQueueConfig) {
            mReactQueueConfig = reactQueueConfig;
            return this;
        }

        public Builder setJSExecutor(JavaScriptExecutor jsExecutor) {
            mJSExecutor = jsExecutor;
            return this;
        }

        public Builder setRegistry(NativeModuleRegistry registry) {
            mRegistry = registry;
            return this;
        }

        public Builder setJSBundleLoader(JSBundleLoader jsBundleLoader) {
            mJSBundleLoader = jsBundleLoader;
            return this;
        }

        public Builder setCommonYRNCatalystInstanceImpl(YRNCatalystInstanceImpl commonInstance) {
            mCommonInstance = commonInstance;
            return this;
        }

        public Builder setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
            mNativeModuleCallExceptionHandler = handler;
            return this;
        }

        public YRNCatalystInstanceImpl build() {
            throw new UnsupportedOperationException(
                    "YRN's V8 bridge is native code that is not available here (bundle "
                            + (mJSBundleLoader != null ? mJSBundleLoader.getSourceUrl() : null) + ")");
        }
    }
}
