/*
 * Shows a list of regions as tappable text rows in a RecyclerView and highlights at most one
 * selected row. The owner sets a click listener and a selected index. onBindViewHolder reads both
 * each time a row is bound, so a change affects only rows bound after it.
 */
package com.mi.global.shopcomponents.zalbelor.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.ColorRes
import com.mi.global.shopcomponents.IdRes
import com.mi.global.shopcomponents.LayoutRes
import com.mi.global.shopcomponents.zalbelor.model.CommonConfigBean
import com.mi.global.shopcomponents.widget.CustomTextView

class RegionAdapter(
    private val regions: List<CommonConfigBean.LocalRegionBean>,
    private val context: Context
) : RecyclerView.Adapter<RegionAdapter.RegionViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class RegionViewHolder(private val item: View) : RecyclerView.ViewHolder(item)

    /**
     * The value -1 matches no adapter position, so no row is highlighted until setSelectedPosition
     * is called.
     */
    private var selectedPosition = -1
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Only the index is stored. Rows already on screen keep their old colour and weight until the
     * adapter rebinds them.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun getItemCount(): Int = regions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_photo_game_region, parent, false)
        return RegionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
        val regionBean = regions[position]
        val tvRegionName = holder.itemView.findViewById<CustomTextView>(IdRes.tv_region_name)

        tvRegionName.text = regionBean.name

        // Both branches set the colour and the typeface because holders are recycled. A row that
        // was shown as selected must be reset when it is rebound at another position.
        if (selectedPosition == position) {
            tvRegionName.setTextColor(ContextCompat.getColor(context, ColorRes.region_text_selected))
            tvRegionName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            tvRegionName.setTextColor(ContextCompat.getColor(context, ColorRes.region_text_normal))
            tvRegionName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        // Rows bound before a listener is set get no click handler.
        if (onItemClickListener != null) {
            tvRegionName.setOnClickListener {
                onItemClickListener?.onItemClick(it, position)
            }
        }
    }
}
