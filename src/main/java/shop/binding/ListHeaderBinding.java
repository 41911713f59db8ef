/*
 * Binds a header layout rooted at a LinearLayout: three text views, an icon, a RecyclerView, a
 * divider and a ConstraintLayout. bind looks them up in a fixed order that differs from both the
 * field order and the constructor order, then casts the root. A missing view ends in a
 * NullPointerException naming its id. Callers inflate the layout themselves and hand the root to
 * bind.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Typed as plain View, so any view class carrying headerDivider satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final CamphorTextView firstTextView;

  @NonNull
  public final ImageView iconView;

  /**
   * Only the reference is held; this binding sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CamphorTextView secondTextView;

  @NonNull
  public final CamphorTextView thirdTextView;

  private ListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull View dividerView,
      @NonNull CamphorTextView firstTextView, @NonNull ImageView iconView,
      @NonNull RecyclerView recyclerView, @NonNull CamphorTextView secondTextView,
      @NonNull CamphorTextView thirdTextView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.dividerView = dividerView;
    this.firstTextView = firstTextView;
    this.iconView = iconView;
    this.recyclerView = recyclerView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ShopComponentIds.headerFirstText;
      CamphorTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.headerSecondText;
      CamphorTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.headerConstraintLayout;
      // Found among the root's descendants by id, so it need not be a direct child of the root.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.headerIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ShopComponentIds.headerList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ShopComponentIds.headerThirdText;
      CamphorTextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.headerDivider;
      // Checked last, so when several views are missing the divider is never the one reported.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast after all seven lookups; a root that is not a LinearLayout throws
      // ClassCastException even though every child was found.
      return new ListHeaderBinding((LinearLayout) rootView, constraintLayout, dividerView,
          firstTextView, iconView, recyclerView, secondTextView, thirdTextView);
    }
    // id names the failed lookup. For example, a missing icon leaves id equal to headerIcon,
    // because the later assignments never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
