/*
 * Drawing helpers: a dp value is converted to pixels by multiplying it by the display density, so
 * 4dp at density 2.75 is 11px. A shared clearing transfer mode is also kept here.
 */
package com.mi.blockcanary.ui;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

abstract class ViewUtils {
    static float dpToPixels(float dep, Resources resources) {
        float scale = resources.getDisplayMetrics().density;
        return dep * scale;
    }

    static final PorterDuffXfermode CLEAR_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
}
