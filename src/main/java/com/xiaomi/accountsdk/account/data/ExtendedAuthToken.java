package com.xiaomi.accountsdk.account.data;

import android.text.TextUtils;

/**
 * A service's auth token with the security key it is signed with. Stored as "token,security".
 */
public class ExtendedAuthToken {
    public final String authToken;
    public final String security;

    public ExtendedAuthToken(String authToken, String security) {
        this.authToken = authToken;
        this.security = security;
    }

    /**
     * Null for an empty string or one without the comma.
     */
    public static ExtendedAuthToken parse(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return null;
        }
        int comma = plain.indexOf(',');
        if (comma < 0) {
            return null;
        }
        return new ExtendedAuthToken(plain.substring(0, comma), plain.substring(comma + 1));
    }

    @Override
    public String toString() {
        return authToken + "," + security;
    }
}
