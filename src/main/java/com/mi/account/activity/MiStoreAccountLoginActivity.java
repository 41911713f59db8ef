/*
 * Extends the passport login page in two ways. An optional login hook may see the base context
 * before it is attached. Any exception thrown while resuming is logged instead of propagating, and
 * the account state is then recorded as false.
 */
package com.mi.account.activity;

import android.content.Context;
import android.util.Log;

import com.xiaomi.passport.ui.page.AccountLoginActivity;

import loginhook.LoginHook;
import loginhook.LoginHookProvider;

public class MiStoreAccountLoginActivity extends AccountLoginActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        LoginHook hook = LoginHookProvider.getHook();
        if (hook != null){
            hook.onAttachBaseContext(newBase);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            Log.e("qwer", "----- : " + e.getMessage());
            // The exception is swallowed here, so the activity keeps running with the account
            // marked as not logged in.
            com.xiaomi.passport.accountmanager.AccountManagerHelper.updateAccountState(getApplicationContext(), false);
        }
    }
}
