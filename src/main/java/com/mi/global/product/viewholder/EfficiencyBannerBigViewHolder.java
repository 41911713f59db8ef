/*
 * Binds the first slide of a layout's first child element into a large banner card. It fills in
 * the title (as an image or as text), subtitle, price block, energy labels, button, main image and
 * tips. It builds a TrackEventBean for exposure tracking and sets a click listener that reports a
 * TransferInfo through trackElementView. Each bind first resets most child views to GONE, then
 * shows only what the slide supplies. A countdown starts only for a slide without goods, and at
 * most once per holder, guarded by hasStartedCountdown.
 */
package com.mi.global.product.viewholder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.product.util.TypefaceUtilsKt;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import app.ui.ElementUrls;
import app.ui.JsonUtils;
import app.ui.MoneyFormatter;

import colorres.ColorRes;
import colorres.DrawableRes;

import countdown.CountdownBanner;

import element.ExposureTracker;

import app.util3.LocaleUtils;

import pricing.format.PriceFormatter;

import java.lang.ref.WeakReference;
import java.util.List;

import views.ViewIds;

public class EfficiencyBannerBigViewHolder extends CommonViewHolder {

    public EfficiencyBannerBigViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Click handler: does nothing unless the slide has at least one button and the first button
     * has a non-empty gotoUrl. It copies that button's ids into a TransferInfo, adds category data
     * from the first goods entry, and reports it through trackElementView with the eventName
     * chosen in bindSlide.
     */
    private void onSlideClicked(SlideInfo slideInfo, ElementInfo
            elementInfo, String eventName, View view) {
        if (slideInfo.getButtons() == null || slideInfo.getButtons().isEmpty()) {
            return;
        }
        // The list can hold a null entry, so the null check below guards against it.
        ButtonInfo buttonsBean = slideInfo.getButtons().get(0);
        // 用户点击了 button, 直接跳转
        if (buttonsBean != null && !TextUtils.isEmpty(buttonsBean.getGotoUrl())) {
            TransferInfo info = new TransferInfo();
            info.setName("banner");
            info.setText(slideInfo.getTitle());
            info.setItemName(slideInfo.getTitle());
            info.setIsEfficiency(true);
            info.setGotoUrl(buttonsBean.getGotoUrl());
            info.setGoodId(buttonsBean.getGoodId());
            info.setProductId(buttonsBean.getProductId());
            info.setPromotionId(buttonsBean.getPromotionId());
            info.setChildPosition(buttonsBean.getChildPosition());
            info.setTag(buttonsBean.getTag());
            if (slideInfo.getGoods() != null && slideInfo.getGoods().size() > 0) {
                GoodsInfo goodsInfo = slideInfo.getGoods().get(0);
                if (goodsInfo.getCategories() != null) {
                    // A single category becomes the category. With two or more, the last is the
                    // category and the one before it is the parent.
                    if (goodsInfo.getCategories().size() == 1) {
                        info.setCategoryId(goodsInfo.getCategories().get(0).cat_id);
                        info.setCategoryName(goodsInfo.getCategories().get(0).title);
                    } else if (goodsInfo.getCategories().size() >= 2) {
                        // Example: categories [A, B, C] give lastIndex 2 (C) and secondToLastIndex
                        // 1 (B), so C is the category, B is the parent, and A is ignored.
                        int lastIndex = goodsInfo.getCategories().size() - 1;
                        int secondToLastIndex = goodsInfo.getCategories().size() - 2;
                        info.setParentCategoryId(goodsInfo.getCategories().get(secondToLastIndex).cat_id);
                        info.setParentCategoryName(goodsInfo.getCategories().get(secondToLastIndex).title);
                        info.setCategoryId(goodsInfo.getCategories().get(lastIndex).cat_id);
                        info.setCategoryName(goodsInfo.getCategories().get(lastIndex).title);
                    }
                }
            }
            trackElementView(false, itemView, elementInfo, position, 0, info, eventName);
        }
    }

    /**
     * Reads the "countdown" JSON string from extstr, then its "end" value through
     * getUnexpiredLong. An end of 0 starts no countdown. Otherwise the value is scaled by 1000 and
     * handed to CountdownBanner.
     */
    private void startCountdown(ConstraintLayout root, String extstr, String theme) {

        String countEndTimeStr = JsonUtils.getStringValue(extstr, "countdown");
        long endTime = JsonUtils.getUnexpiredLong(countEndTimeStr, "end");
        if (endTime != 0) {
            // The root is held only through a WeakReference, so the countdown does not keep the
            // layout strongly reachable.
            new CountdownBanner(new WeakReference<>(root), null, endTime * 1000, theme)
                    .start(32);
        }
    }

    /**
     * Set just before startCountdown is called, whether or not a countdown really starts. It is
     * never cleared in this class, so later binds of the same holder skip the countdown.
     */
    private boolean hasStartedCountdown;

