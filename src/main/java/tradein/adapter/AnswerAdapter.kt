/*
 * Lists trade-in answer options as icon-and-text rows and keeps the IDs of checked options in a
 * list handed in by setData. A row click edits that list, tells the selection listener, and asks
 * for a partial rebind with the checked payload; bindPayload then redraws only the icon, text
 * color and selected state. When the choice flag is false, a click first copies the old IDs into
 * snapshotIds and clears them, and markCheckedItems redraws those rows as unchecked. setData must
 * run before rows bind, since it sets the items, the shared ID list and the flag.
 */
package tradein.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.locale.RegionManager
import app.ui.AccessibilityHelper
import colorres.ColorRes
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.tradeinv3.adaper.BaseBindingViewHolder
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInAnswersItemER
import shop.binding.IconTextItemBinding

class AnswerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<RespTradeInAnswersItemER>()
    // when false, checking an option unchecks the others
    private var singleChoice = false
    /**
     * After setData this is the caller's own list, not a copy, so every click changes that list
     * directly and the caller sees each change.
     */
    private var selectedIds = ArrayList<String>()
    /**
     * Copy of the IDs that were checked before a click cleared them, kept only so markCheckedItems
     * can find which rows to redraw.
     */
    private val snapshotIds = ArrayList<String>()

    private var selectionListener: ((ArrayList<String>) -> Unit)? = null

    /**
     * Full bind: sets the label, installs the click listener and draws the check state from
     * selectedIds. With the flag false, clicking unchecked option B while A is checked leaves only
     * B in the list and redraws both rows; clicking an already checked option changes nothing but
     * still fires the listener. With the flag true, each click toggles only the clicked option.
     */
    fun bindItem(holder: BaseBindingViewHolder<*>, position: Int) {
        val item = items[position]
        val binding = holder.binding as IconTextItemBinding
        binding.textView.text = item.name
        val itemId = getQuestionId(item)
        holder.itemView.setOnClickListener { view ->
            if (!selectedIds.contains(itemId)) {
                if (!singleChoice) {
                    // The copy must be taken before the clear, or markCheckedItems would find no
                    // old IDs and the previously checked rows would keep their checked look.
                    snapshotIds.clear()
                    snapshotIds.addAll(selectedIds)
                    selectedIds.clear()
                    // notifyItemChanged only schedules the redraw, so by the time these rows
                    // rebind, selectedIds no longer holds their IDs and they draw unchecked.
                    markCheckedItems()
                }
                selectedIds.add(itemId)
            } else if (singleChoice) {
                selectedIds.remove(itemId)
            }
            // The listener receives the live list, the same object the caller passed to setData.
            selectionListener?.invoke(selectedIds)
            notifyItemChanged(position, NOTIFY_PAYLOAD_CHECKED)
        }
        val checked = selectedIds.contains(itemId)
        binding.apply {
            updateCheckState(image, textView, checked)
        }
        holder.itemView.isSelected = checked
        AccessibilityHelper.setCheckableRole(holder.itemView, singleChoice)
    }

    /**
     * The same key is used for matching and for adding, so the list from setData must hold keys of
     * the same kind: s_id when RegionManager.hasSpecialRules() is true, id otherwise.
     */
    private fun getQuestionId(item: RespTradeInAnswersItemER): String {
        return if (RegionManager.hasSpecialRules()) {
            item.s_id
        } else {
            item.id
        }
    }

    private fun markCheckedItems() {
        items.forEachIndexed { index, item ->
            if (snapshotIds.contains(getQuestionId(item))) {
                notifyItemChanged(index, NOTIFY_PAYLOAD_CHECKED)
            }
        }
    }

    /**
     * Checked rows get checkedIcon when the flag is true and singleCheckedIcon when it is false;
     * unchecked rows get uncheckedIcon in both modes, and the text color follows the checked
     * state.
     */
    private fun updateCheckState(icon: ImageView, label: TextView, checked: Boolean) {
        if (checked) {
            if (singleChoice) {
                icon.setImageResource(DrawableIds.checkedIcon)
            } else {
                icon.setImageResource(DrawableIds.singleCheckedIcon)
            }
            label.setTextColor(ContextCompat.getColor(label.context, ColorRes.checkedText))
        } else {
            icon.setImageResource(DrawableIds.uncheckedIcon)
            label.setTextColor(ContextCompat.getColor(label.context, ColorRes.uncheckedText))
        }
    }

    /**
     * Empty payloads fall back to the default adapter method, which calls the two-argument
     * onBindViewHolder and so bindItem. If the first payload is not the checked marker the row is
     * left untouched; only the first entry is looked at, and the click listener set earlier stays
     * in place.
     */
    fun bindPayload(holder: BaseBindingViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads[0] == NOTIFY_PAYLOAD_CHECKED) {
                val item = items[position]
                val itemId = getQuestionId(item)
                val checked = selectedIds.contains(itemId)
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

    fun setData(
        list: List<RespTradeInAnswersItemER>,
        selected: ArrayList<String>,
        singleChoice: Boolean
    ) {
        this.singleChoice = singleChoice
        this.selectedIds = selected
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnSelectionChangedListener(listener: ((selected: ArrayList<String>) -> Unit)?) {
        this.selectionListener = listener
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
         * Marker payload passed with notifyItemChanged so a rebind only refreshes the check state
         * instead of running bindItem.
         */
        const val NOTIFY_PAYLOAD_CHECKED = "notify_payload_checked"
    }
}
