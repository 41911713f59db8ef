/*
 * Binds a weekly product floor into a recycled list row: one large card for the first product and
 * up to two smaller cards for the second and third, plus an optional header button. bindContent
 * fills text, prices, images, marketing tags and energy labels, then registers click handlers and
 * tracking beans through methods inherited from BaseElementLayout. Card heights are not set one by
 * one: a ConstraintSet cloned from the row root collects the height of each card as products are
 * bound and is applied once at the very end. The header button fires its promotion event at once,
 * while each product card only carries a bean for later exposure tracking.
 */
package com.xiaomi.adapter.layout;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import storefront.DrawableIds;
import storefront.ResourceIds;
import element.ExposureTracker;
import app.ui.AccessibilityHelper;
import app.ui.BannerLayouts;
import app.ui.ElementUrls;
import app.ui.MoneyFormatter;
import app.ui.ViewStyles;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import pricing.format.PriceFormatter;
import app.resources.StringRes;
import theme.Colors;
import theme.Dimens;
import app.util3.LocaleUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.ProductInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.MarketingTagTotal;
import com.xiaomi.elementcell.view.ShadowLayout;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class WeekProductBinder extends BaseElementLayout {
    /**
     * Cleared by bindContent whenever the button text view is empty, and never set back to true
     * afterwards; while it is true bindContent binds nothing at all.
     */
    private boolean showTitle;

    /**
     * The pageId given here goes to the base class; the this.pageId that bindContent puts in
     * tracking strings comes from there, not from bindContent's own pageId parameter.
     */
    public WeekProductBinder(boolean showTitle, ExposureTracker tracker, int pagePosition, int pageId, int offset, int position) {
        super(tracker, pagePosition, pageId, offset, position);
        this.showTitle = showTitle;
    }

    /**
     * Gives the larger of top and the product's energy row count, where the count is only taken
     * when the product has a non-empty energy list and energy_image0 is non-empty, else 0.
     */
    private int resolveEnergyCount(int top, ProductInfo productInfo, String energy_image0) {
        int energySize = 0;

        if (productInfo != null && productInfo.getEnergy() != null && productInfo.getEnergy().size() > 0 && !TextUtils.isEmpty(energy_image0)) {

            energySize = productInfo.getEnergy().size();
        }

        // Example: top 1 and a product with 3 energy entries and an image gives 3; top 2 and no
        // image gives 2.
        return top > energySize ? top : energySize;
    }

    @Override
    void bindContent(BaseViewHolder holder, List images, ExposureTracker tracker, int pageId, ElementInfo floor, int pageGroupId, int componentId) {
        CamphorTextView tvBtnText = holder.getView(ResourceIds.tv_btn_text);
        // The header text is read from the recycled view before this bind sets it, so an empty
        // text here turns showTitle off for this call and for every later one.
        if (TextUtils.isEmpty(tvBtnText.getText())) {
            showTitle = false;
        }

        // Without a product list nothing is bound and the recycled views keep whatever the
        // previous bind left in them.
        if (floor != null && floor.getWeekInfo() != null && floor.getWeekInfo().getProducts() != null) {
            // All binding below happens only in this branch, so a binder with showTitle still true
            // leaves the row untouched.
            if (!showTitle) {
                View llTitle = holder.getView(ResourceIds.ll_title_bg);

                // The header, its click handlers and its promotion event depend on the first
                // button; with no buttons they are all skipped.
                if (!(floor.getButtons() == null || floor.getButtons().size() <= 0)) {
                    ButtonInfo buttonInfo = floor.getButtons().get(0);
                    // Renames the shared ButtonInfo held by floor itself, so the new name is seen
                    // by anything else that reads floor's buttons.
                    buttonInfo.setName("store_event");
                    tvBtnText.setText(buttonInfo.getText());
                    View item1 = holder.getView(ResourceIds.cl_item1);
                    View item2 = holder.getView(ResourceIds.cl_item2);
                    View clItem3 = holder.getView(ResourceIds.cl_item3);
                    //bind the view click event
                    bindButtonClickWithEvent(llTitle, floor, buttonInfo, 0, "select_promotion");
                    // All three cards get the header button's click at position 0 here; cards with
                    // a detail link get bindButtonClickWithEvent called again further down with
                    // their own product data.
                    bindButtonClickWithEvent(item1, floor, buttonInfo, 0, "select_promotion");
                    bindButtonClickWithEvent(item2, floor, buttonInfo, 0, "select_promotion");
                    bindButtonClickWithEvent(clItem3, floor, buttonInfo, 0, "select_promotion");

                    // Sent straight to the tracker, so one view_promotion event goes out on every
                    // call that reaches this point, not once per exposure.
                    TrackEventBean trackEventBean_1 = new TrackEventBean();
                    trackEventBean_1.setB("107");
                    // Channel string is this.pageId, pageId, then componentId+1 and the floor
                    // name; e.g. 5, 12, componentId 2 and name "week" give "5-12|3-week".
                    StringBuilder channelBuilder = new StringBuilder().append(this.pageId).append("-").append(pageId).append("|").append(componentId + 1).append("-").append(floor.getName());
                    trackEventBean_1.setC(channelBuilder.toString());
                    trackEventBean_1.setElementTitle(floor.getTitle());
                    trackEventBean_1.setElementName(buttonInfo.getText());
                    trackEventBean_1.setD(0);
                    trackEventBean_1.setLink(buttonInfo.getGotoUrl());
                    if (floor.getGoods() != null && floor.getGoods().size() > 0) {
                        trackEventBean_1.setProductId(floor.getGoods().get(0).getSpuId());
                    }
                    if (floor.getVideos() != null && floor.getVideos().size() > 0) {
                        trackEventBean_1.setAsset_link(floor.getVideos().get(0).getUrl());
                    }
                    trackEventBean_1.setE("16756");
                    // Keeps only the part after the first "|"; with "5-12|3-week" C1 becomes
                    // "3-week".
                    String tmpPageId = channelBuilder.substring(channelBuilder.indexOf("|") + 1);
                    trackEventBean_1.setC1(tmpPageId);
                    trackEventBean_1.setGaEventName("view_promotion");
                    trackEventBean_1.setItemId("");
                    // The event carries the first product's title and current price, or empty
                    // strings when the list is empty.
                    if (floor.getWeekInfo().getProducts().size() > 0) {
                        ProductInfo productInfo = floor.getWeekInfo().getProducts().get(0);
                        trackEventBean_1.setItemName(productInfo.getProductTitle());
                        trackEventBean_1.setPrice(productInfo.getCurrentPrice());
                    } else {
                        trackEventBean_1.setItemName("");
                        trackEventBean_1.setPrice("");
                    }
                    trackEventBean_1.setItemBrand("");
                    trackEventBean_1.setItemCategory("");
                    trackEventBean_1.setItemVariant("");
                    trackEventBean_1.setItemListName(floor.getName());
                    trackEventBean_1.setIndex(componentId + 1);
                    trackEventBean_1.setQuantity("");
                    trackEventBean_1.setStock("");
                    trackEventBean_1.setSpuId("");
                    trackEventBean_1.setTag(null);
                    trackEventBean_1.setCommodityId("");
                    trackEventBean_1.setPageReferrer("");
                    trackEventBean_1.setPageType("");
                    tracker.trackEvent(trackEventBean_1);
                }
                // Style numbers are 1-based, so style 1 picks palette index 0; an out-of-range
                // style or an unparsable colour string throws, is caught and printed, and the
                // title keeps its previous background.
                try {
                    llTitle.setBackgroundColor(Color.parseColor(ViewStyles.PALETTE_COLORS[floor.getStyle() - 1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<ProductInfo> products = floor.getWeekInfo().getProducts();
                // A blank ButtonInfo stands in when there are no buttons, so the getGotoUrl and
                // getGoodId calls below still have an object to read from.
                ButtonInfo firstButton = floor.getButtons() != null && floor.getButtons().size() > 0 ? floor.getButtons().get(0) : new ButtonInfo();
                // Root row must be a ConstraintLayout for this cast; the clone holds the
                // constraints as they are now, collects the card heights below, and is applied in
                // one pass at the end.
                ConstraintSet cloneConstraintSet_1 = new ConstraintSet();
                cloneConstraintSet_1.clone((ConstraintLayout) holder.itemView);

                // Main card: the first product fills the views directly under the row root.
                if (products.size() > 0) {

                    ProductInfo productInfo = products.get(0);
                    CamphorTextView card1Title = holder.getView(ResourceIds.tv_card_title);
                    CamphorTextView card2Desp = holder.getView(ResourceIds.tv_card_desp);
                    ImageView card3Image = holder.getView(ResourceIds.iv_card_image);
                    View card4Line = holder.getView(ResourceIds.v_line);
                    EnergyLabelAndDurabilityLayout energy = holder.getView(ResourceIds.ll_energy_durability);
                    MarketingTagTotal llTagTotal = holder.getView(ResourceIds.ll_tag_total);
                    ImageView ivTag = holder.getView(ResourceIds.ll_tag);
                    ShadowLayout slShowStoneTag = holder.getView(ResourceIds.sl_show_stone_label);
                    CamphorTextView tvShowStoneTag = holder.getView(ResourceIds.tv_show_stone_label);
                    // Recycled views can still show tags, energy labels or the divider from an
                    // earlier product, so each is hidden first and only the calls below make them
                    // visible again.
                    llTagTotal.setVisibility(View.GONE);
                    ivTag.setVisibility(View.GONE);
                    slShowStoneTag.setVisibility(View.GONE);
                    tvShowStoneTag.setVisibility(View.GONE);
                    energy.setVisibility(View.GONE);
                    card4Line.setVisibility(View.GONE);
                    card1Title.setText(productInfo.getProductTitle());
                    // Description is hidden for an empty text and shown again for a non-empty one,
                    // which undoes an earlier hide on a recycled row.
                    if (TextUtils.isEmpty(productInfo.getProductDesc())) {
                        card2Desp.setVisibility(View.GONE);
                    } else {
                        card2Desp.setText(productInfo.getProductDesc());
                        card2Desp.setVisibility(View.VISIBLE);
                    }
                    // Description colour follows the same floor style number as the title
                    // background.
                    ViewStyles.setTextColors(floor.getStyle(), card2Desp);

                    // The same grey colour is used while the image loads and when it fails.
                    ImageLoader.getInstance().load(ElementUrls.toUrl(productInfo.getProductImg()), card3Image, new ImageOptions().placeholder(Colors.placeholder_bg_color_gray_ec).error(Colors.placeholder_bg_color_gray_ec));

                    CamphorTextView cardPrice = holder.getView(ResourceIds.tv_card_price);
                    CamphorTextView originalPrice = holder.getView(ResourceIds.tv_x_price);
                    // Crossed-out price needs a non-empty original price that differs from the
                    // current price and does not parse to zero; a zero original price is treated
                    // as no discount.
                    if (!TextUtils.isEmpty(productInfo.getOriginPrice()) && !TextUtils.equals(productInfo.getCurrentPrice(), productInfo.getOriginPrice()) && PriceFormatter.INSTANCE.parsePrice(productInfo.getOriginPrice()) != 0.0F && !productInfo.getOriginPrice().equals(productInfo.getCurrentPrice())) {
                        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //删除的横线
                        // Currency text is scaled to 70% of the view's text size; a 40 px text
                        // size gives a symbol size of 28 px.
                        originalPrice.setText(MoneyFormatter.INSTANCE.formatMoney(originalPrice.getContext(), productInfo.getOriginPrice(), (int) (originalPrice.getTextSize() * 0.7)));
                        originalPrice.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(originalPrice, StringRes.origin_price_desc));
                        originalPrice.setVisibility(View.VISIBLE);
                    } else {
                        originalPrice.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(productInfo.getCurrentPrice())) {
                        cardPrice.setText(LocaleUtils.formatPriceWithSymbol(productInfo.getCurrentPrice(), (int) (cardPrice.getTextSize() * 0.7)));
                        cardPrice.setVisibility(View.VISIBLE);
                    } else {
                        // With no current price the original price is hidden as well, even if the
                        // check above had just shown it.
                        cardPrice.setVisibility(View.GONE);
                        originalPrice.setVisibility(View.GONE);
                    }
                    // Runs after the tag views were hidden above, so what shows afterwards is what
                    // this call turns on.
                    bindMarketingTags(productInfo, llTagTotal, ivTag, tvShowStoneTag, slShowStoneTag);
                    List<EnergyInfo> energyInfos = productInfo.getEnergy();
                    List<EnergyBundle> bundle = productInfo.getEnergyBundleList();
                    // Uses the price text size so the energy label scales with the price line.
                    bindEnergyLabel(energy, energyInfos, bundle, cardPrice.getTextSize());

                    // Only the first energy entry's image decides whether energy rows count, but
                    // the height uses the size of the whole list.
                    String energy_image = energyInfos != null && energyInfos.size() > 0 ? energyInfos.get(0).getEnergy_image() : null;
                    final int ROW_HEIGHT_DP = 32;
                    final int BASE_HEIGHT_DP = 200;
                    // Main card height grows 32 dp per energy row from a 200 dp base; 2 rows give
                    // 264 dp. With no image it falls back to the main card dimension.
                    if (!TextUtils.isEmpty(energy_image)) {
                        cloneConstraintSet_1.constrainHeight(ResourceIds.cl_item1, ViewStyles.dpToPx(BASE_HEIGHT_DP + energyInfos.size() * ROW_HEIGHT_DP));
                    } else {
                        cloneConstraintSet_1.constrainHeight(ResourceIds.cl_item1, ViewStyles.dimenToPx(holder.itemView.getContext(), Dimens.week_main_card_height));
                    }

                    ExposureConstraintLayout cl_item1 = holder.getView(ResourceIds.cl_item1);
                    // Same cl_item1 view that the height in the cloned set refers to.
                    BannerLayouts.applyTopLayout(cl_item1);

                    // The detail link only decides whether the card gets its own click; the target
                    // URL given to the handler is the first button's URL, and the position passed
                    // is 1.
                    if (!TextUtils.isEmpty(productInfo.getDetailLink())) {
                        // Bind click event with goods info (if link exists).
                        ButtonInfo buttonInfo1 = new ButtonInfo();
                        buttonInfo1.setText(productInfo.getProductTitle());
                        buttonInfo1.setGotoUrl(firstButton.getGotoUrl());
                        buttonInfo1.setProductId(productInfo.getProductId());
                        buttonInfo1.setName(floor.getTips());
                        buttonInfo1.setTag(productInfo.getMarketingTags());

                        bindButtonClickWithEvent(cl_item1, floor, buttonInfo1, 1, "select_item");
                    }

                    // Unlike the header bean, this one is not sent here; it is attached to the
                    // card at the end of this block for exposure tracking.
                    TrackEventBean trackEventBean_2 = new TrackEventBean();
                    trackEventBean_2.setB("107");
                    StringBuilder channelBuilder = new StringBuilder().append(this.pageId).append("-").append(pageId).append("|").append(componentId + 1).append("-").append(floor.getName());
                    trackEventBean_2.setC(channelBuilder.toString());
                    // D is 1 for the main card, matching the click position, while the side cards
                    // below use 2 and 3.
                    trackEventBean_2.setD(1);
                    trackEventBean_2.setElementTitle(productInfo.getProductTitle());
                    trackEventBean_2.setElementName(floor.getTips());
                    trackEventBean_2.setLink(firstButton.getGotoUrl());
                    trackEventBean_2.setProductId(productInfo.getProductId());
                    trackEventBean_2.setE("16756");
                    String tmpPageId = channelBuilder.substring(channelBuilder.indexOf("|") + 1);
                    trackEventBean_2.setC1(tmpPageId);
                    trackEventBean_2.setGaEventName("view_item_list");
                    // Item id comes from the first button, not from the product, so every card in
                    // the floor reports the same value.
                    trackEventBean_2.setItemId(firstButton.getGoodId());
                    trackEventBean_2.setItemName(productInfo.getProductTitle());
                    trackEventBean_2.setPrice(productInfo.getCurrentPrice());
                    trackEventBean_2.setItemBrand("");
                    trackEventBean_2.setItemCategory("");
                    trackEventBean_2.setItemVariant("");
                    trackEventBean_2.setItemListName(floor.getName());
                    trackEventBean_2.setIndex(componentId + 1);
                    trackEventBean_2.setQuantity("");
                    trackEventBean_2.setStock("");
                    trackEventBean_2.setSpuId("");
                    trackEventBean_2.setMarketTag(productInfo.getMarketingTags());
                    trackEventBean_2.setCommodityId("");
                    trackEventBean_2.setPageReferrer("");
                    trackEventBean_2.setPageType("");
                    cl_item1.setExposureBindData(trackEventBean_2);
                }
                // Side cards are added only for products that exist: two products fill cl_item2,
                // three fill both, and any product after the third is ignored.
                List<ExposureConstraintLayout> items = new ArrayList<>();
                ExposureConstraintLayout cl_item2 = holder.getView(ResourceIds.cl_item2);
                ExposureConstraintLayout cl_item3 = holder.getView(ResourceIds.cl_item3);
                if (products.size() > 1) {
                    items.add(cl_item2);
                }
                if (products.size() > 2) {
                    items.add(cl_item3);
                }
                int energySizeR1 = 0;
                // Loop index 0 reads product 1 into cl_item2 and index 1 reads product 2 into
                // cl_item3.
                for (int index = 0; index < items.size(); index++) {
                    ProductInfo product = products.get(index + 1);
                    ExposureConstraintLayout item = items.get(index);
                    CamphorTextView card1Title = item.findViewById(ResourceIds.tv_card_title);
                    CamphorTextView card2Desp = item.findViewById(ResourceIds.tv_card_desp);
                    // Divider is looked up with a text view type here, unlike the main card where
                    // it is a plain View.
                    CamphorTextView v_line = item.findViewById(ResourceIds.v_line);
                    CamphorTextView cardPrice = item.findViewById(ResourceIds.tv_card_price);
                    CamphorTextView originalPrice = item.findViewById(ResourceIds.tv_x_price);
                    EnergyLabelAndDurabilityLayout energy = item.findViewById(ResourceIds.ll_energy_durability);
                    MarketingTagTotal llTagTotal = item.findViewById(ResourceIds.ll_tag_total);
                    ImageView ivTag = item.findViewById(ResourceIds.ll_tag);
                    ShadowLayout slShowStoneTag = item.findViewById(ResourceIds.sl_show_stone_label);
                    CamphorTextView tvShowStoneTag = item.findViewById(ResourceIds.tv_show_stone_label);

                    // Same reset as the main card, so a recycled side card does not keep an
                    // earlier product's tags or energy label.
                    llTagTotal.setVisibility(View.GONE);
                    ivTag.setBackground(ivTag.getResources().getDrawable(DrawableIds.tag_background));
                    ivTag.setVisibility(View.GONE);
                    slShowStoneTag.setVisibility(View.GONE);
                    energy.setVisibility(View.GONE);
                    v_line.setVisibility(View.GONE);
                    ImageView imageView = item.findViewById(ResourceIds.iv_card_image);
                    // Description is hidden here and nothing in this loop shows it again, so side
                    // cards never display their description.
                    card2Desp.setVisibility(View.GONE);
                    card1Title.setText(product.getProductTitle());

                    bindMarketingTags(product, llTagTotal, ivTag, tvShowStoneTag, slShowStoneTag);
                    // Hidden after bindMarketingTags, so side cards never show the show-stone text
                    // even when the tags would turn it on.
                    tvShowStoneTag.setVisibility(View.GONE);
                    List<EnergyInfo> energyInfos = product.getEnergy();
                    List<EnergyBundle> bundle = product.getEnergyBundleList();
                    // Text sizes and layout B are set before bindEnergyLabel, so the energy label
                    // is sized from the price size as just changed.
                    ViewStyles.applyPriceTextSize(card1Title, 0);
                    ViewStyles.applyBodyTextSize(originalPrice, 0);
                    ViewStyles.applyTitleTextSize(cardPrice, 0);
                    BannerLayouts.applyLayoutB(item);
                    bindEnergyLabel(energy, energyInfos, bundle, cardPrice.getTextSize());

                    String energy_image = energyInfos != null && !energyInfos.isEmpty() && energyInfos.size() > 0 ? energyInfos.get(0).getEnergy_image() : null;
                    // The first side card only records its energy row count; its height is set
                    // once the second card is known.
                    if (index == 0) {
                        energySizeR1 = product.getEnergy() != null && product.getEnergy().size() > 0 && !TextUtils.isEmpty(energy_image) ? product.getEnergy().size() : 0;
                    } else if (index == 1) {
                        // Both side cards share the larger row count; e.g. 1 row on cl_item2 and 3
                        // on cl_item3 give 3.
                        energySizeR1 = resolveEnergyCount(energySizeR1, product, energy_image);

                        final int ITEM2_BASE_HEIGHT_DP = 180;
                        final int ROW_HEIGHT_DP = 28;

                        // With 3 shared rows both cards get 180 + 3 × 28 = 264 dp; with none they
                        // use the side card dimension. With only two products this branch is never
                        // reached and cl_item2 keeps the height held in the cloned set.
                        if (energySizeR1 > 0) {
                            cloneConstraintSet_1.constrainHeight(ResourceIds.cl_item2, ViewStyles.dpToPx(ITEM2_BASE_HEIGHT_DP + energySizeR1 * ROW_HEIGHT_DP));
                            cloneConstraintSet_1.constrainHeight(ResourceIds.cl_item3, ViewStyles.dpToPx(ITEM2_BASE_HEIGHT_DP + energySizeR1 * ROW_HEIGHT_DP));
                        } else {
                            cloneConstraintSet_1.constrainHeight(ResourceIds.cl_item2, ViewStyles.dimenToPx(holder.itemView.getContext(), Dimens.week_card_height));
                            cloneConstraintSet_1.constrainHeight(ResourceIds.cl_item3, ViewStyles.dimenToPx(holder.itemView.getContext(), Dimens.week_card_height));
                        }

                    }
                    // Text is still set, but the view stays hidden from the reset above.
                    card2Desp.setText(product.getProductDesc());
                    ImageLoader.getInstance().load(ElementUrls.toUrl(product.getProductImg()), imageView, new ImageOptions().placeholder(Colors.placeholder_bg_color_gray_ec).error(Colors.placeholder_bg_color_gray_ec));
                    // Set with no empty check, unlike the main card, which hides an empty current
                    // price.
                    cardPrice.setText(LocaleUtils.formatPriceWithSymbol(product.getCurrentPrice(), (int) (cardPrice.getTextSize() * 0.7)));
                    // Here only an empty or equal original price hides the strike-through; the
                    // zero-price check used on the main card is not made.
                    if (TextUtils.isEmpty(product.getOriginPrice()) || TextUtils.equals(product.getCurrentPrice(), product.getOriginPrice())) {
                        originalPrice.setVisibility(View.GONE);
                        if (!originalPrice.isCursorVisible()) {
                            // Separate ConstraintSet cloned from this one card and applied at
                            // once, apart from the row set that is applied at the end.
                            ConstraintSet cloneConstraintSet_2 = new ConstraintSet();
                            cloneConstraintSet_2.clone((ConstraintLayout) items.get(index));
                            // Connects the bottom of the price to the top of the original price
                            // with an 8 dp margin.
                            cloneConstraintSet_2.connect(ResourceIds.tv_card_price, 4, ResourceIds.tv_x_price, 3, ViewStyles.dpToPx(8));
                            cloneConstraintSet_2.applyTo((ConstraintLayout) items.get(index));
                        }
                    } else {
                        originalPrice.setVisibility(View.VISIBLE);
                        // Same strike-through and 70% currency size as on the main card.
                        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        originalPrice.setText(MoneyFormatter.INSTANCE.formatMoney(originalPrice.getContext(), product.getOriginPrice(), (int) (originalPrice.getTextSize() * 0.7)));

                        originalPrice.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(originalPrice, StringRes.origin_price_desc));
                    }
                    // Click position is 2 for the first side card and 3 for the second, following
                    // on from the main card's 1.
                    if (!TextUtils.isEmpty(product.getDetailLink())) {
                        // Bind click event with goods info (if link exists).
                        ButtonInfo buttonInfo1 = new ButtonInfo();
                        buttonInfo1.setName(floor.getTips());
                        buttonInfo1.setText(product.getProductTitle());
                        buttonInfo1.setGotoUrl(firstButton.getGotoUrl());
                        buttonInfo1.setProductId(product.getProductId());
                        buttonInfo1.setTag(product.getMarketingTags());
                        bindButtonClickWithEvent(item, floor, buttonInfo1, 2 + index, "select_item");
                    }

                    TrackEventBean trackEventBean_2 = new TrackEventBean();
                    trackEventBean_2.setB("107");
                    StringBuilder channelBuilder = new StringBuilder().append(this.pageId).append("-").append(pageId).append("|").append(componentId + 1).append("-").append(floor.getName());
                    trackEventBean_2.setC(channelBuilder.toString());
                    // D uses the same 2 and 3 as the click positions above, so clicks and
                    // exposures of one card share a number.
                    trackEventBean_2.setD(index + 2);
                    trackEventBean_2.setElementTitle(product.getProductTitle());
                    trackEventBean_2.setElementName(floor.getTips());
                    trackEventBean_2.setLink(firstButton.getGotoUrl());
                    trackEventBean_2.setProductId(product.getProductId());
                    trackEventBean_2.setE("16756");
                    String tmpPageId = channelBuilder.substring(channelBuilder.indexOf("|") + 1);
                    trackEventBean_2.setC1(tmpPageId);
                    trackEventBean_2.setGaEventName("view_item_list");
                    trackEventBean_2.setItemId(firstButton.getGoodId());
                    trackEventBean_2.setItemName(product.getProductTitle());
                    trackEventBean_2.setPrice(product.getCurrentPrice());
                    trackEventBean_2.setItemBrand("");
                    trackEventBean_2.setItemCategory("");
                    trackEventBean_2.setItemVariant("");
                    trackEventBean_2.setItemListName(floor.getName());
                    trackEventBean_2.setIndex(componentId + 1);
                    trackEventBean_2.setQuantity("");
                    trackEventBean_2.setStock("");
                    trackEventBean_2.setSpuId("");
                    trackEventBean_2.setMarketTag(product.getMarketingTags());
                    trackEventBean_2.setCommodityId("");
                    trackEventBean_2.setPageReferrer("");
                    trackEventBean_2.setPageType("");
                    // Bean is attached for exposure tracking on this side card, not sent to the
                    // tracker here.
                    item.setExposureBindData(trackEventBean_2);
                }
                // Has to follow the loop, since the side card heights are only written into the
                // set inside it; applying it also puts back every constraint the clone took at the
                // start of this branch.
                cloneConstraintSet_1.applyTo((ConstraintLayout) holder.itemView);
            }


        }
    }
}
