package app.shop.request;

import android.util.Log;

import com.android.volley.Response;
import com.mi.global.shopcomponents.request.RequestHeaders;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import java.util.Map;

/**
 * The ApiRequest of the Go store variant: its address carries the app's client and country marks,
 * which the Go API reads instead of the session.
 */
public class ApiRequest2<T> extends ApiRequest<T> {

    public ApiRequest2(String url, Class<T> clazz, Response.Listener<T> listener) {
        super(url, clazz, listener);
    }

    public ApiRequest2(String url, Class<T> clazz, Map<String, String> params, Response.Listener<T> listener) {
        super(url, clazz, params, listener);
    }

    /** When the user asked for this request (System.currentTimeMillis()); 0 when not set. */
    private long requestTime;

    /**
     * Records when the user asked for the request (a tap in the cart or a flash sale), so the
     * time until the answer arrives is logged with it.
     */
    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    protected void deliverResponse(T response) {
        if (requestTime > 0) {
            Log.d("ApiRequest2", getUrl() + " answered after " + (System.currentTimeMillis() - requestTime) + " ms");
        }
        super.deliverResponse(response);
    }

    @Override
    public String getUrl() {
        return ConnectionHelper.decorateUrl(super.getUrl());
    }

    /** The Mi-Info header that the shop's requests send. */
    public static String getMiInfo() {
        return RequestHeaders.getMiInfo();
    }

    /** The same Mi-Info value, as the React Native pages send it. */
    public static String getMiInfoHeader() {
        return RequestHeaders.getMiInfo();
    }
}
