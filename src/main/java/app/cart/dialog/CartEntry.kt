/*
 * Models each row of a cart screen as one case of a sealed type, where each case wraps a nullable
 * bean and an optional position and works out its display flags once, when the object is built.
 * Equality and hashing in every case use only the constructor values. That means the mutable
 * tracker, the analytics fields and the derived values never change how entries compare. Of the
 * cases, only RecommendProductEntry fills the shared analytics fields itself, in its init block.
 * ProductGroupEntry turns the bean's numeric group type into a GroupType and works out whether the
 * group counts as selected.
 */
package app.cart.dialog

import app.coupon.CartViewModel
import com.mi.global.shopcomponents.cartv3.bean.CartGroupInfo
import com.mi.global.shopcomponents.cartv3.bean.CartItemDeliveryInfo
import com.mi.global.shopcomponents.cartv3.bean.CartItemOrderSummaryInfo
import com.mi.global.shopcomponents.cartv3.bean.CartModelInfo
import com.mi.global.shopcomponents.cartv3.bean.CartRecommendItemInfo
import com.mi.global.shopcomponents.cartv3.bean.CartV3ItemData

/**
 * The base keeps position private, so each case declares its own pos or position parameter and
 * uses that one in equals, hashCode and toString.
 */
sealed class CartEntry(private val position: Int?) {

    /**
     * These analytics fields start as null and can be changed by anyone; a subclass init block
     * runs after the base initializers, so values it sets replace these nulls.
     */
    var categoryTag: String? = null

    var categoryTag2: String? = null

    var itemId: String? = null

    var eventCategory: String? = null

    var productId: String? = null

    var eventAction: String? = null

    private val defaultEventAction = "Not Sure"

    var name: String? = null

    class CartStatus(private val data: CartV3ItemData, private val pos: Int?) :
        CartEntry(pos) {
        var tracker: CartViewModel? = null
        val isGroupEmpty: Boolean = data.group.isEmpty()
        /**
         * Any loginStatus other than exactly 1 counts as not logged in, including 0, negative or
         * unknown codes.
         */
        val isNotLoggedIn: Boolean = data.loginStatus != 1

        /**
         * Only data and pos are compared; tracker is left out, and the two flags come from data,
         * so they agree whenever data does.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CartStatus) return false

            if (data != other.data) return false
            if (pos != other.pos) return false

            return true
        }

        override fun hashCode(): Int {
            var result = data.hashCode()
            // The 31-multiplier hash treats a null pos as 0, so pos null and pos 0 give the same
            // hash, while equals still tells them apart.
            result = 31 * result + (pos?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CartStatus(data=$data, pos=$pos)"
        }

    }

    class FreeShippingEntry(
        private val data: CartItemDeliveryInfo?,
        private val productAmount: Int,
        val selectedAmount: Int,
        private val pos: Int?
    ) : CartEntry(pos) {
        var tracker: CartViewModel? = null
        /**
         * A null delivery bean counts as not free, the same as isFree being false.
         */
        val isFreeShipping = (data != null && data.isFree)
        /**
         * Parses the delivery price: "12.50" gives 12.5, while "abc" and null both give 0.0.
         */
        val totalPrice = data?.totalDeliveryPrice?.let { (it.toDoubleOrNull() ?: 0.0) } ?: 0.0

        /**
         * The text keeps the raw string, so "abc" is shown as it is even though totalPrice reads
         * 0.0; only a null bean or a null price falls back to "0".
         */
        val totalPriceText = data?.totalDeliveryPrice ?: "0"

        val siteDeliveryPrice = data?.siteDeliveryPrice?.let { (it.toDoubleOrNull() ?: 0.0) } ?: 0.0

        val siteDeliveryPriceText = data?.siteDeliveryPrice ?: "0"

        val hasSpecialShipment = (data != null && data.hasSpecialShipment)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FreeShippingEntry) return false

            if (data != other.data) return false
            // productAmount is never shown outside this class, yet it takes part in equality and
            // hashing, so two entries that differ only in product count are not equal.
            if (productAmount != other.productAmount) return false
            if (selectedAmount != other.selectedAmount) return false
            if (pos != other.pos) return false

