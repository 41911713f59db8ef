package com.mi.global.shopcomponents.util;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.util.PrefUtils;

/**
 * The app's visit session (app.analytics.SessionManager keeps its id and the last exit time in
 * preferences).
 */
public final class SessionUtil {

    private SessionUtil() {
    }

    /**
     * Forgets the stored session, so that the next start of the app (after a region switch)
     * opens a new one.
     */
    public static void clear() {
        PrefUtils.remove(ShopApp.getInstance(), "sp_key_session_id");
        PrefUtils.remove(ShopApp.getInstance(), "sp_key_exit_time");
    }
}
