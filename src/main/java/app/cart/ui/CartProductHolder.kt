/*
 * Binds an invalid cart line into a dimmed row: product image, a title that may carry a promotion
 * tag, prices, energy labels, quantity and fee lines. bindData is the only entry point. It first
 * runs the base bindItem, then sets the text and visibility of the optional views on each call, so
 * a recycled row does not show state from the product it held before. The delete icon and a long
 * press on the row both send the unit id and a one-event tracking list to the item's server
 * object. The delete icon tags its event "remove" and the long press tags it "tapping".
 */
package app.cart.ui

import android.view.View
import app.cart.buildLeftPromoLabel
import app.cart.buildRightPromoLabel
import app.cart.dialog.CartGroupItem
import app.cart.dialog.CartTrackingEvents
import app.cart.dialog.PromotionType
import app.cart2.CartNavigator
import app.resources.StringRes
import app.ui.AccessibilityHelper
import app.util3.formatPriceString
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cartv3.holder.labels.CartExpiredLabel
import shop.binding.CartItemBinding

/**
 * ViewHolder for invalid (expired) cart products, shown dimmed.
 * Displays product information including images, prices, energy labels, discounts, and promotions.
 *
 * @param itemView The view for this cart product item
 */
class CartProductHolder(itemView: View) :
    BaseCartHolder<CartGroupItem.InvalidProduct, CartItemBinding>(itemView, CartItemBinding.bind(itemView)) {

    /**
     * Binds product data to the view.
     *
     * @param itemData The product data to bind
     */
    fun bindData(itemData: CartGroupItem.InvalidProduct) {
        // Runs the shared base bind, which only logs, before any view is touched.
        super.bindItem(itemData)
        val invalidBinding = binding
        val itemInfo = itemData.productData

        itemView.alpha = 0.5f // this alpha will also apply on label, but not affect the clickable area

        // The click does nothing when the item has no server object. Otherwise it reports unitId
        // together with a single tracking event whose action is "remove".
        invalidBinding.ivDelete.setOnClickListener(View.OnClickListener {
            val server = itemData.server
            if (server != null) {
                val unitId = itemData.unitId
                val mutableListOf = mutableListOf<CartTrackingEvents>()
                mutableListOf.add(
                    CartTrackingEvents.create(
                        itemData.groupId,
                        itemData.itemName,
                        itemData.firstCategory,
                        itemData.secondCategory,
                        itemData.goodsName,
                        itemData.groupName,
                        "remove"
                    )
                )
                server.requestInstallationSelect(
                    unitId,
                    mutableListOf
                )
            }
        })

        // Replaces the labels of an earlier bind with the expired label.
        invalidBinding.labelsLayout.removeAllViews()
        // Each invalid row gets exactly this one label, built from the label layout's own context.
        val invalidLabel = CartExpiredLabel(invalidBinding.labelsLayout.context)
        invalidBinding.labelsLayout.addLabel(invalidLabel)

        // Glide ties the request to the view's context and loads picUrl into ivProduct, which
        // replaces the image request from the previous bind of this view.
        Glide.with(itemView.context).load(itemData.picUrl).into(invalidBinding.ivProduct)

        // The name text and the image share one listener that opens jumpUrl through CartNavigator.
        val itemClick = View.OnClickListener {
            CartNavigator.openWebUrl(itemView.context, itemData.jumpUrl)
        }
        invalidBinding.tvProductName.setOnClickListener(itemClick)
        invalidBinding.ivProduct.setOnClickListener(itemClick)

        // Both views are clickable, so accessibility services announce them as buttons.
        invalidBinding.tvProductName.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        invalidBinding.ivProduct.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())

        // applyName starts as the plain name, or empty if it is null. A branch below may swap it
        // for a labelled CharSequence, but the plain name stays whenever the builder returns null
        // or the kind has no label.
        var applyName: CharSequence = itemData.itemName ?: ""
        when (itemData.productKind) {

            // Common items get the package tag only when packageInfo has at least one entry. For
            // example, size 0 keeps the plain name, and a null anywhere along itemInfo, itemInfo
            // and packageInfo skips the branch.
            PromotionType.Common -> {
                if (itemInfo != null) {
                    val getItemInfo = itemInfo.itemInfo
                    if (getItemInfo != null) {
                        val gotPackage = getItemInfo.packageInfo
                        if (gotPackage != null) {
                            val con: CharSequence? = if (gotPackage.size > 0) {
                                val sp = invalidBinding.root.context.getString(ShopResourceIds.packageLabel)
                                buildRightPromoLabel(
                                    applyName.toString(),
                                    sp,
                                    colorOrange,
                                    colorWhite
                                )
                            } else {
                                applyName
                            }
                            if (con != null)
                                applyName = con
                        }
                    }
                }
            }

            // Bargain and gift tags go on the left of the name and pre-sale tags go on the right.
            // Each of these branches runs only when the kind's label is non-null.
            PromotionType.Bargain -> {
                if (itemData.productKind?.label != null) {
                    val con: CharSequence? = buildLeftPromoLabel(
                        applyName.toString(),
                        invalidBinding.root.context.getString(ShopResourceIds.bargainLabel),
                        colorGreenLight,
                        colorGreen
                    )
                    if (con != null)
                        applyName = con
                }
            }

            PromotionType.Gift ->
                if (itemData.productKind?.label != null) {
                    // preSaleGift picks the pre-sale gift text over the normal gift text. Both use
                    // colorOrangeLight and colorOrange.
                    val con: CharSequence? = buildLeftPromoLabel(
                        applyName.toString(),
                        if (itemData.preSaleGift) invalidBinding.root.context
                            .getString(ShopResourceIds.preSaleGiftLabel) else invalidBinding.root.context
                            .getString(
                                ShopResourceIds.giftLabel
                            ),
                        colorOrangeLight,
                        colorOrange
                    )
                    if (con != null)
                        applyName = con
                }

            // Earnest_b shares the pre-sale tag with PreSale. Its earnest price label is set
            // further down, and only on the discount path.
            PromotionType.PreSale, PromotionType.Earnest_b ->
                if (itemData.productKind?.label != null) {
                    val con: CharSequence? = buildRightPromoLabel(
                        applyName.toString(),
                        invalidBinding.root.context.getString(ShopResourceIds.preSaleLabel),
                        colorOrange, colorWhite
                    )
                    if (con != null)
                        applyName = con
                }

            else -> {}
        }

        // This must run before the remove button's content description, which reads the final
        // title back from this view.
        invalidBinding.tvProductName.setText(applyName)

        // Content description for the remove button
        val context = itemView.context
        // Example: a remove text "Remove" and a title "Phone" give "Remove,Phone".
        invalidBinding.ivDelete.setContentDescription(context.getString(ShopResourceIds.removeDescription) + "," + invalidBinding.tvProductName.text)
        invalidBinding.ivDelete.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())

        // A null anywhere along itemInfo, priceInfo and discountDisplay counts as no discount,
        // because only an exact true passes.
        val hasDiscount = itemInfo?.priceInfo?.discountDisplay == true
        if (hasDiscount) {
            invalidBinding.tvSmallProductOriPrice.visibility = View.VISIBLE
            invalidBinding.tvDiscountPrice.visibility = View.VISIBLE
            invalidBinding.tvDiscountLabel.visibility = View.VISIBLE

            // salePrice fills the original-price view in both branches. discountedPrice is shown
            // only when there is a discount.
            invalidBinding.tvSmallProductOriPrice.text = itemData.salePrice.formatPriceString()
            // The earnest label appears only here. Every other kind, and the no-discount path, set
            // it to GONE.
            if (itemData.productKind == PromotionType.Earnest_b) {
                invalidBinding.tvEarnestLabel.text = itemView.context.getString(ShopResourceIds.earnestLabel)
                invalidBinding.tvEarnestLabel.visibility = View.VISIBLE

                // Read aloud as "earnest label,price". Without the earnest label, this view gets
                // the plain price description.
                invalidBinding.tvSmallProductOriPrice.contentDescription =
                    "${invalidBinding.tvEarnestLabel.text},${invalidBinding.tvSmallProductOriPrice.text}"

            } else {
                invalidBinding.tvEarnestLabel.visibility = View.GONE
                invalidBinding.tvSmallProductOriPrice.contentDescription =
                    AccessibilityHelper.getDescriptionText(
                        invalidBinding.tvSmallProductOriPrice,
                        StringRes.priceDescription
                    )
            }

            // The discounted price is read together with its label, as "<label>,<price>".
            invalidBinding.tvDiscountPrice.text = itemData.discountedPrice.formatPriceString()
            invalidBinding.tvDiscountLabel.text = itemView.context.getString(ShopResourceIds.discountPriceLabel)
            invalidBinding.tvDiscountPrice.contentDescription =
                "${invalidBinding.tvDiscountLabel.text},${invalidBinding.tvDiscountPrice.text}"

            // extraPriceView is hidden on both price paths.
            invalidBinding.extraPriceView.visibility = View.GONE

        } else {
            // No discount
            invalidBinding.tvSmallProductOriPrice.visibility = View.VISIBLE
            invalidBinding.tvEarnestLabel.visibility = View.GONE
            invalidBinding.tvDiscountLabel.visibility = View.GONE
            invalidBinding.tvDiscountPrice.visibility = View.GONE
            invalidBinding.extraPriceView.visibility = View.GONE

            // Without a discount, salePrice is the only price shown.
            invalidBinding.tvSmallProductOriPrice.text = itemData.salePrice.formatPriceString()
            invalidBinding.tvSmallProductOriPrice.contentDescription =
                AccessibilityHelper.getDescriptionText(
                    invalidBinding.tvSmallProductOriPrice,
                    StringRes.priceDescription
                )
        }


        val energyInfo = itemInfo?.itemInfo?.energy
        val bundles = itemInfo?.itemInfo?.energyBundleList
        // The third argument is the text size of the price view that shows the final price:
        // tvDiscountPrice when there is a discount, otherwise tvSmallProductOriPrice.
        invalidBinding.energyLayout.bindEnergyList(
            energyInfo,
            bundles,
            (if (hasDiscount) invalidBinding.tvDiscountPrice else invalidBinding.tvSmallProductOriPrice).textSize
        )

        // A quantity of zero or less hides the view. A positive num is inserted as text into
        // quantityFormat, so 3 becomes the format filled with "3". The string comes from the
        // application-wide instance, not from the view's context.
        if (itemData.num > 0) {
            invalidBinding.tvQuantity.visibility = View.VISIBLE
            invalidBinding.tvQuantity.text = ShopApp.getInstance().getString(
                ShopResourceIds.quantityFormat,
                itemData.num.toString()
            )
        } else {
            invalidBinding.tvQuantity.visibility = View.GONE
        }

        // The long press works like the delete click but tags its event "tapping". It returns true
        // in every case, so the long press is consumed even when server is null.
        itemView.setOnLongClickListener {
            if (itemData.server != null) {
                val unitId = itemData.unitId
                val mutableListOf = mutableListOf<CartTrackingEvents>()
                mutableListOf.add(
                    CartTrackingEvents.create(
                        itemData.groupId,
                        itemData.itemName,
                        itemData.firstCategory,
                        itemData.secondCategory,
                        itemData.goodsName,
                        itemData.groupName,
                        "tapping"
                    )
                )

                itemData.server!!.requestInstallationSelect(
                    unitId,
                    mutableListOf
                )
            }
            return@setOnLongClickListener true
        }
        // cycleCost , copyright
        val cycleCostString = itemInfo?.itemInfo?.weee
        val copyright = itemInfo?.itemInfo?.copyRight
        if (cycleCostString.isNullOrEmpty() && copyright.isNullOrEmpty()) {
            invalidBinding.llFeeInfo.visibility = View.GONE
        } else {
            invalidBinding.llFeeInfo.visibility = View.VISIBLE
            if (!cycleCostString.isNullOrEmpty()) {
                invalidBinding.tvWeee.visibility = View.VISIBLE
                // Both fee lines pass their raw value through formatPriceString before it is
                // inserted into their format string.
                invalidBinding.tvWeee.text = String.format(
                    invalidBinding.tvWeee.context.getString(ShopResourceIds.weeeFormat),
                    cycleCostString.formatPriceString()
                )
            } else {
                invalidBinding.tvWeee.visibility = View.GONE
            }

            if (!copyright.isNullOrEmpty()) {
                invalidBinding.tvCopyright.visibility = View.VISIBLE
                invalidBinding.tvCopyright.text = String.format(
                    invalidBinding.tvCopyright.context.getString(ShopResourceIds.copyrightFormat),
                    copyright.formatPriceString()
                )
            } else {
                invalidBinding.tvCopyright.visibility = View.GONE
            }
        }

    }

}
