/*
 * Binds a goods element into a holder that shows title, subtitle, image, marketing tags, energy
 * label, a sale price, an optional struck-through original price and up to two buttons.
 * bindContent first resets every optional view to hidden or empty so a recycled holder shows
 * nothing from an earlier element, then calls bindButtons and layoutTitle before reading the goods
 * data. Only the first GoodsInfo in the element is used; with no goods, only title, subtitle,
 * image and buttons are bound. In-stock goods get tags and prices, built in one of two formats
 * depending on PriceFormatter.isAvailable. Sold-out goods get a restyled main button instead of
 * prices.
 */
package com.xiaomi.adapter.layout;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.MarketingTagTotal;

import java.util.List;

import app.resources.StringRes;
import app.ui.AccessibilityHelper;
import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import app.ui.MoneyFormatter;
import app.ui.ViewStyles;
import app.util3.LocaleUtils;
import colorres.ColorRes;
import colorres.DimenRes;
import colorres.DrawableRes;
import element.ExposureTracker;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import pricing.format.PriceFormatter;
import storefront.ResourceIds;

public class GoodsPriceCell extends BaseElementLayout {
    public GoodsPriceCell(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    /**
     * Text sizes for the title, subtitle, price and both buttons follow the resolved layoutType.
     * For page and cell ids that are not the banner layout type, the item's constraints are
     * cloned, changed and applied back. The goods image width becomes 71.5% of its parent, its top
     * is pinned under the image anchor, and the marketing tag top margin is set from a dimension
     * resource. The item view must be a ConstraintLayout, or both casts throw.
     */
    private void layoutTitle(BaseViewHolder baseViewHolder, int pageType, ElementInfo mElementInfo, int cellId, CamphorTextView title, CamphorTextView subtitle, CamphorTextView price, CamphorTextView disCountPrice, int layoutType) {
        CamphorTextView mainButton = baseViewHolder.getView(ResourceIds.mainButton);
        CamphorTextView secondButton = baseViewHolder.getView(ResourceIds.secondButton);

        app.ui.ViewStyles.applyPriceTextSize(title, layoutType);
        app.ui.ViewStyles.applyNoteTextSize(subtitle, layoutType);
        app.ui.ViewStyles.applyNoteTextSize(price, layoutType);
        app.ui.ViewStyles.applyCaptionTextSize(mainButton, layoutType);
        app.ui.ViewStyles.applyCaptionTextSize(secondButton, layoutType);
        if (!BannerLayouts.isLayoutType(pageType, cellId)) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) baseViewHolder.itemView);

