/*
 * Binds one promotion element into a large-image card: it loads the image with Glide, shows or
 * hides the title, subtitle and detail button, and sets up click and exposure tracking for the
 * card. bindLayouts takes the first child of the layout and passes it to bindEventItem.
 * bindEventItem fills a TrackEventBean step by step as it reads the element, then attaches it to
 * the root ExposureConstraintLayout. When the element has a non-null first button, the whole card
 * becomes clickable through bindClick, using a TransferInfo built from that button and the first
 * goods entry. Otherwise any earlier click listener and accessibility delegate are removed.
 */
package com.mi.global.product.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import com.bumptech.glide.request.RequestOptions;

import app.ui.AccessibilityHelper;
import app.ui.ElementUrls;

import resources.DrawableRes;

import element.ExposureTracker;

import views.ViewIds;

import java.util.List;

/**
 * 大促组件 - 大图
 */
public class EfficiencyEventViewHolder extends CommonViewHolder {

    public EfficiencyEventViewHolder(View itemView) {
        super(itemView);
    }

    protected void bindEventItem(BaseViewHolder holder, ExposureTracker tracker, ElementInfo info) {
        // The tracker is stored before the null check, so a null element still replaces the
        // tracker from an earlier bind.
        setTracker(tracker);
        if (info != null) {
            ImageView mImageView = holder.getView(ViewIds.iv_event_item);
            CamphorTextView tvEventItemTitle = holder.getView(ViewIds.tv_event_item_title);
            CamphorTextView tvEventItemContent = holder.getView(ViewIds.tv_event_item_content);
            CamphorTextView mDetailBtn = holder.getView(ViewIds.btn_event_item_detail);
            // The same drawable is the placeholder while loading and the fallback when the load
            // fails, so the image slot is never left empty.
            RequestOptions options = new RequestOptions()
                    .placeholder(DrawableRes.placeholder_image)
                    .error(DrawableRes.placeholder_image);

            Glide.with(holder.itemView.getContext()).load(ElementUrls.getImageUrl(info)).apply(options).into(mImageView);

            // The bean is built up across the whole method: the element name is set only when a
            // title exists, the link only when a button exists, and the category fields only when
            // goods carry categories.
            TrackEventBean trackEventBean = new TrackEventBean();
            trackEventBean.setB("store");
            trackEventBean.setGaEventName("view_promotion");

            // A null or empty title clears the text and hides it as INVISIBLE. A whitespace-only
            // title is hidden as INVISIBLE, so its space is kept.
            if (!TextUtils.isEmpty(info.getTitle())) {
                trackEventBean.setElementName(info.getTitle());
                tvEventItemTitle.setText(info.getTitle());
                if (TextUtils.isEmpty(info.getTitle().trim())) {
                    tvEventItemTitle.setVisibility(View.INVISIBLE);
                } else {
                    tvEventItemTitle.setVisibility(View.VISIBLE);
                }
            } else {
                tvEventItemTitle.setText("");
                tvEventItemTitle.setVisibility(View.INVISIBLE);
            }
            // The subtitle follows the same rule as the title: cleared and INVISIBLE when empty,
            // INVISIBLE when whitespace only.
            if (!TextUtils.isEmpty(info.getSubtitle())) {
                tvEventItemContent.setText(info.getSubtitle());
                if (TextUtils.isEmpty(info.getSubtitle().trim())) {
                    tvEventItemContent.setVisibility(View.INVISIBLE);
                } else {
                    tvEventItemContent.setVisibility(View.VISIBLE);
                }
            } else {
                tvEventItemContent.setText("");
                tvEventItemContent.setVisibility(View.INVISIBLE);
            }
            // Only the first button is used. A list whose first entry is null is treated like no
            // button at all: the button is hidden and the card is not clickable.
            if (info.getButtons() != null && info.getButtons().size() != 0 && info.getButtons().get(0) != null) {
                ButtonInfo buttonInfo = info.getButtons().get(0);
                mDetailBtn.setText(buttonInfo.getText());
                mDetailBtn.setVisibility(View.VISIBLE);
                //点击区域
                trackEventBean.setLink(buttonInfo.getGotoUrl());

                TransferInfo transferInfo = new TransferInfo();
                transferInfo.setName(buttonInfo.getName());
                transferInfo.setText(buttonInfo.getText());
                transferInfo.setIsEfficiency(true);
                // The group position is 1-based, so adapter position 0 becomes 1.
                transferInfo.setGroupPosition(holder.getAbsoluteAdapterPosition() + 1);
                transferInfo.setProductId(info.getButtons().get(0).getProductId());

                transferInfo.setGotoUrl(info.getButtons().get(0).getGotoUrl());
                transferInfo.setItemName(info.getButtons().get(0).getItemName());
                transferInfo.setPromotionId(info.getButtons().get(0).getPromotionId());
                transferInfo.setChildPosition(info.getButtons().get(0).getChildPosition());
                transferInfo.setTag(info.getButtons().get(0).getTag());
                GoodsInfo goodsInfo = null;
                // Category mapping: a single category fills only the category fields. Two or more
                // categories take the last as the category and the one before it as the parent, so
                // [A, B, C] gives parent B and category C. An empty category list sets neither.
                if (info.getGoods() != null && info.getGoods().size() > 0 && info.getGoods().get(0) != null) {
                    goodsInfo = info.getGoods().get(0);
                    if (goodsInfo.getCategories() != null) {
                        if (goodsInfo.getCategories().size() == 1) {
                            transferInfo.setCategoryId(goodsInfo.getCategories().get(0).cat_id);
                            transferInfo.setCategoryName(goodsInfo.getCategories().get(0).title);
                        } else if (goodsInfo.getCategories().size() >= 2) {
                            int index = goodsInfo.getCategories().size() - 1;
                            int parentIndex = goodsInfo.getCategories().size() - 2;
                            transferInfo.setParentCategoryId(goodsInfo.getCategories().get(parentIndex).cat_id);
                            transferInfo.setParentCategoryName(goodsInfo.getCategories().get(parentIndex).title);
                            transferInfo.setCategoryId(goodsInfo.getCategories().get(index).cat_id);
                            transferInfo.setCategoryName(goodsInfo.getCategories().get(index).title);
                        }
                    }
                }
                // The delegate makes accessibility services present the whole card as a button,
                // matching the click bound on the next line.
                holder.itemView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
                // The click is bound to the entire item view, not to the detail button, with
                // position 0 and the select_promotion event name.
                bindClick(holder.itemView, info, transferInfo, 0, "select_promotion");
            } else {
                mDetailBtn.setVisibility(View.INVISIBLE);
                // Both are cleared because view holders are reused. Without this, a card bound
                // earlier with a button would keep its old click target and button role.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setAccessibilityDelegate(null);
            }
            // The column id is the 1-based adapter position joined to the element name. For
            // example, position 2 and name sale give 3_sale.
            String index = (holder.getAbsoluteAdapterPosition() + 1) + "_" + info.getName();
            trackEventBean.setC(index);
            trackEventBean.setD(0);
            trackEventBean.setE("16756");
            // This event name differs from the GA event name set earlier (view_promotion), and
            // both stay on the same bean.
            trackEventBean.setEventName("expose");

            GoodsInfo goodsInfo = null;
            // This repeats the category mapping used for the click TransferInfo, here on the
            // exposure bean, so clicks and exposures report the same category and parent pair.
            if (info.getGoods() != null && info.getGoods().size() > 0 && info.getGoods().get(0) != null) {
                goodsInfo = info.getGoods().get(0);
                if (goodsInfo.getCategories() != null) {
                    if (goodsInfo.getCategories().size() == 1) {
                        trackEventBean.setCategoryId(goodsInfo.getCategories().get(0).cat_id);
                        trackEventBean.setCategoryName(goodsInfo.getCategories().get(0).title);
                    } else if (goodsInfo.getCategories().size() >= 2) {
                        int index1 = goodsInfo.getCategories().size() - 1;
                        int parentIndex = goodsInfo.getCategories().size() - 2;
                        trackEventBean.setParentCategoryId(goodsInfo.getCategories().get(parentIndex).cat_id);
                        trackEventBean.setParentCategoryName(goodsInfo.getCategories().get(parentIndex).title);
                        trackEventBean.setCategoryId(goodsInfo.getCategories().get(index1).cat_id);
                        trackEventBean.setCategoryName(goodsInfo.getCategories().get(index1).title);
                    }
                }
            }

            ((ExposureConstraintLayout) holder.itemView).setExposureBindData(trackEventBean);
            applyDarkTheme((ViewGroup) itemView, "THEME_BANNER_CHILDREN", info.getTheme());
        }
    }

    public void bindLayouts(BaseViewHolder holder, ExposureTracker tracker, ComponentInfo.Layouts layouts, List<Object> payloads) {
        // There is no null or size check here: layouts and its children list must be non-null and
        // hold at least one element, and only that first child is bound.
        ElementInfo elementInfo = layouts.getChildren().get(0);
        bindEventItem(holder, tracker, elementInfo);
    }

}
