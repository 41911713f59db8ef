/*
 * Shows an energy-label row made of an icon loaded with Glide, a product-energy text and a "more"
 * menu icon, and sizes them from an element-cell type. A caller sets the two visibility flags and
 * the click callbacks, then calls bind, which fills the views, attaches the listeners, picks which
 * views show and applies a size table. The size fields are shared state: applyStyleForLevel and
 * setScaledSize write them, applyLayoutParams pushes them into the child views, and onMeasure
 * reads them to fit the text between the icons.
 */
package com.xiaomi.adapter.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringRes
import app.ui.AccessibilityHelper
import app.util3.Logger
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.isEmpty3
import com.xiaomi.elementcell.bean.EnergyInfo
import com.xiaomi.elementcell.font.CamphorTextView
import localization.LocaleHelper
import viewutil.EnergyInfoNavigator
import viewutil.SafeClickListener
import viewutil.ViewHelper

/**
 * The inflated layout must contain views with the three looked-up ids, and the icon and menu views
 * must carry LinearLayout params, or the casts in applyLayoutParams fail.
 */
class EnergyLabelView : LinearLayout {
    private val energyImage: ImageView
    private val menuView: ImageView
    private val productEnergyText: CamphorTextView

    /**
     * These pixel values are only defaults for the first layout pass; every non-null bind
     * overwrites them, so these values stay in effect only until then.
     */
    private var iconWidth: Int = DensityUtil.dpToPx(44f)
    private var iconHeight: Int = DensityUtil.dpToPx(24f)
    private var iconMarginEnd: Int = DensityUtil.spToPx(6f)
    private var textSize = 10f
    private var maxTextWidth = DensityUtil.dpToPx(90f)
    private var menuWidth = DensityUtil.spToPx(14f)
    private var menuHeight = DensityUtil.spToPx(24f)
    private var menuMarginStart = DensityUtil.spToPx(12f)

    /**
     * Both flags are read only inside updateVisibility, so a change takes effect on the next bind
     * call.
     */
    var energyTextVisible = true
    var energyMenuVisible = false

