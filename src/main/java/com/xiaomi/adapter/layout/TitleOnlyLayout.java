package com.xiaomi.adapter.layout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import storefront.ResourceIds;

import element.ExposureTracker;

import java.util.List;

/**
 * Layout that shows only a title text (no image).
 */
public class TitleOnlyLayout extends BaseElementLayout {

    /**
     * previewMode is stored as skipExposure. When it is true, or data is null, the title is left
     * untouched, so a recycled holder shows its previous text.
     */
    public TitleOnlyLayout(boolean previewMode, ExposureTracker exposureTracker,
            int tabIndex, int pageType, int catalogId, int cellPosition) {
        super(exposureTracker, tabIndex, pageType, catalogId, cellPosition);
        this.skipExposure = previewMode;
    }

    @Override
    void bindContent(BaseViewHolder helper,
            List itemList, ExposureTracker exposureTracker,
            int indexPosition, ElementInfo data, int layoutPosition,
            int additionalTypes) {
        if (data != null && !skipExposure) {
            ((CamphorTextView) helper.getView(ResourceIds.tv_title)).setText(data.getTitle());
        }
    }
}
