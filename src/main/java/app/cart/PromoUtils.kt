/*
 * Provides small helpers for the cart's promo labels and analytics. dpToPx converts
 * density-independent units to pixels, and isCloseTo compares doubles within a tolerance. The two
 * label builders produce a SpannableString that starts with the promo label drawn as a tag,
 * followed by a space and the text. toCartItem turns a CartTrackingEvents into a Ga4Event,
 * choosing which fields to set by its recommend section.
 */
package app.cart

import analytics2.Ga4Event
import app.cart.dialog.CartTrackingEvents
import app.cart.dialog.RecommendSection
import app.tagspan.FilledTagSpan
import app.tagspan.OutlinedTagSpan
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsItemInfo
import kotlin.math.abs

/**
 * Uses the system-wide display metrics rather than a particular Context's, so at a density of 2.0,
 * 10f dp becomes 20f px.
 */
fun dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
// dpToPxRounded (dp to whole pixels) is in DpToPx.kt.

fun Double.isCloseTo(other: Double, tolerance: Double = 1.0E-7): Boolean = abs(this - other) < tolerance
/**
 * The span covers only the label characters, so "Sale" with title "Phone" gives "Sale Phone" with
 * the outlined tag on indices 0 until 4. INCLUSIVE_EXCLUSIVE lets text inserted at the label's
 * start join the tag, while text at its end does not.
 */
fun buildLeftPromoLabel(title: String, promoLabelText: String, strokeColor: Int, textColor: Int): SpannableString {
    val s = "${promoLabelText} $title"
    val ss = SpannableString(s)
    ss.setSpan(
        OutlinedTagSpan(strokeColor, textColor, dpToPxRounded(3), dpToPx(10f), dpToPx(4f)),
        0,
        promoLabelText.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return ss
}

/**
 * Lays out the text the same way as buildLeftPromoLabel, with the label still at the start. Only
 * the span type differs: a filled tag instead of an outlined one.
 */
fun buildRightPromoLabel(text: String, promoLabelText: String, fillColor: Int, textColor: Int): SpannableString {
    val s = "${promoLabelText} $text"
    val ss = SpannableString(s)
    ss.setSpan(
        FilledTagSpan(fillColor, textColor, dpToPxRounded(3), dpToPx(10f), dpToPx(4f)),
        0,
        promoLabelText.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return ss
}
fun CartUnitsItemInfo.goodsIdToString(): String = goodsId.toString()

/**
 * Missing tip info falls back to empty strings, with tipD set to -1.
 */
fun CartTrackingEvents.toCartItem(): Ga4Event =
    when (recommendSection) {
        // Only these two sections also send the item variant from productType and tipC1 from the
        // tip subtitle.
        RecommendSection.PRODUCT_GROUP,
        RecommendSection.BUY_TOGETHER -> {
            Ga4Event.EventBuilder()
                .setEventName(eventName)
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .setItemName(itemName)
                .setItemBrand(itemBrand)
                .setItemCategory(itemCategory)
                .setItemCategory2(itemCategory2)
                .setItemVariant(productType?.value)
                .setProductId(productId)
                .setTipB(tipInfo?.tipTitle ?: "")
                .setTipC(tipInfo?.tipContent ?: "")
                .setTipC1(tipInfo?.tipSubtitle ?: "")
                .setTipD(tipInfo?.tipType ?: -1)
                .setTipE(tipInfo?.tipAction ?: "")
                .build()
        }
        // This branch and the else branch set the same fields.
        RecommendSection.RECOMMEND -> {
            Ga4Event.EventBuilder()
                .setEventName(eventName)
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .setItemName(itemName)
                .setItemBrand(itemBrand)
                .setItemCategory(itemCategory)
                .setItemCategory2(itemCategory2)
                .setProductId(productId)
                .setTipB(tipInfo?.tipTitle ?: "")
                .setTipC(tipInfo?.tipContent ?: "")
                .setTipD(tipInfo?.tipType ?: -1)
                .setTipE(tipInfo?.tipAction ?: "")
                .build()
        }
        else -> {
            Ga4Event.EventBuilder()
                .setEventName(eventName)
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .setItemName(itemName)
                .setItemBrand(itemBrand)
                .setItemCategory(itemCategory)
                .setItemCategory2(itemCategory2)
                .setProductId(productId)
                .setTipB(tipInfo?.tipTitle ?: "")
                .setTipC(tipInfo?.tipContent ?: "")
                .setTipD(tipInfo?.tipType ?: -1)
                .setTipE(tipInfo?.tipAction ?: "")
                .build()
        }
    }
