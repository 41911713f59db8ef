/*
 * Wraps one shared Gson so JSON conversion never throws to callers: null input, empty text and any
 * Gson exception all come back as null, with errors logged.
 */
package com.xiaomi.yrn.env.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Gson helpers. Parse failures are logged and give null.
 */
public class YRNJsonParserUtils {
    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            YRNLogUtils.e("YRN_YRNV3_SDK", "YRNJsonParserUtils.toJsonString:" + e.getMessage());
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> cls) {
        // Null or empty text returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            YRNLogUtils.e("YRN_YRNV3_SDK", "YRNJsonParserUtils.parse:" + e.getMessage());
            return null;
        }
    }
}
