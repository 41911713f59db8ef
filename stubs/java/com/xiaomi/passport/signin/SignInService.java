/*
 * Stand-in for the Xiaomi account (passport) sign-in server, which can't be had here. Every
 * sign-in attempt fails as with an unreachable server; no account is ever made up. (Tests that
 * need a signed-in user add the account to Android's account service themselves.)
 */
package com.xiaomi.passport.signin;

import android.accounts.Account;

import java.io.IOException;

public final class SignInService {

    private SignInService() {
    }

    /**
     * Signs in with an account id and password; the account on success.
     */
    public static Account signIn(String userId, String password) throws IOException {
        throw new IOException("The Xiaomi account sign-in service is not reachable");
    }
}
