/*
 * Binds a mixed feed of banner, blank and goods cards to recycled holders, and attaches
 * exposure-tracking data to each card. convert dispatches on the view type. A goods card is filled
 * in three steps: bindGoodsItem resets every view and loads the cover, bindGoodsInfo fills energy
 * labels, tags, prices and the button, and setPriceText may then fold the price label and original
 * price into the sale price text as styled spans. The view fields are overwritten on every goods
 * bind and are shared with bindGoodsInfo, which reads giftShadow from them. setRecommendRow and
 * setColumnIndex must be called before binding, because viewTrack reads them.
 */
package com.mi.global.product.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import colorres.ColorRes;

import colorres.DrawableRes;

import app.resources.StringRes;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.product.util.TypefaceUtilsKt;
import com.mi.global.shopcomponents.util.DensityUtil;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.CategoryInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.font.FontManager;
import com.xiaomi.elementcell.view.HomeTagView;
import com.xiaomi.elementcell.view.ShadowLayout;
import com.xiaomi.exposure.view.ExposureConstraintLayout;
import com.xiaomi.widget.EfficiencyIconTextView;

import app.ui.AccessibilityHelper;
import app.ui.ElementUrls;
import app.ui.MoneyFormatter;
import app.ui.ViewStyles;

import app.slide.SpanFactory;

import app.util3.CountryConfig;
import app.util3.LocaleFormats;
import app.util3.LocaleUtils;

import localization.LocaleHelper;

import productres.LayoutRes;
import productres.ViewIds;

import pricing.format.PriceFormatter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item types 0, 1 and 2 are banner, blank and goods. The constructor registers a layout for each,
 * and convert switches on the same three numbers.
 */
public class EfficiencyGoodsFlowAdapter extends BaseMultiItemQuickAdapter<ElementInfo, BaseViewHolder> {

    /**
     * These fields point at the views of the goods holder bound most recently. bindGoodsItem
     * reassigns all of them on each call, so they are only valid during that call.
     */
    HomeTagView newTagView;
    HomeTagView promoTagView;
    CamphorTextView actionButton;
    CamphorTextView priceLabel;
    CamphorTextView salePrice;
    CamphorTextView originPrice;
    CamphorTextView originPriceStrike;
    EfficiencyIconTextView exchangeTag;
    EfficiencyIconTextView interestFreeTag;
    EnergyLabelAndDurabilityLayoutV2 energyLayout;
    ImageView coverImage;
    ShadowLayout giftShadow;
    ImageView giftImage;
    /**
     * Zero-based row index, used only for tracking: a value of 2 becomes "3_recommended" in the
     * bean's c field.
     */
    private int recommendRow = 0;
    /**
     * Zero-based column index, used only for tracking: columnIndex 0 at position 4 gives "1_5" in
     * the c1 field.
     */
    private int columnIndex = 0;

    public EfficiencyGoodsFlowAdapter(List data) {
        super(data);
        addItemType(0, LayoutRes.item_flow_banner);
        addItemType(1, LayoutRes.item_flow_blank);
        addItemType(2, LayoutRes.item_flow_goods);
    }

