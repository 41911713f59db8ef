/*
 * Wraps an ExposureCardView root whose only required child is the RecyclerView under
 * exposureRecyclerList. bind looks up that child and throws with the id's resource name if it is
 * absent; otherwise it builds the binding. There is no other factory.
 */
package shop.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.exposure.view.ExposureCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExposureRecyclerBinding implements ViewBinding {
  @NonNull
  private final ExposureCardView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ExposureRecyclerBinding(@NonNull ExposureCardView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ExposureCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposureRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ShopComponentIds.exposureRecyclerList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ExposureCardView, so binding a root of another type fails with
      // ClassCastException even when the list is found.
      return new ExposureRecyclerBinding((ExposureCardView) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
