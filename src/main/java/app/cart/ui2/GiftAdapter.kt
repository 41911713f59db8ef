/*
 * Lists selectable gift options for a GiftDialog. Each row shows an image, a sale and market price
 * pair and a name. The name is coloured with one color when its goods id equals selectedGoodsId
 * and with another otherwise. A tap reports the item at the holder's current position, together
 * with the dialog, to the listener registered through setOnItemSelectedListener; until one is
 * registered, taps do nothing.
 */
package app.cart.ui2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.GiftDialog
import app.ui.AccessibilityHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.widget.EasyTextView
import com.xiaomi.elementcell.font.CamphorTextView
import gif.ImageLoader

/**
 * selectedGoodsId is fixed for this adapter's lifetime, so it alone decides which row gets the
 * highlight color.
 */
class GiftAdapter(
    private val context: Context,
    private val data: ArrayList<CartItemData>,
    private val dialog: GiftDialog,
    private val selectedGoodsId: String
) : RecyclerView.Adapter<GiftAdapter.GoodsViewHolder>() {

    /**
     * Stays null until setOnItemSelectedListener is called; the safe call turns earlier taps into
     * no-ops.
     */
    private var listener: GiftDialog.Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.i2, parent, false)
        val holder = GoodsViewHolder(view)
        // The click handler is attached once per holder and looks up the item at click time, so it
        // follows the row's current position after rebinding.
        holder.itemView.setOnClickListener {
            // -1 is RecyclerView's NO_POSITION, which is reported while a holder is being removed
            // or before a pending data change has been laid out. Skipping it avoids an
            // out-of-range index.
            if (holder.adapterPosition != -1) {
                val data = this.data[holder.adapterPosition]
                listener?.onItemSelected(data, dialog)
            }
        }
        holder.itemView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        return holder
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        val data = this.data[position]
        // A missing image URL becomes an empty string, so load is still called for every bind.
        ImageLoader.load(data?.imgUrl ?: "", holder.imageView)
        // Both prices are passed as strings, with a 10dp size argument.
        holder.priceView.setPrizeV2(data?.salePrice.toString(), data?.marketPrice.toString(), DensityUtil.dpToPx(10f), false)
        holder.nameView.text = data?.name
        // selectedGoodsId is non-null, so an item with a null goodsId never counts as selected.
        if (TextUtils.equals(selectedGoodsId, data?.goodsId)) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorIds.x))
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorIds.s))
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnItemSelectedListener(listener: GiftDialog.Listener) {
        this.listener = listener
    }

    class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(ShopComponentIds.Md)
        val nameView: CamphorTextView = itemView.findViewById(ShopComponentIds.si)
        val priceView: EasyTextView = itemView.findViewById(ShopComponentIds.ri)
    }
}
