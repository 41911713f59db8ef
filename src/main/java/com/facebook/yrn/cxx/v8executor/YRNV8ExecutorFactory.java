/*
 * Keeps the config it is given and hands that same config to every executor it makes.
 */
package com.facebook.yrn.cxx.v8executor;

import com.facebook.react.bridge.JavaScriptExecutor;

/**
 * Makes a V8 executor for one runtime config.
 */
public class YRNV8ExecutorFactory {
    private final YRNRuntimeConfig mRuntimeConfig;

    public YRNV8ExecutorFactory(YRNRuntimeConfig runtimeConfig) {
        mRuntimeConfig = runtimeConfig;
    }

    /**
     * Each call returns a new executor rather than reusing an existing one.
     */
    public JavaScriptExecutor create() {
        return new YRNV8Executor(mRuntimeConfig);
    }

    @Override
    public String toString() {
        // The name is fixed and does not depend on the config.
        return "YRNV8Executor";
    }
}
