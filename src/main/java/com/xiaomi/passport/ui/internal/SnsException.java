/*
 * Checked AccountsException subtype with no fields or constructors of its own.
 */
package com.xiaomi.passport.ui.internal;

import android.accounts.AccountsException;

public class SnsException extends AccountsException {
}
