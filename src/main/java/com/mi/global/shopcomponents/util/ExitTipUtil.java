package com.mi.global.shopcomponents.util;

import android.app.Activity;
import android.content.Context;

/**
 * Picks the wording of the "press back again" tip: the app's own tip when the main screen is the
 * root of its task (a second press leaves the app), the other one when it was opened on top of
 * another app's screens (a second press goes back there).
 */
public abstract class ExitTipUtil {
    public static boolean isCustom(Context context) {
        return !(context instanceof Activity) || ((Activity) context).isTaskRoot();
    }
}
