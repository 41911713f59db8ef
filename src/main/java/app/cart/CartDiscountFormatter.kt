/*
 * Turns cart discount and promotion data into display rows, each a localized title string paired
 * with a numeric amount. buildDiscountTitlePrices builds the order summary list: one row per
 * reduction, then bundle and coupon rows, keeping only rows with a positive amount.
 * buildPromotionTitlePrice builds a single row for a selected promotion. In step mode it picks a
 * first-level, next-level or last-level title from the position of the first satisfied tier. Both
 * functions read tier values from the reduction detail lists and share the TitlePrice result type.
 */
package app.cart

import android.content.Context
import app.util3.LocaleUtils
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cartv3.bean.CartGroupSelectedPromotionsInfo
import com.mi.global.shopcomponents.cartv3.bean.CartItemOrderSummaryInfo

object CartDiscountFormatter {

    /**
     * A display row; price is the amount of the row, and callers of buildDiscountTitlePrices only
     * ever receive rows whose price is above zero.
     */
    data class TitlePrice(
        val title: String,
        val price: Double
    )

    /**
     * Returns reduction rows in their given order, followed by bundle then coupon, after dropping
     * every row whose price is 0.0 or less.
     */
    fun buildDiscountTitlePrices(context: Context, discountInfo: CartItemOrderSummaryInfo.CartDiscountInfo): List<TitlePrice> {
        val titlePriceList = mutableListOf<TitlePrice>()
        if (discountInfo.reductions.size > 0) {
            titlePriceList.addAll(
                discountInfo.reductions.map { reductionInfo ->
                    val packDetail = reductionInfo.detail[0]
                    val satisfiedPackDetail = reductionInfo.detail.firstOrNull { it.isSatisfied }
                    // Any discountType other than 1 to 4 leaves the title empty and the price at
                    // 0.0, so the final filter removes that row.
                    var title = ""
                    var price = 0.0
                    when (reductionInfo.discountType) {
                        1 -> {
                            title = context.getString(ShopResourceIds.discountType1Title).format(LocaleUtils.formatPriceString(satisfiedPackDetail?.ruleResultValue.toString()),
                                LocaleUtils.formatPriceString(satisfiedPackDetail?.ruleValue.toString()))
                            price = satisfiedPackDetail?.ruleResultValue ?: 0.0

                        }
                        2 -> {
                            // Elvis binds tighter than the comparison, so this is (ruleValue ?: 2)
                            // > 1; with no satisfied tier the default 2 picks the multiple title,
                            // and ruleValue 3.0 gives "3" as its count.
                            if (satisfiedPackDetail?.ruleValue?.toInt() ?: 2 > 1) {
                                title = context.getString(ShopResourceIds.discountType2MultipleTitle).format(LocaleUtils.formatPriceString(satisfiedPackDetail?.ruleResultValue.toString()),
                                    satisfiedPackDetail?.let { it.ruleValue.toInt().toString() } ?: "0")
                            } else {
                                title = context.getString(ShopResourceIds.discountType2Title).format(LocaleUtils.formatPriceString(satisfiedPackDetail?.ruleResultValue.toString()))
                            }
                            price = satisfiedPackDetail?.ruleResultValue ?: 0.0

                        }
                        // The title describes the first tier, but the price is still 0.0 unless
                        // some tier is satisfied.
                        3 -> {
                            title = context.getString(ShopResourceIds.discountType3Title).format(LocaleUtils.formatPriceString(packDetail?.ruleResultValue.toString()),
                                LocaleUtils.formatPriceString(packDetail?.ruleValue.toString()))
                            price = satisfiedPackDetail?.ruleResultValue ?: 0.0
                        }
                        4 -> {
                            // Same precedence as type 2, but the test uses the first tier, so a
                            // first tier with ruleValue 1.0 picks the single title.
                            if (packDetail?.ruleValue?.toInt() ?: 2 > 1) {
                                title = context.getString(ShopResourceIds.discountType4MultipleTitle).format(LocaleUtils.formatPriceString(packDetail?.ruleResultValue.toString()), packDetail?.let { it.ruleValue.toInt().toString() } ?: "0")
                            } else {
                                title = context.getString(ShopResourceIds.discountType4Title).format(LocaleUtils.formatPriceString(packDetail?.ruleResultValue.toString()))
                            }
                            price = satisfiedPackDetail?.ruleResultValue ?: 0.0
                        }
                    }
                    TitlePrice(title, price)
                }
            )
        }

        titlePriceList += TitlePrice(context.getString(ShopResourceIds.bundleDiscountTitle),
            discountInfo.bundleAmount.toDoubleOrNull() ?: 0.0
        )

        titlePriceList += TitlePrice(context.getString(ShopResourceIds.couponDiscountTitle), discountInfo.couponAmount.toDoubleOrNull() ?: 0.0)
        /**
         * For example, bundleAmount "" and couponAmount "5" leave only the coupon row at 5.0, next
         * to any reduction rows with a satisfied tier.
         */
        return titlePriceList.filter { it.price > 0.0 }.toList()
    }

