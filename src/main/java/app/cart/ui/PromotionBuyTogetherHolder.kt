/*
 * Shows a group's buy-together offers as a horizontal list, one unit per group, and reports when
 * they are exposed. bindData hides the row when there are no groups. Otherwise it installs a new
 * adapter and layout manager, fills the adapter, adds spacing once and creates an exposure helper.
 * The helper's callback forwards visible events to the item's server. The exposed field outlives
 * binds, so skipping the first exposure happens at most once per holder.
 */
package app.cart.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.dialog.CartGroupItem
import app.cart.dialog.CartTrackingEvents
import com.mi.global.shopcomponents.cartv3.adapter.PromotionBuyTogetherAdapter
import com.mi.global.shopcomponents.cartv3.bean.CartGroupUnitsInfo
import com.xiaomi.elementcell.SpacingItemDecoration
import exposure.ExposureCallback
import shop.binding.RecyclerItemBinding2
import app.category.RecyclerExposureHelper

class PromotionBuyTogetherHolder(
    itemView: View,
    private val lifecycleOwner: LifecycleOwner,
    private val expectedPosition: Int?
) : BaseCartHolder<CartGroupItem.BuyTogetherList, RecyclerItemBinding2>(itemView, RecyclerItemBinding2.bind(itemView)) {

    private var exposureHelper: RecyclerExposureHelper<*>? = null
    private var exposed: Boolean = false

    fun bindData(itemData: CartGroupItem.BuyTogetherList) {
        super.bindItem(itemData)
        val binding = binding

        val allBargainGroupList = itemData.allBargainGroupList
        // The early return leaves the recyclerView and exposureHelper as they were set by any
        // earlier bind.
        if (allBargainGroupList.isEmpty()) {
            binding.root.visibility = View.GONE
            return
        }

        binding.root.visibility = View.VISIBLE

        val context = itemView.context
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL

        val divider = SpacingItemDecoration(context)

        val adapter = PromotionBuyTogetherAdapter(itemData)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager

        // Picks one unit per group: the selected one, else the first.
        val tempBarginList = ArrayList<CartGroupUnitsInfo>()
        for (bundleInfoList in allBargainGroupList) {
            val units = bundleInfoList.allBargainList
            // selStatus 1 marks the selected unit. For example, statuses [0, 1] pick the second
            // unit and [0, 0] pick the first. An empty group adds nothing, so the list can be
            // shorter than the group list.
            val unitBundle = units.find { it.controlInfo.selStatus == 1 }
                ?: units.getOrNull(0) // Select first if none selected

            unitBundle?.let { tempBarginList.add(it) }
        }

        adapter.setNewData(tempBarginList)

        // Holders are rebound when recycled, and this count check keeps the spacing decoration
        // from stacking.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(divider)
        }

        // Track Exposure
        val callback = object : ExposureCallback<CartTrackingEvents> {
            override fun onExposure(
                bindExposureData: CartTrackingEvents,
                position: Int,
                visible: Boolean
            ) {
                if (visible) {
                    // When expectedPosition is 0, the first exposure is skipped
                    if (exposed || expectedPosition == null || expectedPosition != 0) {

                    } else {
                        exposed = true
                        return
                    }
                    itemData.server?.trackItemAddEvent(bindExposureData)
                }
            }
        }
        // A new helper, tied to lifecycleOwner, replaces the stored one on every non-empty bind.
        exposureHelper = RecyclerExposureHelper(
            recyclerView = binding.recyclerView,
            exposureListener = callback,
            lifecycleOwner = lifecycleOwner
        )
    }
}
