/*
 * Applies a font from the app's assets to a TextView. The Typeface is loaded on the first call and
 * cached in a static field for later calls.
 */
package com.xiaomi.base.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
    static Typeface avenirTypeface;

    public static void applyAvenirFont(Context context, TextView text) {
        if (text == null || context == null) {
            return;
        }

        // If loading or applying throws, the error is printed and swallowed. When the load itself
        // failed, avenirTypeface stays null, so the next call tries again.
        try {
            if (avenirTypeface == null) {
                avenirTypeface = Typeface.createFromAsset(context.getAssets(), "Fonts/Avenir.ttf");
            }
            text.setTypeface(avenirTypeface);
            // The OR keeps the flags already set on the text and adds two more.
            text.setPaintFlags(text.getPaintFlags() | 128 | 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
