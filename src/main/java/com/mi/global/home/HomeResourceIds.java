package com.mi.global.home;

/**
 * Strings of the home screens' view models.
 */
public final class HomeResourceIds {
    /** The splash countdown label; formatted with the seconds left. */
    public static final int countdownFormat = R.string.countdown_format;
    /** The label of the pre-splash button before any countdown. */
    public static final int defaultTitle = R.string.default_title;

    private HomeResourceIds() {
    }
}
