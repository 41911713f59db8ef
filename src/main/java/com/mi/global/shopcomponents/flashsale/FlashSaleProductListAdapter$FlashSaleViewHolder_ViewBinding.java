/*
 * Fills the view fields of the adapter's normal product-row holder from that row's item view, and
 * clears them again. The constructor looks up each view by id under the source view and assigns it
 * to the matching holder field with its declared type. ButterKnife's Utils throws when a required
 * view is missing, naming the field from the quoted string. unbind nulls every field and the
 * target, and a second unbind throws IllegalStateException, so each binding can be cleared only
 * once.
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
 * ButterKnife.bind, called from the holder's constructor, finds this class by the holder's class
 * name with _ViewBinding appended, then runs its constructor with the holder and the view.
 */
public class FlashSaleProductListAdapter$FlashSaleViewHolder_ViewBinding implements Unbinder {
    private FlashSaleProductListAdapter.FlashSaleViewHolder target;

    public FlashSaleProductListAdapter$FlashSaleViewHolder_ViewBinding(FlashSaleProductListAdapter.FlashSaleViewHolder holder, View source) {
        this.target = holder;
        // Ids come from ShopComponentIds and must exist in flash_sale_product_list_item, the
        // layout the adapter inflates for normal rows. A missing id fails here, when the holder is
        // created, rather than when it is bound.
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
        holder.layoutInsuranceGroup = Utils.findRequiredViewAsType(source, ShopComponentIds.layout_insurance_group, "field 'layoutInsuranceGroup'", LinearLayout.class);
        holder.tvOnWaitDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_on_wait_desc, "field 'tvOnWaitDesc'", CamphorTextView.class);
        holder.tvGoToCartDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_go_to_cart_desc, "field 'tvGoToCartDesc'", CamphorTextView.class);
    }

    public void unbind() {
        FlashSaleProductListAdapter.FlashSaleViewHolder holder = this.target;
        if (holder != null) {
            // Clearing target before the fields makes any repeat call fall through to the
            // exception below.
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
            holder.layoutInsuranceGroup = null;
            holder.tvOnWaitDesc = null;
            holder.tvGoToCartDesc = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
