/*
 * Backs a grid of selected image paths followed by an add cell, with a remove button on each path
 * cell that deletes the path from the held list and redraws. Thumbnails are loaded through Glide
 * as squares one column wide, and only for paths whose file still exists and that resolve to an
 * image content URI. Every photo view gets the shared accessibility delegate. A path cell gets a
 * numbered description once a content URI is found for it.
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

import colorres.DrawableRes;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.imageselector.view.SquaredSimpleDraweeView;
import com.mi.global.shopcomponents.util.DisplayUtils;

import com.bumptech.glide.request.RequestOptions;

import app.common.FileUtils;
import app.resources.StringRes;
import app.ui.AccessibilityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectedImageAdapter extends BaseAdapter {

    final int columnWidth;
    private Activity activity;
    private List<String> items = new ArrayList<>();
    private LayoutInflater inflater;

    public SelectedImageAdapter(Activity activity, int columnCount) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Square cell side is the screen width divided by the columns, for example 1080 / 2 = 540
        // pixels.
        columnWidth = DisplayUtils.instance.getScreenSize(activity).x / columnCount;
    }

    public List<String> getItems() {
        return items;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<String> items) {
        // Skipping the clear when the same list is passed keeps a caller from emptying its own
        // list by handing it back.
        if (items != this.items) {
            this.items.clear();
        }
        if (items != null && items.size() > 0) {
            // The caller's list is kept by reference, not copied, so later changes to it show
            // after the next refresh. The clear above empties whichever other list was held
            // before, even one a caller passed earlier.
            this.items = items;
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
        SelectedImageHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.selectedMediaItem, parent, false);
            holder = new SelectedImageHolder(convertView);
        } else {
            holder = (SelectedImageHolder) convertView.getTag();
        }
        // Rebound on each bind so the listener holds this cell's current position. The bound check
        // stops the add cell, at position == size, from removing an item.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < items.size()) {
                    items.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        // The add cell sits one past the last path and gets the add-image drawable.
        if (position == items.size()) {
            Glide.with(activity).load(DrawableIds.addImage)
                    .apply(new RequestOptions().placeholder(DrawableRes.placeholder).override(columnWidth, columnWidth).centerCrop())
                    .into(holder.photo);
            holder.photo.setContentDescription(holder.photo.getContext().getString(ShopResourceIds.addButtonDescription));
        } else {
            final String imgPath = getItem(position);
            // Clearing cancels any load pending for the view's earlier position before the
            // placeholder and empty description go in.
            Glide.with(activity).clear(holder.photo);
            holder.photo.setImageResource(DrawableRes.placeholder);
            holder.photo.setContentDescription(null);
            // An empty path, a file missing on disk or a null content URI shows the placeholder and
            // leaves the description empty.
            if (!TextUtils.isEmpty(imgPath)) {
                final File file = new File(imgPath);
                if (file.exists()) {
                    Uri uri = FileUtils.getImageContentUri(activity, imgPath);
                    if (uri != null) {
                        Glide.with(activity)
                                .load(uri)
                                .apply(new RequestOptions().placeholder(DrawableRes.placeholder).override(columnWidth, columnWidth).centerCrop())
                                .into(holder.photo);

                        // The format argument is position + 1, so the first cell is numbered 1.
                        holder.photo.setContentDescription(holder.photo.getContext().getString(StringRes.imageIndexDescription, position + 1));
                    }
                }
            }
        }
        // Set on both kinds of cell on every bind, so recycled views always carry the delegate.
        holder.photo.setAccessibilityDelegate(AccessibilityHelper.Companion.getDelegate());
        return convertView;
    }

    static class SelectedImageHolder {
        public SimpleDraweeView photo;
        public ImageView removeButton;

        /**
         * The holder is stored as the view's tag so that recycled views hand it back in getView.
         */
        SelectedImageHolder(View view) {
            photo = (SquaredSimpleDraweeView) view.findViewById(ShopComponentIds.photo);
            removeButton = (ImageView) view.findViewById(ShopComponentIds.itemButton);
            view.setTag(this);
        }
    }

}
