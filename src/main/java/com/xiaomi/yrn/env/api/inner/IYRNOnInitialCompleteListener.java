package com.xiaomi.yrn.env.api.inner;

/**
 * Told once whether the app's common bundle could be loaded by initReactNative.
 */
public interface IYRNOnInitialCompleteListener {
    void onInitialSuccess();

    void onInitialFail();
}
