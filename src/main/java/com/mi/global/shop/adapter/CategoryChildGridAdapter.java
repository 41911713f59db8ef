/*
 * Shows a flat list of category product tiles, each with one image and one name, using a single
 * layout. newView inflates the tile and tags it with an ImageViewHolder. bindView reads that tag
 * back and fills the name and image, so any view passed to bindView must have come from newView.
 */
package com.mi.global.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.newmodel.category.CategoryResult;
import com.mi.global.shop.util.image.DraweeImageLoader;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class CategoryChildGridAdapter extends BaseListAdapter<CategoryResult.CategoryItem.ProductItem> {


    @Override
    public View newView(Context context, int position, CategoryResult.CategoryItem.ProductItem item, ViewGroup parent) {
        View convertView = LayoutInflater.from(context)
                .inflate(R.layout.category_child_group_grid_item, parent,false);
        convertView.setTag(new ImageViewHolder(convertView));
        return convertView;
    }

    @Override
    public void bindView(View convertView, int position, CategoryResult.CategoryItem.ProductItem item) {
        // The cast holds because newView is the only method here that sets this tag.
        ImageViewHolder viewHolder = (ImageViewHolder) convertView.getTag();
        viewHolder.itemTitle.setText(item.name);
        DraweeImageLoader.load(item.image, viewHolder.itemImage);
    }

    /**
     * Passes null to the BaseListAdapter constructor; being protected, it can be called only from
     * this package or from subclasses.
     */
    protected CategoryChildGridAdapter() {
        super(null);
    }

    static class ImageViewHolder {
        @BindView(R.id.item_image)
        SimpleDraweeView itemImage;
        @BindView(R.id.item_title)
        CustomTextView itemTitle;

        ImageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
