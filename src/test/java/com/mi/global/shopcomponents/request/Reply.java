package com.mi.global.shopcomponents.request;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mi.util.RequestManager;

import org.robolectric.RuntimeEnvironment;

/**
 * For tests: sends one of the app's requests through the app's request queue and waits, letting
 * the main looper run, for the answer it hands on.
 */
public final class Reply<T> implements Response.Listener<T>, Response.ErrorListener {
    private T result;
    private VolleyError error;
    private boolean done;

    @Override
    public void onResponse(T response) {
        result = response;
        done = true;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        error = e;
        done = true;
    }

    /** Queues the request and gives the answer; a failed request fails the test. */
    public T send(Request<T> request) {
        RequestManager.getInstance(RuntimeEnvironment.getApplication()).add(request);
        // Counted in steps: the sandbox's clocks stand still while the looper is only idled.
        for (int step = 0; !done && step < 4000; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done) {
            throw new AssertionError("no answer to " + request.getUrl());
        }
        if (error != null) {
            throw new AssertionError("request failed: " + request.getUrl(), error);
        }
        return result;
    }
}
