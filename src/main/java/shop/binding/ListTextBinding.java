/*
 * Builds the data-binding subclass of RecyclerTextBinding for a layout with a LinearLayout root, a
 * list and a text view. mapBindings collects the three views into slots 0 to 2, and the private
 * constructor hands slots 1 and 2 to the superclass. No expressions are evaluated, so the dirty
 * flags only record whether a rebind is pending.
 */
package shop.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class ListTextBinding extends RecyclerTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;
    /**
     * All bits are set at the start, so the binding counts as pending until executeBindings first
     * runs.
     */
    private long dirtyFlags = -1;

    public ListTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets a single bit and schedules a rebind; executeBindings then resets the flags to
            // zero.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    private ListTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (CamphorTextView) bindings[2]
            );

        // The root is slot 0. Clearing its tag after mapping, then calling setRootTag, lets the
        // binding be found from the root view later.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(ShopComponentIds.listTextRecycler, 1);
        sViewsWithIds.put(ShopComponentIds.listTextEmpty, 2);

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
