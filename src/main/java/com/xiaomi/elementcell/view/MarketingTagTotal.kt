/*
 * Inflates a marketing tags layout into itself and fills it with tag labels chosen by subtype.
 * addTagViews clears the container and adds a GiftTextviewLab, OffTextviewLab or NewTextviewLab
 * for each gift, discount or new tag that has text. It returns a list of the gift tags plus the
 * tags of any other subtype.
 */
package com.xiaomi.elementcell.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.resources.LayoutRes
import app.util3.LocaleFormats
import com.xiaomi.elementcell.bean.MarketingTag

class MarketingTagTotal @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    AutoNextLineLinearLayout(context, attrs) {
    lateinit var layout1: ViewGroup

    init {
        inflateLayout()
    }

    fun inflateLayout() {
        // View.inflate with this as root attaches the inflated content and returns the root, so
        // layout1 refers to this view itself.
        layout1 = View.inflate(context, LayoutRes.layoutMarketingTags, this) as ViewGroup
    }

    fun addTagViews(
        tagInfo: MutableList<MarketingTag>
    ): MutableList<MarketingTag> {
        layout1.removeAllViews()

        val otherTagInfo = mutableListOf<MarketingTag>()
        tagInfo.forEach {item ->
            if (TextUtils.isEmpty(item.subtype)) return@forEach
            when (item.subtype) {
                "gift" -> {
                    if (!item.tag_text.isNullOrEmpty()) {
                        GiftTextviewLab(this.context).apply {
                            text = item.tag_text
                        }.also {
                            // This is the (child, width, height) overload. The label is appended
                            // with width 0 and wrap_content height, not inserted at index 0.
                            layout1.addView(
                                it,
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                    }
                    otherTagInfo.add(item)
                }

                "discount" -> {
                    // Discount labels are hidden in group D locales, and discount tags are never
                    // added to the returned list.
                    if (!item.tag_text.isNullOrEmpty() && !LocaleFormats.isGroupD()) {
                        OffTextviewLab(this.context).apply {
                            text = item.tag_text
                        }.also {
                            layout1.addView(
                                it,
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                    }
                }

                "new" -> {
                    if (!item.tag_text.isNullOrEmpty()) {
                        NewTextviewLab(this.context).apply {
                            text = item.tag_text
                        }.also {
                            layout1.addView(
                                it,
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                    }
                }

                else -> {
                    otherTagInfo.add(item)
                }
            }
        }

        return otherTagInfo
    }
}
