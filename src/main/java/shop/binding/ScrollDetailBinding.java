/*
 * Gives typed access to a detail layout rooted in a RelativeLayout. It holds two tap hints, five
 * tip images each with its own LinearLayout row, a detail container with a clickable
 * ConstraintLayout area, a scroll view, and a set of title and info texts with a divider. There is
 * no inflate method, so callers inflate the layout themselves and pass its root to bind. bind
 * resolves all 26 child ids in a fixed order before calling the private constructor, so a built
 * instance never holds a null field.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under tap_tip must be this class or a subclass. Any other widget there makes the cast
   * in bind throw ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final CamphorTextView tapTip;

  @NonNull
  public final CamphorTextView tapTip2;

  /**
   * The five tip images match the five detailTipLayout rows by suffix, with the first of each
   * series having no number.
   */
  @NonNull
  public final ImageView detailTip;

  @NonNull
  public final ImageView detailTip2;

  @NonNull
  public final ImageView detailTip3;

  @NonNull
  public final ImageView detailTip4;

  @NonNull
  public final ImageView detailTip5;

  @NonNull
  public final LinearLayout detailTipLayout;

  @NonNull
  public final LinearLayout detailTipLayout2;

  @NonNull
  public final LinearLayout detailTipLayout3;

  @NonNull
  public final LinearLayout detailTipLayout4;

  @NonNull
  public final LinearLayout detailTipLayout5;

  /**
   * Both containers are found below the root by id. They are distinct from the root, which is held
   * only in rootView.
   */
  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final ConstraintLayout detailTipClickLayout;

  /**
   * Typed as the platform ScrollView, so the view under scroll_view cannot be a NestedScrollView
   * unless that is a subclass of it.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Titles run from 1 to 6, but infos exist only for 1, 2, 3 and 5. Code that walks titles and
   * infos in parallel must not assume an info for every title.
   */
  @NonNull
  public final CamphorTextView detailTipTitle;

  @NonNull
  public final CamphorTextView detailTipInfo;

  @NonNull
  public final CamphorTextView detailTipTitle2;

  @NonNull
  public final CamphorTextView detailTipInfo2;

  @NonNull
  public final CamphorTextView detailTipTitle3;

  @NonNull
  public final CamphorTextView detailTipInfo3;

  @NonNull
  public final CamphorTextView detailTipTitle4;

  @NonNull
  public final CamphorTextView detailTipTitle5;

  @NonNull
  public final CamphorTextView detailTipInfo5;

  @NonNull
  public final CamphorTextView detailTipTitle6;

  /**
   * Typed as plain View, so any widget under detail_divide passes bind without a cast.
   */
  @NonNull
  public final View detailDivide;

  /**
   * Private, so every instance comes from bind with each argument already checked for null. The
   * parameter order must stay in step with the call at the end of bind.
   */
  private ScrollDetailBinding(@NonNull RelativeLayout rootView, @NonNull CamphorTextView tapTip,
      @NonNull CamphorTextView tapTip2, @NonNull ImageView detailTip, @NonNull ImageView detailTip2,
      @NonNull ImageView detailTip3, @NonNull ImageView detailTip4, @NonNull ImageView detailTip5,
      @NonNull LinearLayout detailTipLayout, @NonNull LinearLayout detailTipLayout2,
      @NonNull LinearLayout detailTipLayout3, @NonNull LinearLayout detailTipLayout4,
      @NonNull LinearLayout detailTipLayout5, @NonNull RelativeLayout detailLayout,
      @NonNull ConstraintLayout detailTipClickLayout, @NonNull ScrollView scrollView,
      @NonNull CamphorTextView detailTipTitle, @NonNull CamphorTextView detailTipInfo,
      @NonNull CamphorTextView detailTipTitle2, @NonNull CamphorTextView detailTipInfo2,
      @NonNull CamphorTextView detailTipTitle3, @NonNull CamphorTextView detailTipInfo3,
      @NonNull CamphorTextView detailTipTitle4, @NonNull CamphorTextView detailTipTitle5,
      @NonNull CamphorTextView detailTipInfo5, @NonNull CamphorTextView detailTipTitle6,
      @NonNull View detailDivide) {
    this.rootView = rootView;
    this.tapTip = tapTip;
    this.tapTip2 = tapTip2;
    this.detailTip = detailTip;
    this.detailTip2 = detailTip2;
    this.detailTip3 = detailTip3;
    this.detailTip4 = detailTip4;
    this.detailTip5 = detailTip5;
    this.detailTipLayout = detailTipLayout;
    this.detailTipLayout2 = detailTipLayout2;
    this.detailTipLayout3 = detailTipLayout3;
    this.detailTipLayout4 = detailTipLayout4;
    this.detailTipLayout5 = detailTipLayout5;
    this.detailLayout = detailLayout;
    this.detailTipClickLayout = detailTipClickLayout;
    this.scrollView = scrollView;
    this.detailTipTitle = detailTipTitle;
    this.detailTipInfo = detailTipInfo;
    this.detailTipTitle2 = detailTipTitle2;
    this.detailTipInfo2 = detailTipInfo2;
    this.detailTipTitle3 = detailTipTitle3;
    this.detailTipInfo3 = detailTipInfo3;
    this.detailTipTitle4 = detailTipTitle4;
    this.detailTipTitle5 = detailTipTitle5;
    this.detailTipInfo5 = detailTipInfo5;
    this.detailTipTitle6 = detailTipTitle6;
    this.detailDivide = detailDivide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object passed to bind, now typed as RelativeLayout.
    return rootView;
  }

  /**
   * The lookups do not depend on each other, so their order only decides which id is reported when
   * several are absent. For example, with both tap_tip and scroll_view missing, the message names
   * tap_tip, because that check runs first.
   */
  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.tap_tip;
      CamphorTextView tapTip = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (tapTip == null) {
        break missingId;
      }

      id = R.id.tap_tip2;
      CamphorTextView tapTip2 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (tapTip2 == null) {
        break missingId;
      }

      // The image lookups begin here. They run 1 to 5 and are followed by their rows in the same
      // order.
      id = R.id.detail_tip;
      ImageView detailTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailTip == null) {
        break missingId;
      }

      id = R.id.detail_tip2;
      ImageView detailTip2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailTip2 == null) {
        break missingId;
      }

      id = R.id.detail_tip3;
      ImageView detailTip3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailTip3 == null) {
        break missingId;
      }

      id = R.id.detail_tip4;
      ImageView detailTip4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailTip4 == null) {
        break missingId;
      }

      id = R.id.detail_tip5;
      ImageView detailTip5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailTip5 == null) {
        break missingId;
      }

      id = R.id.detail_tip_layout;
      LinearLayout detailTipLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailTipLayout == null) {
        break missingId;
      }

      id = R.id.detail_tip_layout2;
      LinearLayout detailTipLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailTipLayout2 == null) {
        break missingId;
      }

      id = R.id.detail_tip_layout3;
      LinearLayout detailTipLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailTipLayout3 == null) {
        break missingId;
      }

      id = R.id.detail_tip_layout4;
      LinearLayout detailTipLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailTipLayout4 == null) {
        break missingId;
      }

      id = R.id.detail_tip_layout5;
      LinearLayout detailTipLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailTipLayout5 == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      // The root must be a RelativeLayout and so must detail_layout. Both casts have to agree with
      // the layout XML.
      RelativeLayout detailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.detail_tip_click_layout;
      ConstraintLayout detailTipClickLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailTipClickLayout == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree below the root. The texts checked after this
      // may be nested anywhere, because bind depends only on each id being present below the root.
      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.detail_tip_title;
      CamphorTextView detailTipTitle = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTipTitle == null) {
        break missingId;
      }

      id = R.id.detail_tip_info;
      CamphorTextView detailTipInfo = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTipInfo == null) {
        break missingId;
      }

      id = R.id.detail_tip_title2;
      CamphorTextView detailTipTitle2 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTipTitle2 == null) {
        break missingId;
      }

      id = R.id.detail_tip_info2;
      CamphorTextView detailTipInfo2 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTipInfo2 == null) {
        break missingId;
      }

      id = R.id.detail_tip_title3;
      CamphorTextView detailTipTitle3 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTipTitle3 == null) {
        break missingId;
      }

      id = R.id.detail_tip_info3;
      CamphorTextView detailTipInfo3 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTipInfo3 == null) {
        break missingId;
      }

      // No detail_tip_info4 is looked up; after title4 the sequence goes straight to title5.
      id = R.id.detail_tip_title4;
      CamphorTextView detailTipTitle4 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTipTitle4 == null) {
        break missingId;
      }

      id = R.id.detail_tip_title5;
      CamphorTextView detailTipTitle5 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTipTitle5 == null) {
        break missingId;
      }

      id = R.id.detail_tip_info5;
      CamphorTextView detailTipInfo5 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTipInfo5 == null) {
        break missingId;
      }

      id = R.id.detail_tip_title6;
      CamphorTextView detailTipTitle6 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTipTitle6 == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all 26 fields are non-null.
      id = R.id.detail_divide;
      View detailDivide = ViewBindings.findChildViewById(rootView, id);
      if (detailDivide == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root is cast to
      // RelativeLayout only here, after every child is found.
      return new ScrollDetailBinding((RelativeLayout) rootView, tapTip, tapTip2, detailTip,
          detailTip2, detailTip3, detailTip4, detailTip5, detailTipLayout, detailTipLayout2,
          detailTipLayout3, detailTipLayout4, detailTipLayout5, detailLayout, detailTipClickLayout,
          scrollView, detailTipTitle, detailTipInfo, detailTipTitle2, detailTipInfo2,
          detailTipTitle3, detailTipInfo3, detailTipTitle4, detailTipTitle5, detailTipInfo5,
          detailTipTitle6, detailDivide);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName makes
    // the message readable and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
