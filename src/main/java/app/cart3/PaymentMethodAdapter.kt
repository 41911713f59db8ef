/*
 * Shows one payment-method icon per entry in a list passed in at construction. The adapter holds
 * that list by reference and never changes it, so after the caller updates its contents it must
 * call refresh to redraw every row. Each bind loads the entry's url with Glide, falling back to a
 * default icon.
 */
package app.cart3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.cartv3.bean.CartModelInfoPaymentMethods

class PaymentMethodAdapter(private val context: Context, private val dataSource: List<CartModelInfoPaymentMethods>) :
    RecyclerView.Adapter<PaymentMethodAdapter.PaymentViewHolder>() {

    /**
     * Redraws all rows; needed because the adapter can't see changes made to dataSource.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(ShopComponentIds.iv_payment_icon)
    }


    override fun getItemCount(): Int = dataSource.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(LayoutIds.item_payment_method, parent, false)
        return PaymentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = dataSource[position]
        if (item.url.isNotEmpty()){
            // The default icon shows while loading and replaces a failed load.
            Glide.with(context)
                .load(dataSource[position].url)
                .placeholder(DrawableIds.default_payment_icon)
                .error(DrawableIds.default_payment_icon)
                .into(holder.imageView)
        } else {
            // Clearing cancels any earlier load on this recycled view, so an old icon can't arrive
            // after the default is set.
            Glide.with(context).clear(holder.imageView)
            holder.imageView.setImageResource(DrawableIds.default_payment_icon)
        }
    }


}
