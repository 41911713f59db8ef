/*
 * Base Volley request that parses every response body into an ApiResultBean and passes it to an
 * ApiCallback. parseNetworkResponse decodes the body with the response charset and, when the
 * security flag is true, replaces data with its decrypted JSON. It then reads code, msg and info
 * and maps data to responseType with Gson. deliverResponse reaches the callback through a weak
 * reference. Subclasses choose the method, body and content type, while this class supplies the
 * Cookie and Mi-Info headers.
 */
package com.mi.global.shopcomponents.zalbelor.api;

import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.m;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.zalbelor.model.api.ApiResultBean;
import com.mi.global.shopcomponents.request.CookieRequestHelper;
import com.mi.global.shopcomponents.request.RequestHeaders;
import com.mi.global.shopcomponents.util.ApiUrls;
import com.mi.util.AesEncryptionUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import wxc.android.logwriter.L;

/**
 * api接口请求基类。
 *
 * @param <T> The type of parsed response this request expects.
 */
public class BaseApiRequest<T> extends Request<ApiResultBean<T>> {
    protected final Gson gson = new Gson();
    protected Class<T> responseType;
    /**
     * Read only in deliverResponse; if the referent has been cleared by then, the parsed result is
     * dropped without any call.
     */
    protected WeakReference<ApiCallback<T>> callbackRef;

    public BaseApiRequest(int method, String url, Class<T> responseType, ApiCallback<T> listener) {
        super(method, url, listener);
        callbackRef = new WeakReference<>(listener);
        this.responseType = responseType;
        // 去掉超时和重试
        setRetryPolicy(new DefaultRetryPolicy(
                0, // no timeout
                0, // no retry
                1f
        ));
    }

    /**
     * A failure in CookieSyncManager.createInstance is caught and printed, so the cookie string is
     * still read afterwards.
     */
    private String buildCookieHeader() {
        try {
            CookieSyncManager.createInstance(ShopApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CookieRequestHelper.getCookieString();
    }

    @Override
    public String H() {
        // Passes the superclass value through ApiUrls.convertUrl; parseNetworkResponse uses the
        // result as the log tag and in the stack frame it appends on failure.
        return ApiUrls.convertUrl(super.H());
    }

    @Override
    protected Response<ApiResultBean<T>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(
                    response.b, HttpHeaderParser.parseCharset(response.c));
            L.d(H(), json);
            JSONObject obj = new JSONObject(json);
            // 先解密data
            boolean security = obj.optBoolean("security");
            if (security) {
                // If decryption returns an empty string, the encrypted string stays in data and is
                // what Gson later receives.
                String data = AesEncryptionUtil.decryptWithDefaults(obj.optString("data"));
                if (!TextUtils.isEmpty(data)) {
                    // The decrypted text is parsed as a JSONObject, so text holding an array or a
                    // scalar throws and the request fails through the catch below.
                    obj.put("data", new JSONObject(data));
                }
            }
            // 解析ApiResultBean实体
            ApiResultBean<T> bean = new ApiResultBean<>();
            // optInt gives 0 and optString an empty string when a key is missing, so a body
            // without code is treated as success by ApiCallback.
            bean.code = obj.optInt("code");
            bean.msg = obj.optString("msg");
            bean.info = obj.optString("info");
            // With no data key, optString returns an empty string, which Gson turns into null, so
            // onSuccess then receives null.
            bean.data = gson.fromJson(obj.optString("data"), responseType);
            return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e){
            L.e(e);

            // Copies the trace into an array one longer and adds a last frame whose method name is
            // H(), so that value appears after the real frames in any printed trace; the exception
            // is then wrapped in m for the error result.
            StackTraceElement[] stackTrace = e.getStackTrace();
            StackTraceElement[] newStackTrace = new StackTraceElement[stackTrace.length + 1];
            System.arraycopy(stackTrace, 0, newStackTrace, 0, stackTrace.length);
            newStackTrace[stackTrace.length] = new StackTraceElement("Exception url:", H(), "", 0);
            e.setStackTrace(newStackTrace);

            return Response.error(new m(e));
        }
    }

    @Override
    protected void deliverResponse(ApiResultBean<T> tApiResultBean) {
        try {
            final ApiCallback<T> callback = callbackRef.get();
            if (callback != null) {
                callback.onResponse(tApiResultBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String r() {
        // Appends the result of x() to a JSON content-type string; the form and multipart
        // subclasses override this.
        return "application/json; charset=" + x();
    }

    @Override
    public Map<String, String> u() {
        Map<String, String> headers = new HashMap<String, String>();
        // A new map is built on each call, and each header is added only when its value is
        // non-empty, so a missing cookie or Mi-Info sends no header rather than an empty one.
        String cookie = buildCookieHeader();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        String miInfo = RequestHeaders.getMiInfo();
        if (!TextUtils.isEmpty(miInfo)) {
            headers.put("Mi-Info", miInfo);
        }
        return headers;
    }
}
