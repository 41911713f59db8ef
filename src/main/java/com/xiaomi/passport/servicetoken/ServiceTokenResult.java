/*
 * Carries the outcome of asking for one service's token: either a token, with the cookie built
 * from it, or an error code with a message or an intent the user must act on. Results are built
 * through the Builder, whose values the private constructor copies once, so every field is final
 * after build. fromBundle maps an AccountManager result bundle onto the same Builder.
 */
package com.xiaomi.passport.servicetoken;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A service token of one service (sid) for an account, or why there is none.
 */
public class ServiceTokenResult {

    /**
     * ERROR_NONE marks a usable token; every other value explains its absence.
     */
    public enum ErrorCode {
        ERROR_NONE,
        ERROR_NO_ACCOUNT,
        ERROR_USER_INTERACTION_NEEDED,
        ERROR_CANCELLED,
        ERROR_REMOTE_EXCEPTION,
        ERROR_IOERROR,
        ERROR_AUTHENTICATOR_ERROR,
        ERROR_TIME_OUT,
        ERROR_UNKNOWN
    }

    public final Account account;
    public final String sid;
    public final String serviceToken;
    public final String cUserId;
    /**
     * The cookie header the token is sent in ("serviceToken=...; cUserId=..."), or null without a
     * token.
     */
    public final String cookie;
    public final ErrorCode errorCode;
    public final String errorMessage;
    /**
     * The screen the user must pass for ERROR_USER_INTERACTION_NEEDED.
     */
    public final Intent intent;

    /**
     * cookie is derived here rather than set on the Builder, so it always matches serviceToken and
     * cUserId.
     */
    private ServiceTokenResult(Builder builder) {
        account = builder.account;
        sid = builder.sid;
        serviceToken = builder.serviceToken;
        cUserId = builder.cUserId;
        errorCode = builder.errorCode;
        errorMessage = builder.errorMessage;
        intent = builder.intent;
        // An empty or null token yields a null cookie even when a cUserId was set.
        if (TextUtils.isEmpty(serviceToken)) {
            cookie = null;
        } else {
            // Example: token "abc" with cUserId "u1" gives "serviceToken=abc; cUserId=u1"; with an
            // empty cUserId it gives "serviceToken=abc".
            cookie = "serviceToken=" + serviceToken + (TextUtils.isEmpty(cUserId) ? "" : "; cUserId=" + cUserId);
        }
    }

    /**
     * Reads an AccountManager result bundle: a token, an intent that needs the user, or an error.
     */
    public static ServiceTokenResult fromBundle(Bundle values, Account account) {
        Builder builder = new Builder(account);
        // A null bundle is reported as ERROR_UNKNOWN with the message "no result".
        if (values == null) {
            return builder.setErrorCode(ErrorCode.ERROR_UNKNOWN).setErrorMessage("no result").build();
        }
        String token = values.getString(AccountManager.KEY_AUTHTOKEN);
        Intent intent = values.getParcelable(AccountManager.KEY_INTENT);
        // The checks run in a fixed order: a non-empty token wins even if the bundle also holds an
        // intent, and an intent wins over any error message.
        if (!TextUtils.isEmpty(token)) {
            return builder.setServiceToken(token).setErrorCode(ErrorCode.ERROR_NONE).build();
        }
        if (intent != null) {
            return builder.setIntent(intent).setErrorCode(ErrorCode.ERROR_USER_INTERACTION_NEEDED).build();
        }
        // No token and no intent: the bundle's own error message, possibly null, is passed on
        // under ERROR_UNKNOWN.
        return builder.setErrorCode(ErrorCode.ERROR_UNKNOWN)
                .setErrorMessage(values.getString(AccountManager.KEY_ERROR_MESSAGE)).build();
    }

    @Override
    public String toString() {
        // Shows only whether a token is present, so the token text stays out of log output.
        return "ServiceTokenResult{sid=" + sid + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage
                + ", hasToken=" + !TextUtils.isEmpty(serviceToken) + '}';
    }

    public static class Builder {
        private final Account account;
        private String sid;
        private String serviceToken;
        private String cUserId;
        /**
         * The default is ERROR_NONE, so a result built without setErrorCode reports success.
         */
        private ErrorCode errorCode = ErrorCode.ERROR_NONE;
        private String errorMessage;
        private Intent intent;

        public Builder(Account account) {
            this.account = account;
        }

        public Builder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        public Builder setServiceToken(String serviceToken) {
            this.serviceToken = serviceToken;
            return this;
        }

        public Builder setCUserId(String cUserId) {
            this.cUserId = cUserId;
            return this;
        }

        public Builder setErrorCode(ErrorCode errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public ServiceTokenResult build() {
            return new ServiceTokenResult(this);
        }
    }
}
