/*
 * Adapts View clicks to a ClickHandler, forwarding the id fixed at construction together with the
 * clicked view.
 */
package com.mi.global.user.generated.callback;

import android.view.View;

public final class ClickCallback implements View.OnClickListener{
    final ClickHandler callback;
    final int viewId;
    public ClickCallback(ClickHandler callback, int viewId) {
        this.callback = callback;
        this.viewId = viewId;
    }
    @Override
    public void onClick(View v) {
        // The stored id arrives as the handler's position argument.
        this.callback.onItemClick(viewId, v);
    }

    public interface ClickHandler {
        void onItemClick(int position, View v);
    }

}
