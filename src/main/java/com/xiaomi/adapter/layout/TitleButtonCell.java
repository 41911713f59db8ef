/*
 * Binds an element into a cell with a button label, an optional subtitle and an image. The label
 * is the text of the first ButtonInfo, the subtitle is shown only when non-empty, and the image
 * loads through ImageLoader with one placeholder for both loading and error. Text sizes come from
 * the layout type resolved from the page layout type and the cell id. Nothing is bound when the
 * element is null or skipExposure is set.
 */
package com.xiaomi.adapter.layout;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import app.ui.ViewStyles;
import colorres.DrawableRes;
import element.ExposureTracker;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import storefront.ResourceIds;

public class TitleButtonCell extends BaseElementLayout {

    public TitleButtonCell(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder baseViewHolder, List list, ExposureTracker exposureTracker, int layoutType, ElementInfo mElementInfo, int sectionId, int cellId) {
        if (mElementInfo == null || skipExposure ) {
            return;
        }
        CamphorTextView buttonTextView = baseViewHolder.getView(ResourceIds.titleButtonText);
        CamphorTextView subtitleView = baseViewHolder.getView(ResourceIds.titleButtonSubtitle);
        ImageView imageView = baseViewHolder.getView(ResourceIds.titleButtonImage);

        List<ButtonInfo> infos = mElementInfo.getButtons();
        // With a null or empty button list the label is not written, so a recycled holder keeps
        // its earlier text.
        if(infos != null && infos.size()>0){
            buttonTextView.setText(infos.get(0).getText());
        }
        // The subtitle's visibility is set on every bind, so an empty subtitle always hides a view
        // that an earlier element made visible.
        if (TextUtils.isEmpty(mElementInfo.getSubtitle())) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(mElementInfo.getSubtitle());
        }
        ImageLoader.getInstance().load(ElementUrls.getImageUrl(mElementInfo), imageView,
                new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
        // sectionId plays no part in the size choice; only layoutType and cellId feed the resolved
        // type used for both text views.
        int sizeType = BannerLayouts.resolveLayoutType(layoutType, cellId);
        ViewStyles.applySubTextSize(buttonTextView,sizeType);
        ViewStyles.applyNoteTextSize(subtitleView,sizeType);
        Log.e("TAG", "------------convert------------:" + layoutType + "_" + sectionId + "—" + cellId + "    sizeType :" + sizeType);
    }
}
