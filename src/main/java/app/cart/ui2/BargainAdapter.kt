/*
 * Shows cart groups as rows, each with a header text from the group's bargain name and a nested
 * vertical list driven by a CartItemAdapter built from that group's items. setItems replaces the
 * whole backing list and redraws every row. Binding sets each row's top margin, then fills the
 * header, then either clears the nested list for an empty group or attaches a fresh nested
 * adapter. A checked group is drawn at half opacity and its nested adapter is made non-selectable;
 * an unchecked group is drawn at full opacity and stays selectable.
 */
package app.cart.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.cart.model.BargainInfoData
import com.mi.global.shopcomponents.util.DensityUtil
import shop.binding.RecyclerSectionBinding

/**
 * pId is never read here except to pass it unchanged into every nested CartItemAdapter.
 */
class BargainAdapter(private val context: Context, private val pId: String) :
    RecyclerView.Adapter<BargainAdapter.BargainViewHolder>() {

    /**
     * The adapter's own copy of the groups, filled only through setItems, so later changes to the
     * caller's list do not reach it.
     */
    private val bargainItems = ArrayList<BargainInfoData>()

    /**
     * Overwritten by each onCreateViewHolder call, so it refers only to the last holder created;
     * onBindViewHolder binds again from the holder's own view to reach the right row.
     */
    private var binding: RecyclerSectionBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BargainViewHolder {
        binding = RecyclerSectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return BargainViewHolder(binding?.root!!)
    }

    override fun onBindViewHolder(holder: BargainViewHolder, position: Int) {
        val itemView: View = holder.itemView
        val layoutParams: RecyclerView.LayoutParams =
            itemView.layoutParams as RecyclerView.LayoutParams
        // Only the first row gets the 15dp gap. Other rows are reset to 0 explicitly because a
        // recycled view may still carry the first row's margin.
        if (position == 0) {
            layoutParams.topMargin = DensityUtil.dpToPx(15f)
        } else {
            layoutParams.topMargin = DensityUtil.dpToPx(0f)
        }
        holder.itemView.layoutParams = layoutParams
        val fullPrice = bargainItems[position]
        val binding = RecyclerSectionBinding.bind(holder.itemView)
        binding?.recylerSectionFooter?.text = fullPrice?.bargainName
        val items = fullPrice?.items
        // A group with no items clears the inner list and restores full opacity, then stops here.
        if (items.isNullOrEmpty()) {
            binding?.sectionRecylerView?.adapter = null
            holder.itemView.alpha = 1f
            return
        }
        // A new layout manager and nested adapter are created on every bind, so a recycled row
        // never shows the previous group's items.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding?.sectionRecylerView?.layoutManager = manager
        val adapter = fullPrice?.items?.let { CartItemAdapter(context, it, pId) }
        binding?.sectionRecylerView?.adapter = adapter
        // Both branches set alpha and selectability, since a holder recycled from a checked group
        // would otherwise stay dimmed and locked.
        if (fullPrice!!.checked) {
            holder.itemView.alpha = 0.5f
            adapter?.setSelectable(false)
        } else {
            holder.itemView.alpha = 1f
            adapter?.setSelectable(true)
        }
    }

    override fun getItemCount(): Int = bargainItems.size

    /**
     * Passing an empty list clears all rows; notifyDataSetChanged rebinds everything rather than
     * animating individual changes.
     */
    fun setItems(data: ArrayList<BargainInfoData>) {
        bargainItems.clear()
        bargainItems.addAll(data)
        notifyDataSetChanged()
    }

    class BargainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
