/*
 * Abstract data-binding base for a layout with two LoopView widgets, a title text view and an
 * image view. It exposes them as non-null public fields, which a subclass constructor fills once
 * from the views it finds.
 */
package com.mi.global.user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.widget.loopview.LoopView;
import com.xiaomi.elementcell.font.CamphorTextView;

public abstract class LoopViewsBaseBinding extends ViewDataBinding {
  @NonNull
  public final LoopView firstLoopView;

  @NonNull
  public final LoopView secondLoopView;

  @NonNull
  public final CamphorTextView titleView;

  @NonNull
  public final ImageView imageView;

  protected LoopViewsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoopView firstLoopView, LoopView secondLoopView, CamphorTextView loadReFulsh,
      LinearLayout notDataView, ImageView imageView, CamphorTextView titleView) {
    // The superclass receives the binding component, the root view and the count of observed local
    // fields before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLoopView = firstLoopView;
    this.secondLoopView = secondLoopView;
    this.imageView = imageView;
    this.titleView = titleView;
  }
}
