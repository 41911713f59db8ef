/*
 * Wraps a layout whose only view is a TextView and exposes it as textView. There are no variables
 * or observed fields, so setVariable refuses every value and a rebind runs an empty
 * executeBindings.
 */
package shop.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Data binding of product_item_text: a layout that is one TextView, with no expressions. */
public class SingleTextContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    public SingleTextContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough: there are no ids or includes to map, so slot 0 holds the root, which
        // is the TextView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private SingleTextContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked, so onFieldChange has nothing to react
        // to.
        super(bindingComponent, root, 0);
        this.textView = (TextView) bindings[0];
        // Clears the tag that mapBindings read from the layout root; setRootTag then marks the
        // view as belonging to this binding.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
