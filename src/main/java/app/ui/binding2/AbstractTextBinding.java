/*
 * Base binding for a layout with one text view; TextOnlyBindingImpl passes slot 1 of its bindings
 * array as that view.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

public abstract class AbstractTextBinding extends ViewDataBinding {
    public final RoboTextView textView;

    protected AbstractTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RoboTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
