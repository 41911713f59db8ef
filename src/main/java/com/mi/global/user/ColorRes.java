/*
 * Gathers the user module's colour resource ids under short names; each value is an id to resolve,
 * not a colour.
 */
package com.mi.global.user;

/**
 * Colours of the user module's views.
 */
public final class ColorRes {
    public static final int HIGHLIGHT = R.color.user_text_highlight;
    public static final int MUTED = R.color.user_text_muted;
    public static final int INDICATOR_THUMB = R.color.user_indicator_thumb;
    public static final int INDICATOR_TRACK = R.color.user_indicator_track;
}
