/*
 * Account commands run by name from a web page. openMiAccount sends a signed-out user to login and
 * returns without replying; otherwise it opens the account screen and reports code 0 to the page
 * callback. As a login listener, the login and logout events also report 0, while the other two
 * callbacks do nothing.
 */
package com.mi.global.shopcomponents.command;

import android.content.Intent;

import com.mi.global.shopcomponents.activity.MiAccountActivity;

import account.AccountManager;

public class MiAccountCommand extends MiCommand implements AccountManager.LoginListener {

    public void logout() {
        AccountManager.getInstance().logout();
    }

    public void openMiAccount() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            login();
            return;
        }
        Intent miAccountIntent = new Intent(context, MiAccountActivity.class);
        context.startActivity(miAccountIntent);
        sendResult(0);
    }

    /**
     * Overridden here so that execute can find login by name, because getDeclaredMethod does not
     * see methods inherited from MiCommand.
     */
    @Override
    public void login() {
        super.login();
    }

    @Override
    public void onLogin(String userId, String gsmToken, String serviceToken) {
        sendResult(0);
    }

    @Override
    public void onLogout() {
        sendResult(0);
    }

    public void onInvalidAuthonToken() {

    }

    @Override
    public void onUserInfoUpdate(String userName, String phone, String email, int retry, String gblToken) {

    }
}
