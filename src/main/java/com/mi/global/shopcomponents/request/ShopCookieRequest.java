/*
 * A CompressedProtobufRequest that rewrites its URL through ConnectionHelper.processUrl on every
 * getUrl call, reads cookies through CookieUtil after making sure the cookie sync manager exists,
 * and adds a Mi-Info header from ApiRequest2 to the inherited headers.
 */
package com.mi.global.shopcomponents.request;

import android.webkit.CookieSyncManager;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.android.volley.Response;
import com.mi.request.CompressedProtobufRequest;

import java.util.Map;

public class ShopCookieRequest extends CompressedProtobufRequest {

    public ShopCookieRequest(int method, String url, String requestBody, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public String getUrl() {
        // Passes the inherited value through ConnectionHelper.processUrl.
        return ConnectionHelper.processUrl(super.getUrl());
    }

    @Override
    public String getCookie() {
        // The cookie sync manager must exist before cookies can be read.
        try {
            CookieSyncManager.createInstance(ShopApp.getInstance());
        } catch (Exception e) {
            // A failure is printed and ignored, and the cookies are still read afterwards.
            e.printStackTrace();
        }

        return CookieUtil.getCookies();
    }

    @Override
    public Map<String, String> getHeaders() {
        // The inherited map is changed in place, so it must accept put; an existing Mi-Info entry
        // is replaced.
        Map<String, String> map = super.getHeaders();

        map.put("Mi-Info", ApiRequest2.getMiInfo());

        return map;
    }
}
