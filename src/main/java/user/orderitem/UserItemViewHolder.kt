/*
 * Binds a simple user-menu row with an HTML title, an icon and a divider. The icon is loaded with
 * Glide, using the default drawable as both placeholder and error image. When the item has no
 * valid icon string, the default drawable is set directly instead. The divider is hidden before a
 * next item of type 4, or for one named title.
 */
package user.orderitem

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.util.isValidString
import com.mi.global.user.model.UserItemData
import com.xiaomi.elementcell.font.CamphorTextView
import app.res2.DrawableRes
import app.res2.IdRes

class UserItemViewHolder(view: View, private val context: Context) :
    RecyclerView.ViewHolder(view) {


    val view = itemView
    val subtitle: CamphorTextView by lazy {
        view.findViewById(IdRes.itemTitle)
    }

    val icon: ImageView by lazy {
        view.findViewById(IdRes.itemIcon)
    }

    val divider: View by lazy {
        view.findViewById(IdRes.divider)
    }

    val title: CamphorTextView by lazy {
        view.findViewById(IdRes.iconDesc)
    }

    /**
     * Built once per holder and reused for every Glide load from this row.
     */
    val options: RequestOptions by lazy {
        RequestOptions().error(DrawableRes.defaultIcon)
            .placeholder(DrawableRes.defaultIcon)
    }

    fun bind(userItemData: UserItemData?, position: Int, mData: ArrayList<UserItemData>) {
        userItemData?.let {
            subtitle.text = Html.fromHtml(it.title ?: "")
            if (it.icon.isValidString()) {
                Glide.with(icon.context)
                    .load(it.icon)
                    .apply(options)
                    .into(icon)
            } else {
                icon.setImageResource(DrawableRes.defaultIcon)
            }
            val next = position + 1
            divider.visibility =
                if (next < mData.size && mData[next].type == 4) View.GONE else View.VISIBLE
            // Checked after the next-item rule, so this title hides the divider whatever item
            // follows.
            if (it.title == divider.context.getString(ShopResourceIds.noDividerTitle)) divider.visibility = View.GONE
        }
    }
}
