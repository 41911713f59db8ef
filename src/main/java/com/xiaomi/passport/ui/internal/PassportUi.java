package com.xiaomi.passport.ui.internal;

import android.content.Context;

import checker.LoginChecker;
import interceptor.ApiInterceptor;
import logconfig.LogConfig;
import useragent.ExposureUtil;

public abstract class PassportUi {
    /**
     * When true, buildAccountsJson skips loading phone accounts and sends "{}".
     */
    public static boolean skipPhoneAccounts;

    /**
     * Registers the login interceptor, user-agent tags and logger before any login.
     */
    public static void initialize(Context context) {
        LoginChecker.register(new ApiInterceptor());
        ExposureUtil.addUserAgent("PassportSDK/5.2.0.release.46");
        ExposureUtil.addUserAgent("passport-ui/5.2.0.release.46");
        LogConfig.setLogger(new UiLogger());
    }
}
