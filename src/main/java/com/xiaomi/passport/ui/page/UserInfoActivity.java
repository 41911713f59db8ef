/*
 * Shows the user info screen for the current account. It closes at once when no account exists.
 * When no credential is stored, it starts the credential-confirmation flow that the account helper
 * returns. The pending request is kept in pendingFuture so onPause can cancel it, and a sign-in
 * result other than OK closes the page. Logout removes the account through the helper and, on a
 * true result, announces the removal and finishes.
 */
package com.xiaomi.passport.ui.page;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util5.ToastHelper;
import com.xiaomi.passport.accountmanager.AccountCallback;
import com.xiaomi.passport.accountmanager.AccountChangeEvent;
import com.xiaomi.passport.accountmanager.AccountManagerHelper;
import com.xiaomi.passport.accountmanager.InstallationResponse;
import com.xiaomi.passport.ui.internal.LayoutWrapperActivity;
import com.xiaomi.account.passportsdk.account_sso.R;
import logging.Logger;

import java.io.IOException;

public class UserInfoActivity extends LayoutWrapperActivity {

    /**
     * Ties the confirmation intent launched from onCreate to the check in onActivityResult.
     */
    private final static int REQUEST_CODE_SIGN_IN = 1000;
    private Account currentAccount;
    private AccountManagerHelper accountManager;
    /**
     * Set only when confirmCredentials is started, because no credential was stored; it stays null
     * otherwise and is cleared once onPause cancels it.
     */
    private AccountManagerFuture pendingFuture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.user_info_title));
        accountManager = AccountManagerHelper.getInstance(this);
        currentAccount = accountManager.getAccount();
        if (currentAccount == null) {
            // finish() only schedules closing, so the toast below still appears; the return keeps
            // the code from reading credentials of a null account.
            finish();
            ToastHelper.showResource(this, R.string.no_account);
            return;
        }
        String emailPrefix = accountManager.getCredential(currentAccount);
        // Without stored credentials the user is asked to confirm them first
        if (TextUtils.isEmpty(emailPrefix)) {
            pendingFuture = accountManager.confirmCredentials(currentAccount, null, new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    // Each failure (cancelled, I/O or authenticator error) is logged and closes
                    // the page instead of leaving it open unconfirmed.
                    try {
                        Bundle bundleInfo = future.getResult();
                        // The result bundle may carry an "intent" entry for the confirm screen;
                        // when it is absent nothing is launched and the page stays open.
                        Intent intent = bundleInfo.getParcelable("intent");
                        if (intent != null) {
                            startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
                        }
                    } catch (OperationCanceledException e) {
                        Logger.warn("UserInfoActivity", "cancel: " + e);
                        finish();
                    } catch (IOException e) {
                        Logger.warn("UserInfoActivity", "io: " + e);
                        finish();
                    } catch (AuthenticatorException e) {
                        Logger.warn("UserInfoActivity", "auth: " + e);
                        finish();
                    }
                }
            }, null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent calls return it instead of the one that
        // created the activity.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pendingFuture != null) {
            // Cancels the confirmation request with interruption allowed; clearing the field makes
            // a second pause do nothing.
            pendingFuture.cancel(true);
            pendingFuture = null;
        }
    }

    @Override
    public void onCreateContentView(ViewGroup parent) {
        LayoutInflater.from(this).inflate(R.layout.user_info_content, parent);
    }

    @Override
    public void onCreateFooterView(ViewGroup parent) {
        View.inflate(this, R.layout.user_info_footer, parent);
    }

    public void onLogoutClicked(View view) {
        // Removal finishes asynchronously; its outcome reaches signOutCallback below.
        accountManager.removeAccount(signOutCallback, null);
    }

    private final AccountCallback signOutCallback = new AccountCallback() {
        @Override
        public void onResult(InstallationResponse response) {
            boolean success = false;
            try {
                Bundle bundleInfo = (Bundle) response.getResult();
                // A bundle lacking the "booleanResult" key reads as false, so the page stays open
                // just as on an exception.
                success = bundleInfo.getBoolean("booleanResult");
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                Logger.error("UserInfoActivity", "sign out failed: " + e);
            }
            if (success) {
                Activity targetActivity = UserInfoActivity.this;
                if (targetActivity != null) {
                    // Listeners learn of the removal with the POST_REMOVE stage before the page
                    // closes; the isFinishing check avoids finishing twice.
                    AccountManagerHelper.getInstance(targetActivity).notifyAccountChange(currentAccount, AccountChangeEvent.Stage.POST_REMOVE);
                    if (!targetActivity.isFinishing()) targetActivity.finish();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in request matters here: a cancelled or failed confirmation closes the
        // page, while RESULT_OK keeps it showing.
        if (requestCode == REQUEST_CODE_SIGN_IN && resultCode != RESULT_OK) {
            finish();
        }
    }
}