    public void bindSlide(BaseViewHolder helper, ExposureTracker tracker,
                          ComponentInfo.Layouts layouts, List<Object> payloads) {
        setTracker(tracker);

        // Only the first child is read, and it is cast to ElementInfo. The method returns early,
        // leaving the views as they were, when that child is null or has no slides.
        ElementInfo elementInfo = (ElementInfo) layouts.getChildren().get(0);
        if (elementInfo == null
                || elementInfo.getSlides() == null
                || elementInfo.getSlides().size() <= 0) {
            return;
        }
        TextView title = helper.getView(ViewIds.title);
        ImageView titleImage = helper.getView(ViewIds.titleImage);
        ImageView imageView = helper.getView(ViewIds.image);
        TextView subWidthTitle = helper.getView(ViewIds.subTitle);
        TextView tips = helper.getView(ViewIds.tips);

        TextView logintBtn = helper.getView(ViewIds.button);
        FrameLayout priceFrameLayout = helper.getView(ViewIds.priceLayout);
        TextView salePriceTag = helper.getView(ViewIds.salePriceTag);
        TextView salePriceEQTag = helper.getView(ViewIds.salePriceEqTag);
        TextView salePriceText = helper.getView(ViewIds.salePrice);
        TextView originPrice = helper.getView(ViewIds.originPrice);
        EnergyLabelAndDurabilityLayoutV2 durabilityLayout = helper.getView(ViewIds.energyLabel);
        ConstraintLayout root = helper.getView(ViewIds.root);

        // Holders are reused, so these views are hidden first. Only the parts present on this
        // slide are switched back on below.
        title.setVisibility(View.GONE);
        titleImage.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        subWidthTitle.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);

        SlideInfo slideInfo = elementInfo.getSlides().get(0);
        // exposure bind data
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.setElementName("banner");
        salePriceTag.setVisibility(View.GONE);
        salePriceEQTag.setVisibility(View.GONE);
        salePriceText.setVisibility(View.GONE);
        durabilityLayout.setVisibility(View.GONE);
        originPrice.setVisibility(View.GONE);

        trackEventBean.setB("store");
        // Remark is the 1-based adapter position plus the element name. Example: position 2 and
        // name "X" give "3_X".
        String remark = (helper.getAbsoluteAdapterPosition() + 1) + "_" + elementInfo.getName();

        trackEventBean.setD(1);
        trackEventBean.setE("16756");
        trackEventBean.setC(remark);

        // title
        if (!TextUtils.isEmpty(slideInfo.getTitle())) {
            trackEventBean.setElementTitle(slideInfo.getTitle());
            // A title ending in "png" is treated as an image path, which ElementUrls.toUrl turns
            // into a URL. The text view is made INVISIBLE rather than GONE, so it still takes up
            // its layout space.
            if (slideInfo.getTitle().endsWith("png")) {
                RequestOptions options = new RequestOptions().placeholder(DrawableRes.defaultImage).error(DrawableRes.defaultImage);
                Glide.with(helper.itemView.getContext())
                        .load(ElementUrls.toUrl(slideInfo.getTitle()))
                        .apply(options)
                        .into(titleImage);
                titleImage.setVisibility(View.VISIBLE);
                titleImage.setContentDescription(slideInfo.getTitleAlt());
                title.setVisibility(View.INVISIBLE);
            } else {
                // text
                title.setText(slideInfo.getTitle());
                titleImage.setVisibility(View.INVISIBLE);
                title.setVisibility(View.VISIBLE);
            }

        } else {
            // An empty title hides both views entirely.
            titleImage.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }

        TypefaceUtilsKt.applyTypeface(salePriceText, true);
        // 取消字重
        TypefaceUtilsKt.resetTypeface(originPrice);

        // subTitle
        if (!TextUtils.isEmpty(slideInfo.getSubTitle())) {
            subWidthTitle.setText(slideInfo.getSubTitle());
            subWidthTitle.setVisibility(View.VISIBLE);
        }

