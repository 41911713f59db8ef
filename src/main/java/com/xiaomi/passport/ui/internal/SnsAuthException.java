/*
 * Abstract base for social sign-in failures, an AccountsException that SnsBindException extends.
 */
package com.xiaomi.passport.ui.internal;

import android.accounts.AccountsException;

public abstract class SnsAuthException extends AccountsException {
}
