/*
 * Models each row of a cart list as one subtype of a sealed class, built from the cart unit and
 * group beans passed to its constructor. Each subtype's init block copies values out of those
 * beans into mutable properties. Most subtypes also fill the tracking fields declared on the base
 * class, such as groupName, groupId, itemType, contentType, goodsName and tracking.
 * BuyTogetherGroupItemList is a plain holder, and BuyTogetherList takes a list of them but reads
 * only the first one.
 */
package app.cart.dialog

import app.cart.goodsIdToString
import com.mi.global.shopcomponents.cartv3.bean.CartGroupBargainListInfo
import com.mi.global.shopcomponents.cartv3.bean.CartGroupInfo
import com.mi.global.shopcomponents.cartv3.bean.CartGroupUnitsInfo
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsBelongingItemInfo
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsItemInfo
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsOffersInfo
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsTradeInInfo
import com.mi.global.shopcomponents.util.isNotEmpty
import app.coupon.CartViewModel
import app.util3.LocaleUtils

/**
 * pos is nullable here so that subtypes can override it as either Int or Int?. The base fields
 * below are written only by subclass init blocks, so they stay null wherever a subtype or its null
 * input sets nothing.
 */
sealed class CartGroupItem(open val pos: Int?) {
    var groupName: String? = null
    var groupId: String? = null
    var firstCategory: String? = null
    var secondCategory: String? = null
    private var statusText: String? = "Not Sure"
    var itemType: ProductType? = null
    var contentType: String? = null
    var goodsName: String? = null
    var tracking: TipInfo? = null

    /**
     * giftListPair's first list becomes giftList and its second becomes giftDialogList, where each
     * gift is paired with an Int.
     */
    data class MainProduct(
        val groupType: Int, val productData: CartGroupUnitsInfo?, override val pos: Int, val cartGroupInfo: CartGroupInfo?, val giftListPair: Pair<List<CartUnitsItemInfo>?, List<Pair<CartUnitsItemInfo, Int>>?>?
    ) : CartGroupItem(pos) {

        /**
         * server stays null unless it is assigned after construction, because nothing in this
         * class sets it.
         */
        var server : CartViewModel? = null

        /**
         * activityId comes from the first gift of the first unit in cartGroupInfo, not from
         * productData. It is assigned even when productData is null, and it is null if any link in
         * that chain is null or empty.
         */
        val activityId : String?

        var unitId: String? = null

        var preSaleGift = false

        var productKind: PromotionType? = null

        var groupUnitType: GroupType? = null

        var picUrl: String? = null

        var itemName: String? = null

        var maxNum: Int? = null

        var minNum: Int? = null

        var salePrice: String? = null

        var marketPrice: String? = null

        var discountedPrice: String? = null

        var num: Int? = null

        var selected = false

        var jumpUrl: String? = null

        var giftList: List<CartUnitsItemInfo>? = null

        var giftDialogList: List<Pair<CartUnitsItemInfo, Int>>? = null

        var specialDeliverPrice = 0.0

        var freeDelivery = false

        var gift = false

        var bargain = false

        var fcode = false

        var activityBundle = false

        var bidSeckill = false

        var normalSeckill = false

        private var offers: CartUnitsOffersInfo? = null

        init {
            val belonging = cartGroupInfo?.units?.getOrNull(0)?.belonging
            val firstGift = belonging?.gift?.getOrNull(0)
            activityId = firstGift?.actId
            // When productData is null, every property below keeps its default, so the row has no
            // name, price or tracking.
            productData?.let {
                unitId = it.unitId
                preSaleGift = productData.isPreSaleGift
                productKind = PromotionType.fromCode(productData.unitType)
                groupUnitType = GroupType.fromValue(groupType)
                picUrl = it.itemInfo.imgUrl
                itemName = it.itemInfo.name
                maxNum = it.controlInfo.numMax
                minNum = it.controlInfo.numMin
                // Prices are stored as the toString text of the bean values and are not formatted
                // here.
                salePrice = it.priceInfo.salePrice.toString()
                marketPrice = it.priceInfo.marketPrice.toString()
                discountedPrice = it.priceInfo.discountedPrice.toString()
                num = it.num
                // Only a selStatus of 1 counts as selected, so 0 or any other value leaves
                // selected false.
                selected = it.controlInfo.selStatus == 1
                jumpUrl = it.itemInfo.jumpUrl
                offers = it.offers
                freeDelivery = it.deliveryInfo?.postFree == true
                // A missing delivery info, or a price string that does not parse such as "abc",
                // gives 0.0 instead of throwing.
                specialDeliverPrice = it.deliveryInfo?.specialDeliverPrice?.toDoubleOrNull() ?: 0.0
                giftList = giftListPair?.first
                giftDialogList = giftListPair?.second

                // Seckill units are split by isBidUnit, which makes bidSeckill true when it is set
                // and normalSeckill true otherwise. At most one of the two flags is true, and both
                // are false for any other unit type.
                normalSeckill =
                    it.unitType == PromotionType.I18nSeckill.code && !it.isBidUnit
                bidSeckill =
                    it.unitType == PromotionType.I18nSeckill.code && it.isBidUnit
                activityBundle = it.unitType == PromotionType.ActivityBundle.code
                fcode = it.unitType == PromotionType.Fcode.code


                // bargain and gift are both derived from productKind, so they are never true
                // together. Both are false when productKind is null or any kind other than these
                // two.
                when (productKind) {
                    PromotionType.Bargain -> {
                        bargain = true
                        gift = false
                    }
                    PromotionType.Gift -> {
                        bargain = false
                        gift = true
                    }
                    else -> {
                        bargain = false
                        gift = false
                    }
                }

                groupId = it.itemInfo.itemId.toString()
                // The first and second categories come from indexes 1 and 2, and index 0 is
                // skipped. With a shorter list, getOrNull leaves them null.
                firstCategory = it.itemInfo.categories.getOrNull(1)?.categoryTag
                secondCategory = it.itemInfo.categories.getOrNull(2)?.categoryTag
                // A bargain main product is tracked as BUY_TOGETHER_MAX, while SmallProduct maps a
                // bargain to BUY_TOGETHER_PRODUCT. A null or unlisted kind falls back to NORMAL.
                itemType = when (productKind) {
                    PromotionType.Bargain -> ProductType.BUY_TOGETHER_MAX
                    PromotionType.Gift -> ProductType.GIFT
                    PromotionType.Common -> ProductType.NORMAL
                    PromotionType.ActivityBundle -> ProductType.BUNDLE
                    //预售、预售与尾款、
                    PromotionType.PreSale, PromotionType.Earnest_a, PromotionType.Earnest_b -> ProductType.PRESALE
                    else -> ProductType.NORMAL
                }
                groupName = it.itemInfo.goodsIdToString()
                contentType = "product"
                goodsName = itemName
                // The tracking position is 1-based, so pos 0 becomes "1" and pos 4 becomes "5".
                tracking = TipInfo("cart", "product", (pos + 1).toString(), 0, "16756")
            }
        }
    }

