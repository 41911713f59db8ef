package com.xiaomi.passport.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.accountmanager.AccountManagerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The passport login page and the signed-in state it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginActivityTest {

    private static void waitForSignIn(Activity activity, TextView error) throws InterruptedException {
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signInWithoutReachableServiceShowsTheErrorAndStaysSignedOut() throws Exception {
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.passport_login_error);
        View button = activity.findViewById(R.id.passport_login_button);

        button.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.passport_login_empty), error.getText().toString());

        ((EditText) activity.findViewById(R.id.passport_user_id)).setText("someone@example.com");
        ((EditText) activity.findViewById(R.id.passport_password)).setText("secret");
        error.setVisibility(View.GONE);
        button.performClick();
        waitForSignIn(activity, error);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(button.isEnabled());
        assertFalse(activity.isFinishing());
        assertNull(AccountManagerHelper.getInstance(activity).getAccount());
    }

    @Test
    public void addingAccountRequestOpensTheLoginPageUnlessTheSystemAccountIsUsed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManagerHelper.updateAccountState(app, false);
        Intent intent = AccountManagerHelper.getInstance(app)
                .addXiaomiAccount("passportapi", null, null, null).getResult()
                .getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AccountLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("passportapi", intent.getStringExtra("service_id"));
    }

    @Test
    public void userInfoShowsTheAccountAddedByTheTestAndClosesWithoutOne() {
        UserInfoActivity empty = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue("no account: the page closes", empty.isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account("12345", AccountManagerHelper.ACCOUNT_TYPE);
        AccountManager.get(app).addAccountExplicitly(account, "pass", null);
        assertEquals(account, AccountManagerHelper.getInstance(app).getAccount());
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertFalse(page.isFinishing());
    }
}
