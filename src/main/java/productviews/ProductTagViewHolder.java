/*
 * Holds the tag image of a product item view. On bind it shows the image only when the item has a
 * tag, and resizes it to the width and height that TagSizes returns for that tag.
 */
package productviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.resources2.IdResourceIds;

import com.xiaomi.shopviews.model.HomeSectionItem;

import utils.TagSizes;

public class ProductTagViewHolder {

    private ImageView productTagImage;

    public ProductTagViewHolder(View parent) {
        findImage(parent);
    }

    private void findImage(View parent) {
        productTagImage = (ImageView) parent.findViewById(IdResourceIds.productTagImage);
    }

    public void bind(HomeSectionItem item) {
        String tag = item.mProductTag;
        if (!TextUtils.isEmpty(tag)) {
            TagSizes.TagSize tagSize = TagSizes.getTagSize(tag);

            // An unknown tag keeps the image's current size, but the image is still shown.
            if (tagSize != null) {
                int width = tagSize.width;
                int height = tagSize.height;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) productTagImage.getLayoutParams();
                // Existing params are reused so that their other RelativeLayout rules are kept;
                // the cast requires the image's parent to be a RelativeLayout.
                if (params == null) {
                    params = new RelativeLayout.LayoutParams(width, height);
                }
                params.width = width;
                params.height = height;
                productTagImage.setLayoutParams(params);
            }
            productTagImage.setVisibility(View.VISIBLE);
        } else {
            productTagImage.setVisibility(View.GONE);
        }
    }
}
