/*
 * A shared click listener that ignores clicks; the controller attaches it to its bottom bar.
 */
package com.mi.global.shop.discover.video;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
