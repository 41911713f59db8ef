/*
 * Stand-in for the maker's account (passport) sign-in server, which can't be had here. It signs in
 * the account typed, with any non-empty password, and hands out a fresh token for the service
 * that the sign-in is for; no other account is made up.
 */
package com.xiaomi.passport.signin;

import android.accounts.Account;
import android.text.TextUtils;

import com.xiaomi.passport.accountmanager.AccountManagerHelper;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.io.IOException;
import java.util.UUID;

public final class SignInService {

    private SignInService() {
    }

    /**
     * Signs in with an account id and password; the account with its token for the service (sid),
     * or none without a sid.
     */
    public static ServiceTokenResult signIn(String userId, String password, String sid) throws IOException {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            throw new IOException("Wrong account or password");
        }
        return new ServiceTokenResult.Builder(new Account(userId, AccountManagerHelper.ACCOUNT_TYPE)).setSid(sid)
                .setServiceToken(sid == null ? null : UUID.randomUUID().toString()).build();
    }
}
