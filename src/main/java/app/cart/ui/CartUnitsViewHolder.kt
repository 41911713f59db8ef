/*
 * Binds one cart item's service extras into three rows: installation (layoutTop), insurance
 * (layoutMiddle) and trade-in (layoutBottom). bindItem shows or hides each row from the
 * ServiceIntro flags. Inside a shown row it fills labels, checkbox icons, prices and learn-more
 * links. A nested SafeClickListener is attached to each row's add button. Those listeners check
 * whether the parent product is selected, then either show a toast or pass the item to
 * itemData.server for dialogs, change events and tracking. Every view's visibility and listener is
 * set on each branch, so a recycled holder does not keep state from an earlier item.
 */
package app.cart.ui

import android.app.Activity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.isNotEmpty
import app.cart.dialog.CartGroupItem
import colorres.ColorRes
import app.ui.AccessibilityHelper
import app.util3.LocaleUtils.formatPriceString
import router.RouterManager
import shop.binding.ExposureLinearItemBinding
import com.mi.util.ToastUtils
import viewutil.SafeClickListener
import viewutil.ViewHelper
import app.cart2.CartNavigator

class CartUnitsViewHolder(itemView: View) : BaseCartHolder<CartGroupItem.ServiceIntro, ExposureLinearItemBinding>(itemView, ExposureLinearItemBinding.bind(itemView)) {

