/*
 * Sends a Volley request with a method and raw body string chosen by the caller, and parses the
 * answer text into a JSONObject for the listener. JsonRequest supplies the body bytes and the JSON
 * content type; this class adds the parsing and the headers.
 */
package app.shop.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mi.global.shopcomponents.request.CookieUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A request whose answer is handed on as a JSONObject; the body, if any, is sent as given. The
 * session cookie and the Mi-Info header go along.
 */
public class JsonObjectPostRequest extends JsonRequest<JSONObject> {

    /**
     * The method can be any Request.Method value, so the request need not be a POST. A null
     * requestBody sends no body.
     */
    public JsonObjectPostRequest(int method, String url, String requestBody,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, or is UTF-8 when that header names
            // none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // An answer that is not a JSON object, such as a top-level array or an empty body,
            // throws here and reaches the error listener as a ParseError.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call, so the cookie is read at send time. It is left out when
        // none is stored.
        Map<String, String> headers = new HashMap<>();
        String cookie = CookieUtil.getCookies();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        headers.put("Mi-Info", ApiRequest2.getMiInfo());
        return headers;
    }
}
