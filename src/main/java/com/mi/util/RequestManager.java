package com.mi.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.holder.AppHolder;

/**
 * The app's one Volley request queue. It is made on first use from the given context, or from the
 * running Application ({@link AppHolder}).
 */
public class RequestManager {
    private static volatile RequestManager instance;

    private final RequestQueue queue;

    private RequestManager(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    public static RequestManager getInstance() {
        return getInstance(AppHolder.getApplication());
    }

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    if (context == null) {
                        throw new IllegalStateException("RequestManager: no application context yet");
                    }
                    instance = new RequestManager(context);
                }
            }
        }
        return instance;
    }

    /** Makes the queue from the app's context, once. */
    public static void init(Context context) {
        getInstance(context);
    }

    public static RequestQueue getRequestQueue() {
        return getInstance().queue;
    }

    /** The queue, made from this context if it doesn't exist yet. */
    public static RequestQueue getRequestQueue(Context context) {
        return getInstance(context).queue;
    }

    public static RequestQueue getQueue() {
        return getInstance().queue;
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return add(request);
    }

    public <T> Request<T> addToQueue(Request<T> request) {
        return add(request);
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        return add(request);
    }

    /** Cancels every queued request with this tag. */
    public void cancel(Object tag) {
        queue.cancelAll(tag);
    }

    public void cancelRequests(Object tag) {
        cancel(tag);
    }
}
