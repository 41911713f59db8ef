/*
 * Binds home-page product cards, each filled from a SlideInfo, into three row layouts: a single
 * card, a single card that also shows tips and interest-free text, and a pair of cards side by
 * side. convert picks the path from the item view type. It fills each card through bindSpuCard,
 * builds exposure tracking data through buildTrackEvent and attaches that data to the row root.
 * For the paired row, centerCardsInLayout waits for the first layout pass and then stretches the
 * two cards to fill the container height. Card clicks go through dispatchItemClick to the listener
 * registered with setOnItemClickListener.
 */
package com.mi.global.product.adapter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import bd.DrawableRes;

import pricing.format.PriceFormatter;

import app.resources.StringRes;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.product.util.TypefaceUtilsKt;
import com.mi.global.shopcomponents.util.DensityUtil;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.bean.MultipleSpuBean;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.HomeTagView;
import com.xiaomi.elementcell.view.ShadowLayout;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.util3.CountryConfig;
import app.util3.LocaleFormats;

import nd.LayoutRes;
import nd.ViewIds;

import localization.LocaleHelper;

import app.ui.AccessibilityHelper;
import app.ui.ElementUrls;
import app.ui.MoneyFormatter;

public class EfficiencyMultipleSpuAdapter extends BaseMultiItemQuickAdapter<MultipleSpuBean, BaseViewHolder> {

    /**
     * Null until setOnItemClickListener is called, so clicks made before then are dropped by
     * dispatchItemClick.
     */
    private OnItemClickListener listener;
    /**
     * Zero-based page position; tracking adds one, so page 0 reports as "1_multiple-spu".
     */
    private int pageIndex;

    /**
     * Item types 1, 2 and 3 map to the single, label and double layouts, and each bean's item type
     * chooses which of these is inflated.
     */
    public EfficiencyMultipleSpuAdapter(List<MultipleSpuBean> data, int pageIndex) {
        super(data);
        this.pageIndex = pageIndex;
        addItemType(1, LayoutRes.item_multiple_spu_single);
        addItemType(2, LayoutRes.item_multiple_spu_label);
        addItemType(3, LayoutRes.item_multiple_spu_double);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleSpuBean multipleSpuBean) {
        // Set again on every bind, so a recycled row is always presented to accessibility services
        // as a button.
        helper.itemView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
        TrackEventBean trackEventBean = null;
        // Any type other than 2 or 3 falls into the single-card path through the shared default
        // label.
        switch (helper.getItemViewType()) {
            case 1:
            default:
                bindSpuCard(helper, helper.itemView, multipleSpuBean.getSlideInfo1(), false, multipleSpuBean.getBgColor());
                trackEventBean = buildTrackEvent(helper, multipleSpuBean.getSlideInfo1());
                break;
            case 2:
                // Same as type 1 but with isContainLabel true, which is the only way the tips
                // subtitle and the interest-free text can show.
                bindSpuCard(helper, helper.itemView, multipleSpuBean.getSlideInfo1(), true, multipleSpuBean.getBgColor());
                trackEventBean = buildTrackEvent(helper, multipleSpuBean.getSlideInfo1());
                break;
            case 3:
                // The paired row binds two sub-card views instead of the row root: the first card
                // from slide info 1 and the second from slide info 2.
                ConstraintLayout mflLayout = helper.getView(ViewIds.cl_multiple_content);
                View mvSpuCard1 = helper.getView(ViewIds.iv_multiple_spu_card_1);
                View mvSpuCard2 = helper.getView(ViewIds.iv_multiple_spu_card_2);
                View mvSpuLayout = helper.getView(ViewIds.rl_multiple_spu_card);
                bindSpuCard(helper, mvSpuCard1, multipleSpuBean.getSlideInfo1(), false, multipleSpuBean.getBgColor());
                bindSpuCard(helper, mvSpuCard2, multipleSpuBean.getSlideInfo2(), false, multipleSpuBean.getBgColor());
                // Runs after both cards are bound, because its listener measures their laid-out
                // heights.
                centerCardsInLayout(mflLayout, mvSpuCard1, mvSpuCard2, mvSpuLayout);
                // The paired row reports one wrapper bean whose list holds each card's own event,
                // in card order.
                trackEventBean = new TrackEventBean();
                ArrayList<TrackEventBean> trackEventBeans = new ArrayList<>();
                trackEventBeans.add(buildTrackEvent(helper, multipleSpuBean.getSlideInfo1()));
                trackEventBeans.add(buildTrackEvent(helper, multipleSpuBean.getSlideInfo2()));
                trackEventBean.setTrackEventList(trackEventBeans);
                break;
        }
        // The cast needs every row layout's root to be an ExposureConstraintLayout; any other root
        // throws ClassCastException here.
        ExposureConstraintLayout exposureConstraintLayout = ((ExposureConstraintLayout) helper.itemView);
        exposureConstraintLayout.setExposureBindData(trackEventBean);
    }

