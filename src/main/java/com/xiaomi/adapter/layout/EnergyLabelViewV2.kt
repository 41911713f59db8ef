/*
 * Shows an energy-rating icon loaded from a URL plus an optional menu button, both sized in
 * proportion to a product-name text size. setEnergyDataAndSize drives the work: it hides the view
 * when the data or the icon URL is missing. Otherwise it computes icon and menu sizes into px
 * fields, loads the image, writes those fields into the children's layout params, and wires touch
 * areas and clicks. lastTextSize and isDarkMode cache the last menu sizing, so a repeat call with
 * the same inputs skips work; energyMenuVisible and updateDarkMode reuse that cache after the
 * first sizing call.
 */
package com.xiaomi.adapter.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import baseres.DrawableRes
import cellres.CellDrawableRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringRes
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.isEmptyText
import com.xiaomi.elementcell.bean.EnergyInfo
import app.util3.Logger
import com.bumptech.glide.request.RequestOptions
import localization.LocaleHelper
import viewutil.EnergyInfoNavigator
import viewutil.SafeClickListener
import viewutil.ViewHelper

/**
 * 能效贴纸 View V2 版本
 *
 * 布局结构：
 * ```
 * LinearLayout
 * ├── ImageView - 能效图标，点击打开 PDF
 * └── ImageView - 更多按钮
 * ```
 */
