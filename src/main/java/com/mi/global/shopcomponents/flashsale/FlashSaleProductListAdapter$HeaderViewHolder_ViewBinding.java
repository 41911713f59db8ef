/*
 * Assigns every view field of the header holder from the single header view the adapter stores,
 * and clears them again on unbind. The lookups cover the same product views as a normal row, plus
 * header-only views for the product name, start time, shipping notice, device-list and guideline
 * links, and the sign-in prompt. A missing id makes its lookup throw, naming the field given in
 * the quoted string. unbind nulls the target and every field, and throws IllegalStateException if
 * called again.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * ButterKnife.bind finds this class from the header holder's class name with _ViewBinding
 * appended, and constructs it with the holder and the view passed to bind.
 */
public class FlashSaleProductListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private FlashSaleProductListAdapter.HeaderViewHolder target;

    /**
     * source is the header view set on the adapter, so every id below must exist in that view, not
     * in the normal row layout.
     */
    public FlashSaleProductListAdapter$HeaderViewHolder_ViewBinding(FlashSaleProductListAdapter.HeaderViewHolder holder, View source) {
        this.target = holder;
        holder.swImg = Utils.findRequiredViewAsType(source, ShopComponentIds.sw_img, "field 'swImg'", SimpleDraweeView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_title, "field 'tvTitle'", CamphorTextView.class);
        holder.tvPrice = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_price, "field 'tvPrice'", CamphorTextView.class);
        holder.cbMiProtect = Utils.findRequiredViewAsType(source, ShopComponentIds.cb_mi_protect, "field 'cbMiProtect'", CheckBox.class);
        holder.tvMiProtect = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_mi_protect, "field 'tvMiProtect'", CamphorTextView.class);
        holder.btnQuestion = Utils.findRequiredViewAsType(source, ShopComponentIds.btn_question, "field 'btnQuestion'", ImageView.class);
        holder.tvDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_desc, "field 'tvDesc'", CamphorTextView.class);
        holder.progressBar = Utils.findRequiredViewAsType(source, ShopComponentIds.progress_bar, "field 'progressBar'", ProgressBar.class);
        holder.tvProgressDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_progress_desc, "field 'tvProgressDesc'", CamphorTextView.class);
        holder.buyBtn = Utils.findRequiredViewAsType(source, ShopComponentIds.buy_btn, "field 'buyBtn'", CamphorTextView.class);
        holder.layoutRoot = Utils.findRequiredViewAsType(source, ShopComponentIds.layout_root, "field 'layoutRoot'", LinearLayout.class);
        // The lookups from here through signLayout are header-only. The adapter gives
        // tvDeviceList, tvGuideline and tvSign click listeners, fills tvProductName and
        // tvStartTime, shows tvShippingTime when a notice exists, and toggles signLayout.
        holder.tvDeviceList = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_device_list, "field 'tvDeviceList'", CamphorTextView.class);
        holder.tvGuideline = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_guideline, "field 'tvGuideline'", CamphorTextView.class);
        holder.layoutTop = Utils.findRequiredViewAsType(source, ShopComponentIds.layout_top, "field 'layoutTop'", LinearLayout.class);
        holder.tvProductName = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_product_name, "field 'tvProductName'", CamphorTextView.class);
        holder.tvStartTime = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_start_time, "field 'tvStartTime'", CamphorTextView.class);
        holder.tvShippingTime = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_shipping_time, "field 'tvShippingTime'", CamphorTextView.class);
        holder.tvDeliverTo = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_deliver_to, "field 'tvDeliverTo'", CamphorTextView.class);
        holder.tvSign = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_sign, "field 'tvSign'", CamphorTextView.class);
        holder.signLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.sign_layout, "field 'signLayout'", LinearLayout.class);
        // These last three are shared with the normal row and are driven by the same insurance
        // data and status code in the adapter.
        holder.layoutInsuranceGroup = Utils.findRequiredViewAsType(source, ShopComponentIds.layout_insurance_group, "field 'layoutInsuranceGroup'", LinearLayout.class);
        holder.tvOnWaitDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_on_wait_desc, "field 'tvOnWaitDesc'", CamphorTextView.class);
        holder.tvGoToCartDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_go_to_cart_desc, "field 'tvGoToCartDesc'", CamphorTextView.class);
    }

    public void unbind() {
        FlashSaleProductListAdapter.HeaderViewHolder holder = this.target;
        if (holder != null) {
            // target is cleared first, so a later call finds null and reaches the exception.
            this.target = null;
            holder.swImg = null;
            holder.tvTitle = null;
            holder.tvPrice = null;
            holder.cbMiProtect = null;
            holder.tvMiProtect = null;
            holder.btnQuestion = null;
            holder.tvDesc = null;
            holder.progressBar = null;
            holder.tvProgressDesc = null;
            holder.buyBtn = null;
            holder.layoutRoot = null;
            holder.tvDeviceList = null;
            holder.tvGuideline = null;
            holder.layoutTop = null;
            holder.tvProductName = null;
            holder.tvStartTime = null;
            holder.tvShippingTime = null;
            holder.tvDeliverTo = null;
            holder.tvSign = null;
            holder.signLayout = null;
            holder.layoutInsuranceGroup = null;
            holder.tvOnWaitDesc = null;
            holder.tvGoToCartDesc = null;
            return;
        }
        // Reached only when unbind runs after an earlier unbind on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
