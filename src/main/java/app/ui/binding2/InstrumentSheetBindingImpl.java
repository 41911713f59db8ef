/*
 * Binding for a sheet layout whose outer view includes another layout, kept as a child
 * AbstractCardBinding in slot 1. It writes no values of its own: executeBindings clears its flags
 * and runs the child's pending bindings, invalidateAll invalidates both, and hasPendingBindings
 * reports either one's pending state. Two observable slots only set dirty bits.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import model.LoginChecker;

import app.res3.AttrIds;
import app.res3.LayoutIds;
import app.res3.ViewIds;

public class InstrumentSheetBindingImpl extends AbstractSheetBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout2;

    static {
        // Sized for the five view slots; setIncludes says the view at slot 0 includes
        // lyt_instrument_selected_sheet, whose binding goes in slot 1.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"lyt_instrument_selected_sheet"}, new int[]{1}, new int[]{LayoutIds.lyt_instrument_selected_sheet});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 2 to 4 are found by id.
        sparseIntArray.put(ViewIds.sheetRootLayout, 2);
        sViewsWithIds.put(ViewIds.sheetTitleText, 3);
        sViewsWithIds.put(ViewIds.sheetFrame, 4);
    }

    public InstrumentSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared without being read, since executeBindings writes no view here.
            this.dirtyFlags = 0;
        }
        // Runs the included card's pending bindings in the same pass.
        ViewDataBinding.executeBindingsOn(this.instrumentSheet);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // Also marks the child fully dirty, so one invalidateAll rebinds both layouts.
        this.instrumentSheet.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this lock is released, so the two bindings' locks are not held together
        // here.
        if (this.instrumentSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 sets bit 1 and slot 1 bit 2; only AttrIds._all counts as a change.
        switch (localFieldId) {
            case 0:
                return onChange$model((LoginChecker) object, fieldId);
            case 1:
                return onChangeSheet((AbstractCardBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSheet(AbstractCardBinding Sheet, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChange$model(LoginChecker model, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    private InstrumentSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots; bindings[4] is the frame, [1] the included card binding, [2]
        // rootLayout and [3] the title.
        super(bindingComponent, root, 2, (FrameLayout) bindings[4], (AbstractCardBinding) bindings[1], (RelativeLayout) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        // Slot 0 is the outer view, distinct from the rootLayout at slot 2.
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag((Object) null);
        setRootTag(root);
        // Sets 4, invalidates the child and requests the first pass.
        invalidateAll();
    }
}