    /**
     * InvalidProduct copies the same basic fields as MainProduct but sets none of the base
     * tracking fields, gifts, offers or delivery values. Its num defaults to 0 instead of null.
     */
    data class InvalidProduct(

        val groupType: Int, val productData: CartGroupUnitsInfo?, override val pos: Int

    ) : CartGroupItem(pos) {

        var server : CartViewModel? = null

        var unitId: String? = null

        var preSaleGift = false

        var productKind: PromotionType? = null

        private var groupUnitType: GroupType? = null

        var picUrl: String? = null

        var itemName: String? = null

        private var maxNum: Int? = null

        private var minNum: Int? = null

        var salePrice: String? = null

        private var marketPrice: String? = null

        var discountedPrice: String? = null

        var num = 0

        var selected = false

        var jumpUrl: String? = null

        init {
            productData?.let {
                unitId = it.unitId
                preSaleGift = productData.isPreSaleGift
                productKind = PromotionType.fromCode(productData.unitType)
                groupUnitType = GroupType.fromValue(groupType)
                picUrl = it.itemInfo.imgUrl
                itemName = it.itemInfo.name
                maxNum = it.controlInfo.numMax
                minNum = it.controlInfo.numMin
                salePrice = it.priceInfo.salePrice.toString()
                marketPrice = it.priceInfo.marketPrice.toString()
                discountedPrice = it.priceInfo.discountedPrice.toString()
                num = it.num
                selected = it.controlInfo.selStatus == 1
                jumpUrl = it.itemInfo.jumpUrl
            }
        }
    }

