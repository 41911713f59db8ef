/*
 * Collects twelve child views of a LinearLayout section into public final fields: header, footer
 * and content layouts, a list, a divider and seven texts. bind is the only factory. It resolves
 * the ids in a fixed order, and the first absent id ends the search with a NullPointerException
 * naming it. Several texts are stored under field names that differ from their ids, so the id each
 * field comes from is visible only inside bind.
 */
package shop.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final CamphorTextView descText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final CamphorTextView tagText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CamphorTextView originalPriceText;

  @NonNull
  public final CamphorTextView priceText;

  @NonNull
  public final CamphorTextView actionText;

  @NonNull
  public final CamphorTextView subtitleText;

  @NonNull
  public final CamphorTextView titleText;

  private ProductSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull View divider, @NonNull CamphorTextView descText,
      @NonNull LinearLayout footerLayout, @NonNull CamphorTextView tagText,
      @NonNull LinearLayout headerLayout, @NonNull CamphorTextView originalPriceText,
      @NonNull CamphorTextView priceText, @NonNull CamphorTextView actionText,
      @NonNull CamphorTextView subtitleText, @NonNull CamphorTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.descText = descText;
    this.footerLayout = footerLayout;
    this.tagText = tagText;
    this.headerLayout = headerLayout;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSectionBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; when a lookup yields null, this is the value the
    // message reports. For example, with the header present but the footer missing, id holds
    // sectionFooterLayout at the break.
    int id;
    missingId: {
      // Containers are resolved before texts, so a missing container is reported even when texts
      // are also missing.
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
      // The view under sectionContentList is stored as recyclerView.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionText;
      // The views under sectionText and sectionSubText become titleText and subtitleText.
      CamphorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionSubText;
      CamphorTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionPriceText;
      CamphorTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionStatusText;
      // The view under sectionStatusText is stored as actionText.
      CamphorTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionFooterText;
      // The view under sectionFooterText is stored as tagText.
      CamphorTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionNoteText;
      // The view under sectionNoteText is stored as originalPriceText.
      CamphorTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionExtraText;
      // The view under sectionExtraText is stored as descText.
      CamphorTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = ShopComponentIds.sectionDivider;
      // The divider is taken as a plain View, so no cast can fail for it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root itself is never looked up. It is cast to LinearLayout, so a root of another type
      // throws ClassCastException even after all the children were found.
      return new ProductSectionBinding((LinearLayout) rootView, contentLayout, recyclerView, divider,
          descText, footerLayout, tagText, headerLayout, originalPriceText, priceText, actionText,
          subtitleText, titleText);
    }
    // Reached only through a break; the numeric id becomes its resource name, so the message names
    // the layout entry directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
