package com.mi.global.home.generated.callback;

import android.view.View;

/**
 * A binding's click listener: hands each click to the binding with the id the binding gave this
 * listener, so one callback serves several views.
 */
public final class OnClickListener implements View.OnClickListener {
    final ItemClickCallback callback;
    final int id;

    public OnClickListener(ItemClickCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(id, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int id, View view);
    }
}
