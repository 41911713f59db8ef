/*
 * Common parent for QQ providers, fixing the provider name to qq.
 */
package com.xiaomi.passport.ui.internal;

public abstract class QqProviderBase extends SnsAuthProvider {
    public QqProviderBase() {
        super("qq");
    }
}
