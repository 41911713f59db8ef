package com.mi.global.shopcomponents.util;

import android.content.Context;

import account.AccountManager;

/** Tells whether a user is signed in, for callers that hold a context. */
public final class LoginChecker {
    public static final LoginChecker INSTANCE = new LoginChecker();

    private LoginChecker() {
    }

    /** A null context gives false; otherwise the account manager's signed-in state. */
    public boolean isLoggedIn(Context context) {
        return context != null && AccountManager.getInstance().isLoggedIn();
    }
}
