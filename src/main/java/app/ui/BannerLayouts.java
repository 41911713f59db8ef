/*
 * Places the parts of banner and product cards inside constraint layouts. resolveLayoutType maps a
 * count and a category to layout type 0 or 2, and applyLayout or applyLayoutAlt pass that type to
 * ViewStyles.applyBannerMargins to set margins. applyTopLayout, applyLayoutA and applyLayoutB each
 * clone the layout's current constraints into a ConstraintSet, rewrite the widths and anchors of
 * views found by ResourceIds, and apply the set back. Those views must therefore already exist in
 * the layout. Anchor numbers follow ConstraintSet: 3 is top, 4 bottom, 6 start and 7 end, with 0
 * as the parent.
 */
package app.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.mi.global.shopcomponents.util.DensityUtil;
import com.xiaomi.elementcell.font.CamphorTextView;

import app.util3.LocaleFormats;

import storefront.ResourceIds;

import colorres.DimenRes;

/**
 * Margin and constraint helpers for banner item layouts.
 */
public abstract class BannerLayouts {
    /**
     * These are dimension resource ids, not pixels; each is converted with ViewStyles.dimenToPx
     * against the layout's context where it is used.
     */
    private static final int BOTTOM_MARGIN = DimenRes.cardBottomMargin;
    private static final int SECTION_MARGIN = DimenRes.cardSectionMargin;
    private static final int END_MARGIN = DimenRes.cardEndMargin;
    private static final int TOP_MARGIN = DimenRes.cardTopMargin;
    private static final int TOP_OFFSET = DimenRes.serviceMargin;
    private static final int ITEM_MARGIN = DimenRes.cardItemMargin;
    private static final int BOTTOM_OFFSET = DimenRes.cardBottomOffset;
    private static final int ITEM_MARGIN_ALIAS = ITEM_MARGIN;

    /**
     * Counts 5, 13 and 16 always give 0. Counts 3, 4, 6, 7, 14 and 15 give 2 only when category is
     * 0, otherwise 0. Every other count gives 2. Example: (6, 0) gives 2, (6, 1) gives 0 and (8,
     * 1) gives 2.
     */
    public static int resolveLayoutType(int tokenCount, int category) {
        switch (tokenCount) {
            case 3:
            case 4:
            case 6:
            case 7:
                return category == 0 ? 2 : 0;
            case 5:
            case 13:
            case 16:
                return 0;
            case 14:
            case 15:
                return category == 0 ? 2 : 0;
            default:
                return 2;
        }
    }

    public static boolean isLayoutType(int type, int category) {
        return resolveLayoutType(type, category) == 2;
    }

    /**
     * Passes curved 0, so applyBannerMargins keeps the top margin and sets only the bottom margin
     * for the resolved type and dataKey. A null view is ignored.
     */
    public static void applyLayout(View view, int type, int category, String dataKey) {
        if (view == null) return;
        int layoutType = resolveLayoutType(type, category);
        ViewStyles.applyBannerMargins(view, layoutType, dataKey, 0);
    }

    /**
     * Passes curved 2 instead, so only the top margin is set and the bottom margin is kept.
     */
    public static void applyLayoutAlt(View view, int type, int category, String dataKey) {
        if (view == null) return;
        int layoutType = resolveLayoutType(type, category);
        ViewStyles.applyBannerMargins(view, layoutType, dataKey, 2);
    }

    public static void applyTopLayout(ConstraintLayout layout) {
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.constrainPercentWidth(ResourceIds.itemBottomTrace, 0.3493f);
        set.constrainPercentWidth(ResourceIds.itemImage, 0.504f);
        set.connect(ResourceIds.itemImage, 3, 0, 3, ViewStyles.dimenToPx(layout.getContext(), TOP_OFFSET));
        set.constrainPercentWidth(ResourceIds.contentArea, 0.504f);
        set.connect(ResourceIds.contentArea, 3, ResourceIds.headerArea, 4, ViewStyles.dimenToPx(layout.getContext(), BOTTOM_OFFSET));
        // getViewById returns a plain View, so the cast assumes itemNote exists and is a
        // CamphorTextView. A visible note is pinned 23dp above the parent bottom, with the price
        // resting on it. Otherwise the price takes that place at 29dp.
        if (((CamphorTextView) layout.getViewById(ResourceIds.itemNote)).getVisibility() == View.VISIBLE) {
            set.connect(ResourceIds.itemNote, 4, 0, 4, DensityUtil.intDpToPx(23));
            set.connect(ResourceIds.itemPrice, 4, ResourceIds.itemNote, 3);
        } else {
            set.connect(ResourceIds.itemPrice, 4, 0, 4, DensityUtil.intDpToPx(29));
        }
        // With a visible tag, the tag takes the image's start edge and the price moves to the
        // tag's end, with bottoms aligned. Without a tag, the price starts at the image edge.
        if (((CamphorTextView) layout.getViewById(ResourceIds.itemTag)).getVisibility() == View.VISIBLE) {
            set.connect(ResourceIds.itemTag, 6, ResourceIds.itemImage, 6);
            set.connect(ResourceIds.itemTag, 4, ResourceIds.itemPrice, 4);
            set.connect(ResourceIds.itemPrice, 6, ResourceIds.itemTag, 7);
        } else {
            set.connect(ResourceIds.itemPrice, 6, ResourceIds.itemImage, 6);
        }
        // Clears the title's top anchor in the cloned set before chaining the title 9dp after the
        // price's end.
        set.clear(ResourceIds.itemTitle, 3);
        set.connect(ResourceIds.itemTitle, 6, ResourceIds.itemPrice, 7, DensityUtil.intDpToPx(9));
        set.applyTo(layout);
    }