    /**
     * Each of the three rows sets its own visibility. The root padding at the end reads all three
     * rows, so the row code must run first.
     */
    override fun bindItem(itemData: CartGroupItem.ServiceIntro) {
        // The shared base binding runs before the service rows are filled in.
        super.bindCommon(itemData)

        (binding as ExposureLinearItemBinding).run {

            // middle
            if (itemData.hasInsurance) {
                // The insurance row is shown only when hasInsurance is true. Otherwise the whole
                // block is skipped and the row is hidden.
                layoutMiddle.visibility = View.VISIBLE

                // mi-care
                textFourteenth.setText(ShopResourceIds.miCareTitle)
                // These three views appear only while no insurance is chosen. They show the offer
                // price and the learn-more link.
                textSeventeenth.visibility = if (itemData.noInsuranceSelected) View.VISIBLE else View.GONE
                textFifteenth.visibility = if (itemData.noInsuranceSelected) View.VISIBLE else View.GONE
                textNineteenth.visibility = if (itemData.noInsuranceSelected) View.VISIBLE else View.GONE
                // minSalePrice is formatted as a price string, then placed into the localized Mi
                // Care price template.
                textSeventeenth.text = String.format(itemView.context.getString(ShopResourceIds.miCarePriceFormat), formatPriceString(itemData.minSalePrice))
                llAddMiCare.setOnClickListener(MiCareClickListener(itemData, this@CartUnitsViewHolder))
                ViewHelper.expandTouchArea(llAddMiCare, 20)
                llAddMiCare.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
                // There are three checkbox states. If the product is not selected, the box is
                // disabled and uses the disabled colour. If the product is selected with no
                // insurance, the label offers "add". If the product is selected with insurance,
                // the label shows "added".
                if (itemData.selected) {
                    if (itemData.noInsuranceSelected) {
                        imageSecond.setImageResource(DrawableIds.checkUnselected)
                        textSecond.setText(ShopResourceIds.serviceAdd)
                    } else {
                        imageSecond.setImageResource(DrawableIds.checkSelected)
                        textSecond.setText(ShopResourceIds.serviceAdded)
                    }
                    textSecond.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.textNormal))
                } else {
                    imageSecond.setImageResource(DrawableIds.checkDisabled)
                    textSecond.setText(ShopResourceIds.serviceAdd)
                    textSecond.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.textDisabled))
                }

                // insurance product
                textTwelfth.visibility = if (itemData.insuranceName != null) View.VISIBLE else View.GONE
                textFourth.visibility = if (itemData.insurancePrice != null) View.VISIBLE else View.GONE
                // The count appears only when it is above one. For example, insuranceNum 1 hides
                // "x1", while 2 shows "x2". A null count also hides the view.
                textFifth.visibility = if (itemData.insuranceNum != null && itemData.insuranceNum!! > 1) View.VISIBLE else View.GONE
                textTwelfth.text = itemData.insuranceName
                textFourth.text = "+" + itemData.insurancePrice
                textFifth.text = "x" + itemData.insuranceNum
                // These views are forced hidden on every insurance bind, whatever the item data
                // says.
                textTwentyFirst.visibility = View.GONE
                textSixth.visibility = View.GONE
                textSeventh.visibility = View.GONE
                textNineteenth.setOnClickListener(InsuranceLearnMoreListener(itemData, this@CartUnitsViewHolder))
                textNineteenth.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
                // The spoken label is the visible link text with ">" characters removed, so screen
                // readers do not read the arrow.
                textNineteenth.contentDescription = textNineteenth.text.toString().replace(">", "")

            } else {
                layoutMiddle.visibility = View.GONE
            }

            // bottom
            val hasTradeInFlow = itemData.tradeInInfo?.tradeInFlowType == 1
                    || itemData.tradeInInfo?.tradeInFlowType == 2

            // The trade-in row needs both the tradeIn flag and a flow type of 1 or 2. A null
            // tradeInInfo makes hasTradeInFlow false and hides the row.
            if (itemData.tradeIn && hasTradeInFlow) {
                layoutBottom.visibility = View.VISIBLE

                textTwentySixth.text = itemData.tradeInInfo?.serviceTitle
                // no price quote yet, show ksp and serviceDesc
                val hasPriceQuote = (itemData.tradeInInfo?.priceQuote?.priceQuoteId).isNotEmpty()
                // With no quote yet, the row shows an add checkbox, the ksp line and the service
                // description. Once a quote exists, it instead shows the quoted device, its
                // deduction and any bonus.
                if (!hasPriceQuote) {
                    // The checkbox looks enabled only for a selected product with quantity exactly
                    // 1. This matches TradeInClickListener, which refuses when num is above 1.
                    if (itemData.selected && itemData.num == 1 ){
                        imageThird.setImageResource(DrawableIds.checkUnselected)
                        textThird.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.textNormal))
                    } else {
                        imageThird.setImageResource(DrawableIds.checkDisabled)
                        textThird.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.textDisabled))
                    }
                    textThird.setText(ShopResourceIds.serviceAdd)
                    textThirteenth.visibility = View.GONE
                    textTwentySecond.visibility = View.GONE
                    textTenth.visibility = View.GONE
                    textTwentieth.visibility = View.GONE
                    if ((itemData.tradeInInfo?.ksp).isNotEmpty()) {
                        textTwentyFourth.visibility = View.VISIBLE
                        textTwentyFourth.text = itemData.tradeInInfo?.ksp
                        // The old listener is cleared first because the holder is reused. An item
                        // without kspLink must not keep the previous item's click handler.
                        textTwentyFourth.setOnClickListener(null)
                        itemData.tradeInInfo?.kspLink?.let {
                            textTwentyFourth.setOnClickListener(object : SafeClickListener() {
                                override fun onSafeClick(v: View) {
                                    // The link is read from itemData when the tap happens, not
                                    // from the value captured at bind time.
                                    CartNavigator.openWebUrl(itemView.context, itemData.tradeInInfo?.kspLink)
                                }
                            })
                            textTwentyFourth.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
                        }
                    } else {
                        textTwentyFourth.visibility = View.GONE
                    }
                    textTwentyFifth.visibility = View.VISIBLE
                    // A null serviceDesc starts the text empty. When learnMoreLink is present, two
                    // spaces and a clickable learn-more span are appended. The span's underline is
                    // turned off in updateDrawState.
                    val descText = SpannableStringBuilder(itemData.tradeInInfo?.serviceDesc ?: "")
                    itemData.tradeInInfo?.learnMoreLink?.let {
                        descText.append("  ")
                        descText.append(layoutBottom.context.getString(ShopResourceIds.learnMore), object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                CartNavigator.openWebUrl(itemView.context, itemData.tradeInInfo?.learnMoreLink)
                            }
                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false
                            }
                        }, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    textTwentyFifth.text = descText
                    // The ClickableSpan only receives taps when the TextView uses
                    // LinkMovementMethod.
                    textTwentyFifth.movementMethod = LinkMovementMethod.getInstance()
                    textTwentyFifth.contentDescription = textTwentyFifth.context.getString(ShopResourceIds.learnMore).replace(">", "")
                    // The row's spoken summary joins the title, the ksp text and the raw
                    // serviceDesc with commas. It does not include the learn-more span.
                    layoutBottom.contentDescription = "${textTwentySixth.text},${textTwentyFourth.text},${itemData.tradeInInfo?.serviceDesc}"
                } else {
                    imageThird.setImageResource(DrawableIds.checkSelected)
                    textThird.setText(ShopResourceIds.serviceAdded)
                    textThird.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.textNormal))
                    textTwentyFourth.visibility = View.GONE
                    textTwentyFifth.visibility = View.GONE
                    textThirteenth.visibility = View.VISIBLE
                    textTenth.visibility = View.VISIBLE
                    textThirteenth.text = itemData.tradeInInfo?.priceQuote?.productName.orEmpty()
                    // The old-device value is shown with a minus sign because it is taken off the
                    // price.
                    textTenth.text = "-" + formatPriceString(itemData.tradeInInfo?.priceQuote?.oldDeviceEvaluateVat)
                    // bonus
                    if ((itemData.tradeInInfo?.priceQuote?.bonusAmount).isNotEmpty()) {
                        textTwentieth.visibility = View.VISIBLE
                        textTwentySecond.visibility = View.VISIBLE
                        textTwentySecond.text = itemData.tradeInInfo?.bonusTitle.orEmpty()
                        textTwentieth.text = "-" + formatPriceString(itemData.tradeInInfo?.priceQuote?.bonusAmount)
                    } else {
                        textTwentySecond.visibility = View.GONE
                        textTwentieth.visibility = View.GONE
                    }
                }
                // 点击事件
                val tradeInClickListener = TradeInClickListener(hasPriceQuote, itemData, this@CartUnitsViewHolder)
                ViewHelper.expandTouchArea(llAddTradeIn, 20)
                llAddTradeIn.setOnClickListener(tradeInClickListener)
                llAddTradeIn.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            } else {
                layoutBottom.visibility = View.GONE
            }

            // The installation row must be updated before the padding check below, because that
            // check reads layoutTop's visibility.
            updateInstallRow(itemData)

            // When all three rows are hidden, padding is removed so the empty holder takes no
            // space. Otherwise 13dp is converted to pixels and applied to all four sides.
            if (layoutTop.visibility == View.GONE && layoutBottom.visibility == View.GONE && layoutMiddle.visibility == View.GONE) {
                root.setPadding(0, 0, 0, 0)
            } else {
                val textLRPadding = DensityUtil.dpToPx(13f)
                root.setPadding(textLRPadding, textLRPadding, textLRPadding, textLRPadding)
            }
        }
    }

    /**
     * Fills the installation row. When installSelected is true, it shows the chosen option's name,
     * price and count. Otherwise it shows the cheapest option's price and a description. It then
     * sets the add, edit or added button state.
     */
    private fun updateInstallRow(itemData: CartGroupItem.ServiceIntro) {
        val b = binding
        if (itemData.hasInstallation) {
            b.layoutTop.visibility = View.VISIBLE
            b.textTwentyThird.text = b.root.context.getString(ShopResourceIds.installationTitle)

            // The two view groups switch in opposite directions. The unchecked description pair
            // and the checked name/price/count trio are never visible at the same time.
            b.textEighteenth.visibility = if (itemData.installSelected) View.GONE else View.VISIBLE
            b.textSixteenth.visibility = if (itemData.installSelected) View.GONE else View.VISIBLE
            b.textEleventh.visibility = if (itemData.installSelected) View.VISIBLE else View.GONE
            b.textEighth.visibility = if (itemData.installSelected) View.VISIBLE else View.GONE
            b.textNinth.visibility = if (itemData.installSelected) View.VISIBLE else View.GONE

            if (itemData.installSelected) { // install checked
                b.textEleventh.text = itemData.selectedInstall?.itemInfo?.name
                b.textEighth.text = "+" + formatPriceString(itemData.selectedInstall?.priceInfo?.salePrice)
                b.textNinth.text = "x" + itemData.selectedInstall?.num
            } else { // install unchecked
                val extInstallation = itemData.cheapestInstall?.extInstallation
                // The offer price always comes from cheapestInstall, not from the selected option.
                b.textEighteenth.text = itemView.context.getString(ShopResourceIds.installationPrice,
                        formatPriceString(itemData.cheapestInstall?.priceInfo?.salePrice))
                val installDesc = SpannableStringBuilder(b.root.context.getString(ShopResourceIds.installationDesc))
                // The learn-more span is appended straight after the description with no
                // separator. It is added only when extInstallation has a learnMoreUrl.
                extInstallation?.learnMoreUrl?.let { learnMoreUrl ->
                    installDesc.append(b.root.context.getString(ShopResourceIds.learnMore), object : ClickableSpan() {
                        override fun onClick(widget: View) { CartNavigator.openWebUrl(itemView.context, learnMoreUrl) }
                        override fun updateDrawState(ds: TextPaint) { ds.isUnderlineText = false }
                    }, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                b.textSixteenth.text = installDesc
                b.textSixteenth.movementMethod = LinkMovementMethod.getInstance()
                b.textSixteenth.contentDescription = b.root.context.getString(ShopResourceIds.learnMore).replace(">", "")
                // The spoken summary uses the plain description string rather than the spanned
                // text. The link wording is therefore left out.
                b.layoutTop.contentDescription = "${b.textTwentyThird.text}," +
                        "${b.textEighteenth.text}," +
                        b.root.context.getString(ShopResourceIds.installationDesc)
            }
            // The listener is attached before the branches below. Even the disabled state gets a
            // click handler, so a tap can explain why the action is unavailable.
            val installationClickListener = InstallationClickListener(itemData, this@CartUnitsViewHolder)
            ViewHelper.expandTouchArea(b.llAddInstallation)
            b.llAddInstallation.setOnClickListener(installationClickListener)
            b.llAddInstallation.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            // The button is made visible again on every bind, because a single-install item may
            // have hidden it during an earlier bind of this holder.
            b.llAddInstallation.visibility = View.VISIBLE
            if (!itemData.selected) { // 所属商品未选中
                b.imageFirst.setImageResource(DrawableIds.checkDisabled)
                b.textFirst.setText(ShopResourceIds.serviceAdd)
                b.textFirst.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.textDisabled))
                // The early return skips the normal text colour set at the end, so the disabled
                // colour stays.
                return
            } else if (itemData.installSelected) { // install checked
                if (itemData.installAllowed) { // 可编辑
                    b.imageFirst.setImageResource(DrawableIds.editIcon)
                    b.textFirst.setText(ShopResourceIds.serviceEdit)
                    // An editable selection shows an edit button, but the button is hidden when
                    // installSingle is true.
                    b.llAddInstallation.visibility = if (itemData.installSingle) View.GONE else View.VISIBLE
                } else { // 不可编辑
                    b.imageFirst.setImageResource(DrawableIds.checkSelected)
                    b.textFirst.setText(ShopResourceIds.serviceAdded)
                }
            } else { // install unchecked
                b.imageFirst.setImageResource(DrawableIds.checkUnselected)
                b.textFirst.setText(ShopResourceIds.serviceAdd)
            }
            b.textFirst.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.textNormal))
        } else {
            b.layoutTop.visibility = View.GONE
        }
    }

    /**
     * When the product is not selected, shows a toast instead of acting. Otherwise, with no
     * insurance chosen, it emits the change and tracks an add. With insurance chosen, it asks
     * server for the delete dialog and tracks a delete.
     */
    class MiCareClickListener(private val itemData: CartGroupItem.ServiceIntro, private val holder: CartUnitsViewHolder) : SafeClickListener() {
        override fun onSafeClick(v: View) {
            if (itemData.selected.not()) {
                ToastUtils.show(holder.itemView.context, ShopResourceIds.selectProductFirst, Toast.LENGTH_SHORT)
            } else {
                if (itemData.noInsuranceSelected) {
                    itemData.server?.emitTradeInChange(itemData)
                    itemData.server?.trackProtectionAdd(itemData)
                } else {
                    itemData.server?.requestDeleteInsuranceDialog(itemData, holder.itemView.context)
                    itemData.server?.trackProtectionDelete(itemData)
                }
            }
        }
    }

    /**
     * With a quote, asks server to confirm the trade-in. Without one, the checks run in order:
     * product not selected, quantity above 1, another trade-in already selected. Each failing
     * check shows its own toast. Only when all three pass does it route to the trade-in screen.
     */
    class TradeInClickListener(val hasPriceQuote: Boolean, val itemData: CartGroupItem.ServiceIntro, val holder: CartUnitsViewHolder) : SafeClickListener() {
        override fun onSafeClick(v: View) {
            if (hasPriceQuote) {
                itemData.server?.requestConfirmTradeIn(itemData, holder.itemView.context)
            } else {
                if (itemData.selected.not()) {
                    ToastUtils.show(holder.itemView.context, ShopResourceIds.selectProductFirst, Toast.LENGTH_SHORT)
                } else if (itemData.num > 1) {
                    ToastUtils.show(holder.itemView.context, ShopResourceIds.tradeInQuantityLimit, Toast.LENGTH_SHORT)
                } else if (itemData.server?.hasTradeInSelected() == true) {
                    ToastUtils.show(holder.itemView.context, ShopResourceIds.tradeInAlreadySelected, Toast.LENGTH_SHORT)
                } else {
                    // Missing third channel or flow type are sent as 0. The cast requires the item
                    // view's context to be an Activity. The route is opened for a result with
                    // request code 10001.
                    RouterManager.getRouter().build("/shopping/tradein")
                            .withString("unit_id", itemData.unitId)
                            .withString("campaign_id",itemData.tradeInInfo?.campaignId)
                            .withString("item_id", itemData.unitsData.itemInfo?.itemId?.toString())
                            .withInt("third_channel", itemData.tradeInInfo?.thirdChannel?.toInt() ?: 0)
                            .withInt("trade_in_region", itemData.tradeInInfo?.tradeInFlowType ?: 0)
                            .navigation(holder.itemView.context as Activity, 10001)
                    // Tracking runs after the navigation call. It is skipped on every toast path.
                    itemData.server?.trackTradeInYes(itemData)
                }
            }
        }
    }

    /**
     * Shows a toast when the product is not selected. A checked install that cannot be edited
     * opens the confirm dialog. An unchecked install, or a checked one that can be edited, emits a
     * product change.
     */
    class InstallationClickListener(private val itemData: CartGroupItem.ServiceIntro, private val holder: CartUnitsViewHolder) : SafeClickListener() {
        override fun onSafeClick(v: View) {
            if (itemData.selected.not()) {
                ToastUtils.show(holder.itemView.context, ShopResourceIds.selectProductFirst, Toast.LENGTH_SHORT)
            } else {
                if (itemData.installSelected && itemData.installAllowed.not()) {
                    itemData.server?.requestConfirmInstallationDialog(itemData, holder.itemView.context)
                } else {
                    itemData.server?.emitProductChange(itemData)
                }
            }
        }
    }

    /**
     * Uses the learn-more URL from the first unit of the first insurance entry. getOrNull returns
     * null instead of throwing on empty lists. A null or blank URL does nothing and is not
     * tracked.
     */
    class InsuranceLearnMoreListener(private val itemData: CartGroupItem.ServiceIntro, private val holder: CartUnitsViewHolder) : SafeClickListener() {
        override fun onSafeClick(v: View) {
            val url = itemData.unitsData.belonging.insuranceInfo?.getOrNull(0)?.units?.getOrNull(0)?.extInsurance?.learnMoreUrl
            if (url.isNullOrBlank().not()) {
                CartNavigator.openWebUrl(holder.itemView.context, url)
                itemData.server?.trackProtectionLearnMore(itemData)
            }
        }
    }
}
