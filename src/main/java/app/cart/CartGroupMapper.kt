/*
 * Turns cart API beans into flat display rows and dialog data. buildGroupItems picks an adder by
 * groupType, and each adder appends to one shared MutableList<Any?> in display order. For one main
 * unit the order is its MainProduct row, then gift and bargain SmallProduct rows, then a
 * ServiceIntro row and then a BuyTogetherList row. The other public functions map bean lists into
 * dialog data or CartEntry rows, collect unit ids, and in mergeCartData put the page sections in
 * their final order. The object keeps no state, so each call depends only on its arguments.
 */
package app.cart

import app.cart.dialog.CartEntry
import app.cart.dialog.CartGroupItem
import app.cart.dialog.CartV3ListDialogData
import app.cart.dialog.GroupType
import app.cart.dialog.InsuranceDialogData
import app.cart.dialog.InstallationDialogData

import com.mi.global.shopcomponents.cartv3.bean.CartGroupInfo
import com.mi.global.shopcomponents.cartv3.bean.CartGroupSelectedPromotionsInfo
import com.mi.global.shopcomponents.cartv3.bean.CartGroupUnitsInfo
import com.mi.global.shopcomponents.cartv3.bean.CartItemDeliveryInfo
import com.mi.global.shopcomponents.cartv3.bean.CartItemOrderSummaryInfo
import com.mi.global.shopcomponents.cartv3.bean.CartRecommendItemInfo
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsBelongingItemInfo
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsItemInfo

/**
 * 购物车分组映射器
 *
 * 负责将API数据转换为展示数据
 */
object CartGroupMapper {

    /**
     * 将 CartGroupInfo 转换为展示项列表及其选中的促销信息
     */
    fun buildGroupItems(groupInfo: CartGroupInfo?): Pair<List<Any?>, CartGroupSelectedPromotionsInfo?> {
        // A null groupInfo gives an empty list and null promotions. A groupType that matches no
        // branch still returns the group's selectedPromotions, but with an empty list.
        val allItems = mutableListOf<Any?>()
        var selectedPromotionsInfo: CartGroupSelectedPromotionsInfo? = null
        groupInfo?.let { info ->
            selectedPromotionsInfo = info.selectedPromotions
            // Normal and Promotion build the same rows. Bargain shows at most its first unit, Gift
            // attaches a gift summary to each unit, BargainList becomes one row, and InvalidGroup
            // rows are marked invalid.
            when (info.groupType) {
                GroupType.Normal.value -> addNormalUnits(info, allItems)
                GroupType.Promotion.value -> addPromotionUnits(info, allItems)
                GroupType.Bargain.value -> addSelectedFirstUnit(info, allItems)
                GroupType.Gift.value -> addGiftGroup(info, allItems)
                GroupType.BargainList.value -> addBargainList(info, allItems)
                GroupType.InvalidGroup.value -> addUnits(info, allItems)
            }
        }
        return allItems to selectedPromotionsInfo
    }

    /**
     * 推荐列表
     */
    fun toRecommendItems(items: List<CartRecommendItemInfo>): List<CartEntry.RecommendProductEntry> {
        // pos is the item's place in the recommendation list, so the third item gets 2.
        return items.mapIndexed { index, item ->
            CartEntry.RecommendProductEntry(item, index)
        }
    }

    /**
     * 获取订单汇总项
     */
    fun findServiceItem(items: List<CartEntry>): CartEntry? {
        // Returns the first OrderSummaryEntry in the list, or null when there is none.
        return items.firstOrNull { it is CartEntry.OrderSummaryEntry }
    }
    /**
     * 是否为促销组
     */
    fun isPromotionGroup(item: CartEntry.ProductGroupEntry): Boolean {
        // Also false when groupInfo is null.
        return item.groupInfo?.groupType == GroupType.Promotion.value
    }

    /**
     * groupExtra and giftListPair stay null here, so these MainProduct rows carry no cartGroupInfo
     * and no gift pair.
     */
    private fun addNormalUnits(groupInfo: CartGroupInfo, allItems: MutableList<Any?>) {
        addGroupItems(groupInfo.units, allItems , groupInfo.groupType)
    }

