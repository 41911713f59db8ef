/*
 * Stores the given hotfix URL as a string preference under hotfix_url.
 */
package com.mi.util;

import android.content.Context;

/**
 * 热更新配置
 */
public class HotfixConfig {
    public static void setHotfixUrl(Context context, String url) {
        LocalPrefUtil.PrefsEditor.setStringPref(context, "hotfix_url", url);
    }
}
