/*
 * Binds a title text above a RecyclerView under a LinearLayout root. mapBindings fills three
 * slots, and the private constructor passes slot 2 as the title text and slot 1 as the list,
 * keeping slot 0 as the root. With no variables, binding reduces to a pending flag: invalidateAll
 * sets it and requests a rebind, and executeBindings clears it.
 */
package shop.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdRes;

import com.xiaomi.elementcell.font.CamphorTextView;

public class TitleListLayoutBindingImpl extends TitleListLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts NO_BINDING_MAP = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final LinearLayout rootLayout;

    /**
     * -1 makes hasPendingBindings report true from construction until the first bind pass.
     */
    private long pendingFlags = -1L;

    static {
        // titleList is slot 1 and titleText (the save text, save_region) is slot 2, matching the casts in the private
        // constructor. Slot 0 is the root LinearLayout.
        viewIdMap.put(IdRes.titleList, 1);
        viewIdMap.put(com.mi.global.shop.R.id.save_region, 2);
    }

    public TitleListLayoutBindingImpl(DataBindingComponent componentRef, View root) {
        // Three slots: the root plus the two mapped ids.
        this(componentRef, root, ViewDataBinding.mapBindings(componentRef, root, 3, NO_BINDING_MAP, viewIdMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites the flag with 1, because no variable needs a separate bit.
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
            // No view is written, so the pass only resets the flag.
            pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the lock that guards all its writes.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }


    private TitleListLayoutBindingImpl(DataBindingComponent componentRef, View root, Object[] variables) {
        super(componentRef, root, 0
                , (CamphorTextView) variables[2]
                , (RecyclerView) variables[1]
        );
        this.rootLayout = (LinearLayout) variables[0];
        // Clears the root's layout tag; setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the new binding with a bind pass pending.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
