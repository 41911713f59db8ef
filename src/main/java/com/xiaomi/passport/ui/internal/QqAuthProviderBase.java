/*
 * Abstract base for QQ sign-in that fixes the provider name to "qq".
 */
package com.xiaomi.passport.ui.internal;

/**
 * QQ登录
 */
public abstract class QqAuthProviderBase extends SnsAuthProvider {

    public QqAuthProviderBase() {
        super("qq");
    }
}
