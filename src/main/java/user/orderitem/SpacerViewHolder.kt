/*
 * Holder for a spacer row; it binds no data and holds no views.
 */
package user.orderitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)
