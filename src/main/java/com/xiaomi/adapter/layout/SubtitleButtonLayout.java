/*
 * Binds an element to a subtitle line and one promo button label, and makes the whole row act as
 * that button. The subtitle is set on every bind, even when it is empty.
 */
package com.xiaomi.adapter.layout;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import element.ExposureTracker;
import storefront.ResourceIds;

public class SubtitleButtonLayout extends BaseElementLayout {
    public SubtitleButtonLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder holder, List payloads, ExposureTracker exposureTracker, int pageType, ElementInfo info, int index, int columnCount) {
        if (info != null) {
            if (!skipExposure) {
                TextView button = holder.getView(ResourceIds.promoButton);
                CamphorTextView title = holder.getView(ResourceIds.promoSubtitle);
                title.setText(info.getSubtitle());
                if (info.getButtons() != null && info.getButtons().size() > 0) {
                    ButtonInfo buttonInfo = info.getButtons().get(0);
                    button.setText(buttonInfo.getText());
                    // The click target is the item view, not the button, so a tap anywhere on the
                    // row counts as button slot 1.
                    bindButtonClickAt(holder.itemView, info, buttonInfo, 1);
                } else {
                    // Clearing the listener stops a reused row from still firing a previous
                    // element's button.
                    holder.itemView.setOnClickListener(null);
                }
            }
        }
    }
}
