package baseres;

import com.mi.global.shop.R;

/** Base colours of the empty page. */
public abstract class BaseColors {
    public static int empty_hint = R.color.base_empty_hint;
}
