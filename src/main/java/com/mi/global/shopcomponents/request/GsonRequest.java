/*
 * Parses the shop server's JSON answer into T with Gson and reports through one Volley listener: a
 * RequestCallback, which is both success and error listener, or a RequestFuture for a blocking
 * GET. parseNetworkResponse turns an empty answer or a non-zero errno into an error, which Volley
 * sends to the error listener given to super. deliverResponse hands a success to the same object.
 * getHeaders reads the WebView cookies and Mi-Info each time the request is sent.
 */
package com.mi.global.shopcomponents.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the shop server whose JSON answer Gson turns into T. With parameters it is a form
 * POST, without a GET. An answer that carries a non-zero errno (a {@link BaseResult}) is an error
 * with the server's code and message. The session cookie and the Mi-Info header go along.
 */
public class GsonRequest<T> extends Request<T> {
    protected final Gson gson = new Gson();
    protected final Class<T> clazz;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(String url, Class<T> clazz, RequestCallback<T> callback) {
        this(url, clazz, null, callback);
    }

    public GsonRequest(String url, Class<T> clazz, Map<String, String> params, RequestCallback<T> callback) {
        // The callback is passed to Volley as the error listener and also kept as the success
        // listener, so both outcomes reach one RequestCallback, which turns a ResultError into
        // error(code, message).
        super(params == null ? Method.GET : Method.POST, url, callback);
        this.clazz = clazz;
        this.params = params;
        this.listener = callback;
    }

    public GsonRequest(String url, Class<T> clazz, RequestFuture<T> future) {
        super(Method.GET, url, future);
        this.clazz = clazz;
        this.params = null;
        this.listener = future;
        // The future has to know its request so that cancelling the future cancels the request.
        // Its get() blocks until deliverResponse or the error listener fills it.
        future.setRequest(this);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is taken from the Content-Type header, with UTF-8 when none is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = gson.fromJson(json, clazz);
            if (result == null) {
                return Response.error(new ParseError(new IllegalStateException("empty answer")));
            }
            // For example, an answer with errno 2 and errmsg "not logged in" reaches
            // RequestCallback.error(2, "not logged in"). Errno 0, or a T that is not a BaseResult,
            // counts as success.
            if (result instanceof BaseResult && ((BaseResult) result).errno != 0) {
                BaseResult b = (BaseResult) result;
                return Response.error(new RequestCallback.ResultError(b.errno, b.errmsg));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Malformed JSON or a Gson type mismatch ends here as a ParseError, and the callback
            // gets its text through getErrorMessage.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        String cookie = CookieUtil.getCookies();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        headers.put("Mi-Info", RequestHeaders.getMiInfo());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

}
