package com.mi.global.shopcomponents.request;

import com.android.volley.Response;
import com.mi.request.CookieRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * A form request to the shop server whose answer is a JSONObject; it sends the session cookie and
 * the Mi-Info header.
 */
public class ShopJsonRequest extends CookieRequest {

    public ShopJsonRequest(int method, String url, String body, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public String getCookie() {
        return CookieUtil.getCookies();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        headers.put("Mi-Info", RequestHeaders.getMiInfo());
        return headers;
    }
}
