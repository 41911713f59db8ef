/*
 * Binds the views of R.layout.empty_list, which is rooted in a FrameLayout: an empty-state image,
 * a loading view and a recycler list. inflate builds the tree without attaching it, adds it to the
 * parent only when asked, and hands the root to bind. bind resolves the three ids in order and
 * returns an instance with every field set, or throws a NullPointerException naming the first
 * absent id.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

public final class EmptyListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final EmptyLoadingViewPlus loadingView;

  @NonNull
  public final RecyclerView listView;

  private EmptyListBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyImage,
      @NonNull EmptyLoadingViewPlus loadingView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.loadingView = loadingView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from the XML until some caller adds it
   * to a container.
   */
  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached; parent is passed only so that the root's layout params
    // are generated from it. With attachToRoot true, inflate would return parent, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.empty_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.empty_image;
      ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      EmptyLoadingViewPlus loadingView = (EmptyLoadingViewPlus) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The list is stored as listView, but its id in the layout is empty_list_view.
      id = R.id.empty_list_view;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of another type fails
      // here with ClassCastException.
      return new EmptyListBinding((FrameLayout) rootView, emptyImage, loadingView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
