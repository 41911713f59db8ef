/*
 * Wraps a provider-specific login in a BackgroundTask and stores any returned account that has a
 * pass token. Subclasses supply doLogin. startLogin cancels any earlier task, then runs doLogin
 * and saves the result. If SnsAuthProvider then holds a pending bind parameter, it clears that
 * parameter and fails with an SnsBindException carrying it, instead of returning the account.
 * Results and errors go to the listeners passed to startLogin.
 */
package com.xiaomi.passport.ui.internal;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.accountmanager.PassportAccountManager;
import com.xiaomi.passport.task.BackgroundTask;

public abstract class SnsLoginTask {

    /**
     * Holds at most one task; startLogin and cancel both cancel and drop the current one.
     */
    private BackgroundTask<AccountInfo> loginTask;
    public final String providerName;

    public SnsLoginTask(String providerName) {
        this.providerName = providerName;
    }

    protected abstract AccountInfo doLogin(Context context, AuthCredential credential);


    private void saveAccountInfo(Context context, AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        // An account without a pass token is still returned, but it is not stored.
        if (!TextUtils.isEmpty(accountInfo.passToken)) {
            PassportAccountManager.getInstance(context).addOrUpdateAccount(accountInfo);
        }
    }

    public void cancel() {
        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }
    }


    public void startLogin(final Context context, final AuthCredential credential,
                           BackgroundTask.SuccessCallback<AccountInfo> resultListener,
                           BackgroundTask.ErrorCallback errorListener) {

        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }

        loginTask = new BackgroundTask<>(new BackgroundTask.Job<AccountInfo>() {
            @Override
            public AccountInfo run() {
                try {
                    AccountInfo accountInfo = doLogin(context, credential);
                    // Saving happens before the bind check, so the account is stored even when the
                    // call then fails with a bind exception.
                    saveAccountInfo(context, accountInfo);

                    if (SnsAuthProvider.hasBindParameter()) {
                        SnsBindException e = new SnsBindException(SnsAuthProvider.bindParameter);
                        // Cleared before throwing, so the next login does not see the same bind
                        // request.
                        SnsAuthProvider.clearBindParameter();
                        throw e;
                    }

                    return accountInfo;
                } catch (Throwable throwable) {
                    // Rethrows every failure unchanged, checked ones included, so the original
                    // exception leaves run() rather than a wrapper.
                    throw sneakyThrow(throwable);
                }
            }

            // 不声明受检异常而将其原样抛出
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                // The cast to T is erased at runtime, so any Throwable passes through; the
                // RuntimeException return type only lets callers write throw.
                throw (T) throwable;
            }
        }, resultListener, errorListener);
        loginTask.execute();
    }
}
