/*
 * Binds a store card from the first Store of a ShopInfo, which arrives as the first entry of
 * imageLinks and is saved onto the element before anything else. When the element has at least one
 * button, the code fills the card image, name, address, optional open and type labels and three
 * click targets, and attaches a GA exposure event to the root view. Without a ShopInfo, stores or
 * buttons, or with skipExposure set, the views are left as they were.
 */
package com.xiaomi.adapter.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.shop.ShopInfo;
import com.xiaomi.elementcell.bean.shop.Store;
import com.xiaomi.elementcell.bean.shop.StoreTypeInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import java.util.List;

import colorres.DimenRes;
import colorres.DrawableRes;
import element.ExposureTracker;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import storefront.ResourceIds;
import app.ui.ElementUrls;
import app.ui.ViewStyles;

public class StoreLayout extends BaseElementLayout {

    public StoreLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    @Override
    void bindContent(BaseViewHolder holder, List imageLinks, ExposureTracker exposureTracker, int pageId, ElementInfo elementInfo, int elementSize, int currentWeek) {
        // imageLinks must hold ShopInfo objects here. The first one replaces any ShopInfo already
        // on the element, and an empty list keeps the existing one.
        if (imageLinks.size() > 0) {
            ShopInfo shopInfo = (ShopInfo) imageLinks.get(0);
            elementInfo.setShopInfo(shopInfo);
        }
        if (elementInfo == null) {
            return;
        }
        ShopInfo shopInfo = elementInfo.getShopInfo();
        List<ButtonInfo> buttons = elementInfo.getButtons();
        if (shopInfo == null || skipExposure) {
            return;
        }
        if (shopInfo.getStoreList() == null || shopInfo.getStoreList().size() <= 0) {
            return;
        }
        // Only the first store is displayed. The item-view click points at its detail page, built
        // from the first button's URL plus "/detail/" and the store id; for example, "shops" and
        // id "12" give "shops/detail/12".
        if (buttons != null && buttons.size() > 0) {
            Store store = shopInfo.getStoreList().get(0);
            ButtonInfo btnDetail = new ButtonInfo();
            btnDetail.setText(buttons.get(0).getText());
            btnDetail.setName(store.getName());
            btnDetail.setGotoUrl(buttons.get(0).getGotoUrl() + "/detail/" + store.getId());
            bindButtonClickAt(holder.itemView, elementInfo, btnDetail, 1);
            ImageView ivStore = holder.getView(ResourceIds.store_image);
            String imageUrl = ElementUrls.getImageUrl(elementInfo);
            ImageOptions imageOptions = new ImageOptions()
                    .placeholder(DrawableRes.PLACEHOLDER)
                    .rounded(true)
                    .radius(ViewStyles.dimenToPx(holder.itemView.getContext(), DimenRes.store_image_radius))
                    .scaleType(ImageView.ScaleType.CENTER_CROP);

            // Only the top-left and top-right corner flags are set on the options.
            imageOptions.roundTopLeft = true;
            imageOptions.roundTopRight = true;

            // When the element has no image URL, the store's own picture is used.
            imageUrl = TextUtils.isEmpty(imageUrl) ? ElementUrls.toUrl(store.getPic()) : imageUrl;
            ImageLoader.getInstance().loadImage(imageUrl, ivStore, imageOptions);
            CamphorTextView tvStoreTitle = holder.getView(ResourceIds.store_name);
            CamphorTextView tvStoreSubtitle = holder.getView(ResourceIds.store_address);
            tvStoreTitle.setText(store.getName());
            tvStoreSubtitle.setText(store.getAddress());

            if (shopInfo.getStoreTypeInfo() != null) {

                StoreTypeInfo storeTypeInfo = shopInfo.getStoreTypeInfo();
                CamphorTextView tvStoreOpen = holder.getView(ResourceIds.store_open);
                // The open label is shown only when the ShopInfo reports a successful location.
                if (shopInfo.locationSuccess) {
                    tvStoreOpen.setVisibility(View.VISIBLE);
                } else {
                    tvStoreOpen.setVisibility(View.GONE);
                }
                CamphorTextView tvStoreType = holder.getView(ResourceIds.store_type);
                String storeType = store.getStoreType();
                String tvStoreTypeStr = null;
                // Store types "1" to "3" pick the matching label. Any other value leaves the label
                // null, which hides the type view below.
                switch (storeType) {
                    case "1":
                        tvStoreTypeStr = storeTypeInfo.getTypeInfo1();
                        break;
                    case "2":
                        tvStoreTypeStr = storeTypeInfo.getTypeInfo2();
                        break;
                    case "3":
                        tvStoreTypeStr = storeTypeInfo.getTypeInfo3();
                        break;
                }
                // An empty label hides the type view. A non-empty one shows it and sets its text.
                if (TextUtils.isEmpty(tvStoreTypeStr)) {
                    tvStoreType.setVisibility(View.GONE);
                } else {
                    tvStoreType.setVisibility(View.VISIBLE);
                    tvStoreType.setText(tvStoreTypeStr);
                }
            }
            // Clicks are bound with index 1 for the whole card, 0 for this button and 2 for the
            // arrow.
            CamphorTextView btnStore = holder.getView(ResourceIds.store_button);
            btnStore.setText(buttons.get(0).getText());
            bindButtonClickAt(btnStore, elementInfo, buttons.get(0), 0);

            ImageView ivArrow = holder.getView(ResourceIds.store_arrow);
            // The rename changes the element's own first ButtonInfo, the same object bound to the
            // store button just above.
            buttons.get(0).setName("stores");
            bindButtonClickAt(ivArrow, elementInfo, buttons.get(0), 2);

            // ga 曝光事件埋点
            TrackEventBean trackEventBean = new TrackEventBean();
            trackEventBean.setB("107");
            // The path mixes the pageId field with the pageId parameter and currentWeek. Field 5,
            // parameter 3, currentWeek 0 and name "st" give "5-3|1-st", so C1 is "1-st".
            StringBuilder channelId = new StringBuilder();
            channelId.append(this.pageId)
                    .append("-")
                    .append(pageId)
                    .append("|")
                    .append(currentWeek + 1)
                    .append("-")
                    .append(elementInfo.getName());
            trackEventBean.setC(channelId.toString());
            trackEventBean.setD(0);
            trackEventBean.setElementName(store.getName());
            String storeId = store.getId();
            trackEventBean.setElementTitle(buttons.get(0).getText());
            trackEventBean.setLink(buttons.get(0).getGotoUrl() + "/detail/" + storeId);
            trackEventBean.setE("16756");
            trackEventBean.setC1(channelId.substring(channelId.indexOf("|") + 1));
            // The event is attached to the root view rather than sent, which requires
            // holder.itemView to be an ExposureConstraintLayout.
            trackEventBean.setGaEventName("expose");
            trackEventBean.setItemListName(elementInfo.getName());
            ((ExposureConstraintLayout) holder.itemView).setExposureBindData(trackEventBean);
        }
    }
}
