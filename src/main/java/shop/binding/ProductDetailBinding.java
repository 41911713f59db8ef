/*
 * Holds the children of a ConstraintLayout detail view: three texts, an image, a list, two
 * dividers, an inner layout and a nested ThreeDividerBinding. bind finds each view by id in a
 * fixed order and breaks out to a NullPointerException that names the first absent id. The nested
 * container is located as a plain view and bound by ThreeDividerBinding.bind before the remaining
 * lookups run. When every view is present, the root is cast to ConstraintLayout and all the views
 * go to the private constructor.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * A binding, not a view: it wraps the container found under detailDividerContainer, and the
   * container's own views are reached through it.
   */
  @NonNull
  public final ThreeDividerBinding dividerContainer;

  @NonNull
  public final CamphorTextView subTextView;

  @NonNull
  public final CamphorTextView textView;

  @NonNull
  public final CamphorTextView titleText;

  private ProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImage, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView contentList, @NonNull View divider1, @NonNull View divider2,
      @NonNull ThreeDividerBinding dividerContainer, @NonNull CamphorTextView subTextView,
      @NonNull CamphorTextView textView, @NonNull CamphorTextView titleText) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.contentLayout = contentLayout;
    this.contentList = contentList;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dividerContainer = dividerContainer;
    this.subTextView = subTextView;
    this.textView = textView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the throw after the block reports the id of the lookup that
    // failed.
    int id;
    missingId: {
      id = ShopComponentIds.detailText;
      CamphorTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ShopComponentIds.detailSubText;
      CamphorTextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.detailContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.detailDividerContainer;
      View dividerContainerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerContainerView == null) {
        break missingId;
      }
      // Only the container's presence is checked above; anything ThreeDividerBinding.bind throws
      // propagates straight out of this method rather than through the missing-id path.
      ThreeDividerBinding dividerContainer = ThreeDividerBinding.bind(dividerContainerView);

      // If the container binds but a later view is missing, the binding just created is dropped
      // and the error names that later id.
      id = ShopComponentIds.detailImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = ShopComponentIds.detailList;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = ShopComponentIds.detailTitleText;
      CamphorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The dividers are plain View fields, so any view type under these ids is accepted.
      id = ShopComponentIds.detailDivider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ShopComponentIds.detailDivider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The constructor arguments follow field order, not lookup order.
      return new ProductDetailBinding((ConstraintLayout) rootView, contentImage, contentLayout,
          contentList, divider1, divider2, dividerContainer, subTextView, textView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
