/*
 * Looks up fifteen child views of an ExposureCardView by id and holds them in public final fields,
 * so callers can reach each one without doing their own lookups. bind is the only way to build an
 * instance. It checks each id in a fixed order and stops at the first one that is absent, throwing
 * with that id's resource name. Otherwise it casts the root and passes all the views to the
 * private constructor.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExposureCardBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as ExposureCardView; unlike the child fields, it is kept private.
   */
  @NonNull
  private final ExposureCardView rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CamphorTextView shopText;

  @NonNull
  public final CamphorTextView discountText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CamphorTextView labelText;

  @NonNull
  public final CamphorTextView subtitleText;

  @NonNull
  public final CamphorTextView priceText;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final CamphorTextView ratingText;

  @NonNull
  public final CamphorTextView reviewText;

  @NonNull
  public final RelativeLayout tagLayout;

  @NonNull
  public final CamphorTextView tagText;

  @NonNull
  public final CamphorTextView titleText;

  /**
   * The argument order differs from the lookup order in bind. bind passes each local variable by
   * position, so the two orders must be kept in step whenever a view is added.
   */
  private ExposureCardBinding(@NonNull ExposureCardView rootView, @NonNull RelativeLayout bottomLayout,
      @NonNull RelativeLayout contentLayout, @NonNull CamphorTextView shopText,
      @NonNull CamphorTextView discountText, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView image, @NonNull CamphorTextView labelText,
      @NonNull CamphorTextView subtitleText,
      @NonNull CamphorTextView priceText, @NonNull RelativeLayout priceLayout,
      @NonNull CamphorTextView ratingText, @NonNull CamphorTextView reviewText,
      @NonNull RelativeLayout tagLayout, @NonNull CamphorTextView tagText,
      @NonNull CamphorTextView titleText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.shopText = shopText;
    this.discountText = discountText;
    this.headerLayout = headerLayout;
    this.image = image;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.priceLayout = priceLayout;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.tagLayout = tagLayout;
    this.tagText = tagText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ExposureCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposureCardBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is assigned before each lookup so that, when a
    // lookup returns null, the code after the block can name exactly the view that was absent.
    int id;
    // Any null lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw; only a complete set of views reaches the constructor.
    missingId: {
      id = ShopComponentIds.cardImage;
      // Lookups run in this order, so when several views are missing, the error names the first
      // one here, the card image.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ShopComponentIds.cardHeaderLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.cardPriceLayout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.cardTagLayout;
      RelativeLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.cardBottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.cardContentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.cardTitleText;
      CamphorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ShopComponentIds.cardDescriptionText;
      // The view under cardDescriptionText is stored as shopText.
      CamphorTextView shopText = ViewBindings.findChildViewById(rootView, id);
      if (shopText == null) {
        break missingId;
      }

      // The view is kept under the name subtitleText, matching its field.
      id = ShopComponentIds.cardPriceAndSoldNumText;
      CamphorTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The view under cardOriginalPriceText is stored as priceText.
      id = ShopComponentIds.cardOriginalPriceText;
      CamphorTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ShopComponentIds.cardDiscountText;
      CamphorTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ShopComponentIds.cardTagText;
      CamphorTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = ShopComponentIds.cardRatingText;
      CamphorTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ShopComponentIds.cardReviewText;
      CamphorTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = ShopComponentIds.cardLabelText;
      CamphorTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is an ExposureCardView; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ExposureCardBinding((ExposureCardView) rootView, bottomLayout, contentLayout,
          shopText, discountText, headerLayout, image, labelText, subtitleText,
          priceText, priceLayout, ratingText, reviewText, tagLayout, tagText, titleText);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
