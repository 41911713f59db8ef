package com.xiaomi.passport.ui.internal;

/**
 * Social-login credential that also carries the platform app id.
 */
public abstract class SnsCredential extends AuthCredential {
    public final String appId;
    /** The sign-in's state, which the code and token credentials pass as the third argument. */
    public final String state;

    public SnsCredential(String authType, String appId, String state) {
        super(authType, state);
        this.appId = appId;
        this.state = state;
    }
}
