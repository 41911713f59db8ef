/*
 * Sends a POST through BaseApiRequest with a form-urlencoded content type; w() returns the map
 * given to the constructor, held by reference, so changes the caller makes to it later still show
 * up there.
 */
package com.mi.global.shopcomponents.zalbelor.api;

import java.util.Map;

/**
 * API POST接口，表单方式提交。
 *
 * @param <T> The type of parsed response this request expects.
 */
public class FormApiRequest<T> extends BaseApiRequest<T> {
    private Map<String, String> headers;

    public FormApiRequest(String url, Class<T> responseType, Map<String, String> headers, ApiCallback<T> listener) {
        super(Method.POST, url, responseType, listener);
        this.headers = headers;
    }

    @Override
    protected Map<String, String> w() {
        return headers;
    }

    @Override
    public String r() {
        return "application/x-www-form-urlencoded; charset=" + x();
    }
}
