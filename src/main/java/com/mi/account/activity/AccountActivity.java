/*
 * Creates a login helper when the activity is constructed and forwards login checks, permission
 * requests, activity results, extras and teardown to it. After onDestroy the helper is dropped, so
 * every later call does nothing.
 */
package com.mi.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mi.activity.BaseActivity;

import account.login.AccountLoginHelper;

public class AccountActivity extends BaseActivity {
    private AccountLoginHelper mAccountHelper;

    public AccountActivity() {
        mAccountHelper = newAccountHelper();
    }

    public boolean checkLogin() {
        return mAccountHelper != null && mAccountHelper.checkLogin();
    }

    public void gotoAccount() {
        if (mAccountHelper != null)
            mAccountHelper.requestAccountPermission();
    }

    /**
     * Runs from the constructor, so an override executes before any subclass field initialisers
     * have run.
     */
    protected AccountLoginHelper newAccountHelper() {
        return new AccountLoginHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAccountHelper != null) {
            mAccountHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (mAccountHelper != null) {
            mAccountHelper.destroy();
            // Clearing the field turns checkLogin into false and the other forwarders into no-ops
            // after destruction.
            mAccountHelper = null;
        }
        super.onDestroy();
    }

    public void setLoginBundle(Bundle bundle) {
        if (mAccountHelper != null) {
            mAccountHelper.setExtras(bundle);
        }
    }
}
