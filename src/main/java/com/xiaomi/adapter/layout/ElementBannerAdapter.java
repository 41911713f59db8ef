/*
 * Binds a carousel element: each slide of an ElementInfo becomes a banner page with tips, a text
 * or SVG title, a subtitle, a price, an energy label, up to two buttons and an image. convert
 * wires the BGABanner to bindBannerSlide for page content and to onBannerSlideClick for taps. It
 * also links a MagicIndicator line indicator to the slides and records exposure tracking. One
 * TrackEventBean is built for the first slide and attached to the exposure layout. The page-change
 * listener then rewrites that same bean for each newly selected slide and sends it through the
 * listener. The exposedPositions list keeps each slide index from being reported twice.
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
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.h;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.base.imageloader.DisplayOption;
import com.xiaomi.base.imageloader.ImageLoaderHolder;
import com.xiaomi.elementcell.DimenIds;
import com.xiaomi.elementcell.DrawableIds;
import com.xiaomi.elementcell.ElementLayoutIds;
import com.xiaomi.elementcell.StringRes;
import com.xiaomi.elementcell.ViewIds;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.interf.ElementListener;
import com.xiaomi.elementcell.utils.ElementViewUtils;
import com.xiaomi.elementcell.utils.JsonUtils;
import com.xiaomi.elementcell.utils.UrlUtils;
import com.xiaomi.elementcell.utils.svg.PictureDrawableLayerListener;
import com.xiaomi.exposure.view.ExposureConstraintLayout;
import com.xiaomi.locale.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ElementBannerAdapter extends ElementBinder<ElementInfo, BaseViewHolder> {
    /**
     * Index of the most recently selected slide, written in onPageSelected.
     */
    private int currentPosition;
    /**
     * Slide indexes already reported for exposure; it is never cleared here, so each index is
     * reported at most once for the life of this adapter instance.
     */
    private List<Integer> exposedPositions = new ArrayList<>();
    /**
     * Reset to 0 on every page selection.
     */
    private int scrollOffset;

    /**
     * Fills one banner page view from its SlideInfo; index is the slide's position in the list and
     * is stored on the bound buttons as their child position. A null slide leaves the view as it
     * was.
     */
    private void bindBannerSlide(BaseViewHolder holder, ElementInfo elementInfo, BGABanner banner, View view, SlideInfo slideInfo, int index) {
        if (slideInfo != null) {
            TextView tvTitle = (TextView) view.findViewById(ViewIds.banner_title);
            ImageView ivTitle = (ImageView) view.findViewById(ViewIds.banner_title_image);
            TextView tvSubTitle = (TextView) view.findViewById(ViewIds.banner_subtitle);
            TextView tvPrice = (TextView) view.findViewById(ViewIds.banner_price);


            TextView tvButton1 = (TextView) view.findViewById(ViewIds.banner_button_primary);
            TextView tvButton2 = (TextView) view.findViewById(ViewIds.banner_button_secondary);

            TextView tvTips = (TextView) view.findViewById(ViewIds.banner_tips);


            EnergyLabelLayout energyLabelLayout = (EnergyLabelLayout) view.findViewById(ViewIds.energy_label);
            // Buttons and price start hidden, so a recycled page never keeps the previous slide's
            // values; the branches below show only what this slide supplies.
            tvButton1.setVisibility(View.GONE);
            tvButton2.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(slideInfo.getTips())) {
                tvTips.setText(slideInfo.getTips());
                tvTips.setVisibility(View.VISIBLE);
            } else {
                tvTips.setVisibility(View.GONE);
            }

            // place the title below the tips, or at the top when there are none
            ConstraintSet set = new ConstraintSet();
            // The page root must be a ConstraintLayout, otherwise this cast throws; cloning its
            // current constraints and applying them back re-anchors the title on every bind.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            set.clone(constraintLayout);
            if (!TextUtils.isEmpty(slideInfo.getTips())) {
                int margin = ElementViewUtils.dimenToPx(view.getContext(), DimenIds.banner_title_top_margin);
                // In ConstraintSet terms, 3 is TOP and 4 is BOTTOM, so the title's top sits under
                // the tips' bottom with the dimen margin.
                set.connect(ViewIds.banner_title, 3, ViewIds.banner_tips, 4, margin);
            } else {
                // Here 0 is the parent id, so the title's top is pinned 26dp below the parent's
                // top.
                set.connect(ViewIds.banner_title, 3, 0, 3, ElementViewUtils.dpToPx(26));
            }
            set.applyTo(constraintLayout);
            if (!TextUtils.isEmpty(slideInfo.getTitle())) {
                // The check is on the string suffix, so any title ending in "svg" is treated as an
                // image address, not text.
                if (slideInfo.getTitle().endsWith("svg")) {
                    // Glide loads the absolute form of the title URL as a PictureDrawable into
                    // ivTitle, showing the placeholder until then, with a
                    // PictureDrawableLayerListener attached to the request.
                    Glide.with(holder.itemView.getContext()).a(PictureDrawable.class).a(new h().l(DrawableIds.placeholder)).R0(new com.bumptech.glide.load.resource.drawable.c().f()).E0(new PictureDrawableLayerListener()).K0(UrlUtils.toAbsoluteUrlOrNull(slideInfo.getTitle())).C0(ivTitle);

                    ivTitle.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the text view's space in the layout while
                    // the image is shown.
                    tvTitle.setVisibility(View.INVISIBLE);
                } else {
                    ElementViewUtils.applyFontWeight(tvTitle, slideInfo.getTitle());
                    tvTitle.setText(slideInfo.getTitle());
                    ivTitle.setVisibility(View.INVISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                }
            } else {
                ivTitle.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
            }
            tvSubTitle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(slideInfo.getSubTitle())) {
                tvSubTitle.setText(slideInfo.getSubTitle());
                tvSubTitle.setVisibility(View.VISIBLE);
            }

            // Only the first goods entry drives the energy label and price; with no goods both
            // keep their earlier state (price hidden above).
            if (slideInfo.getGoods() != null && slideInfo.getGoods().size() > 0) {
                GoodsInfo goodsInfo = slideInfo.getGoods().get(0);

                boolean hasEnergy = goodsInfo.getEnergy() != null && goodsInfo.getEnergy().size() > 0;
                if (hasEnergy) {
                    this.bindEnergyLabel(energyLabelLayout, goodsInfo.getEnergy(), 12, 150, 8, 49, 27);
                } else {
                    energyLabelLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goodsInfo.getSalePriceText())) {
                    tvPrice.setVisibility(View.VISIBLE);
                    SpannableStringBuilder builder = new SpannableStringBuilder("");
                    if (PriceFormatter.INSTANCE.isSpecialCurrencyRegion()) {
                        // The second argument is 70% of the price text size truncated to int, for
                        // example 40px text gives 28.
                        builder.append(PriceFormatter.INSTANCE.formatMoney(goodsInfo.getSalePriceText(), (int) (tvPrice.getTextSize() * 0.7)));
                        // In special currency regions the "from" string follows the amount with no
                        // space; elsewhere it precedes it with a space. It is added only when the
                        // sale price is not flagged as equal.
                        if (!goodsInfo.isSalePriceIsEQ()) {
                            builder.append(tvPrice.getContext().getResources().getString(StringRes.price_from));
                        }
                    } else {
                        if (!goodsInfo.isSalePriceIsEQ()) {
                            builder.append(tvPrice.getContext().getResources().getString(StringRes.price_from)).append(" ");
                        }
                        builder.append(PriceFormatter.INSTANCE.formatMoney(goodsInfo.getSalePriceText(), (int) (tvPrice.getTextSize() * 0.7)));
                    }

                    tvPrice.setText(builder);
                }
            }

            // The "hideButtons" flag is read from the slide's extension string and suppresses both
            // buttons when set.
            boolean hideButtons = JsonUtils.getBoolean2(slideInfo.getExtstr(), "hideButtons");

            // Resetting here makes the GONE check at 162 mean "the second button had no text".
            tvButton1.setVisibility(View.GONE);
            tvButton2.setVisibility(View.GONE);
            if (!hideButtons && slideInfo.getButtons() != null) {
                List<ButtonInfo> buttons = slideInfo.getButtons();
                // With two or more buttons, buttons[1] gets the primary view (tag 2). buttons[0]
                // (tag 1) takes the secondary view, or the primary one if buttons[1] had empty
                // text. Each bound button is given the slide title as its name and the slide
                // index.
                if (buttons.size() > 1) {
                    String buttonText = buttons.get(1).getText();
                    if (!TextUtils.isEmpty(buttonText)) {
                        tvButton1.setVisibility(View.VISIBLE);
                        tvButton1.setText(buttonText);
                        buttons.get(1).setName(slideInfo.getTitle());
                        buttons.get(1).setChildPosition(index);
                        bindButtonClickWithPosition(tvButton1, elementInfo, buttons.get(1), 2);
                    }
                    String text2 = buttons.get(0).getText();
                    if (!TextUtils.isEmpty(text2)) {
                        if (tvButton1.getVisibility() == View.GONE) {
                            tvButton1.setVisibility(View.VISIBLE);
                            tvButton1.setText(text2);
                            buttons.get(0).setName(slideInfo.getTitle());
                            buttons.get(0).setChildPosition(index);
                            bindButtonClickWithPosition(tvButton1, elementInfo, buttons.get(0), 1);
                        } else {
                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText(text2);
                            buttons.get(0).setName(slideInfo.getTitle());
                            buttons.get(0).setChildPosition(index);
                            bindButtonClickWithPosition(tvButton2, elementInfo, buttons.get(0), 1);
                        }
                    }
                } else if (buttons.size() > 0) {
                    String text2 = buttons.get(0).getText();
                    if (!TextUtils.isEmpty(text2)) {
                        tvButton1.setVisibility(View.VISIBLE);
                        tvButton1.setText(text2);
                        buttons.get(0).setName(slideInfo.getTitle());
                        buttons.get(0).setChildPosition(index);
                        bindButtonClickWithPosition(tvButton1, elementInfo, buttons.get(0), 1);
                    }
                }
            }
            if (slideInfo.getImages() != null && slideInfo.getImages().size() > 0) {
                ImageLoaderHolder.getLoader().loadImage("https://" + slideInfo.getImages().get(0).getSrc().getMobile(), (ImageView) view.findViewById(ViewIds.banner_image), new DisplayOption().setPlaceholderRes(DrawableIds.placeholder).setErrorRes(DrawableIds.placeholder));
            }
            // Applied last so the slide's theme can restyle every child set above.
            applyTheme((ViewGroup) view, "THEME_BANNER_CHILDREN", slideInfo.getTheme());
        }
    }

    /**
     * A tap on the slide body acts as its first button, and only when that button has a non-empty
     * goto URL. Its name is set to the slide title before onButtonClick receives the element
     * position and the tapped slide position.
     */
    private void onBannerSlideClick(ElementInfo element, int position, BGABanner bgaBanner, View view, Object obj, int position2) {
        if (obj instanceof SlideInfo) {
            SlideInfo slideInfo = (SlideInfo) obj;
            List<ButtonInfo> buttonInfos = slideInfo.getButtons();
            if (buttonInfos != null && buttonInfos.size() > 0) {
                ButtonInfo buttonInfo = buttonInfos.get(0);
                if (buttonInfo != null && !TextUtils.isEmpty(buttonInfo.getGotoUrl())) {
                    buttonInfo.setName(slideInfo.getTitle());
                    onButtonClick(false, view, element, position, position2, buttonInfo);
                }
            }
        }
    }

    /**
     * Page index, element position, layout type and view type go to ElementBinder; the flag
     * controls whether exposure setup repeats on rebinding.
     */
    public ElementBannerAdapter(boolean exposureDisabled, ElementListener<ElementInfo> listener, int pageIndex, int elementPos, int layoutType, int viewType) {
        super(listener, pageIndex, elementPos, layoutType, viewType);
        this.exposureDisabled = exposureDisabled;
    }

    @Override
    void convert(BaseViewHolder holder, List<Object> payloads, ElementListener<ElementInfo> listener, int position, ElementInfo elementInfo, int layoutType, int elementPos) {
        // Nothing is bound when the element is null or has no slides.
        if (!(elementInfo == null || elementInfo.getSlides() == null || elementInfo.getSlides().size() <= 0)) {
            final BGABanner banner = (BGABanner) holder.getView(ViewIds.banner);
            // With exposure disabled, setup runs only while the banner has no views yet, so a
            // rebind of an already-filled banner is skipped.
            if (!this.exposureDisabled || banner.getViews() == null) {
                TrackEventBean trackEventBean = new TrackEventBean();
                trackEventBean.setEventName("expose");
                trackEventBean.setB("107");
                // The key has the form "pageIndex-position|elementPos+1-name-slide", for example
                // page 2, position 5, element 0, name "top" gives "2-5|1-top-1".
                StringBuilder exStrBuilder = new StringBuilder();
                exStrBuilder.append(this.pageIndex);
                exStrBuilder.append("-");
                exStrBuilder.append(position);
                exStrBuilder.append("|");
                exStrBuilder.append(elementPos + 1);
                exStrBuilder.append("-");
                exStrBuilder.append(elementInfo.getName());
                exStrBuilder.append("-");
                exStrBuilder.append(1);
                trackEventBean.setC(exStrBuilder.toString());
                SlideInfo slideInfo = elementInfo.getSlides().get(0);
                trackEventBean.setElementTitle(slideInfo.getTitle());
                if (slideInfo.getButtons() != null && slideInfo.getButtons().size() > 0) {
                    ButtonInfo buttonInfo = slideInfo.getButtons().get(0);
                    trackEventBean.setElementName(buttonInfo.getText());
                    trackEventBean.setLink(buttonInfo.getGotoUrl());
                }
                trackEventBean.setD(0);
                trackEventBean.setE("16756");
                // C1 is the part after "|", for example "1-top-1" from the key above.
                trackEventBean.setC1(exStrBuilder.substring(exStrBuilder.indexOf("|") + 1));
                trackEventBean.setGaEventName("view_promotion");
                trackEventBean.setItemListName(elementInfo.getName());
                trackEventBean.setItemListId(exStrBuilder.toString());
                trackEventBean.setIndex(elementPos + 1);
                trackEventBean.setItemId("");
                trackEventBean.setItemBrand("");
                trackEventBean.setItemCategory("");
                trackEventBean.setItemVariant("");
                trackEventBean.setPromotionName("");
                trackEventBean.setPromotionId("");
                trackEventBean.setCreativeName("");
                trackEventBean.setCreativeSlot("");
                trackEventBean.setQuantity("");
                if (slideInfo.getGoods() == null || slideInfo.getGoods().size() <= 0) {
                    trackEventBean.setSpuId("");
                    trackEventBean.setProductId("");
                    trackEventBean.setPrice("");
                    trackEventBean.setItemName("");
                } else {
                    GoodsInfo goodsInfo = slideInfo.getGoods().get(0);
                    trackEventBean.setSpuId(goodsInfo.getSpuId());
                    trackEventBean.setProductId(String.valueOf(goodsInfo.getProductId()));
                    trackEventBean.setPrice(goodsInfo.getSalePriceText());
                    trackEventBean.setItemName(goodsInfo.getName());
                }
                trackEventBean.setTag(null);
                trackEventBean.setCommodityId("");
                trackEventBean.setPageReferrer("");
                trackEventBean.setPageType("");
                ((ExposureConstraintLayout) holder.itemView).setExposureBindData(trackEventBean);
                // Slide 0 is already covered by the bean attached to the layout, so
                // onPageSelected(0) will not report it again.
                this.exposedPositions.add(0);

                // Each page view is filled through bindBannerSlide with the holder and element
                // captured here.
                banner.setAdapter((BGABanner.Adapter<View, SlideInfo>) (banner2, itemView, object, index) -> ElementBannerAdapter.this.bindBannerSlide(holder, elementInfo, banner2, itemView, object, index));
                banner.v(ElementLayoutIds.banner_item, elementInfo.getSlides(), null);
                banner.setIndicatorVisibility(false);
                final MagicIndicator magicIndicator = (MagicIndicator) holder.getView(ViewIds.banner_indicator);
                // The background comes from the itemView resources, and the navigator stretches
                // its titles across the width with adjust mode on.
                magicIndicator.setBackground(holder.itemView.getResources().getDrawable(DrawableIds.banner_indicator_background));
                final CommonNavigator navigator = new CommonNavigator(holder.itemView.getContext());
                navigator.setAdjustMode(true);
                navigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // Returns 0 when the slides list is null, though convert only reaches this
                        // point with at least one slide.
                        return elementInfo.getSlides() == null ? 0 : elementInfo.getSlides().size();
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        // The same dimension is used as line height and corner radius.
                        float height = context.getResources().getDimension(DimenIds.small_spacing);
                        indicator.setLineHeight(height);
                        // white indicator on dark slides, black otherwise
                        Integer[] colors = new Integer[elementInfo.getSlides().size()];
                        for (int k = 0; k < elementInfo.getSlides().size(); k++) {
                            colors[k] = TextUtils.equals("dark", elementInfo.getSlides().get(k).getTheme()) ? -1 : -16777216;
                        }
                        indicator.setColors(colors);
                        indicator.setRoundRadius(height);
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, int position) {
                        // A fresh title view is returned for each position.
                        net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.a_2 titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.a_2(context);
                        return titleView;
                    }
                });
                magicIndicator.setNavigator(navigator);
                // Taps are routed with the element position and the tapped slide position.
                banner.setDelegate((bgaBanner, itemView, obj, slidePosition) -> ElementBannerAdapter.this.onBannerSlideClick(elementInfo, elementPos, bgaBanner, itemView, obj, slidePosition));
                banner.setOnPageChangeListener(new ViewPager.i() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        magicIndicator.a(state);
                    }

                    @Override
                    public void onPageSelected(int index) {
                        ElementBannerAdapter.this.currentPosition = index;
                        // Snapping the indicator with zero offset keeps it on the selected slide.
                        magicIndicator.onPageScrolled(index, 0.0f, 0);
                        ElementBannerAdapter.this.scrollOffset = 0;
                        // each slide's exposure is reported only once
                        if (!ElementBannerAdapter.this.exposedPositions.contains(index)) {
                            ElementBannerAdapter.this.exposedPositions.add(Integer.valueOf(index));
                            StringBuilder builder = new StringBuilder();
                            builder.append(ElementBannerAdapter.this.pageIndex);
                            builder.append("-");
                            builder.append(position);
                            builder.append("|");
                            builder.append(elementPos + 1);
                            builder.append("-");
                            builder.append(elementInfo.getName());
                            builder.append("-");
                            // The last key segment is one-based, for example index 2 gives "-3".
                            builder.append(index + 1);
                            trackEventBean.setC(builder.toString());
                            SlideInfo slideInfo = elementInfo.getSlides().get(index);
                            trackEventBean.setElementTitle(slideInfo.getTitle());
                            if (slideInfo.getButtons() != null && slideInfo.getButtons().size() > 0) {
                                ButtonInfo buttonInfo = slideInfo.getButtons().get(0);
                                trackEventBean.setElementName(buttonInfo.getText());
                                trackEventBean.setLink(buttonInfo.getGotoUrl());
                            } else {
                                trackEventBean.setElementName("");
                                trackEventBean.setLink("");
                            }
                            trackEventBean.setC1(builder.substring(builder.indexOf("|") + 1));
                            if (slideInfo.getGoods() == null || slideInfo.getGoods().size() <= 0) {
                                trackEventBean.setSpuId("");
                                trackEventBean.setProductId("");
                                trackEventBean.setPrice("");
                                trackEventBean.setItemName("");
                            } else {
                                GoodsInfo goodsInfo = slideInfo.getGoods().get(0);
                                trackEventBean.setSpuId(goodsInfo.getSpuId());
                                trackEventBean.setProductId(String.valueOf(goodsInfo.getProductId()));
                                trackEventBean.setPrice(goodsInfo.getSalePriceText());
                                trackEventBean.setItemName(goodsInfo.getName());
                            }
                            listener.onTrackEvent(trackEventBean);
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                });
                // With a single slide, swiping and auto-play are turned off and the indicator is
                // hidden (8 is View.GONE).
                if (banner.getViews().size() == 1) {
                    banner.setAllowUserScrollable(false);
                    banner.setAutoPlayAble(false);
                    magicIndicator.setVisibility(8);
                }
            }
        }
    }
}
