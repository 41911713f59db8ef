/*
 * Binds a product-group cart entry into a nested list and registers exposure tracking events for
 * it. bindGroup logs the render and has CartGroupMapper split the group into its item list and its
 * selected promotion. It passes both to a new PromotionGroupAdapter, together with the entry's
 * tracker, position and this holder's lifecycle owner. It then builds tracking events from the
 * same item list and attaches them to the binding root, so the events describe exactly the items
 * the adapter received. The binding is created from itemView in the constructor and cast back to
 * ExposureRecyclerBinding on each bind.
 */
package app.cart.holder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart3.PromotionGroupAdapter
import com.mi.global.shopcomponents.util.isNotEmpty
import shop.binding.ExposureRecyclerBinding
import app.cart.CartGroupMapper
import app.cart.dialog.CartEntry
import app.cart.dialog.CartGroupItem
import app.cart.dialog.CartTrackingEvents
import app.cart.dialog.RecommendSection
import app.cart.dialog.TipInfo

class CartGroupViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) :
    BaseCartViewHolder(itemView, ExposureRecyclerBinding.bind(itemView)) {
    /**
     * Read only when bindGroup creates its adapter, so nested rows are tied to the lifecycle of
     * the screen that owns this holder.
     */
    private val mLifecycleOwner = lifecycleOwner
    fun bindGroup(
        container: ExposureRecyclerBinding?, info: CartEntry.ProductGroupEntry
    ) {
        // The container argument is used only for this log call and as the context source for the
        // layout manager; the views that are changed come from the holder's own binding.
        logRendered(container, info)
        // first: the group's items, second: the selected promotion of the group
        val groupInfo = CartGroupMapper.buildGroupItems(info.currentGroupInfo)
        (binding as ExposureRecyclerBinding?)?.recyclerView?.apply {
            // A new adapter is built on every bind, so rebinding replaces the previous rows
            // instead of updating them. Only CartGroupItem elements of the mapper's list reach it.
            adapter = PromotionGroupAdapter(
                groupInfo.first.filterIsInstance<CartGroupItem>().toMutableList(),
                groupInfo.second,
                info.tracker,
                mLifecycleOwner,
                info.position
            )
            // The layout manager is also replaced on every bind, along with the adapter.
            layoutManager = LinearLayoutManager(container?.root?.context)
        }
        // The list is rebuilt from scratch on each bind and handed over whole at the end. Items
        // that match none of the four branches add no event.
        val exposureList = ArrayList<CartTrackingEvents>()
        groupInfo.first.forEach {
            when (it) {
                is CartGroupItem.MainProduct -> {
                    // Only main products carry recommendGroup, set to the selected promotion's id,
                    // or null when the group has no selected promotion.
                    exposureList.add(
                        CartTrackingEvents(
                            RecommendSection.PRODUCT_GROUP,
                            eventAction = "view_cart",
                            eventCategory = "cart",
                            firstCategory = it.firstCategory,
                            secondCategory = it.secondCategory,
                            itemName = it.itemName,
                            itemId = it.groupId,
                            otherArgs = it.picUrl,
                            recommendIndex = it.goodsName,
                            productId = it.groupName,
                            extra = it.tracking,
                            type = it.itemType,
                            recommendGroup = groupInfo.second?.promotionId,
                        )
                    )
                }

                is CartGroupItem.SmallProduct -> {
                    // For small products both itemName and productId take groupName, and the image
                    // URL goes into otherArgs.
                    exposureList.add(
                        CartTrackingEvents(
                            RecommendSection.PRODUCT_GROUP,
                            eventAction = "view_cart",
                            eventCategory = "cart",
                            firstCategory = it.firstCategory,
                            secondCategory = it.secondCategory,
                            itemName = it.groupName,
                            itemId = it.groupId,
                            otherArgs = it.imageUrl,
                            recommendIndex = it.productName,
                            productId = it.groupName,
                            extra = it.tracking,
                            type = it.itemType
                        )
                    )
                }

                is CartGroupItem.BuyTogetherList -> {
                    // Buy-together lists fill the category fields from their tag fields and put
                    // unitType into otherArgs.
                    exposureList.add(
                        CartTrackingEvents(
                            RecommendSection.PRODUCT_GROUP,
                            eventAction = "view_cart",
                            eventCategory = "cart",
                            firstCategory = it.categoryTag,
                            secondCategory = it.secondCategoryTag,
                            itemName = it.itemName,
                            itemId = it.groupId,
                            otherArgs = it.unitType,
                            recommendIndex = it.itemName,
                            productId = it.productKey,
                            extra = it.trackingInfo,
                            type = it.itemKind,
                        )
                    )
                }

                is CartGroupItem.ServiceIntro -> {
                    // A service entry adds zero to three "expose" events, one for each flag that
                    // is set, in the order insurance, trade-in, installation. All three share the
                    // same tip action value.
                    if (it.hasInsurance) {
                        // The label is picked only from noInsuranceSelected, and it goes into
                        // otherArgs rather than itemName.
                        val itemName =
                            if (it.noInsuranceSelected) "xiaomi-care_yes" else "xiaomi-care_no"
                        exposureList.add(
                            CartTrackingEvents(
                                RecommendSection.PRODUCT_GROUP,
                                eventAction = "expose",
                                eventCategory = "cart",
                                itemId = it.groupId,
                                otherArgs = itemName,
                                recommendIndex = it.goodsName,
                                extra = TipInfo("cart", "xiaomi-care", tipType = 0, tipAction = "16756")
                            )
                        )
                    }
                    if (it.tradeIn) {
                        // A non-empty price quote id gives "trade-in_no". A missing or empty id
                        // gives "trade-in_yes".
                        val itemName =
                            if (isNotEmpty(it.tradeInInfo?.priceQuote?.priceQuoteId)) "trade-in_no" else "trade-in_yes"
                        exposureList.add(
                            CartTrackingEvents(
                                RecommendSection.PRODUCT_GROUP,
                                eventAction = "expose",
                                eventCategory = "cart",
                                itemId = it.groupId,
                                otherArgs = itemName,
                                recommendIndex = it.goodsName,
                                extra = TipInfo("cart", "trade-in", tipType = 0, tipAction = "16756")
                            )
                        )
                    }
                    if (it.hasInstallation) {
                        val itemName = if (it.installSelected) "tv-select_no" else "tv-select_yes"
                        // Joins the goods name with the selected installation's name when one is
                        // selected, otherwise with the cheapest one's. For example, goodsName "TV"
                        // with cheapest name "Wall" gives "TV_Wall". A null name appears as the
                        // text "null" through the string template.
                        val productName =
                            "${it.goodsName}_${if (it.installSelected) it.selectedInstall?.extInstallation?.name else it.cheapestInstall?.extInstallation?.name}"
                        exposureList.add(
                            CartTrackingEvents(
                                RecommendSection.PRODUCT_GROUP,
                                eventAction = "expose",
                                eventCategory = "cart",
                                itemId = it.groupId,
                                otherArgs = itemName,
                                recommendIndex = productName,
                                extra = TipInfo("cart", "tv-select", tipType = 0, tipAction = "16756")
                            )
                        )
                    }
                }
            }
        }
        (binding as ExposureRecyclerBinding?)?.root?.setExposureBindData(exposureList)
    }
}
