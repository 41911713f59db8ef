package cellres;

import com.mi.global.shop.R;

/**
 * Layouts of the element cells.
 */
public abstract class LayoutRes {
    /** A card of the sliding menu (SlideAdapter): an image over a title. */
    public static int slideItem = R.layout.slide_item;
}
