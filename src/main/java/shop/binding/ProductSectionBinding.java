package shop.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the section layout's child views. Every field is non-null once bind
 * returns, because bind throws instead of leaving a gap.
 */
public final class ProductSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final View divider;

  @NonNull
  public final CamphorTextView extraText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final CamphorTextView footerText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CamphorTextView noteText;

  @NonNull
  public final CamphorTextView priceText;

  @NonNull
  public final CamphorTextView statusText;

  @NonNull
  public final CamphorTextView subTextView;

  @NonNull
  public final CamphorTextView textView;

  private ProductSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView contentList, @NonNull View divider, @NonNull CamphorTextView extraText,
      @NonNull LinearLayout footerLayout, @NonNull CamphorTextView footerText,
      @NonNull LinearLayout headerLayout, @NonNull CamphorTextView noteText,
      @NonNull CamphorTextView priceText, @NonNull CamphorTextView statusText,
      @NonNull CamphorTextView subTextView, @NonNull CamphorTextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentList = contentList;
    this.divider = divider;
    this.extraText = extraText;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.headerLayout = headerLayout;
    this.noteText = noteText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.subTextView = subTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the section's LinearLayout root and must contain all twelve ids below. When
   * several are absent, the lookup order decides which id the exception names.
   */
  @NonNull
  public static ProductSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break out of this block therefore leaves id
    // naming the first view that was not found, and later lookups are skipped.
    missingId: {
      id = ShopComponentIds.sectionHeaderLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionContentList;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionText;
      CamphorTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionSubText;
      CamphorTextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionPriceText;
      CamphorTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionStatusText;
      CamphorTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionFooterText;
      CamphorTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionNoteText;
      CamphorTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionExtraText;
      CamphorTextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after all children were found.
      return new ProductSectionBinding((LinearLayout) rootView, contentLayout, contentList, divider,
          extraText, footerLayout, footerText, headerLayout, noteText, priceText, statusText,
          subTextView, textView);
    }
    // Reached only through a break. getResourceName turns the int id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child fails at bind time rather than leaving null in a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
