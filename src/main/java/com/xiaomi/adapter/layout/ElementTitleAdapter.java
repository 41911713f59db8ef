/*
 * Binds a title row from an ElementInfo by filling title, subtitle and button text and then sizing
 * and spacing them with ElementViewUtils. Text size follows the layout type resolved from group
 * and element type, and margins follow the group type, element type and element name.
 */
package com.xiaomi.adapter.layout;

import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.ViewIds;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.interf.ElementListener;
import com.xiaomi.elementcell.utils.ElementViewUtils;

import java.util.List;

public class ElementTitleAdapter extends ElementBinder<ElementInfo, BaseViewHolder> {
    public ElementTitleAdapter(boolean isExposure, ElementListener<ElementInfo> listener, int pageType, int groupType, int elementType, int lastGroupType) {
        super(listener, pageType, groupType, elementType, lastGroupType);
        this.exposureDisabled = isExposure;
    }

    @Override
    void convert(BaseViewHolder holder, List<Object> payloads, ElementListener<ElementInfo> elementListener, int groupType, ElementInfo elementInfo, int lastGroupType, int elementType) {
        // The views are filled only when the element is present and the exposure flag is false;
        // otherwise the holder keeps its previous content.
        if (elementInfo != null && !this.exposureDisabled) {
            TextView tvTitle = (CamphorTextView) holder.getView(ViewIds.title);
            TextView tvSubTitle = (CamphorTextView) holder.getView(ViewIds.subtitle);
            TextView tvButton = (CamphorTextView) holder.getView(ViewIds.button);
            tvTitle.setText(elementInfo.getTitle());
            tvSubTitle.setText(elementInfo.getSubtitle());
            // Button text comes from the first button when it exists; otherwise it is cleared.
            if (!(elementInfo.getButtons() == null || elementInfo.getButtons().size() <= 0 || elementInfo.getButtons().get(0) == null)) {
                tvButton.setText(elementInfo.getButtons().get(0).getText());
            } else {
                tvButton.setText("");
            }

            // One resolved layout type sets the title, note and subtitle sizes, so the three text
            // views scale together.
            int layoutType = ElementViewUtils.resolveLayoutType(groupType, elementType);
            ElementViewUtils.applyCardTitleSize(tvTitle, layoutType);
            ElementViewUtils.applyNoteSize(tvSubTitle, layoutType);
            ElementViewUtils.applySubtitleSize(tvButton, layoutType);

            // The title gets the wide-margin rules and the button gets the ordinary margin rules.
            ElementViewUtils.applyWideMargins(tvTitle, groupType, elementType, elementInfo.getName());

            ElementViewUtils.applyMargins(tvButton, groupType, elementType, elementInfo.getName());

            Log.e("TAG", "------------convert------------:" + groupType + "_" + lastGroupType + "—" + elementType + "    " + "sizeType :" + layoutType);
        }
    }
}
