/*
 * Shows categories as two-line rows and tracks one selected position. A click on a clickable row
 * moves the selection, requests payload rebinds for the old and new rows so bindPayload only
 * refreshes their selected state, and then reports the row's name and ID to the click listener.
 * setNewData replaces the rows and resets the selection to none, so no row is selected until a
 * click.
 */
package tradein.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.tradeinv3.adaper.BaseBindingViewHolder
import com.mi.global.shopcomponents.tradeinv3.view.SelectMoreData
import shop.binding.TwoTextBinding

class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<SelectMoreData>()
    /**
     * Called with the clicked row's itemName and itemId, and only when that row was not already
     * selected.
     */
    private var categoryClickListener: ((name: String, id: String?) -> Unit)? = null
    /**
     * itemDesc goes to titleView, which is hidden with GONE when the value is null or empty;
     * itemName goes to subtitleView.
     */
    fun bindItem(holder: BaseBindingViewHolder<*>, position: Int) {
        val item = items[position]
        val binding = holder.binding as TwoTextBinding
        binding.subtitleView.text = item.itemName
        binding.titleView.apply {
            if (item.itemDesc.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = item.itemDesc
            }
        }
        updateSelection(holder, position)
        if (item.itemClickable) {
            holder.itemView.setOnClickListener { view ->
                val cp = selectedPosition
                if (cp != position) {
                    // Example: with row 2 selected, a click on row 5 sets previousPosition to 2
                    // and selectedPosition to 5, redraws both rows and calls the listener; a
                    // second click on row 5 does nothing.
                    previousPosition = cp
                    selectedPosition = position
                    // On the first click after setNewData, cp is NO_POSITION (-1), so only the new
                    // row is redrawn.
                    if (previousPosition >= 0 && previousPosition < items.size) {
                        notifyItemChanged(previousPosition, PAYLOAD_SELECTION_CHANGED)
                    }
                    notifyItemChanged(selectedPosition, PAYLOAD_SELECTION_CHANGED)
                    categoryClickListener?.invoke(item.itemName, item.itemId)
                }
            }
        } else {
            // Holders are recycled, so a non-clickable row must drop any listener left from a
            // clickable row bound to the same holder earlier.
            holder.itemView.setOnClickListener(null)
        }
    }

    /**
     * NO_POSITION means no row is selected; setNewData resets both fields to it.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    private var previousPosition = RecyclerView.NO_POSITION

    /**
     * Sets the selected flag on the row and on subtitleView so both show whether this position is
     * the selected one.
     */
    private fun updateSelection(holder: BaseBindingViewHolder<*>, position: Int) {
        val selected = selectedPosition == position
        holder.itemView.isSelected = selected
        (holder.binding as TwoTextBinding).subtitleView.isSelected = selected
    }

    /**
     * The selection payload only calls updateSelection; empty payloads or any other first payload
     * fall back to the default method, which runs the full bindItem.
     */
    fun bindPayload(holder: BaseBindingViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        } else {
            if (payloads[0] == PAYLOAD_SELECTION_CHANGED) {
                updateSelection(holder, position)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<*> {
        return BaseBindingViewHolder<TwoTextBinding>(
            TwoTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setOnCategoryClickListener(callBack: (name: String, id: String?) -> Unit) {
        this.categoryClickListener = callBack
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseBindingViewHolder<*>, position)
    }

    fun setNewData(list: List<SelectMoreData>) {
        items.clear()
        items.addAll(list)
        selectedPosition = RecyclerView.NO_POSITION
        previousPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        bindPayload(holder as BaseBindingViewHolder<*>, position, payloads)
    }

    companion object {
        const val PAYLOAD_SELECTION_CHANGED = "payload_selection_changed"
    }
}
