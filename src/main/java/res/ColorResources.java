package res;

import com.mi.global.shop.R;

/** Resources that this package's callers name. */
public final class ColorResources {
    public static final int separatorDark = R.color.separatorDark;
    public static final int separatorLight = R.color.separatorLight;

    private ColorResources() {
    }
}
