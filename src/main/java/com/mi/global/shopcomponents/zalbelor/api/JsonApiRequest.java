/*
 * Sends either a GET with no body or, through the params constructor, a POST whose q() result is
 * params serialised by Gson to UTF-8 JSON.
 */
package com.mi.global.shopcomponents.zalbelor.api;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * API接口，json方式提交。
 *
 * @param <T> The type of parsed response this request expects.
 */
public class JsonApiRequest<T> extends BaseApiRequest<T> {
    private Map<String, Object> params;

    public JsonApiRequest(String url, Class<T> responseType, ApiCallback<T> listener) {
        super(Method.GET, url, responseType, listener);
    }

    public JsonApiRequest(String url, Class<T> responseType, Map<String, Object> params, ApiCallback<T> listener) {
        super(Method.POST, url, responseType, listener);
        this.params = params;
    }

    @Override
    public byte[] q() {
        try {
            // Params is null when the GET constructor is used, so q() returns null; if UTF-8 is
            // unsupported it returns an empty array instead.
            return params == null ? null : new Gson().toJson(params).getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return new byte[0];
        }
    }
}
