package cellres;

import com.mi.global.shop.R;

/**
 * View ids of the element cells.
 */
public abstract class ViewIds {
    public static int slideImage = R.id.slide_image;
    public static int slideTitle = R.id.slide_title;
}
