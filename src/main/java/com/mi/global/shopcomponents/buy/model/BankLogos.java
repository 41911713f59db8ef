package com.mi.global.shopcomponents.buy.model;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The bank logos bundled with the app, by upper-cased bank key; a bank without one is shown from
 * its logo URL. The art is not in the tree: each logo is a plain solid shape of the bank's colour.
 */
public final class BankLogos {
    private static final Map<String, Integer> COLORS = new HashMap<>();

    static {
        COLORS.put("BFL", 0xFF0072BC);
    }

    private BankLogos() {
    }

    /** A new logo drawable for the key, or null when none is bundled. */
    public static Drawable getDrawable(String key) {
        Integer color = COLORS.get(key);
        if (color == null) {
            return null;
        }
        GradientDrawable logo = new GradientDrawable();
        logo.setShape(GradientDrawable.RECTANGLE);
        logo.setColor(color);
        logo.setSize(96, 48);
        return logo;
    }
}
