/*
 * Sends the given map as a JSON body built by Gson, under the application/json content type
 * inherited from ApiRequest. The three-argument constructor builds a GET.
 */
package zalbelor;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JsonPostRequest extends ApiRequest {
    /**
     * GET (Volley method 0) with no params, so getBody() sends no body.
     */
    public JsonPostRequest(String url, Class clazz, ApiCallback callback) {
        super(0, url, clazz, callback);
    }

    public JsonPostRequest(String requestUrl, Class clazz, Map params, ApiCallback callback) {
        super(1, requestUrl, clazz, callback);
        this.jsonParams = params;
    }


    @Override
    public byte[] getBody() {
        // Null params return no body rather than the JSON text null.
        if (this.jsonParams == null) {
            return null;
        }

        try {
            byte[] output = new Gson().toJson(jsonParams).getBytes("utf-8");

            return output;
        } catch (UnsupportedEncodingException uee) {
            return new byte[0];
        }
    }

    private Map jsonParams = null;
}
