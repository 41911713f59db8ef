/*
 * Binds a carousel element by turning each of its slides into a page of a BGABanner. A page can
 * show tips, a title as text or as an SVG image, a subtitle, the first product's price and energy
 * label, up to two buttons and a slide image. bindContent checks the element and registers one
 * accessibility listener per banner view. It then prepares an exposure event for the first slide
 * and installs the slide adapter, a MagicIndicator with one line per slide, a click delegate and a
 * page-change callback. That callback reuses the same event object, rewriting and reporting it the
 * first time each slide position is selected, as recorded in exposedPositions.
 */
package com.xiaomi.adapter.layout;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewpager2.widget.ViewPager2;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.shop.widget.magicindicator.MagicIndicator;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.ImageInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import colorres.DimenRes;
import colorres.DrawableRes;

import element.ExposureTracker;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import imageloading.ImageLoader;
import imageloading.ImageOptions;

import app.pager.PageAdapter;
import app.pager.PageCallback;
import app.pager.TitleView2;

import app.resources.StringRes;

import app.ui.AccessibilityHelper;
import app.ui.AccessibilityStateMonitor;
import app.ui.ElementUrls;
import app.ui.JsonUtils;
import app.ui.ViewStyles;

import app.util3.LocaleUtils;

import pricing.format.PriceFormatter;

import storefront.LayoutIds;
import storefront.ResourceIds;

