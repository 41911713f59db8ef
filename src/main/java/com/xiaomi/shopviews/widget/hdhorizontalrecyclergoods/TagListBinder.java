/*
 * Shows a goods item's tags as images. For each non-empty tag string it adds an ImageView to the
 * item's tag container and sizes it from dimensions ImageSizeParser reads out of that string. With
 * no tags the container is hidden.
 */
package com.xiaomi.shopviews.widget.hdhorizontalrecyclergoods;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xiaomi.base.utils.ImageSizeParser;
import com.xiaomi.shopviews.model.GoodsModel;
import com.xiaomi.shopviews.widget.ViewIds;

import java.util.ArrayList;

public class TagListBinder {//每个商品的标签区域

    private LinearLayout tagContainer;
    private Context context;

    public TagListBinder(View itemView) {
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        tagContainer = (LinearLayout) itemView.findViewById(ViewIds.tagContainer);//商品标签
        context = itemView.getContext();
    }

    public void bindTags(GoodsModel item) {
        ArrayList<String> tags = item.tags;
        // A null or empty list only hides the container; its old child views stay until the next
        // non-empty bind removes them.
        if (tags == null || tags.size() == 0) {
            tagContainer.setVisibility(View.GONE);
        } else {
            tagContainer.setVisibility(View.VISIBLE);
            addTags(tags);
        }
    }

    private void addTags(ArrayList<String> item) {
        // Cleared first because the holder is reused; without this, each bind would append to the
        // previous item's tags.
        tagContainer.removeAllViews();
        for (String itemBean : item) {
            // Empty strings are skipped, so if every tag is empty the container is shown with no
            // children.
            if (!TextUtils.isEmpty(itemBean)) {
                addTagImage(itemBean);
            }
        }

    }

    private void addTagImage(String itemBean) {
        if (context != null) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            // The view is attached with wrap-content params before sizing, so sizeImage finds
            // those params and overwrites their width and height.
            tagContainer.addView(imageView, params);
            sizeImage(imageView, itemBean);
        }
    }

    /**
     * 按解析出的尺寸设置标签图片大小
     */
    public void sizeImage(ImageView imageView, String itemBean) {
        if (!TextUtils.isEmpty(itemBean)) {
            ImageSizeParser.Size size = ImageSizeParser.parseSize(itemBean);
            // When the string yields no size, the view keeps its current params and is still
            // shown.
            if (size != null) {
                int tagWidth = size.width;
                int tagHeight = size.height;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Only a view without params, such as one passed to sizeImage directly before it
                // is added, takes this branch.
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(tagWidth, tagHeight);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                }
                layoutParams.width = tagWidth;
                layoutParams.height = tagHeight;
                imageView.setLayoutParams(layoutParams);

            }
            imageView.setVisibility(View.VISIBLE);
        } else {
            // addTags already filters out empty strings, so only direct callers of sizeImage reach
            // this branch.
            imageView.setVisibility(View.GONE);
        }
    }
}