    /**
     * SmallProduct's display values, such as image, prices and counts, arrive only as constructor
     * arguments. Its init block derives only productKind, preSaleGift and the base tracking fields
     * from productData.
     */
    data class SmallProduct(
        val productData: CartGroupUnitsInfo?,
        val giftInDialog: List<Pair<CartUnitsItemInfo, Int>?>? = null,
        val activityId: String? = null,
        val parentUnitId: String? = null,
        var server : CartViewModel? = null,
        var isBargain: Boolean? = false,
        var isGift: Boolean? = false,
        var imageUrl: String? = null,
        var productName: String? = null,
        var salePrice: String? = null,
        var marketPrice: String? = null,
        var productNum: Int? = null,
        var checked: Boolean = false,
        var jumpUrl: String? = null,
        var parentProNum: Int? = null,
        var maxNum: Int? = null,
        var minNum: Int? = null,
        var specialDeliverPrice : Double = 0.0,
        var parentChecked: Boolean = false,
        override val pos: Int
    ) : CartGroupItem(pos) {

        var productKind: PromotionType? = null

        var preSaleGift = false

        init {
            productData?.let {
                productKind = PromotionType.fromCode(productData.unitType)
                preSaleGift = productData.isPreSaleGift
                // This block runs only when itemInfo is non-null, and inside it itemId and
                // goodsIdToString refer to itemInfo.
                it.itemInfo?.run {
                    groupId = itemId.toString()

                    itemType = when (productKind) {
                        PromotionType.ActivityBundle -> ProductType.BUNDLE
                        //预售、预售与尾款、
                        PromotionType.PreSale, PromotionType.Earnest_a, PromotionType.Earnest_b -> ProductType.PRESALE
                        PromotionType.Gift -> ProductType.GIFT
                        PromotionType.Bargain -> ProductType.BUY_TOGETHER_PRODUCT
                        else -> ProductType.NORMAL
                    }

                    contentType = "product"

                    // goodsName takes the productName constructor argument, not a bean field, so
                    // it is null unless the caller passed one.
                    goodsName = productName

                    // The position here is 1-based, the same as in MainProduct.
                    tracking = TipInfo("cart", "product", (pos + 1).toString(), 0, "16756")

                    groupName = goodsIdToString()
                }

            }
        }
    }

    /**
     * BuyTogetherMax only carries the bargain list and a server reference, with no derived fields.
     */
    data class BuyTogetherMax(val data: MutableList<CartGroupBargainListInfo>?, override val pos: Int?) : CartGroupItem(pos) {

        var server : CartViewModel? = null
    }

