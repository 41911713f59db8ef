/*
 * Shows a server-sent error as a PassThroughErrorDialog, but only when the context is an Activity
 * that is not finishing, since a dialog needs a live window.
 */
package com.xiaomi.passport.ui.serverpass;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.accountsdk.account.serverpassthrougherror.ServerPassThroughErrorRegistry;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.passport.ui.view.PassThroughErrorDialog;

/**
 * Shows a passed-through server error in the passport alert dialog, over a live activity.
 */
public class ServerPassThroughErrorHandler implements ServerPassThroughErrorRegistry.Handler {

    @Override
    public void handleError(Context context, PassThroughErrorInfo errorInfo) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        PassThroughErrorDialog dialog = PassThroughErrorDialog.fromErrorInfo(context, errorInfo);
        // A null dialog means the error info yields nothing to show, and it is skipped.
        if (dialog != null) {
            dialog.show();
        }
    }
}
