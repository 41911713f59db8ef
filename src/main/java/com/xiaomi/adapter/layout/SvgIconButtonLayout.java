/*
 * Binds one element into a recycled holder: a title, shown either as a circular SVG image or as
 * plain text, a subtitle, up to two buttons with their icons, and a second image. bindContent does
 * all the work, but only when data is non-null and skipExposure is false. The title's ending picks
 * the SVG or text path. The buttons are bound only when BannerLayouts.isLayoutType passes for
 * indexPosition and additionalTypes. After that a size type from BannerLayouts sets the text
 * sizes, and each bind ends with an error-level log line.
 */
package com.xiaomi.adapter.layout;

import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import storefront.ResourceIds;

import colorres.DrawableRes;

import element.ExposureTracker;

import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import app.ui.ViewStyles;

import imageloading.ImageLoader;
import imageloading.ImageOptions;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import svg.CircleTransform;

/**
 * Layout showing an SVG title image or a title text, a subtitle,
 * up to two buttons and an icon.
 */
public class SvgIconButtonLayout extends BaseElementLayout {

    public SvgIconButtonLayout(boolean skipExposure, ExposureTracker exposureTracker,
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
            // The local names cross the view ids. tv_title2 is tv_name and tv_title1 is tv_desc.
            // Likewise tv_btn1 pairs with the iv_2 view and tv_btn2 with the iv_1 view.
            TextView tv_title2 = (CamphorTextView) helper.getView(ResourceIds.tv_name);
            ImageView sdv = (ImageView) helper.getView(ResourceIds.sdv_logo);
            TextView tv_title1 = (CamphorTextView) helper.getView(ResourceIds.tv_desc);
            CamphorTextView tv_btn2 = helper.getView(ResourceIds.tv_action2);
            ImageView iv_2 = helper.getView(ResourceIds.iv_1);
            CamphorTextView tv_btn1 = helper.getView(ResourceIds.tv_action1);
            ImageView iv_1 = helper.getView(ResourceIds.iv_2);
            ImageView sdv2 = (ImageView) helper.getView(ResourceIds.sdv2);

            // Load SVG if the title is an svg url
            if (!TextUtils.isEmpty(data.getTitle())) {
                // The check is a plain suffix match. Any title ending in "svg" is treated as an
                // SVG address, with or without a dot before it.
                if (data.getTitle().endsWith("svg")) {
                    // Glide decodes the SVG as a PictureDrawable, crops it to a circle with
                    // CircleTransform and cross-fades it in. The placeholder shows until it loads.
                    Glide.with(helper.itemView.getContext())
                            .as(PictureDrawable.class)
                            .apply(new RequestOptions().placeholder(DrawableRes.placeholder))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .transform(new CircleTransform())
                            .load(ElementUrls.getSvgUrl(data.getTitle()))
                            .into(sdv);
                    sdv.setVisibility(View.VISIBLE);
                    tv_title2.setText("");
                } else {
                    // INVISIBLE rather than GONE keeps the logo's space in the layout while the
                    // text title shows.
                    sdv.setVisibility(View.INVISIBLE);
                    tv_title2.setText(data.getTitle());
                }
            }

            tv_title1.setText(data.getSubtitle());
            // All buttons are reset to INVISIBLE first, which keeps their space, so stale buttons
            // from a recycled holder never stay visible.
            tv_btn2.setVisibility(View.INVISIBLE);
            iv_2.setVisibility(View.INVISIBLE);
            tv_btn1.setVisibility(View.INVISIBLE);
            iv_1.setVisibility(View.INVISIBLE);

            // Here the first button goes on tv_btn1 with index 1 and the second on tv_btn2 with
            // index 2. A null entry leaves that slot invisible.
            if (BannerLayouts.isLayoutType(indexPosition, additionalTypes)) {
                if (data.getButtons() != null && data.getButtons().size() >= 1) {
                    ButtonInfo btninfo1 = data.getButtons().get(0);
                    if (btninfo1 != null) {
                        tv_btn1.setText(btninfo1.getText());
                        bindButtonClickAt(tv_btn1, data, btninfo1, 1);
                        tv_btn1.setVisibility(View.VISIBLE);
                        iv_1.setVisibility(View.VISIBLE);
                    }
                }
                if (data.getButtons() != null && data.getButtons().size() >= 2) {
                    ButtonInfo btninfo2 = data.getButtons().get(1);
                    if (btninfo2 != null) {
                        tv_btn2.setText(btninfo2.getText());
                        bindButtonClickAt(tv_btn2, data, btninfo2, 2);
                        tv_btn2.setVisibility(View.VISIBLE);
                        iv_2.setVisibility(View.VISIBLE);
                    }
                }
            }

            // sdv2 uses the same drawable as both placeholder and error image.
            ImageLoader.getInstance().display(
                    ElementUrls.getImageUrl(data), sdv2,
                    new ImageOptions().placeholder(DrawableRes.placeholder)
                            .error(DrawableRes.placeholder));

            // A single sizeType sets the text sizes of the name, the description and both buttons.
            int sizeType = BannerLayouts.resolveLayoutType(indexPosition, additionalTypes);
            ViewStyles.applyPriceTextSize(tv_title2, sizeType);
            ViewStyles.applyNoteTextSize(tv_title1, sizeType);
            ViewStyles.applyCaptionTextSize(tv_btn2, sizeType);
            ViewStyles.applyCaptionTextSize(tv_btn1, sizeType);
            // On every bind this writes the index, the layout position, the type and sizeType to
            // the error log under the tag "TAG".
            Log.e("TAG", "------------convert------------:"
                    + indexPosition + "_" + layoutPosition
                    + "—" + additionalTypes + "    sizeType :" + sizeType);
        }
    }

}
