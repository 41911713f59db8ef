/*
 * Base view holder for shop list cells that builds analytics events for clicks and exposures and
 * themes banner cells dark or light. A click runs from the listener installed by bindClick,
 * through onElementClick, to trackElement. trackElement reports to the tracker and then fills a
 * TrackEventBean. trackElementView does the same for exposures. Both choose field values by
 * whether the TransferInfo is an efficiency item and by the element name. The protected page and
 * position fields feed the list identifiers, and nothing is tracked until setTracker supplies a
 * tracker.
 */
package com.mi.global.product.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import icons.ArrowResources;

import org.json.JSONException;
import org.json.JSONObject;

import element.ExposureTracker;

public abstract class CommonViewHolder extends BaseViewHolder {
    /**
     * A negative value means unset, and trackElement then uses defaultPosition in the list id
     * instead.
     */
    protected int childIndex = -1;
    protected String listName;//商品列表曝光item_list_name字段的值
    protected int position;//子item位置
    protected int defaultPosition;//父item位置
    /**
     * First segment of the pageId-index|position-name list id built by both tracking methods.
     */
    protected int pageId;
    /**
     * Null until setTracker. Without it bindClick installs no listener and trackElementView sends
     * nothing.
     */
    protected ExposureTracker tracker;

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public static void bindEnergyLabels(EnergyLabelAndDurabilityLayoutV2 container,
                                        List<EnergyInfo> labels,
                                        List<EnergyBundle> urls,
                                        float cornerRadiusDp) {
        container.bindEnergyList(labels, urls, cornerRadiusDp);
    }

    private void updateArrow(ImageView imageView, boolean isDark) {
        if (imageView == null) return;

        // A tag that is not a String counts as no tag, so the image is left unchanged.
        String tag = imageView.getTag() instanceof String ? (String) imageView.getTag() : null;
        if (TextUtils.equals(tag, "arrow_first")) {
            // arrow_first gets the same drawable in both themes. Only arrow_second switches on
            // isDark.
            imageView.setImageDrawable(imageView.getContext().getApplicationContext()
                    .getResources().getDrawable(ArrowResources.arrowFirst));
        } else if (TextUtils.equals(tag, "arrow_second")) {
            if (isDark) {
                imageView.setImageDrawable(imageView.getContext().getApplicationContext()
                        .getResources().getDrawable(ArrowResources.arrowSecondDark));
            } else {
                imageView.setImageDrawable(imageView.getContext().getApplicationContext()
                        .getResources().getDrawable(ArrowResources.arrowSecondLight));
            }
        }
    }

