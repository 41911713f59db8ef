package com.mi.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The form in which a guest's user id travels in cookies and analytics ("guserid"): URL-safe
 * Base64 of the id, so it can't break a cookie or a query.
 */
public final class UserIdCodec {

    private UserIdCodec() {
    }

    /** The encoded id; empty for a null or empty id. */
    public static String encode(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        return Base64.encodeToString(userId.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
