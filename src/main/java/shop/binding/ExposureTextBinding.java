/*
 * Binds a layout rooted at an ExposureConstraintLayout holding two CamphorTextView children, found
 * by exposureFirstText and then exposureSecondText. bind is the only way to get an instance, and
 * it takes an already inflated root.
 */
package shop.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExposureTextBinding implements ViewBinding {
  @NonNull
  private final ExposureConstraintLayout rootView;

  @NonNull
  public final CamphorTextView firstTextView;

  @NonNull
  public final CamphorTextView secondTextView;

  private ExposureTextBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull CamphorTextView firstTextView, @NonNull CamphorTextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposureTextBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ShopComponentIds.exposureFirstText;
      // A child with this id but another view class fails the cast on assignment with
      // ClassCastException rather than giving null.
      CamphorTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.exposureSecondText;
      CamphorTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // If both texts are present but the root is not an ExposureConstraintLayout, this cast
      // throws before the NullPointerException below can be reached.
      return new ExposureTextBinding((ExposureConstraintLayout) rootView, firstTextView, secondTextView);
    }
    // For example, with only the second text missing, id holds exposureSecondText here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
