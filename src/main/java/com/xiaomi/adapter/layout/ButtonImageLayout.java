/*
 * Fills a button-and-image banner cell from an ElementInfo: title and subtitle text, an optional
 * first button with its arrow, a remote image, and text sizes picked from a layout type that
 * BannerLayouts derives from pageId and currentWeek. Binding stops at once when the element is
 * null or skipExposure is set, and the views are left as they were.
 */
package com.xiaomi.adapter.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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

public class ButtonImageLayout extends BaseElementLayout {


    public ButtonImageLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder holder, List imageLinks,
                     ExposureTracker exposureTracker, int pageId,
                     ElementInfo elementInfo, int elementSize, int currentWeek) {

        // Nothing is reset on this early return, so a recycled holder keeps whatever an earlier
        // bind put into its views.
        if (elementInfo == null||skipExposure) {
            return;
        }

        CamphorTextView tvTitle = holder.getView(ResourceIds.button_image_title);
        CamphorTextView tvSubtitle = holder.getView(ResourceIds.button_image_subtitle);
        TextView tvG1 = holder.getView(ResourceIds.button_image_button);
        ImageView imageView = holder.getView(ResourceIds.button_image_image);
        ImageView imageArrow = holder.getView(ResourceIds.button_image_arrow);

        tvTitle.setText(elementInfo.getTitle());
        tvSubtitle.setText(elementInfo.getSubtitle());
        // The button and arrow are hidden on every bind so a recycled view shows no stale button.
        // They become visible together only when button 0 exists and is non-null.
        tvG1.setVisibility(View.INVISIBLE);
        imageArrow.setVisibility(View.INVISIBLE);

        if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 0) {
            ButtonInfo buttonInfo = elementInfo.getButtons().get(0);
            if (buttonInfo != null) {
                tvG1.setText(buttonInfo.getText());
                tvG1.setVisibility(View.VISIBLE);
                imageArrow.setVisibility(View.VISIBLE);
                // The button text view gets the click, with index 1.
                bindButtonClickAt(tvG1, elementInfo, buttonInfo, 1);
            }
        }

        ImageLoader.getInstance().loadImage(ElementUrls.getImageUrl(elementInfo), imageView, new ImageOptions()
                .placeholder(DrawableRes.PLACEHOLDER)
                .error(DrawableRes.PLACEHOLDER));
        // When pageId and currentWeek do not match the layout type, the image gets new
        // match-parent params, which carry none of the constraints it had before.
        if (!BannerLayouts.isLayoutType(pageId, currentWeek)) {
            imageView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        }

        // One resolved type drives all three text sizes, so the title, subtitle and button scale
        // together.
        int type = BannerLayouts.resolveLayoutType(pageId, currentWeek);
        ViewStyles.applyPriceTextSize(tvTitle, type);
        ViewStyles.applyNoteTextSize(tvSubtitle, type);
        ViewStyles.applyCaptionTextSize(tvG1, type);

        BannerLayouts.applyLayoutAlt(tvTitle, pageId, currentWeek, elementInfo.getName());
    }
}
