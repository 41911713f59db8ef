/*
 * Credential holding an access token, which loginWithToken sends to SnsLoginApi.loginByToken.
 */
package com.xiaomi.passport.ui.internal;

public class SnsTokenCredential extends SnsCredential {
    public final String token;

    public SnsTokenCredential(String authType, String appId, String token, String state) {
        super(authType, appId, state);
        this.token = token;
    }
}
