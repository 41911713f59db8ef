/*
 * Binds a title element: it sets the title and shows the subtitle only when non-empty. It then
 * sizes the subtitle by a layout type from the group index and position, and rebuilds the
 * constraints so the subtitle group sits directly below the title. The whole item view gets a
 * button accessibility delegate, so it is announced as one control.
 */
package com.xiaomi.adapter.layout;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import colorres.DimenRes;

import element.ExposureTracker;

import storefront.ResourceIds;

import app.ui.AccessibilityHelper;
import app.ui.BannerLayouts;
import app.ui.ViewStyles;

public class TitleElementLayout extends BaseElementLayout {
    public TitleElementLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    // Chains the title and the subtitle group vertically, the group directly below the title
    private void applySubtitleConstraints(ConstraintLayout constraintLayout) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // The chain runs from the parent's top (0, TOP is 3) to its bottom (BOTTOM is 4) with no
        // weights, and style 2 is CHAIN_PACKED, which keeps the pair together as one centered
        // block.
        constraintSet.createVerticalChain(0, 3, 0, 4, new int[]{ResourceIds.title_element_title, ResourceIds.title_element_subtitle_group}, null, 2);
        // After chaining, the subtitle group's top is tied to the title's bottom with the
        // title-subtitle spacing, which sets the gap between them.
        constraintSet.connect(ResourceIds.title_element_subtitle_group, 3, ResourceIds.title_element_title, 4, ViewStyles.dimenToPx(constraintLayout.getContext(), DimenRes.title_subtitle_spacing));
        constraintSet.applyTo(constraintLayout);
    }

    @Override
    void bindContent(BaseViewHolder baseViewHolder, List list, ExposureTracker exposureTracker, int groupIndex, ElementInfo elementInfo, int subIndex, int position) {
        // When skipExposure is set nothing is bound.
        if (elementInfo == null || this.skipExposure) {
            return;
        }
        CamphorTextView titleView = (CamphorTextView) baseViewHolder.getView(ResourceIds.title_element_title);
        CamphorTextView subtitleView = (CamphorTextView) baseViewHolder.getView(ResourceIds.title_element_subtitle);
        titleView.setText(elementInfo.getTitle());
        // An empty or null subtitle is hidden. A non-empty one has its text set and is shown.
        if (!TextUtils.isEmpty(elementInfo.getSubtitle())) {
            subtitleView.setText(elementInfo.getSubtitle());
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        // Only the subtitle's text size follows the layout type; the title's size comes from its
        // layout.
        ViewStyles.applyNoteTextSize(subtitleView, BannerLayouts.resolveLayoutType(groupIndex, position));
        // Constraints are reapplied on every bind, so the item's root must be a ConstraintLayout.
        applySubtitleConstraints((ConstraintLayout) baseViewHolder.itemView);
        baseViewHolder.itemView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
    }
}
