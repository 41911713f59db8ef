/*
 * Binds the tabbed screen layout: the constructor maps the inflated tree into a four-slot array,
 * casts the slots into the base class's view fields and marks everything dirty. No observable
 * fields are registered, and executeBindings writes nothing to the views. It only clears the dirty
 * flags that hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.mi.global.home.viewmodel.MainTabViewModel;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.NoScrollViewPager;

import app.click.ClickListener;
import app.module2.BindingVariables;
import app.module2.BindingViewIds;

public class MainTabBindingImpl extends MainTabBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot numbers for the views found by id; slot 0 is the root layout.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(BindingViewIds.loadingView, 1);
        viewsWithIds.put(BindingViewIds.viewPager, 2);
        viewsWithIds.put(BindingViewIds.tabLayout, 3);
    }

    private final RelativeLayout root;

    private long dirtyFlags = -1L;


    public MainTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array: the root plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private MainTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no LiveData or observable is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (EmptyLoadingView) bindings[1], (TabLayout) bindings[3], (NoScrollViewPager) bindings[2]);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 stands for a full rebind; any nonzero value keeps hasPendingBindings true
            // until executeBindings runs.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown variable id returns false, so the caller knows this layout has no such
        // variable.
        boolean variableSet = true;
        if (BindingVariables.clickListener == variableId) {
            setClickListener((ClickListener) variable);
        } else if (BindingVariables.viewModel == variableId) {
            setViewModel((MainTabViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainTabViewModel viewModel) {

        // The setters only store the value; they set no dirty bit and request no rebind.
        this.viewModel = viewModel;
    }
    @Override
    public void setClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
