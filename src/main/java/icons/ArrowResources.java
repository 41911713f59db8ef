package icons;

import com.mi.global.shop.R;

/**
 * The arrow icons of the element cards: the first arrow, and the second in light and dark themes.
 */
public final class ArrowResources {
    public static final int arrowFirst = R.drawable.element_arrow_first;
    public static final int arrowSecondLight = R.drawable.element_arrow_second_light;
    public static final int arrowSecondDark = R.drawable.element_arrow_second_dark;

    private ArrowResources() {
    }
}
