/*
 * Wraps an already inflated guideline item view, rooted in an ExposureConstraintLayout, in typed
 * references to its guideline, action icon and four text views. There is no inflate method here,
 * so callers inflate the layout themselves and pass its root to bind. bind either returns a
 * complete binding or throws a NullPointerException naming the first id it could not find.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineItemBinding implements ViewBinding {
  private final ExposureConstraintLayout rootView;

  public final ImageView actionIcon;

  public final Guideline guideline;

  public final CamphorTextView primaryText;

  public final CamphorTextView secondaryText;

  public final CamphorTextView tertiaryText;

  public final CamphorTextView actionText;

  private GuidelineItemBinding(ExposureConstraintLayout rootView, ImageView actionIcon,
      Guideline guideline, CamphorTextView primaryText, CamphorTextView secondaryText,
      CamphorTextView tertiaryText, CamphorTextView actionText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.guideline = guideline;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.actionText = actionText;
  }

  @Override
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  public static GuidelineItemBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Lookup order decides which id is reported. guideline is checked before actionIcon, so if
    // both are absent the message names the guideline id, even though the constructor takes
    // actionIcon first.
    missingId: {
      id = ShopComponentIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ShopComponentIds.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // Fields and ids are named differently: primaryText, secondaryText, tertiaryText and
      // actionText come from item1TextView through item4TextView in that order, so renaming either
      // side means keeping this mapping.
      id = ShopComponentIds.item1TextView;
      CamphorTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ShopComponentIds.item2TextView;
      CamphorTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ShopComponentIds.item3TextView;
      CamphorTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = ShopComponentIds.item4TextView;
      CamphorTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root is cast to ExposureConstraintLayout, so binding a view of another type fails with
      // ClassCastException after all lookups pass.
      return new GuidelineItemBinding((ExposureConstraintLayout) rootView, actionIcon, guideline,
          primaryText, secondaryText, tertiaryText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
