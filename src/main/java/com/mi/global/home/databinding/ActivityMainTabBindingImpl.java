/*
 * Concrete main-tab binding that finds its views once and tracks pending work in one dirty-flag
 * word. The constructor calls invalidateAll, so one rebind is requested. executeBindings only
 * clears the flags, and setShopViewModel stores the listener without requesting a rebind.
 */
package com.mi.global.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.mi.global.home.ViewIds;
import com.mi.global.home.viewmodel.MainTabViewModel;
import app.click.ClickListener;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.NoScrollViewPager;

public class ActivityMainTabBindingImpl extends ActivityMainTabBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the casts in the private constructor: 1 is the loading view, 2 the
    // pager and 3 the tab bar.
    sViewsWithIds.put(ViewIds.loading_view, 1);
    sViewsWithIds.put(ViewIds.view_pager, 2);
    sViewsWithIds.put(ViewIds.tab_bar, 3);
  }

  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  public ActivityMainTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots: the root at index 0 plus the three ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityMainTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered into the base constructor's order, so the tab layout from slot 3 comes
    // before the pager from slot 2. There are zero local fields because nothing is observed.
    super(bindingComponent, root, 0, (EmptyLoadingView) bindings[1], (TabLayout) bindings[3], (NoScrollViewPager) bindings[2]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the only bit ever set here, so hasPendingBindings stays true until executeBindings
      // runs.
      dirtyFlags = 0x4L;
    }
    requestRebind();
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

  @Override
  public void setShopViewModel(ClickListener shopViewModel) {
    this.mShopViewModel = shopViewModel;
  }

  @Override
  public void setHomeViewModel(MainTabViewModel homeViewModel) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
