/*
 * Binds the recyclerEmpty layout, rooted at a FrameLayout, which pairs an AnalyticsRecyclerView
 * with a title, an empty-state text, an EmptyLoadingViewPlus and a content LinearLayout. The two
 * inflate overloads inflate LayoutIds.recyclerEmpty and pass the root to bind. bind looks up the
 * five children in order and either builds the binding or throws a NullPointerException naming the
 * first missing id.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CamphorTextView emptyView;

  @NonNull
  public final EmptyLoadingViewPlus loadingView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AnalyticsRecyclerView recyclerView;

  @NonNull
  public final CamphorTextView titleView;

  private RecyclerEmptyBinding(@NonNull FrameLayout rootView, @NonNull CamphorTextView emptyView,
      @NonNull EmptyLoadingViewPlus loadingView, @NonNull LinearLayout contentLayout,
      @NonNull AnalyticsRecyclerView recyclerView, @NonNull CamphorTextView titleView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to produce LayoutParams, and
    // the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens through addView below, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.recyclerEmpty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ShopComponentIds.emptyText;
      CamphorTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ShopComponentIds.emptyLoadingPlus;
      // Must be an EmptyLoadingViewPlus or a subclass; any other view class with this id throws
      // ClassCastException on assignment.
      EmptyLoadingViewPlus loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ShopComponentIds.emptyContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.analyticsRecyclerView;
      // AnalyticsRecyclerView is required; a plain RecyclerView with this id fails the assignment
      // cast with ClassCastException.
      AnalyticsRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ShopComponentIds.emptyTitleText;
      CamphorTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so a root that is not a FrameLayout
      // throws ClassCastException here.
      return new RecyclerEmptyBinding((FrameLayout) rootView, emptyView, loadingView, contentLayout,
          recyclerView, titleView);
    }
    // For example, a layout lacking only the title leaves id equal to emptyTitleText, because the
    // other four lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
