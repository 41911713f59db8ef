/*
 * Backs a grid of selected images and videos followed by one add cell. Video cells show a play
 * icon. Thumbnails are the screen width divided by the column count and are loaded through Glide
 * from content URIs. Tapping a checkmark removes that path here. Tapping a thumbnail only reports
 * the position to OnItemDeleteListener, and this also happens for the add cell.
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
import com.mi.global.shopcomponents.review.util.MediaFileUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedImageAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;

    private List<String> paths = new ArrayList<>();

    final int thumbSize;
    private OnItemDeleteListener listener;

    public SelectedImageAdapter(Activity activity, int columnSize) {

        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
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

    /**
     * Removing shifts later items down by one. For example, removing index 1 from [a, b, c] moves
     * c to index 1.
     */
    private void removeItem(int position, View itemView) {
        paths.remove(position);
        notifyDataSetChanged();
    }

    /**
     * For the add cell the position equals paths.size(), so the receiver has to tell that case
     * apart.
     */
    private void dispatchItemClick(int position, View view) {
        if (this.listener != null) {
            listener.onItemDelete(this, position);
        }
    }

    public List<String> getPaths() {

        return paths;
    }

    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A different list clears the current one first, which also empties a list passed in earlier.
     * A non-empty list is then kept by reference, and null or empty leaves the cleared list.
     */
    public void setPaths(List<String> paths) {
        if (paths != this.paths) {
            this.paths.clear();
        }
        if (paths != null && paths.size() > 0) {
            this.paths = paths;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra 1 is the trailing add cell.
        return paths.size() + 1;
    }

    @Override
    public View getView(int rawPosition, View convertView, ViewGroup parent) {
        // The position is held in a final local so that both click lambdas can capture it.
        final int position = rawPosition;
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResourceIds.grid_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The checkmark listener is rebound on every call so a recycled view removes the path for
        // its current position.
        holder.checkmark.setOnClickListener(v -> {
            if (position < paths.size()) {
                removeItem(position, v);
            }
        });

        // The add cell hides the play icon, which a recycled video cell may have left visible.
        if (position == paths.size()) {
            holder.playIcon.setVisibility(View.GONE);
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(DrawableRes.add_photo_video);
            RequestOptions options = new RequestOptions().placeholder(DrawableRes.default_pic_small_inverse).override(thumbSize, thumbSize).centerCrop();
            requestBuilder.apply(options);
            requestBuilder.into(holder.image);
        } else {
            String path = paths.get(position);
            // An empty path leaves the cell's image and play icon as they were.
            if (!TextUtils.isEmpty(path)) {
                Uri uri;
                // Any path that is not an image file is treated as a video and gets the play icon.
                if (!MediaFileUtils.isImageFile(path)) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    uri = FileUtils.getVideoContentUri(activity, path);
                } else {
                    holder.playIcon.setVisibility(View.GONE);
                    uri = FileUtils.getImageContentUri(activity, path);
                }
                if (uri != null) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(uri);
                    RequestOptions options = new RequestOptions().placeholder(DrawableRes.default_pic_small_inverse)
                            .override(thumbSize, thumbSize).centerCrop();
                    requestBuilder.apply(options);
                    requestBuilder.into(holder.image);
                } else {
                    // Clearing cancels any pending load before the placeholder is set.
                    Glide.with(activity).clear(holder.image);
                    holder.image.setImageResource(DrawableRes.default_pic_small_inverse);
                }
            }
        }
        // This listener is bound on every cell, including the add cell.
        holder.image.setOnClickListener(v -> {
            dispatchItemClick(position, v);
        });
        return convertView;
    }

    public void setListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(SelectedImageAdapter adapter, int position);
    }

    static class ViewHolder {

        public SimpleDraweeView image;
        public ImageView playIcon;
        public ImageView checkmark;

        ViewHolder(View view) {
            // The cast requires the grid_item layout's image view to be a SquaredSimpleDraweeView.
            image = (SquaredSimpleDraweeView) view.findViewById(IdRes.image);
            checkmark = (ImageView) view.findViewById(IdRes.checkmark);
            playIcon = (ImageView) view.findViewById(IdRes.iv_playIcon);
            view.setTag(this);
        }
    }
}
