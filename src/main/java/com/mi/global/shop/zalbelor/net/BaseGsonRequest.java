/*
 * Volley request that decodes each response body into an ApiResultBean, converting the data field
 * to clazz with Gson. parseNetworkResponse runs on Volley's network thread and decrypts a flagged
 * payload. On any failure it returns a ParseError whose stack trace gains a frame naming the URL.
 * deliverResponse then passes successful results to the callback's handleResult. The callback is
 * held weakly for delivery, but it is also passed to Volley as the error listener. Cookie and
 * Mi-Info headers are sent when available, and subclasses supply the body and its content type.
 */
package com.mi.global.shop.zalbelor.net;

import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.android.volley.NetworkResponse;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shop.network.CookieHelper;
import com.mi.global.shop.network.GoApiRequest;
import com.mi.global.shop.zalbelor.model.api.ApiResultBean;
import com.mi.global.shop.util.ApiUrls;
import com.mi.util.SecurityUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.b.c_2;

import wxc.android.logwriter.L;

public class BaseGsonRequest<T> extends Request<ApiResultBean<T>> {
    protected final Gson gson = new Gson();
    protected Class<T> clazz;
    protected WeakReference<ApiCallback<T>> listenerRef;

    public BaseGsonRequest(int i, String str, Class<T> cls, ApiCallback<T> apiCallback) {
        super(i, str, apiCallback);
        this.listenerRef = new WeakReference<>(apiCallback);
        this.clazz = cls;
        // Zero initial timeout, zero retries and a backoff multiplier of 1, so a failed request is
        // not resent.
        setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
    }

    @Override
    protected Response<ApiResultBean<T>> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            String str = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            L.d(getUrl(), str);
            c_2 jSONObject = new c_2(str);
            // Encrypted payloads carry a "security" flag and need decrypting first
            if (jSONObject.l("security")) {
                String decrypt = SecurityUtils.decrypt(jSONObject.r("data"));
                if (!TextUtils.isEmpty(decrypt)) {
                    jSONObject.a("data", new c_2(decrypt));
                }
            }
            ApiResultBean apiResultBean = new ApiResultBean();
            apiResultBean.code = jSONObject.n("code");
            apiResultBean.msg = jSONObject.r("msg");
            apiResultBean.info = jSONObject.r("info");
            apiResultBean.data = this.gson.fromJson(jSONObject.r("data"), this.clazz);
            return Response.success(apiResultBean, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
            L.e(e);
            StackTraceElement[] stackTrace = e.getStackTrace();
            // Copies the trace into an array one slot longer and fills the last slot with a frame
            // whose class is "Exception url:" and whose method is the request URL. For example, a
            // 5-frame trace becomes 6 frames, so parse-error logs show which endpoint failed.
            StackTraceElement[] stackTraceElementArr = new StackTraceElement[(stackTrace.length + 1)];
            System.arraycopy(stackTrace, 0, stackTraceElementArr, 0, stackTrace.length);
            StringBuilder sb = new StringBuilder();
            sb.append("Exception");
            sb.append(" url:");
            StackTraceElement stackTraceElement = new StackTraceElement(sb.toString(), getUrl(), "", 0);
            stackTraceElementArr[stackTrace.length] = stackTraceElement;
            e.setStackTrace(stackTraceElementArr);
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(ApiResultBean<T> apiResultBean) {
        try {
            // If the callback has been collected, the result is dropped; handleResult is called
            // directly, not onResponse.
            ApiCallback<T> apiCallback = this.listenerRef.get();
            if (apiCallback != null) {
                apiCallback.handleResult(apiResultBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getUrl() {
        // Each URL read, including the one used for logging and the parse-error frame, goes
        // through ApiUrls.resolveUrl.
        return ApiUrls.resolveUrl(super.getUrl());
    }

    @Override
    public Map<String, String> getHeaders() {
        // Each header is added only when its value is non-empty, so with neither a cookie nor
        // Mi-Info the map is empty.
        HashMap hashMap = new HashMap();
        String cookie = getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            hashMap.put("Cookie", cookie);
        }
        String miInfo = GoApiRequest.getMiInfo();
        if (!TextUtils.isEmpty(miInfo)) {
            hashMap.put("Mi-Info", miInfo);
        }
        return hashMap;
    }

    private String getCookie() {
        try {
            // CookieSyncManager is created before CookieHelper reads cookies; if creating it
            // fails, the error is logged and the cookie is still read.
            CookieSyncManager.createInstance(ShopApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CookieHelper.getCookie();
    }

    @Override
    public String getBodyContentType() {
        // JSON type with the params encoding, which is UTF-8 by Volley's default; FormRequest and
        // MultipartRequest override this to match their bodies.
        StringBuilder sb = new StringBuilder();
        sb.append("application/json; charset=");
        sb.append(getParamsEncoding());
        return sb.toString();
    }
}
