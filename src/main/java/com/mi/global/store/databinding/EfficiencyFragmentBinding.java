/*
 * Binds the efficiency fragment layout to the view fields declared in
 * BaseEfficiencyFragmentBinding. The public constructor calls mapBindings with 18 slots and
 * sViewsWithIds, which places each view that has an id at its mapped index, with the root at slot
 * 0. The private constructor then casts each slot into the base constructor's argument order.
 * Dirty flags start at -1. The constructor's invalidateAll sets them to 0x2, and executeBindings
 * resets them to 0, so hasPendingBindings is true only between those calls. setViewModel and
 * setVariable store the view model without scheduling any work.
 */
package com.mi.global.store.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding3.TextPairBinding;
import app.click.ClickListener;

/**
 * Binding for efficiency_fragment. It only exposes views: no listeners or expressions are applied,
 * and executeBindings() just clears flags.
 */
public class EfficiencyFragmentBinding extends BaseEfficiencyFragmentBinding {
  /**
   * No included layouts are registered; shareLayout is instead bound from slot 1 with
   * TextPairBinding.bind.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slot indices 1 to 17 of the bindings array; index 0 is left for the root
   * view.
   */
  private static final SparseIntArray sViewsWithIds;

  // views
  private final FrameLayout mboundView0;

  // runtime
  @SuppressWarnings("unused")
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.mi.global.store.ViewIds.shareLayout, 1);
    sViewsWithIds.put(com.mi.global.store.ViewIds.refreshLayout, 2);
    sViewsWithIds.put(com.mi.global.store.ViewIds.twoLevelHeader, 3);
    sViewsWithIds.put(com.mi.global.store.ViewIds.iconOne, 4);
    sViewsWithIds.put(com.mi.global.store.ViewIds.iconTwo, 5);
    sViewsWithIds.put(com.mi.global.store.ViewIds.frameContainer, 6);
    sViewsWithIds.put(com.mi.global.store.ViewIds.relativeLayout, 7);
    sViewsWithIds.put(com.mi.global.store.ViewIds.iconThree, 8);
    sViewsWithIds.put(com.mi.global.store.ViewIds.countText, 9);
    sViewsWithIds.put(com.mi.global.store.ViewIds.newRefreshHeader, 10);
    sViewsWithIds.put(com.mi.global.store.ViewIds.efficiencyBottomFrame, 11);
    sViewsWithIds.put(com.mi.global.store.ViewIds.contentFrame, 12);
    sViewsWithIds.put(com.mi.global.store.ViewIds.moveIcon, 13);
    sViewsWithIds.put(com.mi.global.store.ViewIds.recyclerView, 14);
    sViewsWithIds.put(com.mi.global.store.ViewIds.cartIcon, 15);
    sViewsWithIds.put(com.mi.global.store.ViewIds.emptyLoading, 16);
    sViewsWithIds.put(com.mi.global.store.ViewIds.efficiencyTitleText, 17);
  }

  public EfficiencyFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // 18 slots are the root at index 0 plus the 17 mapped indices; a new entry in sViewsWithIds
    // needs this count raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private EfficiencyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot goes to a fixed parameter; for example, bindings[11] (efficiencyBottomFrame)
    // becomes bottomFrame and bindings[17] (efficiencyTitleText) becomes titleText. Changing an
    // index in sViewsWithIds without changing it here puts a view in the wrong field or fails the
    // cast.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[11]
        , (bindings[1] != null) ? TextPairBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.FrameLayout) bindings[12]
        , (com.mi.global.shopcomponents.widget.refreshlayout.NewTwoLevelHeader) bindings[3]
        , (com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout) bindings[2]
        , (com.mi.global.shopcomponents.widget.MoveImageView) bindings[13]
        , (com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus) bindings[16]
        , (com.mi.global.shopcomponents.widget.refreshlayout.NewRefreshHeader) bindings[10]
        , (android.widget.TextView) bindings[17]
        , (com.xiaomi.widget.recyclerview.NestedRecyclerView) bindings[14]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[15]
        );
    // Slot 0 is the root FrameLayout; its tag is cleared once mapBindings, which ran before this
    // body, is done with it.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves hasPendingBindings true until the first executeBindings run.
    invalidateAll();
  }

  /**
   * Sets bit 0x2 before requestRebind(). hasPendingBindings() then reports pending work until executeBindings() resets the flags.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR, so any earlier flags are replaced by 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The initial value of -1 also counts as pending, before invalidateAll has run.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setViewModel(ClickListener ViewModel) {
    // No dirty bit, notification or rebind follows, unlike StoreFragmentBinding.setViewModel.
    this.viewModel = ViewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only variable id 8 is accepted; a value that is not a ClickListener makes the cast throw
    // ClassCastException.
    if (com.mi.global.store.StoreConstants.spanCount == variableId) {
      setViewModel((ClickListener) variable);
      return true;
    }
    // Returning false tells the caller that this binding has no variable with that id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields, so a field change never triggers a rebind.
    return false;
  }
  @Override
  protected void executeBindings() {
    // Nothing is read from the flags; clearing them is what makes hasPendingBindings false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
