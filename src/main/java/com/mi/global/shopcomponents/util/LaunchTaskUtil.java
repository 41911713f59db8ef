package com.mi.global.shopcomponents.util;

import android.content.Context;

/** The work the main screen starts at launch: the sync with the shop server. */
public abstract class LaunchTaskUtil {
    public static void run(Context context) {
        SyncUtil.sync(context);
    }
}
