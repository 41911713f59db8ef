/*
 * Binds a carousel of promotional slides in a store page list. bindComponent takes the first child
 * element of a layout and fills a BGABanner with its slides. It also wires the page indicator, an
 * accessibility slider, click tracking and per-page exposure events. bindSlide renders each page
 * by hiding every view and then revealing the title, subtitle, prices with energy labels (or, for
 * slides without goods, a countdown), a button and a background image. The holder keeps state
 * across calls: the element last bound, pages already reported, countdowns already started, and a
 * flag set when the slider delegate changes the page.
 */
package com.mi.global.product.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.product.util.TypefaceUtilsKt;
import com.mi.global.shop.widget.magicindicator.MagicIndicator;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import countdown.CountdownBanner;

import designres.ColorRes;
import designres.DrawableRes;

import element.ExposureTracker;

import app.ui.AccessibilityHelper;
import app.ui.AccessibilityStateMonitor;
import app.ui.ElementUrls;
import app.ui.JsonUtils;
import app.ui.MoneyFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import localization.LocaleHelper;

import navigator.Navigator;

import pagerindicator.CircleNavigator;

import pricing.format.PriceFormatter;

import productres.LayoutRes;
import productres.ViewIds;

import app.resources.StringRes;

import display.DimenUtils;

import app.util3.LocaleUtils;
import app.util3.Logger;

public class EfficiencyBannerViewHolder extends CommonViewHolder {

    /**
     * Log tag used when the title image is sized.
     */
    private final String tag = "EfficiencyBannerViewHolder";

    /**
     * Page indexes whose exposure event has already been sent for the bound element. It is cleared
     * whenever a different element is bound, so each page reports again for new content.
     */
    private List reportedPositions = new ArrayList<>();
    /**
     * Used as a set: a layout present as a key already has a countdown running, so a later bind of
     * the same view starts no second one. The stored value is always an empty string.
     */
    private HashMap<ConstraintLayout, String> countdownLayouts = new HashMap<>();
    /**
     * Set by the slider delegate just before it changes the page, and cleared by the next
     * page-selected callback. That callback then skips sending a focus event for the page.
     */
    private boolean accessibilityScrolling;
    /**
     * The element whose slides the banner currently shows. bindComponent compares it by reference
     * to skip rebinding the same data.
     */
    private ElementInfo boundInfo;

    public EfficiencyBannerViewHolder(View v) {
        super(v);
        accessibilityScrolling = false;
    }

