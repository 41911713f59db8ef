/*
 * Shows installation options as tappable rows and keeps at most one selected across the whole
 * list. updateData fills the adapter's list; each bind draws an image, name, sale price, an
 * optional struck-through original price and an HTML description. A tap on a row clears the other
 * selected item, flips this item's isSelected flag, mirrors it on the checkbox and row, then fires
 * the optional callback. The callback takes no arguments, so callers read the result through
 * getSelectedItems.
 */
package app.cart3

import android.graphics.Paint
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.cart.dialog.InstallationDialogData
import app.ui.MoneyFormatter
import app.util3.LocaleUtils

import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.tradeinv3.adaper.BaseBindingViewHolder

import shop.binding.TradeInItemBinding

class ItemSelectAdapter : RecyclerView.Adapter<BaseBindingViewHolder<TradeInItemBinding>>() {

    private val items = mutableListOf<InstallationDialogData>()
    /**
     * Optional; with none set, taps still change the selection.
     */
    private var callback: (() -> Unit)? = null

    /**
     * Builds a new filtered list on each call from the items' isSelected flags.
     */
    fun getSelectedItems(): List<InstallationDialogData> {
        return items.filter { it.isSelected }
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun updateData(data: List<InstallationDialogData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingViewHolder<TradeInItemBinding> {
        return BaseBindingViewHolder(
            TradeInItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseBindingViewHolder<TradeInItemBinding>, position: Int) {
        // An out-of-range position leaves the row unbound instead of throwing.
        val item = items.getOrNull(position) ?: return
        val binding = holder.binding as TradeInItemBinding
        binding.apply {
            Glide.with(root.context).load(item.iconImgUrl).into(thumbnail)
            titleText.text = item.name
            detailText.text =
                LocaleUtils.formatPriceString(item.salePrice.toString())

            val salePrice = item.salePrice
            val originalPrice = item.originSalePrice
            // Cleared first so a recycled row doesn't keep another item's price; it is filled only
            // when both prices exist and sale is lower, e.g. 799 against 999.
            priceText.text = ""

            if (salePrice != null && originalPrice != null) {
                if (salePrice < originalPrice) {
                    priceText.apply {
                        text = MoneyFormatter.formatMoney(context, originalPrice.toString(), textSize.toInt())
                        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                }
            }

            // The description is parsed as HTML, with null treated as empty, and the movement
            // method lets its links be tapped.
            collapseText.updateText(Html.fromHtml(item.description ?: ""))
            collapseText.movementMethod = LinkMovementMethod.getInstance()
            // The whole row is the tap target; unlike the insurance list there is no group check,
            // so any selected item is cleared.
            holder.itemView.setOnClickListener {
                if (!item.isSelected) {
                    var selectedIndex = -1
                    items.forEachIndexed { index, data ->
                        if (data.isSelected) {
                            selectedIndex = index
                        }
                    }
                    if (selectedIndex >= 0) {
                        // 如果已经选中一个，取消选中
                        items[selectedIndex].isSelected = false
                        notifyItemChanged(selectedIndex)
                    }
                }
                item.isSelected = !item.isSelected
                callback?.invoke()
                // The checkbox is not clickable, so it is flipped here to match the toggled
                // isSelected flag.
                checkBox.isChecked = !checkBox.isChecked
                // Mirrors the selection on the row so state-based backgrounds can follow it.
                holder.itemView.isSelected = item.isSelected
            }

            checkBox.apply {
                // Taps go only to the row's listener, so the checkbox can't change state on its
                // own.
                isClickable = false
                isFocusable = false
                isChecked = item.isSelected
                holder.itemView.isSelected = item.isSelected
            }
            // Set after the movement method so taps on the description fall through to the row's
            // listener.
            collapseText.isClickable = false
            collapseText.isFocusable = false
        }
    }
}
