/*
 * Gives typed fields for a FrameLayout-rooted layout that holds a loading view and a recycler
 * list. inflate builds the tree from R.layout.recycler_loading without attaching it, adds it to
 * the parent only when asked, and passes the root to bind. bind looks up both children in order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

public final class RecyclerLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyLoadingViewPlus loadingView;

  @NonNull
  public final RecyclerView listView;

  private RecyclerLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyLoadingViewPlus loadingView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists; a caller without a parent passes null and false.
   */
  @NonNull
  public static RecyclerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that inflate returns the layout's own root rather than
    // parent. That root is what bind must search and cast to FrameLayout.
    View root = inflater.inflate(R.layout.recycler_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.loading_view;
      EmptyLoadingViewPlus loadingView = (EmptyLoadingViewPlus) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // If only this lookup fails, the message names loading_list_view, since loading_view was
      // already found.
      id = R.id.loading_list_view;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new RecyclerLoadingBinding((FrameLayout) rootView, loadingView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
