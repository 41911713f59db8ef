package com.xiaomi.accountsdk.account;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The parts the account SDK appends to its HTTP user agent ("PassportSDK/x", ...).
 */
public class UserAgentConfig {
    private static final Set<String> EXTENSIONS = new LinkedHashSet<>();

    public static synchronized void addExtension(String extension) {
        if (!TextUtils.isEmpty(extension)) {
            EXTENSIONS.add(extension);
        }
    }

    /**
     * The base user agent followed by the extensions, space-separated.
     */
    public static synchronized String getUserAgent(String base) {
        StringBuilder builder = new StringBuilder(base != null ? base : "");
        for (String extension : EXTENSIONS) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(extension);
        }
        return builder.toString();
    }
}
