/*
 * Binds one main-product row of the cart, filling a CartSummaryBinding from a
 * CartGroupItem.MainProduct and wiring its taps to requests on data.server. Promotional rows get a
 * countdown from a CountDownTimer2 kept in a field. The holder observes the given lifecycle, so
 * that timer pauses, resumes and is cancelled with the owner. When the timer finishes it sets a
 * flag that later binds read. The quantity stepper hands each tap to CartCountIncreaseAction or
 * CartCountDecreaseAction, which carry the row's data and limits.
 */
package app.cart.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.cart.CountDownTimer2
import app.cart.buildLeftPromoLabel
import app.cart.buildRightPromoLabel
import app.cart.dialog.CartGroupItem
import app.cart.dialog.CartTrackingEvents
import app.cart.dialog.GroupType
import app.cart.dialog.PromotionType
import app.cart2.CartNavigator
import app.resources.StringRes
import app.ui.AccessibilityHelper
import app.ui.DateFormatter
import app.ui.MoneyFormatter
import com.mi.util.ToastUtils
import app.util3.LocaleUtils
import viewutil.ViewHelper
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.cartv3.holder.labels.CartBidLabel
import com.mi.global.shopcomponents.cartv3.holder.labels.CartBundleOfferLabel
import com.mi.global.shopcomponents.cartv3.holder.labels.CartFCodeLabel
import com.mi.global.shopcomponents.cartv3.holder.labels.CheckableImageView
import com.mi.global.shopcomponents.cartv3.holder.labels.CrazyDealLabel
import com.mi.global.shopcomponents.cartv3.holder.labels.FreeShippingLabel
import com.mi.global.shopcomponents.cartv3.util.bean.ViewDebounceClickWrapper
import com.mi.global.shopcomponents.ShopResourceIds
import shop.binding.CartSummaryBinding

class CartProductViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) :
    BaseCartHolder<CartGroupItem.MainProduct, CartSummaryBinding>(itemView, CartSummaryBinding.bind(itemView)), DefaultLifecycleObserver {

    init {
        // Registering here routes the owner's onPause, onResume and onDestroy to this holder,
        // which is how the countdown timer is paused, resumed and cancelled with the screen.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun onPackageInfoClick(data: CartGroupItem.MainProduct, view: View) {
        // The gift units come from the first gift in the belonging of the group's first unit, or
        // an empty list if any step is null; a null item id becomes the string "null" through
        // toString.
        val giftActivityId = data.activityId
        val spuId = data.productData?.itemInfo?.itemId.toString()
        data.server?.requestTradeInFlow(data.cartGroupInfo?.units?.getOrNull(0)?.belonging?.gift?.getOrNull(0)?.units.orEmpty(), giftActivityId, spuId)
    }

    private fun onPackageListClick(data: CartGroupItem.MainProduct, view: View) {
        // Passes the row's package contents, possibly null, to requestCartSync.
        data.server?.requestCartSync(data.productData?.itemInfo?.packageInfo)
    }

    private fun onProductClick(holder: CartProductViewHolder, data: CartGroupItem.MainProduct, view: View) {
        // Opens the product page first, then reports the selection; the position is 1-based, so
        // the row at pos 0 is reported as 1.
        CartNavigator.openWebUrl(holder.itemView.context, data.jumpUrl)
        data.server?.trackSelectItem(
            CartTrackingEvents.create(
                data.groupId,
                data.itemName,
                data.firstCategory,
                data.secondCategory,
                data.goodsName,
                data.groupName,
                "",
                data.jumpUrl,
                data.itemType,
                data.pos + 1
            )
        )
    }

    private fun onItemLongClick(data: CartGroupItem.MainProduct, view: View): Boolean {
        // Gift-group rows skip the request, but the method still returns true, so the long press
        // counts as handled for every row.
        if (data.groupUnitType != GroupType.Gift) {
            data.server?.requestInstallationSelect(
                data.unitId,
                mutableListOf(
                    CartTrackingEvents.create(
                        data.groupId,
                        data.itemName,
                        data.firstCategory,
                        data.secondCategory,
                        data.goodsName,
                        data.groupName,
                        "tapping"
                    )
                )
            )
        }
        return true
    }

    private fun onRemoveClick(data: CartGroupItem.MainProduct, view: View) {
        // Sends the same request as a long press; the only difference is the "remove" tag passed
        // to CartTrackingEvents.create.
        data.server?.requestInstallationSelect(
            data.unitId,
            mutableListOf(
                CartTrackingEvents.create(
                    data.groupId,
                    data.itemName,
                    data.firstCategory,
                    data.secondCategory,
                    data.goodsName,
                    data.groupName,
                    "remove"
                )
            )
        )
    }

    private fun onSelectClick(
        imageView: CheckableImageView,
        data: CartGroupItem.MainProduct,
        holder: CartProductViewHolder,
        view: View
    ) {
        // The trade-in check runs only when the box is unchecked, that is when the tap would
        // select the row: if this item has an available trade-in price quote and the server
        // reports a trade-in already selected, a toast is shown and nothing is sent.
        if (!imageView.isChecked) {
            val tradeInInfo = data.productData?.service_info?.tradeIn
            if (tradeInInfo != null && tradeInInfo.isPriceQuoteAvailable && data.server?.hasTradeInSelected() == true) {
                ToastUtils.show(holder.itemView.context, ShopResourceIds.tradeInAlreadySelected, Toast.LENGTH_SHORT)
                return
            }
        }
        // Without a unit id no request is sent; otherwise the current checked state picks deselect
        // or select, for this one unit only.
        val unitId = data.unitId ?: return
        if (imageView.isChecked) {
            data.server?.requestDeselectAll(listOf(unitId))
        } else {
            data.server?.requestSelectAll(listOf(unitId))
        }
    }

    /**
     * Set only through setTimerFinished from the timer's onFinish. It belongs to the holder rather
     * than the item, and bindItem checks it together with the row's own end time before skipping a
     * new timer.
     */
    private var timerFinished = false

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling stops further ticks once the owner is destroyed.
        countDownTimer?.cancel()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Only a running timer is paused and only a paused one is resumed, so a finished,
        // cancelled or missing timer stays as it is.
        countDownTimer?.takeIf { it.isRunning() }?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        countDownTimer?.takeIf { it.isPaused() }?.resume()
    }

    /**
     * At most one timer per holder: a timed bind cancels the old one before making a new one, and
     * an untimed bind cancels and clears it.
     */
    private var countDownTimer: CountDownTimer2? = null

    override fun bindItem(data: CartGroupItem.MainProduct) {
        // The base class binds its common parts before this row's own views are set.
        super.bindCommon(data)
        val summaryBinding = binding as CartSummaryBinding
        
        val productData = data.productData
        val controlInfo = productData?.controlInfo
        val unitType = data.groupUnitType
        
        // Bargain rows hide the checkbox but keep its space (INVISIBLE) and show delete only when
        // controlInfo allows it; for other groups delete is gone.
        if (unitType == GroupType.Bargain) {
            summaryBinding.ivMainProductDelete.visibility = if (controlInfo?.canDelete == true) View.VISIBLE else View.GONE
            summaryBinding.ivMainProductCheck.visibility = View.INVISIBLE
        } else {
            summaryBinding.ivMainProductDelete.visibility = View.GONE
        }
        
        if (unitType == GroupType.Gift) {
            val stockInfo = data.productData?.stockInfo
            if (stockInfo != null && !stockInfo.outOfStock) {
                itemView.alpha = 0.5f
                summaryBinding.ivMainProductCheck.visibility = View.INVISIBLE
                summaryBinding.textFifteen.visibility = View.VISIBLE
            } else {
                summaryBinding.textFifteen.visibility = View.GONE
                itemView.alpha = 1.0f
                val priceInfo = data.productData?.priceInfo
                // The price that decides the checkbox is the discounted one when discountDisplay
                // is on, else the sale price; a missing, non-numeric or zero value such as "0"
                // leaves the checkbox invisible.
                val priceStr = if (priceInfo != null && priceInfo.discountDisplay) {
                    data.discountedPrice
                } else {
                    data.salePrice
                }
                val priceDouble = priceStr?.toDoubleOrNull()
                if (priceDouble != null && priceDouble > 0.0) {
                    summaryBinding.ivMainProductCheck.visibility = View.VISIBLE
                } else {
                    summaryBinding.ivMainProductCheck.visibility = View.INVISIBLE
                }
            }
        } else {
            summaryBinding.textFifteen.visibility = View.GONE
        }
        
        // Only a visible delete button gets its touch area widened and a listener bound to this
        // row's data.
        if (summaryBinding.ivMainProductDelete.visibility == View.VISIBLE) {
            ViewHelper.expandTouchArea(summaryBinding.ivMainProductDelete, 20)
            summaryBinding.ivMainProductDelete.setOnClickListener { view -> onRemoveClick(data, view) }
        }
        
        if (summaryBinding.ivMainProductCheck.visibility == View.VISIBLE) {
            // The checkbox reflects data.selected, and isSelected is kept equal to isChecked.
            summaryBinding.ivMainProductCheck.isChecked = data.selected
            summaryBinding.ivMainProductCheck.isSelected = summaryBinding.ivMainProductCheck.isChecked
            ViewHelper.expandTouchArea(summaryBinding.ivMainProductCheck, 20)
            summaryBinding.ivMainProductCheck.setOnClickListener { view -> onSelectClick(summaryBinding.ivMainProductCheck, data, this, view) }
        }
        
        val labelsLayout = summaryBinding.productLabelsLayout
        // The labels of an earlier bind go before this item's are added.
        labelsLayout.removeAllViews()
        // Free shipping is labelled only on rows that are both free-delivery and selected; each of
        // the other labels depends on a single flag.
        if (data.freeDelivery && data.selected) {
            labelsLayout.addLabel(FreeShippingLabel(labelsLayout.context))
        }
        if (data.normalSeckill) {
            labelsLayout.addLabel(CrazyDealLabel(labelsLayout.context))
        }
        if (data.activityBundle) {
            labelsLayout.addLabel(CartBundleOfferLabel(labelsLayout.context))
        }
        if (data.bidSeckill) {
            labelsLayout.addLabel(CartBidLabel(labelsLayout.context))
        }
        if (data.fcode) {
            labelsLayout.addLabel(CartFCodeLabel(labelsLayout.context))
        }
        // With no label added, the row collapses instead of leaving empty space.
        labelsLayout.visibility = if (summaryBinding.productLabelsLayout.childCount == 0) View.GONE else View.VISIBLE
        
        val textThree = summaryBinding.textThree
        val productDataLocal = data.productData
        // A countdown applies only to I18nSeckill or ActivityBundle units with a positive end
        // time, which is in seconds.
        if (productDataLocal != null && (productDataLocal.unitType == PromotionType.I18nSeckill.code || productDataLocal.unitType == PromotionType.ActivityBundle.code) && productDataLocal.activityEndTime > 0) {
            textThree.visibility = View.VISIBLE
            // Once the timer has finished and this row's end time has passed, the ended text is
            // shown and no new timer starts.
            if (timerFinished && productDataLocal.activityEndTime * 1000 <= System.currentTimeMillis()) {
                summaryBinding.textThree.setText(ShopResourceIds.activityEnded)
            } else {
                // The old timer is cancelled first so that a reused holder never has two timers
                // writing to the same text view.
                countDownTimer?.cancel()
                countDownTimer = null
                // Ticks every second until the activity end time; the end time is in seconds
                countDownTimer = CountDownTimer2(productDataLocal.activityEndTime * 1000 - System.currentTimeMillis(), 1000L, object : CountDownTimer2.CountDownListenerAdapter() {
                    override fun onTick(millisUntilFinished: Long) {
                        // The shown time comes from the wall clock in whole seconds rather than
                        // from millisUntilFinished; with 3,725 seconds left the text is 01:02:05,
                        // placed in the seckill or bundle format string.
                        val countdownText = formatCountdown(itemView.context, productDataLocal.activityEndTime - System.currentTimeMillis() / 1000)
                        if (productDataLocal.unitType == PromotionType.I18nSeckill.code) {
                            summaryBinding.textThree.text = String.format(summaryBinding.textThree.context.getString(ShopResourceIds.seckillCountdownFormat), countdownText)
                        } else if (productDataLocal.unitType == PromotionType.ActivityBundle.code) {
                            summaryBinding.textThree.text = String.format(summaryBinding.textThree.context.getString(ShopResourceIds.bundleCountdownFormat), countdownText)
                        }
                    }

                    // The first tick comes one interval after a start or resume, so the text is
                    // set at once here.
                    override fun onResume(millisUntilFinished: Long) {
                        onTick(millisUntilFinished)
                    }

                    override fun onFinish() {
                        // The ended text replaces the countdown and the holder flag is set, which
                        // lets a later bind of a row whose end has passed skip the timer.
                        summaryBinding.textThree.setText(ShopResourceIds.activityEnded)
                        setTimerFinished(true)
                    }
                }).apply { resumeFromElapsed() }
            }
        } else {
            // Rows without a countdown hide the text and stop any timer left over from an earlier
            // bind on this holder.
            textThree.visibility = View.GONE
            countDownTimer?.cancel()
            countDownTimer = null
        }
        
        ViewHelper.expandTouchArea(summaryBinding.layoutTwo, 20)
        // The gift list takes priority over package contents: it is used only when data.gift is
        // true and the list is non-empty. Otherwise a non-empty packageInfo shows the package
        // entry, and with neither the entry is hidden.
        var displayGift = if (data.gift) data.giftDialogList else null
        val giftListValid = displayGift != null && displayGift.isNotEmpty()
        if (giftListValid) {
            summaryBinding.layoutTwo.visibility = View.VISIBLE
            summaryBinding.textTen.setText(summaryBinding.root.context.getString(ShopResourceIds.giftListTitle))
            summaryBinding.layoutTwo.setOnClickListener { view -> onPackageInfoClick(data, view) }
        } else {
            val pkgInfo = data.productData?.itemInfo?.packageInfo
            if (pkgInfo?.isNotEmpty() == true) {
                summaryBinding.textTen.setText(summaryBinding.root.context.getString(ShopResourceIds.packageContentTitle))
                summaryBinding.layoutTwo.visibility = View.VISIBLE
                summaryBinding.layoutTwo.setOnClickListener { view -> onPackageListClick(data, view) }
            } else {
                summaryBinding.layoutTwo.visibility = View.GONE
            }
        }
        
        summaryBinding.layoutTwo.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        
        val eInfo = data.productData?.earnestInfo
        if (eInfo != null) {
            // The earnest footer shows when bStartTime is above zero, with the formatted
            // aSalePrice and bEndTime; bEndTime is in seconds and is turned into milliseconds for
            // DateFormatter.
            if (eInfo.bStartTime > 0) {
                summaryBinding.footerBinding.root.visibility = View.VISIBLE
                summaryBinding.footerBinding.subtitleText.text = String.format(summaryBinding.footerBinding.subtitleText.context.getString(ShopResourceIds.earnestPriceFormat), LocaleUtils.formatPriceString(eInfo.aSalePrice))
                summaryBinding.footerBinding.titleText.text = String.format(summaryBinding.footerBinding.titleText.context.getString(ShopResourceIds.earnestEndTimeFormat), DateFormatter.formatTime(eInfo.bEndTime * 1000))
            } else {
                summaryBinding.footerBinding.root.visibility = View.GONE
            }
        }
        
        Glide.with(itemView.context).load(data.picUrl).into(summaryBinding.imageOne)
        // Title and image share one listener that opens the product page.
        val openProductClick = android.view.View.OnClickListener { view -> onProductClick(this, data, view) }
        summaryBinding.textNine.setOnClickListener(openProductClick)
        summaryBinding.imageOne.setOnClickListener(openProductClick)
        summaryBinding.textNine.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        summaryBinding.imageOne.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        
        val itemName = data.itemName ?: ""
        // The title starts as the item name, or empty when that is null, and may get a colored
        // promo tag from the branch below; if a builder returns null the plain title is kept.
        var promotionTitle: CharSequence = itemName
        when(data.productKind) {
            PromotionType.Common -> {
                // Common products get the bundle tag only when packageInfo has at least one entry.
                data.productData?.itemInfo?.packageInfo?.takeIf { it.size > 0 }?.apply {
                    promotionTitle = buildRightPromoLabel(itemName, summaryBinding.root.context.getString(ShopResourceIds.bundleLabel), colorOrange, colorWhite) ?: promotionTitle
                }
            }
            PromotionType.Earnest_b, PromotionType.PreSale -> {
                // Earnest_b and PreSale kinds, like the Gift and Bargain branches below, add their
                // tag only when productKind has a label; the gift tag text depends on preSaleGift.
                if (data.productKind?.label != null) {
                    promotionTitle = buildRightPromoLabel(itemName, summaryBinding.root.context.getString(ShopResourceIds.preSaleLabel), colorOrange, colorWhite) ?: promotionTitle
                }
            }
            PromotionType.Gift -> {
                if (data.productKind?.label != null) {
                    val giftLabel = if(data.preSaleGift) {
                        summaryBinding.root.context.getString(ShopResourceIds.preSaleGiftLabel)
                    } else {
                        summaryBinding.root.context.getString(ShopResourceIds.giftLabel)
                    }
                    promotionTitle = buildLeftPromoLabel(itemName, giftLabel, colorOrangeLight, colorOrange) ?: promotionTitle
                }
            }
            PromotionType.Bargain -> {
                if(data.productKind?.label != null) {
                    promotionTitle = buildLeftPromoLabel(
                        itemName,
                        summaryBinding.root.context.getString(ShopResourceIds.bargainLabel),
                        colorGreenLight,
                        colorGreen
                    ) ?: promotionTitle
                }
            }
            else -> {}
        }
        summaryBinding.textNine.text = promotionTitle
        summaryBinding.ivMainProductCheck.accessibilityDelegate = AccessibilityHelper.createRoleDelegate(CheckBox::class.java.name)
        summaryBinding.ivMainProductDelete.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        
        // Screen readers hear the checkbox as the full title, promo tag included, and hear delete
        // as the localized delete word, a comma and that title.
        summaryBinding.ivMainProductCheck.contentDescription = summaryBinding.textNine.text
        summaryBinding.ivMainProductDelete.contentDescription = itemView.context.getString(ShopResourceIds.delete) + "," + summaryBinding.textNine.text
        
        // Whether the line shows depends on data.specialDeliverPrice being above zero, but the
        // amount shown is formatted from deliveryInfo's specialDeliverPrice; that formatted amount
        // is passed to linkify together with the full sentence.
        if (data.specialDeliverPrice > 0.0) {
            summaryBinding.textFourteen.visibility = View.VISIBLE
            val specialDeliverPrice = LocaleUtils.formatPriceString(data.productData?.deliveryInfo?.specialDeliverPrice)
            val deliveryText = itemView.context.getString(ShopResourceIds.specialDeliveryPriceFormat, specialDeliverPrice)
            summaryBinding.textFourteen.text = linkify(deliveryText, specialDeliverPrice!!, specialDeliverPrice, null)
        } else {
            summaryBinding.textFourteen.visibility = View.GONE
        }
        
        val priceInfo2 = data.productData?.priceInfo
        val discountDisplay = priceInfo2 != null && priceInfo2.discountDisplay
        // With discountDisplay on, the sale price, the discounted price and its label are shown;
        // Earnest_b rows add the deposit label and fold it into the sale price's spoken
        // description. Without it, only the sale price stays.
        if (discountDisplay) {
            summaryBinding.textEleven.visibility = View.VISIBLE
            summaryBinding.textSeven.visibility = View.VISIBLE
            summaryBinding.textEight.visibility = View.VISIBLE
            summaryBinding.textEleven.text = LocaleUtils.formatPriceString(data.salePrice)
            if (data.productKind == PromotionType.Earnest_b) {
                summaryBinding.textThirteen.text = itemView.context.getString(ShopResourceIds.depositLabel)
                summaryBinding.textThirteen.visibility = View.VISIBLE
                summaryBinding.textEleven.contentDescription = summaryBinding.textThirteen.text.toString() + "," + summaryBinding.textEleven.text.toString()
            } else {
                summaryBinding.textThirteen.visibility = View.GONE
            }
            summaryBinding.textSeven.text = LocaleUtils.formatPriceString(data.discountedPrice)
            summaryBinding.textEight.text = itemView.context.getString(ShopResourceIds.discountPriceLabel)
            // The discounted price is read out as its label followed by the amount.
            summaryBinding.textSeven.contentDescription = summaryBinding.textEight.text.toString() + "," + summaryBinding.textSeven.text.toString()
        } else {
            summaryBinding.textEleven.visibility = View.VISIBLE
            summaryBinding.textThirteen.visibility = View.GONE
            summaryBinding.textEight.visibility = View.GONE
            summaryBinding.textSeven.visibility = View.GONE
            summaryBinding.textEleven.text = LocaleUtils.formatPriceString(data.salePrice)
        }
        
        // Only Bargain and Gift groups show the market price, and only when it differs from the
        // sale price. The strike-through flag is only ever added to the paint; when the price
        // should not show, the view is hidden instead.
        if ((unitType == GroupType.Bargain || unitType == GroupType.Gift) && data.salePrice != data.marketPrice) {
            summaryBinding.tvSmallProductOriPrice2.visibility = View.VISIBLE
            summaryBinding.tvSmallProductOriPrice2.text = MoneyFormatter.formatMoney(summaryBinding.tvSmallProductOriPrice2.context, LocaleUtils.formatPriceString(data.marketPrice), summaryBinding.tvSmallProductOriPrice2.textSize.toInt())
            summaryBinding.tvSmallProductOriPrice2.contentDescription = AccessibilityHelper.getDescriptionText(summaryBinding.tvSmallProductOriPrice2, StringRes.originalPrice)
            summaryBinding.tvSmallProductOriPrice2.paint.flags = summaryBinding.tvSmallProductOriPrice2.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            summaryBinding.tvSmallProductOriPrice2.visibility = View.GONE
        }
        
        // Energy labels are sized to the main price text: the discounted price when
        // discountDisplay is on, else the sale price.
        summaryBinding.energyLabelLayout.bindEnergyList(productData?.itemInfo?.energy, productData?.itemInfo?.energyBundleList, (if (discountDisplay) summaryBinding.textSeven else summaryBinding.textEleven).getTextSize())
        summaryBinding.textOne.visibility = if (productData?.stockInfo?.limitedStock == true) View.VISIBLE else View.GONE
        
        var isPayMaxTaskProduct = false
        // A stepper is shown for rows outside invalid groups whose group is Gift or whose kind is
        // not Gift, and only when controlInfo is missing or allows changing the count. Other rows
        // show the count as read-only text; the max format is used when num equals numMax, for
        // example 5 of 5.
        if (unitType != GroupType.InvalidGroup && (unitType == GroupType.Gift || data.productKind != PromotionType.Gift)) {
            if (controlInfo == null || controlInfo.canChangeNum) {
                summaryBinding.textTwo.visibility = View.GONE
                isPayMaxTaskProduct = true
            } else {
                summaryBinding.textTwo.visibility = View.VISIBLE
                if (data.num == productData?.controlInfo?.numMax) {
                    summaryBinding.textTwo.text = itemView.context.getString(ShopResourceIds.quantityMaxFormat, data.num.toString())
                } else {
                    summaryBinding.textTwo.text = itemView.context.getString(ShopResourceIds.quantityFormat, data.num.toString())
                }
            }
        } else {
            summaryBinding.textTwo.visibility = View.VISIBLE
            summaryBinding.textTwo.text = itemView.context.getString(ShopResourceIds.quantityFormat, data.num.toString())
        }
        
        val headBinding = summaryBinding.headerBinding
        ViewHelper.expandTouchArea(headBinding.ivCountMinus, 20)
        ViewHelper.expandTouchArea(headBinding.ivCountPlus, 20)
        headBinding.ivCountPlus.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        headBinding.ivCountMinus.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        if (isPayMaxTaskProduct) {
            headBinding.textView.visibility = View.VISIBLE
            headBinding.ivCountMinus.visibility = View.VISIBLE
            headBinding.ivCountPlus.visibility = View.VISIBLE
            headBinding.textView.text = data.num.toString()
            // A missing limit becomes -1, which the actions read as no known limit, so they send
            // no count change.
            val limitMaxNum = data.maxNum ?: -1
            val limitMinNum = data.minNum ?: -1
            // Example: num 3 with maxNum 3 and minNum 1 greys out and disables plus, while minus
            // stays active and a tap on it requests 2.
            if (data.num == data.maxNum) {
                headBinding.ivCountPlus.setColorFilter(colorGrey, PorterDuff.Mode.SRC_IN)
                headBinding.ivCountPlus.isEnabled = false
            } else {
                headBinding.ivCountPlus.clearColorFilter()
                headBinding.ivCountPlus.isEnabled = true
            }
            if (data.num == data.minNum) {
                headBinding.ivCountMinus.setColorFilter(colorGrey, PorterDuff.Mode.SRC_IN)
                headBinding.ivCountMinus.isEnabled = false
            } else {
                headBinding.ivCountMinus.clearColorFilter()
                headBinding.ivCountMinus.isEnabled = true
            }
            // Each bind installs new actions holding this row's data and limits; the actions take
            // the callback the debounce wrapper hands them and forward it to the server request.
            ViewDebounceClickWrapper.obtain(headBinding.ivCountPlus).setOnDebounceClickListener(CartCountIncreaseAction(data, limitMaxNum))
            ViewDebounceClickWrapper.obtain(headBinding.ivCountMinus).setOnDebounceClickListener(CartCountDecreaseAction(data, limitMinNum))
        } else {
            headBinding.textView.visibility = View.GONE
            headBinding.ivCountMinus.visibility = View.GONE
            headBinding.ivCountPlus.visibility = View.GONE
        }
        
        itemView.setOnLongClickListener { view -> onItemLongClick(data, view) }
        
        val weee = data.productData?.itemInfo?.weee
        val copyRight = data.productData?.itemInfo?.copyRight
        val hasWeee = weee != null && weee.length > 0
        val hasCopyRight = copyRight != null && copyRight.length > 0
        
        if (!hasWeee && !hasCopyRight) {
            summaryBinding.layoutThree.visibility = View.GONE
        } else {
            summaryBinding.layoutThree.visibility = View.VISIBLE
            if (hasWeee) {
                summaryBinding.textSix.visibility = View.VISIBLE
                summaryBinding.textSix.text = String.format(summaryBinding.textSix.context.getString(ShopResourceIds.weeeFeeFormat), LocaleUtils.formatPriceString(weee))
            } else {
                summaryBinding.textSix.visibility = View.GONE
            }
            
            if (hasCopyRight) {
                summaryBinding.textFour.visibility = View.VISIBLE
                summaryBinding.textFour.text = String.format(summaryBinding.textFour.context.getString(ShopResourceIds.copyrightFeeFormat), LocaleUtils.formatPriceString(copyRight))
            } else {
                summaryBinding.textFour.visibility = View.GONE
            }
        }
    }

    fun setTimerFinished(timerFinished: Boolean) {
        this.timerFinished = timerFinished
    }

    /**
     * Takes the seconds left and returns "00:00" for zero or less. Under a day, hours appear only
     * when above zero and every part is zero-padded: 3,725 gives "01:02:05" and 125 gives "02:05".
     * From 24 hours on, the day count comes first, then the localized days word: 90,061 gives 1,
     * the days word, then 01:01:01.
     */
    fun formatCountdown(context: Context, countdown: Long): String {
        return if (countdown <= 0) {
            "00:00"
        } else {
            val totalHours = countdown / 3600
            var seconds = countdown - 3600 * totalHours
            val minutes = seconds / 60
            seconds -= 60 * minutes
            if (totalHours >= 24) {
                val day = totalHours / 24
                val hour = totalHours % 24
                "$day ${context.getString(ShopResourceIds.days)} ${arrayOf(if (hour < 10) "0$hour" else hour, if (minutes < 10) "0$minutes" else minutes, if (seconds < 10) "0$seconds" else seconds).joinToString(":")}"
            } else {
                arrayOf(if (totalHours > 0) "${if (totalHours < 10) "0$totalHours" else totalHours}:" else "", "${if (minutes < 10) "0$minutes" else minutes}:", if (seconds < 10) "0$seconds" else seconds).joinToString("")
            }
        }
    }
}
