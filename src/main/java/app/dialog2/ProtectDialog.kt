/*
 * Shows a bottom sheet offering a protection plan described by ProtectDialogData: icon, name,
 * content, price with an optional validity period, and optional HTML terms whose links are
 * rewritten. init fills the views and wires the learn-more, close and add-to-cart actions.
 * Add-to-cart passes the goods ID, tap time and item ID through submitCart to the hosting
 * ShoppingCartActivityV2. When RegionManager.isIndonesia() is true, the checkbox is shown and must
 * be ticked first.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import app.locale.RegionManager
import app.resources.StringRes
import app.ui.AccessibilityHelper
import cart.widget.WebLinkSpan
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.model.cart.ProtectDialogData
import gif.ImageLoader
import shop.binding.CheckableProductItemBinding
import theme.ThemeRes

class ProtectDialog(context: Context, data: ProtectDialogData) : Dialog(context, ThemeRes.bottom_dialog) {

    private var confirmed = false
    private var data: ProtectDialogData = data
    private var context: Context = context
    /**
     * Inflated in the property initializer, which runs before init calls setContentView.
     */
    private var binding = CheckableProductItemBinding.inflate(layoutInflater)

    init {
        val window = window
        if (window != null) {
            window.setTitle(context.getString(StringRes.dialog_title))
        }
        setContentView(binding.root)
        val iconUrl = data.getIconUrl()
        if (iconUrl != null) {
            ImageLoader.load(iconUrl, binding.imageView)
        }
        binding.discountView.text = data.getName()
        binding.priceView.text = data.getContent()
        binding.stockView.text = data.getPrice()
        // A non-empty validity period is appended in parentheses, e.g. price "99" and period "1
        // year" become "99(1 year)".
        if (!TextUtils.isEmpty(data.getValidPeriod())) {
            binding.stockView.text = data.getPrice() + "(" + data.getValidPeriod() + ")"
        }
        val insurancePopup: String? = data.getInsurancePopup()
        if (!TextUtils.isEmpty(insurancePopup)) {
            binding.tagView.setVisibility(View.VISIBLE)
            // LinkMovementMethod makes the link spans clickable, and a highlightColor of 0 stops
            // the tapped link from being tinted.
            binding.tagView.movementMethod = LinkMovementMethod.getInstance()
            binding.tagView.highlightColor = 0
            // The flags argument 0 is Html.FROM_HTML_MODE_LEGACY.
            val fromHtml: Spanned = Html.fromHtml(insurancePopup, 0)
            if (fromHtml is Spannable) {
                val urlSpans = fromHtml
                    .getSpans(0, fromHtml.length, URLSpan::class.java)
                if (urlSpans != null && urlSpans.isNotEmpty()) {
                    // Spans are edited on a copy, while their start and end positions are read
                    // from the unchanged fromHtml.
                    val builder = SpannableStringBuilder(fromHtml)
                    for (urlSpan in urlSpans) {
                        val url: String = urlSpan.getURL()
                        // Only URLs starting with "http" (which includes https) are replaced with
                        // WebLinkSpan; other URLSpans keep their default behaviour.
                        if (url.startsWith("http")) {
                            builder.removeSpan(urlSpan)
                            val s = fromHtml.subSequence(
                                fromHtml.getSpanStart(urlSpan),
                                fromHtml.getSpanEnd(urlSpan)
                            ).toString()
                            // WebLinkSpan receives the link text and the mark, with a null mark
                            // becoming an empty string. SPAN_INCLUSIVE_EXCLUSIVE makes text
                            // inserted at the span's start join it, but not text inserted at its
                            // end.
                            builder.setSpan(
                                WebLinkSpan(this.context, url, s, data.getMark() ?: ""),
                                fromHtml.getSpanStart(urlSpan),
                                fromHtml.getSpanEnd(urlSpan),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    binding.tagView.text = builder
                } else {
                    binding.tagView.text = fromHtml
                }
            } else {
                binding.tagView.text = fromHtml
            }
        } else {
            binding.tagView.setVisibility(View.GONE)
        }
        (findViewById(ShopComponentIds.protect_learn_more) as TextView).setOnClickListener(View.OnClickListener {
            val intent = Intent("android.intent.action.VIEW")
            intent.setClass(context, WebActivity::class.java)
            intent.putExtra("url", data.getLearnMoreUrl())
            context.startActivity(intent)
        })
        (findViewById(ShopComponentIds.protect_close) as TextView).setOnClickListener(View.OnClickListener {
            confirmed = true
            dismiss()
        })
        // This visibility rule matches the check in the add-to-cart handler below.
        if (RegionManager.isIndonesia()) {
            binding.checkBox.setVisibility(View.VISIBLE)
        } else {
            binding.checkBox.setVisibility(View.GONE)
        }
        (findViewById(ShopComponentIds.protect_add_to_cart) as TextView).setOnClickListener(View.OnClickListener {
            // The time is captured at tap time and passed to submitCart as the request timestamp.
            val time = System.currentTimeMillis()
            // Outside Indonesia the tap always proceeds. In Indonesia an unchecked box makes the
            // tap do nothing.
            if (!RegionManager.isIndonesia()
                || binding.checkBox.isChecked()
            ) {
                val builder = StringBuilder()
                builder.append(data.getGoodsId()).append("_")
                    .append(data.getParentGoodsId())
                time.toString()
                // A null goods ID or item ID becomes an empty string, which submitCart then
                // rejects.
                val goodsId: String = data.getGoodsId() ?: ""
                val itemId: String = data.getItemId() ?: ""
                submitCart(goodsId, time, itemId)
            }
        })
        binding.originalPriceView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        binding.titleView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        binding.subtitleView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
    }

    /**
     * Returns without side effects if either ID is empty. Otherwise it disables two views, sends
     * the request only when the context is ShoppingCartActivityV2, and dismisses whatever the host
     * type.
     */
    private fun submitCart(pId: String, timestamp: Long, itemId: String) {
        if (TextUtils.isEmpty(pId) || TextUtils.isEmpty(itemId)) {
            return
        }
        disableButtons()
        if (context is
            ShoppingCartActivityV2
        ) {
            (context as ShoppingCartActivityV2)
                .mCartRequestHelper.addToCart(pId, timestamp, itemId)
        }
        dismiss()
    }

    private fun disableButtons() {
        binding.titleView.isEnabled = false
        binding.subtitleView.isEnabled = false
    }

    companion object
}