    /**
     * Same path as addNormalUnits. The group type is passed through, so rows can still tell the
     * two kinds apart.
     */
    private fun addPromotionUnits(groupInfo: CartGroupInfo, allItems: MutableList<Any?>) {
        addGroupItems(groupInfo.units, allItems , groupInfo.groupType)
    }

    /**
     * Only units[0] is looked at. If it is missing or its selStatus is not 1, the group adds no
     * rows at all, including no gift, service or buy-together rows.
     */
    private fun addSelectedFirstUnit(groupInfo: CartGroupInfo, allItems: MutableList<Any?>) {
        val firstUnit = groupInfo.units?.getOrNull(0)
        if (firstUnit != null && firstUnit.controlInfo?.selStatus == 1) {
            val validUnits = listOf(firstUnit)
            addGroupItems(validUnits, allItems, groupInfo.groupType)
        }
    }

    /**
     * Unlike the other groups, this does not go through addGroupItems, so it adds only MainProduct
     * rows, with cartGroupInfo set. Gift data is read only from the first unit's first gift entry,
     * and every unit's row gets that same pair.
     */
    private fun addGiftGroup(groupInfo: CartGroupInfo, allItems: MutableList<Any?>) {
        val groupUnits = groupInfo.units ?: emptyList()
        val firstUnit = groupInfo.units?.getOrNull(0)
        val giftMainUnit = firstUnit?.belonging?.gift?.getOrNull(0)
        val giftUnits = giftMainUnit?.units ?: emptyList()
        // 没有 controlInfo 的赠品不计入任何一组
        val (selectedGifts, unselectedGifts) = giftUnits
            .filter { it.controlInfo != null }
            .partition { it.controlInfo?.selStatus == 1 }
        // Example: gift units A (selStatus 1), B (0) and C (no controlInfo) give unselectedGifts
        // [B]. The pair is then ([A, B, C] itemInfo, [(B, B.num)]). C stays in the first list
        // because giftPair receives the unfiltered giftUnits.
        groupUnits.forEachIndexed { index, unit ->
            allItems.add(
                CartGroupItem.MainProduct(
                    groupType = groupInfo.groupType,
                    productData = unit,
                    pos = index,
                    cartGroupInfo = groupInfo,
                    giftListPair = giftPair(giftUnits, unselectedGifts)
                )
            )
        }
    }

    private fun addBargainList(groupInfo: CartGroupInfo, allItems: MutableList<Any?>) {
        // One BuyTogetherMax row holds the whole bargainList with pos 0. The group's units are not
        // read.
        allItems.add(CartGroupItem.BuyTogetherMax(groupInfo.bargainList, 0))
    }

    private fun addUnits(groupInfo: CartGroupInfo, allItems: MutableList<Any?>) {
        // Every unit becomes an InvalidProduct row, with no gift, service or buy-together rows.
        addIndexedUnits(groupInfo.units, allItems, groupInfo.groupType)
    }

