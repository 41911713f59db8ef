package com.mi.global.bbs.utils;

import android.content.Context;

/**
 * Texts of the forum's screens.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /**
     * The plural text for a count that the server sends as a string (e.g. "3"); the count itself
     * fills the text's %s. A count that is no number picks the "other" form.
     */
    public static String getQuantityString(Context context, int pluralsId, String count) {
        int quantity;
        try {
            quantity = Integer.parseInt(count == null ? "" : count.trim());
        } catch (NumberFormatException e) {
            quantity = Integer.MAX_VALUE;
        }
        return context.getResources().getQuantityString(pluralsId, quantity, count);
    }
}
