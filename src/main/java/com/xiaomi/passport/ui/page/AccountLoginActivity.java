/*
 * Reads the account and password, signs in on a background thread, and returns to the UI thread
 * with either a result or an error message. On success the account is added with its password, the
 * token is stored under the result's sid, account listeners get a POST_ADD change, and the page
 * closes with RESULT_OK.
 */
package com.xiaomi.passport.ui.page;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.utils.AccountLog;
import com.xiaomi.passport.accountmanager.AccountChangeEvent;
import com.xiaomi.passport.accountmanager.AccountManagerHelper;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.passport.signin.SignInService;
import com.xiaomi.passport.ui.internal.LayoutWrapperActivity;

/**
 * The passport login page: account and password are sent to the sign-in service; a signed-in
 * account is added to Android's account service with its token for the service that the page was
 * opened for ("service_id"), and the page closes with RESULT_OK. A failure is shown under the
 * fields.
 */
public class AccountLoginActivity extends LayoutWrapperActivity {
    private static final String TAG = "AccountLoginActivity";

    private EditText mUserId;
    private EditText mPassword;
    private TextView mError;
    private View mLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.passport_login_title));
    }

    @Override
    public void onCreateContentView(ViewGroup parent) {
        LayoutInflater.from(this).inflate(R.layout.account_login_content, parent);
        mUserId = parent.findViewById(R.id.passport_user_id);
        mPassword = parent.findViewById(R.id.passport_password);
        mError = parent.findViewById(R.id.passport_login_error);
        mLoginButton = parent.findViewById(R.id.passport_login_button);
        // The page's views are looked up here, during the base class's onCreate, before
        // setHeaderTitle runs.
        mLoginButton.setOnClickListener(v -> onLoginClicked());
    }

    @Override
    public void onCreateFooterView(ViewGroup parent) {
    }

    private void onLoginClicked() {
        // The account is trimmed but the password is taken as typed, spaces included.
        final String userId = mUserId.getText().toString().trim();
        final String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            showError(getString(R.string.passport_login_empty));
            return;
        }
        mError.setVisibility(View.GONE);
        // The button stays disabled until onLoginFinished, so a second tap cannot start a second
        // sign-in meanwhile.
        mLoginButton.setEnabled(false);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            ServiceTokenResult result = null;
            String error = null;
            try {
                // The requested service comes from the "service_id" extra, which is null when the
                // caller did not set it.
                result = SignInService.signIn(userId, password, getIntent().getStringExtra("service_id"));
            } catch (Exception e) {
                AccountLog.w(TAG, "sign in failed", e);
                // Only a thrown exception counts as a failure here; its message, which may be
                // null, becomes the shown error.
                error = e.getMessage();
            }
            // Copied into effectively final locals so the UI-thread lambda can capture them.
            final ServiceTokenResult signedIn = result;
            final String message = error;
            runOnUiThread(() -> onLoginFinished(signedIn, password, message));
        });
    }

    private void onLoginFinished(ServiceTokenResult result, String password, String error) {
        // A page that is closing by the time the sign-in returns ignores the result.
        if (isFinishing()) {
            return;
        }
        mLoginButton.setEnabled(true);
        if (result == null) {
            showError(error);
            return;
        }
        Account account = result.account;
        // The account is added with the typed password and no user data.
        AccountManager.get(this).addAccountExplicitly(account, password, null);
        // The token is stored only when present, using the result's sid as the token type.
        if (!TextUtils.isEmpty(result.serviceToken)) {
            AccountManager.get(this).setAuthToken(account, result.sid, result.serviceToken);
        }
        // Listeners are told only after the account and its token are in place.
        AccountManagerHelper.getInstance(this).notifyAccountChange(account, AccountChangeEvent.Stage.POST_ADD);
        setResult(RESULT_OK);
        finish();
    }

    private void showError(String message) {
        mError.setText(message);
        mError.setVisibility(View.VISIBLE);
    }
}
