/*
 * Shows a grid of tappable entries, each with an icon loaded by Glide, a title, an optional count
 * badge and an optional tag. setData fills the internal list and redraws the grid.
 * onBindViewHolder passes each position to bindItem, which sizes the cell, fills it and sets its
 * click. A click is logged through AnalyticsTracker. A logged-in user then goes to the review list
 * for the reviews entry, or to a web page for any other entry, while a logged-out user is sent to
 * the account screen.
 */
package devicelist

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.review.ReviewListAcitvity
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.isValidString
import com.mi.global.user.model.ItemInfo
import com.xiaomi.elementcell.font.CamphorTextView
import app.res2.AnalyticsTracker
import app.res2.IdRes
import app.res2.LayoutRes
import app.ui.AccessibilityHelper
import app.ui.helpers.UserPrefs
import com.mi.util.ScreenInfo

class ItemGridAdapter(private val context: Context, private val showReviews: Boolean) : RecyclerView.Adapter<ItemGridAdapter.ItemViewHolder>() {
    /**
     * Filled only by setData, so the grid shows zero cells until the first non-null list arrives.
     */
    private val items: ArrayList<ItemInfo> by lazy {
        ArrayList<ItemInfo>()
    }

    /**
     * The one class_name value that opens the review list instead of a web page, and the only one
     * that can show the tag.
     */
    private val reviewClassName = "reviews"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.itemGrid, parent, false).apply {
            accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        }
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: ItemViewHolder, index: Int) {
        val layoutParams = holder.container.layoutParams as RecyclerView.LayoutParams
        // Splits the screen width minus 32dp into four columns with integer division. For example,
        // a 1080px screen at density 3 gives (1080 - 96) / 4 = 246px. The width is set on every
        // bind, so recycled cells get it too.
        layoutParams.width = (ScreenInfo.getInstance().getScreenWidth() - DensityUtil.dpToPx(32.0f)) / 4
        holder.itemView.layoutParams = layoutParams
        val item = items[index]
        Glide.with(context).load(item.icon).into(holder.icon)
        holder.titleView.text = item.title

        // An empty value or a count of 0 or less hides the badge. A count from 1 to 98 shows the
        // number, and 99 or more shows "99+".
        if (!TextUtils.isEmpty(item.class_value)) {
            if (item.class_value.toInt() > 0) {
                holder.badgeView.visibility = View.VISIBLE
                if (item.class_value.toInt() < 99) {
                    holder.badgeView.text = item.class_value
                } else {
                    holder.badgeView.text = "99+"
                }
            } else {
                holder.badgeView.visibility = View.GONE
            }
        } else {
            holder.badgeView.visibility = View.GONE
        }

        // The tag needs both the reviews entry and the showReviews flag passed to the constructor.
        if (item.class_name == reviewClassName && showReviews) {
            holder.tagView.visibility = View.VISIBLE
        } else {
            holder.tagView.visibility = View.GONE
        }
        // Set again on every bind so that a recycled view acts on the item it now shows, not the
        // one it held before.
        holder.itemView.setOnClickListener { onItemClick(item, it) }
    }

    private fun onItemClick(item: ItemInfo, view: View) {
        // The reviews entry is logged with an empty URL, and every other entry logs its own URL.
        if (item.class_name == reviewClassName) {
            AnalyticsTracker.trackClick("", item.class_name, "")
        } else {
            AnalyticsTracker.trackClick("", item.class_name, item.url)
        }

        if (UserPrefs.accessor.isLoggedIn()) {
            if (item.class_name == reviewClassName) {
                val intent = Intent(context, ReviewListAcitvity::class.java)
                context.startActivity(intent)
            } else {
                openUrl(item.url)
            }
        } else {
            // 打开登录界面
            (context as BaseActivity).gotoAccount()
        }
    }

    // 打开链接
    private fun openUrl(url: String) {
        // An invalid URL makes the click do nothing beyond the analytics event and the login
        // check.
        if (url.isValidString()) {
            val intent = Intent(context, WebActivity::class.java).apply {
                putExtra("url", url)
            }
            context.startActivity(intent)
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up on first access and then kept, so repeated binds cost one lookup
         * per holder.
         */
        val icon: ImageView by lazy {
            itemView.findViewById(IdRes.itemIcon) as ImageView
        }

        val badgeView: CamphorTextView by lazy {
            itemView.findViewById(IdRes.itemBadge) as CamphorTextView
        }

        val titleView: CamphorTextView by lazy {
            itemView.findViewById(IdRes.itemTitle) as CamphorTextView
        }

        val tagView: CamphorTextView by lazy {
            itemView.findViewById(IdRes.itemTag) as CamphorTextView
        }

        val container: RelativeLayout by lazy {
            itemView.findViewById(IdRes.itemContainer) as RelativeLayout
        }
    }

    /**
     * A null list leaves the current items in place. Otherwise the contents are copied into the
     * internal list and every cell is rebound.
     */
    fun setData(items: ArrayList<ItemInfo>?) {
        if (items != null) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }
}
