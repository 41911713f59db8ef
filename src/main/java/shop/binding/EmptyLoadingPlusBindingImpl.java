/*
 * Fills EmptyLoadingPlusBinding from a ConstraintLayout root. It maps three child ids to fixed
 * slots in the bindings array and casts each slot to its field type. It has no variables or
 * observed fields, so its dirty flags only mark the single pending pass that the constructor
 * requests through invalidateAll and that executeBindings clears.
 */
package shop.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.ShopComponentIds;

public class EmptyLoadingPlusBindingImpl extends EmptyLoadingPlusBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so the
     * three children take slots 1 to 3.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(ShopComponentIds.mRecyclerView, 1);
        viewsWithIds.put(ShopComponentIds.mHeaderRecyclerView, 2);
        viewsWithIds.put(ShopComponentIds.emptyView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public EmptyLoadingPlusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests four slots, enough for the root plus the three ids in viewsWithIds; a smaller
        // count would leave no room for index 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private EmptyLoadingPlusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (the emptyView id) becomes emptyView, slot 2 becomes mHeaderRecyclerView and slot
        // 1 becomes mRecyclerView, matching the table above. The casts throw ClassCastException if
        // a layout puts another view type under those ids.
        super(bindingComponent, root, 0
            , (com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
