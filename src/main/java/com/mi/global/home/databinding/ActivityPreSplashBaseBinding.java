/*
 * Abstract binding for the pre-splash layout. It keeps final references to the root layout, action
 * button, GIF view and video player, plus protected slots for a ClickListener and a
 * HomeMainViewModel that the two abstract setters fill in.
 */
package com.mi.global.home.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.mi.dvideo.DVideoPlayer;
import com.mi.global.home.viewmodel.HomeMainViewModel;
import app.click.ClickListener;
import com.mi.global.shopcomponents.widget.CustomButtonView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityPreSplashBaseBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final CustomButtonView actionButton;

  public final GifImageView gifView;

  public final DVideoPlayer videoPlayer;

  /**
   * Read at click time by the subclass's onItemClick; while null, clicks are ignored.
   */
  protected ClickListener mShopViewModel;

  /**
   * Source of the page index, span count and title LiveData read during binding.
   */
  protected HomeMainViewModel mHomeViewModel;

  protected ActivityPreSplashBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, CustomButtonView actionButton, GifImageView gifView,
      DVideoPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.gifView = gifView;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setShopViewModel(ClickListener viewModel);

  public abstract void setHomeViewModel(HomeMainViewModel viewModel);
}
