package shop.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the views of one item layout whose root is an ExposureConstraintLayout.
 * Instances come only from bind, so every view field is non-null once one exists.
 */
public final class GuidelineItemBinding implements ViewBinding {
  private final ExposureConstraintLayout rootView;

  public final ImageView actionIcon;

  public final Guideline guideline;

  public final CamphorTextView item1TextView;

  public final CamphorTextView item2TextView;

  public final CamphorTextView item3TextView;

  public final CamphorTextView item4TextView;

  private GuidelineItemBinding(ExposureConstraintLayout rootView, ImageView actionIcon,
      Guideline guideline, CamphorTextView item1TextView, CamphorTextView item2TextView,
      CamphorTextView item3TextView, CamphorTextView item4TextView) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.guideline = guideline;
    this.item1TextView = item1TextView;
    this.item2TextView = item2TextView;
    this.item3TextView = item3TextView;
    this.item4TextView = item4TextView;
  }

  @Override
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required view under rootView in the order below. The first null result ends the
   * search, so only that one id is reported even when several views are missing.
   */
  public static GuidelineItemBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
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

      id = ShopComponentIds.item1TextView;
      CamphorTextView item1TextView = ViewBindings.findChildViewById(rootView, id);
      if (item1TextView == null) {
        break missingId;
      }

      id = ShopComponentIds.item2TextView;
      CamphorTextView item2TextView = ViewBindings.findChildViewById(rootView, id);
      if (item2TextView == null) {
        break missingId;
      }

      id = ShopComponentIds.item3TextView;
      CamphorTextView item3TextView = ViewBindings.findChildViewById(rootView, id);
      if (item3TextView == null) {
        break missingId;
      }

      id = ShopComponentIds.item4TextView;
      CamphorTextView item4TextView = ViewBindings.findChildViewById(rootView, id);
      if (item4TextView == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      return new GuidelineItemBinding((ExposureConstraintLayout) rootView, actionIcon, guideline,
          item1TextView, item2TextView, item3TextView, item4TextView);
    }
    // id still holds the lookup that failed; getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
