/*
 * Binds product cards for a page module: the title, the image, the current price, a struck-through
 * original price, either an energy label or marketing tags, and one gift image. Binding happens in
 * onBindViewHolder after the base call, with convert left empty, and the item is read from
 * getData() by position. Each row gets a tracking bean carrying the caller's element name, which
 * is handed to the row's ExposureConstraintLayout.
 */
package com.mi.global.product.adapter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import bd.DrawableRes;

import pricing.format.PriceFormatter;

import app.resources.StringRes;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.product.util.TypefaceUtilsKt;
import com.mi.global.shopcomponents.util.DensityUtil;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.ProductInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.HomeTagView;
import com.xiaomi.elementcell.view.ShadowLayout;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.util3.LocaleFormats;
import app.util3.LocaleUtils;
import app.util3.Logger;

import nd.ViewIds;

import localization.LocaleHelper;

import app.ui.ElementUrls;
import app.ui.MoneyFormatter;

public class EfficiencyWeekRvAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    /**
     * Zero-based; tracking reports pageIndex + 1.
     */
    private int pageIndex;

    /**
     * Set as the element name of every tracking bean this adapter builds.
     */
    private String elementName;

    /**
     * The layout's root must be an ExposureConstraintLayout for the cast during binding.
     */
    public EfficiencyWeekRvAdapter(int layoutResId, List<ProductInfo> data, int pageIndex, String elementName) {
        super(layoutResId, data);
        this.pageIndex = pageIndex;
        this.elementName = elementName;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        ImageView ivWeekRvProduct = holder.getView(ViewIds.iv_rv_week_product);
        CamphorTextView tvProductTitle = holder.getView(ViewIds.tv_product_title);
        HomeTagView viewTag = holder.getView(ViewIds.tag_view);
        CamphorTextView priceView = holder.getView(ViewIds.tv_real_price);
        CamphorTextView originalPrice = holder.getView(ViewIds.tv_original_price);
        EnergyLabelAndDurabilityLayoutV2 mtvEnergyLabelAndDurabilityV2 = holder.getView(ViewIds.tv_energy_version);
        //赠品图标和阴影
        ImageView mivGift = holder.getView(ViewIds.iv_gift);
        ShadowLayout slGift = holder.getView(ViewIds.rl_gift_shadow_layout);
        // The gift views are hidden at the start of each bind because views are recycled; only the
        // gift loop below turns them on.
        mivGift.setVisibility(View.GONE);
        slGift.setVisibility(View.GONE);

        ProductInfo product = getData().get(position);
        //初始化埋点事件
        TrackEventBean trackEvent = new TrackEventBean();
        trackEvent.setB("store");
        // pageIndex + 1 is computed before concatenation, so page 0 gives "1_event-page-module";
        // C1 and index are position + 1.
        trackEvent.setC(pageIndex + 1 + "_event-page-module");
        trackEvent.setD(0);
        trackEvent.setElementName(elementName);
        trackEvent.setLink(product.getDetailLink());
        trackEvent.setE("16756");
        trackEvent.setC1(String.valueOf(position + 1));
        trackEvent.setGaEventName("view_item_list");
        // Price starts blank here and is later overwritten with the current price string.
        trackEvent.setPrice("");
        trackEvent.setItemBrand("");
        trackEvent.setItemCategory("");
        trackEvent.setItemVariant("");
        // The item list name takes the product title.
        trackEvent.setItemListName(product.getProductTitle());
        trackEvent.setIndex(position + 1);
        trackEvent.setQuantity("");
        trackEvent.setStock("");
        trackEvent.setSpuId("");
        trackEvent.setMarketTag(product.getMarketingTags());
        trackEvent.setCommodityId("");
        trackEvent.setPageReferrer("");
        trackEvent.setPageType("");
        ExposureConstraintLayout exposureConstraintLayout = ((ExposureConstraintLayout) holder.itemView);
        // The bean is handed over here, before the category, name, price and id fields below are
        // set on the same object.
        exposureConstraintLayout.setExposureBindData(trackEvent);
        if (product.getCategories() != null) {
            int categorySize = product.getCategories().size();
            // One category sets only the category id and name; two or more take the last as the
            // category and the second-to-last as the parent; an empty list sets neither.
            if (categorySize == 1) {
                trackEvent.setCategoryId(product.getCategories().get(0).cat_id);
                trackEvent.setCategoryName(product.getCategories().get(0).title);
            } else if (categorySize >= 2) {
                int lastIndex = product.getCategories().size() - 1;
                int secondToLastIndex = product.getCategories().size() - 2;
                trackEvent.setParentCategoryId(product.getCategories().get(secondToLastIndex).cat_id);
                trackEvent.setParentCategoryName(product.getCategories().get(secondToLastIndex).title);
                trackEvent.setCategoryId(product.getCategories().get(lastIndex).cat_id);
                trackEvent.setCategoryName(product.getCategories().get(lastIndex).title);
            }
        }
        trackEvent.setItemName(product.getProductTitle());
        trackEvent.setElementTitle(product.getProductTitle());
        trackEvent.setPrice(product.getCurrentPrice());
        trackEvent.setItemId(product.getGoodsId());
        trackEvent.setProductId(product.getProductId());
        tvProductTitle.setText(product.getProductTitle());
        //标签
        if (product.getEnergy() != null && product.getEnergy().size() > 0) {
            if (mtvEnergyLabelAndDurabilityV2 != null) {
                mtvEnergyLabelAndDurabilityV2.bindEnergyList(product.getEnergy(), product.getEnergyBundleList(), priceView.getTextSize());
            }
            viewTag.setVisibility(View.GONE);
        } else if (product.getMarketingTags() != null) {
            viewTag.layoutTags(product.getMarketingTags());
            viewTag.setVisibility(View.VISIBLE);
            if (mtvEnergyLabelAndDurabilityV2 != null) {
                mtvEnergyLabelAndDurabilityV2.setVisibility(View.GONE);
            }
        } else {
            viewTag.setVisibility(View.GONE);
            if (mtvEnergyLabelAndDurabilityV2 != null) {
                mtvEnergyLabelAndDurabilityV2.setVisibility(View.GONE);
            }
        }

        //价格
        if (TextUtils.isEmpty(product.getOriginPrice()) || TextUtils.equals(product.getCurrentPrice(), product.getOriginPrice()) || PriceFormatter.INSTANCE.parsePrice(product.getOriginPrice()) == 0 || product.getOriginPrice().equals(product.getCurrentPrice())) {
            originalPrice.setVisibility(View.GONE);
        } else {
            // Replaces all paint flags with strike-through plus anti-aliasing rather than adding
            // to the existing ones.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPrice.setText(product.getOriginPrice());
            // The formatted money replaces the raw text set on the line before.
            originalPrice.setText(MoneyFormatter.INSTANCE.formatMoney(originalPrice.getContext(), product.getOriginPrice(), (int) originalPrice.getTextSize()));
            originalPrice.setVisibility(View.VISIBLE);
            // Screen readers get the text alone when a price label is set; otherwise the localized
            // original-price string and a space come first.
            if (!TextUtils.isEmpty(LocaleFormats.getPriceLabel())) {
                originalPrice.setContentDescription(originalPrice.getText());
            } else {
                originalPrice.setContentDescription(LocaleHelper.INSTANCE.getLocalizedString(originalPrice.getContext(), StringRes.original_price) + " " + originalPrice.getText());
            }

        }
        // An empty current price hides both price views, including an original price made visible
        // above.
        if (!TextUtils.isEmpty(product.getCurrentPrice())) {
            priceView.setText(LocaleUtils.formatPriceWithSymbol(product.getCurrentPrice(), (int) priceView.getTextSize()));
            priceView.setVisibility(View.VISIBLE);
        } else {
            priceView.setVisibility(View.GONE);
            originalPrice.setVisibility(View.GONE);
        }

        // Typeface is reset on both price views after their text has been set.
        TypefaceUtilsKt.resetTypeface(priceView);
        TypefaceUtilsKt.resetTypeface(originalPrice);
        //赠品标签
        List<MarketingTag> marketingTags = product.getMarketingTags();
        // Stops at the first gift tag that has an image; gift tags without an image are passed
        // over.
        if (marketingTags != null && marketingTags.size() > 0) {
            for (int j = 0; j < marketingTags.size(); j++) {
                MarketingTag marketingTag = marketingTags.get(j);
                if (marketingTag == null || TextUtils.isEmpty(marketingTag.getSub_type())) {
                    continue;
                }
                if ("gift".equals(marketingTag.getSub_type())) {
                    if (marketingTag.getGift_extend() != null && !TextUtils.isEmpty(marketingTag.getGift_extend().getImage())) {
                        RequestOptions requestOptions1 = new RequestOptions()
                                .placeholder(DrawableRes.imagePlaceholder)
                                .error(DrawableRes.imagePlaceholder)
                                .transform(new RoundedCornersTransformation(DensityUtil.intDpToPx(4), DensityUtil.intDpToPx(1)));
                        Glide.with(mivGift.getContext())
                                .load(ElementUrls.toUrl(marketingTag.getGift_extend().getImage()))
                                .apply(requestOptions1)
                                .into(mivGift);
                        mivGift.setVisibility(View.VISIBLE);
                        slGift.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        } else {
            // Also logged when the list is empty but not null.
            Logger.logVerbose("marketingTags is null");
        }
        //图片
        RequestOptions requestOptions = new RequestOptions().placeholder(DrawableRes.imagePlaceholder).error(DrawableRes.imagePlaceholder);
        // The product URL goes through ElementUrls.toUrl, with the same placeholder used while
        // loading and on error.
        Glide.with(holder.itemView.getContext())
                .load(ElementUrls.toUrl(product.getProductImg()))
                .apply(requestOptions)
                .into(ivWeekRvProduct);
    }
}
