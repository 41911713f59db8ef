package com.xiaomi.passport.ui.internal;

/**
 * Social-login credential that also carries the platform app id.
 */
public abstract class SnsCredential extends AuthCredential {
    public final String appId;

    public SnsCredential(String authType, String appId, String token) {
        super(authType, token);
        this.appId = appId;
    }
}
