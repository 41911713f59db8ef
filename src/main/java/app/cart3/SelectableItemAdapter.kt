/*
 * Backs a selection dialog list in one of two modes fixed at construction: code 0 shows cart items
 * with a checkbox, prices and fee lines, and code 1 shows offer rows with an icon and text.
 * setItems and setOffers replace the backing lists and redraw every row. In item mode, a checkbox
 * change writes the item's isCheck flag in place and notifies the SelectionListener. In
 * single-select mode it also unchecks the previously selected row. setItems seeds selectedPosition
 * from the data only when single-select is already set, so setMultiSelect(false) has to come first
 * for that seeding to happen.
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
import app.cart.dialog.CartV3ListDialogData
import app.resources.StringRes
import app.resources2.DrawableResourceIds
import app.util3.LocaleUtils
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsOfferItemInfo
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout
import com.xiaomi.elementcell.font.CamphorTextView
import app.ui.AccessibilityHelper
import app.ui.ElementUrls
import pricing.format.PriceFormatter
import viewutil.ViewHelper

class SelectableItemAdapter(
  private val context: Context,
  private val itemType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Every row reports this same value as its view type, so the constructor's itemType fixes the
   * layout for the whole adapter.
   */
  companion object {
    private const val CART_ITEM = 0
    private const val COUPON = 1
  }

  /**
   * Only one of the two lists is shown, chosen by itemType; the other is ignored by counting and
   * binding.
   */
  private val items = ArrayList<CartV3ListDialogData?>()
  private val offers = ArrayList<CartUnitsOfferItemInfo?>()

  private var imageUrl: String? = null
  /**
   * Index of the last row whose checkbox changed, or -1 before any. In single-select mode this is
   * the row to uncheck when another one is picked.
   */
  private var selectedPosition: Int = -1
  private var multiSelect = true
  private var listener: SelectionListener? = null

  /**
   * Fired after any item checkbox change, once that item's isCheck has been updated, so
   * getCheckedPositions already reflects the change.
   */
  fun interface SelectionListener {
    fun onSelectionChanged()
  }

  class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(ShopComponentIds.iv_item_image)
    val title: CamphorTextView = itemView.findViewById(ShopComponentIds.tv_item_title)
    val subtitle: CamphorTextView = itemView.findViewById(ShopComponentIds.tv_item_price)
    val originalPrice: CamphorTextView = itemView.findViewById(ShopComponentIds.tv_item_original_price)
    val checkBox: CheckBox = itemView.findViewById(ShopComponentIds.cb_item_select)
    val container = itemView.findViewById<View>(ShopComponentIds.ll_item_extra)
    val discountText = itemView.findViewById<CamphorTextView>(ShopComponentIds.tv_item_weee)
    val detailText = itemView.findViewById<CamphorTextView>(ShopComponentIds.tv_item_copyright)
    val energyLayout = itemView.findViewById<EnergyLabelAndDurabilityLayout?>(ShopComponentIds.energy_layout)
  }

  class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(ShopComponentIds.iv_offer_icon)
    val text: CamphorTextView = itemView.findViewById(ShopComponentIds.tv_offer_content)
  }

  /**
   * viewType is ignored and the branch follows itemType; any value other than 0 or 1 throws here.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (itemType) {
      COUPON -> OfferViewHolder(
        LayoutInflater.from(context).inflate(
          LayoutIds.cart_dialog_offer_item, parent,
          false
        )
      )
      CART_ITEM -> ItemViewHolder(
        LayoutInflater.from(context).inflate(
          LayoutIds.cart_dialog_select_item, parent, false
        )
      )
      else -> throw IllegalArgumentException("itemType error")
    }
  }

  /**
   * An itemType other than 0 or 1 falls back to the offers size.
   */
  override fun getItemCount(): Int {
    return when (itemType) {
      COUPON -> offers
      CART_ITEM -> items
      else -> offers
    }.size
  }

  override fun getItemViewType(position: Int): Int {
    return itemType
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (itemType) {
      COUPON -> {
        if (offers.isNotEmpty()) {
          bindOfferHolder(holder as OfferViewHolder, position)
        }
      }
      CART_ITEM -> {
        if (items.isNotEmpty()) {
          bindItemHolder(holder as ItemViewHolder, position)
        }
      }
    }
  }

  private fun bindOfferHolder(holder: OfferViewHolder, position: Int) {
    // A non-null imageUrl is loaded into every offer row; otherwise the default offer icon is
    // used.
    if (imageUrl != null) {
      Glide.with(this@SelectableItemAdapter.context).load(imageUrl).into(holder.image)
    } else {
      Glide.with(this@SelectableItemAdapter.context).load(DrawableIds.default_offer_icon).into(holder.image)
    }
    // A null offer or null content shows an empty string.
    holder.text.text = offers[position]?.content?:""
  }


  private fun bindItemHolder(holder: ItemViewHolder, position: Int) {
    val item = items[position]
    Glide.with(context).load(ElementUrls.toUrl(item?.imageUrl)).placeholder(DrawableResourceIds.default_product_image)
      .into(holder.image)

    holder.title.text = item?.productName
    holder.subtitle.text = LocaleUtils.formatPriceString(item?.salePrice)
    holder.energyLayout?.bindEnergyList(
      item?.productData?.itemInfo?.energy, item?.productData?.itemInfo?.energyBundleList,
      holder.subtitle.textSize
    )
    // The market price is formatted, localized for the view's context, and given an original-price
    // accessibility description.
    holder.originalPrice.text = PriceFormatter.localize(
      holder.itemView.context,
      LocaleUtils.formatPriceString(item?.marketPrice)
    )
    holder.originalPrice.contentDescription =
      AccessibilityHelper.getDescriptionText(holder.originalPrice, StringRes.original_price_description)
    // ORing in the strike-through flag keeps any paint flags the view already has.
    holder.originalPrice.paint.flags = holder.originalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

    ViewHelper.expandTouchArea(holder.checkBox, 20)

    // 确保点击整个item也能触发选择
    holder.itemView.setOnClickListener {
      // Toggling isChecked fires the checked-change listener set below, so a tap on the row runs
      // the selection path.
      holder.checkBox.isChecked = !holder.checkBox.isChecked
    }

    // The previous listener is removed before the saved state is restored. Otherwise a recycled
    // holder's listener from another position would fire and overwrite that item's isCheck.
    holder.checkBox.setOnCheckedChangeListener(null)
    // The checkbox takes no clicks or focus itself; its state changes only through the row click
    // above.
    holder.checkBox.isClickable = false
    holder.checkBox.isFocusable = false

    holder.checkBox.isChecked = item?.isCheck ?: false


    // In single-select mode, a change on a different row first unchecks the previously selected
    // item and redraws it, if that index is still inside the list. For example, with row 1
    // selected, tapping row 3 sets items[1].isCheck to false, notifies row 1, then sets
    // selectedPosition to 3. Toggling the selected row itself only records the new state.
    holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
      if (!multiSelect && position != selectedPosition && selectedPosition != -1) {
        if(items.size > selectedPosition){
          items[selectedPosition]?.isCheck = false
          notifyItemChanged(selectedPosition)
        }
      }
      selectedPosition = position
      item?.isCheck = isChecked
      listener?.onSelectionChanged()
    }

    val weee = item?.weee
    val hasWeee = !weee.isNullOrEmpty()
    val hasCopyright = !item?.copyright.isNullOrEmpty()
    if (hasWeee || hasCopyright) {
      holder.container.visibility = View.VISIBLE
      holder.discountText.apply {
        if (hasWeee) {
          visibility = View.VISIBLE
          // The fee goes through LocaleUtils price formatting and is then inserted into the
          // resource's format string.
          text = String.format(
            this.context.getString(ShopResourceIds.weee_fee_format),
            LocaleUtils.formatPriceString(weee)
          )
        } else { visibility = View.GONE    }
      }
      holder.detailText.apply {
        if (hasCopyright) { visibility = View.VISIBLE
          text = String.format(
            this.context.getString(ShopResourceIds.copyright_fee_format),
            LocaleUtils.formatPriceString(item?.copyright)
          )
        } else { visibility = View.GONE }
      }
    } else { holder.container.visibility = View.GONE  }
  }

  /**
   * Replaces the list and redraws all rows. In single-select mode, selectedPosition becomes the
   * index of the last checked item, and it stays unchanged if none is checked.
   */
  fun setItems(data: List<CartV3ListDialogData?>) {
    items.clear()
    items.addAll(data)
    notifyDataSetChanged()
    if (!multiSelect) {
      items.forEachIndexed { index, cartListDialogData ->
        if(cartListDialogData?.isCheck==true){
          selectedPosition = index
        }
      }
    }
  }

   /**
    * Collects the indices whose item has isCheck true, in list order; null items count as
    * unchecked.
    */
   fun getCheckedPositions(): MutableList<Int> {
    val list = mutableListOf<Int>()
     items.forEachIndexed { index, cartListDialogData ->
       if(cartListDialogData?.isCheck==true){
         list.add(index)
       }
     }
    return list
  }

  /**
   * Replaces the offer list wholesale and redraws all rows.
   */
  fun setOffers(data: List<CartUnitsOfferItemInfo?>) {
    offers.clear()
    offers.addAll(data)
    notifyDataSetChanged()
  }

  fun setSelectionListener(listener: SelectionListener) {
    this.listener = listener
  }

  /**
   * 设置是否为多选模式
   * @param isMulti true表示多选模式，false表示单选模式
   */
  fun setMultiSelect(isMulti: Boolean) {
    // Switching mode leaves selectedPosition and existing checks as they are; it only affects
    // later checkbox changes and setItems calls.
    this.multiSelect = isMulti
  }

  /**
   * 获取所有数据项
   * @return 数据项列表
   */
  fun getItems(): ArrayList<CartV3ListDialogData?> {
    // Returns the backing list itself, so changes made through it are not followed by any notify
    // call.
    return items
  }
}
