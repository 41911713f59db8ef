/*
 * Declares the abstract binding for the store fragment layout, exposing its views as public final
 * fields set once in the constructor. StoreFragmentBinding resolves the views from the root and
 * passes them in a fixed positional order. Several parameters share a type, so a reordering would
 * compile yet place views in the wrong fields. The protected viewModel field receives click
 * events: StoreFragmentBinding reads it each time iconOne or headerContainer is clicked.
 */
package com.mi.global.store.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickListener;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.global.shopcomponents.widget.MoveImageView;
import com.mi.global.shopcomponents.widget.refreshlayout.NewRefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.NewTwoLevelHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;

public abstract class BaseStoreFragmentBinding extends ViewDataBinding {
  public final FrameLayout bottomFrame;

  public final ImageView cartIcon;

  public final TextView countText;

  public final EmptyLoadingViewPlus emptyLoading;

  public final FrameLayout frameContainer;

  public final ImageView iconFour;

  public final ImageView iconOne;

  public final ImageView iconThree;

  public final ImageView iconTwo;

  public final LinearLayout headerContainer;

  public final RecyclerView recyclerView;

  public final NewTwoLevelHeader refreshHeader;

  public final SmartRefreshLayout refreshLayout;

  /**
   * A CustomTextView here, unlike the plain TextView title of the efficiency layout.
   */
  public final CustomTextView titleText;

  /**
   * Read at click time by StoreFragmentBinding.onItemClick, so a replacement takes effect on the
   * next click; while it is null, clicks are dropped.
   */
  protected ClickListener viewModel;

  protected BaseStoreFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomFrame, NewTwoLevelHeader refreshHeader, SmartRefreshLayout refreshLayout,
      MoveImageView moveIcon, EmptyLoadingViewPlus emptyLoading, NewRefreshHeader newRefreshHeader,
      ImageView iconOne, CustomTextView titleText, LinearLayout headerContainer,
      RecyclerView recyclerView, ImageView iconTwo, ImageView iconThree, FrameLayout frameContainer,
      ImageView iconFour, RelativeLayout relativeLayout, TextView countText, ImageView cartIcon) {
    // The subclass passes 0 as the local field count, so onFieldChange is never driven by
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFrame = bottomFrame;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.emptyLoading = emptyLoading;
    this.iconOne = iconOne;
    this.titleText = titleText;
    this.headerContainer = headerContainer;
    this.recyclerView = recyclerView;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.frameContainer = frameContainer;
    this.iconFour = iconFour;
    this.countText = countText;
    this.cartIcon = cartIcon;
  }

  /**
   * StoreFragmentBinding implements this by storing the value, marking it dirty and notifying
   * property-change callbacks.
   */
  public abstract void setViewModel(ClickListener viewModel);
}
