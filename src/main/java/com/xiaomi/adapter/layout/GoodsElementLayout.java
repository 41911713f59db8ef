/*
 * Binds one product card into a recycled list cell. bindContent first resets the visibility of the
 * card's views, attaches exposure-tracking data and wires the first button's click. It then loads
 * either the second image or the main image, and picks the compact ("more") or top style from
 * layoutType and position, which sets text sizes, constraints and the item height. bindGoodsInfo
 * then fills the energy label, marketing tags and prices. buildPriceText runs last and merges the
 * price views into one spanned string, so it depends on the visibility and text that bindGoodsInfo
 * leaves behind.
 */
package com.xiaomi.adapter.layout;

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
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.resources.StringRes;

import app.ui.AccessibilityHelper;
import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import logging.Logger;
import app.ui.MoneyFormatter;
import app.ui.ViewStyles;

import app.util3.CountryConfig;
import app.util3.LocaleUtils;

import app.slide.SpanFactory;

import colorres.ColorRes;
import colorres.DimenRes;
import colorres.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.ImageInfo;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.font.FontManager;
import com.xiaomi.elementcell.view.MarketingTagTotal;
import com.xiaomi.elementcell.view.ShadowLayout;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import element.ExposureTracker;

import imageloading.ImageLoader;
import imageloading.ImageOptions;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import pricing.format.PriceFormatter;

import storefront.DrawableIds;
import storefront.ResourceIds;

import java.util.List;

public class GoodsElementLayout extends BaseElementLayout {

    /**
     * skipExposure is kept in a field inherited from the base class; the other arguments go to the
     * base constructor.
     */
    public GoodsElementLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    /** The list's filter key and selected tab at bind time, as the adapter hands them on. */
    private String filterKey;
    private int selectedIndex;

    /**
     * Both setters return this so the adapter can chain them at bind time.
     */
    public GoodsElementLayout setFilterKey(String filterKey) {
        this.filterKey = filterKey;
        return this;
    }

    public GoodsElementLayout setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    /**
     * Runs only when PriceFormatter reports it is available and priceText is visible. It folds the
     * prefix view and the original-price view into priceText as spans, then hides those two views.
     * The prefix is appended after the price and the original price after that. When more is true
     * the sizes are 15 sp for the price and 11 sp for the rest, otherwise 17 sp and 13 sp. It must
     * run after bindGoodsInfo, because it reads the visibility and text that method sets.
     */
    private void buildPriceText(CamphorTextView pricePreText, CamphorTextView priceText, CamphorTextView originPriceText, boolean more, View itemView) {
        if (PriceFormatter.INSTANCE.isAvailable(itemView.getContext()) && priceText.getVisibility() == View.VISIBLE) {
            String priceStr = priceText.getText().toString();
            SpannableStringBuilder priceTextStyle = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString(priceStr);
            // The size is in sp and converted to pixels; for example, more = true gives a 15 sp
            // span over the whole price string.
            setTextSizeSpan(priceText, priceStr, spannableString, more ? 15 : 17);
            priceTextStyle.append(spannableString);
            if (pricePreText.getVisibility() == View.VISIBLE) {
                // The prefix comes from the string resource rather than from pricePreText's
                // current text, and is coloured black. The view is hidden because its content now
                // lives inside priceText.
                String pricePreStr = pricePreText.getResources().getText(StringRes.pricePrefix).toString();
                SpannableString spannablePreString = new SpannableString(pricePreStr);
                setTextSizeSpan(pricePreText, pricePreStr, spannablePreString, more ? 11 : 13);
                setFontSpan(pricePreText, pricePreStr, spannablePreString);
                setColorSpan(pricePreStr, spannablePreString, "#000000");
                pricePreText.setVisibility(View.GONE);
                priceTextStyle.append(spannablePreString);
            }
            if (originPriceText.getVisibility() == View.VISIBLE) {
                // The two leading spaces separate the original price from the text before it.
                // Colour and strike-through are applied as spans because the paint flag set on
                // originPriceText does not carry over into priceText.
                String originPrice = "  " + originPriceText.getText();
                SpannableString originPriceSpannable = new SpannableString(originPrice);
                setTextSizeSpan(originPriceText, originPrice, originPriceSpannable, more ? 11 : 13);
                setFontSpan(originPriceText, originPrice, originPriceSpannable);
                setColorSpan(originPrice, originPriceSpannable, "#d0d0d0");
                setStrikethroughSpan(originPrice, originPriceSpannable);
                priceTextStyle.append(originPriceSpannable);
                originPriceText.setVisibility(View.GONE);
            }
            priceText.setText(priceTextStyle);
            // Only ConstraintLayout cells are adjusted. A width of 0 means match-constraint, so
            // the merged text spans its anchors. In the non-compact style the width is also capped
            // at 50.4% of the parent.
            if (itemView instanceof ConstraintLayout) {
                ConstraintLayout parent = (ConstraintLayout) itemView;
                ConstraintSet set = new ConstraintSet();
                set.clone(parent);
                set.constrainWidth(ResourceIds.priceText, 0);
                if (!more)
                    set.constrainPercentWidth(ResourceIds.priceText, 0.504f);
                set.applyTo(parent);
            }
        }
    }

