/*
 * Holds process-wide SDK settings. initialize wires the account library's server error handler,
 * adds two user-agent tags and installs the UI logger, and skipPhoneAccounts is a global switch.
 */
package com.xiaomi.passport.ui.internal;

import android.content.Context;

import com.xiaomi.accountsdk.account.UserAgentConfig;
import com.xiaomi.accountsdk.account.serverpassthrougherror.ServerPassThroughErrorRegistry;
import com.xiaomi.accountsdk.utils.AccountLog;
import com.xiaomi.passport.ui.serverpass.ServerPassThroughErrorHandler;

public abstract class PassportUi {
    /**
     * When true, SnsAuthProvider sends an empty phones object instead of querying phone accounts.
     */
    public static boolean skipPhoneAccounts;

    /**
     * Registers the server error handler, user-agent tags and logger before any login.
     */
    public static void initialize(Context context) {
        ServerPassThroughErrorRegistry.setHandler(new ServerPassThroughErrorHandler());
        UserAgentConfig.addExtension("PassportSDK/5.2.0.release.46");
        UserAgentConfig.addExtension("passport-ui/5.2.0.release.46");
        AccountLog.setLogger(new UiLogger());
    }
}
