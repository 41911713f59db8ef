package app.cart.dialog

/**
 * The tracking record of a cart row: what an exposure or a tap on the row reports (PromoUtils'
 * toCartItem turns it into a GA4 event). Rows fill it under the names of their own section; the
 * read-only fields below gather them: the event, the element and its title, the item, its two
 * categories, product id and type, and the tip info.
 */
class CartTrackingEvents(
    val recommendSection: RecommendSection? = null,
    eventAction: String? = null,
    val eventCategory: String? = null,
    firstCategory: String? = null,
    secondCategory: String? = null,
    itemName: String? = null,
    val itemId: String? = null,
    otherArgs: String? = null,
    recommendIndex: String? = null,
    productId: String? = null,
    extra: TipInfo? = null,
    type: ProductType? = null,
    recommendGroup: String? = null,
    pageName: String? = null,
    elementName: String? = null,
    elementType: String? = null,
    productName: String? = null,
    recallName: String? = null,
    goodsId: String? = null,
    promoInfo: TipInfo? = null,
    productType: ProductType? = null,
    productTag1: String? = null,
    productTag2: String? = null,
    placement: String? = null,
    listName: String? = null,
    categoryName: String? = null,
    subcategoryName: String? = null,
    recommendationSku: String? = null,
    placementName: String? = null,
    itemType: String? = null,
    recommendedProductInfo: String? = null,
    trackingAdInfo: TipInfo? = null,
    /** The page the row links to, when it has one. */
    val link: String? = null,
    /** The row's 1-based position in the list, 0 when not known. */
    val index: Int = 0
) {
    val eventName: String = eventAction ?: "view_item"

    val listName: String? = listName ?: pageName ?: eventCategory

    val elementName: String? = elementName ?: otherArgs ?: placement ?: elementType ?: itemType

    val elementTitle: String? = recommendIndex ?: productName ?: recommendationSku

    val itemName: String? = itemName ?: recallName

    /** The brand of the item: the cart reports the list it was shown in. */
    val itemBrand: String? = this.listName

    val itemCategory: String? = firstCategory ?: productTag1 ?: categoryName

    val itemCategory2: String? = secondCategory ?: productTag2 ?: subcategoryName

    val productId: String? = productId ?: placementName ?: itemId

    val productType: ProductType? = productType ?: type

    val goodsId: String? = goodsId ?: recommendedProductInfo

    val promotionId: String? = recommendGroup

    val tipInfo: TipInfo? = extra ?: promoInfo ?: trackingAdInfo

    /** The tip info of a row that carries one; rows without it are tracked as items only. */
    val trackingInfo: TipInfo? get() = tipInfo

    companion object {
        /**
         * A tap or removal on a cart row: the item and its categories, the product it belongs to,
         * and the action ("remove", "delete", "tapping", ...).
         */
        @JvmStatic
        fun create(
            itemId: String?,
            itemName: String?,
            firstCategory: String?,
            secondCategory: String?,
            productId: String?,
            productName: String?,
            eventAction: String?,
            link: String? = null,
            productType: ProductType? = null,
            index: Int = 0
        ): CartTrackingEvents = CartTrackingEvents(
            recommendSection = RecommendSection.PRODUCT_GROUP,
            eventAction = eventAction,
            eventCategory = "cart",
            firstCategory = firstCategory,
            secondCategory = secondCategory,
            itemName = itemName,
            itemId = itemId,
            productId = productId,
            productName = productName,
            productType = productType,
            link = link,
            index = index
        )
    }
}
