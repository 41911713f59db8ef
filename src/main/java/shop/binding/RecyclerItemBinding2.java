/*
 * Binds an ExposureConstraintLayout-rooted view holding a RecyclerView and an empty-state text to
 * two typed fields. bind looks up the recycler first and the text second, then builds the holder.
 * If either is missing it throws a NullPointerException naming whichever id failed first.
 */
package shop.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerItemBinding2 implements ViewBinding {
  private final ExposureConstraintLayout rootView;

  public final CamphorTextView emptyText;

  /**
   * Comes from the id recyclerview2, not from an id matching the field name; emptyText likewise
   * comes from recyclerEmptyText.
   */
  public final RecyclerView recyclerView;

  private RecyclerItemBinding2(ExposureConstraintLayout rootView, CamphorTextView emptyText,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
  }

  @Override
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerItemBinding2 bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ShopComponentIds.recyclerview2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ShopComponentIds.recyclerEmptyText;
      CamphorTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The constructor takes emptyText before recyclerView, the reverse of the lookup order.
      return new RecyclerItemBinding2((ExposureConstraintLayout) rootView, emptyText, recyclerView);
    }
    // Reached only through a break, so id is always assigned here. With both views absent the
    // message still names recyclerview2, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
