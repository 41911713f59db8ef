/*
 * Shows the trade-in summary step: the old device's image, brand, model and storage, its quoted
 * price, and a choice between a cash or coupon bonus, then sends the user on or back through the
 * hosting ShopTradeInV3Activity. Data enters as a TradeInDataBundle parcel read from the
 * arguments, and updateUi draws it whenever the view is created or the fragment is shown again.
 * Clicking a bonus row stores that bonus in selectedBonus, which updatePriceText, the price-detail
 * dialog and the apply button all read. A checkbox gates the apply button. A back-press callback,
 * enabled only while the fragment is visible and resumed, routes system back to the same action as
 * the tapTip2 button.
 */
package app.tradein.question

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import logging.Logger
import colorres.DrawableRes
import colorres.ColorRes
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.tradeinv3.ShopTradeInV3Activity
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInPriceBonus
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInPriceQuoteDetail
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInDataBundle
import com.mi.global.shopcomponents.util.AgreementReporter
import com.mi.global.shopcomponents.util.isEmpty
import com.mi.global.shopcomponents.util.isNotEmpty
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.isFragmentAlive
import app.cart2.CartNavigator
import app.dialog.MessageDialog
import app.ui.AccessibilityHelper
import app.util3.CountryConfig
import app.util3.LocaleUtils
import com.bumptech.glide.request.RequestOptions
import viewutil.SafeClickListener
import viewutil.ViewHelper
import shop.binding.ScrollDetailBinding
import tradein.TradeInViewModel
import java.util.Locale

class TradeInApplyFragment : Fragment() {
    /**
     * Bound in onViewCreated; the isInitialized checks elsewhere keep the back callback from being
     * toggled before this exists.
     */
    private lateinit var mBinding: ScrollDetailBinding
    /**
     * Read from the "phone_info" argument; null makes updateUi return without drawing anything.
     */
    private var mTradeInDataBundle: TradeInDataBundle? = null
    /**
     * The bonus whose row is currently selected, or null when the quote has neither a cash nor a
     * coupon bonus; reset at the start of each updateUi.
     */
    private var selectedBonus: RespTradeInPriceBonus? = null
    /**
     * Scoped to the activity, so this instance is shared with any other fragment of the same
     * activity that asks for it.
     */
    private var mViewModel: TradeInViewModel? = null
    /**
     * Lazy, so registration in onViewCreated and the enable and disable calls in the lifecycle
     * methods all act on one instance.
     */
    private val backCallback by lazy {
        BackPressCallback(this)
    }

