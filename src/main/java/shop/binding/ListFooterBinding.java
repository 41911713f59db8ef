/*
 * Data-binding class for a footer layout with a ConstraintLayout root, a list and a loading view,
 * and with no bound variables or expressions. mapBindings fills a three-slot array from the root
 * and the ids in sViewsWithIds, and the private constructor hands slots 2 and 1 to
 * BaseListBinding. dirtyFlags tracks a single pending bit: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reports whether it is set.
 */
package shop.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

public class ListFooterBinding extends BaseListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is kept for the root, so the list and loading view take slots 1 and 2.
        sViewsWithIds.put(R.id.footer_list_view, 1);
        sViewsWithIds.put(R.id.footer_loading_view, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // runtime status
    private long dirtyFlags = -1L;

    public ListFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length: the root plus the two ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * bindings[2] is the loading view and bindings[1] the list, passed in the order the base
     * constructor takes them. The 0 local fields means no observables are tracked.
     */
    private ListFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EmptyLoadingViewPlus) bindings[2]
                , (RecyclerView) bindings[1]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears any tag left on the root view before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // dirtyFlags starts at -1, so hasPendingBindings is already true. This call narrows it to
        // the single bit 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever used, because the layout has no variables to track separately.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so a pass only clears the flags, and hasPendingBindings
            // returns false after it.
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
