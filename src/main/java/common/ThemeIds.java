/*
 * Gives the style resources of the trade-in screens short names, so callers pick a theme without
 * naming R. Each field holds the id of one style, and the private constructor blocks instances.
 */
package common;

import com.mi.global.shop.R;

/**
 * Themes of the trade-in screens, one a partner.
 */
public final class ThemeIds {
    public static final int akuLakuTheme = R.style.Zenvotra_AkuLaku;
    public static final int blibliTheme = R.style.Zenvotra_Blibli;
    public static final int caTheme = R.style.Zenvotra_CA;
    public static final int defaultTheme = R.style.Zenvotra_Default;
    public static final int estoreTheme = R.style.Zenvotra_Estore;
    public static final int oppoTheme = R.style.Zenvotra_Oppo;
    public static final int screenGame = R.style.Zenvotra_ScreenGame;
    public static final int xiaomiTheme = R.style.Zenvotra_Xiaomi;

    private ThemeIds() {
    }
}