    /**
     * Runs only when PriceFormatter is available and the sale price is visible. It reads the sale
     * price text bindGoodsInfo already set, so it must run after that method. The sale price part
     * gets no spans and keeps the view's own style. Each merged part hides its own view, so a
     * label "onwards" and an origin price "1,299" after a sale price "999" become "999onwards
     * 1,299" in one view.
     */
    private void setPriceText(CamphorTextView priceLabel, CamphorTextView salePrice, CamphorTextView originPrice, View itemView) {
        if (PriceFormatter.INSTANCE.isAvailable(itemView.getContext()) && salePrice.getVisibility() == View.VISIBLE) {
            String salePriceString = salePrice.getText().toString();
            SpannableStringBuilder spBuilder = new SpannableStringBuilder();
            SpannableString spSalePrice = new SpannableString(salePriceString);
            spBuilder.append(spSalePrice);

            // The label text is fetched again from localization, not read from the view. It is
            // appended with no separator, at 10sp, in regular weight and black.
            if (priceLabel.getVisibility() == View.VISIBLE) {
                String priceLabelString = LocaleHelper.INSTANCE.getLocalizedString(priceLabel.getContext(), StringRes.price_label);
                SpannableString spPriceLabel = new SpannableString(priceLabelString);
                setFontSizeSpan(priceLabel, priceLabelString, spPriceLabel, 10);
                setFontSpan(priceLabel, priceLabelString, spPriceLabel);
                setFontTextColorSpan(priceLabelString, spPriceLabel, "#000000");
                priceLabel.setVisibility(View.GONE);
                spBuilder.append(spPriceLabel);
            }

            // The original price is set to 10sp, regular weight, light grey and struck through. It
            // is separated by two spaces, and for Japan it also gets a line break so it sits on
            // its own line.
            if (originPrice.getVisibility() == View.VISIBLE) {
                String originPriceString = originPrice.getText().toString();
                SpannableString spOriginPrice = new SpannableString(originPriceString);
                setFontSizeSpan(originPrice, originPriceString, spOriginPrice, 10);
                setFontSpan(originPrice, originPriceString, spOriginPrice);
                setFontTextColorSpan(originPriceString, spOriginPrice, "#d0d0d0");
                setLineSpan(originPriceString, spOriginPrice);
                spBuilder.append("  ");
                if (CountryConfig.isJapan()) {
                    spBuilder.append("\n");
                }
                spBuilder.append(spOriginPrice);
                originPrice.setVisibility(View.GONE);
            }

            // If the availability check fails, this line is never reached and the label and prices
            // stay in their separate views.
            salePrice.setText(spBuilder);
        }
    }


    /**
     * Holders are recycled, so every optional view is reset before binding. The sale and origin
     * prices become INVISIBLE, which keeps their space, while the rest become GONE. The energy
     * layout is null-checked because a layout may not contain it.
     */
    public void bindGoodsItem(BaseViewHolder holder, ElementInfo it, int position) {
        coverImage = holder.getView(ViewIds.iv_cover);
        newTagView = holder.getView(ViewIds.tag_new);
        promoTagView = holder.getView(ViewIds.tag_promo);
        actionButton = holder.getView(ViewIds.tv_action);
        priceLabel = holder.getView(ViewIds.tv_price_label);
        priceLabel.setText(LocaleHelper.INSTANCE.getLocalizedString(priceLabel.getContext(), StringRes.price_label));
        salePrice = holder.getView(ViewIds.tv_sale_price);
        originPrice = holder.getView(ViewIds.tv_origin_price);
        originPriceStrike = holder.getView(ViewIds.tv_origin_price_strike);
        exchangeTag = holder.getView(ViewIds.tv_exchange);
        interestFreeTag = holder.getView(ViewIds.tv_interest_free);
        energyLayout = holder.getView(ViewIds.layout_energy);
        giftShadow = holder.getView(ViewIds.shadow_gift);
        giftImage = holder.getView(ViewIds.iv_gift);
        newTagView.setVisibility(View.GONE);
        promoTagView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        priceLabel.setVisibility(View.GONE);
        salePrice.setVisibility(View.INVISIBLE);
        originPrice.setVisibility(View.INVISIBLE);
        originPriceStrike.setVisibility(View.GONE);
        exchangeTag.setVisibility(View.GONE);
        interestFreeTag.setVisibility(View.GONE);
        if (energyLayout != null)
            energyLayout.setVisibility(View.GONE);
        giftShadow.setVisibility(View.GONE);
        giftImage.setVisibility(View.GONE);

        // view track
        if (holder.itemView instanceof ExposureConstraintLayout) {
            // viewTrack casts the item view to ExposureConstraintLayout, which this instanceof
            // check guards.
            viewTrack(holder.itemView, it, position);
        }
        if (!TextUtils.isEmpty(ElementUrls.getImageUrl(it))) {
            Glide.with(coverImage.getContext()).load(ElementUrls.getImageUrl(it)).placeholder(DrawableRes.defaultImage).error(DrawableRes.defaultImage).into(coverImage);
            coverImage.setVisibility(View.VISIBLE);
        } else {
            // Clearing the Glide request stops a recycled holder from later showing a previous
            // item's image, and the default drawable is then shown.
            Glide.with(coverImage.getContext()).clear(coverImage);
            coverImage.setImageResource(DrawableRes.defaultImage);
        }
        // Only the first goods entry is used. A null or empty list leaves goodsInfo null, and
        // bindGoodsInfo then hides the tags and skips prices.
        GoodsInfo goodsInfo = null;
        if (it.getGoods() != null && it.getGoods().size() > 0) {
            goodsInfo = it.getGoods().get(0);
        }
        bindGoodsInfo(it, goodsInfo, actionButton, priceLabel, salePrice, originPrice, originPriceStrike, energyLayout, newTagView, promoTagView, exchangeTag, interestFreeTag, giftImage);

        // Text colours are applied after bindGoodsInfo. setPriceText comes last because it depends
        // on the final text and visibility of the label and both prices.
        actionButton.setTextColor(actionButton.getResources().getColor(ColorRes.goods_text));
        salePrice.setTextColor(holder.itemView.getResources().getColor(ColorRes.goods_text));
        setPriceText(priceLabel, salePrice, originPrice, holder.itemView);
        TypefaceUtilsKt.resetTypeface(originPrice);
    }

