/*
 * CookieRequest that never adds a Cookie header because getCookie returns null; its shorter
 * constructor passes a null body, so no body text is sent.
 */
package com.mi.request;

import com.android.volley.Response;

public class PlainCookieRequest extends CookieRequest {

    public PlainCookieRequest(int method, String url,
                              Response.Listener<org.json.JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, null, listener, errorListener);
    }

    public PlainCookieRequest(int method, String url, String requestBody,
                              Response.Listener<org.json.JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public String getCookie() {
        return null;
    }

}
