/*
 * Lays out a promotion group as an optional reduction card on top, followed by one row per
 * CartGroupItem. hasReductionInfo decides whether the card exists, and the row count, the view
 * type and the bound item are each recomputed from it, so all three shift by one together.
 * getItemViewType maps each sealed subtype to an integer code, and onCreateViewHolder picks a
 * layout and holder for that code. onBindViewHolder attaches the CartViewModel to the item as its
 * server, then hands the item to the matching holder.
 */
package app.cart3

import shop.binding.ExposureCardBinding3
import shop.binding.ImageContentItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.cart.dialog.CartGroupItem
import app.cart.holder.ProductListViewHolder
import app.cart.ui.CartProductHolder
import app.cart.ui.CartProductViewHolder
import app.cart.ui.CartUnitsViewHolder
import app.cart.ui.CartUnitsViewHolder2
import app.cart.ui.PromotionBuyTogetherHolder
import app.cart.ui.PromotionSelectHolder
import app.coupon.CartViewModel
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.cartv3.bean.CartGroupSelectedPromotionsInfo

class PromotionGroupAdapter(
  private val items: MutableList<CartGroupItem>,
  private val selectedPromotions: CartGroupSelectedPromotionsInfo?,
  private val listener: CartViewModel?,
  private val lifecycleOwner: LifecycleOwner,
  private val buyTogetherCount: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  // 定义视图类型
  private fun getItemType(position: Int): Int {
    // The when over the sealed subtypes is exhaustive, so a new CartGroupItem subtype will not
    // compile until it gets a code here.
    return when (items[position]) {
      is CartGroupItem.MainProduct -> 0
      is CartGroupItem.SmallProduct -> 1
      is CartGroupItem.ServiceIntro -> 3
      is CartGroupItem.BuyTogetherList -> 4
      is CartGroupItem.BuyTogetherMax -> 5
      is CartGroupItem.InvalidProduct -> 6
    }
  }

  // 获取项目数量
  override fun getItemCount(): Int = items.size + if (hasReductionInfo()) 1 else 0

  // 根据位置获取相应的ViewType
  override fun getItemViewType(position: Int): Int {
    // With reduction details present, position 0 is the card and item i sits at position i+1. For
    // example, 3 items give 4 rows, and position 2 maps to items[1].
    return if (hasReductionInfo()) {
      if (position == 0) {
        7 // 减免卡片
      } else {
        getItemType(position - 1) // 后续商品类型
      }
    } else {
      getItemType(position) // 普通商品类型
    }
  }

  // 创建ViewHolder
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // Any code without a branch throws, so a new code from getItemType needs a matching branch
    // here and in onBindViewHolder.
    return when (viewType) {
      0, 2 -> CartProductViewHolder(
        inflater.inflate(
          LayoutIds.cart_promotion_main_product, parent, false
        ), lifecycleOwner
      )

      1 -> CartUnitsViewHolder2(inflater.inflate(LayoutIds.cart_promotion_small_product, parent, false))
      3 -> CartUnitsViewHolder(
        inflater.inflate(
          LayoutIds.cart_promotion_service_intro, parent, false
        )
      )

      // The buy-together holder also receives buyTogetherCount, which may be null.
      4 -> PromotionBuyTogetherHolder(
        inflater.inflate(LayoutIds.cart_promotion_buy_together_list, parent, false),
        lifecycleOwner, buyTogetherCount
      )

      5 -> ProductListViewHolder(inflater.inflate(LayoutIds.cart_buy_together_max, parent, false), lifecycleOwner)
      6 -> CartProductHolder(inflater.inflate(LayoutIds.cart_promotion_invalid_product, parent, false))
      7 -> PromotionSelectHolder(inflater.inflate(LayoutIds.cart_promotion_reduction, parent, false))
      else -> throw IllegalArgumentException("Invalid view type")
    }
  }

  // 绑定数据到ViewHolder
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Applies the same one-slot shift as getItemViewType. For the card row realPosition is -1, and
    // getOrNull turns that into null instead of throwing; the card branch does not read item.
    val realPosition = if (hasReductionInfo()) position - 1 else position

    val item = items.getOrNull(realPosition)

    // Each branch casts both the item and the holder to the pair created for this code, so codes
    // must stay in step with onCreateViewHolder or the casts fail.
    when (getItemViewType(position)) {
      7 -> (holder as PromotionSelectHolder).bindData(holder.binding as ImageContentItemBinding, selectedPromotions)
      0, 2 -> (item as CartGroupItem.MainProduct).let {
        // The CartViewModel is stored on the item on every bind, before the item goes to the
        // holder; every branch below does the same.
        it.server = listener
        (holder as CartProductViewHolder).bindItem(it)
      }

      1 -> (item as CartGroupItem.SmallProduct).let {
        it.server = listener
        (holder as CartUnitsViewHolder2).bindData(it)
      }

      3 -> (item as CartGroupItem.ServiceIntro).let {
        it.server = listener
        (holder as CartUnitsViewHolder).bindItem(it)
      }

      4 -> (item as CartGroupItem.BuyTogetherList).let {
        it.server = listener
        (holder as PromotionBuyTogetherHolder).bindData(it)
      }

      5 -> (item as CartGroupItem.BuyTogetherMax).let {
        it.server = listener
        (holder as ProductListViewHolder).render(holder.binding as ExposureCardBinding3, it)
      }

      6 -> (item as CartGroupItem.InvalidProduct).let {
        it.server = listener
        (holder as CartProductHolder).bindData(it)
      }
    }
  }

  /**
   * True only when selectedPromotions, its reductionInfo and the detail list are all non-null and
   * the list has at least one entry. A null anywhere counts as size 0, giving false.
   */
  private fun hasReductionInfo(): Boolean {
    // 假设返回true表示有reductionInfo元素
    return selectedPromotions?.reductionInfo?.detail?.size ?: 0 > 0
  }
}
