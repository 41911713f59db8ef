/*
 * Holds the string resource id used as the discover page's error text.
 */
package com.mi.global.discover;

public final class DiscoverStrings {
    public static final int errorText;

    static {
        errorText = 2131822207;
    }
}
