/*
 * Binds one banner element into a reused row: tag text, a title shown either as text or as an SVG
 * icon, a subtitle, an energy label, the price of the first goods item, up to two buttons and the
 * large image. bindContent does nothing when info is null or skipExposure is set. Several optional
 * views are hidden first and shown again only when their data is present. One size code, taken
 * from pageType and columnCount, sets the text sizes of the title, subtitle, price and both
 * buttons.
 */
package com.xiaomi.adapter.layout;

import android.graphics.drawable.PictureDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import colorres.DrawableRes;
import element.ExposureTracker;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import pricing.format.PriceFormatter;
import app.resources.StringRes;
import storefront.ResourceIds;
import svg.CircleTransform;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.ui.AccessibilityHelper;
import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import app.ui.JsonUtils;
import app.ui.ViewStyles;
import app.util3.Logger;
import app.util3.LocaleUtils;

public class BannerLayout extends BaseElementLayout {
    /**
     * Passes the five tracking and position arguments to BaseElementLayout and keeps skipExposure.
     * bindContent checks skipExposure before it touches any view.
     */
    public BannerLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder holder, List payloads, ExposureTracker exposureTracker, int pageType, ElementInfo info, int index, int columnCount) {
        if (info != null) {
            if (!skipExposure) {
                ImageView iconView = holder.getView(ResourceIds.titleIcon);
                TextView tipsTextView = holder.getView(ResourceIds.tips);
                TextView titleTextView = holder.getView(ResourceIds.title);
                CamphorTextView subTitleTextView = holder.getView(ResourceIds.subtitle);
                CamphorTextView priceTextView = holder.getView(ResourceIds.price);
                CamphorTextView button2TextView = holder.getView(ResourceIds.secondButton);
                CamphorTextView button1TextView = holder.getView(ResourceIds.firstButton);
                // 设置无障碍代理
                button2TextView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
                button1TextView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
                ImageView bannerImage = holder.getView(ResourceIds.image);
                // 属性标签
                EnergyLabelAndDurabilityLayout energyLabAnd = holder.getView(ResourceIds.energyLabel);
                // The size code depends only on pageType and columnCount, so banners with the same
                // page type and column count get the same text sizes. The two applyLayout calls
                // below also receive the element name.
                int textSizeCode = BannerLayouts.resolveLayoutType(pageType, columnCount);
                ViewStyles.applyPriceTextSize(titleTextView, textSizeCode);
                ViewStyles.applyNoteTextSize(subTitleTextView, textSizeCode);
                ViewStyles.applyNoteTextSize(priceTextView, textSizeCode);
                ViewStyles.applyCaptionTextSize(button2TextView, textSizeCode);
                ViewStyles.applyCaptionTextSize(button1TextView, textSizeCode);
                BannerLayouts.applyLayoutAlt(titleTextView, pageType, columnCount, info.getName());
                BannerLayouts.applyLayout(button2TextView, pageType, columnCount, info.getName());
                Logger.logInfo("ElementBannerLayout", "------------convert------------:" + pageType + "_" + index + "—" + columnCount + "    sizeType :" + textSizeCode);
                //tag
                if (!TextUtils.isEmpty(info.getTips())) {
                    tipsTextView.setText(info.getTips());
                    tipsTextView.setVisibility(View.VISIBLE);
                } else {
                    tipsTextView.setVisibility(View.GONE);
                }
                //标题图标
                if (!TextUtils.isEmpty(info.getTitle())) {
                    // The suffix check is case-sensitive, so "icon.svg" is loaded as an icon while
                    // "icon.SVG" is shown as plain title text. In the icon branch, Glide decodes a
                    // PictureDrawable, crops it with CircleTransform and falls back to the
                    // placeholder on error. The title text view is hidden, so only one of the two
                    // is visible.
                    if (info.getTitle().endsWith("svg")) {
                        Glide.with(holder.itemView.getContext())
                                .as(PictureDrawable.class)
                                .apply(new RequestOptions()
                                        .error(DrawableRes.placeholder))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .transform(new CircleTransform())
                                .load(ElementUrls.getSvgUrl(info.getTitle())).into(iconView);
                        iconView.setVisibility(View.VISIBLE);
                        titleTextView.setVisibility(View.GONE);
                    } else {
                        titleTextView.setText(info.getTitle());
                        iconView.setVisibility(View.GONE);
                        titleTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    iconView.setVisibility(View.GONE);
                    titleTextView.setVisibility(View.GONE);
                }
                //设置能耗 耐久
                energyLabAnd.setVisibility(View.GONE);
                // 描述
                subTitleTextView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(info.getSubtitle())) {
                    subTitleTextView.setText(info.getSubtitle());
                    subTitleTextView.setVisibility(View.VISIBLE);
                }
                //获取元素中的商品集合
                if (info.getGoods() != null && info.getGoods().size() > 0) {
                    GoodsInfo goodsInfo = info.getGoods().get(0);
                    bindEnergyLabel(energyLabAnd, goodsInfo.getEnergy(), goodsInfo.getEnergyBundleList(), priceTextView.getTextSize());
                    priceTextView.setVisibility(View.GONE);
                    if (!goodsInfo.isOutOfStock()) {
                        SpannableStringBuilder priceSpannableString = new SpannableStringBuilder();
                        String describePrice = null;

                        // 商品输入价格
                        SpannableStringBuilder goodPrice = null;
                        // A non-empty sale price text takes precedence, and the numeric price is
                        // used only when it is above zero. The prefix is empty when
                        // isSalePriceIsEQ is true; otherwise it is the localized prefix plus a
                        // space. The size argument is 70% of the price text size, truncated: for
                        // example 40.0px gives 28.
                        if (goodsInfo != null && !TextUtils.isEmpty(goodsInfo.getSalePriceText())) {
                            describePrice = goodsInfo.isSalePriceIsEQ() ? "" : priceTextView.getContext().getString(StringRes.salePricePrefix) + " ";
                            goodPrice = LocaleUtils.formatPriceWithSymbol(goodsInfo.getSalePriceText(), (int) (priceTextView.getTextSize() * 0.7));
                        } else if (goodsInfo != null && goodsInfo.getSalePrice() > 0) {
                            describePrice = goodsInfo.isSalePriceIsEQ() ? "" : priceTextView.getContext().getString(StringRes.salePricePrefix) + " ";
                            goodPrice = LocaleUtils.formatPriceWithSymbol(String.valueOf(goodsInfo.getSalePrice()), (int) (priceTextView.getTextSize() * 0.7));
                        }
                        // Order example with prefix "P " and formatted price "$99": when
                        // PriceFormatter is available the result is "$99P ", otherwise "P $99".
                        // When neither price source is set, both parts are null and the view is
                        // still made visible with empty text.
                        if (PriceFormatter.INSTANCE.isAvailable(holder.itemView.getContext())) {
                            if (goodPrice != null) {
                                priceSpannableString.append(goodPrice);
                            }
                            if (describePrice != null) {
                                priceSpannableString.append(describePrice);
                            }
                        } else {
                            //先添加描述信息
                            if (describePrice != null) {
                                priceSpannableString.append(describePrice);
                            }
                            if (goodPrice != null) {
                                priceSpannableString.append(goodPrice);
                            }
                        }
                        priceTextView.setText(priceSpannableString);
                        priceTextView.setVisibility(View.VISIBLE);
                    }
                }

                //按钮
                boolean hideButton = JsonUtils.getBooleanValue(info.getExtstr(), "hideButtons");
                // Both buttons are hidden first, so a row bound with zero or one button shows only
                // the buttons of this element.
                button2TextView.setVisibility(View.GONE);
                button1TextView.setVisibility(View.GONE);
                if (!hideButton && info.getButtons() != null && info.getButtons().size() > 0) {
                    ButtonInfo buttonInfo = info.getButtons().get(0);
                    if (buttonInfo != null) {
                        button1TextView.setVisibility(View.VISIBLE);
                        button1TextView.setText(buttonInfo.getText());
                        // The last argument is the 1-based button slot. The second button passes 2
                        // below.
                        bindButtonClickAt(button1TextView, info, buttonInfo, 1);
                    }
                }
                if (!hideButton && info.getButtons() != null && info.getButtons().size() > 1) {
                    ButtonInfo buttonInfo = info.getButtons().get(1);
                    if (buttonInfo != null) {
                        button2TextView.setVisibility(View.VISIBLE);
                        button2TextView.setText(buttonInfo.getText());
                        bindButtonClickAt(button2TextView, info, buttonInfo, 2);
                    }
                }
                //展示大图
                ImageLoader.getInstance().load(ElementUrls.getImageUrl(info), bannerImage, new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
            }
        }
    }
}
