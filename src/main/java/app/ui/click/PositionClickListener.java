package app.ui.click;

import android.view.View;

/**
 * Click listener that forwards the click together with a fixed position to a callback.
 */
public final class PositionClickListener implements View.OnClickListener {

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    /**
     * The position is fixed at construction, so a rebound view needs a new listener to report a
     * different position.
     */
    final ItemClickCallback callback;
    final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }
}
