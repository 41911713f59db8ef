/*
 * Shows a horizontally scrolling list of new products under a title, with click and exposure
 * tracking. bindComponent is the entry point: it passes the first child element of the layout and
 * uses the holder's adapter position as the display order. The first bind builds the
 * RecyclerView's layout manager, height decoration and adapter; later binds reuse that adapter and
 * swap its data. Taps on a product, and on the title when the element has buttons, are turned into
 * TransferInfo objects and passed to the base class's click and tracking helpers. Product exposure
 * is reported only when a product is fully visible.
 */
package com.mi.global.product.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.product.adapter.EfficiencyNewProductRvAdapter;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.NewProductItemInfo;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import app.decor2.MaxHeightDecoration;

import nd.LayoutRes;
import nd.ViewIds;

import element.ExposureTracker;

import app.ui.AccessibilityHelper;

import app.category.RecyclerExposureHelper;

public class EfficiencyNewProductsViewHolder extends CommonViewHolder {
    public EfficiencyNewProductsViewHolder(View itemView) {
        super(itemView);
    }

    protected void bindNewProducts(final int displayOrder, final BaseViewHolder holder, ExposureTracker exposureTracker, ElementInfo eleInfo, List comInfo) {
        // Nothing is bound when the element or its new-product info is missing, so the view keeps
        // whatever an earlier bind put there.
        if (eleInfo != null && eleInfo.getNewProductInfo() != null) {
            RecyclerView recyclerView = holder.getView(ViewIds.rvNewProduct);
            // The view is refilled only on the first bind (no adapter yet) or when comInfo is
            // non-empty. A later bind with an empty comInfo leaves the list, title and click
            // targets unchanged. comInfo is read only once an adapter exists, so it must be
            // non-null from the second bind on.
            if (recyclerView.getAdapter() == null || comInfo.size() != 0) {
                // The click lambdas below index into this list, so a click position always refers
                // to the list from the bind that set the listener.
                List<NewProductItemInfo> newProductItemInfoList = eleInfo.getNewProductInfo().getFilterList();
                CamphorTextView description = holder.getView(ViewIds.tvNewProductTitle);
                if (recyclerView.getAdapter() == null) {
                    // A horizontal LinearLayoutManager turns the RecyclerView into a single
                    // scrolling row of product cards.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // The decoration is created once per RecyclerView. It is kept in a final local
                    // so the data observer below can reach it later.
                    final MaxHeightDecoration maxHeightDecoration = new MaxHeightDecoration(recyclerView);
                    recyclerView.addItemDecoration(maxHeightDecoration);
                    // displayOrder comes from this first bind. Later binds call setNewData and do
                    // not update it; the click listener is set again on each later bind.
                    final EfficiencyNewProductRvAdapter mEfficiencyNewProductRvAdapter = new EfficiencyNewProductRvAdapter(LayoutRes.itemNewProduct, newProductItemInfoList, displayOrder);
                    mEfficiencyNewProductRvAdapter.setOnItemClickListener((adapter, view, position) -> onProductClick(newProductItemInfoList, holder, eleInfo, adapter, view, position));

                    recyclerView.setAdapter(mEfficiencyNewProductRvAdapter);
                    // Each full data-set change notification on the adapter resets the decoration.
                    // This is what lets a data swap in the else branch clear state the decoration
                    // built for the old items.
                    mEfficiencyNewProductRvAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            super.onChanged();
                            maxHeightDecoration.reset();
                        }
                    });

                } else {
                    ((EfficiencyNewProductRvAdapter) recyclerView.getAdapter()).setNewData(newProductItemInfoList);
                    ((EfficiencyNewProductRvAdapter) recyclerView.getAdapter()).setOnItemClickListener((adapter, view, position) -> onProductClick(newProductItemInfoList, holder, eleInfo, adapter, view, position));
                }
                setTracker(exposureTracker);
                // Only the first button's data is used, and the title becomes its click target
                // with button accessibility semantics. The group position is 1-based, so a holder
                // at adapter position 0 reports group 1. The index passed to bindClick is -1,
                // unlike the 0-based indexes used for individual products.
                if (eleInfo.getButtons() != null && eleInfo.getButtons().size() > 0) {
                    TransferInfo transferInfo = new TransferInfo();
                    transferInfo.setName("new_product");
                    transferInfo.setText("learn_more");
                    transferInfo.setIsEfficiency(true);
                    transferInfo.setGroupPosition(holder.getAbsoluteAdapterPosition() + 1);
                    transferInfo.setProductId(eleInfo.getButtons().get(0).getProductId());
                    transferInfo.setGotoUrl(eleInfo.getButtons().get(0).getGotoUrl());
                    transferInfo.setItemName(eleInfo.getButtons().get(0).getItemName());
                    transferInfo.setPromotionId(eleInfo.getButtons().get(0).getPromotionId());
                    transferInfo.setChildPosition(eleInfo.getButtons().get(0).getChildPosition());
                    transferInfo.setTag(eleInfo.getButtons().get(0).getTag());
                    bindClick(description, eleInfo, transferInfo, -1, "select_promotion");
                    description.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
                }
                // The title text is set whether or not there are buttons.
                description.setText(eleInfo.getTitle());
                // A new exposure helper is created on each bind that passes the checks above, with
                // a threshold of 100. Its callback forwards to reportEvent, which filters out
                // partly visible items.
                RecyclerExposureHelper<TrackEventBean> exposureObserver = new RecyclerExposureHelper<TrackEventBean>(recyclerView, 100, (data, position, allViewPercentagesMeet100) -> EfficiencyNewProductsViewHolder.reportEvent(exposureTracker, data, position, allViewPercentagesMeet100));
                exposureObserver.resumeExposure();
            }
        }

    }

    /**
     * An exposure is reported only when allViewPercentagesMeet100 is true. In that case the
     * tracker must be non-null.
     */
    private static void reportEvent(ExposureTracker mExposureTracker, TrackEventBean data, int position, boolean allViewPercentagesMeet100) {
        if (allViewPercentagesMeet100) {
            mExposureTracker.reportExposure(data);
        }

    }

    /**
     * 商品列表item点击事件
     *
     * @param newProductItemInfoList 商品列表数据列表
     * @param holder                 holder
     * @param eleInfo                元素信息
     * @param adapter                适配器
     * @param view                   view
     * @param position               商品item列表位置
     */
    private void onProductClick(List<NewProductItemInfo> newProductItemInfoList, BaseViewHolder holder, ElementInfo eleInfo, BaseQuickAdapter adapter, View
            view, int position) {
        // Items with an empty link are ignored entirely: no TransferInfo is built and nothing is
        // tracked.
        NewProductItemInfo newProductItemInfo = newProductItemInfoList.get(position);
        if (!TextUtils.isEmpty(newProductItemInfo.getLink())) {
            //获取传递对象
            TransferInfo efficNewProductTransferInfo = new TransferInfo();
            efficNewProductTransferInfo.setName("new_product");
            efficNewProductTransferInfo.setText(newProductItemInfo.getProduct_name());
            efficNewProductTransferInfo.setItemName(newProductItemInfo.getProduct_name());
            efficNewProductTransferInfo.setGotoUrl(newProductItemInfo.getLink());
            efficNewProductTransferInfo.setGroupPosition(holder.getAbsoluteAdapterPosition() + 1);
            efficNewProductTransferInfo.setProductId(newProductItemInfo.getProduct_id());
            efficNewProductTransferInfo.setIsEfficiency(true);
            // With one category, that category is used. With two or more, the last two become
            // parent and leaf: for [A, B, C], index 1 (B) is the parent and index 2 (C) is the
            // category. An empty list sets neither.
            if (newProductItemInfo.getCategories() != null) {
                if (newProductItemInfo.getCategories().size() == 1) {
                    efficNewProductTransferInfo.setCategoryId(newProductItemInfo.getCategories().get(0).cat_id);
                    efficNewProductTransferInfo.setCategoryName(newProductItemInfo.getCategories().get(0).title);
                } else if (newProductItemInfo.getCategories().size() >= 2) {
                    int lastIndex = newProductItemInfo.getCategories().size() - 1;
                    int parentIndex = newProductItemInfo.getCategories().size() - 2;
                    efficNewProductTransferInfo.setParentCategoryId(newProductItemInfo.getCategories().get(parentIndex).cat_id);
                    efficNewProductTransferInfo.setParentCategoryName(newProductItemInfo.getCategories().get(parentIndex).title);
                    efficNewProductTransferInfo.setCategoryId(newProductItemInfo.getCategories().get(lastIndex).cat_id);
                    efficNewProductTransferInfo.setCategoryName(newProductItemInfo.getCategories().get(lastIndex).title);
                }
            }
            // The holder's raw adapter position and the product's 0-based position are passed
            // here. The group position stored in the TransferInfo is the 1-based one.
            trackElementView(false, view, eleInfo, holder.getAbsoluteAdapterPosition(), position, efficNewProductTransferInfo, "select_item");
        }
    }

    /**
     * Only the first child of the layout is bound, so the children list must be non-empty.
     */
    public void bindComponent(BaseViewHolder holder, ExposureTracker exposureTracker, ComponentInfo.Layouts layouts, List comInfo) {
        bindNewProducts(holder.getAbsoluteAdapterPosition(), holder, exposureTracker, layouts.getChildren().get(0), comInfo);
    }
}
