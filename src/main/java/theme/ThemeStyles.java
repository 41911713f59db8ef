package theme;

import com.mi.global.shop.R;

/**
 * Themes of the diagnostic SDK's screens.
 */
public final class ThemeStyles {
    /** The theme the SDK uses when its user sets none. */
    public static final int defaultTheme = R.style.Zenvotra_Diagnostic;

    private ThemeStyles() {
    }
}
