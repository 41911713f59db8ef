/*
 * Binds a list of cart items to rows inflated from one layout, each showing an image, name, sale
 * price, an optional struck-through original price and an optional energy label. The list is the
 * caller's own instance, held by reference and never modified here. Every row is given a 5dp left
 * margin and a button accessibility role. A tap on any row passes the tapped view itself to the
 * listener supplied at construction, not a position or an item.
 */
package app.cart.ui2

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringRes
import app.util3.LocaleUtils
import app.ui.AccessibilityHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.util.DensityUtil
import com.xiaomi.adapter.layout.EnergyLabelLayout
import com.xiaomi.elementcell.font.CamphorTextView
import gif.ImageLoader
import pricing.format.PriceFormatter

/**
 * Changes the caller makes to data appear only once the caller notifies this adapter, because
 * getItemCount and binding both read the shared list directly.
 */
class BargainListAdapter(
    private val context: Context,
    private val data: ArrayList<CartItemData>,
    private val onItemClickListener: (View) -> Unit
) : RecyclerView.Adapter<BargainListAdapter.CartItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.X1, parent, false)
        // Setting the delegate once at creation lets screen readers announce every row as a
        // button, whatever it is bound to later.
        view.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        return CartItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        val itemView: View = holder.itemView
        val layoutParams: RecyclerView.LayoutParams =
            itemView.layoutParams as RecyclerView.LayoutParams
        // The margin is written again on every bind, so recycled views keep the same 5dp offset.
        layoutParams.leftMargin = DensityUtil.dpToPx(5f)
        holder.itemView.layoutParams = layoutParams

        val item = data[position]

        item?.imgUrl?.let { imgUrl ->
            ImageLoader.load(imgUrl, holder.imageView)
        }
        // The original price is shown only when it differs from the sale price. For example, a
        // market price of 1999 and a sale price of 1799 show both prices, while equal prices hide
        // the original one. A null item makes both sides null, so they compare equal and the
        // original price stays hidden.
        if (item?.marketPrice != item?.salePrice) {
            holder.originalPriceView.visibility = View.VISIBLE
            holder.originalPriceView.text = PriceFormatter.localize(
                holder.itemView.context,
                LocaleUtils.formatPriceString(item?.marketPrice.toString())
            )
            // OR-ing in the strike-through flag keeps whatever paint flags the view already had.
            holder.originalPriceView.paint.flags = holder.originalPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // The localized label is put in front so a screen reader can tell this number apart
            // from the sale price next to it.
            holder.originalPriceView.contentDescription = context.getString(StringRes.originalPrice) + ", " + holder.originalPriceView.text
        } else {
            holder.originalPriceView.visibility = View.GONE
        }
        holder.salePriceView.text = LocaleUtils.formatPriceString(item?.salePrice.toString())
        holder.nameView.text = item?.name
        // Visibility depends on energy being non-null, while the label content comes from
        // cartEnergyData.
        if(item?.energy != null){
            val layout =  holder.energyLabelView
            layout.visibility = View.VISIBLE
            layout.setEnergyLabelInSmallCell(item.cartEnergyData)
        } else {
            holder.energyLabelView.visibility = View.GONE
        }
        // The listener is replaced on each bind, so a recycled row never keeps a handler tied to
        // an earlier item.
        holder.itemView.setOnClickListener { onItemClickListener(it) }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Views are looked up once per holder, so binding only assigns values to them.
     */
    class CartItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(ShopComponentIds.Kd)
        val originalPriceView: CamphorTextView = itemView.findViewById(ShopComponentIds.rf)
        val salePriceView: CamphorTextView = itemView.findViewById(ShopComponentIds.qf)
        val nameView: TextView = itemView.findViewById(ShopComponentIds.u)
        val energyLabelView: EnergyLabelLayout = itemView.findViewById(ShopComponentIds.t)
    }
}
