/*
 * Binds an image banner. The background image loads from the URL ElementUrls derives from the
 * element, with one placeholder used both while loading and on error. The title, subtitle and
 * action text each show only when they have content.
 */
package com.xiaomi.adapter.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import storefront.ResourceIds;
import colorres.DrawableRes;
import element.ExposureTracker;
import app.ui.ElementUrls;
import app.ui.JsonUtils;
import imageloading.ImageLoader;
import imageloading.ImageOptions;

public class ElementImageBannerLayout extends BaseElementLayout {
    public ElementImageBannerLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder baseViewHolder, List dataList, ExposureTracker exposureTracker, int position, ElementInfo elementInfo, int relationDataId, int listIndex) {
        // Nothing is bound for missing data or when skipExposure is set, so the views keep their
        // previous contents.
        if (elementInfo == null || skipExposure) {
            return;
        }
        ImageView exp_img_bg = baseViewHolder.getView(ResourceIds.expImgBg);
        CamphorTextView tv_exp_img_title = baseViewHolder.getView(ResourceIds.expImgTitle);
        CamphorTextView tv_exp_img_subtitle = baseViewHolder.getView(ResourceIds.expImgSubtitle);
        CamphorTextView tv_exp_img_actionText = baseViewHolder.getView(ResourceIds.expImgActionText);
        ImageLoader.getInstance().loadImage(ElementUrls.getImageUrl(elementInfo), exp_img_bg, new ImageOptions().placeholder(
                DrawableRes.imagePlaceholder).error(DrawableRes.imagePlaceholder));
        // Empty or null text hides the view. Visibility is set on both branches, so a reused view
        // never keeps a stale state.
        if (TextUtils.isEmpty(elementInfo.getTitle())) {
            tv_exp_img_title.setVisibility(View.GONE);
        } else {
            tv_exp_img_title.setText(elementInfo.getTitle());
            tv_exp_img_title.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(elementInfo.getSubtitle())) {
            tv_exp_img_subtitle.setVisibility(View.GONE);
        } else {
            tv_exp_img_subtitle.setText(elementInfo.getSubtitle());
            tv_exp_img_subtitle.setVisibility(View.VISIBLE);
        }
        boolean hideButtons = JsonUtils.getBooleanValue(elementInfo.getExtstr(), "hideButtons");
        // The action label starts hidden. It is shown only when getBooleanValue reads hideButtons
        // as false and a non-null first button exists, so hideButtons true hides it even when
        // buttons are present.
        tv_exp_img_actionText.setVisibility(View.GONE);
        if (!hideButtons && elementInfo.getButtons() != null && elementInfo.getButtons().size() != 0 && elementInfo.getButtons().get(0) != null) {
            tv_exp_img_actionText.setText(elementInfo.getButtons().get(0).getText());
            tv_exp_img_actionText.setVisibility(View.VISIBLE);
        }
    }
}
