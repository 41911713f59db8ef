/*
 * Abstract binding for the main-tab layout. The subclass constructor passes in the loading view,
 * tab layout and pager, which stay as final public fields, and the two abstract setters let a
 * concrete binding take a ClickListener and a MainTabViewModel.
 */
package com.mi.global.home.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.mi.global.home.viewmodel.MainTabViewModel;
import app.click.ClickListener;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.NoScrollViewPager;

public abstract class ActivityMainTabBaseBinding extends ViewDataBinding {
  public final EmptyLoadingView loadingView;

  public final TabLayout tabLayout;

  public final NoScrollViewPager viewPager;

  /**
   * Filled by setShopViewModel in the subclass; starts as null.
   */
  protected ClickListener mShopViewModel;

  protected ActivityMainTabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyLoadingView loadingView, TabLayout tabLayout, NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setShopViewModel(ClickListener viewModel);

  public abstract void setHomeViewModel(MainTabViewModel viewModel);
}
