/*
 * Switches a TextView between the default bold and default regular typeface, but only under the
 * Hong Kong or Taiwan country configuration. Elsewhere, or for a null view, the typeface is left
 * as it is.
 */
package com.mi.global.product.util;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util3.CountryConfig;

public abstract class TypefaceUtilsKt {

    public static final void resetTypeface(@Nullable TextView $this$resetTypeface) {
        applyTypeface$default($this$resetTypeface, false, 2, (Object) null);
    }

    public static final void applyTypeface(@Nullable TextView $this$applyTypeface, boolean i) {
        if (!CountryConfig.isHongKong() && !CountryConfig.isTaiwan()) {
            // No action needed
        } else if ($this$applyTypeface != null) {
            if (i) {
                $this$applyTypeface.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                $this$applyTypeface.setTypeface(Typeface.DEFAULT);
            }
        }

    }

    public static void applyTypeface$default(TextView view, boolean bold, int mask, Object marker) {
        // Bit 2 of the mask marks the bold argument as omitted, so it falls back to false.
        // resetTypeface passes 2 and therefore always applies the regular typeface.
        if ((mask & 2) != 0) {
            bold = false;
        }

        applyTypeface(view, bold);
    }
}
