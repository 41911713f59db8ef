package productres;

import com.mi.global.shop.R;

/** The drawables that this package's callers name. */
public final class ArrowResources {
    public static final int dark_arrow = R.drawable.dark_arrow;
    public static final int light_arrow = R.drawable.light_arrow;

    private ArrowResources() {
    }
}
