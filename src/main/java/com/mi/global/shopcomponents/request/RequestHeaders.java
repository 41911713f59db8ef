package com.mi.global.shopcomponents.request;

import android.os.Build;

import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "Mi-Info" header of the shop's requests: which app, system and country asks, as JSON.
 */
public abstract class RequestHeaders {

    public static String getMiInfo() {
        JSONObject o = new JSONObject();
        try {
            o.put("client", ConnectionHelper.C);
            o.put("os", "android");
            o.put("sdk", Build.VERSION.SDK_INT);
            o.put("model", String.valueOf(Build.MODEL));
            o.put("local", ConnectionHelper.getLocale());
        } catch (JSONException e) {
            // put with a non-null key and plain values does not throw
        }
        return o.toString();
    }
}
