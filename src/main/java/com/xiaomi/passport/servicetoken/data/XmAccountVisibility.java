package com.xiaomi.passport.servicetoken.data;

import android.accounts.Account;
import android.content.Intent;

/**
 * Whether the phone's system Xiaomi account can be used by this app.
 */
public class XmAccountVisibility {

    public enum ErrorCode {
        /** The system account service is there; see visible. */
        ERROR_NONE,
        /** The system account service is there, but no account is signed in. */
        ERROR_NO_ACCOUNT,
        /** The phone has no system Xiaomi account service; newChooseAccountIntent lets the user pick one. */
        ERROR_NOT_SUPPORT,
        ERROR_CANCELLED,
        ERROR_UNKNOWN
    }

    public final ErrorCode errorCode;
    public final String errorMessage;
    /**
     * True when the account is visible to this app.
     */
    public final boolean visible;
    public final Account account;
    public final Intent newChooseAccountIntent;

    public XmAccountVisibility(ErrorCode errorCode, String errorMessage, boolean visible, Account account,
                               Intent newChooseAccountIntent) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.visible = visible;
        this.account = account;
        this.newChooseAccountIntent = newChooseAccountIntent;
    }

    @Override
    public String toString() {
        return "XmAccountVisibility{errorCode=" + errorCode + ", visible=" + visible + ", errorMessage=" + errorMessage + '}';
    }
}
