/*
 * Base Volley request for the event API that parses each response into an ApiResultBean and hands
 * it to an ApiCallback. The callback is given to Volley as the error listener and is also held
 * weakly for success delivery. Errors therefore reach it directly, while results are dropped once
 * it has been collected. Subclasses choose the method, body and content type.
 */
package zalbelor;

import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.zalbelor.model.api.ApiResultBean;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.util.AesEncryptionUtil;

import app.shop.request.ApiRequest2;
import app.shop.request.CookieHeader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ApiRequest extends Request {
    public ApiRequest(int requestMethod, String requestUrl, Class clazz, ApiCallback callback) {
        super(requestMethod, requestUrl, callback);
        this.callbackRef = new WeakReference<>(callback);
        this.responseType = clazz;
        // Zero retries: a failed attempt is reported at once and not sent again.
        setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
    }

    /**
     * Sets up CookieSyncManager before reading the cookie; a failure there is only logged, so the
     * lookup still runs.
     */
    private String getCookieHeader() {
        try {
            CookieSyncManager.createInstance(ShopApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CookieHeader.getGoCookie();
    }

    @Override
    public String getUrl() {
        return ConnectionHelper.decorateUrl(super.getUrl());
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            String data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject json = new JSONObject(data);
            boolean isEncrypt = json.optBoolean("security");
            // When security is true, data holds an encrypted string. It is replaced by the
            // decrypted JSON object, or left as is if decryption yields empty text.
            if (isEncrypt) {
                String encryptedData = json.optString("data");
                String decryptText = AesEncryptionUtil.decryptWithDefaults(encryptedData);
                if (!TextUtils.isEmpty(decryptText)) {
                    json.put("data", new JSONObject(decryptText));
                }
            }

            ApiResultBean bean = new ApiResultBean();
            bean.code = json.optInt("code");
            bean.msg = json.optString("msg");
            bean.info = json.optString("info");
            // optString turns the data object back into JSON text, which Gson maps to the class
            // given at construction.
            bean.data = this.gson.fromJson(json.optString("data"), this.responseType);
            return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Append the request URL to the stack trace so the failing request can be identified
            StackTraceElement[] buff = e.getStackTrace();
            // For example, a trace of 12 frames becomes 13, the last one naming the decorated
            // request URL in its method slot.
            StackTraceElement[] stackTrace = new StackTraceElement[buff.length + 1];
            System.arraycopy(buff, 0, stackTrace, 0, buff.length);
            StackTraceElement stackTraceElement = new StackTraceElement("Exception url:", getUrl(), "", 0);
            stackTrace[buff.length] = stackTraceElement;
            e.setStackTrace(stackTrace);
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Does nothing once the weakly held callback is gone; callback exceptions are logged and not
     * passed to Volley.
     */
    protected void deliverApiResult(ApiResultBean data) {
        try {
            ApiCallback callback = (ApiCallback) this.callbackRef.get();
            if (callback != null) {
                callback.handleResult(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverApiResult((ApiResultBean) response);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    public Map getHeaders() {
        // A header is added only when its value is non-empty, so a missing cookie or Mi-Info sends
        // no header.
        Map<String, String> headers = new HashMap<>();
        String cookie = getCookieHeader();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        String miInfo = ApiRequest2.getMiInfo();
        if (!TextUtils.isEmpty(miInfo)) {
            headers.put("Mi-Info", miInfo);
        }
        return headers;
    }

    protected final Gson gson = new Gson();

    protected WeakReference callbackRef;

    protected Class responseType;
}
