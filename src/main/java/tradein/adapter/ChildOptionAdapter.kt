/*
 * Lists the options under one question as icon rows and keeps the checked option detail_ids in a
 * list passed in by setData. A click edits that list and requests a payload rebind, which
 * bindPayload handles by redrawing only the icon, text color and selected state. When the choice
 * flag is false, a new click first clears the earlier IDs and, through markCheckedItems, redraws
 * their rows as unchecked. No listener is offered; a caller sees changes only through the list it
 * passed to setData.
 */
package tradein.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.AccessibilityHelper
import colorres.ColorRes
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.tradeinv3.adaper.BaseBindingViewHolder
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInQuestionDetailItemHK
import shop.binding.IconTextItemBinding
import viewutil.ViewHelper

class ChildOptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = arrayListOf<RespTradeInQuestionDetailItemHK>()
    // when false, checking an option unchecks the others
    private var singleChoice = false
    /**
     * Held by reference after setData, so clicks write straight into the caller's list.
     */
    private var selectedIds = ArrayList<Int>()
    /**
     * Copy of the IDs that were checked before a click cleared them, used to find the rows to
     * redraw.
     */
    private val snapshotIds = ArrayList<Int>()

    /**
     * Example with the flag false and option 7 checked: clicking option 9 leaves [9] and redraws
     * rows 7 and 9; clicking 9 again empties the list. With the flag true, a click adds or removes
     * only the clicked ID.
     */
    fun bindItem(holder: BaseBindingViewHolder<*>, position: Int) {
        val item = items[position]
        val binding = holder.binding as IconTextItemBinding
        binding.textView.text = item.option_name
        val checked = selectedIds.contains(item.detail_id)
        binding.apply {
            ViewHelper.expandTouchArea(image, 20)
            updateCheckState(image, textView, checked)
        }
        holder.itemView.setOnClickListener { view ->
            if (!selectedIds.contains(item.detail_id)) {
                if (!singleChoice) {
                    // The copy must come before the clear; the scheduled redraws run later and
                    // read selectedIds then, so the old rows draw unchecked.
                    snapshotIds.clear()
                    snapshotIds.addAll(selectedIds)
                    selectedIds.clear()
                    markCheckedItems(snapshotIds)
                }
                selectedIds.add(item.detail_id)
            } else {
                selectedIds.remove(item.detail_id)
            }
            notifyItemChanged(position, NOTIFY_PAYLOAD_CHECKED)

        }
        holder.itemView.isSelected = checked
        // Both branches pass the flag's own value to the role call.
        if (singleChoice) {
            AccessibilityHelper.setCheckableRole(holder.itemView, true)
        } else {
            AccessibilityHelper.setCheckableRole(holder.itemView, false)
        }
    }

    /**
     * Schedules a checked-payload redraw for every row whose detail_id is in itemIds; it changes
     * no list.
     */
    private fun markCheckedItems(itemIds: ArrayList<Int>) {
        items.forEachIndexed { index, item ->
            if (itemIds.contains(item.detail_id)) {
                notifyItemChanged(index, NOTIFY_PAYLOAD_CHECKED)
            }
        }
    }

    /**
     * Any checked row gets checkedIcon whatever the flag is; unchecked rows get uncheckedIcon, and
     * the text color follows the same state.
     */
    private fun updateCheckState(icon: ImageView, label: TextView, checked: Boolean) {
        if (checked) {
            icon.setImageResource(DrawableIds.checkedIcon)
            label.setTextColor(ContextCompat.getColor(label.context, ColorRes.checkedText))
        } else {
            icon.setImageResource(DrawableIds.uncheckedIcon)
            label.setTextColor(ContextCompat.getColor(label.context, ColorRes.uncheckedText))
        }
    }

    /**
     * Empty payloads run the full bindItem through the default adapter method; a first payload
     * other than the marker is ignored.
     */
    fun bindPayload(holder: BaseBindingViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads[0] == NOTIFY_PAYLOAD_CHECKED) {
                val item = items[position]
                val checked = selectedIds.contains(item.detail_id)
                val binding = holder.binding as IconTextItemBinding
                val icon = binding.image
                val label = binding.textView
                updateCheckState(icon, label, checked)
                holder.itemView.isSelected = checked
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<*> {
        val ger = IconTextItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseBindingViewHolder<IconTextItemBinding>(ger)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stores the given list as is, so the caller's list, such as one from QuestionAdapter's answer
     * map, receives the clicks.
     */
    fun setData(
        list: List<RespTradeInQuestionDetailItemHK>,
        selected: ArrayList<Int>,
        singleChoice: Boolean
    ) {
        items.clear()
        items.addAll(list)
        selectedIds = selected
        this.singleChoice = singleChoice
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseBindingViewHolder<*>, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        bindPayload(holder as BaseBindingViewHolder<*>, position, payloads)
    }

    companion object {
        /**
         * Payload marker that limits a rebind to the check-state redraw.
         */
        const val NOTIFY_PAYLOAD_CHECKED = "notify_payload_checked"
    }
}
