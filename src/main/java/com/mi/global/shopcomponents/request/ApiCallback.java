package com.mi.global.shopcomponents.request;

import android.util.Log;

/**
 * Result callback of ApiRequest: onSuccess with the parsed answer; a server error goes to
 * onError(code, message), which hands the message on to onError(message), which hands it on to
 * onFailure(message). Override the step that is needed.
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T result);

    public void onError(int code, String message) {
        onError(message);
    }

    public void onError(String message) {
        onFailure(message);
    }

    /** The default only logs the message. */
    public void onFailure(String message) {
        Log.w("ApiCallback", "request failed: " + message);
    }
}