    /**
     * Reports the card root with its SlideInfo, so in a paired row the listener receives the half
     * that was tapped.
     */
    private void dispatchItemClick(View rootView, SlideInfo multipleSpu, View clickView) {
        if (listener != null) {
            listener.onItemClick(rootView, multipleSpu);
        }
    }

    /**
     * 设置多图片多文案模块
     */
    private void bindSpuCard(BaseViewHolder helper, View rootView, SlideInfo multipleSpuBean, boolean isContainLabel, String backGroundColor) {
        // 主tittle文本
        CamphorTextView mtvTitle = rootView.findViewById(ViewIds.tv_spu_title);
        //副tittle文本
        CamphorTextView mtvSubTitle = rootView.findViewById(ViewIds.tv_spu_sub_title);
        // current 文本
        CamphorTextView mtvCurrentPrice = rootView.findViewById(ViewIds.tv_spu_current_price);
        // original 文本
        CamphorTextView mtvOriginalPrice = rootView.findViewById(ViewIds.tv_spu_original_price);
        // 分期金额
        CamphorTextView mtvInterestFreeText = rootView.findViewById(ViewIds.tv_interest_free_text);
        // 商品
        ImageView mivSpuImage = rootView.findViewById(ViewIds.iv_spu_image);
        // 赠品
        ImageView mivGift = rootView.findViewById(ViewIds.iv_spu_gift);
        // 赠品阴影
        ShadowLayout slGift = rootView.findViewById(ViewIds.rl_gift_shadow_layout);
        // 营销标签
        HomeTagView mtvTag = rootView.findViewById(ViewIds.htv_tag);
        // 高效款标签
        EnergyLabelAndDurabilityLayoutV2 mtvEnergyLabelAndDurabilityV2 = rootView.findViewById(ViewIds.tv_spu_energy_version);
        // 初始化控件
        mivGift.setVisibility(View.GONE);
        // The gift image, its shadow and the interest-free text start hidden on each bind because
        // views are recycled; only the tag loop below turns them back on.
        slGift.setVisibility(View.GONE);
        mtvInterestFreeText.setVisibility(View.GONE);

        // The lambda captures this bind's SlideInfo and replaces any click listener left on the
        // recycled view.
        rootView.setOnClickListener(v -> {
            dispatchItemClick(rootView, multipleSpuBean, v);
        });

        //标签或副标题
        if (isContainLabel) {
            // Tips show only in the label variant; otherwise the subtitle is hidden whatever the
            // data holds.
            setTextOrHide(mtvSubTitle, multipleSpuBean.getTips());
        } else {
            mtvSubTitle.setVisibility(View.GONE);
        }
        // Only the first goods entry is shown. With no goods, or a null first entry, this whole
        // block is skipped and the title, price, image and tag views stay as they were.
        if (multipleSpuBean.getGoods() != null && multipleSpuBean.getGoods().size() > 0 && multipleSpuBean.getGoods().get(0) != null) {
            // 初始化商品信息
            GoodsInfo goodsInfo = multipleSpuBean.getGoods().get(0);
            setTextOrHide(mtvTitle, goodsInfo.getName());
            // 销售价格
            if (TextUtils.isEmpty(goodsInfo.getSalePriceText())) {
                if (goodsInfo.getSalePrice() != 0) {
                    mtvCurrentPrice.setText(PriceFormatter.INSTANCE.buildSalePriceText(isContainLabel, mtvCurrentPrice.getContext(), !goodsInfo.isSalePriceIsEQ(), (int) mtvCurrentPrice.getTextSize(), (int) mtvOriginalPrice.getTextSize(), String.valueOf(goodsInfo.getSalePrice())));
                    mtvCurrentPrice.setVisibility(View.VISIBLE);
                } else {
                    mtvCurrentPrice.setVisibility(View.GONE);
                }
            } else {
                mtvCurrentPrice.setText(PriceFormatter.INSTANCE.buildSalePriceText(isContainLabel, mtvCurrentPrice.getContext(), !goodsInfo.isSalePriceIsEQ(), (int) mtvCurrentPrice.getTextSize(), (int) mtvOriginalPrice.getTextSize(), goodsInfo.getSalePriceText()));
                mtvCurrentPrice.setVisibility(View.VISIBLE);
            }
            // 原始价格
            setTextOrHide(mtvOriginalPrice, goodsInfo.getOriginPriceText());
            // The original price is first set raw by setTextOrHide; the strike-through block below
            // may replace it with formatted money.
            TypefaceUtilsKt.resetTypeface(mtvOriginalPrice);
            // 商品icon
            RequestOptions requestOptions = new RequestOptions().placeholder(DrawableRes.imagePlaceholder).error(DrawableRes.imagePlaceholder);
            // Loading and error use the same placeholder drawable, so a failed image still fills
            // the slot; the URL goes through ElementUrls.toUrl first.
            Glide.with(helper.itemView.getContext()).load(ElementUrls.toUrl(goodsInfo.getImgUrl())).apply(requestOptions).into(mivSpuImage);
            // 高效能款标签
            if (mtvEnergyLabelAndDurabilityV2 != null) {
                // Uses the current price's text size so the energy label scales with the price.
                // bindEnergyList sets the layout's visibility, which the tag check below reads.
                mtvEnergyLabelAndDurabilityV2.bindEnergyList(goodsInfo.getEnergy(), goodsInfo.getEnergyBundleList(), mtvCurrentPrice.getTextSize());
            }
            // 赠品信息、标签信息
            if (goodsInfo.getMarketingTags() != null && goodsInfo.getMarketingTags().size() > 0) {
                // Marketing tags show only when there is no energy layout or it ended up not
                // visible, so the two never appear together.
                if (mtvEnergyLabelAndDurabilityV2 == null || mtvEnergyLabelAndDurabilityV2.getVisibility() != View.VISIBLE) {
                    mtvTag.setVisibility(View.VISIBLE);
                } else {
                    mtvTag.setVisibility(View.GONE);
                }
                // 标签展示，赠品/分期
                List<MarketingTag> marketingTagList = mtvTag.layoutTags(goodsInfo.getMarketingTags());
                // Iterates the list returned by layoutTags rather than the raw tags; null entries
                // and tags without a sub_type are skipped.
                for (int j = 0; j < marketingTagList.size(); j++) {
                    MarketingTag marketingTag = marketingTagList.get(j);
                    if (marketingTag == null || TextUtils.isEmpty(marketingTag.getSub_type())) {
                        continue;
                    }
                    switch (marketingTag.getSub_type()) {
                        case "gift":
                            // Every gift tag that has an image loads into the same ImageView, so
                            // with several gift tags each later load replaces the earlier one.
                            if (marketingTag.getGift_extend() != null && !TextUtils.isEmpty(marketingTag.getGift_extend().getImage())) {
                                // Rounded corners with a 4dp radius and a 1dp margin, both
                                // converted to pixels.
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
                            }
                            break;
                        case ("interestfree"):
                            // Interest-free text appears only in the label variant, and a blank
                            // tag_text hides it through setTextOrHide.
                            if (isContainLabel) {
                                setTextOrHide(mtvInterestFreeText, marketingTag.getTag_text());
                            } else {
                                mtvInterestFreeText.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                mtvTag.setVisibility(View.GONE);
            }
            // 设置了单独价格取消线
            if (goodsInfo.getSalePrice() != goodsInfo.getOriginPrice()) {
                if (!TextUtils.isEmpty(goodsInfo.getOriginPriceText())) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    // The "От " prefix is added only when the sale price is not marked equal, the
                    // current price is visible and the country config reports Russia.
                    if (!goodsInfo.isSalePriceIsEQ()) {
                        if (mtvCurrentPrice.getVisibility() == View.VISIBLE) {
                            if (CountryConfig.isRussia()) {
                                ssb.append("От ");
                            }
                        }
                    }
                    // The formatMoney output replaces the raw text from setTextOrHide, sized to
                    // the original price view's text.
                    ssb.append(MoneyFormatter.INSTANCE.formatMoney(mtvOriginalPrice.getContext(), goodsInfo.getOriginPriceText(), (int) mtvOriginalPrice.getTextSize()));
                    mtvOriginalPrice.setText(ssb);
                    // The strike-through bit is added to the existing paint flags.
                    mtvOriginalPrice.getPaint().setFlags(mtvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mtvOriginalPrice.setVisibility(View.VISIBLE);
                    // When a price label is configured, screen readers get the visible text as is;
                    // otherwise the localized original-price string and a space are put in front.
                    if (!TextUtils.isEmpty(LocaleFormats.getPriceLabel())) {
                        mtvOriginalPrice.setContentDescription(mtvOriginalPrice.getText());
                    } else {
                        mtvOriginalPrice.setContentDescription(LocaleHelper.INSTANCE.getLocalizedString(mtvOriginalPrice.getContext(), StringRes.original_price) + " " + mtvOriginalPrice.getText());
                    }
                }
            } else {
                mtvOriginalPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Three outcomes: null or empty text hides the view with GONE; whitespace-only text such as "
     * " is set but made INVISIBLE, so the view keeps its space; anything else is shown.
     */
    private void setTextOrHide(TextView mtvTextView, String text) {
        if (TextUtils.isEmpty(text)) {
            mtvTextView.setVisibility(View.GONE);
        } else {
            mtvTextView.setText(text);
            if (TextUtils.isEmpty(text.trim())) {
                mtvTextView.setVisibility(View.INVISIBLE);
            } else {
                mtvTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 居中显示card
     */
    private void centerCardsInLayout(ConstraintLayout rlOutCenter, View iv1, View iv2, View rl1) {
        // Registers a one-shot listener because heights are known only after layout; it removes
        // itself at the end of its first call, and each bind of a paired row adds a fresh one.
        rlOutCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int constraintLayoutHeight = rlOutCenter.getHeight();
                int rl1Height = rl1.getHeight();
                int iv1Height = iv1.getHeight();
                int iv2Height = iv2.getHeight();
                // Sums the header view and both cards; for example, a container of 800 with rl1 at
                // 100 and cards at 300 each gives 700.
                int totalHeight = rl1Height + iv1Height + iv2Height;
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rlOutCenter);
                if (totalHeight < constraintLayoutHeight) {
                    // Half the spare height goes to each card: with 800 and 700 the space is 50,
                    // so both cards become 350. Integer division drops an odd pixel, so a gap of
                    // 51 gives 25 each.
                    int space = (constraintLayoutHeight - totalHeight) / 2;
                    constraintSet.constrainHeight(iv1.getId(), iv1Height + space);
                    constraintSet.constrainHeight(iv2.getId(), iv2Height + space);
                } else if (totalHeight > constraintLayoutHeight) {
                    // Content taller than the container gives the container itself the total. For
                    // example, cards of 300 each and rl1 of 100 give 700.
                    rlOutCenter.getLayoutParams().height = totalHeight;
                    rlOutCenter.requestLayout();
                }
                // Applied in every case; when the heights already match, the cloned constraints
                // are written back unchanged.
                constraintSet.applyTo(rlOutCenter);
                rlOutCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 构建埋点打点event
     */
    private TrackEventBean buildTrackEvent(BaseViewHolder helper, SlideInfo multipleSpu) {
        // A new bean is built on each call. Only C1, the product ids, the name, the tags and the
        // categories depend on the slide; the rest are fixed values.
        TrackEventBean trackEventBean = new TrackEventBean();
        //初始化埋点事件
        trackEventBean.setB("store");
        // The integer addition runs before the string concatenation, so pageIndex 2 gives
        // "3_multiple-spu", not "21_multiple-spu".
        trackEventBean.setC(pageIndex + 1 + "_multiple-spu");
        trackEventBean.setD(0);
        trackEventBean.setElementName("multiple-spu");
        trackEventBean.setE("16756");
        // One-based position: gaPosition 0 reports "1". The method expects a non-null SlideInfo.
        trackEventBean.setC1(String.valueOf(multipleSpu.getGaPosition() + 1));
        trackEventBean.setGaEventName("view_item_list");
        //初始化埋点上报商品属性
        if (multipleSpu.getGoods() != null && multipleSpu.getGoods().size() > 0 && multipleSpu.getGoods().get(0) != null) {
            GoodsInfo goods = multipleSpu.getGoods().get(0);
            trackEventBean.setItemId(String.valueOf(goods.getItemID()));
            trackEventBean.setProductId(String.valueOf(goods.getProductId()));
            trackEventBean.setItemName(goods.getName());
            trackEventBean.setMarketTag(goods.getMarketingTags());
            if (goods.getCategories() != null) {
                int categorySize = goods.getCategories().size();
                // One category fills only the category id and name. Two or more use the last as
                // the category and the one before it as the parent, so [phones, smartphones,
                // flagship] gives parent smartphones and category flagship. An empty list sets
                // nothing.
                if (categorySize == 1) {
                    trackEventBean.setCategoryId(goods.getCategories().get(0).cat_id);
                    trackEventBean.setCategoryName(goods.getCategories().get(0).title);
                } else if (categorySize >= 2) {
                    int lastIndex = goods.getCategories().size() - 1;
                    int secondToLastIndex = goods.getCategories().size() - 2;
                    trackEventBean.setParentCategoryId(goods.getCategories().get(secondToLastIndex).cat_id);
                    trackEventBean.setParentCategoryName(goods.getCategories().get(secondToLastIndex).title);
                    trackEventBean.setCategoryId(goods.getCategories().get(lastIndex).cat_id);
                    trackEventBean.setCategoryName(goods.getCategories().get(lastIndex).title);
                }
            }
        }
        return trackEventBean;
    }

    /**
     * Replaces any earlier listener; passing null turns click dispatch off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped card's root view and the SlideInfo that card was bound with.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, SlideInfo multipleSpuBean);
    }
}
