package com.xiaomi.passport.accountmanager;

import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;

/**
 * The finished result of an account operation; getResult throws what the operation failed with.
 */
public class InstallationResponse {
    private final AccountManagerFuture<Bundle> future;

    public InstallationResponse(AccountManagerFuture<Bundle> future) {
        this.future = future;
    }

    public Object getResult() throws OperationCanceledException, IOException, AuthenticatorException {
        return future.getResult();
    }
}
