/*
 * Backs a grid of chosen media paths that ends in an add cell, with a remove button on each cell
 * and a video mark on entries that are not images. Thumbnails load through Glide as squares
 * cropped to one column width, from an image or video content URI picked for each path. Taps on
 * items and on the add cell go out through the item click listener. Removals change the held list
 * in place and redraw. Every setItems call also notifies the choose listener.
 */
package imageselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shop.imageselector.view.SquaredSimpleDraweeView;
import com.mi.global.shopcomponents.review.utils.FileJudge;
import com.mi.global.shopcomponents.util.DisplayUtils;

import colorres.DrawableRes;

import com.bumptech.glide.request.RequestOptions;

import file.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片Adapter
 */
public class ImageGridAdapter extends BaseAdapter {

    final int columnWidth;
    private OnChooseSuccessListener chooseListener;
    private Activity activity;
    private List<String> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OnImageItemClickListener itemClickListener;

    public ImageGridAdapter(Activity activity, int columnCount, OnChooseSuccessListener listener) {
        this.activity = activity;
        this.chooseListener = listener;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Screen width split evenly over the columns. A 1080-pixel-wide screen with 4 columns
        // gives 270-pixel cells, which is the square size each thumbnail is loaded at.
        columnWidth = DisplayUtils.INSTANCE.getScreenSize(activity).x / columnCount;
    }

    private void removeItem(final int position, View view) {
        // The bound check stops a tap on the add cell, whose position equals the list size, from
        // removing anything.
        if (position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Tap positions include the add cell, so a listener that receives a position equal to the item
     * count is being told about the add button.
     */
    private void notifyItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onImageItemClick(this, position);
        }
    }

    public List<String> getItems() {
        return items;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    /**
     * The held list is emptied unless the same list is passed back. A non-empty argument is then
     * adopted by reference, while null or empty leaves the emptied list in place. The choose
     * listener hears of every call, even an empty one, before the redraw.
     */
    public void setItems(List<String> items) {
        if (items != this.items) {
            this.items.clear();
        }
        if (items != null && items.size() > 0) {
            this.items = items;
        }
        if (chooseListener != null) {
            chooseListener.onChooseSuccessClick(this);
        }
        notifyDataSetChanged();
    }

    // One extra cell at the end for the add button
    @Override
    public int getCount() {
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridImageHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.selectedMediaItem, parent, false);
            holder = new GridImageHolder(convertView);
        } else {
            holder = (GridImageHolder) convertView.getTag();
        }
        // Listeners are rebound on each call because a recycled cell may now stand at a different
        // position, and each lambda captures the position it was bound with.
        holder.removeButton.setOnClickListener(v -> removeItem(position, v));

        // The position one past the last item is the add cell, and its video mark is hidden.
        if (position == items.size()) {
            holder.checkMark.setVisibility(View.GONE);
            Glide.with(activity).load(DrawableIds.addMedia)
                    .apply(new RequestOptions().placeholder(DrawableRes.placeholder).override(columnWidth, columnWidth).centerCrop())
                    .into(holder.photo);
            holder.photo.setContentDescription(holder.photo.getContext().getString(ShopResourceIds.addButtonDescription));
        } else {
            String url = items.get(position);
            // Clearing cancels a load still pending for the view's previous position before the
            // placeholder goes in.
            Glide.with(activity).clear(holder.photo);
            holder.photo.setImageResource(DrawableRes.placeholder);
            // An empty path shows the placeholder and leaves the mark as it was, but the
            // description below is still set.
            if (!TextUtils.isEmpty(url)) {
                Uri uri;
                if (!FileJudge.isImage(url)) {
                    holder.checkMark.setVisibility(View.VISIBLE);
                    uri = FileUtils.getVideoContentUri(activity, url);
                } else {
                    holder.checkMark.setVisibility(View.GONE);
                    uri = FileUtils.getImageContentUri(activity, url);
                }
                if (uri != null) {
                    Glide.with(activity)
                            .load(uri)
                            .apply(new RequestOptions().placeholder(DrawableRes.placeholder).override(columnWidth, columnWidth).centerCrop())
                            .into(holder.photo);
                }
            }
            // Cells are numbered from one, so position 0 is described as the prefix followed by 1.
            holder.photo.setContentDescription(holder.photo.getContext().getString(ShopResourceIds.imageDescriptionPrefix) + (position + 1));
        }

        holder.photo.setOnClickListener(v -> notifyItemClick(position, v));
        return convertView;
    }

    public void setItemClickListener(OnImageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnChooseSuccessListener {
        void onChooseSuccessClick(ImageGridAdapter adapter);
    }

    /**
     * Called with the tapped position, which may be the add cell's position.
     */
    public interface OnImageItemClickListener {
        void onImageItemClick(ImageGridAdapter adapter, int position);
    }

    static class GridImageHolder {
        public SimpleDraweeView photo;
        public ImageView removeButton;
        public ImageView checkMark;

        GridImageHolder(View view) {
            photo = (SquaredSimpleDraweeView) view.findViewById(ShopComponentIds.photo);
            removeButton = view.findViewById(ShopComponentIds.itemButton);
            checkMark = view.findViewById(ShopComponentIds.videoMark);
            view.setTag(this);
        }
    }
}
