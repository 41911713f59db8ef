/*
 * POST request whose params map Volley's default getBody encodes as a URL-encoded form, with the
 * content type overridden to match.
 */
package com.mi.global.shop.zalbelor.net;

import com.android.volley.Request;

import java.util.Map;

public class FormRequest<T> extends BaseGsonRequest<T> {
    private Map<String, String> params;

    public FormRequest(String url, Class<T> clazz, Map<String, String> params2, ApiCallback<T> listener) {
        super(Request.Method.POST, url, clazz, listener);
        this.params = params2;
    }

    @Override
    protected Map<String, String> getParams() {
        // Returned as given; a null or empty map makes Volley's default getBody send no body.
        return this.params;
    }

    @Override
    public String getBodyContentType() {
        StringBuilder sb = new StringBuilder();
        sb.append("application/x-www-form-urlencoded; charset=");
        sb.append(getParamsEncoding());
        return sb.toString();
    }
}