import navigator.MagicNavigator;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import indicator.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class BannerElementLayout extends BaseElementLayout {
    /**
     * Banner from the most recent bindContent; the indicator's slider callback and the page-change
     * callback read this field rather than a captured copy.
     */
    private BGABanner bannerView;
    /**
     * Context used to register the accessibility state listener.
     */
    private Context context;
    /**
     * Slide positions already reported for exposure by this layout instance; position 0 is added
     * on bind because the first slide's event is attached to the item view rather than reported
     * through the page-change callback.
     */
    private List exposedPositions = new ArrayList();
    /**
     * Set by the slider delegate just before it moves the banner, so the next page selection skips
     * sending accessibility focus; cleared again in requestAccessibilityFocus.
     */
    private boolean suppressPageChange = false;

    public BannerElementLayout(Context context, boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.context = context;
        this.skipExposure = skipExposure;
    }

    /**
     * Fills one recycled slide view from slideInfo and does nothing when slideInfo is null; every
     * optional part is hidden or shown on each call, because the view may still hold a previous
     * slide's state.
     */
    private void bindSlide(BaseViewHolder baseViewHolder, ElementInfo elementInfo, BGABanner banner, View view, SlideInfo slideInfo, int position) {
        if (slideInfo != null) {
            TextView titleView = (TextView) view.findViewById(ResourceIds.banner_slide_title);
            ImageView titleImageView = (ImageView) view.findViewById(ResourceIds.banner_slide_title_image);
            TextView subtitleView = (TextView) view.findViewById(ResourceIds.banner_slide_subtitle);
            TextView priceView = (TextView) view.findViewById(ResourceIds.banner_slide_price);
            TextView primaryButtonView = (TextView) view.findViewById(ResourceIds.banner_slide_button_primary);
            TextView secondaryButtonView = (TextView) view.findViewById(ResourceIds.banner_slide_button_secondary);
            TextView tipsView = (TextView) view.findViewById(ResourceIds.banner_slide_tips);
            AccessibilityHelper.Companion companion = AccessibilityHelper.Companion;
            primaryButtonView.setAccessibilityDelegate(companion.createButtonDelegate());
            secondaryButtonView.setAccessibilityDelegate(companion.createButtonDelegate());
            EnergyLabelAndDurabilityLayout energyLabelAndDurabilityLayout = (EnergyLabelAndDurabilityLayout) view.findViewById(ResourceIds.energy_label_layout);
            primaryButtonView.setVisibility(View.GONE);
            secondaryButtonView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(slideInfo.getTips())) {
                tipsView.setText(slideInfo.getTips());
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }
            // The title's top constraint is rebuilt on each bind: with tips it sits below the tips
            // view with the tips spacing, otherwise it is pinned to the parent's top
            // (ConstraintSet TOP is 3, BOTTOM is 4, PARENT_ID is 0) at 26dp.
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            constraintSet.clone(constraintLayout);
            if (!TextUtils.isEmpty(slideInfo.getTips())) {
                constraintSet.connect(ResourceIds.banner_slide_title, 3, ResourceIds.banner_slide_tips, 4, ViewStyles.dimenToPx(view.getContext(), DimenRes.banner_tips_spacing));
            } else {
                constraintSet.connect(ResourceIds.banner_slide_title, 3, 0, 3, ViewStyles.dpToPx(26.0f));
            }
            constraintSet.applyTo(constraintLayout);
            if (!TextUtils.isEmpty(slideInfo.getTitle())) {
                // An SVG title is shown as an image instead of text
                if (slideInfo.getTitle().endsWith("svg")) {
                    Glide.with(baseViewHolder.itemView.getContext()).as(PictureDrawable.class).apply(new RequestOptions().placeholder(DrawableRes.default_image)).transition(new DrawableTransitionOptions().crossFade()).load(ElementUrls.getSvgUrl(slideInfo.getTitle())).into(titleImageView);
                    titleImageView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.INVISIBLE);
                } else {
                    titleView.setText(slideInfo.getTitle());
                    titleImageView.setVisibility(View.INVISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                }
            } else {
                // With no title both title views are GONE, but when one title form is used the
                // other is only INVISIBLE, so it still takes up its space in the layout.
                titleImageView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
            }
            subtitleView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(slideInfo.getSubTitle())) {
                subtitleView.setText(slideInfo.getSubTitle());
                subtitleView.setVisibility(View.VISIBLE);
            }
            // Only the first product is used. The energy label is sized from the price view's text
            // size, and the price appears only when a sale price text exists.
            if (slideInfo.getGoods() != null && slideInfo.getGoods().size() > 0) {
                GoodsInfo goodsInfo = (GoodsInfo) slideInfo.getGoods().get(0);
                energyLabelAndDurabilityLayout.setVisibility(View.VISIBLE);
                bindEnergyLabel(energyLabelAndDurabilityLayout, goodsInfo.getEnergy(), goodsInfo.getEnergyBundleList(), priceView.getTextSize());
                if (!TextUtils.isEmpty(goodsInfo.getSalePriceText())) {
                    priceView.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
                    // The currency symbol is drawn at 70% of the price text size, for example 40px
                    // text gives a 28px symbol. The formatter decides the order: price then sale
                    // label with no space, otherwise sale label, a space, then price.
                    if (PriceFormatter.INSTANCE.isAvailable(baseViewHolder.itemView.getContext())) {
                        spannableStringBuilder.append(LocaleUtils.formatPriceWithSymbol(goodsInfo.getSalePriceText(), (int) (priceView.getTextSize() * 0.7d)));
                        if (!goodsInfo.isSalePriceIsEQ()) {
                            spannableStringBuilder.append(priceView.getContext().getResources().getString(StringRes.sale_price_label));
                        }
                    } else {
                        if (!goodsInfo.isSalePriceIsEQ()) {
                            spannableStringBuilder.append(priceView.getContext().getResources().getString(StringRes.sale_price_label)).append(" ");
                        }
                        spannableStringBuilder.append(LocaleUtils.formatPriceWithSymbol(goodsInfo.getSalePriceText(), (int) (priceView.getTextSize() * 0.7d)));
                    }
                    priceView.setText(spannableStringBuilder);
                }
            } else {
                energyLabelAndDurabilityLayout.setVisibility(View.GONE);
            }
            // The hideButtons flag in the slide's extstr JSON hides both buttons even when button
            // data exists.
            boolean hideButtons = JsonUtils.getBooleanValue(slideInfo.getExtstr(), "hideButtons");
            primaryButtonView.setVisibility(View.GONE);
            secondaryButtonView.setVisibility(View.GONE);
            if (!hideButtons && slideInfo.getButtons() != null) {
                List<ButtonInfo> buttons = slideInfo.getButtons();
                // With two buttons, the second one takes the primary view and is bound with index
                // 2. The first one then goes to the secondary view with index 1, or to the primary
                // view when the second had no text. For example, texts "Buy" and "Learn" put
                // "Learn" in the primary view and "Buy" in the secondary one.
                if (buttons.size() > 1) {
                    String secondText = buttons.get(1).getText();
                    if (!TextUtils.isEmpty(secondText)) {
                        primaryButtonView.setVisibility(View.VISIBLE);
                        primaryButtonView.setText(secondText);
                        // Each shown button gets the slide title as its name and the slide
                        // position as its child position before its click is bound, so the click
                        // handler can see which slide it came from.
                        buttons.get(1).setName(slideInfo.getTitle());
                        buttons.get(1).setChildPosition(position);
                        bindButtonClickAt(primaryButtonView, elementInfo, buttons.get(1), 2);
                    }
                    String firstText = buttons.get(0).getText();
                    if (!TextUtils.isEmpty(firstText)) {
                        if (primaryButtonView.getVisibility() == View.GONE) {
                            primaryButtonView.setVisibility(View.VISIBLE);
                            primaryButtonView.setText(firstText);
                            buttons.get(0).setName(slideInfo.getTitle());
                            buttons.get(0).setChildPosition(position);
                            bindButtonClickAt(primaryButtonView, elementInfo, buttons.get(0), 1);
                        } else {
                            secondaryButtonView.setVisibility(View.VISIBLE);
                            secondaryButtonView.setText(firstText);
                            buttons.get(0).setName(slideInfo.getTitle());
                            buttons.get(0).setChildPosition(position);
                            bindButtonClickAt(secondaryButtonView, elementInfo, buttons.get(0), 1);
                        }
                    }
                } else if (buttons.size() > 0) {
                    String text = buttons.get(0).getText();
                    if (!TextUtils.isEmpty(text)) {
                        primaryButtonView.setVisibility(View.VISIBLE);
                        primaryButtonView.setText(text);
                        buttons.get(0).setName(slideInfo.getTitle());
                        buttons.get(0).setChildPosition(position);
                        bindButtonClickAt(primaryButtonView, elementInfo, buttons.get(0), 1);
                    }
                }
            }
            if (slideInfo.getImages() != null && slideInfo.getImages().size() > 0) {
                ImageLoader.getInstance().load("https://" + ((ImageInfo) slideInfo.getImages().get(0)).getSrc().getMobile(), (ImageView) view.findViewById(ResourceIds.banner_slide_image), new ImageOptions().placeholder(DrawableRes.default_image).error(DrawableRes.default_image));
            }
            // The slide's theme is applied last, after all child views have their content and
            // visibility.
            applyTheme((ViewGroup) view, "THEME_BANNER_CHILDREN", slideInfo.getTheme());
        }
    }

    /**
     * A tap on a slide acts only when the slide's first button exists and has a non-empty goto
     * URL. That button is named after the slide title and passed to trackItemClick together with
     * the element and slide positions.
     */
    private void onSlideClick(ElementInfo elementInfo, int elementPosition, BGABanner banner, View itemView, Object model, int slidePosition) {
        if (model instanceof SlideInfo) {
            SlideInfo slideInfo = (SlideInfo) model;
            List<ButtonInfo> buttons = slideInfo.getButtons();
            if (buttons == null || buttons.size() <= 0) {
                return;
            }
            ButtonInfo buttonInfo = buttons.get(0);
            if (buttonInfo == null || TextUtils.isEmpty(buttonInfo.getGotoUrl())) {
                return;
            }
            buttonInfo.setName(slideInfo.getTitle());
            trackItemClick(false, itemView, elementInfo, elementPosition, slidePosition, buttonInfo);
        }
    }

    /**
     * Gives the indicator slider-style accessibility actions that read and move the current banner
     * page.
     */
    private void bindIndicator(MagicIndicator magicIndicator) {
        magicIndicator.setAccessibilityDelegate(AccessibilityHelper.Companion.createSliderDelegate(new AccessibilityHelper.SliderCallback() {
            @Override
            public int getCurrentPosition() {
                return bannerView.getCurrentItem();
            }

            @Override
            public int getMaxPosition() {
                return bannerView.getItemCount();
            }

            @Override
            public void setCurrentPosition(int position) {
                // Raised before the move so onPageSelected, which the move triggers, leaves focus
                // where the accessibility action put it.
                suppressPageChange = true;
                bannerView.setCurrentItem(position);
            }
        }));
    }

    @Override
    void bindContent(BaseViewHolder baseViewHolder, List list, ExposureTracker exposureTracker, int groupIndex, ElementInfo elementInfo, int subIndex, int position) {
        // An element with no slides binds nothing, so the banner view keeps whatever it showed
        // before.
        if (elementInfo == null || elementInfo.getSlides() == null || elementInfo.getSlides().size() <= 0) {
            return;
        }
        this.bannerView = (BGABanner) baseViewHolder.getView(ResourceIds.banner);
        // Registered before the exposure check below, so the listener is set up even when exposure
        // is skipped. Turning accessibility on stops autoplay, and the slides are passed to the
        // banner again. A new layout binds each time, so the banner keeps the element last bound
        // as its tag and gets one listener, on its first bind.
        boolean listening = this.bannerView.getTag() instanceof ElementInfo;
        this.bannerView.setTag(elementInfo);
        if (!listening) {
            final BGABanner banner = this.bannerView;
            AccessibilityStateMonitor.INSTANCE.addListener(this.context, new AccessibilityStateMonitor.StateChangeListener() {
                @Override
                public void onAccessibilityStateChanged(boolean enabled) {
                    banner.setAutoPlayAble(!enabled);
                    banner.setData(LayoutIds.banner_slide_item, ((ElementInfo) banner.getTag()).getSlides(), null);
                }
            });
        }
        // When exposure is skipped and the banner already has content, the rest of the binding,
        // including the adapter, data and listeners, is left as it was.
        if (this.skipExposure && !this.bannerView.isEmpty()) {
            return;
        }
        // This event describes the first slide. It is attached to the item view below, and the
        // page-change callback later rewrites and reports the same object for other slides.
        final TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.setEventName("expose");
        trackEventBean.setB("107");
        // The C value is pageId-groupIndex|position+1-name-slide number; for example pageId 5,
        // groupIndex 2, position 0 and name "hero" give "5-2|1-hero-1".
        StringBuilder builder = new StringBuilder().append(this.pageId).append("-").append(groupIndex).append("|").append(position + 1).append("-").append(elementInfo.getName()).append("-").append(1);
        trackEventBean.setC(builder.toString());
        SlideInfo slideInfo = (SlideInfo) elementInfo.getSlides().get(0);
        trackEventBean.setElementTitle(slideInfo.getTitle());
        if (slideInfo.getButtons() != null && slideInfo.getButtons().size() > 0) {
            ButtonInfo buttonInfo = (ButtonInfo) slideInfo.getButtons().get(0);
            trackEventBean.setElementName(buttonInfo.getText());
            trackEventBean.setLink(buttonInfo.getGotoUrl());
        }
        trackEventBean.setD(0);
        trackEventBean.setE("16756");
        // C1 is everything after the "|", so "5-2|1-hero-1" gives "1-hero-1".
        trackEventBean.setC1(builder.substring(builder.indexOf("|") + 1));
        trackEventBean.setGaEventName("view_promotion");
        trackEventBean.setItemListName(elementInfo.getName());
        trackEventBean.setItemListId(builder.toString());
        trackEventBean.setIndex(position + 1);
        trackEventBean.setItemId("");
        trackEventBean.setItemBrand("");
        trackEventBean.setItemCategory("");
        trackEventBean.setItemVariant("");
        trackEventBean.setPromotionName("");
        trackEventBean.setPromotionId("");
        trackEventBean.setCreativeName("");
        trackEventBean.setCreativeSlot("");
        trackEventBean.setQuantity("");
        // Product fields come from the first slide's first product, or are set to empty strings
        // when it has none.
        if (slideInfo.getGoods() != null && slideInfo.getGoods().size() > 0) {
            GoodsInfo goodsInfo = (GoodsInfo) slideInfo.getGoods().get(0);
            trackEventBean.setSpuId(goodsInfo.getSpuId());
            trackEventBean.setProductId(String.valueOf(goodsInfo.getProductId()));
            trackEventBean.setPrice(goodsInfo.getSalePriceText());
            trackEventBean.setItemName(goodsInfo.getName());
        } else {
            trackEventBean.setSpuId("");
            trackEventBean.setProductId("");
            trackEventBean.setPrice("");
            trackEventBean.setItemName("");
        }
        trackEventBean.setTag(null);
        trackEventBean.setCommodityId("");
        trackEventBean.setPageReferrer("");
        trackEventBean.setPageType("");
        ((ExposureConstraintLayout) baseViewHolder.itemView).setExposureBindData(trackEventBean);
        this.exposedPositions.add(0);
        // The adapter binds each page through bindSlide, using the holder and element from this
        // bind.
        this.bannerView.setAdapter((banner, itemView, model, slidePosition) -> bindSlide(baseViewHolder, elementInfo, banner, itemView, (SlideInfo) model, slidePosition));
        this.bannerView.setData(LayoutIds.banner_slide_item, elementInfo.getSlides(), null);
        // The banner's own indicator is hidden; the MagicIndicator below is used instead.
        this.bannerView.setIndicatorVisibility(false);
        final MagicIndicator magicIndicator = (MagicIndicator) baseViewHolder.getView(ResourceIds.banner_indicator);
        MagicNavigator magicNavigator = new MagicNavigator(baseViewHolder.itemView.getContext());
        magicNavigator.setAdjustMode(true);
        magicNavigator.setAdapter(new PageAdapter() {
            @Override
            public int getCount() {
                // The page count follows the element's current slide list and is 0 when that list
                // is null.
                return elementInfo.getSlides() == null ? 0 : elementInfo.getSlides().size();
            }

            @Override
            public PageCallback createView(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                lineIndicator.setMode(1);
                float dimension = context.getResources().getDimension(DimenRes.banner_indicator_height);
                lineIndicator.setLineHeight(dimension);
                // White line on dark slides, black otherwise
                Integer[] colors = new Integer[elementInfo.getSlides().size()];
                for (int i = 0; i < elementInfo.getSlides().size(); i++) {
                    colors[i] = TextUtils.equals("dark", ((SlideInfo) elementInfo.getSlides().get(i)).getTheme()) ? -1 : -16777216;
                }
                lineIndicator.setColors(colors);
                lineIndicator.setRoundRadius(dimension);
                return lineIndicator;
            }

            @Override
            public TitleView2 createPage(Context context, int index) {
                return new com.mi.global.shop.widget.magicindicator.buildins.commonnavigator.titles.EmptyPagerTitleView(context);
            }
        });
        magicIndicator.setNavigator(magicNavigator);
        bindIndicator(magicIndicator);
        // Slide taps go to onSlideClick with this element and its adapter position.
        this.bannerView.setDelegate((banner, itemView, model, slidePosition) -> onSlideClick(elementInfo, position, banner, itemView, model, slidePosition));
        this.bannerView.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {

            // Only when a screen reader is active, and only for page changes the slider delegate
            // did not request, focus is moved to the new page in a posted task, after this
            // callback has returned.
            private void requestAccessibilityFocus() {
                if (!AccessibilityHelper.Companion.isScreenReaderActive(bannerView.getContext())) {
                    return;
                }
                // A page change requested by the slider delegate keeps its own focus
                if (suppressPageChange) {
                    suppressPageChange = false;
                    return;
                }
                bannerView.post(() -> {
                    this.sendAccessibilityFocus();
                });
            }

            private void sendAccessibilityFocus() {
                // The current page's view can be absent, and in that case no event is sent.
                View currentView = bannerView.getItemView(bannerView.getCurrentItem());
                if (currentView != null) {
                    // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED.
                    currentView.sendAccessibilityEvent(8);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll state is forwarded so the indicator follows drags and settles. Selection
                // is sent separately from onPageSelected with a zero offset, so the indicator
                // jumps to the new page.
                magicIndicator.dispatchPageScrollState(state);
            }

            @Override
            public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int slidePosition) {
                requestAccessibilityFocus();
                magicIndicator.dispatchPageScrolled(slidePosition, 0.0f, 0);
                // Each slide position is reported at most once per layout instance; position 0 is
                // preloaded, so the first slide is never reported from here.
                if (exposedPositions.contains(slidePosition)) {
                    return;
                }
                exposedPositions.add(slidePosition);
                // For example, selecting slide index 2 with the values above gives C
                // "5-2|1-hero-3" and C1 "1-hero-3".
                StringBuilder slideBuilder = new StringBuilder().append(pageId).append("-").append(groupIndex).append("|").append(position + 1).append("-").append(elementInfo.getName()).append("-").append(slidePosition + 1);
                trackEventBean.setC(slideBuilder.toString());
                SlideInfo currentSlide = (SlideInfo) elementInfo.getSlides().get(slidePosition);
                trackEventBean.setElementTitle(currentSlide.getTitle());
                // Button and product fields are cleared when this slide lacks them, so values from
                // an earlier slide are not carried over in the shared event.
                if (currentSlide.getButtons() != null && currentSlide.getButtons().size() > 0) {
                    ButtonInfo currentButton = (ButtonInfo) currentSlide.getButtons().get(0);
                    trackEventBean.setElementName(currentButton.getText());
                    trackEventBean.setLink(currentButton.getGotoUrl());
                } else {
                    trackEventBean.setElementName("");
                    trackEventBean.setLink("");
                }
                trackEventBean.setC1(slideBuilder.substring(slideBuilder.indexOf("|") + 1));
                if (currentSlide.getGoods() == null || currentSlide.getGoods().size() <= 0) {
                    trackEventBean.setSpuId("");
                    trackEventBean.setProductId("");
                    trackEventBean.setPrice("");
                    trackEventBean.setItemName("");
                } else {
                    GoodsInfo currentGoods = (GoodsInfo) currentSlide.getGoods().get(0);
                    trackEventBean.setSpuId(currentGoods.getSpuId());
                    trackEventBean.setProductId(String.valueOf(currentGoods.getProductId()));
                    trackEventBean.setPrice(currentGoods.getSalePriceText());
                    trackEventBean.setItemName(currentGoods.getName());
                }
                exposureTracker.reportExposure(trackEventBean);
            }
        });
        // A single slide cannot be swiped or autoplayed, and its indicator is hidden (8 is
        // View.GONE).
        if (this.bannerView.getItemCount() == 1) {
            this.bannerView.setAllowUserScrollable(false);
            this.bannerView.setAutoPlayAble(false);
            magicIndicator.setVisibility(8);
            return;
        }
        this.bannerView.setAllowUserScrollable(true);
        magicIndicator.setVisibility(View.VISIBLE);
        // With several slides, autoplay runs only while no screen reader is active; the
        // accessibility listener keeps this in step when that state changes later.
        this.bannerView.setAutoPlayAble(!AccessibilityHelper.Companion.isScreenReaderActive(this.bannerView.getContext()));
    }
}
