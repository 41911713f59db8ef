/*
 * Binds a section item into a row of up to three icon-and-label entries under an optional title,
 * and reports exposure and clicks for each entry to an ItemActionListener. reportExposure and the
 * click handlers set in convert send the same per-entry report: the adapter position, the entry
 * index and the entry's goToUrl. The only difference is the final flag, which is false for
 * exposure and true for a click. Every listener call is skipped when the listener given to the
 * constructor is null.
 */
package com.xiaomi.shopviews.adapter.commitment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.base.imageloader.DisplayOption;
import com.xiaomi.base.imageloader.ImageLoaderHolder;
import com.xiaomi.shopviews.ShopViewsConfig;
import com.xiaomi.shopviews.adapter.BaseItemAdapter;
import com.xiaomi.shopviews.adapter.ItemActionListener;
import com.xiaomi.shopviews.model.item.SectionItem;
import com.xiaomi.shopviews.widget.DrawableIds;
import com.xiaomi.shopviews.widget.LayoutIds;
import com.xiaomi.shopviews.widget.ViewIds;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

public class CommitmentAdapter extends BaseItemAdapter<SectionItem, BaseViewHolder> {

    /**
     * May be null; then no exposure or click reports are sent and no click handlers are installed.
     */
    private ItemActionListener listener;

    public CommitmentAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void reportExposure(int position, SectionItem item) {
        // Entries beyond index 2 are never reported, and a null entry is skipped without affecting
        // the others, so a list of [a, null, c] reports indexes 0 and 2.
        if (listener == null || null == item || null == item.assemblyInfo) {
            return;
        }
        if (item.assemblyInfo.size() > 0 && null != item.assemblyInfo.get(0)) {
            listener.reportItem(position, 0, item.assemblyInfo.get(0).goToUrl, "", false);
        }
        if (item.assemblyInfo.size() > 1 && null != item.assemblyInfo.get(1)) {
            listener.reportItem(position, 1, item.assemblyInfo.get(1).goToUrl, "", false);
        }
        if (item.assemblyInfo.size() > 2 && null != item.assemblyInfo.get(2)) {
            listener.reportItem(position, 2, item.assemblyInfo.get(2).goToUrl, "", false);
        }
    }

    @Override
    public void convert(final BaseViewHolder holder, final SectionItem item, final int position) {
        View view = holder.itemView;
        CustomTextView titleView = view.findViewById(ViewIds.commitmentTitle);

        // An empty or null title uses GONE, so the hidden title takes no space in the row.
        if (!TextUtils.isEmpty(item.title)) {
            titleView.setText(item.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Both branches set a typeface, so a reused view never keeps the typeface from an earlier
        // bind.
        if (ShopViewsConfig.useBoldFont()) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
        }

        // The first slot is filled whenever at least one entry exists and, unlike slots two and
        // three, is never hidden by this method.
        if (item.assemblyInfo != null && item.assemblyInfo.size() > 0) {
            final ImageView iconView = view.findViewById(ViewIds.commitmentIcon1);
            ImageLoaderHolder.getLoader().loadImage(item.assemblyInfo.get(0).imageUrl,
                iconView, new DisplayOption().setPlaceholderRes(DrawableIds.defaultImage));
            CustomTextView labelView = view.findViewById(ViewIds.commitmentLabel1);
            labelView.setText(item.assemblyInfo.get(0).title);
            if (listener != null) {
                // The lambda captures this bind's item and position, so a click reports the entry
                // index within the item together with the position from the latest bind.
                view.findViewById(ViewIds.commitmentItem1).setOnClickListener(v -> {
                    listener.onItemClick(item.assemblyKey, item.assemblyInfo.get(0), "");
                    listener.reportItem(position, 0, item.assemblyInfo.get(0).goToUrl, "", true);
                });
            }
        }

        // With exactly two entries, slot two is shown and slot three is hidden below; with a
        // single entry, or a null list, both are hidden.
        if (item.assemblyInfo != null && item.assemblyInfo.size() > 1) {
            final ImageView iconView = view.findViewById(ViewIds.commitmentIcon2);
            ImageLoaderHolder.getLoader().loadImage(item.assemblyInfo.get(1).imageUrl,
                iconView, new DisplayOption().setPlaceholderRes(DrawableIds.defaultImage));
            CustomTextView labelView = view.findViewById(ViewIds.commitmentLabel2);
            labelView.setText(item.assemblyInfo.get(1).title);
            holder.setVisible(ViewIds.commitmentItem2, true);
            if (listener != null) {
                view.findViewById(ViewIds.commitmentItem2).setOnClickListener(v -> {
                    listener.onItemClick(item.assemblyKey, item.assemblyInfo.get(1), "");
                    listener.reportItem(position, 1, item.assemblyInfo.get(1).goToUrl, "", true);
                });
            }
        } else {
            holder.setVisible(ViewIds.commitmentItem2, false);
        }

        if (item.assemblyInfo != null && item.assemblyInfo.size() > 2) {
            final ImageView iconView = view.findViewById(ViewIds.commitmentIcon3);
            ImageLoaderHolder.getLoader().loadImage(item.assemblyInfo.get(2).imageUrl,
                iconView, new DisplayOption().setPlaceholderRes(DrawableIds.defaultImage));
            CustomTextView labelView = view.findViewById(ViewIds.commitmentLabel3);
            labelView.setText(item.assemblyInfo.get(2).title);
            holder.setVisible(ViewIds.commitmentItem3, true);
            if (listener != null) {
                view.findViewById(ViewIds.commitmentItem3).setOnClickListener(v -> {
                    listener.onItemClick(item.assemblyKey, item.assemblyInfo.get(2), "");
                    listener.reportItem(position, 2, item.assemblyInfo.get(2).goToUrl, "", true);
                });
            }
        } else {
            holder.setVisible(ViewIds.commitmentItem3, false);
        }
    }

    /**
     * Adds nothing to the base behaviour; clicks on individual entries go through the per-slot
     * handlers set in convert.
     */
    @Override
    public void onClick(final BaseViewHolder holder, final SectionItem item, final int position) {
        super.onClick(holder, item, position);
    }

    @Override
    public int layout() {
        return LayoutIds.commitmentLayout;
    }

    @Override
    public int viewType() {
        return 31;
    }
}
