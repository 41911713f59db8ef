/*
 * Supplies a shared click listener that ignores every click it receives.
 */
package com.mi.global.shopcomponents.discover.video;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {

    }
}
