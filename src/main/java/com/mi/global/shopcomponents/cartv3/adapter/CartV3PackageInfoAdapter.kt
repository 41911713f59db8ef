package com.mi.global.shopcomponents.cartv3.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsItemInfo
import com.mi.global.shopcomponents.util.isNotEmpty
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout
import com.xiaomi.elementcell.font.CamphorTextView
import app.resources2.DrawableResourceIds
import app.ui.AccessibilityHelper
import app.util3.LocaleUtils

/**
 * action receives the tapped row's item and is called only for rows whose jumpUrl is not blank
 * after trimming.
 */
class CartV3PackageInfoAdapter (
    private val action: ((CartUnitsItemInfo?) -> Unit),
) :
    BaseQuickAdapter<CartUnitsItemInfo, BaseViewHolder>(LayoutIds.cart_package_info_item) {

    /**
     * Does nothing; all view binding is done in onBindViewHolder after it calls super.
     */
    override fun convert(holder: BaseViewHolder?, item: CartUnitsItemInfo) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val name = holder.getView<CamphorTextView>(ShopComponentIds.package_item_name)
        val imgUrl = holder.getView<ImageView>(ShopComponentIds.package_item_image)
        val groupCheckBox = holder.getView<CheckBox>(ShopComponentIds.package_item_check_box)
        val durabilityLayoutContainer = holder.getView<EnergyLabelAndDurabilityLayout>(ShopComponentIds.package_item_energy_layout)
        val labelView = holder.getView<CamphorTextView>(ShopComponentIds.package_item_label)
        val groupSplitLineView = holder.getView<View>(ShopComponentIds.package_item_split_line)
        val weeeAndCopyrightContainer = holder.getView<View>(ShopComponentIds.package_item_weee_container)
        val weeeTextView = holder.getView<CamphorTextView>(ShopComponentIds.package_item_weee)
        val copyRightTextView = holder.getView<CamphorTextView>(ShopComponentIds.package_item_copyright)
        // getOrNull gives null for an out-of-range position, so the bindings below get null values
        // instead of throwing.
        val itemEntity = mData.getOrNull(position)
        Glide.with(mContext)
            .load(itemEntity?.imgUrl)
            .placeholder(DrawableResourceIds.default_goods_image)
            .into(imgUrl)
        // The energy labels take their font size from labelView, so they match the row's label
        // text.
        durabilityLayoutContainer?.bindEnergyList(itemEntity?.energy, energyBundleList = itemEntity?.energyBundleList, fontSize = labelView.textSize)
        name.text = itemEntity?.getName()
        // The check box and split line are hidden on every row; rows in this list cannot be
        // selected.
        groupCheckBox.visibility = View.GONE
        groupSplitLineView.visibility = View.GONE
        // Both null and zero-length values count as absent, because a null length falls back to 0.
        val showWeee = (itemEntity?.weee?.length ?: 0) > 0
        val showCopyRight = (itemEntity?.copyRight?.length ?: 0) > 0
        if (showWeee || showCopyRight) {
            weeeAndCopyrightContainer.visibility = View.VISIBLE
            if (showWeee) {
                weeeTextView.visibility = View.VISIBLE
                // The weee amount is formatted as a price and placed into the localized template
                // string.
                weeeTextView.text = String.format(
                    weeeTextView.context.getString(ShopResourceIds.shop_res_cart_weee_text),
                    LocaleUtils.formatPriceString(itemEntity?.weee)
                )
            } else {
                weeeTextView.visibility = View.GONE
            }
            if (showCopyRight) {
                copyRightTextView.visibility = View.VISIBLE
                copyRightTextView.text = String.format(
                    copyRightTextView.context.getString(ShopResourceIds.shop_res_cart_copyright_text),
                    LocaleUtils.formatPriceString(itemEntity?.copyRight)
                )
            } else {
                copyRightTextView.visibility = View.GONE
            }
        } else {
            weeeAndCopyrightContainer.visibility = View.GONE
        }
        // The URL is trimmed first, so a URL made only of whitespace counts as empty and the row
        // stays inert.
        if (isNotEmpty(itemEntity?.jumpUrl?.trim())) {
            holder.itemView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            holder.itemView.setOnClickListener{
                action.invoke(itemEntity)
            }
        } else {
            // Recycled holders may still carry a listener and delegate from an earlier clickable
            // row, so this branch resets all three explicitly.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
            holder.itemView.accessibilityDelegate = null
        }
    }
}