            return true
        }

        override fun hashCode(): Int {
            var result = data?.hashCode() ?: 0
            result = 31 * result + productAmount.hashCode()
            result = 31 * result + selectedAmount.hashCode()
            result = 31 * result + (pos?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "FreeShippingData(data=$data, productAmount=$productAmount, selectedAmount=$selectedAmount, pos=$pos)"
        }

    }

    class OrderSummaryEntry(
        val orderSummary: CartItemOrderSummaryInfo?,
        val deliveryInfo: CartItemDeliveryInfo?,
        private val pos: Int?
    )
        : CartEntry(pos) {
        var tracker: CartViewModel? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrderSummaryEntry) return false

            if (orderSummary != other.orderSummary) return false
            if (deliveryInfo != other.deliveryInfo) return false
            if (pos != other.pos) return false

            return true
        }

        override fun hashCode(): Int {
            var result = orderSummary?.hashCode() ?: 0
            result = 31 * result + (deliveryInfo?.hashCode() ?: 0)
            result = 31 * result + (pos?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OrderSummary(data=$orderSummary, deliveryInfo=$deliveryInfo, pos=$pos)"
        }

    }

    class ProductGroupEntry(
        val groupInfo: CartGroupInfo?,
        val position: Int?
    )
        : CartEntry(position) {
        var tracker: CartViewModel? = null

        val currentGroupInfo = groupInfo

        /**
         * An unknown or null code falls back to Normal, so 7 or null is treated as Normal here.
         * The compute functions below match the raw code, though, so such a group gets canDeselect
         * true and hasSelected false.
         */
        val groupType = when (groupInfo?.groupType) {
            0 -> GroupType.InvalidGroup
            1 -> GroupType.Normal
            2 -> GroupType.Promotion
            3 -> GroupType.Bargain
            4 -> GroupType.Gift
            5 -> GroupType.BargainList
            else -> GroupType.Normal
        }

        /**
         * 此选项组合是否可以全部取消
         */
        fun isEligible(): Boolean {
            // Must only be called after construction; hasSelected is set below, and the property
            // initializers run in order from top to bottom.
            return hasSelected && groupType != GroupType.InvalidGroup && groupType != GroupType.BargainList
        }

        /**
         * Both compute functions read only the constructor's groupInfo, never groupType or each
         * other, so the order of these initializers is safe as long as that stays true.
         */
        private val canDeselect = computeCanDeselect()

        private val hasSelected = computeHasSelected()

        /**
         * Each return inside the let and forEach lambdas is a non-local return that leaves this
         * function at once, because those lambdas are inline.
         */
        private fun computeCanDeselect(): Boolean {
            when (groupInfo?.groupType) {
                // 只要不是类型没有选中的商品都可以
                GroupType.Gift.value -> {
                    groupInfo?.units?.let { data ->
                        val main = data?.getOrNull(0)
                        return main?.let { item ->
                            val price =
                                item.priceInfo?.takeIf { it.discountDisplay }?.discountedPrice?.let { (it.toDoubleOrNull() ?: 0.0) }
                                    ?: item.priceInfo?.salePrice?.let { (it.toDoubleOrNull() ?: 0.0) }
                                    ?: 0.0
                            return (item.controlInfo?.selStatus == 1) || price <= 0.0
                        } ?: true
                    } ?: return true
                }

                // 商品合集内部是否选中
                GroupType.Normal.value,
                GroupType.Promotion.value,
                GroupType.Bargain.value -> {
                    // Any unit that is not selected makes the whole group false right away.
                    groupInfo?.units?.forEach { unit ->
                        when (unit.controlInfo?.selStatus) {
                            1 -> {
                                when (groupInfo?.groupType) {
                                    GroupType.Normal.value,
                                    GroupType.Promotion.value -> {
                                        // Only the first gift of a selected Normal or Promotion
                                        // unit is checked. One gift unit that is unselected and
                                        // has a positive price gives false; selected Bargain units
                                        // skip this check.
                                        unit.belonging?.gift?.let { specialUnit ->
                                            val main = specialUnit?.getOrNull(0)
                                            if (main != null && main.units != null) {
                                                // This lambda's unit shadows the outer unit, so the
                                                // price and selStatus here belong to the gift's
                                                // unit.
                                                main.units?.forEach { unit ->
                                                    val price =
                                                        unit.priceInfo?.takeIf { it.discountDisplay }?.discountedPrice?.let { (it.toDoubleOrNull() ?: 0.0) }
                                                            ?: unit.priceInfo?.salePrice?.let { (it.toDoubleOrNull() ?: 0.0) }
                                                            ?: 0.0
                                                    if (unit.controlInfo?.selStatus != 1 && price > 0.0) {
                                                        return false
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else -> {
                                        // 进来的都是选中状态，不用判断了
                                    }
                                }
                            }

                            else -> {
                                return false
                            }
                        }
                    }
                }
            }
            // Reached for types 0, 5, unknown or null, and for groups whose checks all passed.
            return true
        }

        /**
         * This follows the same order as computeCanDeselect, but its default is false.
         */
        private fun computeHasSelected(): Boolean {
            when (groupInfo?.groupType) {
                GroupType.Gift.value -> {
                    groupInfo?.units?.let { data ->
                        val main = data?.getOrNull(0)
                        return main?.let { item ->
                            val price =
                                item.priceInfo?.takeIf { it.discountDisplay }?.discountedPrice?.let { (it.toDoubleOrNull() ?: 0.0) }
                                    ?: item.priceInfo?.salePrice?.let { (it.toDoubleOrNull() ?: 0.0) }
                                    ?: 0.0
                            // Here the price test is exactly 0.0 rather than 0 or less, so a
                            // selected gift counts, and so does an unselected gift at 0.0, but an
                            // unselected gift at -1.0 does not.
                            return item.controlInfo?.selStatus == 1 || price == 0.0
                        } ?: false
                    } ?: return false
                }

                GroupType.Normal.value,
                GroupType.Promotion.value,
                GroupType.Bargain.value -> {
                    // Returns true at the first selected unit; empty or null units fall through to
                    // false.
                    groupInfo?.units?.forEach { unit ->
                        if (unit.controlInfo?.selStatus == 1) {
                            return true
                        }
                    }
                }
            }

            return false
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductGroupEntry) return false

            // Only groupInfo and position are compared, so two entries with equal beans are equal
            // even if their trackers differ.
            if (groupInfo != other.groupInfo) return false
            if (position != other.position) return false

            return true
        }

        override fun hashCode(): Int {
            var result = groupInfo?.hashCode() ?: 0
            result = 31 * result + (position?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ProductGroup(data=$groupInfo, pos=$position)"
        }

    }

    class RecommendProductEntry(
        val recommendItem: CartRecommendItemInfo?,
        val position: Int?
    )
        : CartEntry(position) {
        var tracker: CartViewModel? = null

        val goToUrl = recommendItem?.goToUrl

        val title2 = recommendItem?.name

        /**
         * Fills the inherited analytics fields with fixed action and category values plus bean
         * data; when the bean is null, everything except the two fixed values stays null.
         */
        init {
            eventAction = "select_item"
            eventCategory = "cart"
            name = recommendItem?.name
            // Takes the second and third categories by index; with fewer entries, or null
            // categories, the tags stay null.
            categoryTag = recommendItem?.categories?.let { it?.getOrNull(1) }?.categoryTag
            categoryTag2 = recommendItem?.categories?.let { it?.getOrNull(2) }?.categoryTag
            itemId = recommendItem?.itemId?.toString()
            productId = recommendItem?.productId
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecommendProductEntry) return false

            if (recommendItem != other.recommendItem) return false
            if (position != other.position) return false

            return true
        }

        override fun hashCode(): Int {
            var result = recommendItem?.hashCode() ?: 0
            result = 31 * result + (position?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "RecommendProduct(data=$recommendItem, pos=$position)"
        }

    }

    class ServiceIntroEntry(val modelInfo: CartModelInfo?, val position: Int?) :
        CartEntry(position) {
        var tracker: CartViewModel? = null
        /**
         * True only when both modelInfo and position are null; a null modelInfo that has a
         * position does not count as empty.
         */
        val isEmpty2 = (modelInfo == null && position == null)

        /**
         * Null fields in the model are replaced with an empty string or an empty list, so these
         * values are never null.
         */
        private val title = modelInfo?.title ?: ""

        private val serviceCall = modelInfo?.serviceCall ?: ""

        private val serviceList = modelInfo?.serviceList ?: arrayListOf()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ServiceIntroEntry) return false

            if (modelInfo != other.modelInfo) return false
            if (position != other.position) return false

            return true
        }

        override fun hashCode(): Int {
            var result = modelInfo?.hashCode() ?: 0
            result = 31 * result + (position?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ServiceIntro(data=$modelInfo, pos=$position)"
        }

    }

    companion object

}
