/*
 * Binds a card with a title, subtitle, tips, an optional button label with its icon, and an image.
 * The three text fields are set straight from info with no visibility changes. The button label
 * and icon are hidden first and shown together only when the first button is non-null. No click
 * handling is bound here.
 */
package com.xiaomi.adapter.layout;

import android.view.View;
import android.widget.ImageView;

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
import app.ui.ElementUrls;

public class TitleLayout extends BaseElementLayout {

    public TitleLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder holder, List payloads, ExposureTracker exposureTracker, int pageType, ElementInfo info, int index, int columnCount) {
        if (info != null) {
            if (!skipExposure) {
                CamphorTextView titleTextView = holder.getView(ResourceIds.cardTitle);
                CamphorTextView subTitleTextView = holder.getView(ResourceIds.cardSubtitle);
                CamphorTextView tipsTextView = holder.getView(ResourceIds.cardTips);
                CamphorTextView buttonTextView = holder.getView(ResourceIds.cardButtonText);
                ImageView buttonTextImageView = holder.getView(ResourceIds.cardButtonIcon);
                ImageView imageView = holder.getView(ResourceIds.image);
                // An empty or null title, subtitle or tips leaves that view visible but blank,
                // because none of them is hidden.
                titleTextView.setText(info.getTitle());
                subTitleTextView.setText(info.getSubtitle());
                tipsTextView.setText(info.getTips());
                // Hiding both views before the button check keeps a reused card from showing an
                // earlier element's button.
                buttonTextView.setVisibility(View.GONE);
                buttonTextImageView.setVisibility(View.GONE);
                if (info.getButtons() != null && info.getButtons().size() > 0) {
                    ButtonInfo buttonInfo = info.getButtons().get(0);
                    if (buttonInfo != null) {
                        buttonTextView.setText(buttonInfo.getText());
                        buttonTextView.setVisibility(View.VISIBLE);
                        buttonTextImageView.setVisibility(View.VISIBLE);
                    }
                }
                // The image uses the same placeholder drawable both while loading and on error.
                ImageLoader.getInstance().load(ElementUrls.getImageUrl(info), imageView, new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
            }
        }
    }
}