    /**
     * Shared body of applyLayoutA and applyLayoutB. Passing -1 as tagContId or extraId skips the
     * step for that view, and bottomTraceContTop is read only when tagContId is given.
     */
    private static void applyConstraints(ConstraintLayout layout, int mainImgId, int bottomTraceId, int bottomTraceContTop,
                                         int titleId, int priceId, int tagId, int tagContId, int extraId) {
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        if (-1 != tagContId) {
            set.clear(tagContId, 6);
            set.connect(tagContId, 6, mainImgId, 6);
            set.connect(tagContId, 3, bottomTraceContTop, 4, ViewStyles.dimenToPx(layout.getContext(), ITEM_MARGIN));
        }
        set.constrainPercentWidth(mainImgId, 0.778f);
        set.connect(mainImgId, 3, 0, 3, ViewStyles.dimenToPx(layout.getContext(), TOP_MARGIN));
        set.clear(bottomTraceId, 3);
        set.constrainPercentWidth(bottomTraceId, 0.492f);
        set.connect(bottomTraceId, 4, 0, 4, ViewStyles.dimenToPx(layout.getContext(), BOTTOM_MARGIN));
        set.connect(bottomTraceId, 7, 0, 7, ViewStyles.dimenToPx(layout.getContext(), END_MARGIN));
        if (-1 != extraId) {
            set.connect(extraId, 7, bottomTraceId, 7, DensityUtil.intDpToPx(3));
            set.constrainWidth(extraId, DensityUtil.intDpToPx(37));
            set.constrainHeight(extraId, DensityUtil.intDpToPx(37));
        }
        set.constrainPercentWidth(ResourceIds.contentArea, 0.778f);
        set.connect(ResourceIds.contentArea, 3, ResourceIds.headerArea, 4, ViewStyles.dimenToPx(layout.getContext(), ITEM_MARGIN));
        set.connect(titleId, 6, mainImgId, 6, DensityUtil.intDpToPx(-3));
        set.connect(titleId, 4, bottomTraceId, 4, DensityUtil.intDpToPx(7));
        set.connect(priceId, 6, mainImgId, 6, DensityUtil.intDpToPx(-3));
        set.connect(priceId, 4, titleId, 3, DensityUtil.intDpToPx(3));
        set.constrainPercentWidth(priceId, 0.355f);
        set.connect(tagId, 4, priceId, 3, DensityUtil.intDpToPx(3));
        set.connect(tagId, 7, bottomTraceId, 6);
        set.connect(tagId, 6, mainImgId, 6);
        // Width 0 is match-constraint, which the percent width on the next line needs in order to
        // take effect, so the tag spans 38% of the parent.
        set.constrainWidth(tagId, 0);
        set.constrainPercentWidth(tagId, 0.38f);
        // For group E these connects replace the bottom anchors set just above. The price then
        // sits above the tag and the tag above the title, instead of the tag above the price above
        // the title.
        if (LocaleFormats.isGroupE()) {
            set.connect(tagId, 4, titleId, 3);
            set.connect(priceId, 4, tagId, 3);
        }
        set.applyTo(layout);
    }

    public static void applyLayoutA(ConstraintLayout layout) {
        applyConstraints(layout, ResourceIds.cardImage, ResourceIds.cardBottomTrace, ResourceIds.cardBottomTraceContainer,
                ResourceIds.cardTitle, ResourceIds.cardPrice, ResourceIds.cardTag, ResourceIds.cardTagContainer, -1);
    }

    public static void applyLayoutB(ConstraintLayout layout) {
        applyConstraints(layout, ResourceIds.itemImage, ResourceIds.itemBottomTrace, -1,
                ResourceIds.itemTitle, ResourceIds.itemPrice, ResourceIds.itemTag, -1, ResourceIds.itemExtra);
    }
}
