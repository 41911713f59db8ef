/*
 * Sets the title text of a slide cell from the element, but only when the element has at least
 * three slides. Otherwise the view keeps its previous text.
 */
package com.xiaomi.adapter.layout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import element.ExposureTracker;
import storefront.ResourceIds;

public class SlideTitleLayout extends BaseElementLayout {

    public SlideTitleLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder holder, List imageLinks,
                     ExposureTracker exposureTracker, int pageId,
                     ElementInfo elementInfo, int elementSize, int currentWeek) {

        if (elementInfo == null || elementInfo.getSlides().isEmpty()) {
            return;
        }

        // One or two slides also return early, so the title is written only for three or more
        // slides.
        if (elementInfo.getSlides().size() < 3) {
            return;
        }

        CamphorTextView tvTitle = holder.getView(ResourceIds.slide_title);
        tvTitle.setText(elementInfo.getTitle());
    }

}
