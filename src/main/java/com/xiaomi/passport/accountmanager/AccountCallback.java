package com.xiaomi.passport.accountmanager;

/**
 * Told when an account operation of AccountManagerHelper has finished.
 */
public interface AccountCallback {
    void onResult(InstallationResponse response);
}
