package com.amazon.pwain.metrics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Amazon Pay (PWAIN) SDK's URL helper (the SDK is not served): splits a query
 * string into its decoded parameters.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static Map<String, String> parseQueryString(final String query) {
        final Map<String, String> parameters = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return parameters;
        }
        for (final String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            final int eq = pair.indexOf('=');
            final String key = eq < 0 ? pair : pair.substring(0, eq);
            final String value = eq < 0 ? "" : pair.substring(eq + 1);
            parameters.put(decode(key), decode(value));
        }
        return parameters;
    }

    private static String decode(final String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
