/*
 * Exposes the card radius style value through one shared instance; the values are read from
 * StyleRes once, when the class is initialized.
 */
package app.ui.style;

import app.resources.StyleRes;

/**
 * Singleton holding style resource values for card display.
 */
public final class DisplayConstants {

    public static final DisplayConstants instance = new DisplayConstants();

    private DisplayConstants() {}

    private static final int cardMargin = StyleRes.cardSpacing;
    private static final int cardRadius = StyleRes.cardRadius;
    private static final int cardElevation = StyleRes.cardElevation;

    public final int getCardRadius() {
        return cardRadius;
    }
}