    /**
     * Appends the rows for each unit in a fixed order: MainProduct, then gift SmallProducts, then
     * bargain SmallProducts, then an optional ServiceIntro, then an optional BuyTogetherList.
     * Those follow-up rows rely on sitting directly under their main row.
     */
    private fun addGroupItems(
        units: List<CartGroupUnitsInfo>,
        allItems: MutableList<Any?>,
        groupType: Int,
        groupExtra: CartGroupInfo? = null,
        giftListPair: Pair<List<CartGroupUnitsInfo>, List<CartGroupUnitsInfo>>? = null,
    ) {
        // pos is the unit's index within the units passed in. For Bargain groups that is always 0,
        // since only one unit is passed.
        units.forEachIndexed { index, unit ->
            allItems.add(
                CartGroupItem.MainProduct(
                    groupType = groupType,
                    productData = unit,
                    pos = index,
                    cartGroupInfo = groupExtra,
                    giftListPair = giftListPair?.let { giftPair(it.first, it.second) }
                )
            )
            // Each gift unit of each gift activity becomes an isGift SmallProduct. addOnUnits
            // comes from the gift unit's own belonging.gift at that unit's index: the second gift
            // unit (index 1) reads its own belonging.gift[1], and a missing entry leaves
            // giftInDialog null.
            unit.belonging.gift?.forEach { gift ->

                gift.units?.forEachIndexed { index, giftUnitInfo ->
                    val addOnUnits = giftUnitInfo.belonging?.gift?.getOrNull(index)?.units

                    val payMethods = giftUnitInfo.itemInfo.imgUrl
                    val goodsUrl = giftUnitInfo.itemInfo.jumpUrl
                    val selected = giftUnitInfo.controlInfo.selStatus == 1
                    val goodsName = giftUnitInfo.itemInfo.name
                    val parentUnitId = unit.unitId
                    val attributes = gift.actId
                    // salePrice and marketPrice are passed to the row as text, through toString.
                    val actualPrice = (giftUnitInfo.priceInfo.salePrice).toString()
                    val finalPrice = (giftUnitInfo.priceInfo.marketPrice).toString()
                    val count = giftUnitInfo.num
                    val groupChecked = unit.controlInfo.selStatus == 1
                    // A missing or non-numeric specialDeliverPrice becomes 0.0, so "abc" gives 0.0
                    // and "9.9" gives 9.9.
                    val goodsPrice = giftUnitInfo.deliveryInfo?.specialDeliverPrice?.toDoubleOrNull() ?: 0.0
                    val addOnsLists = addOnUnits
                    // Here pos is the gift unit's index inside its activity and restarts at 0 for
                    // each activity.
                    val smallProductItem = CartGroupItem.SmallProduct(
                        productData = giftUnitInfo,
                        giftInDialog = addOnsLists?.map { it.itemInfo to it.num },
                        activityId = attributes,
                        parentUnitId = parentUnitId,
                        isGift = true,
                        imageUrl = payMethods,
                        productName = goodsName,
                        salePrice = actualPrice,
                        marketPrice = finalPrice,
                        productNum = count,
                        checked = selected,
                        jumpUrl = goodsUrl,
                        specialDeliverPrice = goodsPrice,
                        parentChecked = groupChecked,
                        pos = index
                    )
                    // groupId is not a constructor argument, so it is assigned after construction
                    // from the item id.
                    smallProductItem.groupId = giftUnitInfo.itemInfo.itemId.toString()

                    allItems.add(smallProductItem)
                }
            }

            // For bargain rows, pos is the index of the bargain activity, so every unit of one
            // activity shares the same pos. Units whose unitId is empty are skipped.
            unit.belonging.bargain?.forEachIndexed { index, bargain ->
                bargain.units?.forEach { giftSmall ->
                    if (giftSmall.unitId.isNotEmpty()) {
                        val payMethods = giftSmall.itemInfo.imgUrl
                        val goodsUrl = giftSmall.itemInfo.jumpUrl
                        val selected = giftSmall.controlInfo.selStatus == 1
                        val goodsName = giftSmall.itemInfo.name
                        val isBtCloseCheck = bargain.actId
                        val actualPrice = (giftSmall.priceInfo.salePrice).toString()
                        val finalPrice = (giftSmall.priceInfo.marketPrice).toString()
                        val count = giftSmall.num
                        // parentProNum carries the main unit's quantity. maxNum and minNum carry
                        // the bargain unit's own limits from controlInfo.
                        val ranking = unit.num
                        val maxCount = giftSmall.controlInfo.numMax
                        val minCount = giftSmall.controlInfo.numMin
                        val groupChecked = unit.controlInfo.selStatus == 1
                        val goodsPrice = giftSmall.deliveryInfo?.specialDeliverPrice?.toDoubleOrNull() ?: 0.0

                        // Add small product item represented by SmallProduct.
                        val smallProductItem = CartGroupItem.SmallProduct(
                            productData = giftSmall,
                            giftInDialog = null,
                            activityId = isBtCloseCheck,
                            parentUnitId = unit.unitId,
                            isBargain = true,
                            imageUrl = payMethods,
                            productName = goodsName,
                            salePrice = actualPrice,
                            marketPrice = finalPrice,
                            productNum = count,
                            checked = selected,
                            jumpUrl = goodsUrl,
                            parentProNum = ranking,
                            maxNum = maxCount,
                            minNum = minCount,
                            specialDeliverPrice = goodsPrice,
                            parentChecked = groupChecked,
                            pos = index
                        )
                        smallProductItem.groupId = giftSmall.itemInfo.itemId.toString()

                        allItems.add(smallProductItem)
                    }
                }
            }
            // 添加服务项（保险、以旧换新、安装）
            val serviceItem = CartGroupItem.ServiceIntro(unit, 0)
            // A ServiceIntro is built for every unit but added only when at least one of
            // insurance, trade-in or installation is flagged.
            if (serviceItem.hasInsurance || serviceItem.tradeIn || serviceItem.hasInstallation) {
                allItems.add(serviceItem)
            }
            // The buy-together block is built only for a selected main unit. The same bargain data
            // already produced SmallProduct rows above, so it is shown twice in different forms.
            if (unit.controlInfo.selStatus == 1) {
                val buyTogetherItems = unit.belonging.bargain.mapNotNull { buyTogetherGroupInfo ->
                    // 获取 selStatus == 1 或 selStatus != 1 的单位
                    val units = mutableListOf<CartGroupUnitsInfo>()
                    buyTogetherGroupInfo.units?.forEach { units.add(it) }
                    // Activities with no units are dropped by mapNotNull. Example: units X
                    // (selStatus 1) and Y (0) give selected [X] and unselected [Y], with the full
                    // list [X, Y].
                    if (units.isNotEmpty()) {
                        val buyTogetherIsYesItem = units.filter { isUnitSelected(it) }
                        val buyTogetherIsNotItem = units.filter { !isUnitSelected(it) }
                        CartGroupItem.BuyTogetherGroupItemList(
                            allBargainList = units,
                            selectedBargainList = buyTogetherIsYesItem,
                            unSelectedBargainList = buyTogetherIsNotItem,
                            parentUnitId = unit.unitId,
                            activityId = buyTogetherGroupInfo.actId,
                        )
                    } else null
                }
                // 如果 BuyTogetherGroupItemList 不为空，则添加到 allItems
                if (buyTogetherItems.isNotEmpty()) {
                    // All activities of one unit are wrapped in a single BuyTogetherList row with
                    // pos 0.
                    allItems.add(CartGroupItem.BuyTogetherList(buyTogetherItems, 0))
                }
            }
        }
    }

