/*
 * Backs a grid of picked images followed by one extra "add" cell at position items.size(). The
 * thumbnail size is the screen width divided by the column count, and Glide loads each cell from
 * the image's content URI at that size. Tapping a cell's checkmark removes that path from the held
 * list in place and refreshes the grid.
 */
package com.mi.global.shopcomponents.imageselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import file.FileUtils;
import com.mi.global.shop.imageselector.view.SquaredSimpleDraweeView;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;

    private List<String> items = new ArrayList<>();

    /**
     * Thumbnail size is the screen width divided by the column count. For example, 1080 px over 4
     * columns gives 270 px. A column count of 0 throws ArithmeticException.
     */
    final int thumbSize;

    public ImageGridAdapter(Activity activity, int columnSize) {

        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Display.getSize is used from API 13 on. Older versions read the width with getWidth
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            int width = size.x;
            thumbSize = width / columnSize;
        } else {
            int width = wm.getDefaultDisplay().getWidth();
            thumbSize = width / columnSize;
        }
    }

    public List<String> getItems() {
        return items;
    }

    public String getItem(int position) {
        return items.get(position);
    }

    /**
     * A different list first clears the one held now, which also empties the list a caller passed
     * earlier. A non-empty list is then kept by reference. Null or empty leaves the cleared list.
     * Passing the same list only refreshes.
     */
    public void setItems(List<String> data) {
        if (data != items) {
            items.clear();
        }
        if (data != null && data.size() > 0) {
            items = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra 1 is the add cell, so an empty list still shows one cell.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResourceIds.grid_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is rebound on every call because it captures this position. Otherwise a
        // recycled view would remove the wrong path. The guard keeps the add cell from removing
        // anything.
        holder.checkmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < items.size()) {
                    items.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        // This position is the trailing add cell.
        if (position == items.size()) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(DrawableRes.add_image_icon);
            RequestOptions options = new RequestOptions().placeholder(DrawableRes.default_pic_small_inverse).override(thumbSize, thumbSize).centerCrop();
            requestBuilder.apply(options);
            requestBuilder.into(holder.image);
        } else {
            String path = getItem(position);
            // Resetting to the placeholder first stops a recycled cell from showing its old image
            // when the path is missing or has no URI.
            Glide.with(activity).clear(holder.image);
            holder.image.setImageResource(DrawableRes.default_pic_small_inverse);
            // No load is started for empty paths or files that are not on disk.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                Uri uri = FileUtils.getImageContentUri(activity, path);
                if (uri != null) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(uri);
                    RequestOptions options = new RequestOptions().placeholder(DrawableRes.default_pic_small_inverse)
                            .override(thumbSize, thumbSize).centerCrop();
                    requestBuilder.apply(options);
                    requestBuilder.into(holder.image);
                }
            }
        }


        return convertView;
    }

    static class ViewHolder {

        public SimpleDraweeView image;
        public ImageView checkmark;

        ViewHolder(View view) {
            // The cast requires the grid_item layout's image view to be a SquaredSimpleDraweeView.
            image = (SquaredSimpleDraweeView) view.findViewById(IdRes.image);
            checkmark = (ImageView) view.findViewById(IdRes.checkmark);
            view.setTag(this);
        }
    }
}
