package com.xiaomi.accountsdk.account.serverpassthrougherror;

import android.content.Context;

import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;

/**
 * Holds the UI's handler of errors the account server passes through to the user.
 */
public class ServerPassThroughErrorRegistry {

    public interface Handler {
        void handleError(Context context, PassThroughErrorInfo errorInfo);
    }

    private static volatile Handler sHandler;

    public static void setHandler(Handler handler) {
        sHandler = handler;
    }

    /**
     * True when a handler took the error.
     */
    public static boolean dispatch(Context context, PassThroughErrorInfo errorInfo) {
        Handler handler = sHandler;
        if (handler == null || errorInfo == null) {
            return false;
        }
        handler.handleError(context, errorInfo);
        return true;
    }
}
