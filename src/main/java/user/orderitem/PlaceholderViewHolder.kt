/*
 * Empty view holder that wraps a view and binds no data.
 */
package user.orderitem

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