    /**
     * Returns null only for an empty promotionId; otherwise a row is always returned, with an
     * empty title and price 0.0 for unknown discount types.
     */
    fun buildPromotionTitlePrice(context: Context, promo: CartGroupSelectedPromotionsInfo): TitlePrice? {
        if (promo.promotionId.isEmpty())
            return null

        val se = promo.reductionInfo.detail
        // In step mode a single tier is shown according to progress; otherwise every tier is
        // listed and the price stays 0.0.
        val isStepChange = promo.hasSelectUnit
        // indexOf of a null match yields -1, so index is -1 when no tier is satisfied.
        val index = se.indexOf(se.firstOrNull { it.isSatisfied })
        // With an empty tier list lastIndex is -1 and index is -1, so step mode takes the
        // first-level branch and every value falls back to "0".
        val lastIndex = se.size - 1

        var title = ""
        var price = 0.0
        when (promo.reductionInfo.discountType) {
            1 -> {
                if (!isStepChange) {
                    // Lists every tier joined by " | ", for example "title1 | title2" for two
                    // tiers.
                    title = se.joinToString(" | ") { packDetail ->
                        context.getString(ShopResourceIds.discountType1Title).format(LocaleUtils.formatPriceString(packDetail.ruleResultValue.toString()),
                            LocaleUtils.formatPriceString(packDetail.ruleValue.toString()))
                    }

                } else {
                    // No tier is met yet: the title shows the first tier's stepDiffValue and
                    // reward, and the price stays 0.0.
                    if (index < 0) {//display first level
                        val packDetail = se.getOrNull(0)
                        title = context.getString(ShopResourceIds.stepFirstLevelTitle).format(LocaleUtils.formatPriceString(packDetail?.stepDiffValue?.toString() ?: "0"),
                            LocaleUtils.formatPriceString(packDetail?.ruleResultValue?.toString() ?: "0"))
                    } else if (index < lastIndex) {
                        val packDetail = se.getOrNull(index)
                        val packDetailNext = se.getOrNull(index + 1)
                        title = context.getString(ShopResourceIds.discountType1NextLevelTitle).format(LocaleUtils.formatPriceString(packDetail?.ruleResultValue?.toString() ?: "0"),
                            LocaleUtils.formatPriceString(packDetailNext?.stepDiffValue?.toString() ?: "0"),
                            LocaleUtils.formatPriceString(packDetailNext?.ruleResultValue?.toString() ?: "0"))
                        price = packDetail?.ruleResultValue ?: 0.0
                    } else {//display last level
                        val packDetail = se.getOrNull(lastIndex)
                        title = context.getString(ShopResourceIds.stepLastLevelTitle).format(LocaleUtils.formatPriceString(packDetail?.ruleResultValue?.toString() ?: "0"))
                        price = packDetail?.ruleResultValue ?: 0.0
                    }
                }
            }
            2 -> {
                if (!isStepChange) {
                    title = se.joinToString(" | ") { current ->
                        if (current.ruleValue > 1) {
                            context.getString(ShopResourceIds.discountType2MultipleTitle).format(LocaleUtils.formatPriceString(current.ruleResultValue.toString()), current.ruleValue.toInt().toString())
                        } else {
                            context.getString(ShopResourceIds.discountType2Title).format(LocaleUtils.formatPriceString(current.ruleResultValue.toString()))
                        }
                    }
                } else {
                    if (index < 0) {
                        val packDetail = se.getOrNull(0)
                        // Here stepDiffValue is formatted as an integer count, not as a price like
                        // types 1 and 3.
                        title = context.getString(ShopResourceIds.discountType2FirstLevelTitle).format(packDetail?.stepDiffValue?.toInt()?.toString() ?: "0",
                            LocaleUtils.formatPriceString(packDetail?.ruleResultValue?.toString() ?: "0"))

                    } else if (index < lastIndex) {
                        val packDetail = se.getOrNull(index)
                        val packDetailNext = se.getOrNull(index + 1)
                        title = context.getString(ShopResourceIds.discountType2NextLevelTitle).format(LocaleUtils.formatPriceString(packDetail?.ruleResultValue?.toString() ?: "0"),
                            packDetailNext?.stepDiffValue?.toInt()?.toString()  ?: "0",
                            LocaleUtils.formatPriceString(packDetailNext?.ruleResultValue?.toString() ?: "0"))
                        price = packDetail?.ruleResultValue ?: 0.0
                    } else {
                        val packDetail = se.getOrNull(lastIndex)
                        title = context.getString(ShopResourceIds.stepLastLevelTitle).format(LocaleUtils.formatPriceString(packDetail?.ruleResultValue?.toString() ?: "0"))
                        price = packDetail?.ruleResultValue ?: 0.0
                    }
                }
            }

            3 -> {
                if (!isStepChange) {
                    // Only the first tier is described when step mode is off, unlike types 1 and
                    // 2, which list every tier.
                    val packDetail = se.getOrNull(0)
                    title = context.getString(ShopResourceIds.discountType3Title).format(LocaleUtils.formatPriceString(packDetail?.ruleResultValue?.toString() ?: "0"),
                        LocaleUtils.formatPriceString(packDetail?.ruleValue?.toString() ?: "0"))
                } else {
                    // Same three-way branching on index as type 1, using the type 3 next-level
                    // string.
                    if (index < 0) {
                        val packDetail = se.getOrNull(0)
                        title = context.getString(ShopResourceIds.stepFirstLevelTitle).format(LocaleUtils.formatPriceString(packDetail?.stepDiffValue?.toString() ?: "0"),
                            LocaleUtils.formatPriceString(packDetail?.ruleResultValue?.toString() ?: "0"))
                    } else if (index < lastIndex) {
                        val packDetail = se.getOrNull(index)
                        val packDetailNext = se.getOrNull(index + 1)
                        title = context.getString(ShopResourceIds.discountType3NextLevelTitle).format(LocaleUtils.formatPriceString(packDetail?.ruleResultValue?.toString() ?: "0"),
                            LocaleUtils.formatPriceString(packDetailNext?.stepDiffValue?.toString() ?: "0"),
                            LocaleUtils.formatPriceString(packDetailNext?.ruleResultValue?.toString() ?: "0"))
                        price = packDetail?.ruleResultValue ?: 0.0
                    } else {//display last level
                        val packDetail = se.getOrNull(lastIndex)
                        title = context.getString(ShopResourceIds.stepLastLevelTitle).format(LocaleUtils.formatPriceString(packDetail?.ruleResultValue?.toString() ?: "0"))
                        price = packDetail?.ruleResultValue ?: 0.0
                    }
                }

            }
        }

        // The price is non-zero only when step mode is on and some tier is satisfied.
        return TitlePrice(title, price)
    }

}
