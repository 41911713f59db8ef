package shop.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickListener;

import callback.ClickDispatcher;

import com.mi.global.product.ui.list.CustomDropDownMenu;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopConstants;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.xiaomi.elementcell.font.CamphorTextView;

public class ShopListBinding extends ViewModelBinding implements ClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Value 1 marks a new view model and value 2 a full invalidation. hasPendingBindings() reports whether any bit
     * is pending.
     */
    private long mDirtyFlags;
    private final FrameLayout frameLayout;
    private final View.OnClickListener mCallback;

    // view ids mapped to their index in the bindings array
    static {
        // Ids map to slots 2 to 8 of the nine-slot array given to mapBindings. Slots 0 and 1 have
        // no id entry; the constructor reads them as the FrameLayout and the container.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ShopComponentIds.shopListLayout, 2);
        sparseIntArray.put(ShopComponentIds.shopListBackImage, 3);
        sparseIntArray.put(ShopComponentIds.shopListTitleText, 4);
        sparseIntArray.put(ShopComponentIds.shopListCloseImage, 5);
        sparseIntArray.put(ShopComponentIds.shopListRecyclerView, 6);
        sparseIntArray.put(ShopComponentIds.shopListDropDownMenu, 7);
        sparseIntArray.put(ShopComponentIds.shopListEmptyView, 8);
    }

    public ShopListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending view-model flag is dropped. Nothing is lost,
            // because executeBindings() acts only on value 2.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (the local field count is 0), so no change here ever
        // triggers rebinding.
        return false;
    }

    @Override
    public void setViewModel(ClickListener clickListener) {
        this.viewModel = clickListener;
        synchronized (this) {
            // executeBindings() has no work for this flag. onClick(int, View) reads viewModel at click time, so a
            // new view model takes effect without rebinding.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ShopConstants.LIMIT);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ClickListener clickListener = this.viewModel;
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and clear under the lock, so a flag set by another thread after the snapshot stays
        // pending for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // the click listener is attached only on a full invalidation
        if ((dirtyFlags & 2) != 0) {
            this.container.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    private ShopListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[3], (ImageView) bindings[5], (CamphorTextView) bindings[4], (ConstraintLayout) bindings[1], (LinearLayout) bindings[2], (CustomDropDownMenu) bindings[7], (RecyclerView) bindings[6], (EmptyLoadingViewPlus) bindings[8]);
        // All bits stay set until invalidateAll() replaces them with the full-invalidation flag.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.frameLayout = frameLayout;
        frameLayout.setTag(null);
        setRootTag(view);
        // Created before invalidateAll() so that whenever executeBindings() handles the full-invalidation flag, the
        // container gets a non-null listener.
        this.mCallback = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // ShopConstants.LIMIT is the id this binding notifies for its view model.
        if (variableId == ShopConstants.LIMIT) {
            setViewModel((ClickListener) variable);
            return true;
        }
        return false;
    }
}
