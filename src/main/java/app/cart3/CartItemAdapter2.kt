/*
 * Shows insurance options in a RecyclerView and lets the user choose among the items of each
 * group, radio-style. updateData fills the adapter's own list, and each bind draws one row's
 * image, prices, duration, description and dividers. A checkbox tap clears the selected item with
 * the same groupId, flips the tapped item's isSelected flag and hands the whole list to
 * OnItemCheckListener. The isSelected fields on the item objects are the shared state: they are
 * changed in place, so both the objects passed to updateData and the list returned by getData
 * reflect every tap.
 */
package app.cart3

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.cart.dialog.InsuranceDialogData
import app.ui.AccessibilityHelper
import app.ui.MoneyFormatter
import app.util3.LocaleUtils
import viewutil.ViewHelper

import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.tradeinv3.view.CollapseTextView
import com.mi.global.shopcomponents.util.isValidString
import com.xiaomi.elementcell.font.CamphorTextView

class CartItemAdapter2(
    private val context: Context,
    private val listener: OnItemCheckListener
) : RecyclerView.Adapter<CartItemAdapter2.ItemViewHolder>() {

    /**
     * Backing list owned by the adapter; updateData replaces its contents and getData returns this
     * same instance, not a copy.
     */
    private val items = mutableListOf<InsuranceDialogData>()

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productImage: ImageView = itemView.findViewById(ShopComponentIds.iv_cartitem_item)
        val titleView: CamphorTextView = itemView.findViewById(ShopComponentIds.tv_title)
        val priceView: CamphorTextView = itemView.findViewById(ShopComponentIds.tv_price)
        val originalPriceView: CamphorTextView = itemView.findViewById(ShopComponentIds.tv_origin_price)
        val variantView: CamphorTextView = itemView.findViewById(ShopComponentIds.tv_valid_duration)
        val checkBox: CheckBox = itemView.findViewById(ShopComponentIds.select_cb)
        val descriptionView: CamphorTextView = itemView.findViewById(ShopComponentIds.tv_content)
        val tagView: CamphorTextView = itemView.findViewById(ShopComponentIds.tv_coupon_tag)
        val groupDivider: View = itemView.findViewById(ShopComponentIds.divider_lv)
        val endDivider: View = itemView.findViewById(ShopComponentIds.end_divider)
    }

    /**
     * Fun interface so callers can pass a lambda; it receives the adapter's live list after every
     * checkbox click, not only the changed item.
     */
    fun interface OnItemCheckListener {
        fun onSelectionChanged(items: List<InsuranceDialogData>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.item_insurance_select, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Copies the element references, so later changes to the caller's list don't show, but
     * selection changes on the shared objects do.
     */
    fun updateData(data: List<InsuranceDialogData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun bindItem(holder: ItemViewHolder, position: Int) {
        if (items.isNotEmpty()) {
            Glide.with(context)
                .load(items[position].iconImgUrl)
                .into(holder.productImage)
            holder.titleView.text = items[position].type
            val validDuration = items[position].validDuration
            // For example "1 year" becomes "(1 year)"; otherwise the text is set to empty so a
            // recycled row drops its old duration.
            val displayValidDuration =
                if (validDuration.isValidString()) "(" + validDuration + ")" else ""
            holder.variantView.text = displayValidDuration
            val salePrice = items[position].salePrice
            val originPrice = items[position].originPrice
            // The struck-through original price appears only when it is strictly higher, e.g. 1299
            // against a sale price of 999; equal prices hide it.
            if (originPrice > salePrice) {
                holder.originalPriceView.visibility = View.VISIBLE
                holder.originalPriceView.text =
                    MoneyFormatter.formatMoney(
                        holder.originalPriceView.context,
                        originPrice.toString(),
                        holder.originalPriceView.textSize.toInt()
                    )
                holder.originalPriceView.paint.isAntiAlias = true
                // OR keeps the paint's other flags while adding the strike-through.
                holder.originalPriceView.paint.flags =
                    holder.originalPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

            } else {
                holder.originalPriceView.visibility = View.GONE
            }
            holder.priceView.text =
                LocaleUtils.formatPriceString(salePrice.toString())
            holder.descriptionView.text = items[position].description
            holder.checkBox.contentDescription = items[position].type
            (holder.descriptionView as CollapseTextView).updateText(items[position].description)
            // For groups [A, A, B], row 0 shows the in-group divider, row 1 shows the end divider,
            // and row 2, being last, takes the else branch below.
            val isNextItemInSameGroup = position + 1 < itemCount
                    && items[position].groupId == items[position + 1].groupId
            if (position < items.size - 1) {
                holder.groupDivider.visibility =
                    if (isNextItemInSameGroup) View.VISIBLE else View.GONE
                holder.endDivider.visibility =
                    if (isNextItemInSameGroup) View.GONE else View.VISIBLE
            } else {
                // INVISIBLE keeps the divider's space on the last row while hiding it.
                holder.groupDivider.visibility = View.INVISIBLE
                holder.endDivider.visibility = View.GONE
            }

            holder.checkBox.apply {
                ViewHelper.expandTouchArea(this, 20)
                isChecked = items[position].isSelected
                // The checkbox has already toggled its own checked state when this runs, so only
                // the other cleared row needs notifyItemChanged.
                setOnClickListener {
                    // Tapping an already selected item skips this search and just deselects it, so
                    // a group can end with nothing selected.
                    if (!items[position].isSelected) {
                        // deselect the item already chosen in the same group
                        var selectedIndex = -1
                        // If several items in the group are selected, only the last one found is
                        // cleared.
                        items.forEachIndexed { index, itemData ->
                            if (itemData.groupId == items[position].groupId && itemData.isSelected) {
                                selectedIndex = index
                            }
                        }
                        if (selectedIndex >= 0) {
                            items[selectedIndex].isSelected = false
                            notifyItemChanged(selectedIndex)
                        }
                    }

                    items[position].isSelected = !items[position].isSelected
                    listener.onSelectionChanged(items)
                }
            }
            // With a screen reader on, the description is expanded so the full text is read aloud.
            if (AccessibilityHelper.isScreenReaderActive(context)) {
                (holder.descriptionView as CollapseTextView).expand()
            }
        }
    }

    fun getData(): MutableList<InsuranceDialogData> {
        return items
    }
}
