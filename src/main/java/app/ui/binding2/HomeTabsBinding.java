/*
 * Binds a linear-layout screen holding a view pager, a tab layout and a button through the
 * AbstractTabBinding constructor, with no variables or observed fields. The public constructor has
 * mapBindings fill four slots, the root at 0 and three views by id. The private constructor passes
 * them on, tags the root and calls invalidateAll so a first pass is scheduled. That pass only
 * clears the flags, and setVariable rejects every id.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.res3.ViewIds;

import com.google.android.material.tabs.TabLayout;

public class HomeTabsBinding extends AbstractTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootView;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the private constructor's casts: 1 is cast to ViewPager, 2 to
        // TabLayout and 3 to Button.
        sViewsWithIds.put(ViewIds.homeViewPager, 1);
        sViewsWithIds.put(ViewIds.tabLayout, 2);
        sViewsWithIds.put(ViewIds.homeButton, 3);
    }

    public HomeTabsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, HomeTabsBinding.sIncludedLayouts, HomeTabsBinding.sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this binding uses; any non-zero value keeps
            // hasPendingBindings true until executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so a pass only clears the dirty flags.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    private HomeTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super arguments run button, tabs, pager, so they read slots 3, 2 and 1 in that
        // order.
        super(bindingComponent, root, 0, ((Button)bindings[3]), ((TabLayout)bindings[2]), ((ViewPager)bindings[1]));
        this.mRootView = (LinearLayout)bindings[0];
        this.mRootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so none is taken.
        return false;
    }
}
