/*
 * Checks two account paths against Robolectric's AccountManager. With the account state turned
 * off, a request to add an account returns an intent for AccountLoginActivity that carries the
 * service id. UserInfoActivity finishes when no account exists and stays open once an account of
 * the helper's type has been added.
 */
package com.xiaomi.passport.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;

import com.xiaomi.passport.accountmanager.AccountManagerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The passport login page (signing in from the app is AccountTabTest's) and the signed-in state it
 * leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginActivityTest {

    @Test
    public void addingAccountRequestOpensTheLoginPageUnlessTheSystemAccountIsUsed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The account state is set to false before the request; the test name links opening the
        // login page to the system account not being used.
        AccountManagerHelper.updateAccountState(app, false);
        // The login intent comes from the KEY_INTENT entry of the result bundle.
        Intent intent = AccountManagerHelper.getInstance(app)
                .addXiaomiAccount("passportapi", null, null, null).getResult()
                .getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AccountLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("passportapi", intent.getStringExtra("service_id"));
    }

    @Test
    public void userInfoShowsTheAccountAddedByTheTestAndClosesWithoutOne() {
        // This page is built before any account is added, so it finds none.
        UserInfoActivity empty = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue("no account: the page closes", empty.isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account("12345", AccountManagerHelper.ACCOUNT_TYPE);
        // addAccountExplicitly adds the account directly, with a password and no user data.
        AccountManager.get(app).addAccountExplicitly(account, "pass", null);
        // The helper finds the account just added, so it reads the same account store the next
        // page will.
        assertEquals(account, AccountManagerHelper.getInstance(app).getAccount());
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertFalse(page.isFinishing());
    }
}
