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
     * skipExposure is stored as given. When it is true, or data is null, the title is left
     * untouched, so a recycled holder shows its previous text.
     */
    public TitleOnlyLayout(boolean skipExposure, ExposureTracker exposureTracker,
            int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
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
