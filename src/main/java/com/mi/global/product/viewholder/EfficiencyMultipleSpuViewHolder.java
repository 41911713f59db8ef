/*
 * Binds a titled two-column grid of SPU cards from an element's multiple SPU list. bindSpuList
 * compares the incoming list with the last bound copy by their Gson JSON and returns early when
 * they match, so repeated binds of unchanged data do no view work. When the data differ, it
 * updates the title, refills spuList and sets a new GridLayoutManager. The adapter and spacing
 * decoration are created only on the first such bind. Card clicks go through onSpuClick, which
 * builds a TransferInfo from the slide's first button and first goods entry and sends it to
 * trackElementView as select_item.
 */
package com.mi.global.product.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import resources.DimenRes;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mi.global.product.adapter.EfficiencyMultipleSpuAdapter;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import app.decor2.GridSpacingDecoration;

import element.ExposureTracker;

import views.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class EfficiencyMultipleSpuViewHolder extends CommonViewHolder {
    /**
     * 使用来判断spuList是否改变过，优化不必操作
     */
    private ArrayList spuList = new ArrayList();

    /**
     * adapter优化，只让其创建一次，后续只更新数据
     */
    private EfficiencyMultipleSpuAdapter adapter;

    public EfficiencyMultipleSpuViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * Equality is by serialized JSON, so two lists with equal field values match even when they
     * are different objects. If either side is null, the data count as unchanged and the caller
     * skips the bind.
     */
    private boolean isSameData(Object oldObject, Object newObject) {
        if (oldObject != null && newObject != null) {
            Gson gson = new Gson();
            String oldString = gson.toJson(oldObject);
            String newString = gson.toJson(newObject);
            return TextUtils.equals(oldString, newString);
        } else {
            return true;
        }
    }


    /**
     * Expects the slide to have at least one button, whose goto URL becomes the link. Goods fields
     * are added only when the slide has goods.
     */
    private void onSpuClick(ElementInfo item, int adapterPosition, View itemView, SlideInfo slideInfo) {
        TransferInfo transferInfo = new TransferInfo();
        transferInfo.setName("multiple-spu");
        transferInfo.setGotoUrl(slideInfo.getButtons().get(0).getGotoUrl());

        if (slideInfo.getGoods() != null && slideInfo.getGoods().size() > 0) {
            GoodsInfo goods = slideInfo.getGoods().get(0);

            transferInfo.setItemName(goods.getName());
            transferInfo.setProductId(String.valueOf(goods.getProductId()));

            transferInfo.setGoodId(String.valueOf(goods.getItemID()));
            transferInfo.setTag(goods.getMarketingTags());
            // Categories map as in the other holders: a single category is the category, otherwise
            // the last two entries are the parent and the category.
            if (goods.getCategories() != null) {
                if (goods.getCategories().size() == 1) {
                    transferInfo.setCategoryId(goods.getCategories().get(0).cat_id);
                    transferInfo.setCategoryName(goods.getCategories().get(0).title);
                } else if (goods.getCategories().size() >= 2) {
                    int index = goods.getCategories().size() - 1;
                    int parentIndex = goods.getCategories().size() - 2;
                    transferInfo.setParentCategoryId(goods.getCategories().get(parentIndex).cat_id);
                    transferInfo.setParentCategoryName(goods.getCategories().get(parentIndex).title);
                    transferInfo.setCategoryId(goods.getCategories().get(index).cat_id);
                    transferInfo.setCategoryName(goods.getCategories().get(index).title);
                }
            }
        }

        transferInfo.setIsEfficiency(true);
        trackElementView(false, itemView, item, adapterPosition,
                slideInfo.getGaPosition(), transferInfo, "select_item");
    }


    protected void bindSpuList(int position, BaseViewHolder holder, ExposureTracker tracker, ElementInfo item, List<Object> payloads) {
        setTracker(tracker);
        if (item == null || item.getMultipleSpuInfo() == null) {
            return;
        }

        /**
         * 优化，判断新旧数据是否有变化
         */
        if (isSameData(item.getMultipleSpuInfo(), spuList)) {
            // On the first bind spuList is empty, so an incoming empty list also serializes to []
            // and nothing is drawn.
            return;
        }


        CamphorTextView tvSpuTitle = (CamphorTextView) holder.getView(ViewIds.tv_spu_title);
        RecyclerView recyclerViewSpu = (RecyclerView) holder.getView(ViewIds.rv_spu);
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvSpuTitle.setText(item.getTitle());
            if (TextUtils.isEmpty(item.getTitle().trim())) {
                tvSpuTitle.setVisibility(View.INVISIBLE);
            } else {
                tvSpuTitle.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty title is hidden with GONE and frees its space, while a whitespace-only
            // title stays INVISIBLE.
            tvSpuTitle.setVisibility(View.GONE);
        }

        // spuList is refilled in place, so the field keeps the same list object the adapter was
        // first built with.
        spuList.clear();
        spuList.addAll(item.getMultipleSpuInfo());
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);

        recyclerViewSpu.setLayoutManager(layoutManager);


        // The decoration and the adapter are added only on the first bind that passes the data
        // check. Adding the decoration on every bind would stack the spacing.
        if (adapter == null) {
            recyclerViewSpu.addItemDecoration(new GridSpacingDecoration(2, (int) recyclerViewSpu.getContext().getResources().getDimension(DimenRes.grid_spacing)));
            adapter = new EfficiencyMultipleSpuAdapter(spuList, position);
        }
        recyclerViewSpu.setAdapter(adapter);

        // The listener is set again on every bind, so clicks report the current element and
        // position.
        adapter.setOnItemClickListener((view, slideInfo) -> onSpuClick(item, position, view, slideInfo));
    }

    public void bindLayouts(BaseViewHolder holder, ExposureTracker tracker, ComponentInfo.Layouts layouts, List<Object> payloads) {
        // layouts and its children must be non-null and non-empty. The holder's absolute adapter
        // position becomes the position used by the adapter and by click tracking.
        ElementInfo elementInfo = layouts.getChildren().get(0);
        bindSpuList(holder.getAbsoluteAdapterPosition(), holder, tracker, elementInfo, payloads);
    }
}
