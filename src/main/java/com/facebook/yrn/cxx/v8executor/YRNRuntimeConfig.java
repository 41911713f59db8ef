/*
 * Bundles a V8 environment, a JavaScript context holder and an options config. From these it
 * supplies the three values the native executor initializer reads: the env, the raw context
 * pointer and a map copy of the options.
 */
package com.facebook.yrn.cxx.v8executor;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.yrn.manager.YRNOptionsConfig;

public class YRNRuntimeConfig {
    private final JavaScriptContextHolder javaScriptContextHolder;
    private final YRNV8Env yrnv8Env;
    private final YRNOptionsConfig yrnOptions;

    public YRNRuntimeConfig(YRNV8Env yrnV8Env, JavaScriptContextHolder contextHolder, YRNOptionsConfig yrnOptionsConfig) {
        this.javaScriptContextHolder = contextHolder;
        this.yrnv8Env = yrnV8Env;
        // The options config is required only when a context holder is given; with a null holder a
        // null config is accepted and later yields an empty map.
        if (contextHolder != null) {
            Assertions.assertCondition(yrnOptionsConfig != null, "Biz bundle should not had empty yrn Options,or polyfill will not execute!");
        }
        this.yrnOptions = yrnOptionsConfig;
    }

    private WritableNativeMap cloneMap(YRNOptionsConfig optionsConfig) {
        WritableNativeMap map = new WritableNativeMap();
        map.merge(optionsConfig);
        return map;
    }

    public long getJsContextNativePointer() {
        JavaScriptContextHolder contextHolder = this.javaScriptContextHolder;
        // With no holder the pointer is reported as 0 rather than failing.
        if (contextHolder == null) {
            return 0;
        }
        return contextHolder.get();
    }

    public WritableNativeMap getYRNOptionsConfig() {
        YRNOptionsConfig optionsConfig = this.yrnOptions;
        // Returns a new map in both cases: an empty map when no options were given, otherwise a
        // new WritableNativeMap with the config merged in, never the stored config object itself.
        return optionsConfig == null ? (WritableNativeMap) Arguments.createMap() : cloneMap(optionsConfig);
    }

    public YRNV8Env getYRNV8Env() {
        return this.yrnv8Env;
    }
}
