/*
 * Turns a Gson JsonObject into HTTP request data: either an okhttp form body or a URL query
 * string. Both paths walk the object's entries and use each value's JSON text from
 * YRNJsonParserUtils.toJsonString. Nested objects and arrays are therefore sent as JSON text
 * inside a single parameter.
 */
package com.xiaomi.yrn.net.net;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.yrn.env.utils.YRNJsonParserUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class YRNKeyValueUtils {
    private final static String PARAMETER_SEPARATOR = "&";
    private final static String NAME_VALUE_SEPARATOR = "=";

    /**
     * Percent-encodes with URLEncoder, falling back to ISO-8859-1 when no charset is given. An
     * unknown charset name becomes an unchecked IllegalArgumentException.
     */
    private static String encode(String value, String encoding) {
        try {
            return URLEncoder.encode(value, encoding != null ? encoding : "ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }


    private static String format(JsonObject jsonObject, String encoding) {
        final StringBuilder result = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            final String encodedName = encode(entry.getKey(), encoding);

            final String jsonStr = YRNJsonParserUtils.toJsonString(entry.getValue());
            // A null JSON text gives an empty value, so the pair still appears as "name=" instead
            // of being dropped.
            final String encodedValue = jsonStr != null ? encode(jsonStr, encoding) : "";
            // The separator goes before every pair except the first, producing a=1&b=2 with no
            // trailing ampersand.
            if (result.length() > 0) {
                result.append(PARAMETER_SEPARATOR);
            }
            result.append(encodedName);
            result.append(NAME_VALUE_SEPARATOR);
            result.append(encodedValue);
        }
        return result.toString();
    }


    public static RequestBody getRequestBody(JsonObject jsonObject) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null or empty object yields an empty form body rather than null.
        if (jsonObject == null || jsonObject.size() == 0) {
            return builder.build();
        }
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            JsonElement element = entry.getValue();
            if (!TextUtils.isEmpty(key) && element != null) {
                try {
                    // requireNonNull turns a null JSON text into an exception, which the catch
                    // absorbs so only that entry is skipped. FormBody does its own form encoding,
                    // so no encode call is needed here.
                    builder.add(key, Objects.requireNonNull(YRNJsonParserUtils.toJsonString(element)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.build();

    }

    public static String getUrlWithQueryString(String url, JsonObject jsonObject) {
        if (jsonObject == null || jsonObject.size() == 0) {
            return url;
        }

        String query = format(jsonObject, "UTF-8");
        if (!url.contains("?")) {
            url += "?";
        } else {
            url += "&";
        }
        url += query;
        return url;
    }

}
