package com.xiaomi.yrn.env.api.callback;

/**
 * Result of an asynchronous step: exactly one of the two methods is called.
 */
public interface IYRNCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMessage);
}