class EnergyLabelViewV2 @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet?, 
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    /**
     * RATIO (about 1.83) is the width-to-height fallback used whenever the data lacks a positive
     * icon width and height.
     */
    companion object {
        private const val TAG = "EnergyLabelViewV2"
        // 图标宽高比例
        private const val RATIO = 33f / 18f
    }

    // ========== 回调 ==========
    
    /** 能效图标点击回调 */
    var onEnergyClickListener: (() -> Unit)? = null
    
    /** 更多按钮点击回调 */
    var onMoreClickListener: (() -> Unit)? = null

    // ========== 内部控制 ==========
    
    /** 能效菜单是否可见 (外部控制) */
    var energyMenuVisible: Boolean = false
        set(value) {
            field = value
            // lastTextSize stays 0 until calculateMenuButtonSize has run with a positive size, so
            // layout params are rewritten only once menu sizes exist; visibility is toggled either
            // way.
            if (value && lastTextSize > 0) applyLayoutParams()
            menuButton.visibility = if (value) VISIBLE else GONE
        }


    // ========== 点击区块大小 (px) ==========
    private var energyIconWidth: Int = 0
    /**
     * Icon size and the extra touch margins around it, all in px, written by
     * calculateEnergyIconSize and read by applyLayoutParams and setItemListener.
     */
    private var energyIconHeight: Int = 0
    private var energyIconExpandTop: Int = 0
    private var energyIconExpandBottom: Int = 0
    private var energyIconExpandLeft: Int = 0
    private var energyIconExpandRight: Int = 0

    /**
     * Menu button size, touch margins and start margin in px, chosen by text-size bucket in
     * calculateMenuButtonSize.
     */
    private var menuWidth: Int = 0
    private var menuHeight: Int = 0
    private var menuExpandLeft: Int = 0
    private var menuExpandRight: Int = 0
    private var menuExpandTop: Int = 0
    private var menuExpandBottom: Int = 0
    private var menuMarginStart: Int = 0

    // ========== 缓存字段 ==========
    private var lastTextSize: Int = 0
    /**
     * Together with lastTextSize this is the cache key for calculateMenuButtonSize; updateDarkMode
     * also stores it so a later sizing call picks the right theme.
     */
    private var isDarkMode: Boolean = false

    // ========== View 引用 ==========
    
    /** 能效图标 */
    private val energyIcon: ImageView

    /** 更多按钮 */
    private val menuButton: ImageView

    /**
     * Inflating with this as root attaches the layout's children to this LinearLayout, so the two
     * ImageViews are looked up on the returned root and must exist in that layout.
     */
    init {
        val root = LayoutInflater.from(context)
            .inflate(LayoutRes.layout_energy_label_v2, this)
        
        energyIcon = root.findViewById(IdRes.energy_icon)
        menuButton = root.findViewById(IdRes.energy_menu)
    }

    /**
     * 设置能效数据和文本大小
     * @param energy 能效数据
     * @param textSize 产品名称文本大小 (sp)
     */
    fun setEnergyDataAndSize(energy: EnergyInfo?, textSize: Int) {
        // The steps run in this order because applyLayoutParams and setItemListener read the px
        // fields that the two calculate calls fill in.
        Logger.logInfo(TAG, "setEnergyDataAndSize textSize=$textSize")
        if (energy == null) {
            Logger.logInfo(TAG, "energy is null")
            this.visibility = GONE
            return
        }
        
        // 检查能效图标 URL
        val energyIconUrl = getEnergyIconUrl(energy)
        // The icon URL is the only required field; without it nothing is sized, loaded or wired,
        // so sizes and listeners from an earlier call stay as they were while the view is hidden.
        if (energyIconUrl.isEmptyText()) {
            Logger.logInfo(TAG, "energy_icon_display is null or empty")
            this.visibility = GONE
            return
        }

        // 计算能效图标尺寸
        calculateEnergyIconSize(energy, textSize)
        // 计算更多按钮尺寸
        calculateMenuButtonSize(textSize)
        
        // 加载图标
        loadEnergyIcon(energy, energyIconUrl)
        
        // 应用布局参数
        applyLayoutParams()
        
        // 设置点击区域和监听器
        setItemListener(energy)

        // 显示能效图标与自身
        energyIcon.visibility = VISIBLE
        // Only the icon and the view itself are shown here; the menu button's visibility is left
        // to energyMenuVisible.
        this.visibility = VISIBLE
    }

    /**
     * 计算能效图标尺寸
     * @param textSize 产品名称文本大小 (sp)
     */
    private fun calculateEnergyIconSize(energy: EnergyInfo, textSize: Int) {
        // 动态适配：将 sp 转换为 dp（sp 和 dp 在大多数情况下数值相同，但概念不同）
        // 能效图标高度为名称大小的 0.85 倍
        val tempHeight = textSize * 0.85f
        
        // 获取能效图标原始比例
        val width = getIconWidth(energy)
        val height = getIconHeight(energy)
        // Example: with textSize 20 the target height is 17dp; data width 66 and height 36 give a
        // ratio of about 1.83 and a width of about 31.2dp, and a missing or zero dimension falls
        // back to RATIO with the same result.
        val ratio = if (width > 0 && height > 0) {
            width.toFloat() / height.toFloat()
        } else {
            RATIO
        }
        
        // 计算宽度
        val tempWidth = tempHeight * ratio
        
        // 将 dp 转换为 px
        energyIconHeight = DensityUtil.dpToPx(tempHeight)
        // Both sizes stay in dp until this conversion; the menu sizes below use fixed dp values
        // per bucket instead.
        energyIconWidth = DensityUtil.dpToPx(tempWidth)
        
        // 点击扩展区域 (用于触摸事件，单位是 px)
        energyIconExpandTop = DensityUtil.dpToPx(6f)
        energyIconExpandBottom = energyIconExpandTop
        
        // left/right 为 (28dp - 当前图标高度px) 的一半
        val baseHeightPx = DensityUtil.dpToPx(28f)
        // Side margins come from the gap between 28dp and the icon's height, not its width; e.g.
        // if 28dp is 84px and the icon is 51px tall, each side gets (84 - 51) / 2 = 16px with
        // integer division, and icons taller than 28dp get 0.
        energyIconExpandLeft = (baseHeightPx - energyIconHeight) / 2
        if (energyIconExpandLeft < 0) energyIconExpandLeft = 0
        energyIconExpandRight = energyIconExpandLeft
        
        Logger.logInfo(TAG, "calculateEnergyIconSize: textSize(sp)=$textSize, tempHeight(dp)=$tempHeight, " +
            "tempWidth(dp)=$tempWidth, energyIconHeight(px)=$energyIconHeight, " +
            "energyIconWidth(px)=$energyIconWidth, ratio=$ratio")
    }

    /**
     * 计算更多按钮尺寸
     * @param textSize 产品名称文本大小 (sp)
     * @param isDark 是否为暗色模式
     */
    private fun calculateMenuButtonSize(textSize: Int, isDark: Boolean? = null) {
        // 使用外部传入的 isDark 或保存的值
        val currentIsDark = isDark ?: isDarkMode
        
        // textSize 和 isDark 都未变化时跳过计算
        if (lastTextSize == textSize && isDarkMode == currentIsDark) {
            // The skip also leaves the button image untouched, since it already matches these
            // inputs.
            Logger.logInfo(TAG, "calculateMenuButtonSize: 参数未变化，跳过计算 textSize=$textSize, isDark=$currentIsDark")
            return
        }
        
        // The cache is updated before the new sizes are written, so the next call with the same
        // inputs returns early.
        lastTextSize = textSize
        isDarkMode = currentIsDark
        
        val menuBackgroundResId: Int
        
        // Buckets: 30 to 34 large, 20 to 29 medium, 17 to 19 small, everything else mini; every
        // bucket shares the same 4dp top/bottom and 6dp/10dp left/right touch margins.
        when (textSize) {
            in 30 until 35 -> {
                menuWidth = DensityUtil.dpToPx(16f)
                menuHeight = DensityUtil.dpToPx(30f)
                menuExpandTop = DensityUtil.dpToPx(4f)
                menuExpandBottom = DensityUtil.dpToPx(4f)
                menuExpandLeft = DensityUtil.dpToPx(6f)
                menuExpandRight = DensityUtil.dpToPx(10f)
                // Large is the only bucket with a 16dp start margin; the others use 12dp.
                menuMarginStart = DensityUtil.dpToPx(16f)
                
                // 根据主题选择按钮图片
                menuBackgroundResId = if (currentIsDark) {
                    CellDrawableRes.ic_energy_menu_large_dark
                } else {
                    CellDrawableRes.ic_energy_menu_large
                }
            }
            in 20 until 30 -> {
                menuWidth = DensityUtil.dpToPx(14f)
                menuHeight = DensityUtil.dpToPx(28f)
                menuExpandTop = DensityUtil.dpToPx(4f)
                menuExpandBottom = DensityUtil.dpToPx(4f)
                menuExpandLeft = DensityUtil.dpToPx(6f)
                menuExpandRight = DensityUtil.dpToPx(10f)
                menuMarginStart = DensityUtil.dpToPx(12f)
                
                // 根据主题选择按钮图片
                menuBackgroundResId = if (currentIsDark) {
                    CellDrawableRes.ic_energy_menu_medium_dark
                } else {
                    CellDrawableRes.ic_energy_menu_medium
                }
            }
            in 17 until 20 -> {
                menuWidth = DensityUtil.dpToPx(12f)
                menuHeight = DensityUtil.dpToPx(18f)
                menuExpandTop = DensityUtil.dpToPx(4f)
                menuExpandBottom = DensityUtil.dpToPx(4f)
                menuExpandLeft = DensityUtil.dpToPx(6f)
                menuExpandRight = DensityUtil.dpToPx(10f)
                menuMarginStart = DensityUtil.dpToPx(12f)
                
                // 根据主题选择按钮图片
                menuBackgroundResId = if (currentIsDark) {
                    CellDrawableRes.ic_energy_menu_small_dark
                } else {
                    CellDrawableRes.ic_energy_menu_small
                }
            }
            else -> {
                // Sizes below 17 and sizes of 35 or more both land here, so a very large text size
                // gets the smallest button.
                menuWidth = DensityUtil.dpToPx(12f)
                menuHeight = DensityUtil.dpToPx(14f)
                menuExpandTop = DensityUtil.dpToPx(4f)
                menuExpandBottom = DensityUtil.dpToPx(4f)
                menuExpandLeft = DensityUtil.dpToPx(6f)
                menuExpandRight = DensityUtil.dpToPx(10f)
                menuMarginStart = DensityUtil.dpToPx(12f)
                
                // 根据主题选择按钮图片
                menuBackgroundResId = if (currentIsDark) {
                    CellDrawableRes.ic_energy_menu_mini_dark
                } else {
                    CellDrawableRes.ic_energy_menu_mini
                }
            }
        }
        
        // 设置按钮图片
        menuButton.setImageResource(menuBackgroundResId)
        
        Logger.logInfo(TAG, "calculateMenuButtonSize: textSize=$textSize, isDark=$currentIsDark, resourceId=$menuBackgroundResId")
    }

    /**
     * 加载能效图标
     */
    private fun loadEnergyIcon(energy: EnergyInfo, energyIconUrl: String?) {
        // Glide shows the placeholder drawable while loading and again if the load fails.
        Glide.with(context)
            .load(energyIconUrl)
            .apply(RequestOptions()
                .placeholder(DrawableRes.placeholderDrawable)
                .error(DrawableRes.placeholderDrawable))
            .into(energyIcon)
        
        // 可访问性
        energyIcon.contentDescription = energy.description
        // Both descriptions are reset on every data call; the icon's comes from the data, the
        // menu's from localized strings.
        menuButton.contentDescription = LocaleHelper.getLocalizedString(context, StringRes.energy_menu_description)
    }

    /**
     * 获取能效图标 URL
     */
    private fun getEnergyIconUrl(energy: EnergyInfo): String? {
        return energy.energy_icon_display
    }

    /**
     * 获取图标高度
     */
    private fun getIconHeight(energy: EnergyInfo): Int {
        // A missing height becomes 0, which sends calculateEnergyIconSize to the RATIO fallback.
        return energy.energy_icon_display_height?.toInt() ?: 0
    }

    /**
     * 获取图标宽度
     */
    private fun getIconWidth(energy: EnergyInfo): Int {
        return energy.energy_icon_display_width?.toInt() ?: 0
    }

    /**
     * 获取能效 PDF URL
     */
    private fun getPdfUrl(energy: EnergyInfo): String? {
        // Read when the icon is tapped, from the EnergyInfo captured by the click listener in
        // setItemListener.
        return energy.energy_pdf_merged
    }

    /**
     * 应用布局参数
     */
    private fun applyLayoutParams() {
        // 能效图标布局
        val iconParams = energyIcon.layoutParams as LinearLayout.LayoutParams
        // The existing params object is edited in place, which relies on the inflated children
        // having LinearLayout params; marginEnd is forced to 0 so the gap comes only from the
        // menu's start margin.
        iconParams.width = energyIconWidth
        iconParams.height = energyIconHeight
        iconParams.marginEnd = 0

        // 更多按钮布局
        if (energyMenuVisible) {
            // Skipped while the menu is hidden; the energyMenuVisible setter calls this again when
            // the menu is turned on.
            val menuParams = menuButton.layoutParams as LinearLayout.LayoutParams
            menuParams.width = menuWidth
            menuParams.height = menuHeight
            menuParams.marginStart = menuMarginStart
        }
    }

    /**
     * 设置点击监听器
     */
    private fun setItemListener(energy: EnergyInfo) {
        // 能效图标点击区域
        ViewHelper.expandTouchArea(
            energyIcon,
            energyIconExpandTop,
            energyIconExpandLeft,
            energyIconExpandBottom,
            energyIconExpandRight
        )

        // 能效图标点击监听
        energyIcon.setOnClickListener {
            // Navigation happens only with a non-empty PDF URL, but onEnergyClickListener fires on
            // every tap either way, after any navigation.
            val pdfUrl = getPdfUrl(energy)
            if (!pdfUrl.isEmptyText()) {
                EnergyInfoNavigator.navigate(context, pdfUrl)
            }
            onEnergyClickListener?.invoke()
        }

        // 更多按钮点击区域
        Logger.logInfo(TAG, "More按钮最终扩展值: expandLeft=$menuExpandLeft, expandRight=$menuExpandRight, " +
                "expandTop=$menuExpandTop, expandBottom=$menuExpandBottom")
        // Menu touch margins come from the bucket chosen in the last calculateMenuButtonSize run.
        ViewHelper.expandTouchArea(
            menuButton,
            menuExpandLeft,
            menuExpandTop,
            menuExpandRight,
            menuExpandBottom
        )

        // 更多按钮点击监听
        menuButton.setOnClickListener(object : SafeClickListener() {
            // Taps are forwarded to onMoreClickListener; setting a listener on each data call
            // replaces the old one rather than adding to it.
            override fun onSafeClick(v: View) {
                onMoreClickListener?.invoke()
            }
        })
    }
    
    /**
     * V2 draws no product energy text beside the icon, so there is no text to show or hide.
     */
    fun showEnergyText(show: Boolean) {
    }

    /**
     * Recomputes the menu only once a positive size has been seen; e.g. after sizing at 24 in
     * light mode, updateDarkMode(true) reruns the medium bucket and picks
     * ic_energy_menu_medium_dark. Before any sizing it only stores the flag for the next
     * setEnergyDataAndSize call.
     */
    fun updateDarkMode(isDarkMode: Boolean) {
        val currentText = lastTextSize
        if (currentText > 0) {
            calculateMenuButtonSize(currentText, isDarkMode)
        }
        // Stored again after the call so the flag is kept even when no recompute ran.
        this.isDarkMode = isDarkMode
    }
}