    /**
     * Redraws every view from mTradeInDataBundle and can run more than once (from onViewCreated
     * and each time the fragment is unhidden), so it resets the bonus state before rebuilding it.
     */
    private fun updateUi() {
        val binding = mBinding
        val tradeInBundle = mTradeInDataBundle ?: return
        val priceQuote = tradeInBundle.price_quote_info
        val bonusList = priceQuote?.bonusList

        // 如果 bonusList 不为 null 且有两个及以上，显示 detailTipLayout
        binding.detailTipLayout.visibility = if (isNotEmpty(bonusList) && (bonusList?.size ?: 0) > 1) View.VISIBLE else View.GONE

        // Both bonus rows start hidden and the selection cleared, so a row or bonus from an
        // earlier run can't linger when the new quote lacks it.
        binding.detailTipLayout2.visibility = View.GONE
        binding.detailTipLayout3.visibility = View.GONE
        selectedBonus = null
        // 标记是否已默认选中现金奖励
        var defaultSelected = false

        // 处理现金奖励
        val cashBonus = bonusList?.find { it.bonusType == "cash" }
        cashBonus?.let {
            binding.detailTipLayout2.visibility = View.VISIBLE
            binding.detailTipInfo.text = "${LocaleUtils.formatPriceString(it.bonusInclVat)}${getVatSuffix()}"
            binding.detailTipLayout2.setOnClickListener { view ->
                binding.detailTipLayout2.isSelected = true
                binding.detailTipLayout3.isSelected = false
                selectedBonus = it
                updatePriceText(tradeInBundle.price_quote_info)
            }
            // Clicking programmatically runs the listener above, so cash becomes the default
            // choice and the price text already includes it.
            binding.detailTipLayout2.performClick()
            defaultSelected = true

        }

        // 处理优惠券奖励
        val couponBonus = bonusList?.find { it.bonusType == "coupon" }

        couponBonus?.let {
            binding.detailTipLayout3.visibility = View.VISIBLE
            binding.detailTipInfo2.text = "${LocaleUtils.formatPriceString(it.bonusInclVat)}${getVatSuffix()}"
            binding.detailTipLayout3.setOnClickListener { view ->
                binding.detailTipLayout2.isSelected = false
                binding.detailTipLayout3.isSelected = true
                selectedBonus = it
                updatePriceText(tradeInBundle.price_quote_info)
            }
            // Coupon is selected by default only when there was no cash bonus, e.g. a list holding
            // only a coupon.
            if (!defaultSelected) {
                binding.detailTipLayout3.performClick()
            }
        }
        // Covers the case where neither bonus exists and no click handler ran; selectedBonus is
        // then null and only the base prices show.
        updatePriceText(tradeInBundle.price_quote_info)
        ViewHelper.expandTouchArea(binding.detailTip4)
        binding.detailTip4.setOnClickListener(object : SafeClickListener() {

            // Builds the dialog text at click time, so it reflects whichever bonus is selected
            // then; each later part starts on a new line after the evaluate-price line.
            override fun onSafeClick(v: View) {
                val priceQuote = tradeInBundle.price_quote_info
                val dialog = MessageDialog(requireActivity())
                val builder = StringBuilder()
                if (isNotEmpty(priceQuote?.trade_in_weu_old_device_evaluate_price)) {
                    builder.append(
                        getString(
                            ShopResourceIds.evaluatePriceDetail,
                            LocaleUtils.formatPriceString(tradeInBundle.price_quote_info?.trade_in_weu_old_device_evaluate_price)
                        )
                    )
                    builder.append(getVatSuffix())
                }
                // The old-device bonus line appears only when the value is non-empty and parses to
                // more than zero, matching the rule in updatePriceText.
                if (isNotEmpty(priceQuote?.trade_in_weu_old_device_bonus_incl_vat) && priceQuote?.trade_in_weu_old_device_bonus_incl_vat?.toFloat()
                        ?: 0f > 0f
                ) {
                    builder.append("\n")
                    builder.append(
                        getString(
                            ShopResourceIds.oldDeviceBonusDetail,
                            LocaleUtils.formatPriceString(priceQuote?.trade_in_weu_old_device_bonus_incl_vat)
                        )
                    )
                    builder.append(getVatSuffix())
                }
                // 只显示当前选中的奖励
                selectedBonus?.let { bonus ->
                    if (bonus.bonusType == "cash") {
                        builder.append("\n")
                        builder.append(
                            getString(
                                ShopResourceIds.cashBonusDetail,
                                "${LocaleUtils.formatPriceString(selectedBonus?.bonusInclVat)}${getVatSuffix()}"
                            )
                        )
                    } else if (bonus.bonusType == "coupon") {
                        builder.append("\n")
                        builder.append(
                            getString(
                                ShopResourceIds.couponBonusDetail,
                                "${LocaleUtils.formatPriceString(selectedBonus?.bonusInclVat)}${getVatSuffix()}"
                            )
                        )
                    }
                }
                dialog.setMessageColor(requireActivity().resources.getColor(ColorRes.accent))
                dialog.setMessage(builder.toString())
                dialog.show()
            }
        })
        // The image view is shown only for a non-empty URL; a null or empty URL hides it, and
        // Glide shows the placeholder both while loading and on failure.
        tradeInBundle.model_image?.let {
            if (it.isNotEmpty()) {
                binding.detailTip3.visibility = View.VISIBLE
                // 使用 Glide 加载图片
                Glide.with(binding.detailTip3.context).load(tradeInBundle.model_image).apply(
                    RequestOptions().placeholder(DrawableRes.placeholder)
                        .error(DrawableRes.placeholder)
                ).into(binding.detailTip3)// 将图片加载到 ImageView 中
            } else {
                binding.detailTip3.visibility = View.GONE
            }
        } ?: run {
            binding.detailTip3.visibility = View.GONE
        }
        // Brand and storage rows are hidden when their value is empty, while the model row is
        // always shown; the text is set even on hidden rows.
        binding.detailTipTitle5.visibility = if (isEmpty(tradeInBundle.brand_name)) View.GONE else View.VISIBLE
        // 设置各个TextView的文本
        binding.detailTipTitle5.text = getString(ShopResourceIds.brandLabel, tradeInBundle.brand_name)   // 品牌
        binding.detailTipTitle4.text = getString(ShopResourceIds.modelLabel, tradeInBundle.model_name)    // 型号
        binding.detailTipTitle6.visibility = if (isEmpty(tradeInBundle.storage_name)) View.GONE else View.VISIBLE

        binding.detailTipTitle6.text = getString(ShopResourceIds.storageLabel, tradeInBundle.storage_name)   // 存储
    }

