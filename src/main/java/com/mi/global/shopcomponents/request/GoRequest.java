package com.mi.global.shopcomponents.request;

import com.android.volley.toolbox.RequestFuture;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import java.util.Map;

/**
 * The request of the Go store variant (ShopApp.isGo()): a GsonRequest whose address carries the
 * app's client and country marks, which the Go API reads instead of the session.
 */
public class GoRequest<T> extends GsonRequest<T> {

    public GoRequest(String url, Class<T> clazz, RequestCallback<T> callback) {
        super(url, clazz, callback);
    }

    public GoRequest(String url, Class<T> clazz, Map<String, String> params, RequestCallback<T> callback) {
        super(url, clazz, params, callback);
    }

    public GoRequest(String url, Class<T> clazz, RequestFuture<T> future) {
        super(url, clazz, future);
    }

    @Override
    public String getUrl() {
        return ConnectionHelper.decorateUrl(super.getUrl());
    }
}
