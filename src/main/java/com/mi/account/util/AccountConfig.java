/*
 * Resolves the account sid: a non-empty static override wins, otherwise a config key chosen by a
 * feature flag is read.
 */
package com.mi.account.util;

import android.text.TextUtils;

import com.mi.util.ConfigUtil;
import com.mi.util.FeatureFlags;

public class AccountConfig {
    public static String sid = "";
    protected static AccountConfig instance;

    public static AccountConfig getInstance() {
        return instance;
    }

    public String getSid () {
        if (!TextUtils.isEmpty(sid)) {
            return sid;
        }

        // When enableStats is set the test key is read; this local shadows the static field.
        String sid = FeatureFlags.enableStats ? ConfigUtil.getString("account_sid_test") : ConfigUtil.getString("account_sid");

        return sid;
    }
}
