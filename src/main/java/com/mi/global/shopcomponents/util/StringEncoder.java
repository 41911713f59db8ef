package com.mi.global.shopcomponents.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Text that goes as one form field of a request: Base64 of its UTF-8 bytes, on one line. */
public final class StringEncoder {

    private StringEncoder() {
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
