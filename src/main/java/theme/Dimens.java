package theme;

import com.mi.global.shop.R;

/** Dimensions that this package's callers name. */
public final class Dimens {
    /** Heights of the week products row's cards: the main card and the two beside it. */
    public static final int week_main_card_height = R.dimen.week_main_card_height;
    public static final int week_card_height = R.dimen.week_card_height;

    private Dimens() {
    }
}
