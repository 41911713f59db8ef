package storefront;

import com.mi.global.shop.R;

/** The item layouts of the store page's inner lists. */
public abstract class ItemLayoutIds {
    /** One upcoming daily pick. */
    public static int dailyPickItem = R.layout.daily_pick_upcoming_item;
}
