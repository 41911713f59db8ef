/*
 * Turns each View click into a ClickCallback.onItemClick call with the clicked view and the
 * position fixed at construction, so several listeners can share one callback and differ only in
 * position.
 */
package com.mi.global.store.generated.callback;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ClickCallback callback;
    final int position;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

    public interface ClickCallback {
        void onItemClick(int position, View v);

    }
}
