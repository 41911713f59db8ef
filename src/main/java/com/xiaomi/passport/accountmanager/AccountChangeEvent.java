package com.xiaomi.passport.accountmanager;

import android.accounts.Account;

/**
 * A change of the signed-in Xiaomi account, as broadcast by AccountManagerHelper.notifyAccountChange.
 */
public class AccountChangeEvent {
    /**
     * Broadcast action; the extras are EXTRA_ACCOUNT and EXTRA_STAGE (the Stage's name).
     */
    public static final String ACTION = "com.xiaomi.passport.action.ACCOUNT_CHANGED";
    public static final String EXTRA_ACCOUNT = "extra_account";
    public static final String EXTRA_STAGE = "extra_stage";

    public enum Stage {
        POST_ADD,
        PRE_REMOVE,
        POST_REMOVE
    }

    public final Account account;
    public final Stage stage;

    public AccountChangeEvent(Account account, Stage stage) {
        this.account = account;
        this.stage = stage;
    }
}