    /**
     * Fills energy labels, marketing tags, prices and the first button. The gift shadow comes from
     * the field assigned in bindGoodsItem, not from a parameter, so this must be called after that
     * assignment.
     */
    private void bindGoodsInfo(ElementInfo data, GoodsInfo goodsInfo, CamphorTextView actionButton, CamphorTextView priceLabel, CamphorTextView salePrice, CamphorTextView originPrice, CamphorTextView originPriceStrike, EnergyLabelAndDurabilityLayoutV2 energyLayout, HomeTagView newTagView, HomeTagView promoTagView, EfficiencyIconTextView exchangeTag, EfficiencyIconTextView interestFreeTag, ImageView giftImage) {

        if (goodsInfo != null && energyLayout != null) {
            // The energy layout receives the sale price's current text size. The visibility it
            // ends with decides below whether promo tags may show.
            energyLayout.bindEnergyList(goodsInfo.getEnergy(), goodsInfo.getEnergyBundleList(), salePrice.getTextSize());
        } else {
            if (energyLayout != null) {
                energyLayout.setVisibility(View.GONE);
            }
        }

        if (goodsInfo != null && goodsInfo.getMarketingTags() != null && goodsInfo.getMarketingTags().size() > 0) {
            // Tags are split into the "new" subtype, shown in newTagView, and all other subtypes,
            // which go to the promo path.
            List<MarketingTag> trueNameList = filterMarketingTags(goodsInfo.getMarketingTags(), true);
            if (trueNameList.isEmpty()) {
                newTagView.setVisibility(View.GONE);
            } else {
                newTagView.setVisibility(View.VISIBLE);
                newTagView.layoutTagsAndFilter(trueNameList, false);
            }

            List<MarketingTag> promoTagList = filterMarketingTags(goodsInfo.getMarketingTags(), false);
            boolean hasDurability = energyLayout != null && energyLayout.getVisibility() == View.VISIBLE;
            // Promo tags are suppressed whenever the energy/durability layout is visible, so the
            // two never show together.
            if (promoTagList.isEmpty() || hasDurability) {
                promoTagView.setVisibility(View.GONE);
            } else {
                List<MarketingTag> otherTagList = promoTagView.layoutTags(promoTagList);
                // Visibility follows what layoutTags actually placed, so a non-empty promo list
                // that yields no child views still leaves the view GONE.
                if (promoTagView.getChildCount() > 0) {
                    promoTagView.setVisibility(View.VISIBLE);
                } else {
                    promoTagView.setVisibility(View.GONE);
                }
                // Tags returned by layoutTags are matched by sub type. Null tags, empty sub types
                // and any sub type other than the three below are skipped. When several tags share
                // a sub type, the last one wins.
                for (int i = 0; i < otherTagList.size(); ++i) {
                    MarketingTag tag = otherTagList.get(i);
                    if (tag == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(tag.getSub_type())) {
                        continue;
                    }
                    switch (tag.getSub_type()) {
                        case "gift":
                            // A gift needs an image path, and then both the image and its shadow
                            // become visible.
                            if (tag.getGift_extend() != null && !TextUtils.isEmpty(tag.getGift_extend().getImage())) {
                                Glide.with(actionButton.getContext()).load(ElementUrls.toUrl(tag.getGift_extend().getImage())).placeholder(DrawableRes.defaultImage).error(DrawableRes.defaultImage).into(giftImage);
                                giftImage.setVisibility(View.VISIBLE);
                                giftShadow.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "exchange":
                            if (!TextUtils.isEmpty(tag.getTag_text())) {
                                exchangeTag.setText(tag.getTag_text());
                                exchangeTag.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "interestfree":
                            if (!TextUtils.isEmpty(tag.getTag_text())) {
                                interestFreeTag.setText(tag.getTag_text());
                                interestFreeTag.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            }
        } else {
            newTagView.setVisibility(View.GONE);
            promoTagView.setVisibility(View.GONE);
        }
        if (goodsInfo != null) {
            // Text takes precedence, with the numeric price as a fallback when it is non-zero. If
            // the text is empty and the value is 0, the sale price stays INVISIBLE, so neither the
            // price label nor setPriceText act.
            if (!TextUtils.isEmpty(goodsInfo.getSalePriceText())) {
                salePrice.setVisibility(View.VISIBLE);
                salePrice.setText(LocaleUtils.formatPriceWithSymbol(goodsInfo.getSalePriceText(), (int) salePrice.getTextSize()));
            } else if (goodsInfo.getSalePrice() != 0) {
                salePrice.setVisibility(View.VISIBLE);
                salePrice.setText(LocaleUtils.formatPriceWithSymbol(String.valueOf(goodsInfo.getSalePrice()), (int) salePrice.getTextSize()));
            }
            // Equal numeric prices hide both original price views. If they differ but the origin
            // text is empty, both views keep their reset state: INVISIBLE for originPrice and GONE
            // for the strike view.
            if (goodsInfo.getSalePrice() != goodsInfo.getOriginPrice()) {
                if (!TextUtils.isEmpty(goodsInfo.getOriginPriceText())) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                    // The "От " prefix is added only when the label view holds exactly that text.
                    // bindGoodsItem set that text from localization just before this call.
                    if (!goodsInfo.isSalePriceIsEQ() && salePrice.getVisibility() == View.VISIBLE && TextUtils.equals("От", priceLabel.getText())) {
                        spannableStringBuilder.append("От ");
                    }

                    spannableStringBuilder.append(MoneyFormatter.INSTANCE.formatMoney(originPrice.getContext(), goodsInfo.getOriginPriceText(), (int) originPrice.getTextSize()));

                    originPrice.setText(spannableStringBuilder);
                    originPriceStrike.setText(spannableStringBuilder);
                    // OR-ing the flag adds strike-through while keeping the paint's other flags.
                    originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    originPriceStrike.getPaint().setFlags(originPriceStrike.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // With a non-empty locale price label, the accessible text is the price alone.
                    // Otherwise the localized origin-price description is placed before it.
                    if (!TextUtils.isEmpty(LocaleFormats.getPriceLabel())) {
                        originPrice.setContentDescription(originPrice.getText());
                        originPriceStrike.setContentDescription(originPriceStrike.getText());
                    } else {
                        originPrice.setContentDescription(LocaleHelper.INSTANCE.getLocalizedString(originPrice.getContext(), StringRes.origin_price_desc) + " " + originPrice.getText());
                        originPriceStrike.setContentDescription(LocaleHelper.INSTANCE.getLocalizedString(originPriceStrike.getContext(), StringRes.origin_price_desc) + " " + originPriceStrike.getText());
                    }
                    // Indonesia shows the separate strike view and hides originPrice. Since
                    // setPriceText merges only originPrice, the Indonesian original price stays in
                    // its own view.
                    if (CountryConfig.isIndonesia()) {
                        originPriceStrike.setVisibility(View.VISIBLE);
                        originPrice.setVisibility(View.GONE);
                    } else {
                        originPriceStrike.setVisibility(View.GONE);
                        originPrice.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                originPrice.setVisibility(View.GONE);
                originPriceStrike.setVisibility(View.GONE);
            }
            // The label shows only for a visible sale price not flagged as equal, and setPriceText
            // may then fold it into the sale price text.
            if (!goodsInfo.isSalePriceIsEQ() && salePrice.getVisibility() == View.VISIBLE) {
                priceLabel.setVisibility(View.VISIBLE);
            }
        }
        if (data.getButtons() != null && data.getButtons().size() > 0) {
            // 只有设置了文案才显示
            if (!TextUtils.isEmpty(data.getButtons().get(0).getText())) {
                actionButton.setText(data.getButtons().get(0).getText());
                actionButton.setVisibility(View.VISIBLE);
                // This renames the shared data object's first button, so the change stays on the
                // element after binding.
                data.getButtons().get(0).setName("learn_more");
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, ElementInfo it) {
        // Every item type gets the button accessibility delegate, including blank items.
        holder.itemView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
        // The type is looked up from the absolute adapter position, and that same position is
        // passed on for tracking ids.
        switch (getItemViewType(holder.getAbsoluteAdapterPosition())) {
            case 0:

                if (!TextUtils.isEmpty(ElementUrls.getImageUrl(it))) {
                    // Corners are rounded with a 6dp radius converted to pixels and a zero margin.
                    // The load happens only when a URL exists.
                    Glide.with(mContext).asBitmap().load(ElementUrls.getImageUrl(it)).placeholder(DrawableRes.defaultImage).transform(new RoundedCornersTransformation(DensityUtil.intDpToPx(6), 0)).into((ImageView) holder.getView(ViewIds.iv_banner));
                }

                ((TextView) holder.getView(ViewIds.tv_title)).setText(it.getTitle());
                TextView tvSubtitle = (TextView) holder.getView(ViewIds.tv_subtitle);

                if (TextUtils.isEmpty(it.getSubtitle())) {
                    tvSubtitle.setVisibility(View.GONE);
                } else {
                    tvSubtitle.setVisibility(View.VISIBLE);
                    tvSubtitle.setText(it.getSubtitle());
                }

                // The banner layout's root must be an ExposureConstraintLayout, because viewTrack
                // casts it without a check.
                viewTrack(holder.itemView, it, holder.getAbsoluteAdapterPosition());

                break;
            case 1:
                // Blank items bind nothing.
                break;
            case 2:
                bindGoodsItem(holder, it, holder.getAbsoluteAdapterPosition());
                break;
        }
    }

    /**
     * Builds the exposure bean for one card. The list id is the 1-based position plus the element
     * name, so position 0 with name "phone" gives "1_phone".
     */
    private void viewTrack(View itemView, ElementInfo it, int position) {
        TrackEventBean bean = new TrackEventBean();
        bean.setB("store");
        StringBuilder id = new StringBuilder();
        id.append(position + 1);
        id.append("_");
        id.append(it.getName());

        bean.setD(0);
        if (!TextUtils.isEmpty(it.getExtstr())) {

            try {
                // extstr must hold a JSON object with a "frm_track" object. A missing key throws;
                // the exception is printed, the alg fields set before the failure keep their
                // values, and binding continues.
                JSONObject jsonObject = new JSONObject(it.getExtstr());
                JSONObject frmTrack = jsonObject.getJSONObject("frm_track");

                bean.setAlg(frmTrack.getString("alg"));
                bean.setAlgGroup(frmTrack.getString("algGroup"));
                bean.setAlgVer(frmTrack.getString("algVer"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        bean.setElementName("feed");
        bean.setC((recommendRow + 1) + "_recommended");
        bean.setC1((columnIndex + 1) + "_" + (position + 1));
        // 点击链接
        if (it.getButtons() != null && it.getButtons().size() > 0) {
            ButtonInfo buttonInfo = it.getButtons().get(0);
            bean.setElementTitle(buttonInfo.getText());
            bean.setLink(buttonInfo.getGotoUrl());
        }
        if (TextUtils.isEmpty(bean.getElementTitle())) {
            bean.setElementTitle(it.getTitle());
        }
        if (it.getGoods() != null && it.getGoods().size() > 0 && it.getGoods().get(0) != null) {
            GoodsInfo goodsInfo = it.getGoods().get(0);
            bean.setProductId(String.valueOf(goodsInfo.getProductId()));
            bean.setSpuId(goodsInfo.getSpuId());
            bean.setItemId(String.valueOf(goodsInfo.getItemID()));
            bean.setPrice(goodsInfo.getSalePriceText());
            bean.setItemName(goodsInfo.getName());
            if (goodsInfo.getCategories() != null) {
                // One category fills only the category fields. With two or more, the last is the
                // category and the one before it is the parent, so [phones, smartphones, flagship]
                // gives parent smartphones and category flagship. An empty list sets neither.
                if (goodsInfo.getCategories().size() == 1) {
                    bean.setCategoryId(goodsInfo.getCategories().get(0).cat_id);
                    bean.setCategoryName(goodsInfo.getCategories().get(0).title);
                } else if (goodsInfo.getCategories().size() >= 2) {
                    int index = goodsInfo.getCategories().size() - 1;
                    int pos = goodsInfo.getCategories().size() - 2;
                    bean.setParentCategoryId(goodsInfo.getCategories().get(pos).cat_id);
                    bean.setParentCategoryName(goodsInfo.getCategories().get(pos).title);
                    bean.setCategoryId(goodsInfo.getCategories().get(index).cat_id);
                    bean.setCategoryName(goodsInfo.getCategories().get(index).title);
                }
            }
        }
        bean.setE("16756");
        // Cards with a first goods entry report "view_item_list", and all others report
        // "view_promotion".
        if (it.getGoods() != null && it.getGoods().size() > 0 && it.getGoods().get(0) != null) {
            bean.setGaEventName("view_item_list");
        } else {
            bean.setGaEventName("view_promotion");
        }
        bean.setItemListName("store-recommends");

        // These analytics fields are all sent as the empty string.
        String trackContentId = "";
        bean.setItemBrand(trackContentId);
        bean.setItemCategory(trackContentId);
        bean.setItemCategory2(trackContentId);
        bean.setItemVariant(trackContentId);
        bean.setItemListId(id.toString());
        bean.setIndex(1);
        bean.setQuantity(trackContentId);
        // The bean carries the bound element itself as its tag.
        bean.setTag(it);
        bean.setCommodityId(trackContentId);
        bean.setPageReferrer(trackContentId);
        bean.setPageType(trackContentId);

        ((ExposureConstraintLayout) itemView).setExposureBindData(bean);

    }

    /**
     * true keeps only tags whose subtype is "new". false keeps every other tag, including those
     * with a null subtype. A null list gives an empty list.
     */
    private List<MarketingTag> filterMarketingTags(List<MarketingTag> tagList, boolean isTrueName) {
        List<MarketingTag> filterList = new ArrayList<>();
        if (tagList != null) {
            for (MarketingTag tag : tagList) {
                if (isTrueName) {
                    if (TextUtils.equals(tag.subtype, "new"))
                        filterList.add(tag);
                } else {
                    if (!TextUtils.equals(tag.subtype, "new"))
                        filterList.add(tag);
                }
            }
        }
        return filterList;
    }

    private void setFontTextColorSpan(String content, SpannableString spannableString, String textColor) {
        // Color.parseColor throws IllegalArgumentException for a malformed colour string. Like the
        // other span helpers, this covers the whole string with exclusive bounds.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(textColor));
        spannableString.setSpan(foregroundColorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setFontSizeSpan(CamphorTextView camphorTextView, String content, SpannableString spannableString, float sp) {
        // 按 sp 设置字号
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ViewStyles.spToPx(sp, camphorTextView.getContext()));
        spannableString.setSpan(sizeSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setLineSpan(String content, SpannableString spannableString) {
        // 设置中间横线
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setFontSpan(CamphorTextView camphorTextView, String content, SpannableString spannableString) {
        // 设置字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannableString.setSpan(SpanFactory.createTypefaceSpan(FontManager.INSTANCE.getTypefaceForWeight(camphorTextView.getContext(), FontManager.FontWeight.REGULAR)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            StyleSpan sp = new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(sp, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The new value affects only binds made after this call. Cards already bound keep the bean
     * they were given.
     */
    public void setRecommendRow(int size) {
        recommendRow = size;
    }

    public void setColumnIndex(int size) {
        columnIndex = size;
    }

}
