/*
 * Shows locale entries in a RecyclerView where selectedPosition alone decides which row is
 * selected. Each bind copies that decision into the entity's selected flag and styles the row. A
 * click stores the tapped position, reports it to listener and rebinds every row so the previous
 * selection is cleared.
 */
package app.locale

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.AccessibilityHelper
import logging.Logger
import com.google.gson.Gson
import com.mi.global.shopcomponents.DrawableIds
import com.xiaomi.elementcell.font.FontManager
import shop.binding.SimpleItemBinding

class SwitchLanguageAdapter(private val context:Context):RecyclerView.Adapter<SwitchLanguageAdapter.LocaleViewHolder>() {
    companion object {
        private val TAG:String = "SwitchLanguageAdapter"
    }

    private val miLocaleEntities = ArrayList<MiLocaleEntity>()
    /**
     * The initial value -1 matches no position, so every row renders unselected until a click;
     * setData leaves it unchanged.
     */
    var selectedPosition:Int = -1
    /**
     * Receives the new selectedPosition after a click, before the rows are redrawn.
     */
    var listener:((Int) -> Unit)? = null

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen, then redraws everything.
     */
    fun setData(data:List<MiLocaleEntity>){
        miLocaleEntities.clear()
        miLocaleEntities.addAll(data)
        notifyDataSetChanged()
    }

    inner class LocaleViewHolder(private val binding:SimpleItemBinding):RecyclerView.ViewHolder(binding.root) {
        fun bind(miLocaleEntity:MiLocaleEntity,position:Int){
            // Overwrites whatever selected value the entity came with, so after binding the flag
            // mirrors selectedPosition.
            if (position == selectedPosition)
                miLocaleEntity.selected = true
            else
                miLocaleEntity.selected = false

            Logger.log(TAG,"miLocaleEntity : ${Gson().toJson(miLocaleEntity)} , curPosition : $selectedPosition , position : $position")
            if (miLocaleEntity.selected) {
                binding.imageView.setImageResource(DrawableIds.icon_selected)
                binding.titleText.setFontWeight(FontManager.FontWeight.BOLD)
                binding.root.setBackgroundResource(DrawableIds.bg_selected)
            } else {
                binding.imageView.setImageResource(DrawableIds.icon_unselected)
                binding.titleText.setFontWeight(FontManager.FontWeight.REGULAR)
                binding.root.setBackgroundResource(DrawableIds.bg_unselected)
            }
            binding.titleText.text = miLocaleEntity.des

            binding.root.setOnClickListener {
                selectedPosition = position
                listener?.invoke(selectedPosition)
                notifyDataSetChanged()
            }

            binding.root.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            binding.root.isSelected = miLocaleEntity.selected
        }
    }

    override fun onCreateViewHolder(parent:ViewGroup, viewType:Int):LocaleViewHolder {
        val view = SimpleItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return LocaleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return miLocaleEntities.size
    }

    override fun onBindViewHolder(holder: LocaleViewHolder, position: Int) {
        holder.bind(miLocaleEntities[position], position)
    }
}
