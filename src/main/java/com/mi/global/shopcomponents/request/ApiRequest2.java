package com.mi.global.shopcomponents.request;

import com.mi.global.shopcomponents.util.ConnectionHelper;

import java.util.Map;

/**
 * The ApiRequest of the Go store variant (ShopApp.isGo()): its address carries the app's client
 * and country marks, which the Go API reads instead of the session.
 */
public class ApiRequest2<T> extends ApiRequest<T> {

    public ApiRequest2(String url, Class<T> clazz, ApiCallback<T> callback) {
        super(url, clazz, callback);
    }

    public ApiRequest2(String url, Class<T> clazz, Map<String, String> params, ApiCallback<T> callback) {
        super(url, clazz, params, callback);
    }

    @Override
    public String getUrl() {
        return ConnectionHelper.decorateUrl(super.getUrl());
    }

    /** The Mi-Info header that the shop's requests send. */
    public static String getMiInfo() {
        return RequestHeaders.getMiInfo();
    }
}
