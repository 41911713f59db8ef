/*
 * Sends one Volley request to the shop server in one of two modes, chosen by which constructor set
 * the fields. With a result class and ApiCallback, parseNetworkResponse runs the answer through
 * Gson, and errors reach the callback through the lambda error listener. With plain listeners,
 * clazz stays null, the answer is parsed as a JSONObject and goes to the listener. Volley asks
 * getHeaders, getParams and getBody when it sends, so cookies and body are read at that moment.
 */
package com.mi.global.shopcomponents.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the shop server. Given a result class, Gson turns the JSON answer into it and an
 * {@link ApiCallback} gets it (a non-zero errno becomes onError with the server's code and
 * message). Given plain listeners, the answer is handed on as a JSONObject. With parameters it is
 * a form POST. The session cookie and the Mi-Info header go along.
 */
public class ApiRequest<T> extends Request<T> {
    protected final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> params;
    private final ApiCallback<T> callback;
    private final Response.Listener<T> listener;
    private final String body;

    public ApiRequest(String url, Class<T> clazz, ApiCallback<T> callback) {
        this(url, clazz, null, callback);
    }

    public ApiRequest(String url, Class<T> clazz, Map<String, String> params, final ApiCallback<T> callback) {
        // A null map means GET, and any map, even an empty one, means POST. The lambda separates a
        // server error (the ResultError that parseNetworkResponse builds for a non-zero errno)
        // from transport and parse failures, whose text comes from getErrorMessage.
        super(params == null ? Method.GET : Method.POST, url, error -> {
            if (callback == null) {
                return;
            }
            if (error instanceof RequestCallback.ResultError) {
                callback.onError(((RequestCallback.ResultError) error).code, error.getMessage());
            } else {
                callback.onFailure(RequestCallback.getErrorMessage(error));
            }
        });
        this.clazz = clazz;
        this.params = params;
        this.callback = callback;
        this.listener = null;
        this.body = null;
    }

    /** The answer as a JSONObject (T is JSONObject). */
    public ApiRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, listener, errorListener);
    }

    /** The answer as a JSONObject (T is JSONObject); body is sent as a form ("a=1&b=2"). */
    public ApiRequest(int method, String url, String body, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = null;
        this.params = null;
        this.callback = null;
        this.listener = listener;
        this.body = body;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is taken from the Content-Type header, with UTF-8 when none is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            if (clazz == null) {
                // A null class means listener mode. The unchecked cast relies on T being
                // JSONObject there, and a malformed body throws into the catch and becomes a
                // ParseError.
                return Response.success((T) new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
            }
            T result = gson.fromJson(json, clazz);
            // Gson returns null for an empty body. That case is reported as a ParseError instead
            // of delivering a null result.
            if (result == null) {
                return Response.error(new ParseError(new IllegalStateException("empty answer")));
            }
            // Only results that extend BaseResult are checked, and errno 0 counts as success. For
            // example, errno 10001 with errmsg "x" becomes ResultError(10001, "x"), which the
            // lambda passes to callback.onError(10001, "x").
            if (result instanceof BaseResult && ((BaseResult) result).errno != 0) {
                BaseResult b = (BaseResult) result;
                return Response.error(new RequestCallback.ResultError(b.errno, b.errmsg));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // In listener mode callback is null, so only one of the two is reached. A request built
        // with neither delivers nothing.
        if (callback != null) {
            callback.onSuccess(response);
        } else if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The cookies are read each time Volley sends the request, so a sign-in made after the
        // request was built is still included. The header is left out when the store has no
        // cookie.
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

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A body string takes the place of the form encoding of params. In listener mode params is
        // null, so without a body the superclass sends no body.
        if (body != null) {
            return body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        return super.getBody();
    }
}
