/*
 * Checks that appName, and in the two-argument form also module, is non-empty, using the React
 * Native assertion helper with a fixed message for each.
 */
package com.xiaomi.yrn.view.helper;

import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;

public class YRNAssertHelper {

    public static void assertInfo(String appName, String module) {
        assertInfo(appName);
        Assertions.assertCondition(!TextUtils.isEmpty(module), "module can not be empty!");
    }

    public static void assertInfo(String appName) {
        Assertions.assertCondition(!TextUtils.isEmpty(appName), "appName can not be empty!");
    }

}
