package res;

import com.mi.global.shop.R;

/** Resources that this package's callers name. */
public final class BackgroundResources {
    public static final int countdownDark = R.drawable.countdown_dark;
    public static final int countdownLight = R.drawable.countdown_light;

    private BackgroundResources() {
    }
}
