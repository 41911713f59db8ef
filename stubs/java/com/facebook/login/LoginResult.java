package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the result of a Facebook sign-in (see LoginManager). */
public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
