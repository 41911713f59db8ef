/*
 * Supplies the push classification preference key, choosing a separate test key when
 * ShopApp.isUserTest() is true at class initialization.
 */
package com.mi.global.shopcomponents.util;

import com.mi.global.shopcomponents.ShopApp;

import account.login.BaseConfig;

public abstract class PushPreferenceKeys  extends BaseConfig {
    public static final String PUSH_CLASSIFY_KEY = ShopApp.isUserTest() ? "pref_key_push_classify_key_test" : "pref_key_push_classify_key";
}
