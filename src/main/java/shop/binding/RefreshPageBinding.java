/*
 * Declares the holder type for the refresh page: seventeen final view fields and a protected
 * ClickListener field. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * LayoutIds.STORE_FRAGMENT. The three-argument overload supplies whatever default component is
 * registered with DataBindingUtil, and the four-argument one lets the caller pass its own. The
 * views reach this class only through the constructor's arguments.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.global.shopcomponents.widget.MoveImageView;
import com.mi.global.shopcomponents.widget.refreshlayout.NewMiRefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.NewTwoLevelHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;
import com.xiaomi.elementcell.font.CamphorTextView;

import app.click.ClickListener;

/**
 * Data-binding base for the refresh page layout. The concrete subclass comes out of
 * inflateInternal for store_fragment and implements setViewModel; it finds the views itself, unlike
 * the ViewBinding classes above.
 */
public abstract class RefreshPageBinding extends ViewDataBinding {
  /**
   * Nothing in this class assigns or reads it; only subclass code, such as its setViewModel, can
   * set it.
   */
  protected ClickListener viewModel;

  public final FrameLayout contentLayout;

  public final NewTwoLevelHeader header;

  public final SmartRefreshLayout listRefreshLayout;

  public final MoveImageView loadingImage;

  public final EmptyLoadingViewPlus loadingView;

  public final NewMiRefreshHeader miRefreshHeader;

  public final ImageView topImage;

  public final CamphorTextView camphorText;

  public final LinearLayout linearLayout;

  public final RecyclerView recyclerView;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final FrameLayout frameLayout;

  public final ImageView thirdImage;

  public final RelativeLayout relativeLayout;

  public final TextView textView;

  public final ImageView fourthImage;

  protected RefreshPageBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout contentLayout, NewTwoLevelHeader header, SmartRefreshLayout listRefreshLayout,
      MoveImageView loadingImage, EmptyLoadingViewPlus loadingView,
      NewMiRefreshHeader miRefreshHeader, ImageView topImage, CamphorTextView camphorText,
      LinearLayout linearLayout, RecyclerView recyclerView, ImageView firstImage,
      ImageView secondImage, FrameLayout frameLayout, ImageView thirdImage,
      RelativeLayout relativeLayout, TextView textView, ImageView fourthImage) {
    // localFieldCount goes to ViewDataBinding, which uses it to size its table of observed local
    // fields. The view fields are then copied from the caller's arguments rather than looked up
    // here.
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
    this.header = header;
    this.listRefreshLayout = listRefreshLayout;
    this.loadingImage = loadingImage;
    this.loadingView = loadingView;
    this.miRefreshHeader = miRefreshHeader;
    this.topImage = topImage;
    this.camphorText = camphorText;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.frameLayout = frameLayout;
    this.thirdImage = thirdImage;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
    this.fourthImage = fourthImage;
  }

  public static RefreshPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // This overload passes the default component to the four-argument one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static RefreshPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent, Object component) {
    // Unlike the ViewBinding classes, attachToParent is passed straight to the data-binding
    // inflater. The generic result is inferred as RefreshPageBinding, so if the layout maps to a
    // binding of another class, the return fails at run time with ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.STORE_FRAGMENT, parent, attachToParent,
        component);
  }

  /**
   * Each concrete subclass decides how the given ClickListener is stored and used; this class only
   * fixes the signature.
   */
  public abstract void setViewModel(ClickListener viewModel);
}