    /**
     * 将列表中的元素以索引的方式作为无效商品添加到目标列表中
     */
    private fun addIndexedUnits(
        units: List<CartGroupUnitsInfo>,
        allItems: MutableList<Any?>,
        groupType: Int
    ) {
        // pos is the unit's index in the group, so the rows are numbered 0, 1, 2 and so on.
        units.forEachIndexed { index, unit ->
            allItems.add(
                CartGroupItem.InvalidProduct(
                    groupType = groupType,
                    productData = unit,
                    pos = index,
                )
            )
        }
    }

    /**
     * Null input gives an empty list. When priceInfo is null, the safe call yields null and
     * toString turns it into the text "null" for the price fields.
     */
    fun toGiftItems(
        items: List<CartGroupUnitsInfo>?,
        giftActId: String?,
        parentUnitId: String?
    ): List<CartV3ListDialogData> {
        if (items == null) return emptyList()
        return items.map { unit ->
            CartV3ListDialogData(
                type = CartV3ListDialogData.DialogType.TYPE_GIFT,
                productData = unit,
                itemId = unit.itemInfo?.itemId?.toString(),
                productName = unit.itemInfo?.name,
                salePrice = unit.priceInfo?.salePrice.toString(),
                marketPrice = unit.priceInfo?.marketPrice.toString(),
                imageUrl = unit.itemInfo?.imgUrl,
                isCheck = (unit.controlInfo?.selStatus == 1),
                parentId = parentUnitId,
                num = unit.num,
                activityId = giftActId,
                weee = unit.itemInfo?.weee,
                copyright = unit.itemInfo?.copyRight
            )
        }
    }