    /**
     * The two energy listeners fire after the link is opened; the more listener is the only action
     * of the menu icon.
     */
    var onMoreClickListener: (() -> Unit)? = null
    var onEnergyClickListener: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout.
        val energyView = LayoutInflater.from(context).inflate(LayoutRes.energy_label_view, this)
        energyImage = energyView.findViewById(IdRes.iv_energy)
        menuView = energyView.findViewById(IdRes.iv_energy_more)
        productEnergyText = energyView.findViewById(IdRes.tv_product_energy)
        applyLayoutParams()
    }

    fun bind(energyInfo: EnergyInfo?, elementCellType: Int) {
        // A null info returns before any view is touched, so the previous binding, listeners and
        // sizes stay on screen.
        if (energyInfo == null) {
            Logger.logVerbose("energy is null")
            return
        }
        // Size is applied last because applyStyleForLevel ends with applyLayoutParams, which
        // writes the icon sizes and text size into the views.
        bindData(energyInfo)
        setItemListener(energyInfo)
        updateVisibility(energyInfo)
        applyStyleForLevel(elementCellType)
    }

    private fun bindData(energyInfo: EnergyInfo) {
        // The image is loaded asynchronously; the icon's visibility is decided separately by
        // updateVisibility.
        Glide.with(context).load(energyInfo.energy_image).into(energyImage)
        energyImage.contentDescription = energyInfo.description
        productEnergyText.text = energyInfo.product_energy
        productEnergyText.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        menuView.contentDescription = LocaleHelper.getLocalizedString(context, StringRes.energy_more_info)
    }

    /**
     * Each bind replaces the previous listeners, so the closures always point at the latest
     * EnergyInfo.
     */
    private fun setItemListener(energyInfo: EnergyInfo) {
        // The icon opens energy_info while the text opens product_energy_info.
        energyImage.setOnClickListener {
            EnergyInfoNavigator.openLink(context, energyInfo.energy_info)
            onEnergyClickListener?.invoke()
        }
        productEnergyText.setOnClickListener {
            EnergyInfoNavigator.openLink(context, energyInfo.product_energy_info)
            onEnergyClickListener?.invoke()
        }
        ViewHelper.setupClickable(menuView)
        menuView.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                onMoreClickListener?.invoke()
            }
        })
    }

    /**
     * The checks run in order: an empty image hides all three views even if the info link is
     * present; an image without info hides only the text.
     */
    private fun updateVisibility(energyInfo: EnergyInfo) {
        val image = energyInfo.energy_image
        val info = energyInfo.product_energy_info
        if (isEmpty3(image)) {
            energyImage.visibility = GONE
            productEnergyText.visibility = GONE
            menuView.visibility = GONE
        } else if (isEmpty3(info)) {
            energyImage.visibility = VISIBLE
            productEnergyText.visibility = GONE
            menuView.visibility = if (energyMenuVisible) VISIBLE else GONE
        } else {
            energyImage.visibility = VISIBLE
            productEnergyText.visibility = if (energyTextVisible) VISIBLE else GONE
            menuView.visibility = if (energyMenuVisible) VISIBLE else GONE
        }
    }

    /**
     * The icon width and height come from setScaledSize, while the text and menu metrics come from
     * the table below. Types not listed, such as 19 or 21, take the else row, which equals the row
     * for 16.
     */
    private fun applyStyleForLevel(elementCellType: Int) {
        setScaledSize(elementCellType)
        when (elementCellType) {
            10 -> {
                textSize = 7f
                maxTextWidth = DensityUtil.dpToPx(95f)
                iconMarginEnd = DensityUtil.dpToPx(4f)
                menuMarginStart = DensityUtil.dpToPx(8f)
                menuWidth = DensityUtil.dpToPx(12f)
                menuHeight = DensityUtil.dpToPx(14f)
            }
            11 -> {
                textSize = 7f
                maxTextWidth = DensityUtil.dpToPx(95f)
                iconMarginEnd = DensityUtil.dpToPx(4f)
                menuMarginStart = DensityUtil.dpToPx(8f)
                menuWidth = DensityUtil.dpToPx(12f)
                menuHeight = DensityUtil.dpToPx(16f)
            }
            12 -> {
                textSize = 8f
                maxTextWidth = DensityUtil.dpToPx(95f)
                iconMarginEnd = DensityUtil.dpToPx(4f)
                menuMarginStart = DensityUtil.dpToPx(8f)
                menuWidth = DensityUtil.dpToPx(12f)
                menuHeight = DensityUtil.dpToPx(18f)
            }
            13 -> {
                textSize = 8f
                maxTextWidth = DensityUtil.dpToPx(95f)
                iconMarginEnd = DensityUtil.dpToPx(4f)
                menuMarginStart = DensityUtil.dpToPx(9f)
                menuWidth = DensityUtil.dpToPx(12f)
                menuHeight = DensityUtil.dpToPx(19f)
            }
            14 -> {
                textSize = 9f
                maxTextWidth = DensityUtil.dpToPx(95f)
                iconMarginEnd = DensityUtil.dpToPx(5f)
                menuMarginStart = DensityUtil.dpToPx(12f)
                menuWidth = DensityUtil.dpToPx(12f)
                menuHeight = DensityUtil.dpToPx(20f)
            }
            15 -> {
                textSize = 10f
                maxTextWidth = DensityUtil.dpToPx(95f)
                iconMarginEnd = DensityUtil.dpToPx(6f)
                menuMarginStart = DensityUtil.dpToPx(12f)
                menuWidth = DensityUtil.dpToPx(14f)
                menuHeight = DensityUtil.dpToPx(20f)
            }
            16 -> {
                textSize = 10f
                maxTextWidth = DensityUtil.dpToPx(95f)
                iconMarginEnd = DensityUtil.dpToPx(6f)
                menuMarginStart = DensityUtil.dpToPx(12f)
                menuWidth = DensityUtil.dpToPx(14f)
                menuHeight = DensityUtil.dpToPx(24f)
            }
            17 -> {
                textSize = 11f
                maxTextWidth = DensityUtil.dpToPx(95f)
                iconMarginEnd = DensityUtil.dpToPx(6f)
                menuMarginStart = DensityUtil.dpToPx(12f)
                menuWidth = DensityUtil.dpToPx(14f)
                menuHeight = DensityUtil.dpToPx(26f)
            }
            18 -> {
                textSize = 11f
                maxTextWidth = DensityUtil.dpToPx(114f)
                iconMarginEnd = DensityUtil.dpToPx(6f)
                menuMarginStart = DensityUtil.dpToPx(12f)
                menuWidth = DensityUtil.dpToPx(14f)
                menuHeight = DensityUtil.dpToPx(28f)
            }
            20 -> {
                textSize = 12f
                maxTextWidth = DensityUtil.dpToPx(114f)
                iconMarginEnd = DensityUtil.dpToPx(6f)
                menuMarginStart = DensityUtil.dpToPx(16f)
                menuWidth = DensityUtil.dpToPx(16f)
                menuHeight = DensityUtil.dpToPx(30f)
            }
            22 -> {
                textSize = 12f
                maxTextWidth = DensityUtil.dpToPx(114f)
                iconMarginEnd = DensityUtil.dpToPx(7f)
                menuMarginStart = DensityUtil.dpToPx(15f)
                menuWidth = DensityUtil.dpToPx(16f)
                menuHeight = DensityUtil.dpToPx(32f)
            }
            24 -> {
                textSize = 13f
                maxTextWidth = DensityUtil.dpToPx(114f)
                iconMarginEnd = DensityUtil.dpToPx(8f)
                menuMarginStart = DensityUtil.dpToPx(15f)
                menuWidth = DensityUtil.dpToPx(16f)
                menuHeight = DensityUtil.dpToPx(36f)
            }
            26 -> {
                textSize = 14f
                maxTextWidth = DensityUtil.dpToPx(114f)
                iconMarginEnd = DensityUtil.dpToPx(8f)
                menuMarginStart = DensityUtil.dpToPx(16f)
                menuWidth = DensityUtil.dpToPx(16f)
                menuHeight = DensityUtil.dpToPx(40f)
            }
            28 -> {
                textSize = 15f
                // The text width cap grows in steps: 95 dp below 18, 114 dp from 18 to 26, 148 dp
                // from 28.
                maxTextWidth = DensityUtil.dpToPx(148f)
                iconMarginEnd = DensityUtil.dpToPx(8f)
                menuMarginStart = DensityUtil.dpToPx(16f)
                menuWidth = DensityUtil.dpToPx(16f)
                menuHeight = DensityUtil.dpToPx(42f)
            }
            30 -> {
                textSize = 16f
                maxTextWidth = DensityUtil.dpToPx(148f)
                iconMarginEnd = DensityUtil.dpToPx(10f)
                menuMarginStart = DensityUtil.dpToPx(20f)
                menuWidth = DensityUtil.dpToPx(16f)
                menuHeight = DensityUtil.dpToPx(46f)
            }
            32 -> {
                textSize = 17f
                maxTextWidth = DensityUtil.dpToPx(148f)
                iconMarginEnd = DensityUtil.dpToPx(10f)
                menuMarginStart = DensityUtil.dpToPx(20f)
                menuWidth = DensityUtil.dpToPx(16f)
                menuHeight = DensityUtil.dpToPx(48f)
            }
            34 -> {
                textSize = 18f
                maxTextWidth = DensityUtil.dpToPx(148f)
                iconMarginEnd = DensityUtil.dpToPx(10f)
                menuMarginStart = DensityUtil.dpToPx(20f)
                menuWidth = DensityUtil.dpToPx(16f)
                menuHeight = DensityUtil.dpToPx(50f)
            }
            else -> {
                textSize = 10f
                maxTextWidth = DensityUtil.dpToPx(95f)
                iconMarginEnd = DensityUtil.dpToPx(6f)
                menuMarginStart = DensityUtil.dpToPx(12f)
                menuWidth = DensityUtil.dpToPx(14f)
                menuHeight = DensityUtil.dpToPx(24f)
            }
        }
        // Without this call the new values would sit in fields only, and onMeasure would use
        // widths the views do not have.
        applyLayoutParams()
    }

    /**
     * The same params objects are changed and then set back, which makes the views request a new
     * layout.
     */
    private fun applyLayoutParams() {
        var params = energyImage.layoutParams as LayoutParams
        params.width = iconWidth
        params.height = iconHeight
        params.setMarginEnd(iconMarginEnd)
        energyImage.layoutParams = params
        params = menuView.layoutParams as LayoutParams
        params.width = menuWidth
        params.height = menuHeight
        params.setMarginStart(menuMarginStart)
        menuView.layoutParams = params
        // TextView takes a plain float size in sp, so a 7f here is 7 sp.
        productEnergyText.textSize = textSize.toFloat()
    }

    // Icon width scales with the cell type; the height keeps a 97:52.61 aspect ratio.
    fun setScaledSize(elementCellType: Int): Int {
        // The width is 2.8529413 dp per cell-type step. For type 16 that gives 45.65 dp.
        val factor = elementCellType * 2.8529413f
        // The rounded width feeds the height. For type 16, round(45.65) is 46, and 46 × 52.61 / 97
        // gives a height of about 24.95 dp.
        val scaledWidth = Math.round(factor) * 52.61f / 97f
        iconWidth = DensityUtil.dpToPx(factor)
        iconHeight = DensityUtil.dpToPx(scaledWidth)
        // The height in pixels is returned to callers that need the row's icon height.
        return iconHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val text = productEnergyText ?: return
        // A zero size usually comes from an unspecified width, and then the text keeps the width
        // given by super.onMeasure.
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        if (availableWidth <= 0) {
            return
        }
        // The width is measured from the trimmed text with the view's own paint, so it reflects
        // the current text size set in applyLayoutParams.
        var desiredWidth = text.paint.measureText(text.text.toString().trim()).toInt()
        // The menu width and margin are always part of the total, whatever the current visibility
        // of the menu.
        val totalWidth = iconWidth + iconMarginEnd + desiredWidth + menuWidth + menuMarginStart
        // On overflow, the text loses exactly the excess. With 300 px available and widths of 100,
        // 15, 150, 35 and 30 px, the total is 330 and the text gets 120 px. The maxTextWidth cap
        // is not applied on this path.
        if (totalWidth > availableWidth) {
            desiredWidth -= totalWidth - availableWidth
        } else if (desiredWidth > maxTextWidth) {
            desiredWidth = maxTextWidth
        }
        // The text is measured again with an exact width and an unspecified height, because a mode
        // value of 0 is MeasureSpec.UNSPECIFIED. This overrides the width super.onMeasure gave it.
        text.measure(
            MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, 0)
        )
    }

    companion object
}
