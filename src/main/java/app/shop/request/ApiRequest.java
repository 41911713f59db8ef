package app.shop.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.request.CookieUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the shop server whose JSON answer Gson turns into the result class. The whole
 * result goes to the listener, server errors (a non-zero errno) included, which a
 * ShopResponseHandler sorts out; failures of the request go to the listener too when it is also
 * an error listener. With parameters it is a form POST, without a GET. The session cookie and the
 * Mi-Info header go along.
 */
public class ApiRequest<T> extends Request<T> {
    protected final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public ApiRequest(String url, Class<T> clazz, Response.Listener<T> listener) {
        this(url, clazz, null, listener);
    }

    public ApiRequest(String url, Class<T> clazz, Map<String, String> params, Response.Listener<T> listener) {
        super(params == null ? Method.GET : Method.POST, url,
                listener instanceof Response.ErrorListener ? (Response.ErrorListener) listener : null);
        this.clazz = clazz;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = gson.fromJson(json, clazz);
            if (result == null) {
                return Response.error(new ParseError(new IllegalStateException("empty answer from " + getUrl())));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        String cookie = CookieUtil.getCookies();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        headers.put("Mi-Info", ApiRequest2.getMiInfo());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
