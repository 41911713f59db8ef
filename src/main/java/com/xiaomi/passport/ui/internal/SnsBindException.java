/*
 * Social sign-in failure that carries the bind parameter, exposed as a public final field.
 */
package com.xiaomi.passport.ui.internal;

import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;

public class SnsBindException extends SnsAuthException {
    public final SNSBindParameter bindParameter;
    public SnsBindException(SNSBindParameter bindParameter) {
        this.bindParameter = bindParameter;
    }
}
