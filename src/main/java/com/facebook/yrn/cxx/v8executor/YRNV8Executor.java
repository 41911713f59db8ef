/*
 * JavaScriptExecutor backed by a native V8 hybrid object. Its constructor hands the env, context
 * pointer and options map from a YRNRuntimeConfig to the native initializer, after the static
 * block has loaded yrnv8executor.
 */
package com.facebook.yrn.cxx.v8executor;

import com.facebook.jni.HybridData;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.soloader.SoLoader;

@DoNotStrip
public class YRNV8Executor extends JavaScriptExecutor {
    /**
     * The served JavaScriptExecutor takes no hybrid, so the executor keeps its own.
     */
    @DoNotStrip
    private final HybridData mHybridData;

    private static native HybridData initHybrid(YRNV8Env yrnV8Env, long jsContextPointer, WritableNativeMap writableNativeMap);

    static {
        SoLoader.loadLibrary("yrnv8executor");
    }

    /**
     * Package-private, so only code in this package builds executors; a config without a context
     * holder passes pointer 0 to native code.
     */
    YRNV8Executor(YRNRuntimeConfig runtimeConfig) {
        mHybridData = initHybrid(runtimeConfig.getYRNV8Env(), runtimeConfig.getJsContextNativePointer(), runtimeConfig.getYRNOptionsConfig());
    }

    public String getName() {
        return "YRNV8Executor";
    }
}
