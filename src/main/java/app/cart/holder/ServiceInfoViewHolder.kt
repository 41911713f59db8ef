/*
 * Binds the service-information card: a collapsible block with optional clickable phone numbers
 * and up to three sections, for delivery, payment and after-sales, chosen by each entry's
 * typeName. bindServices shows the card only when serviceList has entries. The arrow and its
 * content description are synced to the included layout's current visibility, and onToggleClick
 * flips that visibility on each tap. PhoneLinkSpan copies its matched text when it is constructed,
 * so linkifyPhoneNumbers creates each span while the matcher sits on that match.
 */
package app.cart.holder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import app.cart3.PaymentMethodAdapter
import colorres.ColorRes
import com.mi.global.shopcomponents.DrawableIds
import shop.binding.CardItemBinding
import app.ui.AccessibilityHelper
import java.util.regex.Matcher
import java.util.regex.Pattern
import app.cart.dialog.CartEntry
import stringres.StringRes

class ServiceInfoViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) :
    BaseCartViewHolder(itemView, CardItemBinding.bind(itemView)) {
    /**
     * A clickable span that opens the dialer with the number it was built from, drawn in link
     * color without underline.
     */
    private class PhoneLinkSpan(matcher: Matcher, private val context: Context) : ClickableSpan() {
        /**
         * Read once at construction, because the matcher moves on with the next find() call.
         */
        private val phoneNumber = matcher.group()

        override fun onClick(widget: View) {
            // ACTION_DIAL only fills in the number in the dialer app; the user still places the
            // call.
            val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            // Without this check, startActivity would throw ActivityNotFoundException on devices
            // with no dialer.
            if (dialIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(dialIntent)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, ColorRes.linkColor)
            // The underline is removed after super applies the default link style.
            ds.isUnderlineText = false
        }
    }

    /**
     * Flips the included layout first, then reads the new visibility to set the arrow. Expanded
     * means rotation 180 and the expanded label; collapsed means 0 and the collapsed label. The
     * focus event makes accessibility services announce the new label.
     */
    private fun onToggleClick(holder: CardItemBinding, v: View) {
        holder.includedLayout.root.apply {
            visibility =
                if (this.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        holder.imageView.setImageResource(DrawableIds.arrowIcon)
        if (holder.includedLayout.root.visibility == View.VISIBLE) {
            holder.imageView.rotation = 180.0f
            holder.imageView.contentDescription =
                holder.root.context.getString(StringRes.expandedState)
            holder.imageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        } else if (holder.includedLayout.root.visibility == View.GONE) {
            holder.imageView.rotation = 0.0f
            holder.imageView.contentDescription =
                holder.root.context.getString(StringRes.collapsedState)
            holder.imageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }

    // Makes every phone number in the text a link that opens the dialer
    private fun linkifyPhoneNumbers(context: Context, text: String): SpannableString {
        // Matches an optional country code of 1–3 digits, an optional bracketed area code of 2–4
        // digits, then a digit, 3–18 digits or separators, and a final digit, so a match has at
        // least five characters. "400-100-5678" matches as one number.
        val pattern = Pattern.compile("(?:\\+?(\\d{1,3})[-\\s.]?)?(?:\\(\\d{2,4}\\))?\\d[-\\s.\\d]{3,18}\\d")
        val matcher = pattern.matcher(text)
        // The spans are laid on a copy of the text, so the characters stay unchanged and only
        // links are added.
        val builder = SpannableStringBuilder(text)
        while (matcher.find()) {
            builder.setSpan(
                PhoneLinkSpan(matcher, context),
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return SpannableString(builder)
    }
    /**
     * Requires modelInfo to be non-null. The holder parameter is used for logging and as the
     * context source; it must be non-null whenever phone text or a payment section is bound,
     * because of the !! calls.
     */
    @SuppressLint("SetTextI18n")
    fun bindServices(
        holder: CardItemBinding?, info: CartEntry.ServiceIntroEntry
    ) {
        logRendered(holder, info)
        val modelInfo = info.modelInfo!!
        // A null serviceList counts as empty and hides the card.
        if ((modelInfo.serviceList?.size ?: 0) > 0) {
            // The views changed come from the holder's own binding, not from the holder parameter.
            val cardBinding = binding as CardItemBinding?
            if (cardBinding != null) {
                cardBinding.root.visibility = View.VISIBLE
                cardBinding.titleView.apply {
                    // Tells accessibility services to announce the title with a spinner's role.
                    accessibilityDelegate =
                        AccessibilityHelper.createRoleDelegate(Spinner::class.java.name)
                }
                // The arrow orientation and the content description below follow the included
                // layout's current visibility.
                cardBinding.imageView.rotation =
                    if (cardBinding.includedLayout.root.visibility == View.VISIBLE) 180f else 0f
                // Setting the listener on each bind replaces the earlier one instead of adding
                // another.
                cardBinding.contentLayout.setOnClickListener {
                    onToggleClick(cardBinding, it)
                }
                if (cardBinding.includedLayout.root.visibility == View.VISIBLE) {
                    cardBinding.imageView.contentDescription =
                        cardBinding.root.context.getString(StringRes.expandedState)
                } else {
                    cardBinding.imageView.contentDescription =
                        cardBinding.root.context.getString(StringRes.collapsedState)
                }
                cardBinding.titleView.text = modelInfo.title
                val view = cardBinding.includedLayout
                modelInfo.serviceList?.apply {
                    if (this.size > 0) {
                        // LinkMovementMethod and isClickable are needed for the phone spans to
                        // receive taps. When serviceCall is empty, titleText keeps whatever it
                        // showed before.
                        if (modelInfo.serviceCall.isNotEmpty()) {
                            view.titleText.movementMethod = LinkMovementMethod.getInstance()
                            view.titleText.isClickable = true
                            view.titleText.text =
                                linkifyPhoneNumbers(holder!!.root.context, modelInfo.serviceCall)
                        }
                        // All three sections are hidden first, so a section left visible by a
                        // recycled entry disappears when the new list lacks its type.
                        view.headerLayout.visibility = View.GONE
                        view.footerLayout.visibility = View.GONE
                        view.contentLayout.visibility = View.GONE
                        this.forEach {
                            // Each section turns visible only when an entry of its typeName is
                            // present; unknown type names are ignored, and every section is
                            // hidden before the entries are applied.
                            when (it.typeName) {
                                "deliveryMethod" -> {
                                    view.headerLayout.apply {
                                        visibility = View.VISIBLE
                                        view.priceText.text = it.title
                                        view.subtitleText.text = it.description
                                    }
                                }

                                "paymentMethod" -> {
                                    view.footerLayout.visibility = View.VISIBLE
                                    val methods =
                                        it.paymentMethods.filter { m -> m.checked }
                                    val itemName = methods.map { m -> m.type }.joinToString(",")
                                    view.recyclerView.contentDescription = itemName
                                    val context = holder!!.root.context
                                    // A new adapter and a 6-column grid are created on each bind,
                                    // replacing the earlier ones.
                                    val adapter = PaymentMethodAdapter(context, methods.toMutableList())
                                    view.tagText.text = it.title
                                    view.originalPriceText.text = it.description
                                    val contentDescription =
                                        "${view.tagText.text},${view.originalPriceText.text},$itemName"
                                    view.footerLayout.contentDescription = contentDescription
                                    view.recyclerView.apply {
                                        this.adapter = adapter
                                        layoutManager =
                                            GridLayoutManager(
                                                context,
                                                6
                                            )
                                    }
                                    // refresh is called only when at least one method is checked.
                                    if (methods.isNotEmpty()) {
                                        adapter.refresh()
                                    }
                                }

                                "afterSales" -> {
                                    // The after-sales entry's title and description go into
                                    // actionText and descText inside contentLayout.
                                    view.contentLayout.apply {
                                        visibility = View.VISIBLE
                                        view.actionText.text = it.title
                                        view.descText.text = it.description
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            (binding as CardItemBinding?)?.cardView!!.visibility = View.GONE
        }
    }
}
