/*
 * Binds a new-product cell that shows a header button and three product slots from the element's
 * NewProductInfo filter list. The first item fills views found directly on the holder, and items
 * two and three fill the second and third ExposureConstraintLayout slots through findViewById.
 * Slot heights depend on whether items carry an energy image; they are staged in a ConstraintSet
 * cloned from the item view and applied once at the end. Clicks go through
 * bindButtonClickWithEvent, a view_promotion event is sent straight to the ExposureTracker, and
 * per-product view_item_list events are only attached to each slot for later exposure reporting.
 */
package com.xiaomi.adapter.layout;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.NewProductItemInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import colorres.DimenRes;
import colorres.DrawableRes;
import element.ExposureTracker;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import pricing.format.PriceFormatter;
import app.resources.StringRes;
import storefront.ResourceIds;
import app.ui.AccessibilityHelper;
import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import app.ui.ViewStyles;
import app.util3.LocaleUtils;

public class NewProductLayout extends BaseElementLayout {

    public NewProductLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(final BaseViewHolder holder, List imageLinks,
                     final ExposureTracker exposureTracker, int pageId,
                     final ElementInfo elementInfo, int elementSize, final int currentWeek) {

        CamphorTextView btnG1 = holder.getView(ResourceIds.new_product_button);
        // An empty header button means this holder has not been filled yet, so skipExposure is
        // cleared and the full bind runs even when the layout was built with skipExposure true.
        // Once the text is set, later binds with skipExposure true skip everything below. If the
        // element has no buttons the text stays empty, so every bind runs in full.
        if (TextUtils.isEmpty(btnG1.getText())) {
            skipExposure = false;
        }

        // A null element, a missing NewProductInfo or fewer than three filter items leaves the
        // cell untouched.
        if (elementInfo != null && elementInfo.getNewProductInfo() != null && elementInfo.getNewProductInfo().getFilterList().size() >= 3) {
            if (!skipExposure) {

                // Height changes are staged in this set and take effect only at applyTo at the
                // end, so any new constrainHeight call must come before it. The cast requires the
                // holder's root view to be a ConstraintLayout.
                ConstraintSet set = new ConstraintSet();
                ConstraintLayout layoutContent = (ConstraintLayout) holder.itemView;
                set.clone(layoutContent);
                View rectG1 = holder.getView(ResourceIds.new_product_header);
                if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 0) {
                    ButtonInfo buttonInfo = elementInfo.getButtons().get(0);
                    // The name is written into the element's own ButtonInfo, so it stays on the
                    // shared data after this bind.
                    buttonInfo.setName("store_new_product");
                    btnG1.setText(buttonInfo.getText());

                    // The whole header rect gets the click, not the button text view, with index
                    // 0.
                    bindButtonClickWithEvent(rectG1, elementInfo, buttonInfo, 0, "select_promotion");

                    // This event is sent at once on every full bind, unlike the product events
                    // below, which are only attached to views.
                    TrackEventBean trackEventBean = new TrackEventBean();
                    trackEventBean.setB("107");
                    String channelId = buildElementPath(elementInfo.getName());
                    trackEventBean.setC(channelId);
                    trackEventBean.setElementTitle(elementInfo.getTitle());
                    trackEventBean.setD(0);
                    trackEventBean.setElementName(buttonInfo.getText());
                    trackEventBean.setLink(buttonInfo.getGotoUrl());

                    // Only the first goods entry and the first video feed the event. Product id
                    // and asset link stay unset when those lists are empty.
                    if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0) {
                        GoodsInfo goodsInfo = elementInfo.getGoods().get(0);
                        String spuId = goodsInfo.getSpuId();
                        trackEventBean.setProductId(spuId);
                    }
                    if (elementInfo.getVideos() != null && elementInfo.getVideos().size() > 0) {
                        String videoUrl = elementInfo.getVideos().get(0).getUrl();
                        trackEventBean.setAsset_link(videoUrl);
                    }

                    trackEventBean.setE("16756");
                    // C1 drops everything up to and including the first '|'. indexOf returns -1
                    // when there is no bar, so the start index is 0 and the whole path is kept.
                    trackEventBean.setC1(channelId.substring(channelId.indexOf("|") + 1));
                    trackEventBean.setGaEventName("view_promotion");
                    trackEventBean.setItemId("");
                    trackEventBean.setItemName("");
                    trackEventBean.setPrice("");
                    trackEventBean.setItemBrand("");
                    trackEventBean.setItemCategory("");
                    trackEventBean.setItemVariant("");
                    trackEventBean.setItemListName(elementInfo.getName());
                    // The GA index here is currentWeek + 1, not the element position.
                    trackEventBean.setIndex(currentWeek + 1);
                    trackEventBean.setQuantity("");
                    trackEventBean.setStock("");
                    trackEventBean.setSpuId("");
                    trackEventBean.setTag(null);
                    trackEventBean.setCommodityId("");
                    trackEventBean.setPageReferrer("");
                    trackEventBean.setPageType("");

                    exposureTracker.trackEvent(trackEventBean);
                }

                try {
                    // Style 1 maps to PALETTE_COLORS[0]. A style of 0, one past the end of the
                    // array, or a color string that cannot be parsed throws; the exception is
                    // logged and the header keeps its previous background.
                    rectG1.setBackgroundColor(Color.parseColor(ViewStyles.PALETTE_COLORS[elementInfo.getStyle() - 1]));
                } catch (Exception e) {
                    Log.e("NewProductLayout", e.toString());
                }

                // Item 0 feeds the large first slot. A null item 0 leaves that slot as it was.
                List<NewProductItemInfo> listItem = elementInfo.getNewProductInfo().getFilterList();
                if (listItem.size() > 0) {
                    NewProductItemInfo newProductItemInfo = listItem.get(0);
                    if (newProductItemInfo != null) {
                        // The first slot's views come straight from the holder, while the
                        // secondary slots look up the same ids inside their own layouts.
                        CamphorTextView tvTitle = holder.getView(ResourceIds.product_title);
                        CamphorTextView tvSubTitle = holder.getView(ResourceIds.product_subtitle);
                        ImageView ivPic = holder.getView(ResourceIds.product_image);
                        View rectBg = holder.getView(ResourceIds.product_promotion);
                        EnergyLabelAndDurabilityLayout energyLabelAndDurabilityLayout = holder.getView(ResourceIds.energy_label_layout);
                        CamphorTextView tvPrice = holder.getView(ResourceIds.product_price);
                        CamphorTextView tvOriginPrice = holder.getView(ResourceIds.product_origin_price);

                        // The promotion view on the first slot is always hidden.
                        rectBg.setVisibility(View.GONE);

                        tvTitle.setText(newProductItemInfo.getProduct_name());
                        if (TextUtils.isEmpty(newProductItemInfo.getSub_title())) {
                            tvSubTitle.setVisibility(View.GONE);
                        } else {
                            tvSubTitle.setText(newProductItemInfo.getSub_title());
                            tvSubTitle.setVisibility(View.VISIBLE);
                        }

                        // The placeholder is shown both while the image loads and if loading
                        // fails.
                        ImageLoader.getInstance().loadImage(ElementUrls.toUrl(newProductItemInfo.getProduct_img()), ivPic, new ImageOptions()
                                .placeholder(DrawableRes.PLACEHOLDER)
                                .error(DrawableRes.PLACEHOLDER));

                        CamphorTextView tvKsp = holder.getView(ResourceIds.product_ksp);

                        // Only the first KSP string is shown, and an empty list hides the view.
                        if (newProductItemInfo.getKsp().size() > 0) {
                            tvKsp.setText(newProductItemInfo.getKsp().get(0));
                            tvKsp.setVisibility(View.VISIBLE);
                        } else {
                            tvKsp.setVisibility(View.GONE);
                        }

                        List<EnergyInfo> energyList = newProductItemInfo.getEnergy();
                        List<EnergyBundle> bundle_compliance_label = newProductItemInfo.bundle_compliance_label;
                        bindEnergyLabel(energyLabelAndDurabilityLayout, energyList, bundle_compliance_label, tvPrice.getTextSize());
                        // The first slot's height depends only on the first energy entry's image.
                        // A missing or empty image gives first_product_size; otherwise the slot
                        // gets first_product_size_energy.
                        String energyImage = null;
                        if (energyList != null && energyList.size() > 0) {
                            energyImage = energyList.get(0).getEnergy_image();
                        }
                        if (TextUtils.isEmpty(energyImage)) {
                            set.constrainHeight(ResourceIds.product_layout_first, ViewStyles.dimenToPx(holder.itemView.getContext(), DimenRes.first_product_size));
                        } else {
                            set.constrainHeight(ResourceIds.product_layout_first, ViewStyles.dimenToPx(holder.itemView.getContext(), DimenRes.first_product_size_energy));
                        }
                        // The original price is shown struck through only when it is non-empty,
                        // differs from the price and parsePrice does not read it as 0.0f. For
                        // example, price "99" with origin "129" shows both, while origin "99"
                        // hides it.
                        if (TextUtils.isEmpty(newProductItemInfo.getOrigin_price()) || TextUtils.equals(newProductItemInfo.getPrice(), newProductItemInfo.getOrigin_price())) {
                            tvOriginPrice.setVisibility(View.GONE);
                        } else {
                            if (PriceFormatter.INSTANCE.parsePrice(newProductItemInfo.getOrigin_price()) != 0.0f && !newProductItemInfo.getPrice().equals(newProductItemInfo.getOrigin_price())) {
                                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                // The size argument is 70% of the view's text size, truncated; a
                                // 40px text size gives 28.
                                tvOriginPrice.setText(LocaleUtils.formatPriceWithSymbol(newProductItemInfo.getOrigin_price(), (int) (tvOriginPrice.getTextSize() * 0.7)));
                                tvOriginPrice.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(tvOriginPrice, StringRes.original_price));
                                tvOriginPrice.setVisibility(View.VISIBLE);
                            } else {
                                tvOriginPrice.setVisibility(View.GONE);
                            }
                        }

                        // An empty price hides both price views, which overrides the
                        // original-price decision above.
                        if (TextUtils.isEmpty(newProductItemInfo.getPrice())) {
                            tvPrice.setVisibility(View.GONE);
                            tvOriginPrice.setVisibility(View.GONE);
                        } else {
                            tvPrice.setText(LocaleUtils.formatPriceWithSymbol(newProductItemInfo.getPrice(), (int) (tvPrice.getTextSize() * 0.7)));
                            tvPrice.setVisibility(View.VISIBLE);
                        }

                        // The first slot's container serves as both the click target and the view
                        // that carries its exposure data.
                        ExposureConstraintLayout storeBigLayout = holder.getView(ResourceIds.product_layout_first);

                        // The first slot is clickable only when the item has a link. Its click and
                        // its exposure both use index 1.
                        if (!TextUtils.isEmpty(newProductItemInfo.getLink())) {
                            ButtonInfo btnDetail = new ButtonInfo();
                            btnDetail.setText(newProductItemInfo.getProduct_name());
                            btnDetail.setGotoUrl(newProductItemInfo.getLink());
                            btnDetail.setProductId(newProductItemInfo.getProduct_id());
                            btnDetail.setName(elementInfo.getTips());
                            bindButtonClickWithEvent(storeBigLayout, elementInfo, btnDetail, 1, "select_item");
                        }
                        trackProductExposure(elementInfo, 1, newProductItemInfo, storeBigLayout);
                    }
                }

