/*
 * Shows a centred dialog that describes a coupon bought with tokens and lets the user redeem it.
 * setCoupon stores the coupon and fills the views through bindCoupon. The redeem button's click
 * handler, set up in init, reads that same stored coupon, so setCoupon must run before a tap or
 * the tap only dismisses. The view model is held weakly and fetched at click time. Risk-checked
 * coupons go through a verification helper whose callback sends the request; other coupons call
 * exchangeCoupon directly.
 */
package app.cart.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import colorres.ColorRes
import app.coupon.CartViewModel
import logging.Logger
import app.resources.StringRes
import app.slide.SpanFactory
import app.ui.AccessibilityHelper
import app.ui.DateFormatter
import app.util3.LocaleUtils
import viewutil.ViewHelper
import com.mi.global.shopcomponents.SafetyNetHelper
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.ShopStyleIds
import com.mi.global.shopcomponents.cartv3.bean.Coupon
import com.mi.global.shopcomponents.cartv3.util.bean.CustomTypefaceSpan
import com.mi.global.shopcomponents.util.isNotEmpty
import com.xiaomi.elementcell.font.FontManager
import java.lang.ref.WeakReference
import shop.binding.ConstraintViewBinding

class CouponTipDialog(context: Context, viewModelRef: WeakReference<*>) : Dialog(context, ShopStyleIds.couponTipDialogTheme) {
    private val binding = ConstraintViewBinding.inflate(layoutInflater)
    /**
     * Stays null until setCoupon runs; bindCoupon returns early and the redeem handler does
     * nothing but dismiss while it is null.
     */
    private var coupon: Coupon? = null

    init {
        setContentView(binding.root)
        window?.apply {
            // Clearing the decor view's padding lets the MATCH_PARENT width set on the next line
            // reach the window edges.
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            this@CouponTipDialog.setTitle(StringRes.dialogTitle)
        }
        ViewHelper.expandTouchArea(binding.firstImage, 20)
        binding.firstImage.setOnClickListener { dismiss() }
        binding.textView3.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        binding.textView3.setOnClickListener { view ->
            val extendInfo = coupon?.couponReceiveExtendInfo
            if (extendInfo != null) {
                if (extendInfo.isRiskCheck()) {
                    // Verification is built only from an Activity; any other Context just logs,
                    // skips redemption and still dismisses below.
                    if (context is Activity) {
                        val helper = SafetyNetHelper(context) { sign ->
                            val vm = viewModelRef.get() as CartViewModel? ?: return@SafetyNetHelper
                            val result = extendInfo
                            vm.requestReceiveExtendCoupon(result, sign, context)
                        }
                        // The receive request is sent only from the callback passed above, not
                        // from this call.
                        helper.verify()
                    } else {
                        Logger.log("CartV3CouponTipDialog", "redemption: mContext is not Activity")
                    }
                } else {
                    val vm = viewModelRef.get() as CartViewModel?
                    vm?.exchangeCoupon(extendInfo, context = context)
                }
            }
            // Reached on every path, including when no coupon is set or the request is still
            // pending in the callback.
            dismiss()
        }
    }

    /**
     * Puts token into the string resource, then styles its first occurrence with a heavy typeface
     * and the highlight colour. The resource must contain the token text, since indexOf locates
     * it. For example, if the formatted text were "Own 120" and token "120", start is 4 and end is
     * 7.
     */
    private fun buildHighlightedText(token: String): SpannableString {
        val template = context.getString(ShopResourceIds.tokensOwnText, token)
        val start = template.indexOf(token)
        val end = start + token.length
        val spannable = SpannableString(template)

        // Chooses the span builder by SDK level; both apply the same heavy typeface to the same
        // range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannable.setSpan(
                SpanFactory.createTypefaceSpan(FontManager.getTypefaceForWeight(context, FontManager.FontWeight.HEAVY)),
                start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } else {
            spannable.setSpan(
                CustomTypefaceSpan(FontManager.getTypefaceForWeight(context, FontManager.FontWeight.HEAVY)),
                start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        spannable.setSpan(
            ForegroundColorSpan(context.resources.getColor(ColorRes.highlightText)),
            start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    private fun bindCoupon() {
        val coupon = coupon ?: return
        val extendInfo = coupon.couponReceiveExtendInfo
        // A missing extend info or cost gives an empty string, so both cost views show blank text.
        val tokensCost = extendInfo?.tokensCost ?: ""
        val tokensOwn = extendInfo?.tokensOwn
        val description = coupon.couponRangeDesc ?: ""

        binding.textView10.text = context.getString(ShopResourceIds.tokensCostText, tokensCost.toString())

        // When tokensOwn is null, the own-tokens view keeps its previous text.
        tokensOwn?.let { binding.textView5.text = buildHighlightedText(it.toString()) }

        binding.textView7.text = tokensCost.toString()
        binding.textView9.text = LocaleUtils.formatPriceString(coupon.reduceAmount.toString())

        // textView6 and textView8 are not set here, so their text comes from the layout or an
        // earlier bind.
        binding.layout.contentDescription = binding.layout.context.getString(
            ShopResourceIds.couponContentDescription,
            binding.textView7.text, binding.textView6.text, binding.textView9.text, binding.textView8.text
        )

        val validityView = binding.textView2
        val validDays = extendInfo?.tokensExchangeValiddays
        // Priority: a positive day count wins; otherwise a start and end time give a range;
        // otherwise blank. A validDays of 0 falls through to the time checks.
        if (isNotEmpty(validDays) && validDays!! > 0) {
            val template = validityView.context.getString(ShopResourceIds.validDaysText)
            validityView.text = String.format(template, validDays.toString())
        } else if (isNotEmpty(coupon.startTime)) {
            if (isNotEmpty(coupon.endTime)) {
                // Both times are multiplied by 1000 before formatting, e.g. 1700000000 becomes
                // 1700000000000.
                val startText = DateFormatter.formatTime((coupon.startTime ?: 0L) * 1000)
                val endText = DateFormatter.formatTime((coupon.endTime ?: 0L) * 1000)
                validityView.text = "$startText - $endText"
            } else {
                validityView.text = ""
            }
        } else {
            validityView.text = ""
        }

        val rangeView = binding.textView1
        // A null description became "" above, so both null and empty hide the range line.
        if (description.isNotEmpty()) {
            rangeView.visibility = View.VISIBLE
            val template = rangeView.context.getString(ShopResourceIds.couponRangeText)
            rangeView.text = String.format(template, description)
        } else {
            rangeView.visibility = View.GONE
        }
    }

    /**
     * Can be called again with another coupon; each call rebinds all views from the new value.
     */
    fun setCoupon(couponInformation: Coupon) {
        coupon = couponInformation
        bindCoupon()
    }
}
