/*
 * Renders a card holding a horizontal list of bargain units, with the activity name as its
 * subtitle. Each render builds a new layout manager, adapter and spacing decoration, then
 * rearranges the header constraints depending on whether the two header texts fit in the width.
 * Taps on a unit pass its goods id to the view model to request goods detail. The adapter is
 * marked disabled when any unit id is already in the view model's cart group list. The decoration
 * is attached only once per RecyclerView, so recycled holders do not stack spacing.
 */
package app.cart.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.coupon.CartViewModel
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.cartv3.adapter.CartV3BuyTogetherAdapter
import com.mi.global.shopcomponents.cartv3.bean.CartGroupBargainListInfo
import com.mi.global.shopcomponents.util.DensityUtil
import com.xiaomi.elementcell.SpacingItemDecoration
import shop.binding.ConstraintRecyclerBinding

class BargainViewHolder(itemView: View) :
    BaseCartViewHolder(itemView, ConstraintRecyclerBinding.bind(itemView)) {
    fun render(
        binding: ConstraintRecyclerBinding,
        itemData: CartGroupBargainListInfo,
        viewModel: CartViewModel?
    ) {

        // Passes the item to the base logger, which logs only for the CartEntry types it matches.
        super.logRendered(binding, itemData)

        val context = binding.root.context
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Built on every render, but it is attached only when the RecyclerView has no decoration
        // yet (see the check at the end of render).
        val decoration = SpacingItemDecoration(context)

        // A null goods id is ignored, and a null view model turns the tap into a no-op.
        val adapter = CartV3BuyTogetherAdapter { goodsId ->
            if (goodsId != null) {
                viewModel?.requestGoodsDetail(goodsId, binding.root.context)
            }
        }

        // Set before the width check below, which receives this view along with the title view.
        binding.subtitleView.text = itemData.actName

        val constraintSet = ConstraintSet()

        // Starts from the layout's current constraints, which on a recycled holder may still hold
        // the other branch's arrangement. That is why each branch re-anchors the sides it relies
        // on.
        constraintSet.clone(binding.contentLayout)
        // True selects the stacked arrangement and false selects the side-by-side one.
        val fitsInWidth = DensityUtil.fitsTwoTextsInWidth(
            binding.subtitleView,
            binding.titleView,
            40f
        )
        if (fitsInWidth) {
            // place the subtitle below the title

            constraintSet.clear(ShopComponentIds.cardTitleText, ConstraintSet.TOP)
            // The other branch ties BOTTOM to the header's bottom. If that link were left in
            // place, TOP and BOTTOM together would place the view between two anchors instead of
            // just below the header.
            constraintSet.clear(ShopComponentIds.cardTitleText, ConstraintSet.BOTTOM)

            constraintSet.connect(
                ShopComponentIds.cardTitleText,
                ConstraintSet.START,
                ShopComponentIds.cardHeaderText,
                ConstraintSet.START
            )
            constraintSet.connect(
                ShopComponentIds.cardTitleText,
                ConstraintSet.TOP,
                ShopComponentIds.cardHeaderText,
                ConstraintSet.BOTTOM
            )

            // The list sits 10dp under cardTitleText because cardTitleText now occupies the row
            // below the header.
            constraintSet.connect(
                ShopComponentIds.cardRecycler,
                ConstraintSet.TOP,
                ShopComponentIds.cardTitleText,
                ConstraintSet.BOTTOM,
                DensityUtil.dpToPx(10f)
            )

        } else {
            // place the subtitle at the end of the title

            constraintSet.connect(
                ShopComponentIds.cardTitleText,
                ConstraintSet.TOP,
                ShopComponentIds.cardHeaderText,
                ConstraintSet.TOP,
            )


            constraintSet.connect(
                ShopComponentIds.cardTitleText,
                ConstraintSet.BOTTOM,
                ShopComponentIds.cardHeaderText,
                ConstraintSet.BOTTOM,
            )

            constraintSet.connect(
                ShopComponentIds.cardTitleText,
                ConstraintSet.START,
                ShopComponentIds.cardHeaderText,
                ConstraintSet.END,
            )


            // Here cardTitleText shares the header row, so the list is anchored to the header's
            // bottom instead.
            constraintSet.connect(
                ShopComponentIds.cardRecycler,
                ConstraintSet.TOP,
                ShopComponentIds.cardHeaderText,
                ConstraintSet.BOTTOM,
            )
        }

        // Without this call, none of the edits made on the cloned set reach the layout.
        constraintSet.applyTo(binding.contentLayout)

        val recyclerView = binding.recyclerView
        val cartGroupList = viewModel?.getCartGroupsList()
        // A null view model or null list gives size 0, which skips the disabled check.
        val size = cartGroupList?.size ?: 0

        if (size > 0) {
            val unitsInfo = itemData.units
            // For example, with units having ids A and B and a cart list containing B, any() is
            // true and the adapter is disabled. When size is 0, setDisabled is never called on
            // this fresh adapter.
            adapter.setDisabled(unitsInfo.any { cartGroupList?.contains(it.unitId) == true })
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        adapter.setNewData(itemData.units)
        // Prevents a second spacing decoration when the holder is rebound.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(decoration)
        }
    }
}