                // Slot two is added when the list has a second item and slot three when it has a
                // third; with three or more items, as required above, both are added. Loop index n
                // maps to filter item n + 1.
                List<ExposureConstraintLayout> layoutList = new ArrayList<>();
                ExposureConstraintLayout store1Layout = holder.getView(ResourceIds.product_layout_second);
                ExposureConstraintLayout store2Layout = holder.getView(ResourceIds.product_layout_third);
                if (listItem.size() > 1) {
                    layoutList.add(store1Layout);
                }
                if (listItem.size() > 2) {
                    layoutList.add(store2Layout);
                }
                // The flag is set while handling slot two (n == 0) and read at slot three (n ==
                // 1). Both secondary slots then share one height: product_size_energy if either
                // has an energy image, and product_size if neither does.
                boolean isHaveEnergy = false;
                for (int n = 0; n < layoutList.size(); n++) {
                    NewProductItemInfo newProductItemInfo = listItem.get(n + 1);
                    if (newProductItemInfo != null) {
                        ExposureConstraintLayout newProductLayout = layoutList.get(n);
                        if (newProductLayout != null) {
                            CamphorTextView tvTitle = newProductLayout.findViewById(ResourceIds.product_title);
                            CamphorTextView tvSubTitle = newProductLayout.findViewById(ResourceIds.product_subtitle);
                            CamphorTextView tvPromotion = newProductLayout.findViewById(ResourceIds.product_promotion);
                            CamphorTextView tvKsp = newProductLayout.findViewById(ResourceIds.product_ksp);
                            CamphorTextView tvPrice = newProductLayout.findViewById(ResourceIds.product_price);
                            CamphorTextView tvOriginPrice = newProductLayout.findViewById(ResourceIds.product_origin_price);
                            EnergyLabelAndDurabilityLayout energyLabelAndDurabilityLayout = newProductLayout.findViewById(ResourceIds.energy_label_layout);

                            // The energy image is taken from the first energy entry only; a null
                            // or empty list leaves it null.
                            List<EnergyInfo> energyList = newProductItemInfo.getEnergy();
                            List<EnergyBundle> bundleEnergyList = newProductItemInfo.bundle_compliance_label;
                            String energyImage = null;
                            if (energyList != null && energyList.size() > 0) {
                                energyImage = energyList.get(0).getEnergy_image();
                            }
                            if (n == 0) {
                                if (newProductItemInfo.getEnergy() == null || newProductItemInfo.getEnergy().size() <= 0 || TextUtils.isEmpty(energyImage)) {
                                } else {
                                    isHaveEnergy = true;
                                }
                            } else if (n == 1) {
                                if (!isHaveEnergy && (newProductItemInfo.getEnergy() == null || newProductItemInfo.getEnergy().size() <= 0 || TextUtils.isEmpty(energyImage))) {
                                    set.constrainHeight(ResourceIds.product_layout_second, ViewStyles.dimenToPx(holder.itemView.getContext(), DimenRes.product_size));
                                    set.constrainHeight(ResourceIds.product_layout_third, ViewStyles.dimenToPx(holder.itemView.getContext(), DimenRes.product_size));
                                } else {
                                    set.constrainHeight(ResourceIds.product_layout_second, ViewStyles.dimenToPx(holder.itemView.getContext(), DimenRes.product_size_energy));
                                    set.constrainHeight(ResourceIds.product_layout_third, ViewStyles.dimenToPx(holder.itemView.getContext(), DimenRes.product_size_energy));
                                }
                            }

                            // Secondary slots always hide the promotion and subtitle views,
                            // whatever the item data holds.
                            tvPromotion.setVisibility(View.GONE);

                            ImageView ivProduct = newProductLayout.findViewById(ResourceIds.product_image);

                            tvSubTitle.setVisibility(View.GONE);
                            tvTitle.setText(newProductItemInfo.getProduct_name());
                            // Secondary slots use text-size type 0 and BannerLayouts.applyLayoutA
                            // for their styling.
                            ViewStyles.applyPriceTextSize(tvTitle, 0);
                            ViewStyles.applyTitleTextSize(tvPrice, 0);
                            ViewStyles.applyBodyTextSize(tvOriginPrice, 0);


                            BannerLayouts.applyLayoutA(newProductLayout);

                            tvSubTitle.setText(newProductItemInfo.getSub_title());

                            bindEnergyLabel(energyLabelAndDurabilityLayout, energyList, bundleEnergyList, tvPrice.getTextSize());

                            ImageLoader.getInstance().loadImage(ElementUrls.toUrl(newProductItemInfo.getProduct_img()), ivProduct, new ImageOptions()
                                    .placeholder(DrawableRes.PLACEHOLDER)
                                    .error(DrawableRes.PLACEHOLDER));

                            if (newProductItemInfo.getKsp().size() > 0) {
                                tvKsp.setText(newProductItemInfo.getKsp().get(0));
                                tvKsp.setVisibility(View.VISIBLE);
                            } else {
                                tvKsp.setVisibility(View.GONE);
                            }
                            // Unlike the first slot, the price here is set without an empty check.
                            // The original price is shown whenever it is non-empty and differs
                            // from the price, with no parsePrice check.
                            tvPrice.setText(LocaleUtils.formatPriceWithSymbol(newProductItemInfo.getPrice(), (int) (tvPrice.getTextSize() * 0.7)));

                            if (TextUtils.isEmpty(newProductItemInfo.getOrigin_price()) || TextUtils.equals(newProductItemInfo.getPrice(), newProductItemInfo.getOrigin_price())) {
                                tvOriginPrice.setVisibility(View.GONE);
                            } else {
                                tvOriginPrice.setVisibility(View.VISIBLE);
                                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                tvOriginPrice.setText(LocaleUtils.formatPriceWithSymbol(newProductItemInfo.getOrigin_price(), (int) (tvOriginPrice.getTextSize() * 0.7)));
                                tvOriginPrice.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(tvOriginPrice, StringRes.original_price));
                            }

                            // Click and exposure indexes for slots two and three are 2 and 3 (n +
                            // 2), which continue from the first slot's 1.
                            if (!TextUtils.isEmpty(newProductItemInfo.getLink())) {
                                ButtonInfo btnDetail = new ButtonInfo();
                                btnDetail.setName(elementInfo.getTips());
                                btnDetail.setText(newProductItemInfo.getProduct_name());
                                btnDetail.setGotoUrl(newProductItemInfo.getLink());
                                btnDetail.setProductId(newProductItemInfo.getProduct_id());
                                bindButtonClickWithEvent(newProductLayout, elementInfo, btnDetail, n + 2, "select_item");
                            }
                            // 绑定曝光埋点数据
                            int exposureIndex = n + 2;
                            trackProductExposure(elementInfo, exposureIndex, newProductItemInfo, newProductLayout);
                        }
                    }
                }
                // Applies the first-slot height and the shared secondary-slot height staged above
                // to the root layout.
                set.applyTo(layoutContent);
            }
        }
    }

    /**
     * Builds a "view_item_list" event and stores it on the product layout instead of sending it.
     * The link and item id come from button 0 and stay unset when the element has no buttons.
     */
    private void trackProductExposure(ElementInfo elementInfo, int refIndex, NewProductItemInfo productInfo, ExposureConstraintLayout commodityLayout) {
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.setB("107");
        // The C path comes from buildElementPath, so C1 again keeps only the part after the first
        // '|'.
        String channelId = buildElementPath(elementInfo.getName());
        trackEventBean.setC(channelId);
        // D carries the slot index: 1 for the first product, 2 or 3 for the others. The GA index
        // below is position + 1 for all three.
        trackEventBean.setD(refIndex);
        trackEventBean.setElementTitle(productInfo.getProduct_name());
        trackEventBean.setElementName(elementInfo.getTips());
        ButtonInfo firstButton = elementInfo.getButtons() != null && !elementInfo.getButtons().isEmpty() ? elementInfo.getButtons().get(0) : null;
        if (firstButton != null) {
            trackEventBean.setLink(firstButton.getGotoUrl());
        }
        trackEventBean.setProductId(productInfo.getProduct_id());

        trackEventBean.setE("16756");
        trackEventBean.setC1(channelId.substring(channelId.indexOf("|") + 1));
        trackEventBean.setGaEventName("view_item_list");
        if (firstButton != null) {
            trackEventBean.setItemId(firstButton.getGoodId());
        }
        trackEventBean.setItemName(productInfo.getProduct_name());
        // The price is passed as the raw string from the item, not the formatted text shown in the
        // view.
        trackEventBean.setPrice(productInfo.getPrice());
        trackEventBean.setItemBrand("");
        trackEventBean.setItemCategory("");
        trackEventBean.setItemVariant("");
        trackEventBean.setItemListName(elementInfo.getName());
        trackEventBean.setIndex(position + 1);
        trackEventBean.setQuantity("");
        trackEventBean.setStock("");
        trackEventBean.setSpuId("");
        trackEventBean.setTag(null);
        trackEventBean.setCommodityId("");
        trackEventBean.setPageReferrer("");
        trackEventBean.setPageType("");

        commodityLayout.setExposureBindData(trackEventBean);
    }

    /**
     * position is zero-based. For example, pageId 5, pagePosition 2, position 0 and name "np" give
     * "5-2|1-np", and the C1 value is "1-np".
     */
    private String buildElementPath(String name) {
        return pageId + "-" + pagePosition + "|" + (position + 1) + "-" + name;
    }
}
