/*
 * Credential holding an authorization code, which loginWithCode sends to SnsLoginApi.loginByCode.
 */
package com.xiaomi.passport.ui.internal;

public class SnsCodeCredential extends SnsCredential {
    public final String code;

    public SnsCodeCredential(String authType, String appId, String code, String state) {
        super(authType, appId, state);
        this.code = code;
    }
}
