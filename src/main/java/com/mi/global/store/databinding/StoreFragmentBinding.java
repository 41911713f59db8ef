/*
 * Binds the store fragment layout and forwards two view clicks to the view model. The public
 * constructor fills 18 slots through mapBindings and hands them to the base constructor. It then
 * clears the tags of the root, iconOne and headerContainer, creates two PositionClickListener
 * callbacks with ids 1 and 2, and calls invalidateAll. The first executeBindings after that sees
 * bit 0x2 and attaches mCallback2 to iconOne and mCallback1 to headerContainer. Each click comes
 * back through onItemClick carrying its id, which reads viewModel at that moment and passes the
 * clicked view to its onClick when the view model is non-null.
 */
package com.mi.global.store.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.click.ClickListener;
import com.mi.global.store.generated.callback.PositionClickListener;

public class StoreFragmentBinding extends BaseStoreFragmentBinding implements PositionClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final FrameLayout mboundView0;

  /**
   * Carries id 2 and is attached to iconOne.
   */
  private final android.view.View.OnClickListener mCallback2;

  /**
   * Carries id 1 and is attached to headerContainer.
   */
  private final android.view.View.OnClickListener mCallback1;

  // runtime
  @SuppressWarnings("unused")
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices start at 3; slots 1 and 2, which the constructor reads as headerContainer and
    // iconOne, are not keyed here.
    sViewsWithIds.put(com.mi.global.store.ViewIds.refreshLayout, 3);
    sViewsWithIds.put(com.mi.global.store.ViewIds.twoLevelHeader, 4);
    sViewsWithIds.put(com.mi.global.store.ViewIds.iconOne, 5);
    sViewsWithIds.put(com.mi.global.store.ViewIds.iconTwo, 6);
    sViewsWithIds.put(com.mi.global.store.ViewIds.frameContainer, 7);
    sViewsWithIds.put(com.mi.global.store.ViewIds.relativeLayout, 8);
    sViewsWithIds.put(com.mi.global.store.ViewIds.iconThree, 9);
    sViewsWithIds.put(com.mi.global.store.ViewIds.countText, 10);
    sViewsWithIds.put(com.mi.global.store.ViewIds.newRefreshHeader, 11);
    sViewsWithIds.put(com.mi.global.store.ViewIds.storeBottomFrame, 12);
    sViewsWithIds.put(com.mi.global.store.ViewIds.moveIcon, 13);
    sViewsWithIds.put(com.mi.global.store.ViewIds.recyclerView, 14);
    sViewsWithIds.put(com.mi.global.store.ViewIds.cartIcon, 15);
    sViewsWithIds.put(com.mi.global.store.ViewIds.emptyLoading, 16);
    sViewsWithIds.put(com.mi.global.store.ViewIds.storeTitleText, 17);
  }

  public StoreFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // 18 slots are the root at index 0 plus indices 1 to 17 read by the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private StoreFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, bindings[2] becomes iconOne, bindings[1] headerContainer and bindings[12]
    // (storeBottomFrame) bottomFrame; the casts must follow the indices used when the slots were
    // filled.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[12]
        , (com.mi.global.shopcomponents.widget.refreshlayout.NewTwoLevelHeader) bindings[4]
        , (com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout) bindings[3]
        , (com.mi.global.shopcomponents.widget.MoveImageView) bindings[13]
        , (com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus) bindings[16]
        , (com.mi.global.shopcomponents.widget.refreshlayout.NewRefreshHeader) bindings[11]
        , (android.widget.ImageView) bindings[2]
        , (com.mi.global.shopcomponents.widget.CustomTextView) bindings[17]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[15]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The two views that later receive click listeners have their tags cleared, as the root does,
    // after mapBindings has read them.
    this.iconOne.setTag(null);
    this.headerContainer.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.mi.global.store.generated.callback.PositionClickListener(this, 1);
    // The id passed here selects the case in onItemClick, so 1 and 2 must stay in step with that
    // switch.
    mCallback2 = new com.mi.global.store.generated.callback.PositionClickListener(this, 2);
    // Sets bit 0x2, so the first executeBindings() attaches both listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment overwrites a 0x1 bit left by an earlier setViewModel; only 0x2 remains.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The initial value of -1 also counts as pending.
      return mDirtyFlags != 0;
    }
  }

  /**
   * Sets bit 0x1, which executeBindings() never tests. A new view model takes effect only through onItemClick
   * reading the field.
   */
  @Override
  public void setViewModel(ClickListener ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property-change callbacks registered on this binding under id 8, then schedules
    // executeBindings. That run only clears the flags unless 0x2 is also set.
    notifyPropertyChanged(com.mi.global.store.StoreConstants.spanCount);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 8 routes to setViewModel; a value of another type throws ClassCastException at the cast.
    if (com.mi.global.store.StoreConstants.spanCount == variableId) {
      setViewModel((ClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, no field is observed, so this always reports no change.
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Flags are read and reset under the lock, so a change made while executeBindings() runs stays dirty for the
    // next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // True only after invalidateAll(). Listeners are attached once per invalidateAll(), not on every setViewModel.
    if ((dirtyFlags & 0x2L) != 0) {
      // iconOne gets callback id 2 and headerContainer id 1; both ids end in the same
      // viewModel.onClick.
      this.iconOne.setOnClickListener(mCallback2);
      this.headerContainer.setOnClickListener(mCallback1);
    }
  }
  @Override
  public final void onItemClick(int _internalCallbackItemId, android.view.View _internalCallbackView) {
    // Ids other than 1 or 2 fall through and do nothing.
    switch(_internalCallbackItemId) {
      case 1: {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull;
        ClickListener viewModel = this.viewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null viewModel drops the click silently, for example a click before setViewModel or
        // setVariable(8, ...) has run.
        if (viewModelJavaLangObjectNull) {
          viewModel.onClick(_internalCallbackView);
        }
        break;
      }
      // Same forwarding as case 1; the id only tells which view was clicked, and the clicked view
      // itself is what reaches onClick.
      case 2: {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull;
        ClickListener viewModel = this.viewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onClick(_internalCallbackView);
        }
        break;
      }
    }
  }
}