    // 活动商品
    fun toBargainItems(items: List<CartGroupUnitsInfo>?, relateUnitId: String?): List<CartV3ListDialogData> {
        if (items == null) return emptyList()
        return items.map { unit ->
            CartV3ListDialogData(
                type = CartV3ListDialogData.DialogType.TYPE_BARGAIN,
                productData = unit,
                itemId = unit.itemInfo?.itemId?.toString(),
                productName = unit.itemInfo?.name,
                salePrice = unit.priceInfo?.salePrice.toString(),
                marketPrice = unit.priceInfo?.marketPrice.toString(),
                imageUrl = unit.itemInfo?.imgUrl,
                isCheck = (unit.controlInfo?.selStatus == 1),
                goodsId = unit.extBargain?.goodsId,
                num = unit.num,
                activityId = relateUnitId,
                weee = unit.itemInfo?.weee,
                copyright = unit.itemInfo?.copyRight
            )
        }
    }

    /**
     * Units from every belonging entry are flattened into one list in order. Prices are parsed to
     * Double with 0.0 as the fallback, so "12.5" gives 12.5 and null gives 0.0.
     */
    fun toInstallationItems(items: List<CartUnitsBelongingItemInfo>?): List<InstallationDialogData> {
        if (items == null) return emptyList()
        return items.flatMap { it.units }.map { unit ->
            InstallationDialogData(
                itemId = unit.itemInfo?.itemId,
                name = unit.extInstallation?.name,
                salePrice = unit.priceInfo?.salePrice?.toDoubleOrNull() ?: 0.0,
                originSalePrice = unit.priceInfo?.marketPrice?.toDoubleOrNull() ?: 0.0,
                iconImgUrl = unit.itemInfo?.imgUrl,
                type = unit.itemInfo?.name,
                learnMoreLink = unit.extInstallation?.learnMoreUrl,
                description = unit.extInstallation?.desc,
                isSelected = unit.controlInfo?.selStatus == 1,
                groupId = unit.extInstallation?.groupId,
            )
        }
    }

    /**
     * Flattens units the same way as toInstallationItems, but a belonging entry whose units is
     * null is skipped. Null items give an empty list.
     */
    fun toInsuranceItems(items: List<CartUnitsBelongingItemInfo>?): List<InsuranceDialogData> {
        val insuranceItems = ArrayList<InsuranceDialogData>()
        items?.forEach { itemInfo ->
            itemInfo.units?.forEach { unit ->
                val insuranceDialogData = InsuranceDialogData(
                    itemId = unit.itemInfo?.itemId,
                    salePrice = unit.priceInfo?.salePrice?.toDoubleOrNull() ?: 0.0,
                    originPrice = unit.priceInfo?.marketPrice?.toDoubleOrNull() ?: 0.0,
                    iconImgUrl = unit.itemInfo?.imgUrl,
                    type = unit.itemInfo?.name,
                    validDuration = unit.extInsurance?.validPeriod,
                    learnMoreLink = unit.extInsurance?.learnMoreUrl,
                    description = unit.extInsurance?.insuranceDesc,
                    isSelected = unit.controlInfo?.selStatus == 1,
                    groupId = unit.extInsurance.groupId,
                    insurancePopup = unit.extInsurance?.insurancePopup
                )
                insuranceItems.add(insuranceDialogData)
            }
        }
        return insuranceItems
    }
    // 创建订单汇总项
    fun createSummary(items: CartItemOrderSummaryInfo, deliveryInfo: CartItemDeliveryInfo): CartEntry {
        // The summary row always gets pos 0.
        return CartEntry.OrderSummaryEntry(items, deliveryInfo, 0)
    }
    /**
     * Null input gives null, and an empty list gives an empty result. Ids keep the order they are
     * first seen in, with duplicates dropped by a linear contains check.
     */
    fun collectUnitIds(items: List<CartEntry.ProductGroupEntry>?): List<String>? {
        if (items == null) return null
        val unitIds = mutableListOf<String>()
        items.forEach { group ->
            when (group.groupInfo?.groupType) {
                // 处理普通、促销和优惠类型的分组
                GroupType.Normal.value, GroupType.Promotion.value, GroupType.Bargain.value -> {
                    group.groupInfo?.units?.forEach { unitInfo ->
                        val unitId = unitInfo.unitId
                        if (unitId != null && !unitIds.contains(unitId)) {
                            unitIds.add(unitId)
                        }
                    }
                }
                // 处理购买组合类型的分组
                GroupType.BargainList.value -> {
                    // Example: a Normal group with units u1 and u2, then a BargainList whose
                    // relateUnitIds are u2 and u3, gives [u1, u2, u3].
                    group.groupInfo?.bargainList?.forEach { bargainItem ->
                        bargainItem.relateUnitIds?.forEach { relatedUnitId ->
                            if (!unitIds.contains(relatedUnitId)) {
                                unitIds.add(relatedUnitId)
                            }
                        }
                    }
                }
            }
        }
        return unitIds
    }
    /**
     * Used only to split buy-together units into selected and unselected lists.
     */
    private fun isUnitSelected(unitInfo: CartGroupUnitsInfo): Boolean {
        // 检查分组单元是否被选中
        return unitInfo.controlInfo?.selStatus == 1
    }

