/*
 * Binds one CartGroupItem.SmallProduct into a checkable cart row. It sets the dimming and checkbox
 * state, the title with an optional promotion badge, the sale, market and discount prices, the
 * delivery and levy notes, and either a plain quantity label or a plus/minus stepper. bindData
 * overwrites each view state it touches and re-attaches listeners that capture the current item,
 * so it has to run on every bind of a recycled row. User actions go from those listeners to the
 * private handlers, which send requests and tracking calls through itemData.server. The row's code
 * never assigns to itemData, so new values show only after the row is bound again.
 */
package app.cart.ui

import app.cart.dialog.CartGroupItem
import app.cart.dialog.CartTrackingEvents
import app.cart.dialog.PromotionType
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import app.resources.ElementResourceIds
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cartv3.util.bean.ViewDebounceClickWrapper
import app.cart.buildLeftPromoLabel
import app.cart.buildRightPromoLabel
import app.util3.LocaleUtils
import viewutil.ViewHelper
import shop.binding.CheckableItemBinding
import app.cart2.CartNavigator
import app.ui.AccessibilityHelper
import app.ui.MoneyFormatter

/**
 * The CheckableItemBinding is built from itemView when the holder is created, and the base class
 * exposes it as binding.
 */
class CartUnitsViewHolder2(itemView: View) :
    BaseCartHolder<CartGroupItem.SmallProduct, CheckableItemBinding>(itemView, CheckableItemBinding.bind(itemView)) {


    /**
     * Each branch below sets visibility both ways (VISIBLE and GONE or INVISIBLE), so no state
     * from an earlier item is left on a recycled row. The order matters: the delete-button block
     * runs after the gift block and can hide the checkbox that the gift block just showed.
     */
    fun bindData(itemData: CartGroupItem.SmallProduct) {
        super.bindItem(itemData)
        val binding: CheckableItemBinding = binding
        // Only gift items can show the checkbox or the textEleven label; for non-gift items this
        // method never changes the checkbox visibility.
        if (null != itemData.isGift && itemData.isGift == true) {
            if (null != itemData.productData && null != itemData.productData?.stockInfo && !itemData?.productData?.stockInfo?.outOfStock!!) {
                itemView.alpha = 0.5f
                binding.textEleven.visibility = View.VISIBLE
                binding.checkBox.visibility = View.INVISIBLE
            } else {
                binding.textEleven.visibility = View.GONE
                itemView.alpha = 1.0f
                // Even a priced gift gets a checkbox only while its parent line is checked;
                // otherwise the checkbox keeps its space but is invisible.
                if (itemData.parentChecked) {
                    // The effective price is discountedPrice when discountDisplay is true and it
                    // parses. Otherwise it is salePrice if that parses, else 0.0. The checkbox
                    // appears only for a positive price, so a salePrice of "0.00" with no
                    // discount hides it.
                    if ((itemData.productData?.priceInfo
                            ?.takeIf { it.discountDisplay ?: false }
                            ?.discountedPrice
                            ?.toDoubleOrNull()
                            ?: (itemData.salePrice?.toDoubleOrNull() ?: 0.0)) > 0
                    ) {
                        binding.checkBox.visibility = View.VISIBLE
                        // The old listener is removed before isChecked is set from the data.
                        // Without this, binding a recycled row would fire onCheckedChanged and
                        // send a select or deselect request the user never made.
                        binding.checkBox.setOnCheckedChangeListener(null)
                        binding.checkBox.isChecked = itemData.checked!!
                        binding.checkBox.isSelected = binding.checkBox.isChecked
                        // Enlarges the tap target of the small checkbox by the amount 20, as
                        // passed to the helper.
                        ViewHelper.expandTouchArea(binding.checkBox, 20)
                        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                            onCheckedChanged(itemData, buttonView, isChecked)
                        }
                    } else {
                        binding.checkBox.visibility = View.INVISIBLE
                    }
                } else {
                    binding.checkBox.visibility = View.INVISIBLE
                }
            }
        } else {
            binding.textEleven.visibility = View.GONE
            itemView.alpha = 1.0f
        }
        //删除按钮
        if (itemData.productData?.controlInfo?.canDelete ?: false) {
            binding.imageLeft.visibility = View.VISIBLE
            binding.checkBox.visibility = View.GONE
        } else {
            binding.imageLeft.visibility = View.GONE
        }
        // A click listener is attached only while the icon is visible. A hidden icon keeps
        // whatever listener an earlier bind gave it, but it cannot be tapped.
        if (binding.imageLeft.visibility == View.VISIBLE) {
            ViewHelper.expandTouchArea(binding.imageLeft, 20)
            binding.imageLeft.setOnClickListener{
                onRemoveClick(itemData, it)
            }
        }

        Glide.with(itemView.context).load(itemData.imageUrl).into(binding.imageRight)
        // A null product name gives an empty title, so every setText below gets a non-null
        // fallback.
        var title = itemData.productName ?: ""
        when (itemData.productKind) {
            PromotionType.PreSale, PromotionType.Earnest_b -> {
                if (null != itemData.productKind && null != itemData.productKind?.label) {
                    var lowerPreSell = binding.root.context.getString(ShopResourceIds.preSaleTag)
                    // Pre-sale and earnest items get a badge after the title. If the builder
                    // returns null, the plain title is shown.
                    var tempTitle = buildRightPromoLabel(
                        title,
                        lowerPreSell,
                        colorOrange,
                        colorWhite
                    )
                    binding.textEight.setText(tempTitle ?: title)
                } else {
                    binding.textEight.setText(title)
                }
            }
            PromotionType.Common -> {
                // A bundle badge is added only when packageInfo exists and is not empty. An empty
                // list leaves tempTitle null, and the plain title is used.
                if (null == itemData.productData?.itemInfo?.packageInfo) {
                    binding.textEight.setText(title)
                } else {
                    var tempTitle: CharSequence? = null
                    if (itemData.productData!!.itemInfo!!.packageInfo!!.size > 0) {
                        val bundleTag =
                            binding.root.context.getString(ShopResourceIds.bundleTag)
                        tempTitle = buildRightPromoLabel(
                            title,
                            bundleTag,
                            colorOrange,
                            colorWhite
                        )
                    }

                    binding.textEight.setText(tempTitle ?: title)
                }

            }
            PromotionType.Gift -> {
                if (null != itemData.productKind && null != itemData.productKind?.label) {
                    // Gifts tied to a pre-sale use their own badge text. The badge goes before the
                    // title, styled in the light orange and orange colors.
                    val giftTag = if (itemData.preSaleGift) {
                        binding.root.context.getString(ShopResourceIds.preSaleGiftTag)
                    } else {
                        binding.root.context.getString(ShopResourceIds.giftTag)
                    }

                    var tempTitle =
                        buildLeftPromoLabel(
                            title,
                            giftTag,
                            colorOrangeLight,
                            colorOrange
                        )
                    binding.textEight.setText(tempTitle ?: title)
                } else {
                    binding.textEight.setText(title)
                }

            }
            PromotionType.Bargain -> {
                if (null != itemData.productKind && null != itemData.productKind?.label) {
                    // Bargain items get a leading badge in the green colors, built the same way as
                    // the gift badge.
                    val bargainTag = binding.root.context.getString(ShopResourceIds.bargainTag)
                    var tempTitle = buildLeftPromoLabel(
                        title,
                        bargainTag,
                        colorGreenLight,
                        colorGreen
                    )
                    binding.textEight.setText(tempTitle ?: title)
                } else {
                    binding.textEight.setText(title)
                }
            }
            else -> {
                binding.textEight.setText(title)
            }
        }
        binding.checkBox.accessibilityDelegate =
            AccessibilityHelper.createRoleDelegate(CheckBox::class.java.name)
        binding.imageLeft.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        // Both descriptions read the final title, badge included, so this step must come after the
        // title is set.
        binding.checkBox.contentDescription = binding.textEight.text
        binding.imageLeft.contentDescription =
            itemView.context.getString(ShopResourceIds.removeLabel) + "," + binding.textEight.text

        // The note is shown when the item-level specialDeliverPrice is positive, but the amount
        // printed comes from productData.deliveryInfo.
        if (itemData.specialDeliverPrice > 0.0) {
            binding.textTen.visibility = View.VISIBLE
            val price = itemData.productData?.deliveryInfo?.specialDeliverPrice
            val priceStr = LocaleUtils.formatPriceString(price)
            val deliveryText = ShopApp.getInstance().getString(ShopResourceIds.specialDeliveryPrice, priceStr)
            // priceStr is passed as both the text to match and its link target inside the
            // formatted delivery sentence.
            binding.textTen.text = linkify(deliveryText, priceStr, priceStr , null )
        } else {
            binding.textTen.visibility = View.GONE
        }
        binding.textNine.text = LocaleUtils.formatPriceString(itemData.salePrice)

        binding.tvSmallProductMarketPrice.text = MoneyFormatter.formatMoney(
            binding.tvSmallProductMarketPrice.context,
            LocaleUtils.formatPriceString(itemData.marketPrice),
            binding.tvSmallProductMarketPrice.textSize.toInt()
        )
        binding.tvSmallProductMarketPrice.contentDescription =
            AccessibilityHelper.getDescriptionText(binding.tvSmallProductMarketPrice, ElementResourceIds.marketPriceLabel)
        // Strike-through is added to the paint flags the view already has.
        binding.tvSmallProductMarketPrice.paint.flags = binding.tvSmallProductMarketPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // When discountDisplay is true, the discounted price and its label are shown as a second
        // price line; when it is false or missing, both are hidden.
        val hasPriceInfo = itemData.productData?.priceInfo?.discountDisplay ?: false
        if (hasPriceInfo) {
            binding.textFour.visibility = View.VISIBLE
            binding.textFive.visibility = View.VISIBLE
            binding.textFour.text = LocaleUtils.formatPriceString(
                itemData.productData?.priceInfo?.discountedPrice
            )
            binding.textFive.text =
                itemView.context.getString(ShopResourceIds.discountPriceLabel)
            binding.textFour.contentDescription =
                binding.textFive.text.toString() + "," + binding.textFour.text.toString()
        } else {
            binding.textFour.visibility = View.GONE
            binding.textFive.visibility = View.GONE
        }

        // The energy labels use the text size of the price the user sees as the main one: the
        // discounted price if it is shown, otherwise the sale price.
        binding.energyLayout.bindEnergyList(
            itemData.productData?.itemInfo?.energy, itemData.productData?.itemInfo?.energyBundleList,
            if (hasPriceInfo) binding.textFour.textSize else binding.textNine.textSize
        )

        // The gift list entry appears only for a gift whose giftInDialog holds at least two
        // entries. One entry or a null list hides it.
        if (itemData.isGift == true && (itemData.giftInDialog?.size ?: 0) > 1) {
            var giftTag = binding.root.context.getString(ShopResourceIds.giftListLabel)
            binding.textTwo.text = giftTag
            binding.linearLeft.visibility = View.VISIBLE
            binding.linearLeft.setOnClickListener {
                onDetailClick(itemData, it)
            }
        } else {
            binding.linearLeft.visibility = View.GONE
        }

        binding.linearLeft.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()


        binding.imageRight.setOnClickListener {
            onProductClick(it, itemData, title)
        }
        binding.textEight.setOnClickListener {
            onProductClick(it, itemData, title)
        }
        binding.imageRight.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        binding.textEight.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()

        // A missing parentProNum becomes -1, so the stepper appears only for bargain items whose
        // parent quantity is at least 2. All other items show a plain "xN" label.
        val maxBuyNum = itemData.parentProNum ?: -1
        if (itemData.isBargain == true && maxBuyNum > 1) {
            binding.includedItem.root.visibility = View.VISIBLE
            binding.textOne.visibility = View.GONE
            var includedItem = binding.includedItem
            ViewHelper.expandTouchArea(includedItem.ivCountMinus, 20)
            ViewHelper.expandTouchArea(includedItem.ivCountPlus, 20)
            includedItem.ivCountPlus.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            includedItem.ivCountMinus.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            // The upper limit is the smaller of maxNum and the parent quantity. For example,
            // maxNum 5 and parentProNum 3 give 3. A null maxNum gives -1, and then plus never
            // sends a request.
            val maxDBuyNum = Math.min(itemData.maxNum ?: -1, maxBuyNum)
            val minDBuyNum =
                if (itemData.minNum != null) itemData.minNum!! else -1
            includedItem.textView.text = itemData.productNum.toString()
            // Plus is greyed with an SRC_IN tint and disabled only when the current count equals
            // the limit. With the limit at 3 and productNum 3, it is disabled; with productNum 2,
            // it stays active.
            if (itemData.productNum == null || itemData.productNum != maxDBuyNum) {
                includedItem.ivCountPlus.clearColorFilter()
                includedItem.ivCountPlus.isEnabled = true
            } else {
                includedItem.ivCountPlus.setColorFilter(
                    colorGrey,
                    PorterDuff.Mode.SRC_IN
                )
                includedItem.ivCountPlus.isEnabled = false
            }
            // The minus button follows the same rule against minDBuyNum. A null count leaves both
            // buttons enabled.
            if (itemData.productNum == null || itemData.productNum != minDBuyNum) {
                includedItem.ivCountMinus.clearColorFilter()
                includedItem.ivCountMinus.isEnabled = true
            } else {
                includedItem.ivCountMinus.setColorFilter(
                    colorGrey,
                    PorterDuff.Mode.SRC_IN
                )
                includedItem.ivCountMinus.isEnabled = false
            }
            // Tapping plus asks the server for count + 1 only when a limit is known and the count
            // is below it. The add-to-cart tracking call runs whenever the count is non-null, even
            // at the limit.
            ViewDebounceClickWrapper.obtain(includedItem.ivCountPlus)
                .setOnDebounceClickListener {
                    val num = itemData.productNum?.toInt()
                    if (null != num) {
                        if (maxDBuyNum != -1 && num < maxDBuyNum) {
                            itemData.server?.requestCouponClear(
                                itemData.productData?.unitId, itemData.productNum!! + 1, it
                            )
                        }
                        itemData.server?.trackAddToCartItem(
                            itemData.productName,
                            itemData
                        )
                    }

                }
            // Tapping minus asks for count - 1 only when a minimum is known and the count is above
            // it. The remove tracking call still runs at the minimum. For example, with minNum 1
            // and count 1, only tracking happens.
            ViewDebounceClickWrapper.obtain(includedItem.ivCountMinus)
                .setOnDebounceClickListener {
                    val num = itemData.productNum?.toInt()
                    if (null != num) {
                        if (minDBuyNum != -1 && num > minDBuyNum) {
                            itemData.server?.requestCouponClear(
                                itemData.productData?.unitId, itemData.productNum!! - 1, it
                            )
                        }
                        itemData.server?.trackRemoveFromCartItem(
                            itemData.productName,
                            itemData.jumpUrl,
                            itemData
                        )
                    }
                }
        } else {
            binding.includedItem.root.visibility = View.GONE
            // A count of 3 is shown as "x3". A null count clears the label but leaves it visible.
            binding.textOne.text = if (null == itemData.productNum) "" else "x" + itemData.productNum!!
            binding.textOne.visibility = View.VISIBLE
        }

        val weee = itemData.productData?.itemInfo?.weee
        val copyRight = itemData.productData?.itemInfo?.copyRight
        // The elvis operator binds tighter than the comparison, so this means (length or 0) > 0. A
        // null or empty string counts as absent.
        val hasWeee = weee?.length ?: 0 > 0
        val hasCopyRight = copyRight?.length ?: 0 > 0
        // The container is shown if either levy string exists, and each text inside is toggled on
        // its own.
        if (hasWeee || hasCopyRight) {
            binding.linearRight.visibility = View.VISIBLE
            if (hasWeee) {
                binding.textSix.visibility = View.VISIBLE
                var weeeFormat = binding.textSix.context.getString(ShopResourceIds.weeeFormat)
                // The raw weee string is formatted as a price and then inserted into the localized
                // template.
                var leftStr = String.format(weeeFormat, LocaleUtils.formatPriceString(weee))
                binding.textSix.text = leftStr
            } else {
                binding.textSix.visibility = View.GONE
            }
            if (hasCopyRight) {
                binding.textThree.visibility = View.VISIBLE
                var copyRightFormat = binding.textThree.context.getString(ShopResourceIds.copyRightFormat)
                var rightStr = String.format(copyRightFormat, LocaleUtils.formatPriceString(copyRight))
                binding.textThree.text = rightStr
            } else {
                binding.textThree.visibility = View.GONE
            }
        } else {
            binding.linearRight.visibility = View.GONE
        }

    }


    /**
     * Sends the units of the gift entry at this item's pos, or an empty list when that entry or
     * its units are missing. It also sends the activity and parent unit ids.
     */
    private fun onDetailClick(itemData: CartGroupItem.SmallProduct, view: View) {
        itemData.server?.requestTradeInFlow(
            itemData.productData?.belonging?.gift?.getOrNull(itemData.pos)?.units.orEmpty(),
            itemData.activityId,
            itemData.parentUnitId
        )

    }

    private fun onProductClick(
        view: View,
        itemData: CartGroupItem.SmallProduct,
        title: String
    ) {
        // Opens the item's jumpUrl first, then reports the selection. The reported position is pos
        // + 1, so it is one-based.
        CartNavigator.openWebUrl(
            itemView.context,
            itemData.jumpUrl
        )
        itemData.server?.trackSelectItem(
            CartTrackingEvents.create(
                itemId.toString(),
                title,
                itemData.firstCategory,
                itemData.secondCategory,
                itemData.groupId,
                itemData.groupName,
                "",
                itemData.jumpUrl,
                itemData.itemType,
                itemData.pos!! + 1
            )
        )
    }

    /**
     * Each checkbox change sends a one-element list holding this item's unitId. A null unitId
     * sends nothing.
     */
    private fun onCheckedChanged(itemData: CartGroupItem.SmallProduct, buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            //这里是选中
            itemData.productData?.unitId?.let {
                itemData.server?.requestSelectAll(listOf(it))
            }
        } else {
            itemData.productData?.unitId?.let {
                itemData.server?.requestDeselectAll(listOf(it))
            }

            //这里是取消选中
        }
    }

    /**
     * Removal passes the unitId together with a single tracking event tagged "remove". The groupId
     * is used both in the first slot and as the group field.
     */
    private fun onRemoveClick(itemData: CartGroupItem.SmallProduct, view: View?) {
        itemData.server?.requestInstallationSelect(
            itemData.productData?.unitId, arrayListOf<Any>(
                CartTrackingEvents.create(
                    itemData.groupId,
                    itemData.productName,
                    itemData.firstCategory,
                    itemData.secondCategory,
                    itemData.groupId,
                    itemData.groupName,
                    "remove"
                )
            )
        )
    }
}
