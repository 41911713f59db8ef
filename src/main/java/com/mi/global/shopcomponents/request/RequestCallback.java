package com.mi.global.shopcomponents.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Result callback of the shop's JSON requests (GsonRequest, GoRequest): success with the parsed
 * result, or error with the server's code and message, or with a message alone for a network
 * failure.
 */
public abstract class RequestCallback<T> implements Response.Listener<T>, Response.ErrorListener {
    private static final String TAG = "RequestCallback";

    public abstract void success(T result);

    /** The default only logs the message. */
    public void error(String message) {
        Log.w(TAG, "request failed: " + message);
    }

    /** An error answer of the server; by default handed on as its message. */
    public void error(int code, String message) {
        error(message);
    }

    @Override
    public void onResponse(T response) {
        success(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof ResultError) {
            error(((ResultError) error).code, error.getMessage());
        } else {
            error(getErrorMessage(error));
        }
    }

    /** A readable message of a failed request: its own message, else what kind of failure it was. */
    public static String getErrorMessage(VolleyError error) {
        if (error == null) {
            return "unknown error";
        }
        if (!TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        if (error instanceof NoConnectionError) {
            return "no connection";
        }
        if (error instanceof TimeoutError) {
            return "timeout";
        }
        NetworkResponse r = error.networkResponse;
        if (r != null) {
            return "http " + r.statusCode;
        }
        return error.getClass().getSimpleName();
    }

    /** The server answered with a non-zero errno; code and message are the server's. */
    public static class ResultError extends VolleyError {
        public final int code;

        public ResultError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
