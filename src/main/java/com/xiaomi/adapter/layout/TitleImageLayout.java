/*
 * Fills a title-and-image banner cell: title, subtitle, the first button's text and a remote
 * image. Text sizes and layout adjustments are picked from pageId and currentWeek through
 * BannerLayouts. A null element or skipExposure set stops the bind before any view is touched.
 */
package com.xiaomi.adapter.layout;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import colorres.DrawableRes;
import element.ExposureTracker;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import storefront.ResourceIds;
import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import app.ui.ViewStyles;

public class TitleImageLayout extends BaseElementLayout {


    public TitleImageLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder holder, List imageLinks,
                     ExposureTracker exposureTracker, int pageId,
                     ElementInfo elementInfo, int elementSize, int currentWeek) {

        if (elementInfo == null || skipExposure) {
            return;
        }

        CamphorTextView tvTitle = holder.getView(ResourceIds.title_image_title);
        CamphorTextView tvSubtitle = holder.getView(ResourceIds.title_image_subtitle);
        CamphorTextView tvG1 = holder.getView(ResourceIds.title_image_button);
        ImageView imageView = holder.getView(ResourceIds.title_image_image);

        tvTitle.setText(elementInfo.getTitle());
        tvSubtitle.setText(elementInfo.getSubtitle());

        // Only the button's text is set. Unlike the button-image cell, no click is bound and
        // visibility is not changed, so without a button the view keeps whatever text it had.
        if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 0) {
            ButtonInfo buttonInfo = elementInfo.getButtons().get(0);
            if (buttonInfo != null) {
                tvG1.setText(buttonInfo.getText());
            }
        }

        ImageLoader.getInstance().loadImage(ElementUrls.getImageUrl(elementInfo), imageView, new ImageOptions()
                .placeholder(DrawableRes.PLACEHOLDER)
                .error(DrawableRes.PLACEHOLDER));

        // The title, subtitle and button text sizes all follow the one resolved layout type.
        int type = BannerLayouts.resolveLayoutType(pageId, currentWeek);
        ViewStyles.applyPriceTextSize(tvTitle, type);
        ViewStyles.applyNoteTextSize(tvSubtitle, type);
        ViewStyles.applyCaptionTextSize(tvG1, type);

        BannerLayouts.applyLayoutAlt(tvTitle, pageId, currentWeek, elementInfo.getName());
        // Both the title and the image get the layout adjustment keyed on pageId, currentWeek and
        // the element name.
        BannerLayouts.applyLayout(imageView, pageId, currentWeek, elementInfo.getName());
    }
}
