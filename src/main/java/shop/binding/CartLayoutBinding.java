/*
 * Builds the data-binding object for the cart layout. The public constructor collects the layout's
 * views into an array of 11 slots, and the private constructor passes them up to the superclass,
 * wrapping some in their own view bindings. No expressions are bound here, so the dirty flags only
 * record whether a rebind is pending, and executeBindings just clears them.
 */
package shop.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.click.ClickListener;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.cartv3.CartRecyclerView;
import com.xiaomi.elementcell.font.CamphorTextView;

public class CartLayoutBinding extends CartFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills; slots 0 and 1
     * have no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public CartLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with a single bit rather than adding to them, then asks the
            // framework to schedule a rebind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindData(@Nullable ClickListener data) {
        mData = data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private CartLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 hold the roots of included layouts, which are wrapped in their own
        // bindings. An empty slot gives a null wrapper, while CheckableLabelBinding.bind throws on
        // a root that lacks its children.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (CamphorTextView) bindings[7]
            , bindings[3] != null ? CheckableLabelBinding.bind( (View) bindings[3]) : null
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , bindings[2] != null ? ImageContentItemBinding.bind( (View) bindings[2]) : null
            , (LinearLayout) bindings[1]
            , (CartRecyclerView) bindings[4]
            , (CamphorTextView) bindings[8]
            , (CamphorTextView) bindings[9]
            );

        // Binding tags are cleared once the views are collected, and setRootTag stores this
        // binding on the root so it can be found from the view later.
        this.container.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty so its first pass runs on the next rebind.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(ShopComponentIds.cartImageContent, 2);
        sViewsWithIds.put(ShopComponentIds.cartCheckableLabel, 3);
        sViewsWithIds.put(ShopComponentIds.cartRecyclerView, 4);
        sViewsWithIds.put(ShopComponentIds.cartConstraintLayout, 5);
        sViewsWithIds.put(ShopComponentIds.cartImageView, 6);
        sViewsWithIds.put(ShopComponentIds.cartLabelText, 7);
        sViewsWithIds.put(ShopComponentIds.cartTitleText, 8);
        sViewsWithIds.put(ShopComponentIds.cartSubtitleText, 9);
        sViewsWithIds.put(ShopComponentIds.cartExtraImageView, 10);

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