            constraintSet.constrainPercentWidth(ResourceIds.goodsImage, 0.715f);
            constraintSet.connect(ResourceIds.goodsImage, ConstraintSet.TOP, ResourceIds.imageAnchor, ConstraintSet.BOTTOM);
            constraintSet.setMargin(ResourceIds.marketingTags, ConstraintSet.TOP, ViewStyles.dimenToPx(baseViewHolder.itemView.getContext(), DimenRes.marketingTagMargin));
            constraintSet.applyTo((ConstraintLayout) baseViewHolder.itemView);
        }

        BannerLayouts.applyLayoutAlt(title, pageType, cellId, mElementInfo.getName());
    }


    /**
     * Both buttons and their icons are hidden first, and the main button gets back the look that a
     * sold-out element changes, so a recycled holder never keeps buttons from an earlier element.
     * Buttons are shown only for the banner layout type. The index passed to bindButtonClickAt
     * follows the slot (1 for main, 2 for second), not the list position.
     */
    private void bindButtons(BaseViewHolder baseViewHolder, ElementInfo elementInfo, int pageType, int cellId) {
        CamphorTextView mainButton = baseViewHolder.getView(ResourceIds.mainButton);
        CamphorTextView secondButton = baseViewHolder.getView(ResourceIds.secondButton);
        mainButton.setAccessibilityDelegate(AccessibilityHelper.Companion.getButtonDelegate());
        secondButton.setAccessibilityDelegate(AccessibilityHelper.Companion.getButtonDelegate());
        ImageView mainButtonIcon = baseViewHolder.getView(ResourceIds.mainButtonIcon);
        ImageView secondButtonIcon = baseViewHolder.getView(ResourceIds.secondButtonIcon);
        mainButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        mainButtonIcon.setVisibility(View.GONE);
        secondButtonIcon.setVisibility(View.GONE);
        // The layout gives both buttons one text colour and no background.
        mainButton.setTextColor(secondButton.getTextColors());
        mainButton.setBackground(null);

        // Both buttons get the same touch expansion value, set on every bind.
        setTouchExpansion(mainButton, 15);
        setTouchExpansion(secondButton, 15);
        if (BannerLayouts.isLayoutType(pageType, cellId)) {
            // With two buttons, the first one fills the second slot and the second one the main slot
            if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 1) {
                ButtonInfo btnInfo = elementInfo.getButtons().get(0);
                if (null != btnInfo) {
                    secondButton.setText(btnInfo.getText());
                    bindButtonClickAt(secondButton, elementInfo, btnInfo, 2);
                    secondButton.setVisibility(View.VISIBLE);
                    secondButtonIcon.setVisibility(View.VISIBLE);
                }
                // Index 1 of the list goes to the main slot with click index 1, while index 0
                // above went to the second slot with click index 2.
                btnInfo = elementInfo.getButtons().get(1);
                if (null != btnInfo) {
                    mainButton.setText(btnInfo.getText());
                    bindButtonClickAt(mainButton, elementInfo, btnInfo, 1);
                    mainButton.setVisibility(View.VISIBLE);
                    mainButtonIcon.setVisibility(View.VISIBLE);
                }
            } else if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 0) {
                // With exactly one button it always takes the main slot; a null entry leaves both
                // buttons hidden from the reset above.
                ButtonInfo btnInfo = elementInfo.getButtons().get(0);
                if (null != btnInfo) {
                    mainButton.setText(btnInfo.getText());
                    bindButtonClickAt(mainButton, elementInfo, btnInfo, 1);
                    mainButton.setVisibility(View.VISIBLE);
                    mainButtonIcon.setVisibility(View.VISIBLE);
                }
                secondButton.setVisibility(View.GONE);
                secondButtonIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    void bindContent(BaseViewHolder baseViewHolder, List list, ExposureTracker exposureTracker, int type, ElementInfo elementInfo, int part, int pos) {
        // With a null element the holder is left as it was, with no reset.
        if (elementInfo == null) {
            return;
        }
        CamphorTextView titleView = baseViewHolder.getView(ResourceIds.goodsTitle);
        CamphorTextView subtitleView = baseViewHolder.getView(ResourceIds.goodsSubtitle);
        CamphorTextView priceView = baseViewHolder.getView(ResourceIds.goodsPrice);
        CamphorTextView originPriceView = baseViewHolder.getView(ResourceIds.goodsOriginPrice);
        MarketingTagTotal marketingTagView = baseViewHolder.getView(ResourceIds.marketingTags);
        ImageView goodsImageView = baseViewHolder.getView(ResourceIds.goodsImage);
        EnergyLabelAndDurabilityLayout energyLabelLayout = baseViewHolder.getView(ResourceIds.energyLabel);
        // Reset block: the original price, energy label and tags are hidden and the price text and
        // its description are cleared. Whatever the branches below do not set stays empty.
        originPriceView.setVisibility(View.GONE);
        energyLabelLayout.setVisibility(View.GONE);
        priceView.setText("");
        priceView.setContentDescription(null);
        // setFlags replaces every paint flag with these two, so the original price always draws
        // struck through and anti-aliased.
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        marketingTagView.setVisibility(View.GONE);
        // Buttons are bound before the sold-out branch below, so that branch restyles a main
        // button whose text and visibility bindButtons has already set.
        bindButtons(baseViewHolder, elementInfo, type, pos);
        titleView.setText(elementInfo.getTitle());
        subtitleView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(elementInfo.getSubtitle())) {
            subtitleView.setText(elementInfo.getSubtitle());
            subtitleView.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().load(ElementUrls.getImageUrl(elementInfo), goodsImageView,
                new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
        // The same resolved layoutType drives the text sizes in layoutTitle and the inline
        // original price check further down.
        int layoutType = BannerLayouts.resolveLayoutType(type, pos);
        layoutTitle(baseViewHolder, type, elementInfo, pos, titleView, subtitleView, priceView, originPriceView, layoutType);
        // A missing or empty goods list ends the bind here, so prices, tags and the energy label
        // stay in their reset state.
        if (elementInfo.getGoods() == null || elementInfo.getGoods().size() <= 0) {
            return;
        }
        GoodsInfo goodsInfo = elementInfo.getGoods().get(0);
        if (null == goodsInfo)
            return;
        // The energy label receives the price view's text size after layoutTitle has applied the
        // size for this layout type.
        bindEnergyLabel(energyLabelLayout, goodsInfo.getEnergy(), goodsInfo.getEnergyBundleList(), priceView.getTextSize());
        if (!goodsInfo.isOutOfStock()) {
            if (goodsInfo.getMarketingTags() != null && !goodsInfo.getMarketingTags().isEmpty() && goodsInfo.getMarketingTags().size() > 0) {
                marketingTagView.setVisibility(View.VISIBLE);
                marketingTagView.addTagViews(goodsInfo.getMarketingTags());
            }
            String price = null;
            String originalPrice = null;
            // Text wins over the number. For example, an empty sale price text and a sale price of
            // 199 give "199". A negative sale price with no text leaves price null, so the price
            // view stays empty.
            if (!TextUtils.isEmpty(goodsInfo.getSalePriceText())) {
                price = goodsInfo.getSalePriceText();
            } else if (goodsInfo.getSalePrice() >= 0) {
                price = String.valueOf(goodsInfo.getSalePrice());
            }

            // An original price is kept only when it differs from the sale price, again preferring
            // its text. For example, sale 199, original 249 and no text give "249". Equal prices,
            // or no text and an original of 0, give null and keep the struck view hidden.
            if (goodsInfo.getSalePrice() != goodsInfo.getOriginPrice() && !TextUtils.isEmpty(goodsInfo.getOriginPriceText())) {
                originalPrice = goodsInfo.getOriginPriceText();
            } else if (goodsInfo.getOriginPrice() != 0 && goodsInfo.getSalePrice() != goodsInfo.getOriginPrice()) {
                originalPrice = String.valueOf(goodsInfo.getOriginPrice());
            }

            if (null != originalPrice) {
                originPriceView.setVisibility(View.VISIBLE);
                MoneyFormatter formatter = MoneyFormatter.INSTANCE;
                CamphorTextView strikeThroughView = originPriceView;
                // The currency part is sized at 70% of the view's text size; a 40 px text size
                // gives 28 px.
                strikeThroughView.setText(formatter.formatMoney(strikeThroughView.getContext(), originalPrice, (int) (strikeThroughView.getTextSize() * 0.7)));
                CamphorTextView describedView = originPriceView;
                describedView.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(describedView, StringRes.originPriceDescription));
            }

            if (null != price) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // In this format the sale price comes first and the "from" text follows it. In the
                // other branch the "from" text plus a space comes before the price.
                if (PriceFormatter.INSTANCE.isAvailable(baseViewHolder.itemView.getContext())) {
                    SpannableStringBuilder spannableA = LocaleUtils.formatPriceWithSymbol(price, (int) (priceView.getTextSize() * 0.7));
                    spannableStringBuilder.append(spannableA);
                    if (!goodsInfo.isSalePriceIsEQ()) {
                        spannableStringBuilder.append(priceView.getContext().getString(StringRes.priceFrom));
                    }

                    // Layout type 0 with an original price: show it inline after the sale price
                    if (originalPrice != null && layoutType == 0) {
                        spannableStringBuilder.append("  ");
                        // The separate struck-through view was just made visible above; it is
                        // hidden again because the original price is now drawn inside priceView.
                        originPriceView.setVisibility(View.GONE);

                        // The inline original price is fixed at 9 sp and gets three spans over its
                        // whole length: the original price colour, a strikethrough and the 9 sp
                        // size.
                        SpannableStringBuilder spannableB = LocaleUtils.formatPriceWithSymbol(originalPrice, ViewStyles.spToPx(9.0F, priceView.getContext()));
                        spannableB.setSpan(new ForegroundColorSpan((priceView.getContext().getResources().getColor(ColorRes.originPriceColor))), 0, spannableB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableB.setSpan(new StrikethroughSpan(), 0, spannableB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableB.setSpan(new AbsoluteSizeSpan(ViewStyles.spToPx(9.0F, priceView.getContext())), 0, spannableB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spannableB);
                        // The sale price and the original price description are joined with a
                        // comma, so one accessibility announcement covers both prices.
                        priceView.setContentDescription(LocaleUtils.formatPriceString(price) + "," + AccessibilityHelper.Companion.getDescriptionText(originPriceView, StringRes.originPriceDescription));
                    }
                } else {
                    if (!goodsInfo.isSalePriceIsEQ()) {
                        spannableStringBuilder.append(priceView.getContext().getString(StringRes.priceFrom));
                        spannableStringBuilder.append(" ");
                    }
                    SpannableStringBuilder spannableA = LocaleUtils.formatPriceWithSymbol(price, (int) (priceView.getTextSize() * 0.7));
                    spannableStringBuilder.append(spannableA);
                }
                // The price view is set only when a price was found; otherwise it keeps the empty
                // text from the reset.
                priceView.setText(spannableStringBuilder);
            }
        } else {
            // Sold out skips tags and prices entirely; they stay hidden and empty from the reset.
            // bindButtons restores the main button's colours and clears its background on the next
            // bind.
            CamphorTextView mainButton = baseViewHolder.getView(ResourceIds.mainButton);
            ImageView mainButtonIcon = baseViewHolder.getView(ResourceIds.mainButtonIcon);
            // The sold-out text is padded with one space on each side.
            mainButton.setText(" " + mainButton.getResources().getText(StringRes.soldOut) + " ");
            mainButton.setTextColor(mainButton.getResources().getColor(ColorRes.soldOutText));
            mainButton.setBackgroundColor(mainButton.getResources().getColor(ColorRes.soldOutBackground));
            mainButton.setClickable(false);
            mainButtonIcon.setVisibility(View.GONE);
        }
    }
}
