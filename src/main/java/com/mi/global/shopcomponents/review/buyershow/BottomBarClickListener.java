/*
 * Handles bottom-bar clicks by doing nothing; registering it still makes the bar clickable, so the
 * bar consumes its own taps.
 */
package com.mi.global.shopcomponents.review.buyershow;

import android.view.View;

final class BottomBarClickListener implements View.OnClickListener {
    public static final BottomBarClickListener INSTANCE = new BottomBarClickListener();

    @Override
    public final void onClick(View it) {
    }

}
