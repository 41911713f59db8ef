/*
 * Holds the layout resource id that the discover fragment inflates as its root view.
 */
package com.mi.global.discover;

public final class DiscoverLayouts {
    public static final int layout;

    static {
        layout = 2131493506;
    }
}
