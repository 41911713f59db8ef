/*
 * Renders a mixed list of UserItemData rows, where each item's type is both its view type and the
 * key that selects a holder class and a layout. onCreateViewHolder and inflateLayout use the same
 * type table, and any unlisted type falls back to the type-1 detail holder and layout.
 * onBindViewHolder fills each holder from its item and sends taps on any row to the one registered
 * OnItemClickListener. registerListener must be called before the first row is tapped.
 */
package devicelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.R as ShopR
import com.mi.global.user.model.UserItemData
import user.orderitem.DeviceSectionViewHolder
import user.orderitem.OrderStatusViewHolder
import user.orderitem.PlaceholderViewHolder
import user.orderitem.PlaceholderViewHolder2
import user.orderitem.SpacerViewHolder
import user.orderitem.SwitchItemViewHolder
import user.orderitem.UserInfoViewHolder
import user.orderitem.UserItemDetailViewHolder
import user.orderitem.UserItemViewHolder
import resources.R

class MultiTypeAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    private val items: ArrayList<UserItemData> by lazy {
        ArrayList()
    }

    /**
     * This is read only inside the row click lambda, so if it is unset the first tap throws
     * UninitializedPropertyAccessException rather than failing at bind time.
     */
    lateinit var listener: OnItemClickListener

    fun setData(data: ArrayList<UserItemData>?) {
        data?.let {
            items.clear()
            items.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any int is allowed here; values missing from the when in onCreateViewHolder still get a
     * holder through its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    fun registerListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * This rebinds only position 0 and leaves every other row as it is.
     */
    fun refresh() {
        notifyItemChanged(0)
    }

    fun refreshAll() {
        notifyDataSetChanged()
    }

    // View types are the values of UserItemData.type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 13, 15, 0 and 2 build holders without the context. Any other value, for example 7,
        // builds a UserItemDetailViewHolder on the type-1 layout.
        return when (viewType) {
            13 -> PlaceholderViewHolder(inflateLayout(viewType, parent))
            15 -> PlaceholderViewHolder2(inflateLayout(viewType, parent))
            0 -> SpacerViewHolder(inflateLayout(viewType, parent))
            16 -> UserInfoViewHolder(inflateLayout(viewType, parent), context)
            11 -> UserItemViewHolder(inflateLayout(viewType, parent), context)
            12 -> OrderStatusViewHolder(inflateLayout(viewType, parent), context)
            2 -> SwitchItemViewHolder(inflateLayout(viewType, parent))
            14 -> DeviceSectionViewHolder(inflateLayout(viewType, parent), context)
            1 -> UserItemDetailViewHolder(inflateLayout(viewType, parent), context)
            else -> UserItemDetailViewHolder(inflateLayout(1, parent), context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val d = items[position]
        // The casts hold because the holder was created for the same d.type. Types 13, 15, 0 and
        // any unlisted type get no bind call, only the click listener.
        when (d.type) {
            // Types 11 and 1 also receive the position and the whole backing list, not just their
            // own item.
            11 -> (holder as UserItemViewHolder).bind(d, position, items)
            16 -> (holder as UserInfoViewHolder).bind(d)
            12 -> (holder as OrderStatusViewHolder).bind(d)
            2 -> (holder as SwitchItemViewHolder).bind(d)
            14 -> (holder as DeviceSectionViewHolder).bind(d)
            1 -> (holder as UserItemDetailViewHolder).bind(d, position, items)
        }
        // Setting the listener again on each bind replaces the one a recycled holder had, so the
        // callback gets this bind's item and position.
        holder.itemView.setOnClickListener { v ->
            listener.itemClick(v, d, position)
        }
    }

    /**
     * Inflated for the list (not attached), so the root's layout_width, layout_height and margins
     * apply.
     */
    fun inflateLayout(viewType: Int, parent: ViewGroup): View {
        // Layouts for types 13, 15, 0, 1 and the fallback come from ShopR; the rest come from
        // resources.R.
        val view = when (viewType) {
            13 -> inflater.inflate(ShopR.layout.item_placeholder, parent, false)
            15 -> inflater.inflate(ShopR.layout.item_placeholder_second, parent, false)
            0 -> inflater.inflate(ShopR.layout.item_spacer, parent, false)
            16 -> inflater.inflate(R.layout.item_user_info, parent, false)
            11 -> inflater.inflate(R.layout.item_user_item, parent, false)
            12 -> inflater.inflate(R.layout.item_order_status, parent, false)
            2 -> inflater.inflate(R.layout.item_switch, parent, false)
            14 -> inflater.inflate(R.layout.item_device_section, parent, false)
            1 -> inflater.inflate(ShopR.layout.item_user_item_detail, parent, false)
            else -> inflater.inflate(ShopR.layout.item_user_item_detail, parent, false)
        }
        return view
    }

    /**
     * Implemented by the screen that owns the list, and called with the tapped row view, its item
     * and the position it was bound at.
     */
    interface OnItemClickListener {
        fun itemClick(view: View, data: UserItemData, position: Int)
    }
}
