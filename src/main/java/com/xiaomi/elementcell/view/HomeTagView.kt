/*
 * Builds a wrapping row of marketing tag labels and returns the tags it does not render itself, so
 * the caller can handle them elsewhere. Each call clears the row and turns "new", "gift" and
 * "discount" tags that have text into styled CamphorTextView children. It then gives every child
 * except the last a 9 dp end margin. Tags with a null or empty subtype are dropped, with no view
 * and no entry in the result.
 */
package com.xiaomi.elementcell.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.resources.DrawableRes
import app.util3.LocaleFormats
import colorres.ColorRes
import com.mi.global.shopcomponents.util.DensityUtil
import com.xiaomi.elementcell.bean.MarketingTag
import com.xiaomi.elementcell.font.CamphorTextView
import com.xiaomi.elementcell.font.FontManager

class HomeTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr) {

    override val lineSpacingExtra: Int
        get() = DensityUtil.intDpToPx(9)

    /**
     * The base look shared by every label: primary tag color, 10 sp, one line, and 12 dp by 4 dp
     * padding. Each branch then sets its own background and font weight.
     */
    private fun createTagView(): CamphorTextView {
        return CamphorTextView(context).apply {
            setTextColor(resources.getColor(ColorRes.colorTagPrimary))
            textSize = 10f
            DensityUtil.dpToPx(12f).let {
                DensityUtil.dpToPx(4f).let { vertInt ->
                    setPadding(it, vertInt, it, vertInt)
                }
            }
            maxLines = 1
        }
    }

    fun layoutTags(marketingTags: List<MarketingTag>): List<MarketingTag> {
        return layoutTagsAndFilter(marketingTags, true)
    }

    /**
     * Example: subtypes new, gift, discount and coupon, all with text and with the group D check
     * false, add three labels in that order. The method returns the gift and coupon tags; a
     * discount tag is never returned.
     */
    fun layoutTagsAndFilter(marketingTags: List<MarketingTag>, isActive: Boolean): List<MarketingTag> {
        removeAllViews()

        val otherTags = mutableListOf<MarketingTag>()
        marketingTags.forEach { marketingTag ->
            when {
                marketingTag.subtype.isNullOrEmpty() -> {
                }

                marketingTag.subtype == "new" -> {
                    if (!marketingTag.tag_text.isNullOrEmpty()) {
                        createTagView().apply {
                            // Inactive "new" tags lose their background and padding and switch to
                            // the secondary color, so they show as plain bold text.
                            if (isActive) {
                                setTextColor(resources.getColor(ColorRes.colorTagPrimary))
                                setBackgroundResource(DrawableRes.bgHomeTagNew)
                            } else {
                                setBackgroundResource(0)
                                setPadding(0, 0, 0, 0)
                                setTextColor(resources.getColor(ColorRes.colorTagSecondary))
                            }
                            text = marketingTag.tag_text
                            setFontWeight(FontManager.FontWeight.BOLD)
                        }.also {
                            addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    }
                }

                marketingTag.subtype in listOf("gift", "discount") -> {
                    // In group D locales no promo label is shown, but a gift tag is still added to
                    // the returned list below.
                    if (!marketingTag.tag_text.isNullOrEmpty() && !LocaleFormats.isGroupD()) {
                        createTagView().apply {
                            setBackgroundResource(DrawableRes.bgHomeTagPromo)
                            text = marketingTag.tag_text
                            setFontWeight(FontManager.FontWeight.MEDIUM)
                        }.also {
                            addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    }
                    if (marketingTag.subtype == "gift") {
                        otherTags.add(marketingTag)
                    }
                }

                else -> {
                    otherTags.add(marketingTag)
                }
            }
        }

        // Apply uniform spacing
        val spaceDp = DensityUtil.intDpToPx(9)
        val childCount = childCount
        for (i in 0 until childCount) {
            // The last child gets no end margin, so the row has no trailing gap after its final
            // tag.
            if (i != childCount - 1) {
                val child = getChildAt(i)
                val params = child.layoutParams as ViewGroup.MarginLayoutParams?
                params?.marginEnd = spaceDp
            }
        }

        return otherTags
    }
}