    /**
     * Reads the countdown end from the slide's extstr JSON. An end of zero hides the layout and
     * starts nothing. A non-zero end is multiplied by 1000 before it reaches CountdownBanner, so
     * an end of 5 is passed as 5000. The countdown gets a weak reference to the layout and the
     * slide's theme.
     */
    private void updateCountdown(final SlideInfo slide, final ConstraintLayout clCountdown) {
        String extstr = JsonUtils.getStringValue(slide.getExtstr(), "countdown");
        long endTime = JsonUtils.getUnexpiredLong(extstr, "end");
        // Only the first bind of a given layout with a non-zero end starts a countdown. Later
        // binds of that layout only update its visibility.
        if (countdownLayouts.get(clCountdown) == null && endTime != 0L) {
            CountdownBanner countdown = new CountdownBanner(new WeakReference<>(clCountdown), null, endTime * 1000, slide.getTheme());
            countdown.start(24);
            countdownLayouts.put(clCountdown, "");
        }
        if (endTime == 0L) {
            clCountdown.setVisibility(View.GONE);
        } else {
            clCountdown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Item adapter callback for the banner. It forwards the page to bindSlide with the holder and
     * tracker captured at bind time.
     */
    private void bindSlideItem(final BaseViewHolder holder, final ExposureTracker tracker, BGABanner banner, View itemView, SlideInfo model, int position) {
        bindSlide(holder, tracker, itemView, model, position);
    }

    /**
     * Click delegate for a page. It sends a tracking event only when the model is a SlideInfo
     * whose first button exists and has a non-empty goto URL. Otherwise the click is ignored.
     */
    private void onBannerClick(ElementInfo parentModel, BGABanner banner, View itemView, Object model, int position){
        if (!(model instanceof SlideInfo)){
            return;
        }

        SlideInfo slideInfo = (SlideInfo) model;
        if ((slideInfo.getButtons() == null || slideInfo.getButtons().size() <= 0)
                || (slideInfo.getButtons().get(0) == null || TextUtils.isEmpty(slideInfo.getButtons().get(0).getGotoUrl()))){
            return;
        }

        TransferInfo transferInfo = new TransferInfo();
        // The text combines the slide-style prefix with the title, for example "image_" plus
        // "Summer sale" gives "image_Summer sale". It is set only when the title is non-empty.
        transferInfo.setName("banner");

        if (!TextUtils.isEmpty(slideInfo.getTitle())) {
            transferInfo.setText(getSlidePrefix(slideInfo) + slideInfo.getTitle());
        }

        if (slideInfo.getGoods() != null && !slideInfo.getGoods().isEmpty()){
            GoodsInfo goodsInfo = slideInfo.getGoods().get(0);
            transferInfo.setItemName(goodsInfo.getName());
            if (goodsInfo.getCategories() != null) {
                // With one category, it becomes the category. With two or more, the last is the
                // category and the one before it the parent. For example, [phones, smartphones,
                // flagship] gives parent smartphones and category flagship.
                int categorySize = goodsInfo.getCategories().size();
                if (categorySize == 1) {
                    transferInfo.setCategoryId(goodsInfo.getCategories().get(0).cat_id);
                    transferInfo.setCategoryName(goodsInfo.getCategories().get(0).title);
                }else if (categorySize >= 2) {
                    int index = goodsInfo.getCategories().size() - 1;
                    int parentIndex = goodsInfo.getCategories().size() - 2;
                    transferInfo.setParentCategoryId(goodsInfo.getCategories().get(parentIndex).cat_id);
                    transferInfo.setParentCategoryName(goodsInfo.getCategories().get(parentIndex).title);
                    transferInfo.setCategoryId(goodsInfo.getCategories().get(index).cat_id);
                    transferInfo.setCategoryName(goodsInfo.getCategories().get(index).title);
                }
            }
        }
        // Slides with goods are tracked as item selections, and slides without goods as promotion
        // selections.
        String extName = slideInfo.getGoods() != null && !slideInfo.getGoods().isEmpty() ? "select_item" : "select_promotion";
        transferInfo.setIsEfficiency(true);
        transferInfo.setGotoUrl(slideInfo.getButtons().get(0).getGotoUrl());
        transferInfo.setGoodId(slideInfo.getButtons().get(0).getGoodId());
        transferInfo.setProductId(slideInfo.getButtons().get(0).getProductId());
        transferInfo.setPromotionId(slideInfo.getButtons().get(0).getPromotionId());
        transferInfo.setChildPosition(slideInfo.getButtons().get(0).getChildPosition());
        transferInfo.setTag(slideInfo.getButtons().get(0).getTag());

        // Passes both this holder's position in the list and the page index within the banner.
        trackElementView(false, itemView, parentModel, this.position, position, transferInfo, extName);

    }

    /**
     * Called when the accessibility state changes. True turns autoplay off, and false turns it
     * back on and restarts it. Banners with one item or none are left untouched, because autoplay
     * is never enabled for them.
     */
    private static void toggleAutoPlay(BGABanner banner, boolean enabled) {
        if (banner.getItemCount() > 1) {
            if (enabled) {
                banner.setAutoPlayAble(false);
            } else {
                banner.setAutoPlayAble(true);
                banner.startAutoPlay();
            }
        }
    }

    /**
     * Renders one slide into its page view. A null model leaves the view as it was.
     */
    private void bindSlide(final BaseViewHolder holder, final ExposureTracker tracker, View itemView, SlideInfo model, int position) {
        if (model == null) {
            return;
        }
        LinearLayout llTopContainer = itemView.findViewById(ViewIds.TOP_CONTAINER);
        TextView tvTitle = itemView.findViewById(ViewIds.TITLE_TEXT);
        ImageView ivTitle = itemView.findViewById(ViewIds.TITLE_IMAGE);
        ImageView ivBg = itemView.findViewById(ViewIds.BACKGROUND_IMAGE);
        TextView tvSubTitle = itemView.findViewById(ViewIds.SUBTITLE);
        LinearLayout llBottomContainer = itemView.findViewById(ViewIds.BOTTOM_CONTAINER);
        TextView priceLabelView = itemView.findViewById(ViewIds.PRICE_LABEL);
        TextView altPriceLabelView = itemView.findViewById(ViewIds.ALT_PRICE_LABEL);
        ConstraintLayout clCountdown = itemView.findViewById(ViewIds.COUNTDOWN);
        TextView tvPrice = itemView.findViewById(ViewIds.PRICE);
        TextView tvOriPrice = itemView.findViewById(ViewIds.ORIGINAL_PRICE);
        EnergyLabelAndDurabilityLayoutV2 energyLabelLayout = itemView.findViewById(ViewIds.ENERGY_LABEL);
        TextView tvButton = itemView.findViewById(ViewIds.BUTTON);
        // Sets a fixed top margin of 80 dp and a bottom margin of 24 dp on the text containers on
        // every bind.
        adjustMargins(llTopContainer, llBottomContainer);

        // init
        ivBg.setVisibility(View.GONE);
        // Each view starts hidden, so fields missing from this slide never show values from a
        // previous bind. The button is made INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        tvTitle.setVisibility(View.GONE);
        ivTitle.setVisibility(View.GONE);
        tvSubTitle.setVisibility(View.GONE);
        clCountdown.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        tvOriPrice.setVisibility(View.GONE);
        priceLabelView.setVisibility(View.GONE);
        altPriceLabelView.setVisibility(View.GONE);
        energyLabelLayout.setVisibility(View.GONE);
        tvButton.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(model.getTitle())) {
            // A title ending in "png" is treated as an image path and loaded into the title image.
            // Any other title is shown as text.
            if (model.getTitle().endsWith("png")) {
                RequestOptions options = new RequestOptions()
                        .placeholder(DrawableRes.DESIGN_PLACEHOLDER_IMAGE)
                        .error(DrawableRes.DESIGN_PLACEHOLDER_IMAGE);

                // A custom target is used so that the title image can be resized to the loaded
                // drawable's aspect ratio once the drawable arrives.
                Glide.with(holder.itemView.getContext())
                        .load(ElementUrls.toUrl(model.getTitle()))
                        .apply(options)
                        .into(new ImageViewTarget<Drawable>(ivTitle) {
                            @Override
                            protected void setResource(Drawable resource) {
                                ivTitle.setImageDrawable(resource);
                                if (resource != null) {
                                    int parentWidth = ((View) ivTitle.getParent()).getWidth();
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivTitle.getLayoutParams();
                                    // A parent width of zero or less means layout has not measured
                                    // the parent yet, so the height falls back to wrap content.
                                    if (parentWidth <= 0) {
                                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                        ivTitle.setLayoutParams(layoutParams);
                                    } else {
                                        int width = resource.getIntrinsicWidth();
                                        int height = resource.getIntrinsicHeight();
                                        // Height over width, with a zero height giving ratio zero.
                                        // For example, a 600x200 drawable in a 1080-pixel parent
                                        // gives ratio 0.333 and height 360. That height is then
                                        // capped at the view's max height.
                                        float ratio = height == 0 ? 0 : (float) height / width;
                                        Logger.logInfo(tag, "parentWidth : " + parentWidth + " , width : " + width + " , height : " + height + " , ratio : " + ratio);
                                        if (ratio > 0) {
                                            layoutParams.width = parentWidth;
                                            layoutParams.height = Math.min((int) (parentWidth * ratio), ivTitle.getMaxHeight());
                                            ivTitle.setLayoutParams(layoutParams);
                                        } else {
                                            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                            ivTitle.setLayoutParams(layoutParams);
                                        }
                                    }
                                }
                            }
                        });
                // The description and visibility are set right away, not when loading finishes, so
                // the image view is visible while the placeholder shows.
                ivTitle.setContentDescription(model.getTitleAlt());
                ivTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setText(model.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(model.getSubTitle())) {
            tvSubTitle.setText(model.getSubTitle());
            tvSubTitle.setVisibility(View.VISIBLE);
        }

        if (model.getGoods() != null && !model.getGoods().isEmpty()) {
            GoodsInfo goodsInfo = model.getGoods().get(0);
            // Energy labels come from the first goods entry and are sized from the price text
            // size.
            bindEnergyLabels(energyLabelLayout, goodsInfo.getEnergy(), goodsInfo.getEnergyBundleList(), tvPrice.getTextSize());
            // The energy text is shown only when the slide theme is exactly "dark".
            final boolean dark = "dark".equals(model.getTheme());
            energyLabelLayout.setEnergyTextVisible(dark);
            if (!TextUtils.isEmpty(goodsInfo.getSalePriceText())) {
                tvPrice.setVisibility(View.VISIBLE);
                // When PriceFormatter is available, the alternate price label is used; otherwise
                // the standard one. Neither appears when the sale price is flagged as EQ.
                if (PriceFormatter.INSTANCE.isAvailable(holder.itemView.getContext())) {
                    if (!goodsInfo.isSalePriceIsEQ()) {
                        altPriceLabelView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!goodsInfo.isSalePriceIsEQ()) {
                        priceLabelView.setVisibility(View.VISIBLE);
                    }
                }
                tvPrice.setText(LocaleUtils.formatPriceWithSymbol(goodsInfo.getSalePriceText(), (int) tvPrice.getTextSize()));

                // The struck-through original price shows only when it is present and differs from
                // the sale price text.
                if (!TextUtils.isEmpty(goodsInfo.getOriginPriceText()) && !TextUtils.equals(goodsInfo.getSalePriceText(), goodsInfo.getOriginPriceText())) {
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    spannable.append(MoneyFormatter.INSTANCE.formatMoney(tvOriPrice.getContext(), goodsInfo.getOriginPriceText(), (int) tvOriPrice.getTextSize()));
                    tvOriPrice.setText(spannable);
                    tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tvOriPrice.setVisibility(View.VISIBLE);
                    // Prefixes the localized "original price" string so that screen readers
                    // announce what the struck-through number is.
                    tvOriPrice.setContentDescription(LocaleHelper.INSTANCE.getLocalizedString(tvOriPrice.getContext(), StringRes.ORIGINAL_PRICE) + " " + tvOriPrice.getText());
                }
            }
        } else {
            // A countdown is considered only for slides without goods, so price and countdown
            // never show together.
            updateCountdown(model, clCountdown);
        }

        // styles
        TypefaceUtilsKt.applyTypeface(tvPrice, true);
        TypefaceUtilsKt.resetTypeface(tvOriPrice);


        // Any theme other than "dark", including null, gets the light original-price color.
        if ("dark".equals(model.getTheme())) {
            tvOriPrice.setTextColor(tvOriPrice.getResources().getColor(ColorRes.ORIGIN_PRICE_DARK));
        } else {
            tvOriPrice.setTextColor(tvOriPrice.getResources().getColor(ColorRes.ORIGIN_PRICE_LIGHT));
        }

        // The button appears only when extstr does not set hideButtons, a button list exists, and
        // its first button has non-empty text.
        if (!JsonUtils.getBooleanValue(model.getExtstr(), "hideButtons") && model.getButtons() != null) {
            List<ButtonInfo> children = model.getButtons();
            if (!children.isEmpty()) {
                String buttonText = children.get(0).getText();
                if (!TextUtils.isEmpty(buttonText)) {
                    tvButton.setText(buttonText);
                    tvButton.setVisibility(View.VISIBLE);
                }
            }
        }

        if (model.getImages() != null && !model.getImages().isEmpty()) {
            RequestOptions options = new RequestOptions()
                    .placeholder(DrawableRes.DESIGN_PLACEHOLDER_IMAGE)
                    .error(DrawableRes.DESIGN_PLACEHOLDER_IMAGE);

            Glide.with(holder.itemView.getContext())
                    .load("https://" + model.getImages().get(0).getSrc().getMobile())
                    .apply(options)
                    .into(ivBg);

            // The first page reports its theme to the tracker at bind time. For other pages, the
            // page-selected callback reports the theme.
            if (position == 0 && tracker != null) {
                tracker.onThemeChanged(model.getTheme(), position);
            }
            ivBg.setVisibility(View.VISIBLE);
        }

        // Applies theme styling to the page's child views under the "THEME_BANNER_CHILDREN" key,
        // after all visibility choices have been made.
        applyDarkTheme((ViewGroup) itemView, "THEME_BANNER_CHILDREN", model.getTheme());
    }

    /**
     * Both containers must have ConstraintLayout params, otherwise the casts fail.
     */
    private void adjustMargins(LinearLayout topContainer, LinearLayout bottomContainer) {
        ConstraintLayout.LayoutParams topLp = (ConstraintLayout.LayoutParams) topContainer.getLayoutParams();
        topLp.topMargin = DimenUtils.dpToPx(itemView.getContext(), 80);
        topContainer.setLayoutParams(topLp);

        ConstraintLayout.LayoutParams bottomLp = (ConstraintLayout.LayoutParams) bottomContainer.getLayoutParams();
        bottomLp.bottomMargin = DimenUtils.dpToPx(itemView.getContext(), 24);
        bottomContainer.setLayoutParams(bottomLp);
    }

    /**
     * Only the first child of the layout is used. An element with no slides returns early, after
     * the tracker has been stored.
     */
    public void bindComponent(final BaseViewHolder holder, final ExposureTracker tracker, ComponentInfo.Layouts layouts, List payloads) {
        setTracker(tracker);
        ElementInfo info = layouts.getChildren().get(0);
        if (info == null || info.getSlides() == null || info.getSlides().size() <= 0) {
            return;
        }
        final BGABanner bannerView = holder.getView(ViewIds.BANNER);
        // A banner that already holds this component's pages is not bound again.
        if (!bannerView.isEmpty() && boundInfo == info) {
            return;
        }
        boundInfo = info;
        reportedPositions.clear();

        // The exposure event is first built from slide 0. It is bound to the root view, and the
        // page-selected callback updates the same object for later pages.
        SlideInfo slideInfo = info.getSlides().get(0);
        List<GoodsInfo> goodsInfoList = slideInfo.getGoods();
        final TrackEventBean event = new TrackEventBean();

        event.setEventName("expose");
        event.setGaEventName(getGaEventName(goodsInfoList));
        event.setElementTitle(getSlidePrefix(slideInfo) + slideInfo.getTitle());
        if (slideInfo.getButtons() != null && !slideInfo.getButtons().isEmpty()) {
            event.setLink(slideInfo.getButtons().get(0).getGotoUrl());
        }
        // Integer addition runs before string concatenation. For example, an adapter position of 2
        // and a name of "deals" give "3_deals".
        String channelId = holder.getAbsoluteAdapterPosition() + 1 + "_" + info.getName();
        event.setElementName("banner");
        event.setB("store");
        event.setC(channelId);
        event.setD(1);
        event.setE("16756");
        event.setItemListName(info.getName());
        // Uses the holder's list position, made 1-based.
        event.setIndex(this.position + 1);

        // Fields that this banner does not fill are set to empty strings.
        event.setItemId("");
        event.setItemBrand("");
        event.setItemCategory("");
        event.setItemVariant("");
        event.setPromotionName("");
        event.setPromotionId("");
        event.setCreativeName("");
        event.setCreativeSlot("");
        event.setQuantity("");

        if (goodsInfoList != null && !goodsInfoList.isEmpty()) {
            GoodsInfo goodsInfo = slideInfo.getGoods().get(0);
            event.setSpuId(goodsInfo.getSpuId());
            event.setProductId(String.valueOf(goodsInfo.getProductId()));
            event.setPrice(goodsInfo.getSalePriceText());
            event.setItemName(goodsInfo.getName());
            if (goodsInfo.getCategories() != null) {
                int categorySize = goodsInfo.getCategories().size();
                if (categorySize == 1) {
                    event.setCategoryId(goodsInfo.getCategories().get(0).cat_id);
                    event.setCategoryName(goodsInfo.getCategories().get(0).title);
                }else if (categorySize >= 2) {
                    int index = goodsInfo.getCategories().size() - 1;
                    int parentIndex = goodsInfo.getCategories().size() - 2;
                    event.setParentCategoryId(goodsInfo.getCategories().get(parentIndex).cat_id);
                    event.setParentCategoryName(goodsInfo.getCategories().get(parentIndex).title);
                    event.setCategoryId(goodsInfo.getCategories().get(index).cat_id);
                    event.setCategoryName(goodsInfo.getCategories().get(index).title);
                }
            }
        } else {
            event.setSpuId("");
            event.setProductId("");
            event.setPrice("");
            event.setItemName("");
        }

        event.setTag(null);
        event.setCommodityId("");
        event.setPageReferrer("");
        event.setPageType("store");

        // The item root must be an ExposureConstraintLayout; this cast fails otherwise.
        ExposureConstraintLayout root = (ExposureConstraintLayout) holder.itemView;
        root.setExposureBindData(event);

        bannerView.setAdapter((banner, itemView, model, position) ->
                bindSlideItem(holder, tracker, banner, itemView, (SlideInfo) model, position));

        // Setting data inflates one item layout per slide and makes the banner non-empty, which
        // arms the early return above for the next bind.
        bannerView.setData(LayoutRes.EFFICIENCY_BANNER_ITEM, info.getSlides(), null);
        // The banner's own indicator is hidden, and the MagicIndicator with a CircleNavigator
        // takes its place.
        bannerView.setIndicatorVisibility(false);
        MagicIndicator indicator = holder.getView(ViewIds.INDICATOR);

        final CircleNavigator circleNavigator = new CircleNavigator(indicator.getContext());
        // One dot per banner item.
        circleNavigator.setCircleCount(bannerView.getItemCount());

        // The first color pair applies only when the first slide's theme is "light". Any other
        // value, including null, selects the second pair.
        if (TextUtils.equals("light", info.getSlides().get(0).getTheme())) {
            circleNavigator.setCircleColors(Color.parseColor("#222222"), Color.parseColor("#30333333"));
        } else {
            circleNavigator.setCircleColors(Color.parseColor("#ffffff"), Color.parseColor("#30ffffff"));
        }

        indicator.setNavigator(circleNavigator);

        final AccessibilityHelper.Companion helper = AccessibilityHelper.Companion;
        indicator.setAccessibilityDelegate(helper.createSliderDelegate(new AccessibilityHelper.SliderCallback() {

            @Override
            public void setCurrentPosition(int position) {
                // The flag is raised before the page changes, so the resulting page-selected
                // callback skips its focus event.
                accessibilityScrolling = true;
                bannerView.setCurrentItem(position);
            }

            @Override
            public int getMaxPosition() {
                // Returns the item count as the slider maximum.
                return bannerView.getItemCount();
            }

            @Override
            public int getCurrentPosition() {
                return bannerView.getCurrentItem();
            }
        }));

        // Clicks are routed to onBannerClick with the element bound here.
        bannerView.setDelegate((banner, itemView, model, position) ->
                onBannerClick(info, banner, itemView, model, position));

        bannerView.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The page's theme and goods are read before the dots are recolored and
                        // the event is rebuilt.
                        notifyPageAccessibility(position);
                        String theme = info.getSlides().get(position).getTheme();
                        List<GoodsInfo> goodsInfoList = info.getSlides().get(position).getGoods();
                        if (tracker != null) {
                            tracker.onThemeChanged(theme, position);
                        }

                        // The navigator is fetched, its colors are changed to match the new page's
                        // theme, and it is set again so that the indicator redraws with them.
                        Navigator navigator = indicator.getNavigator();
                        if (TextUtils.equals("light", theme)) {
                            circleNavigator.setCircleColors(Color.parseColor("#222222"), Color.parseColor("#30333333"));
                        } else {
                            circleNavigator.setCircleColors(Color.parseColor("#ffffff"), Color.parseColor("#30ffffff"));
                        }
                        indicator.setNavigator(navigator);
                        // Moves the indicator to the selected page without any scroll offset.
                        indicator.dispatchPageScrolled(position, 0, 0);

                        // Report each page's exposure only once
                        if (reportedPositions.contains(position) || position == 0) {
                            return;
                        }

                        // The shared event is rewritten for this page before it is sent.
                        reportedPositions.add(position);
                        event.setGaEventName(getGaEventName(goodsInfoList));
                        SlideInfo slideInfo = info.getSlides().get(position);
                        event.setElementTitle(getSlidePrefix(slideInfo) + slideInfo.getTitle());
                        if (slideInfo.getButtons() != null && slideInfo.getButtons().size() > 0) {
                            ButtonInfo buttonInfo = slideInfo.getButtons().get(0);
                            event.setLink(buttonInfo.getGotoUrl());
                        } else {
                            event.setLink("");
                        }

                        event.setElementName("banner");
                        // D holds the 1-based page number, so index 2 reports 3. The bind-time
                        // event uses 1 for the first page.
                        event.setD(position + 1);

                        if (goodsInfoList != null && !goodsInfoList.isEmpty()) {
                            GoodsInfo goodsInfo = goodsInfoList.get(0);
                            event.setSpuId(goodsInfo.getSpuId());
                            event.setProductId(String.valueOf(goodsInfo.getProductId()));
                            event.setPrice(goodsInfo.getSalePriceText());
                            event.setItemName(goodsInfo.getName());
                        } else {
                            event.setSpuId("");
                            event.setProductId("");
                            event.setPrice("");
                            event.setItemName("");
                        }

                        if (tracker != null) {
                            tracker.trackEvent(event);
                        }
                    }

                    // Runs only while a screen reader is active. After a page change made through
                    // the slider delegate, it consumes the flag and sends nothing. Otherwise it
                    // asks the new page's view to announce itself with a focus event.
                    private void notifyPageAccessibility(int position) {
                        if (!helper.isScreenReaderActive(bannerView.getContext())) {
                            return;
                        }
                        // The page was changed through the accessibility delegate; skip this announcement once
                        if (accessibilityScrolling) {
                            accessibilityScrolling = false;
                            return;
                        }
                        
                        View newView = bannerView.getItemView(position);
                        if (newView != null) {
                            newView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Forwards the scroll state so the indicator's dot animation follows the
                        // pager.
                        indicator.dispatchPageScrollState(state);
                    }
                });

        bannerView.setAutoPlayInterval(5000);
        // A single slide cannot be swiped or autoplayed, and the indicator is hidden.
        if (bannerView.getItemCount() == 1) {
            bannerView.setAllowUserScrollable(false);
            bannerView.setAutoPlayAble(false);
            indicator.setVisibility(View.GONE);
        } else {
            bannerView.setAllowUserScrollable(true);
            indicator.setVisibility(View.VISIBLE);
            // Autoplay starts off while a screen reader is active, so pages do not move under the
            // reader.
            bannerView.setAutoPlayAble(!helper.isScreenReaderActive(bannerView.getContext()));

            // Keeps autoplay in step with later accessibility changes through toggleAutoPlay.
            AccessibilityStateMonitor.INSTANCE.addListener(bannerView.getContext(), enabled -> toggleAutoPlay(bannerView, enabled));
        }
    }

    /**
     * Style 1 gives "image_"; any other style value gives "video_".
     */
    private String getSlidePrefix(SlideInfo slideInfo) {
        return slideInfo.getStyle() == 1 ? "image_" : "video_";
    }

    /**
     * Pages with at least one goods entry report an item-list view; pages without goods, including
     * a null list, report a promotion view.
     */
    private String getGaEventName(List goodsInfoList) {
        if (goodsInfoList != null && !goodsInfoList.isEmpty()) {
            return "view_item_list";
        }
        return "view_promotion";
    }
}
