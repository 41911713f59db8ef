/*
 * Binding for a radio-option row with no observables: the local field count is 0, onFieldChange
 * returns false for any slot, and executeBindings only clears the dirty flags. Its work is mapping
 * the row's views into the AbstractRadioBinding fields; invalidateAll keeps the binding pending
 * until the next pass.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

import app.res3.ViewIds;

public class RadioBindingImpl extends AbstractRadioBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 5; the root at slot 0 has no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;

    public RadioBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /** The layout has no variables: nothing to set. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private RadioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root RelativeLayout, stored as rootLayout and its tag cleared next; 1 to 5
        // follow the static block.
        super(bindingComponent, root, 0, (RadioButton) bindings[1], (RelativeLayout) bindings[0], (RoboTextView) bindings[3], (RoboTextView) bindings[2], (RoboTextView) bindings[4], (RoboTextView) bindings[5]);
        // Every bit set, until invalidateAll sets 1 below.
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Each index must match the cast at that position in the private constructor.
        sViewsWithIds.put(ViewIds.radioOptionRadio, 1);
        sViewsWithIds.put(ViewIds.radioSubtitleText, 2);
        sViewsWithIds.put(ViewIds.radioTitleText, 3);
        sViewsWithIds.put(ViewIds.radioDetailText, 4);
        sViewsWithIds.put(ViewIds.radioActionText, 5);
    }
}
