package baseres;

import com.mi.global.shop.R;

/** Base dimensions: the rating stars and the empty page's side padding. */
public abstract class BaseDimens {
    public static int star_size = R.dimen.base_star_size;
    public static int star_margin = R.dimen.base_star_margin;
    public static int empty_padding = R.dimen.base_empty_padding;
}
