package com.xiaomi.shopviews.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.shop.R;
import com.xiaomi.shopviews.model.item.SectionItem;

import java.util.List;

/**
 * The list of a config-driven page: one row a section, showing its first block's image and title.
 * A tap on a block with a link is a click on it; a tap on one without (a discover post) opens its
 * images. Each row's block is reported as exposed when the row is bound.
 */
public class HomeRvAdapter extends BaseQuickAdapter<SectionItem, BaseViewHolder> {
    private static final String SOURCE = "home_rv";
    private final HomeItemListener listener;

    public HomeRvAdapter(List<SectionItem> data, HomeItemListener listener) {
        super(R.layout.home_section_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SectionItem item) {
        final SectionItem.AssemblyInfo info = item.assemblyInfo != null && !item.assemblyInfo.isEmpty()
                ? item.assemblyInfo.get(0) : null;
        helper.setText(R.id.sectionTitle, info != null && info.title != null ? info.title : "");
        ImageView image = helper.getView(R.id.sectionImage);
        if (info != null && !TextUtils.isEmpty(info.imageUrl)) {
            Glide.with(image.getContext()).load(info.imageUrl).into(image);
        } else {
            image.setImageDrawable(null);
        }
        final BaseViewHolder holder = helper;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || info == null) {
                    return;
                }
                if (!TextUtils.isEmpty(info.jumpUrl)) {
                    listener.onItemClick(SOURCE, info, info.pageName);
                } else {
                    listener.onImageClick(item, info.assemblyId, info.pageName, info.pageName, 0, holder.getAdapterPosition());
                }
            }
        });
        if (listener != null && info != null) {
            listener.onItemExposure(SOURCE, info, info.pageName);
        }
    }
}
