/*
 * Concrete data binding whose job is to route clicks on two views to a ClickListener view model.
 * The constructor maps eighteen view slots from the layout, passes most of them to the superclass,
 * builds two ClickDispatcher listeners and requests a full rebind. executeBindings then attaches
 * those listeners to topImage and contentLayout. Clicks come back through onClick with the
 * dispatcher's id and go to whatever viewModel is set at that moment. dirtyFlags, guarded by
 * synchronizing on this, is the state shared between the setters and the binding pass.
 */
package shop.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.BR;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.global.shopcomponents.widget.MoveImageView;
import com.mi.global.shopcomponents.widget.refreshlayout.NewMiRefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.NewTwoLevelHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;
import com.xiaomi.elementcell.font.CamphorTextView;

import callback.ClickDispatcher;
import app.click.ClickListener;

public class RefreshListBinding extends RefreshPageBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 2 are absent because mapBindings
     * finds those views by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ShopComponentIds.f4, 3);
        viewIds.put(ShopComponentIds.e4, 4);
        viewIds.put(ShopComponentIds.Qd, 5);
        viewIds.put(ShopComponentIds.Rd, 6);
        viewIds.put(ShopComponentIds.rn, 7);
        viewIds.put(ShopComponentIds.tn, 8);
        viewIds.put(ShopComponentIds.sn, 9);
        viewIds.put(ShopComponentIds.un, 10);
        viewIds.put(ShopComponentIds.Ya, 11);
        viewIds.put(ShopComponentIds.X1, 12);
        viewIds.put(ShopComponentIds.B7, 13);
        viewIds.put(ShopComponentIds.Cc, 14);
        viewIds.put(ShopComponentIds.vn, 15);
        viewIds.put(ShopComponentIds.Ia, 16);
        viewIds.put(ShopComponentIds.cb, 17);
    }

    @NonNull
    private final FrameLayout rootFrame;

    /**
     * No observable fields are registered (the superclass gets a local field count of 0), so there
     * is no field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;


    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including 0x1 from setViewModel, even though executeBindings acts
        // only on 0x2.
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Sets flag 0x1 only, which executeBindings ignores. onClick(int, View) reads viewModel at click
     * time, so a new model takes effect without touching the listeners.
     */
    @Override
    public void setViewModel(@Nullable ClickListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    /**
     * Assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because no binding
     * step depends on 0x1.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter running during this pass sets
        // bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only 0x2 attaches listeners: topImage gets the id-2 dispatcher and contentLayout the
        // id-1 dispatcher.
        if ((dirtyFlags & 0x2L) != 0) {
            this.topImage.setOnClickListener(secondClickListener);
            this.contentLayout.setOnClickListener(firstClickListener);
        }
    }

    @Override
    public final void onClick(int tId, View v) {
        // tId is the id given to the ClickDispatcher in the constructor: 1 for contentLayout and 2
        // for topImage. Both cases forward the clicked view to viewModel.onClick, and a null
        // viewModel makes the click do nothing. Any other id is ignored.
        switch (tId) {
            case 1: {
                ClickListener viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(v);
                }
                break;
            }
            case 2: {
                ClickListener viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(v);
                }
                break;
            }
            default:
                break;
        }
    }
    // 0x1L: view model changed, 0x2L: full rebind requested
    private long dirtyFlags = 0xffffffffffffffffL;

    public RefreshListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includes, viewIds));
    }

    private RefreshListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local observable field count. Each slot is cast before the call, so a view
        // of a different type in that slot fails with ClassCastException.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[12]
                , (NewTwoLevelHeader) bindings[4]
                , (SmartRefreshLayout) bindings[3]
                , (MoveImageView) bindings[13]
                , (EmptyLoadingViewPlus) bindings[16]
                , (NewMiRefreshHeader) bindings[11]
                , (ImageView) bindings[2]
                , (CamphorTextView) bindings[17]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[14]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (FrameLayout) bindings[7]
                , (ImageView) bindings[9]
                , (RelativeLayout) bindings[8]
                , (TextView) bindings[10]
                , (ImageView) bindings[15]
        );
        // Slot 0 is the root frame. It and the two clickable views have their binding tags cleared
        // once mapped, and setRootTag marks root as belonging to this binding.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.topImage.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        firstClickListener = new ClickDispatcher(this, 1);
        secondClickListener = new ClickDispatcher(this, 2);
        // The field initializer leaves dirtyFlags with all bits set. This call replaces that with
        // 0x2, so the first binding pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id names a variable here; any other id is not handled.
        if (BR.viewModel == variableId) {
            setViewModel((ClickListener) variable);
            return true;
        }
        return false;
    }
}