    /**
     * Precondition: mainData must start with a CartStatus, and serviceData must be a
     * ServiceIntroEntry. Otherwise the casts throw, and an empty mainData throws as well, because
     * null is cast to a non-null type.
     */
    fun mergeCartData(
        mainData: List<CartEntry>,
        serviceData: CartEntry,
        recommendData: List<CartEntry>
    ): List<CartEntry?> {
        val isCartEmpty =(mainData.firstOrNull() as CartEntry.CartStatus).isGroupEmpty
        val isServiceEmpty =(serviceData as CartEntry.ServiceIntroEntry).isEmpty2
        val isRecommendEmpty = recommendData.isEmpty()
        // Non-empty cart: the rows run as main rows (without status and summary), then the service
        // row if not empty, then the summary, then recommendations. Example: [status, g1, summary,
        // g2] with a service and no recommendations gives [g1, g2, service, summary].
        return if (!isCartEmpty) {
            mutableListOf<CartEntry?>().apply {
                val allDatas: MutableList<CartEntry> =
                    mainData.filterNot { it is CartEntry.CartStatus || it is CartEntry.OrderSummaryEntry }.toMutableList()
                addAll(allDatas)
                if (!isServiceEmpty) {

                    add(serviceData)
                }
                // The summary is moved below the service row. The !! means a non-empty cart must
                // contain an OrderSummaryEntry, or this throws.
                add(mainData.firstOrNull { it is CartEntry.OrderSummaryEntry }!!)
                if (!isRecommendEmpty) {
                    addAll(recommendData)
                }
            }

        } else {
            // Empty cart: only the status row, then service and recommendations if present. Any
            // product or summary rows are dropped.
            mutableListOf<CartEntry?>().apply {
                add(mainData.firstOrNull())
                if (!isServiceEmpty) add(serviceData)
                if (!isRecommendEmpty) addAll(recommendData)
            }
        }
    }
    /** The gift units of a group as the gift dialog lists them: every gift, and the unselected ones with their counts. */
    private fun giftPair(
        gifts: List<CartGroupUnitsInfo>,
        unselected: List<CartGroupUnitsInfo>
    ): Pair<List<CartUnitsItemInfo>?, List<Pair<CartUnitsItemInfo, Int>>?> =
        gifts.map { it.itemInfo } to unselected.map { it.itemInfo to it.num }

    /**
     * Each group's pos is its index in the input list.
     */
    fun toGroupItems(items: List<CartGroupInfo>): List<CartEntry.ProductGroupEntry> {
        return items.mapIndexed { idx, g ->
            CartEntry.ProductGroupEntry(
                g,
                idx
            )
        }
    }

}
