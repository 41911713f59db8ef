/*
 * Builds the framework's CatalystInstance on a YRN V8 executor and the manager's shared queue
 * threads, and keeps the built instance, native module registry and exception handler for later
 * readers. YRNBizInstance takes the registry, the handler and the instance's JS context holder
 * from here. YRNInstanceManager sends queue-thread exceptions to the stored handler and decides
 * how to release the V8 environment by whether an instance is held.
 */
package com.facebook.yrn.manager;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.systrace.Systrace;
import com.facebook.yrn.cxx.bridge.YRNCatalystInstanceImpl;
import com.facebook.yrn.cxx.v8executor.YRNRuntimeConfig;
import com.facebook.yrn.cxx.v8executor.YRNV8ExecutorFactory;

/**
 * Builds the framework CatalystInstance on YRN's V8 bridge and keeps the pieces that every biz
 * instance later reuses. The fork's ReactInstanceManager called it as its CatalystInstance builder;
 * the served react-native 0.20.1 has no such hook, so there the framework context is built by
 * React Native itself and the getters stay null.
 */
public class YRNFrameworkInstance {

    /**
     * Source of the shared queue configuration and V8 environment used for each build.
     */
    YRNInstanceManager mManager;
    /**
     * Null until createCatalystInstance succeeds; a later call replaces it.
     */
    private YRNCatalystInstanceImpl mYRNCatalystInstanceImpl;
    private NativeModuleCallExceptionHandler mNativeModuleCallExceptionHandler;
    private NativeModuleRegistry mNativeModuleRegistry;

    YRNFrameworkInstance(YRNInstanceManager manager) {
        Assertions.assertNotNull(manager);
        mManager = manager;
    }

    /**
     * YRNInstanceManager.destroy releases the V8 env and queues directly when this is null, and
     * otherwise waits for this instance's destroy callback.
     */
    public YRNCatalystInstanceImpl getYRNCatalystInstanceImpl() {
        return mYRNCatalystInstanceImpl;
    }

    /**
     * When non-null, YRNInstanceManager.onNativeException routes queue-thread exceptions here
     * instead of to the dev support manager.
     */
    public NativeModuleCallExceptionHandler getNativeModuleCallExceptionHandler() {
        return mNativeModuleCallExceptionHandler;
    }

    public NativeModuleRegistry getNativeModuleRegistry() {
        return mNativeModuleRegistry;
    }

    /**
     * The executor gets null for both context holder and config, unlike a biz executor, which gets
     * this instance's holder and its own config.
     */
    public CatalystInstance createCatalystInstance(
            NativeModuleCallExceptionHandler nativeModuleCallExceptionHandler, JSBundleLoader jsBundleLoader, NativeModuleRegistry nativeModuleRegistry) {
        ReactQueueConfigurationImpl reactQueueConfigurationImpl = mManager.getReactQueueConfiguration();
        JavaScriptExecutor jsExecutor = new YRNV8ExecutorFactory(new YRNRuntimeConfig(mManager.getYRNV8Env(), null, null)).create();

        ReactMarker.logMarker(ReactMarkerConstants.CREATE_REACT_CONTEXT_START);
        // Stored before build, so they are kept even if build throws.
        mNativeModuleCallExceptionHandler = nativeModuleCallExceptionHandler;
        mNativeModuleRegistry = nativeModuleRegistry;
        YRNCatalystInstanceImpl.Builder catalystInstanceBuilder = new YRNCatalystInstanceImpl.Builder()
                                                                          .setReactQueueConfigurationImpl(reactQueueConfigurationImpl)
                                                                          .setJSExecutor(jsExecutor)
                                                                          .setRegistry(nativeModuleRegistry)
                                                                          .setJSBundleLoader(jsBundleLoader)
                                                                          .setNativeModuleCallExceptionHandler(nativeModuleCallExceptionHandler);
        ReactMarker.logMarker(ReactMarkerConstants.CREATE_CATALYST_INSTANCE_START);
        Systrace.beginSection(Systrace.TRACE_TAG_REACT_JAVA_BRIDGE, "createYRNCommonCatalystInstance");
        // There is no catch, so a build exception propagates after the markers, leaving any
        // earlier instance in place.
        try {
            mYRNCatalystInstanceImpl = catalystInstanceBuilder.build();
        } finally {
            Systrace.endSection(Systrace.TRACE_TAG_REACT_JAVA_BRIDGE);
            ReactMarker.logMarker(ReactMarkerConstants.CREATE_CATALYST_INSTANCE_END);
        }
        // Unlike the biz path, the bundle is not run here.
        return mYRNCatalystInstanceImpl;
    }

}