    /**
     * Joins the price parts into one line: the evaluate price, then "+" the old-device bonus when
     * it is above zero, then "+" the selected bonus with its cash or coupon suffix. For example,
     * an evaluate price of 100, an old-device bonus of 0 and a selected cash bonus of 10 give the
     * formatted 100 followed by "+" and the formatted 10 with the cash suffix, each followed by
     * the VAT suffix.
     */
    private fun updatePriceText(priceQuote: RespTradeInPriceQuoteDetail?) {
        // 动态构建文本
        val textBuilder = StringBuilder()

        // 添加评估价格
        if (isNotEmpty(priceQuote?.trade_in_weu_old_device_evaluate_price)) {
            textBuilder.append("${LocaleUtils.formatPriceString(priceQuote?.trade_in_weu_old_device_evaluate_price)}${getVatSuffix()}")
        }
        if (isNotEmpty(priceQuote?.trade_in_weu_old_device_bonus_incl_vat)) {
            if ((priceQuote?.trade_in_weu_old_device_bonus_incl_vat?.toFloat() ?: 0f) > 0f) {
                textBuilder.append("+${LocaleUtils.formatPriceString(priceQuote?.trade_in_weu_old_device_bonus_incl_vat)}${getVatSuffix()}${getString(ShopResourceIds.oldDeviceBonusSuffix)}")
            }
        }
        // 根据当前选中的奖励类型追加后缀
        selectedBonus?.let { bonus ->
            when (bonus.bonusType) {
                "cash" -> {
                    textBuilder.append(
                        "+${LocaleUtils.formatPriceString(bonus.bonusInclVat)}${getVatSuffix()}${getString(ShopResourceIds.cashBonusSuffix)}"
                    )
                }

                "coupon" -> {
                    textBuilder.append(
                        "+${LocaleUtils.formatPriceString(bonus.bonusInclVat)}${getVatSuffix()}${getString(ShopResourceIds.couponBonusSuffix)}"
                    )
                }
            }
        }

        // 设置最终文本
        mBinding.detailTipInfo5.setText(textBuilder)
    }

    /**
     * Re-read on every unhide as well as in onCreate, so the bundle follows the current arguments
     * before updateUi redraws.
     */
    private fun readArguments() {
        arguments?.run {
            mTradeInDataBundle = getParcelable("phone_info")
        }
    }

    private fun getBackCallback(): OnBackPressedCallback {
        return backCallback
    }

    /**
     * Adds the VAT suffix string to prices only under the Japan country setting; every other
     * country gets an empty suffix.
     */
    private fun getVatSuffix(): String {
        return if (CountryConfig.isJapan()) {
            getString(ShopResourceIds.vatSuffix)
        } else {
            ""
        }
    }

