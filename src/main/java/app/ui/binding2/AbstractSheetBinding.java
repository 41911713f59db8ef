/*
 * Base binding for a sheet layout holding a frame, a title, a root layout and the binding of an
 * included card layout, which it registers as a child binding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSheetBinding extends ViewDataBinding {
    public final FrameLayout frame;
    public final AbstractCardBinding instrumentSheet;
    public final RelativeLayout rootLayout;
    public final TextView titleText;

    protected AbstractSheetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout frame, AbstractCardBinding instrumentSheet, RelativeLayout rootLayout2, TextView titleText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.instrumentSheet = instrumentSheet;
        // Reads the field, so the assignment above must come first.
        setContainedBinding(this.instrumentSheet);
        this.rootLayout = rootLayout2;
        this.titleText = titleText2;
    }
}
