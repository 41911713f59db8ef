/*
 * Holds a placeholder row in the cart list, and its bind does nothing, so the row shows only what
 * its layout defines.
 */
package cart.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.ShopComponentIds
import com.xiaomi.elementcell.font.CamphorTextView

class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textView: CamphorTextView = itemView.findViewById(ShopComponentIds.placeholderText)

    fun bind() {}
}
