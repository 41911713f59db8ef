/*
 * A shared, stateless click handler that records a space_click event for the guidescreenprotect
 * page and does nothing else, so taps on the guide's content area leave it open.
 */
package com.mi.global.shopcomponents.activity;

import android.view.View;

import com.mi.global.shopcomponents.util.AnalyticsTracker;

final class SpaceClickListener implements View.OnClickListener {
    public static final SpaceClickListener INSTANCE = new SpaceClickListener();

    @Override
    public final void onClick(View it) {
        AnalyticsTracker.trackEvent("space_click", "guidescreenprotect");
    }

    private SpaceClickListener() {
    }
}
