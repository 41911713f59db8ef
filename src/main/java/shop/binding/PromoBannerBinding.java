/*
 * Backs a data-bound banner holding an image and a text view. The public constructor has
 * mapBindings collect the root and both views into a three-slot array, and the private constructor
 * casts them for SimpleItemBinding. No variables or observed fields are bound, so dirtyFlags alone
 * tracks state. invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it
 * under a lock on this instance.
 */
package shop.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class PromoBannerBinding extends SimpleItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long dirtyFlags = -1L;

    // Maps view ids to their index in the bindings array
    static {
        VIEWS_WITH_IDS.put(ShopComponentIds.promoBannerImage, 1);
        VIEWS_WITH_IDS.put(ShopComponentIds.promoBannerText, 2);
    }

    public PromoBannerBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root at 0, image at 1, text at 2, matching VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS,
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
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

    private PromoBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CamphorTextView) bindings[2],
                (ImageView) bindings[1],
                (LinearLayout) bindings[0]);

        // Clears the inherited layout view's tag before setRootTag attaches this binding to root;
        // invalidateAll then schedules the first rebind.
        layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
