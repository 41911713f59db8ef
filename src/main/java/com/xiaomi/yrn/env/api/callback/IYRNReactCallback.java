package com.xiaomi.yrn.env.api.callback;

/**
 * Single result; null stands for failure where the callers say so.
 */
public interface IYRNReactCallback<T> {
    void onResult(T result);
}
