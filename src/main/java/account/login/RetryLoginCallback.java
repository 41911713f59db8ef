/*
 * Permission callback that, once permissions are granted, restarts the helper's login flow with
 * the stored context unless the helper was destroyed meanwhile; denial does nothing.
 */
package account.login;

import android.content.Context;

import app.permission.PermissionCallbackAdapter;

class RetryLoginCallback extends PermissionCallbackAdapter {
    final AccountLoginHelper loginHelper;
    final Context context;

    RetryLoginCallback(AccountLoginHelper helper, Context context) {
        this.loginHelper = helper;
        this.context = context;
    }

    @Override
    public void onGranted() {
        if (!AccountLoginHelper.isDestroyed(loginHelper)) {
            loginHelper.startLoginFlow(context);
        }
    }

    @Override
    public void onDenied() {
    }
}