    /**
     * Recurses through nested ViewGroups, so every CamphorTextView and tagged arrow ImageView at
     * any depth is themed.
     */
    private void applyTextTheme(ViewGroup parent, boolean isDark) {
        if (parent.getChildCount() == 0) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CamphorTextView) {
                CamphorTextView camphorTextView = (CamphorTextView) child;
                camphorTextView.setTextTheme(isDark);
            } else if (child instanceof ViewGroup) {
                applyTextTheme((ViewGroup) child, isDark);
            } else if (child instanceof ImageView) {
                updateArrow((ImageView) child, isDark);
            }
        }
    }

    /**
     * Only these element types get their text and arrows themed by applyDarkTheme.
     */
    private boolean isBannerType(String type) {
        return "banner".equals(type)
                || "banner-event".equals(type)
                || "banner-panorama".equals(type)
                || "store-event".equals(type)
                || "banner-links".equals(type)
                || "THEME_BANNER_CHILDREN".equals(type);
    }

    private void onElementClick(View view,
                                ElementInfo elementInfo,
                                TransferInfo transferInfo,
                                int position,
                                String gaEventName,
                                View clickedView) {
        trackElement(view, elementInfo, transferInfo, position, gaEventName);
    }

    /**
     * Builds and sends the click event. For non-efficiency items the list id is
     * pageId-index|position-name with an optional child suffix. For example, pageId 3, childIndex
     * -1, defaultPosition 2, field position 0, name store-banner and child position 1 give
     * 3-2|1-store-banner-2.
     */
    protected void trackElement(View view,
                                ElementInfo elementInfo,
                                TransferInfo transferInfo,
                                int position,
                                String gaEventName) {
        // The tracker is not null-checked here, and bindClick only installs the listener that
        // leads here when a tracker exists.
        tracker.trackClick(view, transferInfo);
        tracker.trackElementClick(view, elementInfo, transferInfo);
        TrackEventBean trackEventBean = new TrackEventBean();
        // An empty name falls back to the element type's select name, for example store-banner
        // gives select_promotion.
        if (TextUtils.isEmpty(gaEventName)) {
            trackEventBean.setGaEventName(getGaEventName(elementInfo.getName(), true));
        } else {
            trackEventBean.setGaEventName(gaEventName);
        }
        StringBuilder sb = new StringBuilder();
        String itemListName;
        // listName overrides the element name in both the list id and item_list_name.
        if (!TextUtils.isEmpty(listName)) {
            itemListName = listName;
        } else {
            itemListName = elementInfo.getName();
        }
        sb.append(pageId).append("-").append(childIndex < 0 ? defaultPosition : childIndex)
                .append("|");
        // store-recommends always takes slot 1 instead of the holder's position.
        if ("store-recommends".equals(itemListName)) {
            sb.append(1).append("-").append(itemListName);
        } else {
            // Uses the position field, not the parameter of the same name. The parameter feeds
            // only D and the efficiency C1.
            sb.append(this.position + 1).append("-").append(itemListName);
        }

        //EXT字段，后台定义好的key
        if (!TextUtils.isEmpty(elementInfo.getExtstr())) {
            try {
                JSONObject extJson = new JSONObject(elementInfo.getExtstr());
                // A missing frm_track object or key throws JSONException, which is printed. Any
                // alg fields after the failing read stay unset.
                JSONObject jsonObject = extJson.getJSONObject("frm_track");
                trackEventBean.setAlg(jsonObject.getString("alg"));
                trackEventBean.setAlgGroup(jsonObject.getString("algGroup"));
                trackEventBean.setAlgVer(jsonObject.getString("algVer"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // banner位置
        if (TextUtils.equals(elementInfo.getName(), "store-banner") ||
                TextUtils.equals(elementInfo.getName(), "store-daily-pick")) {
            // The one-based child index is appended after the position segment, so it appears in
            // C1 and the item list id too.
            sb.append("-").append((transferInfo.getChildPosition() + 1));
        }
        trackEventBean.setE("16719");
        // Efficiency items put groupPosition_name in C and keep D at 0. The others use B 107, the
        // parameter position as D, and the built list id as C.
        if (transferInfo.getIsEfficiency()) {
            trackEventBean.setPageType("store");
            trackEventBean.setElementTitle(transferInfo.getText());
            trackEventBean.setElementName(transferInfo.getName());
            trackEventBean.setB("store");
            trackEventBean.setC(transferInfo.getGroupPosition() + "_" + elementInfo.getName());
            trackEventBean.setC1(String.valueOf(position + 1));
            trackEventBean.setD(0);
            trackEventBean.setTag(elementInfo);
        } else {
            trackEventBean.setB("107");
            trackEventBean.setD(position);
            trackEventBean.setC(sb.toString());
            if (TextUtils.equals(elementInfo.getName(), "store-daily-pick") || TextUtils.equals(elementInfo.getName(), "store-goods")
                    || TextUtils.equals(elementInfo.getName(), "store-shop") || TextUtils.equals(elementInfo.getName(),
                    "store-week")) {
                trackEventBean.setElementTitle(transferInfo.getText());
                trackEventBean.setElementName(transferInfo.getName());
            } else if (TextUtils.equals(elementInfo.getName(), "daily-pick")) {
                trackEventBean.setElementTitle(elementInfo.getTitle());
                trackEventBean.setElementName("");
            } else {
                trackEventBean.setElementTitle(elementInfo.getTitle());
                trackEventBean.setElementName(transferInfo.getText());
            }
            // C1 keeps only what follows the bar, for example 1-store-banner-2.
            trackEventBean.setC1(sb.substring(sb.indexOf("|") + 1));
        }
        trackEventBean.setLink(transferInfo.getGotoUrl());
        // The product id comes from the transfer for daily-pick and week cells, and otherwise from
        // the first goods entry. For other names with no goods it stays unset.
        if ("store-daily-pick".equals(elementInfo.getName()) || "store-week".equals(elementInfo.getName())) {
            trackEventBean.setProductId(transferInfo.getProductId());
        } else if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0 && elementInfo.getGoods().get(0) != null) {
            trackEventBean.setProductId(String.valueOf(elementInfo.getGoods().get(0).getProductId()));
        } else if (TextUtils.equals(elementInfo.getName(), "daily-pick")) {
            trackEventBean.setProductId("");
        }
        // The spu id comes from the first goods entry when it has one. daily-pick without one gets
        // an empty string, and other names leave it unset.
        if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0 && !TextUtils.isEmpty(elementInfo
                .getGoods().get(0).getSpuId())) {
            trackEventBean.setSpuId(String.valueOf(elementInfo.getGoods().get(0).getSpuId()));
        } else if (TextUtils.equals(elementInfo.getName(), "daily-pick")) {
            trackEventBean.setSpuId("");
        }
        trackEventBean.setGoodId(transferInfo.getGoodId());
        // Only the first goods entry is used. With no goods, name and price become empty strings.
        if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0) {
            GoodsInfo goodsInfo = elementInfo.getGoods().get(0);
            trackEventBean.setItemName(goodsInfo.getName());
            trackEventBean.setPrice(goodsInfo.getSalePriceText());
        } else {
            trackEventBean.setItemName("");
            trackEventBean.setPrice("");
        }
        trackEventBean.setItemId("");
        trackEventBean.setItemBrand("");
        trackEventBean.setItemCategory("");
        trackEventBean.setItemVariant("");
        trackEventBean.setItemListId(sb.toString());
        trackEventBean.setItemListName(itemListName);
        trackEventBean.setIndex(this.position + 1);
        trackEventBean.setQuantity("");
        trackEventBean.setMarketTag(transferInfo.getTag());
        trackEventBean.setCommodityId("");
        trackEventBean.setPageReferrer("");
        tracker.trackEvent(trackEventBean);
    }

    /**
     * Builds and sends the exposure event. URL and exposure reports go to the tracker only when
     * isAttach is false, but the event bean is sent in both cases.
     */
    protected void trackElementView(boolean isAttach, View view,
                                    ElementInfo elementInfo,
                                    int position,
                                    int childPosition,
                                    TransferInfo transferInfo,
                                    String gaEventName) {
        if (view == null) return;
        if (tracker != null) {
            if (!isAttach) {
                tracker.trackUrl(view, transferInfo.getGotoUrl());
                tracker.trackExposure(view, defaultPosition, elementInfo, position, childPosition, transferInfo.getGotoUrl());
            }
            TrackEventBean trackEventBean = new TrackEventBean();
            if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0) {
                GoodsInfo goodsInfo = elementInfo.getGoods().get(0);
                trackEventBean.setItemName(goodsInfo.getName());
                trackEventBean.setPrice(goodsInfo.getSalePriceText());
                trackEventBean.setSpuId(goodsInfo.getSpuId());
            } else {
                trackEventBean.setItemName("");
                trackEventBean.setPrice("");
                trackEventBean.setSpuId("");
            }
            trackEventBean.setTag(elementInfo);
            if (transferInfo.getIsEfficiency()) {
                trackEventBean.setB("store");
                // One-based position plus the element name, for example position 0 and store-goods
                // give 1_store-goods.
                trackEventBean.setC((position + 1) + "_" + elementInfo.getName());
                trackEventBean.setC1(String.valueOf(childPosition + 1));
                trackEventBean.setD(childPosition + 1);
                // The market tag is only set when the transfer has at least one tag.
                if (transferInfo.getTag() != null && transferInfo.getTag().size() > 0) {
                    trackEventBean.setMarketTag(transferInfo.getTag());
                }
                trackEventBean.setElementTitle(transferInfo.getText());
                if (!TextUtils.isEmpty(transferInfo.getItemName())) {
                    trackEventBean.setItemName(transferInfo.getItemName());
                }
                trackEventBean.setElementName(transferInfo.getName());
            } else {
                trackEventBean.setB("107");
                StringBuilder sb = new StringBuilder();
                // Unlike trackElement, this always uses defaultPosition and the position
                // parameter. For example, pageId 3, defaultPosition 2, position 0,
                // store-daily-pick and childPosition 1 give 3-2|1-store-daily-pick-2.
                sb.append(pageId).append("-").append(defaultPosition).append("|").append((position + 1))
                        .append("-").append(elementInfo.getName());
                // D depends on the element. store-banner gets 1, store-daily-pick gets the
                // transfer's child position unchanged, banner-select gets that value plus one, and
                // any other element gets childPosition plus one.
                if ("store-banner".equals(elementInfo.getName())) {
                    sb.append("-").append(childPosition + 1);
                    trackEventBean.setD(1);
                } else if ("store-daily-pick".equals(elementInfo.getName())) {
                    sb.append("-").append(childPosition + 1);
                    trackEventBean.setD(transferInfo.getChildPosition());
                } else if ("banner-select".equals(elementInfo.getName())) {
                    trackEventBean.setD(transferInfo.getChildPosition() + 1);
                } else {
                    trackEventBean.setD(childPosition + 1);
                }
                trackEventBean.setC(sb.toString());
                trackEventBean.setC1(sb.substring(sb.indexOf("|") + 1));
                trackEventBean.setItemListId(sb.toString());
                trackEventBean.setElementTitle(transferInfo.getText());
                trackEventBean.setElementName(transferInfo.getName());
            }
            trackEventBean.setPromotionId(transferInfo.getPromotionId());
            trackEventBean.setE("16719");
            trackEventBean.setLink(transferInfo.getGotoUrl());
            trackEventBean.setProductId(transferInfo.getProductId());
            trackEventBean.setGoodId(transferInfo.getGoodId());
            // With no explicit name and an empty element name, the event name stays unset.
            if (TextUtils.isEmpty(gaEventName)) {
                if (!TextUtils.isEmpty(elementInfo.getName())) {
                    trackEventBean.setGaEventName(getGaEventName(elementInfo.getName(), true));
                }
            } else {
                trackEventBean.setGaEventName(gaEventName);
            }
            trackEventBean.setParentCategoryName(transferInfo.getParentCategoryName());
            trackEventBean.setParentCategoryId(transferInfo.getParentCategoryId());
            trackEventBean.setCategoryName(transferInfo.getCategoryName());
            trackEventBean.setCategoryId(transferInfo.getCategoryId());
            trackEventBean.setItemId(transferInfo.getGoodId());
            trackEventBean.setItemCategory2("");
            trackEventBean.setItemBrand("");
            trackEventBean.setItemCategory("");
            trackEventBean.setItemVariant("");
            if (!TextUtils.isEmpty(elementInfo.getName())) {
                trackEventBean.setItemListName(elementInfo.getName());
            }
            trackEventBean.setIndex(position + 1);
            trackEventBean.setQuantity("");
            trackEventBean.setCommodityId("");
            trackEventBean.setPageReferrer("");
            trackEventBean.setVersion("");
            trackEventBean.setHasRefTip(true);
            tracker.trackEvent(trackEventBean);
        }
    }

    /**
     * Promotion types map to select_promotion or view_promotion, item types to select_item or
     * view_item_list, and every other type to click or expose.
     */
    public String getGaEventName(String type, boolean isSelect) {
        // A null or empty type returns the DATA_PARSE_ERROR marker instead of an event name.
        if (TextUtils.isEmpty(type)) return "DATA_PARSE_ERROR";

        switch (type) {
            case "banner-text":
            case "video":
            case "text-c":
            case "banner-event":
            case "event":
            case "store-banner":
                return isSelect ? "select_promotion" : "view_promotion";

            case "daily-pick":
            case "banner":
            case "store-goods":
            case "store-recommends":
            case "goods-sku":
            case "goods-info":
            case "goods":
                return isSelect ? "select_item" : "view_item_list";

            case "store-carrier":
            case "store-event":
            case "store-menu":
            case "store-shop":
            case "service":
            case "banner-select":
            case "swiper":
            case "text-a":
            case "text-b":
            // The listed cases and any unlisted type all fall through to this result.
            default:
                return isSelect ? "click" : "expose";

        }
    }

    protected void bindClick(View viewGroup,
                             ElementInfo elementInfo,
                             TransferInfo transferInfo,
                             int position,
                             String gaEventName) {
        // If the view, tracker or transfer info is missing, no listener is installed and any
        // listener already on the view stays.
        if (viewGroup != null && tracker != null && transferInfo != null) {
            viewGroup.setOnClickListener(view -> onElementClick(
                    viewGroup, elementInfo, transferInfo, position, gaEventName, view));
        }
    }

    /**
     * Collapses the item to zero height when hidden and restores wrap_content when shown.
     */
    protected void setItemVisible(BaseViewHolder holder, boolean visible) {
        // Layout params are only written when the height must change. A visible item is restored
        // to wrap_content only from 0, so a fixed height such as 200 px is kept.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        int height = layoutParams.height;
        if (visible) {
            if (height == 0) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.itemView.setLayoutParams(layoutParams);
            }
        } else {
            if (height != 0) {
                layoutParams.height = 0;
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setTracker(ExposureTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Only banner-like types are themed. The theme value dark selects the dark variant, and any
     * other value, including null, selects the light one.
     */
    protected void applyDarkTheme(ViewGroup parent, String itemType, String theme) {
        if (isBannerType(itemType)) {
            applyTextTheme(parent, "dark".equals(theme));
        }
    }
}
