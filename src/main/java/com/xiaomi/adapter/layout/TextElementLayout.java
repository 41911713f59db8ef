/*
 * Binds a text element by setting its title, subtitle and first button's text. It then sizes them
 * by a layout type worked out from the group index and position, and passes the title and button
 * to BannerLayouts with the element's name for slot-specific layout.
 */
package com.xiaomi.adapter.layout;

import android.util.Log;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import element.ExposureTracker;

import storefront.ResourceIds;

import app.ui.BannerLayouts;
import app.ui.ViewStyles;

public class TextElementLayout extends BaseElementLayout {
    public TextElementLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder baseViewHolder, List list, ExposureTracker exposureTracker, int groupIndex, ElementInfo elementInfo, int subIndex, int position) {
        // When skipExposure is set the views are left unbound.
        if (elementInfo == null || this.skipExposure) {
            return;
        }
        CamphorTextView titleView = (CamphorTextView) baseViewHolder.getView(ResourceIds.text_element_title);
        CamphorTextView subtitleView = (CamphorTextView) baseViewHolder.getView(ResourceIds.text_element_subtitle);
        CamphorTextView buttonView = (CamphorTextView) baseViewHolder.getView(ResourceIds.text_element_button);
        titleView.setText(elementInfo.getTitle());
        subtitleView.setText(elementInfo.getSubtitle());
        // Button text is set only when a first, non-null button exists; otherwise the button view
        // keeps its current text.
        if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 0) {
            ButtonInfo buttonInfo = elementInfo.getButtons().get(0);
            if (buttonInfo != null) {
                buttonView.setText(buttonInfo.getText());
            }
        }
        int sizeType = BannerLayouts.resolveLayoutType(groupIndex, position);
        ViewStyles.applyPriceTextSize(titleView, sizeType);
        ViewStyles.applyNoteTextSize(subtitleView, sizeType);
        ViewStyles.applyCaptionTextSize(buttonView, sizeType);
        // The title and the button go through different BannerLayouts calls, each given the same
        // group, position and element name.
        BannerLayouts.applyLayoutAlt(titleView, groupIndex, position, elementInfo.getName());
        BannerLayouts.applyLayout(buttonView, groupIndex, position, elementInfo.getName());
        Log.e("TAG", "------------convert------------:" + groupIndex + "_" + subIndex + "—" + position + "    sizeType :" + sizeType);
    }
}
