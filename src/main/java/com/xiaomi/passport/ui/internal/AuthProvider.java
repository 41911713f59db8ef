package com.xiaomi.passport.ui.internal;

import android.content.Context;

import com.xiaomi.accountsdk.account.data.AccountInfo;

/**
 * A way of signing in, named by its provider ("weixin", ...): it turns a credential of its kind
 * into the signed-in account.
 */
public abstract class AuthProvider {
    public final String providerName;

    public AuthProvider(String providerName) {
        this.providerName = providerName;
    }

    protected abstract AccountInfo authenticate(Context context, AuthCredential credential);
}
