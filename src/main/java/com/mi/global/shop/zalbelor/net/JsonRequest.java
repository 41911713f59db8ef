/*
 * Request that sends a map as JSON. The three-argument constructor makes a GET (method 0) with no
 * body, and the four-argument one makes a POST (method 1) whose body is the map serialized as
 * UTF-8 JSON.
 */
package com.mi.global.shop.zalbelor.net;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JsonRequest<T> extends BaseGsonRequest<T> {
    private Map<String, Object> jsonParams;

    public JsonRequest(String str, Class<T> cls, ApiCallback<T> apiCallback) {
        super(0, str, cls, apiCallback);
    }

    public JsonRequest(String str, Class<T> cls, Map<String, Object> map, ApiCallback<T> apiCallback) {
        super(1, str, cls, apiCallback);
        this.jsonParams = map;
    }

    @Override
    public byte[] getBody() {
        byte[] bArr;
        try {
            // A null map gives a null body, as with GET. The encoding exception cannot arise for
            // UTF-8, which Java always supports, but it would fall back to an empty body.
            if (this.jsonParams == null) {
                bArr = null;
            } else {
                bArr = new Gson().toJson(this.jsonParams).getBytes("utf-8");
            }
            return bArr;
        } catch (UnsupportedEncodingException unused) {
            return new byte[0];
        }
    }
}
