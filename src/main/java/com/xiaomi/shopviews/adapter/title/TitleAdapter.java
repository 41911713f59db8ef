/*
 * Binds a title row from a ComponentItem: it loads an optional background image, shows the first
 * assembly entry's title and applies an optional text colour. convert and onClick cast the untyped
 * item to ComponentItem and forward it to bind and handleClick. handleClick leaves click handling
 * to BaseItemAdapter.
 */
package com.xiaomi.shopviews.adapter.title;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.base.image.ImageLoader2;
import com.xiaomi.shopviews.adapter.BaseItemAdapter;
import com.xiaomi.shopviews.model.item.ComponentItem;
import com.xiaomi.shopviews.widget.ResourceIds;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

import java.util.List;

public class TitleAdapter extends BaseItemAdapter {
    /**
     * Both view fields are reassigned on every bind, so they refer to the row bound most recently
     * rather than to any particular row.
     */
    private ImageView bgView;
    private CustomTextView titleView;

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return ResourceIds.layout.title_view;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int i) {
        bind(baseViewHolder, (ComponentItem) obj, i);
    }

    public void bind(BaseViewHolder baseViewHolder, ComponentItem shopItem, int i) {
        View view = baseViewHolder.itemView;
        bgView = (ImageView) view.findViewById(ResourceIds.id.iv_bg);
        String str = shopItem.backgroundImg;
        // When there is no background URL, the image view is cleared.
        if (!TextUtils.isEmpty(str)) {
            ImageLoader2.getInstance().loadImage(str, bgView);
        } else {
            bgView.setImageDrawable(null);
        }
        titleView = (CustomTextView) view.findViewById(ResourceIds.id.titleText);
        List<ComponentItem.AssemblyInfo> list = shopItem.assemblyInfo;
        // Only the first AssemblyInfo is read. A null or empty list, or an empty first title, sets
        // the text to "" so a reused row doesn't keep an earlier title.
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(list.get(0).title)) {
            titleView.setText("");
        } else {
            titleView.setText(list.get(0).title);
        }
        String str2 = shopItem.titleColor;
        // An empty titleColor leaves the view's current colour. A string Color.parseColor can't
        // read, such as "blue-ish", throws IllegalArgumentException.
        if (!TextUtils.isEmpty(str2)) {
            titleView.setTextColor(Color.parseColor(str2));
        }
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, Object obj, int i) {
        handleClick(baseViewHolder, (ComponentItem) obj, i);
    }

    public void handleClick(BaseViewHolder baseViewHolder, ComponentItem shopItem, int i) {
        super.onClick(baseViewHolder, shopItem, i);
    }
}
