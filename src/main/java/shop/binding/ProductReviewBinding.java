/*
 * Holds the nineteen child views of a layout rooted at a LinearLayout: an input field, a filter
 * container, five icons, three dividers, five text views, a loading indicator, a scroll view, a
 * list and a bottom layout. bind finds each one with ViewBindings.findChildViewById in a fixed
 * order and stops with a NullPointerException that names the first missing id. Only after all
 * nineteen are found does it cast the root and call the private constructor. The constructor's
 * parameter order differs from the lookup order, so arguments are matched by name.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.tradeinv3.view.VisibilityAwareFrameLayout;
import com.mi.global.shopcomponents.widget.avi.AVLoadingIndicatorView;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Must be a CamphorEditTextView or a subclass; an ordinary text view carrying reviewInput fails
   * the assignment cast with ClassCastException.
   */
  @NonNull
  public final CamphorEditTextView inputView;

  @NonNull
  public final AVLoadingIndicatorView loadingView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CamphorTextView firstTextView;

  @NonNull
  public final CamphorTextView secondTextView;

  @NonNull
  public final CamphorTextView thirdTextView;

  @NonNull
  public final CamphorTextView fourthTextView;

  /**
   * The layout must declare a VisibilityAwareFrameLayout, not a plain FrameLayout, for this id, or
   * the lookup's cast throws.
   */
  @NonNull
  public final VisibilityAwareFrameLayout filterLayout;

  @NonNull
  public final CamphorTextView fifthTextView;

  /**
   * The three dividers are plain View fields, so their lookups accept any view class.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  /**
   * Only stores references; because it is private, every instance comes from bind after all
   * nineteen checks have passed.
   */
  private ProductReviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull CamphorEditTextView inputView, @NonNull AVLoadingIndicatorView loadingView,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull CamphorTextView firstTextView, @NonNull CamphorTextView secondTextView,
      @NonNull CamphorTextView thirdTextView, @NonNull CamphorTextView fourthTextView,
      @NonNull VisibilityAwareFrameLayout filterLayout, @NonNull CamphorTextView fifthTextView,
      @NonNull View firstDivider, @NonNull ImageView firstIcon, @NonNull View secondDivider,
      @NonNull ImageView secondIcon, @NonNull View thirdDivider, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.inputView = inputView;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.filterLayout = filterLayout;
    this.fifthTextView = fifthTextView;
    this.firstDivider = firstDivider;
    this.firstIcon = firstIcon;
    this.secondDivider = secondDivider;
    this.secondIcon = secondIcon;
    this.thirdDivider = thirdDivider;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductReviewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ShopComponentIds.reviewInput;
      // First lookup: when several views are absent and the input field is among them, the input
      // field is the one reported.
      CamphorEditTextView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewFilterLayout;
      VisibilityAwareFrameLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewFirstIcon;
      // The five icons are checked one after another, so a missing icon is reported before
      // bottomLayout, the loading view and every later lookup.
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewSecondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewThirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewFourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewFifthIcon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewBottomLayout;
      // From here on, lookups follow layout position rather than the earlier input and icon group,
      // which changes which id a partly broken layout reports.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewLoading;
      AVLoadingIndicatorView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewScroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewList;
      // Only the RecyclerView reference is taken; adapter and layout manager are left to the
      // caller.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewFirstText;
      CamphorTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewSecondText;
      CamphorTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewThirdText;
      CamphorTextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewFourthText;
      CamphorTextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewFifthText;
      CamphorTextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewFirstDivider;
      // The dividers are checked last, so a missing divider is reported only when every other view
      // exists.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewSecondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ShopComponentIds.reviewThirdDivider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      // Reached after all nineteen lookups succeed. A root other than a LinearLayout throws
      // ClassCastException here rather than the NullPointerException below.
      return new ProductReviewBinding((LinearLayout) rootView, bottomLayout, inputView, loadingView,
          scrollView, recyclerView, firstTextView, secondTextView, thirdTextView, fourthTextView,
          filterLayout, fifthTextView, firstDivider, firstIcon, secondDivider, secondIcon,
          thirdDivider, thirdIcon, fourthIcon, fifthIcon);
    }
    // id holds the id of the failed lookup. For example, if reviewLoading is absent the chain
    // stops there and the message names reviewLoading, even if the list is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
