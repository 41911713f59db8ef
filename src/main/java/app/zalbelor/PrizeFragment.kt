/*
 * Shows a prize page inside a pager: it fetches prize data from a URL tagged with the activity id,
 * then paints titles, colors, a button, an ad banner and a tappable terms link. All painted values
 * come from the shared companion prizeInfo, so newInstance must run before any view is refreshed.
 * initData starts the first load with a loading view, and PrizeRequestCallback reports the result:
 * success calls refreshUI and reveals the main view, while failure shows an error view with a
 * reload button. setUserVisibleHint starts quiet reloads on later visits, or only shows a toast
 * after a busy error.
 */
package app.zalbelor

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import zalbelor.ApiCallback
import zalbelor.JsonPostRequest
import zalbelor.ZalbeLorApi
import shop.binding.ZalbeLorBinding
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.StringRes
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.zalbelor.activity.BaseZalbeLorActivity
import com.mi.global.shopcomponents.zalbelor.activity.ZalbeLorActivity
import com.mi.global.shopcomponents.zalbelor.model.PrizeInfo
import com.mi.global.shopcomponents.ui.LazyLoadFragment
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.global.shopcomponents.widget.NoScrollViewPager
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorViewUtils
import app.locale.RegionManager
import com.mi.util.RequestManager

class PrizeFragment : LazyLoadFragment() {

