/*
 * Holds the R.attr ids of four theme attributes for the diagnostic test list; the private
 * constructor leaves only the static fields.
 */
package oy;

import com.mi.global.shop.R;

/**
 * Theme attributes that shape the diagnostic test list.
 */
public final class Attrs {
    public static final int failButtonTextColor = R.attr.zv_failButtonTextColor;
    public static final int showFailSummary = R.attr.zv_showFailSummary;
    public static final int showTopProgressBar = R.attr.zv_showTopProgressBar;
    public static final int testListSubtitle = R.attr.zv_testListSubtitle;

    private Attrs() {
    }
}
