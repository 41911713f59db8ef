package com.zenvotra.tradeinsdk;

import com.mi.global.shop.R;

/**
 * Theme attributes the trade-in screens read.
 */
public final class Attrs {
    /** The partner theme's accent colour. */
    public static final int accentColor = R.attr.colorAccent;

    private Attrs() {
    }
}
