package com.mi.util;

import android.text.TextUtils;

import account.AccountManager;

/**
 * The user ids that go with the signed-in user's requests: "mUserId" is the user's id as the shop
 * knows it, "cUserId" the account's encrypted id that came with its service token. Both are
 * given only for the user who is signed in.
 */
public final class UserIdUtil {

    private UserIdUtil() {
    }

    public static String getMUserId(String userId) {
        return isCurrentUser(userId) ? userId : null;
    }

    public static String getCUserId(String userId) {
        return isCurrentUser(userId) ? AccountManager.getInstance().getEncryptedUserId() : null;
    }

    private static boolean isCurrentUser(String userId) {
        AccountManager manager = AccountManager.getInstance();
        return !TextUtils.isEmpty(userId) && manager.isLoggedIn() && userId.equals(manager.getUserId());
    }
}
