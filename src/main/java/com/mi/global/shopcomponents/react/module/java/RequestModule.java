/*
 * Hands request-related values to JavaScript: tracking parameters encoded as Base64, the cookie
 * and mi-info header strings, and the four saved pincode fields. setPincode writes those fields
 * into PincodeStore and getPincode reads them back. The getters answer through promises and turn
 * any exception into a rejection carrying the cause's message, while setPincode returns nothing.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.text.TextUtils;
import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import gh.PincodeStore;

import org.json.JSONObject;

import wc.OneTrackHelper;

import ze.CookieHelper;
import ze.MiInfoHelper;

public class RequestModule extends ReactContextBaseJavaModule {
    public RequestModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RequestModule";
    }

    @ReactMethod
    public void getOneTrackParams(String goodsAmount, Promise promise) {
        try {
            JSONObject params = OneTrackHelper.Instance.get().getParams();
            // A non-empty amount adds a biz object to the params; for example "2" yields
            // "biz":{"cart_add":{"goods_amount":"2"}}. An empty or null amount sends the params as
            // getParams returned them.
            if (!TextUtils.isEmpty(goodsAmount)) {
                JSONObject cartAddObj = new JSONObject();
                cartAddObj.put("goods_amount", goodsAmount);
                JSONObject biz = new JSONObject();
                biz.put("cart_add", cartAddObj);
                params.put("biz", biz);
            }

            WritableMap map = Arguments.createMap();
            // The JSON text is turned into UTF-8 bytes and encoded with Base64.DEFAULT, which
            // wraps lines at 76 characters and ends with a newline, so the otdata string may
            // contain line breaks.
            map.putString("otdata", new String(Base64.encode(params.toString().getBytes("UTF-8"), Base64.DEFAULT)));
            promise.resolve(map);
        } catch (Exception error) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get request info : " + error.getMessage()));
        }
    }

    @ReactMethod
    public void getRequestHeader(Promise promise) {
        try {
            WritableMap map = Arguments.createMap();
            map.putString("cookie", CookieHelper.getCookie());
            map.putString("mi-info", MiInfoHelper.getMiInfo());
            promise.resolve(map);
        } catch (Exception error) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get request info : " + error.getMessage()));
        }
    }

    @ReactMethod
    public void getPincode(Promise promise) {
        try {
            WritableMap map = Arguments.createMap();
            // Each field falls back to an empty string when nothing is stored, so the resolved map
            // always has all four keys.
            map.putString("zip_code", PincodeStore.getString(getReactApplicationContext(), "pref_key_zip_code", ""));
            map.putString("city_name", PincodeStore.getString(getReactApplicationContext(), "pref_key_city_name", ""));
            map.putString("state_id", PincodeStore.getString(getReactApplicationContext(), "pref_key_state_id", ""));
            map.putString("warehouse_id", PincodeStore.getString(getReactApplicationContext(), "pref_key_warehouse_id", ""));
            promise.resolve(map);
        } catch (Exception error) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get pincode info : " + error.getMessage()));
        }
    }

    @ReactMethod
    public void setPincode(String zipCode, String cityName, String stateId, String warehouseId) {
        // Stores only when all four values are non-empty. Otherwise nothing is written and the
        // caller gets no signal, since the method has no promise. This keeps the four keys from
        // holding a mix of old and new values.
        if (!TextUtils.isEmpty(zipCode)
                && !TextUtils.isEmpty(cityName)
                && !TextUtils.isEmpty(stateId)
                && !TextUtils.isEmpty(warehouseId) ) {
            PincodeStore.putString(getReactApplicationContext(), "pref_key_zip_code", zipCode);
            PincodeStore.putString(getReactApplicationContext(), "pref_key_city_name", cityName);
            PincodeStore.putString(getReactApplicationContext(), "pref_key_state_id", stateId);
            PincodeStore.putString(getReactApplicationContext(), "pref_key_warehouse_id", warehouseId);
        }
    }
}
