/*
 * Binds the analytics list screen. The public constructor walks the root view once through
 * mapBindings, which returns a four-slot array of views, and the private constructor hands slots 1
 * to 3 to the base-class fields and keeps slot 0 as the root LinearLayout. No variables or
 * observable fields are bound, so the pending flag only records whether a bind pass is still due.
 */
package shop.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res2.IdRes;

import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

public class AnalyticsListLayoutBindingImpl extends AnalyticsListLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts NO_BINDING_MAP = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final LinearLayout rootLayoutInner;

    /**
     * Starts at -1 (all bits set) so hasPendingBindings reports true until the first
     * executeBindings runs.
     */
    private long pendingFlags = -1L;

    static {
        // Each slot number must agree with its cast in the private constructor, and slot 0 is kept
        // for the root view.
        viewIdMap.put(IdRes.analyticsList, 1);
        viewIdMap.put(IdRes.analyticsRootLayout, 2);
        viewIdMap.put(IdRes.analyticsEmptyText, 3);
    }

    public AnalyticsListLayoutBindingImpl(DataBindingComponent componentRef, View root) {
        // 4 is the slot count: the root plus the three mapped ids.
        this(componentRef, root, ViewDataBinding.mapBindings(componentRef, root, 4, NO_BINDING_MAP, viewIdMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites rather than ORs, because a single bit is enough when no variable
                // needs a bit of its own.
                pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views, so clearing the flag is the whole bind.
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


    private AnalyticsListLayoutBindingImpl(DataBindingComponent componentRef, View root, Object[] variables) {
        super(componentRef, root, 0
                , (RelativeLayout) variables[2]
                , (AnalyticsRecyclerView) variables[1]
                , (CamphorTextView) variables[3]
        );
        this.rootLayoutInner = (LinearLayout) variables[0];
        // Clears the root's layout tag once it has been mapped; setRootTag then stores this
        // binding on the root view so it can be looked up from that view.
        this.rootLayoutInner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
