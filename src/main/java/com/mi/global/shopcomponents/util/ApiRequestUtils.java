package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.mi.global.shopcomponents.R;
import com.mi.util.ToastUtils;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters and error answers of the shop's API calls. Every call carries the client, the region
 * and a timestamp; a signed call also carries "sign", the MD5 of its parameters in key order, by
 * which the server checks that nothing was changed on the way.
 */
public abstract class ApiRequestUtils {

    /** The call's parameters (values as text, nulls left out) with the common ones added. */
    public static HashMap<String, String> buildParams(Map<String, ?> params, boolean sign) {
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    sorted.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        sorted.put("client", ConnectionHelper.C);
        sorted.put("local", ConnectionHelper.getLocale());
        if (!sorted.containsKey("timestamp")) {
            sorted.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        }
        HashMap<String, String> out = new HashMap<>(sorted);
        if (sign) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : sorted.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            out.put("sign", md5(sb.toString()));
        }
        return out;
    }

    public static HashMap<String, String> getParams(Map<String, ?> params, boolean sign) {
        return buildParams(params, sign);
    }

    /** The parameters as a form body ("a=1&b=2", each part URL-encoded). */
    public static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
            }
        }
        return sb.toString();
    }

    /** Shows the server's error message ("errmsg") of an answer, or a general one when it has none. */
    public static void handleErrorResponse(Context context, JSONObject response) {
        if (context == null) {
            return;
        }
        String msg = response == null ? null : response.optString("errmsg", null);
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(context, R.string.loader_data_error, Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
        }
    }

    public static void handleServerError(Context context, JSONObject response) {
        handleErrorResponse(context, response);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
