/*
 * Binds the card item layout, whose root is an ExposureConstraintLayout, by looking up five
 * children in order and wrapping the included section in its own ProductSectionBinding. There is
 * no inflate method: callers pass an already inflated root to bind, which either returns the
 * binding or throws a NullPointerException naming the first missing id.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final ExposureConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * A nested binding rather than a view, built by ProductSectionBinding.bind from the view with id
   * cardSection.
   */
  @NonNull
  public final ProductSectionBinding includedLayout;

  @NonNull
  public final CamphorTextView titleView;

  private CardItemBinding(@NonNull ExposureConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull ProductSectionBinding includedLayout,
      @NonNull LinearLayout contentLayout, @NonNull CamphorTextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.includedLayout = includedLayout;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ShopComponentIds.cardContainer;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ShopComponentIds.cardImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ShopComponentIds.cardSection;
      // Looked up as a plain View because only its presence is checked here; its own children are
      // resolved by the nested bind call below.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs before contentLayout and titleView are checked, so anything the nested bind throws
      // comes ahead of a missing content or title view.
      ProductSectionBinding binding_includedLayout = ProductSectionBinding.bind(includedLayout);

      id = ShopComponentIds.cardContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.cardTitle;
      CamphorTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of another class passes all
      // checks and then throws ClassCastException.
      return new CardItemBinding((ExposureConstraintLayout) rootView, cardView, imageView,
          binding_includedLayout, contentLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
