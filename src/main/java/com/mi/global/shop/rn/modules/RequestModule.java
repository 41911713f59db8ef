/*
 * Hands JavaScript two header values: the cookie string from CookieHeader and the "mi-info" value
 * from ApiRequest2. Both are built fresh on each getRequestHeader call.
 */
package com.mi.global.shop.rn.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import app.shop.request.CookieHeader;
import app.shop.request.ApiRequest2;

public class RequestModule extends ReactContextBaseJavaModule {
    public RequestModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RequestModule";
    }

    @ReactMethod
    public void getRequestHeader(Promise promise) {
        try {
            // If either getter throws, the whole call rejects and no partial map is returned.
            WritableMap requestHeaderMap = Arguments.createMap();
            requestHeaderMap.putString("cookie", CookieHeader.getCookie());
            requestHeaderMap.putString("mi-info", ApiRequest2.getMiInfoHeader());
            promise.resolve(requestHeaderMap);
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get request info : " + e.getMessage()));
        }
    }

}
