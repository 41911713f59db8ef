/*
 * Binds a form with a title, two edit fields, a grid and two action containers under a
 * LinearLayout root. The six view ids map to slots 1 to 6, mapBindings returns a seven-slot array,
 * and the private constructor reorders those slots into the base-class parameter order. No
 * variables are bound, so the only state is a pending flag that invalidateAll sets and
 * executeBindings clears.
 */
package shop.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res2.IdRes;

import com.mi.global.shopcomponents.widget.NoScrollGridView;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FormLayoutBindingImpl extends FormLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts NO_BINDING_MAP = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final LinearLayout rootLayout;

    private long pendingFlags = -1L;

    static {
        // Slot order differs from the base constructor's order, so each slot must match its cast
        // below; for example, formActionsEnd is slot 1 but the last constructor argument.
        viewIdMap.put(IdRes.formActionsEnd, 1);
        viewIdMap.put(IdRes.formFieldFirst, 2);
        viewIdMap.put(IdRes.formGrid, 3);
        viewIdMap.put(IdRes.formActionsStart, 4);
        viewIdMap.put(IdRes.formFieldSecond, 5);
        viewIdMap.put(IdRes.formTitle, 6);
    }

    public FormLayoutBindingImpl(DataBindingComponent componentRef, View root) {
        // 7 is the root plus the six mapped ids; adding an id above means raising this count.
        this(componentRef, root, ViewDataBinding.mapBindings(componentRef, root, 7, NO_BINDING_MAP, viewIdMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any earlier value with 1 before the rebind request.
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
            // No view is updated, so resetting the flag ends the pass.
            pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that writes it.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }


    private FormLayoutBindingImpl(DataBindingComponent componentRef, View root, Object[] variables) {
        // Casts follow the base constructor's order: title from 6, first field from 2, second
        // field from 5, grid from 3, start actions from 4 and end actions from 1.
        super(componentRef, root, 0
                , (CamphorTextView) variables[6]
                , (CamphorEditTextView) variables[2]
                , (CamphorEditTextView) variables[5]
                , (NoScrollGridView) variables[3]
                , (LinearLayout) variables[4]
                , (LinearLayout) variables[1]
        );
        this.rootLayout = (LinearLayout) variables[0];
        // Clears the root's layout tag now that it sits in slot 0.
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
