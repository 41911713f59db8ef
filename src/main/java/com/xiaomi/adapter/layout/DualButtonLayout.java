/*
 * Binds one element into a recycled holder: title and subtitle text, a main image, and up to two
 * action buttons, each button paired with an icon view. bindContent runs only when data is
 * non-null and skipExposure is false, and it then calls bindButtons before applyLayoutStyle. Both
 * helpers test BannerLayouts.isLayoutType with the same index and type values. When that test
 * passes, buttons may be shown and the image width is left as it is. When it fails, every button
 * stays hidden and the image gets a percentage width instead.
 */
package com.xiaomi.adapter.layout;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import storefront.ResourceIds;

import colorres.DrawableRes;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import element.ExposureTracker;

import app.ui.AccessibilityHelper;
import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import app.ui.ViewStyles;

import imageloading.ImageLoader;
import imageloading.ImageOptions;

import java.util.List;

/**
 * Layout showing a title, a subtitle, an image and up to two buttons.
 */
public class DualButtonLayout extends BaseElementLayout {

    /**
     * skipExposure is stored as given. When it is true, or data is null, bindContent binds
     * nothing, and a recycled holder keeps the previous element's content.
     */
    public DualButtonLayout(boolean skipExposure, ExposureTracker exposureTracker,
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
            CamphorTextView tv_title1 = helper.getView(ResourceIds.tv_title1);
            CamphorTextView tv_title2 = helper.getView(ResourceIds.tv_title2);
            ImageView sdv = helper.getView(ResourceIds.sdv);
            // additionalTypes is passed as bindButtons' layoutPosition argument. So the button
            // check uses the same pair (indexPosition, additionalTypes) as the style check in
            // applyLayoutStyle.
            bindButtons(helper, data, indexPosition, additionalTypes);
            tv_title1.setText(data.getTitle());
            tv_title2.setText(data.getSubtitle());
            // The same placeholder drawable is shown while the image loads and again if the load
            // fails, so a failed URL never leaves the previous element's image in sdv.
            ImageLoader.getInstance().display(
                    ElementUrls.getImageUrl(data), sdv,
                    new ImageOptions().placeholder(DrawableRes.placeholder)
                            .error(DrawableRes.placeholder));
            // A single sizeType from resolveLayoutType drives the text sizes of both titles and
            // both buttons.
            applyLayoutStyle(helper, indexPosition, data, additionalTypes,
                    tv_title1, tv_title2,
                    BannerLayouts.resolveLayoutType(indexPosition, additionalTypes));
        }
    }

    private void bindButtons(BaseViewHolder helper, ElementInfo data,
            int indexPosition, int layoutPosition) {
        CamphorTextView tv_btn1 = helper.getView(ResourceIds.tv_btn1);
        CamphorTextView tv_btn2 = helper.getView(ResourceIds.tv_btn2);
        ImageView iv_1 = helper.getView(ResourceIds.iv_1);
        ImageView iv_2 = helper.getView(ResourceIds.iv_2);
        // All four views are hidden first, so a recycled holder never keeps buttons from an
        // earlier element, even when this method returns early or a button entry is null.
        tv_btn1.setVisibility(View.GONE);
        tv_btn2.setVisibility(View.GONE);
        iv_1.setVisibility(View.GONE);
        iv_2.setVisibility(View.GONE);
        // Outside the button layouts the method stops here, and all buttons stay GONE.
        if (!BannerLayouts.isLayoutType(indexPosition, layoutPosition)) {
            return;
        }
        // Only the first two list entries are used. The order is crossed: for buttons [A, B], A
        // goes on tv_btn2 with index 2, and B goes on tv_btn1 with index 1.
        if (data.getButtons() != null && data.getButtons().size() > 1) {
            // Two buttons
            ButtonInfo btninfo1 = data.getButtons().get(0);
            // A null entry leaves its text and icon GONE, while the other button is still bound.
            if (btninfo1 != null) {
                tv_btn2.setText(btninfo1.getText());
                bindButtonClickAt(tv_btn2, data, btninfo1, 2);
                tv_btn2.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.VISIBLE);
            }
            ButtonInfo btninfo2 = data.getButtons().get(1);
            if (btninfo2 != null) {
                tv_btn1.setText(btninfo2.getText());
                bindButtonClickAt(tv_btn1, data, btninfo2, 1);
                tv_btn1.setVisibility(View.VISIBLE);
                iv_1.setVisibility(View.VISIBLE);
            }
        } else if (data.getButtons() != null && data.getButtons().size() > 0) {
            ButtonInfo btninfo1 = data.getButtons().get(0);
            if (btninfo1 != null) {
                tv_btn1.setText(btninfo1.getText());
                bindButtonClickAt(tv_btn1, data, btninfo1, 1);
                tv_btn1.setVisibility(View.VISIBLE);
                iv_1.setVisibility(View.VISIBLE);
            }
            tv_btn2.setVisibility(View.GONE);
            iv_2.setVisibility(View.GONE);
        }
    }

    /**
     * Applies text sizes and button accessibility; outside the button layouts
     * it also sets the image constraint value.
     */
    private void applyLayoutStyle(BaseViewHolder helper, int layoutO, ElementInfo data,
            int layoutP, CamphorTextView tv_title1, CamphorTextView tv_title2, int sizeType) {
        CamphorTextView tv_btn1 = helper.getView(ResourceIds.tv_btn1);
        CamphorTextView tv_btn2 = helper.getView(ResourceIds.tv_btn2);
        AccessibilityHelper.Companion companion = AccessibilityHelper.Companion;
        // Both buttons get the shared button accessibility delegate on every bind, whether or not
        // they are visible.
        tv_btn1.setAccessibilityDelegate(companion.getButtonDelegate());
        tv_btn2.setAccessibilityDelegate(companion.getButtonDelegate());
        ViewStyles.applyPriceTextSize(tv_title1, sizeType);
        ViewStyles.applyNoteTextSize(tv_title2, sizeType);
        ViewStyles.applyCaptionTextSize(tv_btn1, sizeType);
        ViewStyles.applyCaptionTextSize(tv_btn2, sizeType);
        // This test is the one bindButtons uses, so the percent width is set only in layouts where
        // the buttons were hidden.
        if (!BannerLayouts.isLayoutType(layoutO, layoutP)) {
            ConstraintSet cSet = new ConstraintSet();
            // clone copies the item view's current constraints, so applyTo changes only sdv's
            // width percent. The cast requires the holder's root view to be a ConstraintLayout.
            cSet.clone((ConstraintLayout) helper.itemView);
            cSet.constrainPercentWidth(ResourceIds.sdv, 0.715f);
            cSet.applyTo((ConstraintLayout) helper.itemView);
        }
        // The element's name is handed to BannerLayouts together with the same index and type
        // pair.
        BannerLayouts.applyLayoutAlt(tv_title1, layoutO, layoutP, data.getName());
    }

}
