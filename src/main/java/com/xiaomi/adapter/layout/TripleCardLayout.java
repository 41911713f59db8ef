/*
 * Binds an element with a title, up to three images and up to three buttons onto fixed card slots,
 * with list indexes 0, 1 and 2 mapped to slots 1, 2 and 3. Images load only for indexes the list
 * contains. Button texts and listeners are cleared first and then set for each non-null button
 * present. Text sizes and layout tweaks follow from the page type and index. A null element, or
 * skipExposure set, binds nothing.
 */
package com.xiaomi.adapter.layout;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import app.ui.AccessibilityHelper;
import app.ui.BannerLayouts;
import app.ui.ViewStyles;
import colorres.DrawableRes;
import element.ExposureTracker;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import storefront.ResourceIds;

import java.util.List;

public class TripleCardLayout extends BaseElementLayout {

  public TripleCardLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
    super(exposureTracker, pagePosition, pageId, offset, position);
    this.skipExposure = skipExposure;
  }

  @Override
  void bindContent(
      BaseViewHolder helper,
      List elementInfoList,
      final ExposureTracker exposureTracker,
      int pageType,
      final ElementInfo elementInfo,
      int pageId,
      int index) {
    if (elementInfo != null && !skipExposure) {
      // title
      CamphorTextView titleView = helper.getView(ResourceIds.tripleTitle);

      ConstraintLayout btn1 = helper.getView(ResourceIds.tripleItem1);
      ConstraintLayout btn2 = helper.getView(ResourceIds.tripleItem2);
      ConstraintLayout btn3 = helper.getView(ResourceIds.tripleItem3);
      // Each card container is given the delegate returned by createButtonDelegate.
      btn1.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
      btn2.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
      btn3.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
      CamphorTextView t1 = helper.getView(ResourceIds.tripleText1);
      CamphorTextView t2 = helper.getView(ResourceIds.tripleText2);
      CamphorTextView t3 = helper.getView(ResourceIds.tripleText3);
      ImageView img1 = helper.getView(ResourceIds.tripleImage1);
      ImageView img2 = helper.getView(ResourceIds.tripleImage2);
      ImageView img3 = helper.getView(ResourceIds.tripleImage3);

      titleView.setText(elementInfo.getTitle());

      // Shared by the three image blocks, and each block assigns it before loading.
      String imageUrl;

      // image 1
      if (elementInfo.getImages() != null && elementInfo.getImages().size() > 0) {
        // Widescreen is preferred, with mobile as the fallback. A null entry or null src yields
        // only the scheme prefix, and the load still runs. Every slot checks for a null
        // entry.
        if (elementInfo.getImages().get(0) == null
            || elementInfo.getImages().get(0).getSrc() == null) {
          imageUrl = "https://";
        } else if (TextUtils.isEmpty(elementInfo.getImages().get(0).getSrc().getWidescreen())) {
          imageUrl = "https://" + elementInfo.getImages().get(0).getSrc().getMobile();
        } else {
          imageUrl = "https://" + elementInfo.getImages().get(0).getSrc().getWidescreen();
        }

        // Placeholder and error both use the default image, so a failed load shows it.
        ImageLoader.getInstance()
            .load(
                imageUrl,
                img1,
                new ImageOptions()
                    .placeholder(DrawableRes.DEFAULT_IMAGE)
                    .error(DrawableRes.DEFAULT_IMAGE));
      }

      // image 2
      if (elementInfo.getImages() != null && elementInfo.getImages().size() > 1) {
        if (elementInfo.getImages().get(1) == null
            || elementInfo.getImages().get(1).getSrc() == null) {
          imageUrl = "https://";
        } else if (TextUtils.isEmpty(elementInfo.getImages().get(1).getSrc().getWidescreen())) {
          imageUrl = "https://" + elementInfo.getImages().get(1).getSrc().getMobile();
        } else {
          imageUrl = "https://" + elementInfo.getImages().get(1).getSrc().getWidescreen();
        }

        ImageLoader.getInstance()
            .load(
                imageUrl,
                img2,
                new ImageOptions()
                    .placeholder(DrawableRes.DEFAULT_IMAGE)
                    .error(DrawableRes.DEFAULT_IMAGE));
      }

      // image 3
      if (elementInfo.getImages() != null && elementInfo.getImages().size() > 2) {
        if (elementInfo.getImages().get(2) == null
            || elementInfo.getImages().get(2).getSrc() == null) {
          imageUrl = "https://";
        } else if (TextUtils.isEmpty(elementInfo.getImages().get(2).getSrc().getWidescreen())) {
          imageUrl = "https://" + elementInfo.getImages().get(2).getSrc().getMobile();
        } else {
          imageUrl = "https://" + elementInfo.getImages().get(2).getSrc().getWidescreen();
        }

        ImageLoader.getInstance()
            .load(
                imageUrl,
                img3,
                new ImageOptions()
                    .placeholder(DrawableRes.DEFAULT_IMAGE)
                    .error(DrawableRes.DEFAULT_IMAGE));
      }

      // Clears texts and listeners first, so a slot with no button or a null button ends up blank
      // and without a listener instead of keeping a previous element's binding.
      t1.setText("");
      t2.setText("");
      t3.setText("");
      btn1.setOnClickListener(null);
      btn2.setOnClickListener(null);
      btn3.setOnClickListener(null);

      // btn 1
      if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 0) {
        ButtonInfo button = elementInfo.getButtons().get(0);

        if (button != null) {
          t1.setText(button.getText());
          // The slot number passed to bindButtonClickAt is one more than the list index.
          bindButtonClickAt(btn1, elementInfo, button, 1);
        }
      }

      // btn 2
      if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 1) {
        ButtonInfo button = elementInfo.getButtons().get(1);

        if (button != null) {
          t2.setText(button.getText());
          bindButtonClickAt(btn2, elementInfo, button, 2);
        }
      }

      // btn 3
      if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 2) {
        ButtonInfo button = elementInfo.getButtons().get(2);

        if (button != null) {
          t3.setText(button.getText());
          bindButtonClickAt(btn3, elementInfo, button, 3);
        }
      }

      // The title uses the price text size and the three card texts use the caption size, all
      // resolved from the same layout type.
      int useType = BannerLayouts.resolveLayoutType(pageType, index);
      ViewStyles.applyPriceTextSize(titleView, useType);
      ViewStyles.applyCaptionTextSize(t1, useType);
      ViewStyles.applyCaptionTextSize(t2, useType);
      ViewStyles.applyCaptionTextSize(t3, useType);
      // Layout tweaks apply only to the title and the first card text; t2 and t3 get text sizes
      // only.
      BannerLayouts.applyLayoutAlt(titleView, pageType, index, elementInfo.getName());
      BannerLayouts.applyLayout(t1, pageType, index, elementInfo.getName());
    }
  }
}
