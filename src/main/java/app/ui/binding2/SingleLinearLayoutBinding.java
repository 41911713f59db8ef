/*
 * Base binding for a layout whose only referenced view is a single LinearLayout, exposed as
 * container. LinearLayoutBinding supplies it from slot 0 of its bindings array.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleLinearLayoutBinding extends ViewDataBinding {

    // views
    public final LinearLayout container;

    protected SingleLinearLayoutBinding(DataBindingComponent bindingComponent, View view, int localFieldCount, LinearLayout container) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
    }
}
