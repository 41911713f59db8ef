/*
 * Exposes the placeholder drawable's resource id as a mutable static int.
 */
package baseres;

import com.mi.global.shop.R;

/**
 * Base drawables.
 */
public abstract class DrawableRes {
    public static int placeholderDrawable = R.drawable.placeholder;
}
