/*
 * Binds a header layout whose root is a ScrollView, filling the nine HeaderLayoutBinding fields
 * from views found by id. mapBindings returns ten slots, with slot 0 as the root and slots 1 to 9
 * as the header views, and the private constructor casts each slot to the type that the base
 * constructor expects in its own order. The flag lifecycle is the same as in the other bindings:
 * the binding is dirty on creation, and executeBindings clears it without updating any view.
 */
package shop.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res2.IdRes;

import com.xiaomi.elementcell.font.CamphorTextView;

public class ScrollHeaderLayoutBinding extends HeaderLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts NO_BINDING_MAP = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final ScrollView rootScroll;

    private long pendingFlags = -1L;

    static {
        // Slot numbers do not follow the field order: headerActions is slot 1 but the third base
        // argument, and headerRoot is slot 4 but the first.
        viewIdMap.put(IdRes.headerActions, 1);
        viewIdMap.put(IdRes.headerIcon, 2);
        viewIdMap.put(IdRes.headerTitle, 3);
        viewIdMap.put(IdRes.headerRoot, 4);
        viewIdMap.put(IdRes.headerSubtitle, 5);
        viewIdMap.put(IdRes.headerBadge, 6);
        viewIdMap.put(IdRes.headerContainer, 7);
        viewIdMap.put(IdRes.headerBody, 8);
        viewIdMap.put(IdRes.headerSubContainer, 9);
    }

    public ScrollHeaderLayoutBinding(DataBindingComponent componentRef, View root) {
        // 10 is the root plus the nine mapped ids; adding an id above means raising this count.
        this(componentRef, root, ViewDataBinding.mapBindings(componentRef, root, 10, NO_BINDING_MAP, viewIdMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets the flag to 1 and then requests a rebind outside the lock.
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
            // No view depends on data, so clearing the flag completes the pass.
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


    private ScrollHeaderLayoutBinding(DataBindingComponent componentRef, View root, Object[] variables) {
        // Arguments follow HeaderLayoutBinding's parameter order: root from 4, icon from 2,
        // actions from 1, container from 7, body from 8, title from 3, sub-container from 9,
        // subtitle from 5 and badge from 6.
        super(componentRef, root, 0
                , (RelativeLayout) variables[4]
                , (ImageView) variables[2]
                , (LinearLayout) variables[1]
                , (RelativeLayout) variables[7]
                , (RelativeLayout) variables[8]
                , (CamphorTextView) variables[3]
                , (RelativeLayout) variables[9]
                , (CamphorTextView) variables[5]
                , (ImageView) variables[6]
        );
        this.rootScroll = (ScrollView) variables[0];
        // Clears the ScrollView's layout tag once it is mapped to slot 0.
        this.rootScroll.setTag(null);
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
