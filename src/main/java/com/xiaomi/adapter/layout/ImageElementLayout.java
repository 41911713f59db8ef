/*
 * Binds an image element: tips, title and subtitle are each shown only when non-empty, and the
 * first button's text is shown unless the element's extstr sets hideButtons. The image is loaded
 * from the element's URL with a default placeholder and error image. Text sizes come from a layout
 * type worked out from the group index and position.
 */
package com.xiaomi.adapter.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import element.ExposureTracker;

import imageloading.ImageLoader;
import imageloading.ImageOptions;

import colorres.DrawableRes;

import storefront.ResourceIds;

import app.ui.AccessibilityHelper;
import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import app.ui.JsonUtils;
import app.ui.ViewStyles;

public class ImageElementLayout extends BaseElementLayout {
    public ImageElementLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder baseViewHolder, List list, ExposureTracker exposureTracker, int groupIndex, ElementInfo elementInfo, int subIndex, int position) {
        // When skipExposure is set the views are not touched at all, so they keep whatever they
        // showed before.
        if (elementInfo == null || this.skipExposure) {
            return;
        }
        ImageView imageView = (ImageView) baseViewHolder.getView(ResourceIds.image_element_image);
        CamphorTextView tipsView = (CamphorTextView) baseViewHolder.getView(ResourceIds.image_element_tips);
        CamphorTextView titleView = (CamphorTextView) baseViewHolder.getView(ResourceIds.image_element_title);
        CamphorTextView subtitleView = (CamphorTextView) baseViewHolder.getView(ResourceIds.image_element_subtitle);
        CamphorTextView buttonView = (CamphorTextView) baseViewHolder.getView(ResourceIds.image_element_button);
        buttonView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
        if (TextUtils.isEmpty(elementInfo.getTips())) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setText(elementInfo.getTips());
            tipsView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(elementInfo.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(elementInfo.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(elementInfo.getSubtitle())) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(elementInfo.getSubtitle());
            subtitleView.setVisibility(View.VISIBLE);
        }
        boolean hideButtons = JsonUtils.getBooleanValue(elementInfo.getExtstr(), "hideButtons");
        // The button is hidden first and shown again only when hideButtons is false and the first
        // button entry is non-null. A recycled view therefore never keeps an earlier element's
        // button.
        buttonView.setVisibility(View.GONE);
        if (!hideButtons && elementInfo.getButtons() != null && !elementInfo.getButtons().isEmpty() && elementInfo.getButtons().get(0) != null) {
            ButtonInfo buttonInfo = elementInfo.getButtons().get(0);
            buttonView.setText(buttonInfo.getText());
            buttonView.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().load(ElementUrls.getImageUrl(elementInfo), imageView, new ImageOptions().placeholder(DrawableRes.default_image).error(DrawableRes.default_image));
        // The same size type scales all four text views, so they grow or shrink together for a
        // given slot.
        int sizeType = BannerLayouts.resolveLayoutType(groupIndex, position);
        ViewStyles.applyPriceTextSize(titleView, sizeType);
        ViewStyles.applyNoteTextSize(subtitleView, sizeType);
        ViewStyles.applyNoteTextSize(tipsView, sizeType);
        ViewStyles.applyCaptionTextSize(buttonView, sizeType);
    }
}
