/*
 * Holds a key string that embeds LocaleUtils.LOCALE_CODE between "xm_user_" and "_num", built once
 * at class load.
 */
package com.mi.global.shopcomponents.request;

import com.mi.global.shopcomponents.locale.LocaleUtils;

public final class UserNumKey {
    public static final String USER_NUM_KEY = "xm_user_" + LocaleUtils.LOCALE_CODE + "_num";
}