    /**
     * Null until onCreateView runs. Other classes may read it, but only this fragment assigns it,
     * and the request callback reaches every view through it.
     */
    var binding: ZalbeLorBinding? = null
        private set
    /**
     * The first visible pass only sets this flag and does not reload; each later visible pass
     * reloads without the loading view.
     */
    private var hasUserBeenLoaded = false
    private var isBusy = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ZalbeLorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initViews() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.productList?.layoutManager = layoutManager
    }

    override fun initData() {
        binding?.loadingView?.setBgColor(0)
        // The reload button calls loadData with the loading view, so a success there can also
        // clear isBusy.
        binding?.loadingView?.setOnErrorReloadButtonClick {
            loadData()
        }
        loadData()
    }

    override fun cancelInit() {}

    /**
     * When showLoading is true, the content is hidden, a spinner runs, and the callback updates
     * the views. When it is false, the callback skips both success and error work, so the screen
     * keeps whatever it showed before.
     */
    private fun loadData(showLoading: Boolean = true) {
        if (showLoading) {
            // The content stays hidden until a successful response makes it visible again.
            binding?.mainView?.setVisibility(View.GONE)
            binding?.loadingView?.setVisibility(View.VISIBLE)
            binding?.loadingView?.startLoading(false)
        }
        // appendQueryParameter encodes the activity id and keeps any query already in the base
        // URL. For example, a base URL ending in "/prize" and an id "a1" become "/prize?atag=a1".
        val url = Uri.parse(ZalbeLorApi.getPrizeInfoUrl()).buildUpon()
            .appendQueryParameter("atag", ZalbeLorConfig.activityId).build().toString()
        // The response class tells the request how to parse the body. The callback keeps a direct
        // reference to this fragment so it can update the views later.
        RequestManager.getInstance().addRequest(JsonPostRequest(url, PrizeResponse::class.java, PrizeRequestCallback(showLoading, this)))
    }

    /**
     * If the color string is malformed, parseColor throws, the error is only printed, and the view
     * keeps its old background.
     */
    private fun setBackgroundTint(view: View, colorCode: String) {
        try {
            view.setBackgroundColor(Color.parseColor(colorCode))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces any existing background. Unlike setBackgroundTint, a bad color string still paints,
     * using the fallback from parseColorOrDefault.
     */
    private fun applyRoundedBackground(view: View, cornerRadius: Float, colorCode: String) {
        val shapeDrawable = GradientDrawable()
        shapeDrawable.cornerRadius = cornerRadius
        shapeDrawable.setColor(parseColorOrDefault(colorCode))
        view.background = shapeDrawable
    }

    /**
     * Returns the fallback whenever parseColor throws, for example on an empty or malformed
     * string.
     */
    private fun parseColorOrDefault(colorCode: String): Int {
        return try {
            Color.parseColor(colorCode)
        } catch (e: Exception) {
            e.printStackTrace()
            15658734
        }
    }

    /**
     * Marks part of the localized terms sentence as an underlined link and sets the two footer
     * texts.
     */
    private fun setupTermsText() {
        val rawText = getString(StringRes.termsAndConditions)
        val currentRegion = RegionManager.region
        var desiredStart: Int
        var desiredEnd: Int

        // A null region, or one not listed below, uses the English words "Term" and "Condition".
        if (currentRegion != null) {
            // The when matches the region string's hash first, and each branch then confirms with
            // equals. A different region with the same hash therefore gets the English words.
            when (currentRegion.hashCode()) {
                3201 -> { // "de"
                    if (currentRegion == "de") {
                        desiredStart = rawText.indexOf("allgemeinen")
                        // The end is the start of the last match plus its length, so the span runs
                        // from the first start word through the last end word.
                        desiredEnd = rawText.lastIndexOf("Geschäftsbedingungen") + "Geschäftsbedingungen".length
                    } else {
                        desiredStart = rawText.indexOf("Term")
                        desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                    }
                }
                3246 -> { // "es"
                    if (currentRegion == "es") {
                        desiredStart = rawText.indexOf("términos")
                        desiredEnd = rawText.lastIndexOf("condiciones") + "condiciones".length
                    } else {
                        desiredStart = rawText.indexOf("Term")
                        desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                    }
                }
                3276 -> { // "fr"
                    if (currentRegion == "fr") {
                        desiredStart = rawText.indexOf("conditions")
                        desiredEnd = rawText.lastIndexOf("générales") + "générales".length
                    } else {
                        desiredStart = rawText.indexOf("Term")
                        desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                    }
                }
                3331 -> { // "hk"
                    if (currentRegion == "hk") {
                        desiredStart = rawText.indexOf("\u689d\u6b3e")
                        desiredEnd = rawText.lastIndexOf("\u7d30\u5247") + "\u7d30\u5247".length
                    } else {
                        desiredStart = rawText.indexOf("Term")
                        desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                    }
                }
                3355 -> { // "id"
                    if (currentRegion == "id") {
                        desiredStart = rawText.indexOf("Syarat")
                        desiredEnd = rawText.lastIndexOf("Ketentuan") + "Ketentuan".length
                    } else {
                        desiredStart = rawText.indexOf("Term")
                        desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                    }
                }
                3371 -> { // "it"
                    if (currentRegion == "it") {
                        desiredStart = rawText.indexOf("termini")
                        desiredEnd = rawText.lastIndexOf("condizioni") + "condizioni".length
                    } else {
                        desiredStart = rawText.indexOf("Term")
                        desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                    }
                }
                3518 -> { // "nl"
                    if (currentRegion == "nl") {
                        desiredStart = rawText.indexOf("algemene")
                        desiredEnd = rawText.lastIndexOf("voorwaarden") + "voorwaarden".length
                    } else {
                        desiredStart = rawText.indexOf("Term")
                        desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                    }
                }
                3651 -> { // "ru"
                    if (currentRegion == "ru") {
                        desiredStart = rawText.indexOf("\u0423\u0441\u043b\u043e\u0432\u0438\u044f")
                        desiredEnd = rawText.lastIndexOf("\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u044f") + "\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u044f".length
                    } else {
                        desiredStart = rawText.indexOf("Term")
                        desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                    }
                }
                3710 -> { // "tr"
                    if (currentRegion == "tr") {
                        desiredStart = rawText.indexOf("\u015eartlar")
                        desiredEnd = rawText.lastIndexOf("Ko\u015fullar") + "Ko\u015fullar".length
                    } else {
                        desiredStart = rawText.indexOf("Term")
                        desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                    }
                }
                3715 -> { // "tw"
                    if (currentRegion == "tw") {
                        desiredStart = rawText.indexOf("\u689d\u6b3e")
                        desiredEnd = rawText.lastIndexOf("\u689d\u4ef6") + "\u689d\u4ef6".length
                    } else {
                        desiredStart = rawText.indexOf("Term")
                        desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                    }
                }
                else -> {
                    desiredStart = rawText.indexOf("Term")
                    // Example: in "Read the Terms and Conditions", "Term" is at 9 and "Condition"
                    // is at 19, so the end is 19 + 9 = 28. The span then covers "Terms and
                    // Condition", and the final "s" falls outside it.
                    desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
                }
            }
        } else {
            desiredStart = rawText.indexOf("Term")
            desiredEnd = rawText.lastIndexOf("Condition") + "Condition".length
        }

        // If a start word is missing, indexOf gives -1 and setSpan throws. handleSuccess catches
        // that exception and switches to the error view.
        val spannable = SpannableString(rawText)
        spannable.setSpan(UnderlineSpan(), desiredStart, desiredEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The terms link comes from the prize footer and is passed through
        // UrlUtils.upgradeImageUrlToHttps before the span stores it.
        val termsUrl = UrlUtils.upgradeImageUrlToHttps(prizeInfo.footer.tc_link)
        spannable.setSpan(TermsClickSpan(termsUrl), desiredStart, desiredEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(1, desiredStart, desiredEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding?.instructions3?.apply {
            setClickable(true)
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
            setTextColor(parseColorOrDefault(prizeInfo.color.text))
            layoutParams = LinearLayout.LayoutParams(-2, -2).apply { gravity = 1 }
        }
        binding?.instructions2?.apply {
            text = getString(StringRes.prizeFooterText)
            setTextColor(parseColorOrDefault(prizeInfo.color.text))
            gravity = 1
        }
    }

    /**
     * Fills every view from the companion prizeInfo. Each !! throws if the binding or that view is
     * null. Because the only caller is handleSuccess, which wraps this in a try block, such a
     * throw ends in the error view.
     */
    private fun refreshUI() {
        binding?.heavyText?.text = prizeInfo.header.main_title
        // The color is parsed once for all five views, so a bad string leaves every one of them at
        // its previous color.
        setTextColors(listOf(binding?.heavyText!!, binding?.instructions!!, binding?.gameButton!!, binding?.instructions3!!, binding?.gameHead!!), prizeInfo.color.text)
        binding?.instructions?.text = prizeInfo.header.sub_title
        // A bad theme color leaves this layout's background unchanged, while the button below
        // falls back to the default color.
        setBackgroundTint(binding?.layout!!, prizeInfo.color.theme)

        binding?.gameButton?.apply {
            val shapeDrawable = GradientDrawable()
            // Converts 17 dp to pixels for the current screen density, so the rounded corners look
            // the same size on different devices.
            shapeDrawable.cornerRadius = ZalbeLorViewUtils.dpToPx(requireContext(), 17f)
            shapeDrawable.setColor(parseColorOrDefault(prizeInfo.color.theme))
            background = shapeDrawable
        }
        // On a TextView the shadow is drawn under the text. Its blur radius is 17 dp, and it is
        // offset 0 px sideways and 5 px down.
        binding?.gameButton?.setShadowLayer(ZalbeLorViewUtils.dpToPx(requireContext(), 17f), 0f, 5f, parseColorOrDefault("#1A000000"))
        applyRoundedBackground(binding?.layout2!!, ZalbeLorViewUtils.dpToPx(requireContext(), 2f), prizeInfo.color.content)
        binding?.gameButton?.text = prizeInfo.coupon.act_btn
        // Tapping the button moves the host pager to its first page.
        binding?.gameButton?.setOnClickListener { switchToFirstPage(it) }
        setupTermsText()
        binding?.jumpFirstPage?.apply {
            ZalbeLorViewUtils.loadBackground(this, prizeInfo.footer.ad_space.img_url, false)
            setOnClickListener { openAdSpace(it) }
        }
        binding?.gameHead?.apply {
            text = getString(StringRes.prizeTitleText)
            setTextColor(parseColorOrDefault(prizeInfo.color.text))
        }
    }

    private fun openAdSpace(view: View) {
        val intent = Intent(activity, WebActivity::class.java)
        // The ad link first gets an http scheme if it lacks one, then passes through
        // UrlUtils.upgradeImageUrlToHttps, before it is sent to WebActivity as the "url" extra.
        intent.putExtra("url", UrlUtils.upgradeImageUrlToHttps(UrlUtils.ensureHttpScheme(prizeInfo.footer.ad_space.link)))
        startActivity(intent)
    }

    private fun switchToFirstPage(view: View) {
        // This cast requires a ZalbeLorActivity host. Page 0 is shown without a scroll animation.
        val pager = (activity as ZalbeLorActivity).findViewById<NoScrollViewPager>(ShopComponentIds.viewPager)
        pager.setCurrentItem(0, false)
    }

    /**
     * Each visible pass checks isBusy, then asks the host about the gift draw, then reloads
     * quietly unless this is the first pass.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // isBusy is set only when a request made with the loading view fails with a "System
            // busy" message. It is cleared by a later successful request made with the loading view;
            // until then each visible pass shows the toast and returns early.
            if (isBusy) {
                activity?.let {
                    ZalbeLorViewUtils.showToast(it, it.getString(StringRes.systemBusyTip))
                }
                return
            }
            (activity as? BaseZalbeLorActivity)?.checkIfNeedShowGiftDraw()
            if (hasUserBeenLoaded) {
                loadData(false)
            } else {
                hasUserBeenLoaded = true
            }
        }
    }

    /**
     * Passed to JsonPostRequest as the expected response type; onDataReceived casts the delivered
     * value to this type.
     */
    abstract class PrizeResponse

    /**
     * An inner class so that onClick can start WebActivity through the fragment, opening the
     * stored terms URL.
     */
    inner class TermsClickSpan(private val content: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            startActivity(Intent(activity, WebActivity::class.java).putExtra("url", content))
        }

        /**
         * Runs each time the span is drawn, so the link color always follows the current prizeInfo
         * text color. It also draws the link bold and underlined.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = parseColorOrDefault(prizeInfo.color.text)
            ds.isFakeBoldText = true
            ds.isUnderlineText = true
        }
    }

    /**
     * Carries the showLoading flag of its own request, so each callback knows whether it owns the
     * loading view.
     */
    class PrizeRequestCallback(
        private val showLoading: Boolean,
        private val fragmentRef: PrizeFragment
    ) : ApiCallback() {

        override fun onDataReceived(data: Any?) {
            // A delivered value that is neither null nor a PrizeResponse makes this cast throw
            // ClassCastException.
            handleSuccess(data as PrizeResponse?)
        }

        /**
         * Busy state is found only by the substring "System busy" in the message, and only for
         * requests made with the loading view.
         */
        override fun showError(code: Int, message: String) {
            if (showLoading) {
                fragmentRef.binding?.loadingView?.stopLoading(true)
                // Shows the error view, whose reload button was wired up in initData.
                fragmentRef.binding?.loadingView?.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
                if (message.contains("System busy")) {
                    fragmentRef.isBusy = true
                }
            }
        }

        /**
         * The order is: stop the spinner, mark the data as set, refresh the views, clear isBusy,
         * then show the main view. If refreshUI throws, isBusy and the hidden main view stay as
         * they were, and showError runs with code -1 and the exception text.
         */
        fun handleSuccess(response: PrizeResponse?) {
            if (showLoading) {
                fragmentRef.binding?.loadingView?.stopLoading(true)
                fragmentRef.binding?.loadingView?.setVisibility(View.GONE)
                try {
                    fragmentRef.setDataInitiated(true)
                    fragmentRef.refreshUI()
                    fragmentRef.isBusy = false
                    fragmentRef.binding?.mainView?.setVisibility(View.VISIBLE)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showError(-1, e.toString())
                }
            }
        }
    }

    companion object {
        /**
         * One value is shared by every instance. Reading it before newInstance has assigned it
         * throws UninitializedPropertyAccessException.
         */
        lateinit var prizeInfo: PrizeInfo

        /**
         * Returns null when the config has no prize info. Otherwise it stores that info in the
         * shared field, overwriting any earlier value, and creates a new fragment.
         */
        fun newInstance(position: Int): PrizeFragment? {
            val info = ZalbeLorConfig.prizeInfo ?: return null
            prizeInfo = info
            return PrizeFragment()
        }

        /**
         * The color string is parsed once; if parsing fails, no view is changed and the error is
         * only printed.
         */
        fun setTextColors(views: List<TextView>, colorStr: String) {
            try {
                val color = Color.parseColor(colorStr)
                for (view in views) {
                    view.setTextColor(color)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
