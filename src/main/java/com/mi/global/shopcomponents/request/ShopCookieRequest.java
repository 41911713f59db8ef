package com.mi.global.shopcomponents.request;

import android.webkit.CookieSyncManager;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.request.ByteArrayRequest;

import i.b.a.n_2;

import java.util.Map;

public class ShopCookieRequest extends ByteArrayRequest {

    public ShopCookieRequest(int method, String url, String requestBody, n_2.b<byte[]> listener, n_2.a_2 errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public String C() {
        // Passes the inherited value through UrlUtils.processUrl.
        return UrlUtils.processUrl(super.C());
    }

    @Override
    public String U() {
        // The cookie sync manager must exist before cookies can be read.
        try {
            CookieSyncManager.createInstance(ShopApp.getInstance());
        } catch (Exception e) {
            // Failure is only logged; cookies are still read below.
            e.printStackTrace();
        }

        return CookieUtil.getCookies();
    }

    @Override
    public Map<String, String> p() {
        Map<String, String> map = super.p();

        // Overwrites any Mi-Info entry already in the map, which must be mutable.
        map.put("Mi-Info", ApiRequest2.getMiInfo());

        return map;
    }
}
