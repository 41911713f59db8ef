/*
 * Binds a custom SPU block of three or four rounded product images, loaded with Glide, under an
 * optional title. The image count comes from "quantity" in the element's extstr. The whole item is
 * hidden when there are fewer than three slides or fewer slides than the quantity. Each image gets
 * a click handler that builds a TransferInfo from the slide's button and goods data and reports it
 * through trackElementView. Each image also gets a tracking bean; these beans are gathered into
 * one parent bean that becomes the exposure data of the root ExposureConstraintLayout.
 */
package com.mi.global.product.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import bd.DimenRes;
import bd.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import nd.ViewIds;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import element.ExposureTracker;

import app.ui.ElementUrls;
import app.ui.JsonUtils;
import app.ui.ViewStyles;

public class EfficiencySpuCustomViewHolder extends CommonViewHolder {


    public EfficiencySpuCustomViewHolder(View itemView) {
        super(itemView);
    }

    protected void bindSpuSlides(final int displayOrder, final BaseViewHolder holder, ExposureTracker exposureTracker, ElementInfo eleInfo, List comInfo) {
        // The tracker is set before the null checks, so it is updated even when the slides are
        // missing.
        setTracker(exposureTracker);
        if (eleInfo != null && eleInfo.getSlides() != null) {
            final ImageView slideIv0;
            final ImageView slideIv1;
            final ImageView slideIv2;
            final ImageView slideIv3;
            final CamphorTextView title;
            int quantity = JsonUtils.getIntValue(eleInfo.getExtstr(), "quantity");
            // For example, 3 slides with quantity 4 hides the item, while 4 slides with quantity 3
            // shows it with three images. The size checks guarantee that every slide index read
            // below exists, including index 3 in four-image mode.
            if (eleInfo.getSlides().size() >= 3 && eleInfo.getSlides().size() >= quantity) {
                setItemVisible(holder, true);
                title = holder.getView(ViewIds.tvSpuTitle);
                slideIv0 = holder.getView(ViewIds.ivSpuSlide1);
                // The fields cross over: slideIv1 holds ivSpuSlide3 and slideIv2 holds
                // ivSpuSlide2. With the d values used below, four-image mode fills ivSpuSlide1 to
                // ivSpuSlide4 with slides 1 to 4 in order.
                slideIv1 = holder.getView(ViewIds.ivSpuSlide3);
                slideIv2 = holder.getView(ViewIds.ivSpuSlide2);
                slideIv3 = holder.getView(ViewIds.ivSpuSlide4);
            } else {
                //图片数量不足时隐藏
                setItemVisible(holder, false);
                return;
            }
            if (!TextUtils.isEmpty(eleInfo.getTitle())) {
                title.setText(eleInfo.getTitle());
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            TrackEventBean trackEventBean = new TrackEventBean();
            //使用trackEventList来封装item事件
            ArrayList<TrackEventBean> trackEventList = new ArrayList<>();
            TrackEventBean trackEventBeanExpo = bindSlideImage(slideIv0, eleInfo, displayOrder, 1);
            trackEventList.add(trackEventBeanExpo);
            trackEventBeanExpo = bindSlideImage(slideIv2, eleInfo, displayOrder, 2);
            trackEventList.add(trackEventBeanExpo);
            // Any quantity of 4 or more gives four images. A larger quantity still shows only
            // four.
            if (quantity >= 4) {
                slideIv1.setVisibility(View.VISIBLE);
                trackEventBeanExpo = bindSlideImage(slideIv1, eleInfo, displayOrder, 3);
                trackEventList.add(trackEventBeanExpo);
                trackEventBeanExpo = bindSlideImage(slideIv3, eleInfo, displayOrder, 4);
                trackEventList.add(trackEventBeanExpo);
            } else {
                // In three-image mode ivSpuSlide3 is removed from layout, and ivSpuSlide4 shows
                // slide 3 with d = 3.
                slideIv1.setVisibility(View.GONE);
                trackEventBeanExpo = bindSlideImage(slideIv3, eleInfo, displayOrder, 3);
                trackEventList.add(trackEventBeanExpo);
            }
            trackEventBean.setTrackEventList(trackEventList);
            ((ExposureConstraintLayout) holder.itemView).setExposureBindData(trackEventBean);
        }

    }


    private TrackEventBean bindSlideImage(ImageView mImageView, ElementInfo eleInfo, final int displayOrder, final int d) {
        // d is 1-based: slot d shows slide d - 1.
        final SlideInfo mSlideInfo = eleInfo.getSlides().get(d - 1);
        // A slide without a mobile image source yields an empty URL, so Glide shows the default
        // drawable set as the error image.
        String imageUrl = ElementUrls.toUrl(extractImageUrl((eleInfo.getSlides().get(d - 1))));
        // The corner radius comes from a dimension resource converted to pixels, with a margin of
        // 0.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedCornersTransformation(ViewStyles.dimenToPx(itemView.getContext(), DimenRes.imageCornerRadius), 0))
                .placeholder(DrawableRes.defaultImage)
                .error(DrawableRes.defaultImage);
        Glide.with(mImageView.getContext())
                .load(imageUrl)
                .apply(requestOptions)
                .into(mImageView);


        // The lambda captures this slide and its d, so each image reports its own slot when
        // tapped.
        mImageView.setOnClickListener(v -> onSlideClick(mSlideInfo, mImageView, eleInfo, displayOrder, d, v));

        return buildSpuTrackBean(eleInfo, mSlideInfo, displayOrder, d);

    }

    private String extractImageUrl(SlideInfo mSlideInfo) {
        String imageUrl = "";
        // Each step of the chain is checked, so any missing link gives an empty string rather than
        // an exception.
        if (mSlideInfo != null && mSlideInfo.getImages() != null && mSlideInfo.getImages().size() > 0 && mSlideInfo.getImages().get(0) != null && mSlideInfo.getImages().get(0).getSrc() != null && !TextUtils.isEmpty(mSlideInfo.getImages().get(0).getSrc().getMobile())) {
            imageUrl = mSlideInfo.getImages().get(0).getSrc().getMobile();
        }

        return imageUrl;
    }


    private TrackEventBean buildSpuTrackBean(ElementInfo eleInfo, SlideInfo mSlideInfo, int displayOrder, int d) {
        TrackEventBean trackEventBeanSpu = new TrackEventBean();
        trackEventBeanSpu.setB("store");
        trackEventBeanSpu.setGaEventName("view_item_list");
        trackEventBeanSpu.setElementName("spu-custom");
        //c位为操作组件的位置
        trackEventBeanSpu.setC(String.valueOf(displayOrder + 1) + "_spu-custom");
        //d位表示多图的位置从0开始
        trackEventBeanSpu.setD(0);
        trackEventBeanSpu.setC1(String.valueOf(d));
        trackEventBeanSpu.setE("16756");
        // Only the first goods entry is used. Without one, the bean carries only the position
        // fields.
        if (mSlideInfo.getGoods() != null && mSlideInfo.getGoods().size() > 0) {
            GoodsInfo mGoodsInfo = mSlideInfo.getGoods().get(0);
            if (mSlideInfo.getGoods().get(0) != null) {
                trackEventBeanSpu.setItemName((mSlideInfo.getGoods().get(0)).getName());
                trackEventBeanSpu.setItemId(String.valueOf((mSlideInfo.getGoods().get(0)).getItemID()));
                trackEventBeanSpu.setProductId(String.valueOf((mSlideInfo.getGoods().get(0)).getProductId()));
                trackEventBeanSpu.setMarketTag(mSlideInfo.getGoods().get(0).getMarketingTags());
                // The category rule matches the product list: one category is used as is; with two
                // or more, the last two become parent and leaf.
                if (mGoodsInfo.getCategories() != null) {
                    if (mGoodsInfo.getCategories().size() == 1) {
                        trackEventBeanSpu.setCategoryId(mGoodsInfo.getCategories().get(0).cat_id);
                        trackEventBeanSpu.setCategoryName(mGoodsInfo.getCategories().get(0).title);
                    } else if (mGoodsInfo.getCategories().size() >= 2) {
                        int lastIndex = mGoodsInfo.getCategories().size() - 1;
                        int parentIndex = mGoodsInfo.getCategories().size() - 2;
                        trackEventBeanSpu.setParentCategoryId(mGoodsInfo.getCategories().get(parentIndex).cat_id);
                        trackEventBeanSpu.setParentCategoryName(mGoodsInfo.getCategories().get(parentIndex).title);
                        trackEventBeanSpu.setCategoryId(mGoodsInfo.getCategories().get(lastIndex).cat_id);
                        trackEventBeanSpu.setCategoryName(mGoodsInfo.getCategories().get(lastIndex).title);

                    }
                }
            }
        }
        return trackEventBeanSpu;
    }

    /**
     * item点击
     *
     * @param mSlideInfo
     */
    private void onSlideClick(SlideInfo mSlideInfo, ImageView mImageView, ElementInfo eleInfo, int displayOrder, int position, View v) {
        // A slide without a non-null first button does nothing on click. The target URL always
        // comes from that button, while the goods fields are filled only when goods data exists.
        if (mSlideInfo.getButtons() != null && mSlideInfo.getButtons().size() > 0 &&
                mSlideInfo.getButtons().get(0) != null) {
            ButtonInfo buttonInfo = mSlideInfo.getButtons().get(0);

            TransferInfo transferInfoSpu = new TransferInfo();
            transferInfoSpu.setName("spu-custom");
            if (mSlideInfo.getGoods() != null && mSlideInfo.getGoods().size() > 0 &&
                    mSlideInfo.getGoods().get(0) != null) {
                GoodsInfo mGoodsInfo = mSlideInfo.getGoods().get(0);
                transferInfoSpu.setItemName(mGoodsInfo.getName());
                transferInfoSpu.setGoodId(String.valueOf(mGoodsInfo.getItemID()));
                transferInfoSpu.setProductId(String.valueOf(mGoodsInfo.getProductId()));
                transferInfoSpu.setTag(mSlideInfo.getGoods().get(0).getMarketingTags());
                if (mGoodsInfo.getCategories() != null) {
                    if (mGoodsInfo.getCategories().size() == 1) {
                        transferInfoSpu.setCategoryId(mGoodsInfo.getCategories().get(0).cat_id);
                        transferInfoSpu.setCategoryName(mGoodsInfo.getCategories().get(0).title);
                    } else if (mGoodsInfo.getCategories().size() >= 2) {
                        int lastIndex = mGoodsInfo.getCategories().size() - 1;
                        int parentIndex = mGoodsInfo.getCategories().size() - 2;
                        transferInfoSpu.setParentCategoryId(mGoodsInfo.getCategories().get(parentIndex).cat_id);
                        transferInfoSpu.setParentCategoryName(mGoodsInfo.getCategories().get(parentIndex).title);
                        transferInfoSpu.setCategoryId(mGoodsInfo.getCategories().get(lastIndex).cat_id);
                        transferInfoSpu.setCategoryName(mGoodsInfo.getCategories().get(lastIndex).title);
                    }
                }
            }
            transferInfoSpu.setGotoUrl(buttonInfo.getGotoUrl());
            transferInfoSpu.setIsEfficiency(true);

            // position - 1 converts the 1-based slot number into the 0-based index passed for
            // tracking.
            trackElementView(false, mImageView, eleInfo, displayOrder, position - 1, transferInfoSpu, "select_item");

        }
    }

    public void bindComponent(BaseViewHolder holder, ExposureTracker exposureTracker, ComponentInfo.Layouts layouts, List comInfo) {
        // Only the first child of the layout is bound, and the holder's adapter position serves as
        // the display order.
        bindSpuSlides(holder.getAbsoluteAdapterPosition(), holder, exposureTracker, layouts.getChildren().get(0), comInfo);
    }
}
