/*
 * Adds a fixed id to each text change from a data-bound text view and passes both on to one
 * Listener, so a single listener can serve several callbacks and tell them apart.
 */
package callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/** A binding's text-changed callback: hands the change to its binding with the callback's id. */
public final class TextChangedCallback implements TextViewBindingAdapter.OnTextChanged {
    public interface Listener {
        void onTextChanged(int callbackId, CharSequence text, int start, int before, int count);
    }

    private final Listener listener;
    private final int callbackId;

    public TextChangedCallback(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The id goes first, followed by the four change values in the order the text view
        // reported them.
        listener.onTextChanged(callbackId, text, start, before, count);
    }
}