    /**
     * Finishes the host activity when no bundle was passed; the fragment may still build its view,
     * where updateUi returns early on the null bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        if (mTradeInDataBundle == null) {
            activity?.finish()
            Logger.d("TradeInPhoneApplyFragment", "mTradeInDataBundle is null")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragmentTradeInApply, container, false)
    }

    /**
     * Keeps the back callback enabled exactly while the fragment is visible, and redraws from the
     * arguments whenever it becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (::mBinding.isInitialized) {
            getBackCallback().isEnabled = !hidden
        }
        if (!hidden) {
            readArguments()
            updateUi()
        }
    }

    /**
     * Turning the callback off while paused stops this fragment from catching back presses when it
     * isn't in the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (::mBinding.isInitialized) {
            getBackCallback().isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment stays disabled even when resumed, so back presses fall through to
        // whatever else is registered.
        if (!isHidden) {
            if (::mBinding.isInitialized) {
                getBackCallback().isEnabled = true
            }
        }
    }

    /**
     * The binding must be set before updateUi and before the callback can fire, since both read
     * mBinding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = ScrollDetailBinding.bind(view)
        mViewModel = ViewModelProvider(requireActivity()).get(TradeInViewModel::class.java)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed; it
        // starts disabled until onResume or onHiddenChanged turns it on.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, getBackCallback())
        mBinding.tapTip2.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        mBinding.tapTip.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        AccessibilityHelper.setCheckableRole(mBinding.detailTip5, true)
        AccessibilityHelper.setCheckableRole(mBinding.detailTipLayout2, false)
        AccessibilityHelper.setCheckableRole(mBinding.detailTipLayout3, false)
        ViewHelper.expandTouchArea(mBinding.detailTip)
        // Both detailTip and detailDivide close the whole activity rather than stepping back.
        mBinding.detailTip.setOnClickListener(object : SafeClickListener() {

            override fun onSafeClick(v: View) {
                activity?.finish()
            }

        })
        mBinding.detailDivide.setOnClickListener(object : SafeClickListener() {

            override fun onSafeClick(v: View) {
                activity?.finish()
            }

        })
        // Run after the binding exists, so the bonus rows, price text and image are drawn on first
        // display.
        updateUi()
        ViewHelper.expandTouchArea(mBinding.detailTip5)
        // Toggling this checkbox is what enables or disables the tapTip apply button.
        mBinding.detailTip5.setOnClickListener(PhoneCheckClickListener(mBinding)) //CheckBox

        mBinding.tapTip2.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                // The liveness check comes before requireActivity, which would throw once the
                // fragment is detached; the cast requires the host to be a ShopTradeInV3Activity.
                if (isFragmentAlive(this@TradeInApplyFragment)) {
                    (requireActivity() as ShopTradeInV3Activity).goPre(2)
                }
            }
        })

        mBinding.tapTip.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                if (isFragmentAlive(this@TradeInApplyFragment)) {
                    (requireActivity() as ShopTradeInV3Activity).goApply(selectedBonus?.bonusType)
                    // The agreement report runs only when the reporter's locale check allows it,
                    // and only after the apply call.
                    AgreementReporter.runIfLocaleAllowed(object : Function0<Unit> {
                        override fun invoke() {
                            AgreementReporter.sendTradeInAgreement(context)
                        }

                    })
                }
            }
        })

        ViewHelper.expandTouchArea(mBinding.detailTip2)
        mBinding.detailTip2.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                val dialog = MessageDialog(requireActivity())
                // Shows four tip strings, one per line.
                dialog.setMessage(String.format(Locale.getDefault(), "%s\n%s\n%s\n%s", getString(ShopResourceIds.tipsLine1), getString(ShopResourceIds.tipsLine2), getString(ShopResourceIds.tipsLine3), getString(ShopResourceIds.tipsLine4)))
                dialog.show()
            }
        })

        setupPrivacyLinks()
        setupTermsLink()
    }

    /**
     * Makes the terms phrase inside the full sentence tappable; indexOf finds its first
     * occurrence, and the span covers exactly termsText.length characters from there.
     */
    private fun setupTermsLink() {
        val termsText = getString(ShopResourceIds.termsLinkText)
        val fullText = getString(ShopResourceIds.termsFullText, termsText)

        val startIndex = fullText.indexOf(termsText)

        val spannableString = SpannableString(fullText)
        val termsClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                CartNavigator.openWebUrl(requireContext(), ConnectionHelper.getTermsOfUseUrl())
            }

