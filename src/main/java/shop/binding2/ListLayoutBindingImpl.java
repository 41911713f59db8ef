/*
 * Binds a list screen: a FrameLayout root with a RecyclerView and a loading view, both found by id
 * through mapBindings into a three-slot array. The private constructor passes slot 2 as the
 * loading view and slot 1 as the list. The base class's activity value is set only through its own
 * setter; setVariable here accepts no id, and executeBindings writes nothing to the views.
 */
package shop.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdRes;

import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

public class ListLayoutBindingImpl extends ListLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts NO_BINDING_MAP = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final FrameLayout rootFrame;

    private long pendingFlags = -1L;

    static {
        // The list takes slot 1 and the loading view slot 2; the casts below use the same numbers.
        viewIdMap.put(IdRes.listRecycler, 1);
        viewIdMap.put(IdRes.loadingView, 2);
    }

    public ListLayoutBindingImpl(DataBindingComponent componentRef, View root) {
        // Three slots: the root plus the two mapped ids.
        this(componentRef, root, ViewDataBinding.mapBindings(componentRef, root, 3, NO_BINDING_MAP, viewIdMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value makes hasPendingBindings return true until the next
                // executeBindings.
                pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this always reports no change.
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


    private ListLayoutBindingImpl(DataBindingComponent componentRef, View root, Object[] variables) {
        super(componentRef, root, 0
                , (EmptyLoadingViewPlus) variables[2]
                , (RecyclerView) variables[1]
        );
        this.rootFrame = (FrameLayout) variables[0];
        this.rootFrame.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
