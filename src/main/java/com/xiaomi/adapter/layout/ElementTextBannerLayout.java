/*
 * Binds a text banner. The title is always set, the subtitle shows only when non-empty, and the
 * first button's text shows with an arrow image when the element has buttons.
 */
package com.xiaomi.adapter.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import storefront.ResourceIds;
import element.ExposureTracker;

public class ElementTextBannerLayout extends BaseElementLayout {
    public ElementTextBannerLayout(boolean skipExposure,
                                   ExposureTracker exposureTracker,
                                   int pagePosition,
                                   int pageId,
                                   int offset,
                                   int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder baseViewHolder,
                     List dataList,
                     ExposureTracker exposureTracker,
                     int position,
                     ElementInfo elementInfo,
                     int relationDataId,
                     int listIndex) {
        // Nothing is bound for missing data or when skipExposure is set.
        if (elementInfo == null || skipExposure) {
            return;
        }

        TextView titleView = baseViewHolder.getView(ResourceIds.bannerTitle);
        CamphorTextView subtitleView = baseViewHolder.getView(ResourceIds.bannerSubtitle);
        CamphorTextView primaryButtonView = baseViewHolder.getView(ResourceIds.bannerButton);
        ImageView arrowButtonView = baseViewHolder.getView(ResourceIds.bannerArrow);

        // The title is set even when it is null or empty, unlike the subtitle, which is hidden in
        // that case.
        titleView.setText(elementInfo.getTitle());
        // Marks the item view with a fixed tag string, replacing any tag set earlier.
        baseViewHolder.itemView.setTag("banner-text");

        if (!TextUtils.isEmpty(elementInfo.getSubtitle())) {
            subtitleView.setText(elementInfo.getSubtitle());
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        // An empty or null list hides both the button text and the arrow. A list whose first entry
        // is null changes neither view, so both keep the visibility they had from an earlier bind.
        if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 0) {
            ButtonInfo buttonInfo = elementInfo.getButtons().get(0);
            if (buttonInfo != null) {
                primaryButtonView.setText(buttonInfo.getText());
                primaryButtonView.setVisibility(View.VISIBLE);
                arrowButtonView.setVisibility(View.VISIBLE);
            }
        } else {
            primaryButtonView.setVisibility(View.GONE);
            arrowButtonView.setVisibility(View.GONE);
        }
    }
}
