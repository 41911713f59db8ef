/*
 * Binds the recycler_layout view tree to typed fields: a title, an EmptyLoadingViewPlus, a content
 * LinearLayout, an AnalyticsRecyclerView and a footer. inflate builds the tree detached and hands
 * it to bind. bind resolves five child views by ID and wraps them together with the FrameLayout
 * root. The first missing ID raises a NullPointerException naming that resource.
 */
package com.mi.global.shopcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmptyLoadingViewPlus emptyLoadingView;

  @NonNull
  public final AnalyticsRecyclerView recyclerView;

  @NonNull
  public final CustomTextView recyclerViewFooter;

  @NonNull
  public final CustomTextView recyclerViewTitle;

  private RecyclerLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull EmptyLoadingViewPlus emptyLoadingView,
      @NonNull AnalyticsRecyclerView recyclerView, @NonNull CustomTextView recyclerViewFooter,
      @NonNull CustomTextView recyclerViewTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLoadingView = emptyLoadingView;
    this.recyclerView = recyclerView;
    this.recyclerViewFooter = recyclerViewFooter;
    this.recyclerViewTitle = recyclerViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(LayoutRes.recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out so the error can name its ID.
    int id;
    missingId: {
      // Lookups run title, empty-loading view, content layout, recycler, then footer, which
      // differs from the field order. With several views absent, the error names whichever comes
      // first here, for example recycler_view_title.
      id = IdRes.recycler_view_title;
      CustomTextView recyclerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTitle == null) {
        break missingId;
      }

      id = IdRes.empty_loading_view;
      EmptyLoadingViewPlus emptyLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLoadingView == null) {
        break missingId;
      }

      id = IdRes.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdRes.recycler_view;
      // A view of another class under recycler_view throws ClassCastException here, since
      // findChildViewById casts to the declared type.
      AnalyticsRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.recycler_view_footer;
      CustomTextView recyclerViewFooter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFooter == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookup order above; the footer and title
      // arguments are both CustomTextView, so swapping them would still compile.
      return new RecyclerLayoutBinding((FrameLayout) rootView, contentLayout, emptyLoadingView,
          recyclerView, recyclerViewFooter, recyclerViewTitle);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
