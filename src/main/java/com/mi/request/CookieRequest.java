/*
 * Volley JSON request base whose headers hold at most a Cookie entry, added only when the
 * subclass's getCookie returns non-empty text. Response bytes are decoded with the charset named
 * in the response headers and then parsed. A successful result carries cache data taken from the
 * same headers.
 */
package com.mi.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for requests whose response text is turned into a JSONObject. Subclasses supply the cookie.
 */
public abstract class CookieRequest extends JsonRequest<org.json.JSONObject>{
    public CookieRequest(int method, String url, String requestBody,
                         Response.Listener<org.json.JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, so with no cookie the request sends an empty header
        // map.
        Map<String, String> headers =new HashMap<String, String>();
        String cookieStr = getCookie();
        if (!TextUtils.isEmpty(cookieStr)) {
            headers.put("Cookie", cookieStr);
        }
        return headers;
    }

    /**
     * Returning null or an empty string leaves the Cookie header out entirely.
     */
    public abstract String getCookie();

    @Override
    protected Response<org.json.JSONObject> parseNetworkResponse(
            NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            // A JSONException thrown while building the JSONObject becomes a ParseError, as does an unsupported
            // charset.
            return Response.success(new org.json.JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (org.json.JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public String getBodyContentType() {

        // Declares a form-encoded body in the params encoding, replacing the JSON content type
        // that JsonRequest would otherwise report.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }
}