            // Link color comes from the accent color; the underline is drawn only while a screen
            // reader is active.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(ColorRes.accent)
                ds.isUnderlineText = AccessibilityHelper.isScreenReaderActive(mBinding.detailTipTitle3.context)
            }
        }
        spannableString.setSpan(termsClickableSpan, startIndex, startIndex + termsText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mBinding.detailTipInfo3.text = spannableString
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        mBinding.detailTipInfo3.movementMethod = LinkMovementMethod.getInstance()
        mBinding.detailTipInfo3.highlightColor = Color.TRANSPARENT  // 清除点击后的背景色
    }

    /**
     * Same link setup as setupTermsLink but with two spans in one sentence, terms and privacy,
     * each found by its first occurrence and colored with linkColor instead of accent.
     */
    private fun setupPrivacyLinks() {
        val termsText = getString(ShopResourceIds.agreementTermsText)
        val privacyText = getString(ShopResourceIds.agreementPrivacyText)

        val fullText = getString(ShopResourceIds.agreementFullText, termsText, privacyText)
        val termsIndex = fullText.indexOf(termsText)
        val privacyIndex = fullText.indexOf(privacyText)

        val spannableString = SpannableString(fullText)

        // 为 Terms of Use 设置 ClickableSpan
        val termsClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                CartNavigator.openWebUrl(requireContext(), ConnectionHelper.getTermsOfUseUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(ColorRes.linkColor)
                ds.isUnderlineText = AccessibilityHelper.isScreenReaderActive(mBinding.detailTipTitle3.context)
            }
        }
        spannableString.setSpan(termsClickableSpan, termsIndex, termsIndex + termsText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // 为 Privacy Policy 设置 ClickableSpan
        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                CartNavigator.openWebUrl(requireContext(), ConnectionHelper.getPrivacyPolicyUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(ColorRes.linkColor)
                ds.isUnderlineText = AccessibilityHelper.isScreenReaderActive(mBinding.detailTipTitle3.context)
            }
        }
        spannableString.setSpan(privacyClickableSpan, privacyIndex, privacyIndex + privacyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // 设置文本并启用可点击功能
        mBinding.detailTipTitle3.text = spannableString
        mBinding.detailTipTitle3.movementMethod = LinkMovementMethod.getInstance()
        mBinding.detailTipTitle3.highlightColor = Color.TRANSPARENT  // 清除点击后的背景色
    }

    /**
     * Holds only the binding, not the fragment, and flips the checkbox's selected state on each
     * click. Checked enables tapTip at full opacity; unchecked disables it and dims it to half
     * opacity.
     */
    private class PhoneCheckClickListener(private val binding: ScrollDetailBinding) : SafeClickListener() {
        override fun onSafeClick(v: View) {
            binding.detailTip5.isSelected = !binding.detailTip5.isSelected
            if (binding.detailTip5.isSelected) {
                binding.detailTip5.setImageResource(DrawableIds.checkedIcon)
                binding.tapTip.isEnabled = true
                binding.tapTip.alpha = 1.0f
            } else {
                binding.detailTip5.setImageResource(DrawableIds.uncheckedIcon)
                binding.tapTip.isEnabled = false
                binding.tapTip.alpha = 0.5f // 设置 50% 透明度
            }
        }
    }

    /**
     * Created disabled; once enabled by the fragment's lifecycle methods, system back performs a
     * click on tapTip2, so back follows the same route as that button, including its liveness
     * check.
     */
    private class BackPressCallback(private val fragment: TradeInApplyFragment) : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            fragment.mBinding.tapTip2.performClick()
        }
    }

}
