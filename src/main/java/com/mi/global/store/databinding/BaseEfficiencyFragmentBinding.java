/*
 * Declares the abstract binding for the efficiency fragment layout: public final fields expose its
 * views plus one nested TextPairBinding, and all are assigned once in the constructor.
 * EfficiencyFragmentBinding resolves the views from the root and passes them positionally, so the
 * parameter order here must match its argument order exactly; swapping two parameters of the same
 * type would compile but put views in the wrong fields. The protected viewModel field holds a
 * ClickListener that subclasses store through the abstract setViewModel.
 */
package com.mi.global.store.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.binding3.TextPairBinding;
import app.click.ClickListener;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.global.shopcomponents.widget.MoveImageView;
import com.mi.global.shopcomponents.widget.refreshlayout.NewRefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.NewTwoLevelHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;
import com.xiaomi.widget.recyclerview.NestedRecyclerView;

public abstract class BaseEfficiencyFragmentBinding extends ViewDataBinding {
  public final FrameLayout bottomFrame;

  public final ImageView cartIcon;

  public final FrameLayout contentFrame;

  public final TextView countText;

  public final EmptyLoadingViewPlus emptyLoading;

  public final FrameLayout frameContainer;

  public final ImageView iconOne;

  public final ImageView iconThree;

  public final ImageView iconTwo;

  public final MoveImageView moveIcon;

  public final NestedRecyclerView recyclerView;

  public final NewTwoLevelHeader refreshHeader;

  public final SmartRefreshLayout refreshLayout;

  /**
   * A nested binding rather than a view; the subclass passes null when no view was found for its
   * slot, so callers must check before use.
   */
  public final TextPairBinding shareLayout;

  public final TextView titleText;

  /**
   * Not final: setViewModel may replace it at any time, and it stays null until then.
   */
  protected ClickListener viewModel;

  protected BaseEfficiencyFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomFrame, TextPairBinding shareLayout,
      FrameLayout contentFrame, NewTwoLevelHeader refreshHeader, SmartRefreshLayout refreshLayout,
      MoveImageView moveIcon, EmptyLoadingViewPlus emptyLoading, NewRefreshHeader newRefreshHeader,
      TextView titleText, NestedRecyclerView recyclerView, ImageView iconOne, ImageView iconTwo,
      FrameLayout frameContainer, ImageView iconThree, RelativeLayout relativeLayout, TextView countText,
      ImageView cartIcon) {
    // The subclass passes 0 as the local field count, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFrame = bottomFrame;
    this.shareLayout = shareLayout;
    this.contentFrame = contentFrame;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.moveIcon = moveIcon;
    this.emptyLoading = emptyLoading;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.frameContainer = frameContainer;
    this.iconThree = iconThree;
    this.countText = countText;
    this.cartIcon = cartIcon;
  }

  /**
   * Subclasses decide whether a new view model triggers a rebind; EfficiencyFragmentBinding only
   * stores it.
   */
  public abstract void setViewModel(ClickListener viewModel);
}
