package com.xiaomi.passport.ui.internal;

import android.util.Log;

import com.xiaomi.accountsdk.utils.AccountLog;

/**
 * The passport UI's account log: Android's log under a "Passport-" tag prefix.
 */
class UiLogger implements AccountLog.Logger {

    @Override
    public void d(String tag, String msg) {
        Log.d("Passport-" + tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Log.w("Passport-" + tag, String.valueOf(msg), tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e("Passport-" + tag, String.valueOf(msg), tr);
    }
}
