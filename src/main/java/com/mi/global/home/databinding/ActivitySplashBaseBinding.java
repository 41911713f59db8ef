/*
 * Abstract binding for the splash layout holding final references to two images and an action
 * button, plus protected slots for a ClickListener and a SplashViewModel. The two abstract setters
 * fill those slots, and the subclass reads them in its binding and click code.
 */
package com.mi.global.home.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.mi.global.home.viewmodel.SplashViewModel;
import app.click.ClickListener;
import com.mi.global.shopcomponents.widget.CustomButtonView;

public abstract class ActivitySplashBaseBinding extends ViewDataBinding {
  public final ImageView firstImage;

  public final ImageView secondImage;

  public final CustomButtonView actionButton;

  protected ClickListener mShopViewModel;

  protected SplashViewModel mHomeViewModel;

  protected ActivitySplashBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage, CustomButtonView actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.actionButton = actionButton;
  }

  public abstract void setShopViewModel(ClickListener viewModel);

  public abstract void setHomeViewModel(SplashViewModel viewModel);
}
