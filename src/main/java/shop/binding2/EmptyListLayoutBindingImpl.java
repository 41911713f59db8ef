/*
 * Binds the empty-list screen: a FrameLayout root that holds a loading view and a RecyclerView.
 * mapBindings fills a three-slot array by view id, and the private constructor casts slot 1 to the
 * loading view, slot 2 to the list and slot 0 to the root. The binding holds no variables, so
 * executeBindings only clears the pending flag.
 */
package shop.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdRes;

import com.mi.global.shopcomponents.widget.EmptyLoadingView;

public class EmptyListLayoutBindingImpl extends EmptyListLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts NO_BINDING_MAP = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final FrameLayout rootFrame;

    /**
     * -1 keeps hasPendingBindings true until the first bind pass runs.
     */
    private long pendingFlags = -1L;

    static {
        // The loading view's id fills slot 1, which becomes the base-class field emptyView.
        viewIdMap.put(IdRes.loadingView, 1);
        viewIdMap.put(IdRes.emptyListRecycler, 2);
    }

    public EmptyListLayoutBindingImpl(DataBindingComponent componentRef, View root) {
        // Three slots: the root at 0, then the two mapped ids.
        this(componentRef, root, ViewDataBinding.mapBindings(componentRef, root, 3, NO_BINDING_MAP, viewIdMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Marks the binding dirty and asks for a rebind; executeBindings later resets the
                // flag to 0.
                pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }


    private EmptyListLayoutBindingImpl(DataBindingComponent componentRef, View root, Object[] variables) {
        super(componentRef, root, 0
                , (EmptyLoadingView) variables[1]
                , (RecyclerView) variables[2]
        );
        this.rootFrame = (FrameLayout) variables[0];
        this.rootFrame.setTag(null);
        // Stores this binding on the root view after the root's layout tag has been cleared.
        setRootTag(root);
        // Leaves a bind pass pending for the new binding.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
