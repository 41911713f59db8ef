/*
 * Sends the given map as a form-url-encoded POST (Volley method 1); Volley's default getBody reads
 * the map through getParams and encodes it with getParamsEncoding.
 */
package zalbelor;

import java.util.Map;

public class FormPostRequest extends ApiRequest {
    public FormPostRequest(String requestUrl, Class clazz, Map params, ApiCallback callback) {
        super(1, requestUrl, clazz, callback);
        this.formParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    protected Map getParams() {
        return this.formParams;
    }

    private Map formParams = null;
}
