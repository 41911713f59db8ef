/*
 * Binds a cart tip row by placing the given message string in its single text view.
 */
package cart.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.ShopComponentIds
import com.xiaomi.elementcell.font.CamphorTextView

class TipViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val tipText:CamphorTextView = itemView.findViewById(ShopComponentIds.tv_tip)
    fun bindTip(tipMsg:String){
        tipText.text = tipMsg
    }


}