        // The same category rule as in onSlideClicked fills the exposure bean here.
        if (slideInfo.getGoods() != null && slideInfo.getGoods().size() > 0) {
            GoodsInfo goodsInfo = slideInfo.getGoods().get(0);
            if (goodsInfo.getCategories() != null) {
                if (goodsInfo.getCategories().size() == 1) {
                    trackEventBean.setCategoryId(goodsInfo.getCategories().get(0).cat_id);
                    trackEventBean.setCategoryName(goodsInfo.getCategories().get(0).title);
                } else if (goodsInfo.getCategories().size() >= 2) {
                    int lastIndex = goodsInfo.getCategories().size() - 1;
                    int secondToLastIndex = goodsInfo.getCategories().size() - 2;
                    trackEventBean.setParentCategoryId(goodsInfo.getCategories().get(secondToLastIndex).cat_id);
                    trackEventBean.setParentCategoryName(goodsInfo.getCategories().get(secondToLastIndex).title);
                    trackEventBean.setCategoryId(goodsInfo.getCategories().get(lastIndex).cat_id);
                    trackEventBean.setCategoryName(goodsInfo.getCategories().get(lastIndex).title);
                }
            }

            // Energy labels are sized from the sale price's current text size, so the two line up
            // in the price row.
            bindEnergyLabels(durabilityLayout, goodsInfo.getEnergy(), goodsInfo.getEnergyBundleList(), salePriceText.getTextSize());

            // The price tags and the origin price are handled only when sale price text exists.
            // Otherwise the hidden state from the reset stays.
            if (!TextUtils.isEmpty(goodsInfo.getSalePriceText())) {
                salePriceText.setVisibility(View.VISIBLE);

                // Which tag is shown depends on PriceFormatter.isAvailable. In both cases a tag
                // appears only when isSalePriceIsEQ is false.
                if (PriceFormatter.INSTANCE.isAvailable(helper.itemView.getContext())) {
                    if (!goodsInfo.isSalePriceIsEQ()) {
                        salePriceEQTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!goodsInfo.isSalePriceIsEQ()) {
                        salePriceTag.setVisibility(View.VISIBLE);
                    }
                }

                //价格字号与抑制theme动态字号
                salePriceText.setText(LocaleUtils.formatPriceWithSymbol(goodsInfo.getSalePriceText(), (int) salePriceText.getTextSize()));
                // The text color is set on every bind, so a reused view never keeps a color from
                // an earlier slide.
                salePriceText.setTextColor(salePriceText.getResources().getColor(ColorRes.salePrice));
                // originPrice: only shown when it differs from the sale price
                if (!TextUtils.isEmpty(goodsInfo.getOriginPriceText())
                        && !TextUtils.equals(goodsInfo.getSalePriceText(), goodsInfo.getOriginPriceText())
                        && PriceFormatter.INSTANCE.parsePrice(goodsInfo.getOriginPriceText()) != 0
                        && goodsInfo.getSalePrice() != goodsInfo.getOriginPrice()
                ) {
                    // setFlags replaces every paint flag, keeping only strike-through and
                    // anti-aliasing.
                    originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置划线
                    originPrice.setVisibility(View.VISIBLE);
                    originPrice.setText(MoneyFormatter.INSTANCE.formatMoney(originPrice.getContext(), goodsInfo.getOriginPriceText(), (int) originPrice.getTextSize()));
                } else {
                    originPrice.setVisibility(View.GONE);
                }
            }
        } else if (!hasStartedCountdown) {
            hasStartedCountdown = true;
            startCountdown(root, slideInfo.getExtstr(), slideInfo.getTheme());
        }

        // "hideButtons" flag
        boolean btnInvisible = JsonUtils.getBooleanValue(slideInfo.getExtstr(), "hideButtons");
        logintBtn.setVisibility(View.GONE);
        String eventName;
        List<ButtonInfo> buttons = slideInfo.getButtons();//get button
        if (!btnInvisible && slideInfo.getButtons() != null && buttons.size() > 0) {
            trackEventBean.setLink(buttons.get(0).getGotoUrl());//set tracking link

            // The button becomes visible only if the first button has non-empty text, yet its
            // gotoUrl is still used as the tracking link.
            String btnStr = buttons.get(0).getText();
            if (!TextUtils.isEmpty(btnStr)) {
                logintBtn.setVisibility(View.VISIBLE);
                logintBtn.setText(btnStr);

            }
        }
        trackEventBean.setPageType("store");

        // Goods slides use select_item / view_item_list and other slides use select_promotion /
        // view_promotion. The click lambda captures eventName.
        if (slideInfo.getGoods() != null && slideInfo.getGoods().size() > 0) {
            eventName = "select_item";
            trackEventBean.setGaEventName("view_item_list");
            if (!TextUtils.isEmpty(slideInfo.getGoods().get(0).getName())) {
                trackEventBean.setItemName(slideInfo.getGoods().get(0).getName());
            }
        } else {
            eventName = "select_promotion";
            trackEventBean.setGaEventName("view_promotion");
        }
        ((ExposureConstraintLayout) helper.itemView).setExposureBindData(trackEventBean);

        if (slideInfo.getImages() != null && slideInfo.getImages().size() > 0) {
            RequestOptions options = new RequestOptions().placeholder(DrawableRes.defaultImage).error(DrawableRes.defaultImage);
            Glide.with(helper.itemView.getContext())
                    .load("https://" + slideInfo.getImages().get(0).getSrc().getMobile())
                    .apply(options)
                    .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }

        //未获取到 SalePrice OriginPrice Durability 时priceFrameLayout 需要隐藏掉
        if (salePriceText.getVisibility() == View.VISIBLE || originPrice.getVisibility() == View.VISIBLE || durabilityLayout.getVisibility() == View.VISIBLE) {
            priceFrameLayout.setVisibility(View.VISIBLE);

        } else {
            priceFrameLayout.setVisibility(View.GONE);
        }

        // click
        helper.itemView.setOnClickListener(view -> {
            onSlideClicked(slideInfo, elementInfo, eventName, view);
        });
        // tips
        if (!TextUtils.isEmpty(slideInfo.getTips())) {
            tips.setText(slideInfo.getTips());
            tips.setVisibility(View.VISIBLE);
        }

        // The slide's theme is applied to the whole item view under the "THEME_BANNER_CHILDREN"
        // key after every child view has been set.
        applyDarkTheme((ViewGroup) itemView, "THEME_BANNER_CHILDREN", slideInfo.getTheme());
    }
}
