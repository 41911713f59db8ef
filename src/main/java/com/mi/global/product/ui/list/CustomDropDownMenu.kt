/*
 * Builds a dropdown filter bar as a vertical stack: a tab row, a divider, then a layered container
 * holding the page content, a dimming overlay and a panel of popup views. `setTabs` (or
 * `setDropDownMenu`) must run first: it creates one tab per title and adds the matching popup
 * views in the same order. It also creates the overlay and the content panel, which are not set
 * until that call. Tapping a tab opens its popup, or switches popups if another is open, and
 * tapping the open tab or the overlay calls `closePopup`. `selectedIndex` links the two sides: tab
 * child i of `tabBar` owns child `i / stride` of `contentContainer`.
 */
package com.mi.global.product.ui.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.mi.global.product.AttrIds
import analytics.ProductListGA4PresetData
import app.phonehome.TrackingViewModel
import com.mi.global.shopcomponents.ResourceIds
import com.mi.global.shopcomponents.util.DisplayUtils
import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils
import com.xiaomi.elementcell.font.CamphorTextView
import com.xiaomi.elementcell.font.FontManager.FontWeight

@SuppressLint("CustomViewStyleable")
class CustomDropDownMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(
    context, attrs, defStyleAttr
) {

    /**
     * The four colours are defaults; the init block replaces them with any values the XML
     * attributes supply.
     */
    private var dividerColor = -0x333334
    private var selectedTextColor = -0x76f37b
    private var normalTextColor = -0xeeeeef
    private var overlayColor = -0x77777778
    /**
     * Read with `getDimensionPixelSize` and applied in px, so the default of 13 is used as 13
     * pixels when the attribute is absent.
     */
    private var tabTextSize: Int = 13

    /**
     * Share of the screen height given to the first popup view in `setTabs`.
     */
    private var menuHeightPercent = 0.5f

    // step between the tab indexes that own consecutive popup views
    private val stride = 1

    /**
     * Resource ids for the arrow drawn at the end of a tab; `addTab` and `updateSelection` load
     * them, so the attributes are expected to supply them.
     */
    private var selectedDrawableRes: Int = 0
    private var normalDrawableRes: Int = 0

    private lateinit var tabBar: ConstraintLayout
    private lateinit var contentContainer: FrameLayout
    private lateinit var overlay: View
    private lateinit var popupContainer: FrameLayout
    /**
     * Index in `tabBar` of the open tab, or -1 when no popup is open; it doubles as the
     * open/closed flag.
     */
    private var selectedIndex = -1

    init {
        orientation = LinearLayout.VERTICAL

        // The attributes are read once here and `recycle()` releases the array after the last
        // read.
        val a = context.obtainStyledAttributes(attrs, ResourceIds.attrSetDropDownMenu)

        val dividerBackgroundColor = a.getColor(ResourceIds.attrDividerBackground, -0x333334)
        dividerColor = a.getColor(ResourceIds.attrDividerColor, dividerColor)
        selectedTextColor = a.getColor(ResourceIds.attrSelectedTextColor, selectedTextColor)
        normalTextColor = a.getColor(ResourceIds.attrNormalTextColor, normalTextColor)
        val backgroundColor = a.getColor(ResourceIds.attrBackgroundColor, -0x1)
        overlayColor = a.getColor(ResourceIds.attrOverlayColor, overlayColor)
        tabTextSize = a.getDimensionPixelSize(ResourceIds.attrTabTextSize, tabTextSize)

        selectedDrawableRes = a.getResourceId(ResourceIds.attrSelectedDrawable, selectedDrawableRes)
        normalDrawableRes = a.getResourceId(ResourceIds.attrNormalDrawable, normalDrawableRes)

        menuHeightPercent = a.getFloat(ResourceIds.attrMenuHeightPercent, menuHeightPercent)

        a.recycle()

        // init tabBar
        tabBar = ConstraintLayout(context)
        val tabBarParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tabBar.setBackgroundColor(backgroundColor)
        tabBar.layoutParams = tabBarParams
        // Children are added at fixed indexes: 0 tab bar, 1 divider, 2 popup container.
        addView(tabBar, 0)

        // init divider line
        val divider = View(context)
        val dividerParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 1 // 1px
        )
        // The divider is inset 16dp at both ends.
        dividerParams.marginStart = DensityUtils.dp2px(16f)
        dividerParams.marginEnd = DensityUtils.dp2px(16f)
        divider.layoutParams = dividerParams
        divider.setBackgroundColor(dividerBackgroundColor)
        addView(divider, 1)

        // init popupMenuViews
        popupContainer = FrameLayout(context)
        // The popup container fills the remaining height and later holds the content view, the
        // overlay and `contentContainer`, layered in child order.
        val popupMenuViewsParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        popupContainer.layoutParams = popupMenuViewsParams
        addView(popupContainer, 2)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun addTab(tabText: String, pos: Int) {
        // A generated id lets `applyTabConstraints` refer to the tab in a `ConstraintSet`; a
        // single line capped at 110dp and ellipsized at the end keeps long titles in one row.
        val tab = CamphorTextView(context)
        tab.id = View.generateViewId()
        tab.isSingleLine = true
        tab.ellipsize = TextUtils.TruncateAt.END
        tab.gravity = Gravity.CENTER
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize.toFloat())
        tab.setTextColor(normalTextColor)
        tab.compoundDrawablePadding = DensityUtils.dp2px(5f)
        tab.maxWidth = DensityUtils.dp2px(110f)
        val params = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tab.layoutParams = params
        tab.ellipsize = TextUtils.TruncateAt.END

        val tabDrawable = tab.resources.getDrawable(normalDrawableRes)
        tab.setCompoundDrawablesWithIntrinsicBounds(
            null, null, tabDrawable, null
        )
        tab.text = tabText
        tab.setPadding(0, DensityUtils.dp2px(16f), 0, DensityUtils.dp2px(16f))
        // A tap first updates the selection, then reports an analytics event that carries the tab
        // position `pos`.
        tab.setOnClickListener {
            updateSelection(tab)
            TrackingViewModel.run {
                reportEvent(
                    ProductListGA4PresetData(
                        b = "5",
                        d = pos,
                        e = "16930",
                        c = "category",
                        c1 = ""
                    )
                )
            }
        }
        tabBar.addView(tab)
        // Constraints are applied after `addView` because `clone(tabBar)` copies only the children
        // already present.
        applyTabConstraints(tab, pos)
    }

    /**
     * Position 0 is pinned 16dp from the start, 1 is centred, and 2 is pinned 16dp from the end;
     * any other position gets only the top constraint.
     */
    private fun applyTabConstraints(tab: TextView, pos: Int) {
        ConstraintSet().run {
            clone(tabBar)
            connect(tab.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            when (pos) {
                0 -> connect(
                    tab.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                    DensityUtils.dp2px(16f)
                )

                1 -> {
                    centerHorizontally(tab.id, ConstraintSet.PARENT_ID)
                }

                2 -> connect(
                    tab.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                    DensityUtils.dp2px(16f)
                )
            }
            applyTo(tabBar)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateSelection(selectedTab: View) {
        // Walks every tab: the tapped one is toggled, and each other tab is reset to normal with
        // its popup hidden. For example, with tab 1 open, tapping tab 2 hides popup 1, shows popup
        // 2 and sets `selectedIndex` to 2, with no enter animation because the panel is already
        // visible.
        for (i in 0 until tabBar.childCount step stride) {
            val tv = tabBar.getChildAt(i) as CamphorTextView
            if (selectedTab == tabBar.getChildAt(i)) {
                // Tapping the tab that is already open closes the menu.
                if (selectedIndex == i) {
                    closePopup()
                } else {
                    // Opening from the closed state also shows the panel and overlay and plays
                    // their enter animations.
                    if (selectedIndex == -1) {
                        contentContainer.visibility = View.VISIBLE
                        contentContainer.animation = AnimationUtils.loadAnimation(
                            context, AttrIds.dropdownMenuIn
                        )

                        overlay.visibility = View.VISIBLE
                        overlay.animation = AnimationUtils.loadAnimation(
                            context, AttrIds.dropdownMaskIn
                        )
                        // With `stride` of 1, `i / stride` is `i`, so popup i belongs to tab i.
                        contentContainer.getChildAt(i / stride).visibility = View.VISIBLE
                    } else {
                        contentContainer.getChildAt(i / stride).visibility = View.VISIBLE
                    }
                    selectedIndex = i

                    tv.setTextColor(selectedTextColor)
                    tv.setFontWeight(FontWeight.BOLD)
                    tv.compoundDrawablePadding = DensityUtils.dp2px(5f)
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, tv.resources.getDrawable(
                            selectedDrawableRes
                        ), null
                    )
                }
            } else {
                tv.setTextColor(normalTextColor)
                tv.setFontWeight(FontWeight.REGULAR)

                tv.compoundDrawablePadding = DensityUtils.dp2px(5f)
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, tv.resources.getDrawable(
                        normalDrawableRes
                    ), null
                )

                (contentContainer.getChildAt(i / stride)).visibility = View.GONE
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun closePopup() {
        if (selectedIndex != -1) {
            // Only the open tab is reset. Its popup child stays VISIBLE inside the hidden panel
            // until a later `updateSelection` opens a different tab and hides it.
            val tv = tabBar.getChildAt(selectedIndex) as CamphorTextView
            tv.setTextColor(normalTextColor)
            tv.setFontWeight(FontWeight.REGULAR)
            tv.setCompoundDrawablesWithIntrinsicBounds(
                null, null, tv.resources.getDrawable(normalDrawableRes), null
            )

            contentContainer.visibility = View.GONE
            contentContainer.animation = AnimationUtils.loadAnimation(
                context, AttrIds.dropdownMenuOut
            )

            overlay.visibility = View.GONE
            overlay.animation = AnimationUtils.loadAnimation(
                context, AttrIds.dropdownMaskOut
            )
            // Back to -1, so the next tap on any tab counts as an opening from closed and plays
            // the animations.
            selectedIndex = -1
        }
    }

    /**
     * dropDownMenu的初始化
     *
     * @param tabTexts    顶部tab的title集合
     * @param popupViews  弹出的内容view集合
     */
    fun setTabs(tabTexts: List<String>, popupViews: List<View>) {
        // A size mismatch throws IllegalArgumentException before any view is added.
        require(!(tabTexts.size != popupViews.size)) {
            "params not match, tabTexts.size() should be equal popupViews" + ".size()"
        }

        // Tab child indexes equal list indexes only on the first call; a repeated call appends
        // more tabs after the existing ones.
        for (i in tabTexts.indices) {
            addTab(tabTexts[i], i)
        }

        // init overlay
        overlay = View(context)
        val overlayParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        overlay.layoutParams = overlayParams
        overlay.setBackgroundColor(overlayColor)
        overlay.setOnClickListener { closePopup() }
        popupContainer.addView(overlay, 0)
        overlay.visibility = View.GONE

        // init contentContainer,popup dialog
        if (popupContainer.getChildAt(2) != null) {
            popupContainer.removeViewAt(2)
        }
        contentContainer = FrameLayout(context)
        contentContainer.setBackgroundColor(Color.WHITE)
        val contentParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        contentContainer.layoutParams = contentParams
        contentContainer.visibility = View.GONE
        // Inserted at index 1, so the panel is drawn above the overlay.
        popupContainer.addView(contentContainer, 1)

        // The first popup gets a fixed height of `menuHeightPercent` times the screen height (0.5
        // × 2000px = 1000px) plus a 25dp bottom margin. The second wraps its content with the same
        // margin, the third wraps without one, and any further views keep their own params.
        for (i in popupViews.indices) {
            when (i) {
                0 -> popupViews[i].layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (menuHeightPercent * DisplayUtils.getScreenSize(context).y).toInt()
                ).apply {
                    bottomMargin = DensityUtils.dp2px(25f)
                }

                1 -> popupViews[i].layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = DensityUtils.dp2px(25f)
                }

                2 -> popupViews[i].layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // Adding at index i keeps popup i aligned with tab i for `updateSelection`.
            contentContainer?.addView(popupViews[i], i)
        }
    }

    /** setTabs, then puts the page's content under the overlay and the popups. */
    fun setDropDownMenu(tabTexts: List<String>, popupViews: List<View>, contentView: View) {
        setTabs(tabTexts, popupViews)
        // Index 0 puts the page content under the overlay and the panel, moving them to 1 and 2;
        // the panel is therefore what a later `setTabs` finds at index 2 and removes.
        popupContainer.addView(contentView, 0)
    }

    fun setMenuHeightPercent(percent: Float) {
        // Only affects `setTabs` calls made afterwards, since the popup height is computed there.
        menuHeightPercent = percent
    }

    fun getMenuHeightPercent(): Float {
        return menuHeightPercent
    }

    fun setTabText(text: String) {
        // Renames the open tab; with no tab open, the call does nothing.
        if (selectedIndex != -1) {
            (tabBar.getChildAt(selectedIndex) as TextView).text = text
        }
    }

    fun setTabTextAt(text: String, index: Int = 0) {
        // Indexes outside 0..2 are ignored, and the nullable cast skips an index that has no tab.
        if (index in 0..2) {
            (tabBar.getChildAt(index) as TextView?)?.text = text
        }
    }

    fun setTabClickable(clickable: Boolean) {
        // Sets clickability on every tab; a popup that is already open stays open.
        for (i in 0 until tabBar.childCount step stride) {
            tabBar.getChildAt(i).isClickable = clickable
        }
    }
}