    /**
     * Fills the card from the first goods entry. When info is null, only the learn-more button
     * text at the end is set. Prices, tags and the prefix start from the hidden states that
     * bindContent set, and are shown here only when the data supports them.
     */
    private void bindGoodsInfo(ElementInfo data, GoodsInfo info, CamphorTextView learnMore, CamphorTextView pricePreText, CamphorTextView priceText, CamphorTextView originPriceText, EnergyLabelAndDurabilityLayout energyLayout, MarketingTagTotal marketingTagTotal, ImageView gift, ShadowLayout shadowLayout, CamphorTextView interests, boolean more) {
        if (info != null) {
            bindEnergyLabel(energyLayout, info.getEnergy(), info.getEnergyBundleList(), priceText.getTextSize());
        }
        // addTagViews gets the whole tag list. The loop then handles only two sub types: a "gift"
        // tag with an image loads that image into gift and shows gift and its shadow, and an
        // "interestfree" tag with text fills interests. Other sub types and null tags are skipped,
        // and a later tag of the same sub type overwrites an earlier one.
        if (info != null && info.getMarketingTags() != null && info.getMarketingTags().size() > 0) {
            marketingTagTotal.setVisibility(View.VISIBLE);
            marketingTagTotal.addTagViews(info.getMarketingTags());
            for (int i = 0; i < info.getMarketingTags().size(); i++) {
                MarketingTag _data = info.getMarketingTags().get(i);
                if (_data != null && !TextUtils.isEmpty(_data.getSub_type())) {
                    switch (_data.getSub_type()) {
                        case "gift":
                            if (_data.getGift_extend() != null && !TextUtils.isEmpty(_data.getGift_extend().getImage())) {
                                RequestOptions options = new RequestOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder);
                                Glide.with(gift.getContext())
                                        .load(ElementUrls.toUrl(_data.getGift_extend().getImage()))
                                        .apply(options)
                                        .into(gift);
                                gift.setVisibility(View.VISIBLE);
                                shadowLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "interestfree":
                            if (!TextUtils.isEmpty(_data.getTag_text())) {
                                interests.setText(_data.getTag_text());
                                interests.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        if (info != null) {
            // The sale price text is preferred. The numeric sale price is used only when the text
            // is empty and the number is nonzero. If both are missing, priceText stays INVISIBLE.
            // The currency symbol is sized at 70% of the price text size; for example, 40 px gives
            // 28.
            if (!TextUtils.isEmpty(info.getSalePriceText())) {
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(LocaleUtils.formatPriceWithSymbol(info.getSalePriceText(), (int) (priceText.getTextSize() * 0.7f)));
            } else if (info.getSalePrice() != 0) {
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(LocaleUtils.formatPriceWithSymbol(String.valueOf(info.getSalePrice()), (int) (priceText.getTextSize() * 0.7f)));
            }
            // The numeric prices decide this. When they are equal the original price is hidden.
            // When they differ but the original price text is empty, originPriceText keeps the
            // INVISIBLE state set in bindContent.
            if (info.getSalePrice() != info.getOriginPrice()) {
                if (!TextUtils.isEmpty(info.getOriginPriceText())) {
                    SpannableStringBuilder originPrice = new SpannableStringBuilder();
                    // The fixed prefix string is prepended only when the prices are not flagged
                    // equal, the price is visible, and pricePreText currently shows exactly that
                    // same string.
                    if (!info.isSalePriceIsEQ() && priceText.getVisibility() == View.VISIBLE && TextUtils.equals("\u041e\u0442", pricePreText.getText())) {
                        originPrice.append("\u041e\u0442 ");
                    }
                    originPrice.append(MoneyFormatter.INSTANCE.formatMoney(originPriceText.getContext(), info.getOriginPriceText(), (int) (priceText.getTextSize() * 0.7f)));
                    originPriceText.setText(originPrice);
                    originPriceText.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(originPriceText, StringRes.originPriceDescription));
                    // setFlags replaces the paint's whole flag set, leaving only strike-through.
                    originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originPriceText.setVisibility(View.VISIBLE);
                }
            } else {
                originPriceText.setVisibility(View.GONE);
            }
            // This visibility is what buildPriceText checks before merging the prefix.
            if (!info.isSalePriceIsEQ() && priceText.getVisibility() == View.VISIBLE) {
                pricePreText.setVisibility(View.VISIBLE);
            }
        }
        // Only the first button is used, matching the button that bindContent wires for clicks.
        if (data.getButtons() != null && data.getButtons().size() > 0) {
            if (!TextUtils.isEmpty(data.getButtons().get(0).getText())) {
                learnMore.setText(data.getButtons().get(0).getText());
                data.getButtons().get(0).setName("learn_more");
            }
        }
    }

    /**
     * Builds the exposure event for the cell from base-class position fields. The channel id has
     * the form pageId-pos|index-name, where pos is positionOverride when it is 0 or more and
     * pagePosition otherwise. Example: pageId 5, positionOverride -1, pagePosition 2, position 3
     * and name "banner" give "5-2|4-banner". For "store-recommends" the index is fixed at 1 and
     * the item's position + 1 goes into D instead. For other channels D is 0.
     */
    private void bindTrackBean(BaseViewHolder helper, ElementInfo data) {
        String channelName;

        // A non-empty overrideName replaces the element's own name for both the channel id and the
        // list name.
        if (!TextUtils.isEmpty(overrideName)) {
            channelName = overrideName;
        } else {
            channelName = data.getName();
        }

        TrackEventBean eventBean = new TrackEventBean();
        eventBean.setB("107");
        StringBuilder channelId = new StringBuilder();
        channelId.append(pageId);
        channelId.append("-");
        channelId.append(positionOverride < 0 ? pagePosition : positionOverride);
        channelId.append("|");
        if ("store-recommends".equals(channelName)) {
            channelId.append(1);
        } else {
            channelId.append(position + 1);
        }
        channelId.append("-");
        channelId.append(channelName);
        if ("store-recommends".equals(channelName)) {
            eventBean.setD(position + 1);
        } else {
            eventBean.setD(0);
        }
        // Reads the alg, algGroup and algVer strings under the frm_track object. Malformed JSON or
        // a missing key throws JSONException, which is printed and ignored, so the fields set
        // before the failing key stay set.
        if (!TextUtils.isEmpty(data.getExtstr())) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(data.getExtstr());
                org.json.JSONObject jsonTrack = json.getJSONObject("frm_track");
                eventBean.setAlg(jsonTrack.getString("alg"));
                eventBean.setAlgGroup(jsonTrack.getString("algGroup"));
                eventBean.setAlgVer(jsonTrack.getString("algVer"));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        eventBean.setC(channelId.toString());
        eventBean.setElementName("learn_more");
        // The title and link come from the first button, and the product fields from the first
        // goods entry, when present.
        if (data.getButtons() != null && data.getButtons().size() > 0) {
            ButtonInfo buttonData = data.getButtons().get(0);
            eventBean.setElementTitle(buttonData.getText());
            eventBean.setLink(buttonData.getGotoUrl());
        }

        if (data.getGoods() != null && data.getGoods().size() > 0 && data.getGoods().get(0) != null) {
            eventBean.setProductId(String.valueOf(data.getGoods().get(0).getProductId()));
            eventBean.setSpuId(data.getGoods().get(0).getSpuId());
            eventBean.setPrice(data.getGoods().get(0).getSalePriceText());
            eventBean.setItemName(data.getGoods().get(0).getName());
        }

        eventBean.setE("16756");

        // c1 keeps everything after the first '|'; in the example above that is "4-banner".
        eventBean.setC1(channelId.substring(channelId.indexOf("|") + 1));

        eventBean.setGaEventName("view_item_list");
        eventBean.setItemListName(channelName);
        // Fields with no source here are sent as empty strings rather than left unset.
        eventBean.setItemId("");
        eventBean.setItemBrand("");
        eventBean.setItemCategory("");
        eventBean.setItemCategory2("");
        eventBean.setItemVariant("");
        eventBean.setItemListId(channelId.toString());
        eventBean.setIndex(position + 1);
        eventBean.setQuantity("");
        eventBean.setTag(data);
        eventBean.setCommodityId("");
        eventBean.setPageReferrer("");
        eventBean.setPageType("");
        // The cast relies on bindContent calling this only when itemView is an
        // ExposureConstraintLayout.
        ExposureConstraintLayout cell = (ExposureConstraintLayout) helper.itemView;
        cell.setExposureBindData(eventBean);
    }

    /**
     * Each span helper covers the whole string with SPAN_EXCLUSIVE_EXCLUSIVE, so text later
     * inserted at either edge does not pick up the span.
     */
    private void setColorSpan(String pricePreStr, SpannableString spannablePreString, String color) {
        spannablePreString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, pricePreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * AbsoluteSizeSpan takes pixels, so the sp value is converted with the view's context first.
     */
    private void setTextSizeSpan(CamphorTextView priceText, String pricePreStr, SpannableString spannablePreString, float size) {
        int pricePreSize = ViewStyles.spToPx(size, priceText.getContext());
        spannablePreString.setSpan(new AbsoluteSizeSpan(pricePreSize), 0, pricePreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setStrikethroughSpan(String originPrice, SpannableString originPriceSpannable) {
        originPriceSpannable.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * On API 28 and above, the regular-weight typeface from FontManager is applied as a span.
     * Below that, a plain StyleSpan with Typeface.NORMAL is used instead.
     */
    private void setFontSpan(CamphorTextView pricePreText, String pricePreStr, SpannableString spannablePreString) {
        if (Build.VERSION.SDK_INT >= 28) {
            spannablePreString.setSpan(SpanFactory.createTypefaceSpan(FontManager.INSTANCE.getTypefaceForWeight(pricePreText.getContext(), FontManager.FontWeight.REGULAR)), 0, pricePreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannablePreString.setSpan(new StyleSpan(Typeface.NORMAL), 0, pricePreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * Everything runs only for non-null data. Visibilities are reset first so a reused holder does
     * not keep views that were shown for an earlier item.
     */
    @Override
    void bindContent(BaseViewHolder helper, List payloads, ExposureTracker exposureTracker, int layoutType, ElementInfo data, int elPosition, int position) {
        if (data != null) {
            CamphorTextView learnMore = helper.getView(ResourceIds.learnMore);
            CamphorTextView title = helper.getView(ResourceIds.title);
            CamphorTextView pricePreText = helper.getView(ResourceIds.pricePreText);
            CamphorTextView priceText = helper.getView(ResourceIds.priceText);
            CamphorTextView originPriceText = helper.getView(ResourceIds.originPriceText);

            ImageView imageView = helper.getView(ResourceIds.image);
            ImageView secondImage = helper.getView(ResourceIds.secondImage);
            EnergyLabelAndDurabilityLayout energyLayout = helper.getView(ResourceIds.energyLayout);
            MarketingTagTotal marketingTagTotal = helper.getView(ResourceIds.marketingTagTotal);
            ImageView gift = helper.getView(ResourceIds.gift);
            ShadowLayout shadowLayout = helper.getView(ResourceIds.shadowLayout);
            CamphorTextView interests = helper.getView(ResourceIds.interests);


            energyLayout.setVisibility(View.GONE);
            pricePreText.setVisibility(View.GONE);

            gift.setVisibility(View.GONE);
            shadowLayout.setVisibility(View.GONE);
            interests.setVisibility(View.GONE);
            // Price and original price are INVISIBLE rather than GONE, so they keep their layout
            // space until bindGoodsInfo shows them.
            priceText.setVisibility(View.INVISIBLE);
            originPriceText.setVisibility(View.INVISIBLE);
            marketingTagTotal.setVisibility(View.GONE);
            if (helper.itemView instanceof ExposureConstraintLayout) {
                bindTrackBean(helper, data);
            }

            // The first button is named "learn_more" and tagged with the first goods entry's
            // marketing tags. Its click position follows the same rule as the tracking index:
            // position + 1 for "store-recommends", and 1 for any other channel.
            if (data.getButtons() != null && data.getButtons().size() > 0) {
                ButtonInfo buttonInfo = data.getButtons().get(0);
                buttonInfo.setName("learn_more");
                if (data.getGoods() != null && data.getGoods().size() > 0) {
                    buttonInfo.setTag(data.getGoods().get(0).getMarketingTags());
                }
                if ("store-recommends".equals(!TextUtils.isEmpty(overrideName) ? overrideName : data.getName())) {
                    bindButtonClickAt(helper.itemView, data, buttonInfo, position + 1);
                } else {
                    bindButtonClickAt(helper.itemView, data, buttonInfo, 1);
                }
            }

            // The second image is used only when entry 1 exists and has a src. It is loaded with a
            // center crop and 9 dp rounded corners, and the main image is made INVISIBLE.
            boolean showImage2 = (data.getImages() != null && data.getImages().size() > 1 && data.getImages().get(1) != null && data.getImages().get(1).getSrc() != null);
            if (showImage2) {
                Glide.with(secondImage.getContext())
                        .load(ElementUrls.toUrl(data.getImages().get(1).getSrc().getMobile()))
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ViewStyles.dpToPx(9f))))
                        .into(secondImage);
                secondImage.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.get()
                        .display(ElementUrls.getImageUrl(data),
                                imageView,
                                new ImageOptions()
                                        .placeholder(DrawableRes.placeholder)
                                        .error(DrawableRes.placeholder)
                        );
                secondImage.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
            }

            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            GoodsInfo goodsData = null;
            List<EnergyInfo> energyInfo = null;
            if (data.getGoods() != null && data.getGoods().size() > 0) {
                goodsData = data.getGoods().get(0);
                energyInfo = goodsData.getEnergy();
            }
            // Example: layoutType 3 at position 0 stays non-compact, and at position 2 it becomes
            // compact. Type 5 is always compact. Any unlisted type is logged and stays
            // non-compact.
            boolean more = false;
            String urlLabel = null;
            // decides by layout type (and position) whether the item uses the compact price style
            switch (layoutType) {
                case 3:
                case 4:
                case 6:
                case 7:
                case 14:
                case 15:
                    if (position != 0) {
                        more = true;
                    }
                    break;
                case 5:
                case 13:
                case 16:
                    more = true;
                    break;
                default:
                    Logger.log("Evil TYPE:" + layoutType);
                    break;
            }
            // urlLabel holds only the first energy entry's image, and here it only decides which
            // height rule applies.
            if (energyInfo != null && energyInfo.size() > 0) {
                urlLabel = energyInfo.get(0).getEnergy_image();
            }
            if (showImage2) {
                marketingTagTotal.setVisibility(View.GONE);
                gift.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
            }

            // Compact style: the title is hidden, text sizes are switched, layout B is applied,
            // and the item height grows with the energy entries. With energy entries it is 186 dp
            // plus 28 dp per entry, so two entries give 242 dp; without them it uses the
            // heightLarge dimension. itemView is cast to ConstraintLayout without a check.
            if (more) {
                title.setVisibility(View.GONE);
                ViewStyles.applyPriceTextSize(learnMore, 0);
                ViewStyles.applyBodyTextSize(pricePreText, 0);
                ViewStyles.applyBodyTextSize(originPriceText, 0);
                ViewStyles.applyTitleTextSize(priceText, 0);
                if (CountryConfig.isIndonesia() && goodsData != null) {
                    // For Indonesia the prices are preformatted here. bindGoodsInfo later
                    // overwrites priceText whenever a sale price text or a nonzero sale price
                    // exists.
                    priceText.setText(LocaleUtils.formatPriceWithSymbol(goodsData.getSalePriceText(), (int) (priceText.getTextSize() * 0.7f)));
                    originPriceText.setText(LocaleUtils.formatPriceWithSymbol(goodsData.getOriginPriceText(), (int) (originPriceText.getTextSize() * 0.7f)));
                    originPriceText.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(originPriceText, StringRes.originPriceDescription));
                }
                BannerLayouts.applyLayoutB((ConstraintLayout) helper.itemView);
                gift.setBackground(gift.getResources().getDrawable(DrawableIds.giftBackground));
                interests.setVisibility(View.GONE);
                if (layoutParams != null) {
                    if (goodsData != null && goodsData.getEnergy() != null && goodsData.getEnergy().size() > 0 && !TextUtils.isEmpty(urlLabel)) {
                        layoutParams.height = ViewStyles.dpToPx(186 + (28 * goodsData.getEnergy().size()));
                    } else {
                        layoutParams.height = ViewStyles.dimenToPx(helper.itemView.getContext(), DimenRes.heightLarge);
                    }
                    if (!originPriceText.isCursorVisible()) {
                        ConstraintSet cSet = new ConstraintSet();
                        cSet.clone((ConstraintLayout) helper.itemView);
                        // Sides 4 and 3 are ConstraintSet.BOTTOM and TOP, so the bottom of
                        // priceText sits 8 dp above the top of originPriceText.
                        cSet.connect(ResourceIds.priceText, 4, ResourceIds.originPriceText, 3, ViewStyles.dpToPx(8f));
                        cSet.applyTo((ConstraintLayout) helper.itemView);
                    }
                }
            } else {
                // Top style: the subtitle fills the title. The height is 206 dp plus 32 dp per
                // energy entry, so one entry gives 238 dp, or the heightSmall dimension without
                // energy entries.
                BannerLayouts.applyTopLayout((ConstraintLayout) helper.itemView);
                if (!TextUtils.isEmpty(data.getSubtitle())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(data.getSubtitle());
                }
                if (layoutParams != null) {
                    if (goodsData != null && goodsData.getEnergy() != null && goodsData.getEnergy().size() > 0 && !TextUtils.isEmpty(urlLabel)) {
                        layoutParams.height = ViewStyles.dpToPx(206 + (32 * goodsData.getEnergy().size()));
                    } else {
                        layoutParams.height = ViewStyles.dimenToPx(helper.itemView.getContext(), DimenRes.heightSmall);
                    }
                }
            }

            // With the second image, colours follow the element theme for four views. Otherwise
            // learnMore and priceText get the fixed text colour and the title follows the element
            // style.
            if (showImage2) {
                ViewStyles.setTextColorByTheme(data.getTheme(), learnMore, title, priceText, pricePreText);
            } else {
                learnMore.setTextColor(learnMore.getResources().getColor(ColorRes.textColor));
                ViewStyles.setTextColors(data.getStyle(), title);
                priceText.setTextColor(priceText.getResources().getColor(ColorRes.textColor));
            }
            // The order matters: buildPriceText reads the visibility and text that bindGoodsInfo
            // has just set.
            bindGoodsInfo(data, goodsData, learnMore, pricePreText, priceText, originPriceText, energyLayout, marketingTagTotal, gift, shadowLayout, interests, more);
            buildPriceText(pricePreText, priceText, originPriceText, more, helper.itemView);
        }
    }
}
