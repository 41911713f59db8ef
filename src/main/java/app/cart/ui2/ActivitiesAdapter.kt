/*
 * newView inflates a row and stores its icon, title and amount views in a RowHolder on the row's
 * tag. bindView reads that holder back, so it only works on rows made by newView.
 */
package app.cart.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mi.global.shop.R
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter
import com.mi.global.shopcomponents.cart.model.CartReductionData
import com.mi.global.shopcomponents.locale.LocaleUtils
import gif.ImageLoader

/**
 * The cart's list of promotions that apply: each row shows the promotion's icon, its name and the
 * amount it takes off.
 */
class ActivitiesAdapter(context: Context) : BaseListAdapter<CartReductionData>(context) {

    override fun newView(context: Context, position: Int, item: CartReductionData?, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cart_activities_item, parent, false)
        view.tag = RowHolder(
            view.findViewById(R.id.sdv_offer_icon),
            view.findViewById(R.id.offer_title),
            view.findViewById(R.id.tv_offers_money)
        )
        return view
    }

    override fun bindView(view: View, position: Int, item: CartReductionData?) {
        val holder = view.tag as RowHolder
        // A null item returns before any view is set, so the row keeps whatever it showed before.
        if (item == null) {
            return
        }
        ImageLoader.load(item.activityImgUrl, holder.icon)
        holder.title.text = item.actName
        // A minus sign goes in front of the locale-formatted amount, so it reads as a reduction.
        holder.money.text = "-" + LocaleUtils.formatPrice(item.reduceMoney)
    }

    private class RowHolder(val icon: ImageView, val title: TextView, val money: TextView)
}
