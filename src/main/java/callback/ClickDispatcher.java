package callback;

import android.view.View;

/**
 * A data binding's click listener: forwards each click, with the id the binding gave this
 * listener, to the binding's callback.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }

    private final ClickCallback callback;
    private final int sourceId;

    public ClickDispatcher(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId, view);
    }
}
