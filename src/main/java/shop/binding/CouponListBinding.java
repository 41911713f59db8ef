/*
 * Backs a data-bound layout whose ConstraintLayout root holds six views found by id. The public
 * constructor has mapBindings collect the root and those views into a seven-slot array, and the
 * private constructor casts each slot and passes the views to the base class. The layout binds no
 * variables or observed fields, so the only state is dirtyFlags. invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, each under a lock on this instance.
 */
package shop.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.widget.recyclerview.NestedRecyclerView;

public class CouponListBinding extends BaseCouponListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Starts nonzero so a fresh binding reports pending bindings until executeBindings first runs.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    // Maps view ids to their index in the bindings array
    static {
        VIEWS_WITH_IDS.put(ShopComponentIds.couponListTitle, 1);
        VIEWS_WITH_IDS.put(ShopComponentIds.couponListLabel, 2);
        VIEWS_WITH_IDS.put(ShopComponentIds.couponListRecyclerView, 3);
        VIEWS_WITH_IDS.put(ShopComponentIds.couponListGuideline, 4);
        VIEWS_WITH_IDS.put(ShopComponentIds.couponListPrimaryText, 5);
        VIEWS_WITH_IDS.put(ShopComponentIds.couponListSecondaryText, 6);
    }

    public CouponListBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at index 0 plus the six ids mapped to 1 through 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDED_LAYOUTS,
                VIEWS_WITH_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views, so clearing the flag is the whole update.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    private CouponListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CamphorTextView) bindings[2], (CamphorTextView) bindings[5],
                (CamphorTextView) bindings[6],
                (CamphorTextView) bindings[1],
                (Guideline) bindings[4],
                (NestedRecyclerView) bindings[3]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag before setRootTag attaches this binding to root;
        // invalidateAll then schedules the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
