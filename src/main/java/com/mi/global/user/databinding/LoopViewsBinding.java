/*
 * Concrete binding for the loop-views layout. A static table maps six view ids to slots in a
 * bindings array, and the constructor casts those slots into the base class fields. The layout
 * declares no variables, so binding only tracks one dirty bit: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.mi.global.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.widget.loopview.LoopView;
import com.xiaomi.elementcell.font.CamphorTextView;

public class LoopViewsBinding extends LoopViewsBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mRootLayout;

  private long mDirtyFlags;

  public LoopViewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and fills a 7-slot array: slot 0 holds the root layout and
    // slots 1 to 6 hold the views whose ids are registered in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LoopViewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root
      , @Nullable Object[] bindings) {
    // Slots are passed by position from sViewsWithIds: 5 and 4 are the firstLoop and secondLoop
    // views, 1 is loadRefresh, 3 is notData, 2 is image and 6 is title.
    super(bindingComponent, root, 0
        , (LoopView) bindings[5]
        , (LoopView) bindings[4]
        , (CamphorTextView) bindings[1]
        , (LinearLayout) bindings[3]
        , (ImageView) bindings[2]
        , (CamphorTextView) bindings[6]
        );
    this.mDirtyFlags = -1L;
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // invalidateAll sets the dirty bit and requests a rebind, so hasPendingBindings reports true
    // until executeBindings has run.
    invalidateAll();
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.mi.global.user.ViewIds.loadRefresh, 1);
    sViewsWithIds.put(com.mi.global.user.ViewIds.image, 2);
    sViewsWithIds.put(com.mi.global.user.ViewIds.notData, 3);
    sViewsWithIds.put(com.mi.global.user.ViewIds.secondLoop, 4);
    sViewsWithIds.put(com.mi.global.user.ViewIds.firstLoop, 5);
    sViewsWithIds.put(com.mi.global.user.ViewIds.title, 6);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x1 is used because there are no variables that need a bit of their own.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed to the superclass is 0, so no observed field change ever marks
    // this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    // no bound variables, only the dirty flags are cleared
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
