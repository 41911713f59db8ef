package com.xiaomi.shopviews.widget;

import com.mi.global.shop.R;

/** The strings that this package's callers name. */
public final class WidgetStrings {
    public static final int noMoreData = R.string.noMoreData;

    private WidgetStrings() {
    }
}
