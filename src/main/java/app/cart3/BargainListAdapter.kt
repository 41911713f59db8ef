/*
 * Shows a nullable list of bargain entries in a RecyclerView, one row per entry. Each row is
 * inflated from the bargain item layout, and BargainViewHolder renders it with the entry and the
 * CartViewModel passed in as listener.
 */
package app.cart3

import shop.binding.ConstraintRecyclerBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.cart.holder.BargainViewHolder
import app.coupon.CartViewModel
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.cartv3.bean.CartGroupBargainListInfo

class BargainListAdapter(
  private val bargainList: MutableList<CartGroupBargainListInfo>?,
  private val listener: CartViewModel?,
  private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * A null list counts as zero rows, so no position is ever bound when no list was supplied.
   */
  override fun getItemCount(): Int = bargainList?.size ?: 0

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    // Reached only for positions below getItemCount, which is nonzero only when the list is
    // non-null.
    val item = bargainList!![position]
    (holder as BargainViewHolder).apply {
      render(holder.binding as ConstraintRecyclerBinding, item, listener)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(LayoutIds.cart_bargain_item, parent, false)
    return BargainViewHolder(view)
  }
}
