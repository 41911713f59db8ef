/*
 * Binds an activities cart row by putting a fresh ActivitiesAdapter, built from the row's activity
 * entries, into a non-scrolling list on every bind.
 */
package cart.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cart.ui2.ActivitiesAdapter
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.cart.model.ActivitiesData
import com.mi.global.shopcomponents.widget.NoScrollListView

class ActivitiesViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val listView: NoScrollListView = itemView.findViewById(ShopComponentIds.activities_list)

    fun bind(data: ActivitiesData){
        listView.setCanScroll(false)
        // With a null or empty list, the adapter is removed.
        if (!data.activitiesList.isNullOrEmpty()) {
            // A new adapter is made on each bind, so no entries carry over from a row bound
            // earlier; clear runs on this still-empty adapter before updateData.
            val adapter = ActivitiesAdapter(itemView.context)
            adapter.clear()
            adapter.updateData(data.activitiesList)
            listView.adapter = adapter
        } else {
            listView.adapter = null
        }

    }
}
