/*
 * Shared stateless click listener that only logs a "space_click" event for the guide page. It
 * leaves the screen open and changes nothing else.
 */
package com.mi.global.shop.activity;

import android.view.View;

import com.mi.global.shop.util.TrackUtils;

final class SpaceClickListener implements View.OnClickListener {
    public static final SpaceClickListener INSTANCE = new SpaceClickListener();

    SpaceClickListener() {
    }

    @Override
    public final void onClick(View view) {
        TrackUtils.trackClick("space_click", "guidescreenprotect");
    }
}