    /**
     * ServiceIntro summarizes the insurance, installation and trade-in state of one cart unit.
     */
    data class ServiceIntro(
        val unitsData: CartGroupUnitsInfo, override val pos: Int?
    ) : CartGroupItem(pos) {

        var server : CartViewModel? = null

        var hasInsurance = false

        var selected = false

        var unitId: String? = null

        var unitIds = arrayListOf<String>()

        var num = 0

        var noInsuranceSelected = false

        var minSalePrice : String? = null

        var insuranceName: String? = null

        var insurancePrice: String? = null

        var insuranceNum: Int? = null

        private var learnMoreUrl: String? = null

        var insuranceInfoList : List<CartUnitsBelongingItemInfo>? = null

        var tradeInInfo: CartUnitsTradeInInfo? = null

        var tradeIn = false

        var hasInstallation = false

        var installationList: List<CartUnitsBelongingItemInfo>? = null

        var installSelected = false

        var installAllowed = false

        var installSingle = false

        var selectedInstall: CartGroupUnitsInfo? = null

        var cheapestInstall: CartGroupUnitsInfo? = null

        var installUnitIds = arrayListOf<String>()

        init {
            val insuranceInfo = unitsData.belonging.insuranceInfo

            hasInsurance = insuranceInfo.isNotEmpty()

            selected = unitsData.controlInfo.selStatus == 1

            unitId = unitsData.unitId

            num = unitsData.num

            // noInsuranceSelected starts true and is cleared only when a selected insurance unit
            // is found.
            noInsuranceSelected = true

            tradeInInfo = unitsData.service_info?.tradeIn
            tradeIn = tradeInInfo?.support ?: false

            hasInstallation = unitsData.belonging.installation.isNotEmpty()

            if (hasInsurance) {
                goodsName = unitsData.itemInfo.name

                // Once a group with a selected unit sets insuranceName, later groups are skipped.
                // Before that, each group without a selection overwrites minSalePrice with its own
                // cheapest price. For example, group A with no selection and a cheapest price of
                // "99", followed by group B with a selected unit, leaves minSalePrice at "99" and
                // noInsuranceSelected false.
                unitsData.belonging.insuranceInfo.forEach {

                    if (insuranceName == null) {
                        val units = it.units

                        val insuranceCheckedUnit = units?.find {
                            it.controlInfo.selStatus == 1
                        }

                        if (insuranceCheckedUnit != null) {
                            noInsuranceSelected = false

                            // For example, a name of "Care" and a validPeriod of "1 year" give
                            // "Care (1 year)".
                            insuranceName =
                                insuranceCheckedUnit.itemInfo.name + " (" + insuranceCheckedUnit.extInsurance.validPeriod + ")"
                            insurancePrice = LocaleUtils.formatPriceString(insuranceCheckedUnit.priceInfo?.salePrice)

                            insuranceNum = insuranceCheckedUnit.num

                            learnMoreUrl = insuranceCheckedUnit.extInsurance.learnMoreUrl

                            // Later groups are skipped once insuranceName is set, so unitIds
                            // receives at most one id from this loop.
                            unitIds.add(insuranceCheckedUnit.unitId)
                        } else {
                            noInsuranceSelected = true

                            // Prices are compared as doubles, and a missing or unparseable price
                            // counts as 0.0, which makes that unit the cheapest.
                            minSalePrice = units?.minBy {
                                it.priceInfo?.salePrice?.toDoubleOrNull() ?: 0.0
                            }?.priceInfo?.salePrice
                        }
                    }

                }

                insuranceInfoList = unitsData.belonging.insuranceInfo

            }

            if (hasInstallation) {
                goodsName = unitsData.itemInfo.name

                installationList = unitsData.belonging.installation

                // The units of every installation group are flattened into one list, so the
                // cheapest and the selected unit are chosen across all groups.
                val units = unitsData.belonging.installation.flatMap {
                    it.units
                }

                installSelected = false
                //记录最便宜的选项
                cheapestInstall = units.minBy {
                    it.priceInfo.marketPrice
                }
                //检查当前选择安装
                units.find {
                    it.controlInfo.selStatus == 1
                }?.let {
                    installSelected = true
                    selectedInstall = it
                    installUnitIds.add(it.unitId)
                } ?: run {
                    installSelected = false
                    selectedInstall = null
                    installUnitIds.clear()
                }

                // 检查可选安装
                val allowedInstallationUnits = units.filter {
                    it.extInstallation?.installItemType == 1
                }
                installAllowed = isNotEmpty(allowedInstallationUnits)
                installSingle = allowedInstallationUnits.size == 1
            }

            // groupId is set only for trade-in rows and stays null otherwise.
            if (tradeIn) {
                groupId = unitsData.itemInfo.itemId.toString()
            }
        }
    }

    /**
     * The tracking fields come only from the first unit of the first group. They stay null if
     * either list is empty or if itemInfo is null.
     */
    data class BuyTogetherList(val allBargainGroupList : List<BuyTogetherGroupItemList>, override val pos: Int?) : CartGroupItem(pos) {

        var server : CartViewModel? = null

        private var statusText2: String? = "Not Sure"

        private var itemId: String? = null

        var categoryTag: String? = null

        var secondCategoryTag: String? = null

        var itemKind: ProductType? = null

        var productKey: String? = null

        var unitType: String? = null

        var itemName: String? = null

        var trackingInfo: TipInfo? = null

        init {
            allBargainGroupList.getOrNull(0)?.run {
                allBargainList?.getOrNull(0)?.run {
                    itemInfo?.run {

                        // The label points at this row's own property, because the receivers of
                        // the enclosing run blocks also have members with these names.
                        this@BuyTogetherList.itemId = this.itemId.toString()
                        categoryTag = categories.getOrNull(1)?.categoryTag
                        secondCategoryTag = categories.getOrNull(2)?.categoryTag
                        itemKind = ProductType.BUY_TOGETHER_PRODUCT
                        productKey = this.goodsIdToString()
                        this@BuyTogetherList.unitType = "product"
                        itemName = this.name
                        // The tracking position is fixed at "0" here, unlike product rows, which
                        // use pos + 1.
                        trackingInfo = TipInfo("cart", "product", "0", 0, "16756")
                    }
                }
            }
        }
    }

    /**
     * Holds one bargain group's full unit list together with its selected and unselected splits,
     * plus the parent unit id and activity id.
     */
    data class BuyTogetherGroupItemList(
        val allBargainList: List<CartGroupUnitsInfo>,
        val selectedBargainList: List<CartGroupUnitsInfo>,
        val unSelectedBargainList: List<CartGroupUnitsInfo>,
        var parentUnitId: String?,
        var activityId: String?
    )

    companion object {

    }
}
