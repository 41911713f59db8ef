/*
 * Binds an element made of an image and one optional button whose icon can sit before or after an
 * anchor view. The image is loaded on every bind that gets past the info and skipExposure checks.
 * The button text and icon appear together only when the first button exists and hideButtons is
 * not set. The element's style then moves the icon by rewriting its ConstraintLayout constraints.
 */
package com.xiaomi.adapter.layout;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import colorres.DrawableRes;
import element.ExposureTracker;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import storefront.ResourceIds;
import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import app.ui.JsonUtils;
import app.ui.ViewStyles;

public class ButtonStyleLayout extends BaseElementLayout {
    public ButtonStyleLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder holder, List payloads, ExposureTracker exposureTracker, int pageType, ElementInfo info, int index, int columnCount) {
        if (info != null) {
            if (!skipExposure) {
                ImageView imageView = holder.getView(ResourceIds.styledImage);
                CamphorTextView textView = holder.getView(ResourceIds.styledButtonText);
                ImageView iconView = holder.getView(ResourceIds.styledButtonIcon);
                // The image is loaded before the button logic, so it shows whether or not a button
                // is visible.
                ImageLoader.getInstance().load(ElementUrls.getImageUrl(info), imageView, new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
                boolean hideButton = JsonUtils.getBooleanValue(info.getExtstr(),"hideButtons");
                // The first button must also be non-null. Otherwise the else branch hides the text
                // and icon.
                if (!hideButton && info.getButtons() != null && info.getButtons().size() > 0 && info.getButtons().get(0) != null) {
                    ButtonInfo buttonInfo = info.getButtons().get(0);
                    textView.setText(buttonInfo.getText());
                    textView.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.VISIBLE);
                    // 根据按钮样式调整布局方向
                    switch (info.getStyle()) {
                        case 1:
                            ConstraintLayout.LayoutParams paramsPre = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
                            paramsPre.endToStart = ResourceIds.styledButtonAnchor;
                            paramsPre.startToEnd = -1;
                            iconView.setLayoutParams(paramsPre);
                            break;
                        case 2:
                            ConstraintLayout.LayoutParams paramsPost = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
                            paramsPost.endToStart = -1;
                            paramsPost.startToEnd = ResourceIds.styledButtonAnchor;
                            iconView.setLayoutParams(paramsPost);
                            break;
                        // Style 0 and any other value change nothing. The icon keeps the
                        // constraints it currently has, including any set by an earlier bind of
                        // this same view.
                        case 0:
                        default:
                            // 默认保持原来的布局
                            break;
                    }
                    // The caption text size is applied only when the button is shown. It uses the
                    // size code derived from pageType and columnCount.
                    ViewStyles.applyCaptionTextSize(textView,BannerLayouts.resolveLayoutType(pageType,columnCount));
                } else {
                    // INVISIBLE rather than GONE keeps the space of the text and icon in the
                    // layout, so the surrounding views do not shift.
                    textView.setVisibility(View.INVISIBLE);
                    iconView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
