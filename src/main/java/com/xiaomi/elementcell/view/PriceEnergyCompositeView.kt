/*
 * Renders a price block from an IncrementalProductPresentation: a prefix label, the main price, an
 * optional struck-through original price and an energy/durability label row. Construction inflates
 * the layout, snapshots the inflated sizes and colors as defaults, overlays XML attributes and
 * keeps the resulting colors, so that state changes can restore them later. bind first picks a
 * color state. It then either hides the price parts when there is no price or formats the price in
 * one of two styles, and finally fills the original price and label row. The boolean flags are set
 * only from attributes and steer line counts, gravity and price style.
 */
package com.xiaomi.elementcell.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2
import com.xiaomi.elementcell.font.CamphorTextView
import common.DisplayConfig
import common.PriceFormatter
import elements.R
import palette.R as PaletteR
import presentation.IncrementalProductPresentation
import pricespan.PriceSpanFormatter
import textutil.AccessibilityHelper
import textutil.PriceTextBuilder

/**
 * 价格 + 能效/耐用性标签组合视图。
 *
 * 展示主价格、原价、能效/耐用性标签，并根据状态切换文字颜色。
 *
 * 使用方式：
 * - 直接在布局中声明：`<com.xiaomi.elementcell.view.PriceEnergyCompositeView ... />`
 * - 运行时调用 [setTextSizes] / [setTextSizeRes] 动态调整字号
 *
 * 内部控件：
 * - [primaryPriceView] / [secondaryPriceView] 价格前缀文字，二者最多显示其一
 * - [priceView]          主价格
 * - [originalPriceView]  原价（可带中划线）
 * - [energyDurabilityLayout] 能效/耐用性标签行
 */
class PriceEnergyCompositeView : FrameLayout {

    // ── 布局配置 ──────────────────────────────────────────────────────────────

    /** true = 主价格与原价允许多行显示 */
    private var forcePriceLineBreak = false
    /** true = 原价允许多行显示 */
    private var wrapLinesEnabled = false
    /** true = 标签行水平居中 */
    private var centerLinesHorizontally = false

    // ── 价格样式配置 ──────────────────────────────────────────────────────────

    /** true = 启用单行价格格式（与 fallbackEnabled 配合判断） */
    private var singleLineEnabled = false
    /** 传给单行价格格式化的加粗开关 */
    private var boldPriceEnabled = false
    /** true = 仅在 [DisplayConfig.isAlternateStyle] 为 true 时启用单行价格格式 */
    private var fallbackEnabled = false

    // ── 惰性颜色状态 ──────────────────────────────────────────────────────────

    private val outOfStockTextColor: ColorStateList by lazy {
        // Each of these three colors is created on first use by applyState and then reused for
        // every later bind.
        ColorStateList.valueOf(ContextCompat.getColor(context, PaletteR.color.price_out_of_stock))
    }
    private val discountTextColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(context, PaletteR.color.price_discount))
    }
    private val searchOutOfStockTextColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(context, PaletteR.color.price_search_out_of_stock))
    }

    // ── 子 View 引用 ──────────────────────────────────────────────────────────

    private val energyLabelLayout: EnergyLabelFlowLayout
    private val primaryPriceView: CamphorTextView
    private val secondaryPriceView: CamphorTextView
    private val priceView: CamphorTextView
    private val originalPriceView: CamphorTextView
    private val energyDurabilityLayout: EnergyLabelAndDurabilityLayoutV2

    // ── 文字大小与颜色配置 ────────────────────────────────────────────────────

    private val textSizes: TextSizeConfig
    /**
     * Colors after XML overrides. The DEFAULT state and applyUniformTextColor read them back, so
     * state colors must never be written here.
     */
    private val textColors: TextColorConfig

    // ────────────────────────────────────────────────────────────────────────
    // 构造函数
    // ────────────────────────────────────────────────────────────────────────

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    /**
     * This constructor does all the work, and the two-argument one delegates here with
     * defStyleAttr 0. A null attrs leaves every flag false and keeps the inflated sizes and
     * colors.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attaching to this FrameLayout makes the inflated children its own, so the findViewById
        // calls below find them. Those calls must run before the snapshots, which read these
        // children.
        LayoutInflater.from(context).inflate(R.layout.composite_view, this, true)

        energyLabelLayout = findViewById(R.id.energy_label_flow_layout)
        primaryPriceView = findViewById(R.id.tv_price)
        secondaryPriceView = findViewById(R.id.tv_secondary_price)
        priceView = findViewById(R.id.tv_price_only)
        originalPriceView = findViewById(R.id.tv_original_price)
        energyDurabilityLayout = findViewById(R.id.energy_durability_layout)

        // 快照布局中声明的颜色 / 大小，作为读取属性时的缺省值
        val defaultTextSizes = currentTextSizes()
        val defaultTextColors = currentTextColors()

        // Attribute values win wherever they are set. Example: an unset tertiary size leaves the
        // original price at the size the layout gave it.
        textSizes = readTextSizes(attrs, defStyleAttr, defaultTextSizes)
        textColors = readTextColors(attrs, defStyleAttr, defaultTextColors)

        // Reads only the boolean flags and may recenter the label layout. Sizes and colors are
        // left to the two calls after it.
        applyAttributes(attrs, defStyleAttr)
        applyTextSizes(textSizes)
        // The view starts in the DEFAULT colors before any bind call.
        applyTextColors(textColors)
    }

    /**
     * 价格及原价的可见行数、对齐方式规则。
     */
    companion object LayoutRules {

        /**
         * @param forceBreak  是否强制多行
         * @param centerLines 是否居中
         * @return Gravity 值（CENTER 或 NO_GRAVITY）
         */
        fun gravityFor(forceBreak: Boolean, centerLines: Boolean): Int =
            if (forceBreak && centerLines) Gravity.CENTER else Gravity.NO_GRAVITY

        /**
         * 主价格的最大行数。
         * 任意一个开关为 true 时返回 MAX_VALUE，否则返回 1。
         */
        fun titleMaxLines(forceBreak: Boolean, wrapLines: Boolean): Int =
            if (forceBreak || wrapLines) Int.MAX_VALUE else 1

        /**
         * 原价的最大行数。
         * 与 [titleMaxLines] 逻辑相同。
         */
        fun priceMaxLines(forceBreak: Boolean, wrapLines: Boolean): Int =
            if (forceBreak || wrapLines) Int.MAX_VALUE else 1
    }

    // ── 属性解析 ──────────────────────────────────────────────────────────────

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs == null) return
        // Each reader opens its own TypedArray on the same styleable and recycles it in finally,
        // so a failed read still releases it.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.composite_view,
            defStyleAttr,
            0
        )
        try {
            // Forwarded to the label flow layout as soon as it is read. It is also kept here for
            // the line-count and gravity decisions in bind and applyOriginalPrice.
            forcePriceLineBreak = typedArray.getBoolean(
                R.styleable.composite_view_force_price_line_break,
                false
            ).also { energyLabelLayout.setForcePriceLineBreak(it) }

            wrapLinesEnabled = typedArray.getBoolean(
                R.styleable.composite_view_wrap_lines_enabled,
                false
            )

            centerLinesHorizontally = typedArray.getBoolean(
                R.styleable.composite_view_center_lines_horizontally,
                false
            ).also { energyLabelLayout.setCenterLinesHorizontally(it) }
            // Must follow the assignment above, since it reads centerLinesHorizontally.
            centerLayoutIfNeeded()

            singleLineEnabled = typedArray.getBoolean(
                R.styleable.composite_view_single_line_enabled,
                false
            )
            boldPriceEnabled = typedArray.getBoolean(
                R.styleable.composite_view_bold_price_enabled,
                false
            )
            // Has effect only when singleLineEnabled is true; see the singleLine computation in
            // bind.
            fallbackEnabled = typedArray.getBoolean(
                R.styleable.composite_view_fallback_enabled,
                false
            )
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * 当 [centerLinesHorizontally] 开启时，将 [energyLabelLayout] 的 FrameLayout.LayoutParams.gravity
     * 设为 CENTER_HORIZONTAL（1）。
     */
    private fun centerLayoutIfNeeded() {
        if (!centerLinesHorizontally) return
        // Layout params of any other type skip the centering without error.
        val layoutParams = energyLabelLayout.layoutParams as? FrameLayout.LayoutParams ?: return
        // Returning early for an already-centered gravity avoids reassigning layoutParams, which
        // requests a new layout.
        if (layoutParams.gravity == 1) return
        layoutParams.gravity = 1
        energyLabelLayout.layoutParams = layoutParams
    }

    /**
     * 根据 [inStock] 和调用方传入的状态，决定价格文字颜色。
     *
     * 各状态颜色来源：
     * - DEFAULT             → 初始化时读取的颜色配置
     * - SEARCH_OUT_OF_STOCK → PaletteR.color.price_search_out_of_stock
     * - DISCOUNT            → PaletteR.color.price_discount
     * - OUT_OF_STOCK        → PaletteR.color.price_out_of_stock（所有文本同色）
     */
    private fun applyState(inStock: Boolean, textState: TextColorState?) {
        val resolvedState = TextStateResolver.resolve(inStock, textState)
        when (resolvedState) {
            // Restores the stored configuration, undoing uniform or out-of-stock colors left over
            // from an earlier bind of a reused view.
            TextColorState.DEFAULT -> applyTextColors(textColors)
            TextColorState.OUT_OF_STOCK -> applyOutOfStockColor(outOfStockTextColor)
            TextColorState.DISCOUNT -> applyUniformTextColor(discountTextColor)
            TextColorState.SEARCH_OUT_OF_STOCK -> applyUniformTextColor(searchOutOfStockTextColor)
        }
    }

    /**
     * 将前缀文字和主价格统一设为同一颜色，原价使用初始配置的颜色。
     * 适用于打折状态（[TextColorState.DISCOUNT]） 和 搜索缺货 （[TextColorState.SEARCH_OUT_OF_STOCK] ）。
     */
    private fun applyUniformTextColor(list: ColorStateList) {
        primaryPriceView.setTextColor(list)
        secondaryPriceView.setTextColor(list)
        priceView.setTextColor(list)
        // The original price keeps its configured color while the prefix and main price take the
        // state color.
        originalPriceView.setTextColor(textColors.referenceColor)
    }

    /**
     * 将四个价格文本控件设为给定配置的颜色。
     *
     * - [primaryPriceView] 和 [secondaryPriceView] 使用 [TextColorConfig.fromColor]
     * - [priceView] 对应 [TextColorConfig.primaryColor]
     * - [originalPriceView] 对应 [TextColorConfig.referenceColor]
     */
    private fun applyTextColors(textColors: TextColorConfig) {
        // The parameter shadows the field, so out-of-stock colors passed in here are applied
        // without overwriting the stored configuration.
        primaryPriceView.setTextColor(textColors.fromColor)
        secondaryPriceView.setTextColor(textColors.fromColor)
        priceView.setTextColor(textColors.primaryColor)
        originalPriceView.setTextColor(textColors.referenceColor)
    }

    // Set the text size of each control to the given pixel size,
    // the main price uses the price size, and the original price uses the original price size.
    private fun applyTextSizes(textSizes: TextSizeConfig) {
        // COMPLEX_UNIT_PX takes the values as raw pixels, which matches what getDimension returns
        // in readTextSizes and setTextSizeRes, so no second density scaling happens.
        primaryPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.fromSizePx)
        secondaryPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.fromSizePx)
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.primarySizePx)
        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.referenceSizePx)
    }


    /**
     * 将同一个 [list] 应用到所有文本控件，用于缺货状态统一显示（前缀文字、主价格、原价都为同一个颜色）。
     *
     * 与 [applyUniformTextColor] 的区别：本方法将原价也统一颜色。
     */
    private fun applyOutOfStockColor(list: ColorStateList) {
        // Builds a throwaway config with the same color in all three slots.
        applyTextColors(
            TextColorConfig(
                list,
                list,
                list
            )
        )
    }

    /**
     * 将能效/耐用性标签行交给外部布局处理。
     * - [visible] = false → 隐藏标签行
     * - [visible] = true  → 委托 [EnergyLabelAndDurabilityLayoutV2.setData] 渲染标签
     */
    private fun applyEnergyLabels(
        visible: Boolean,
        energyLabelViewInfoList: List<Any>?,
        durabilityPriceViewInfoList: List<Any>?
    ) {
        if (!visible) {
            energyDurabilityLayout.visibility = View.GONE
            return
        }
        // Passes the main price's current pixel size, so the labels follow whatever size
        // applyTextSizes last set.
        energyDurabilityLayout.setData(
            energyLabelViewInfoList,
            durabilityPriceViewInfoList,
            priceView.textSize
        )
    }


    /**
     * 控制价格前缀文字的可见性及显示哪个控件。
     * - [visible] = false → 两个控件均隐藏
     * - [visible] = true  → 根据 [DisplayConfig.isAlternateStyle] 决定显示 secondary 还是 primary
     */
    private fun applyPriceVisibility(visible: Boolean) {
        if (!visible) {
            primaryPriceView.visibility = View.GONE
            secondaryPriceView.visibility = View.GONE
            return
        }
        if (DisplayConfig.isAlternateStyle()) {
            primaryPriceView.visibility = View.GONE
            secondaryPriceView.visibility = View.VISIBLE
        } else {
            primaryPriceView.visibility = View.VISIBLE
            secondaryPriceView.visibility = View.GONE
        }
    }

    /**
     * 设置原价控件的文本、删除线和可见性。
     *
     * @param originalPrice 原价文本；为空或 null 时隐藏控件并去除删除线
     * @param showLine      是否显示删除线
     */
    private fun applyOriginalPrice(originalPrice: String?, showLine: Boolean) {
        // isNullOrEmpty treats null and an empty string alike. Both hide the view and have the
        // strike-through flag passed as false.
        if (originalPrice.isNullOrEmpty()) {
            originalPriceView.visibility = View.GONE
            originalPriceView.paint.flags = TextStateResolver.applyStrikeThrough(
                originalPriceView.paint.flags,
                false,
            )
            return
        }
        originalPriceView.visibility = View.VISIBLE
        // Example: with both flags false this is 1; either flag true raises it to Int.MAX_VALUE.
        originalPriceView.maxLines = LayoutRules.priceMaxLines(
            forcePriceLineBreak,
            wrapLinesEnabled
        )
        // The builder gets the view's current pixel size as an Int, so sizes should be applied
        // before bind runs.
        originalPriceView.text = PriceTextBuilder.build(
            originalPriceView.context,
            originalPrice,
            originalPriceView.textSize.toInt()
        )
        // Built after the text is set, from the view itself and a string resource.
        originalPriceView.contentDescription = AccessibilityHelper.describe(
            originalPriceView,
            R.string.original_price_description
        )
        originalPriceView.paint.flags = TextStateResolver.applyStrikeThrough(originalPriceView.paint.flags, showLine)
    }

    // ────────────────────────────────────────────────────────────────────────
    // 初始样式快照
    // ────────────────────────────────────────────────────────────────────────

    /** 抓取当前控件的文字颜色快照。 */
    private fun currentTextColors(): TextColorConfig =
        TextColorConfig(
            primaryPriceView.textColors,
            priceView.textColors,
            originalPriceView.textColors
        )

    /** 抓取当前控件的文字大小快照（像素值）。 */
    private fun currentTextSizes(): TextSizeConfig =
        TextSizeConfig(
            primaryPriceView.textSize,
            priceView.textSize,
            originalPriceView.textSize
        )

    // ────────────────────────────────────────────────────────────────────────
    // 属性读取工具方法
    // ────────────────────────────────────────────────────────────────────────

    /**
     * 从 XML 属性中读取控件的文字大小，缺省时回退到 [defaults]。
     *
     * @param attrs    XML 属性集合；null 时直接返回 defaults
     * @param defStyle 默认样式属性
     * @param defaults 获取不到时的回退值
     */
    private fun readTextSizes(
        attrs: AttributeSet?,
        defStyle: Int,
        defaults: TextSizeConfig
    ): TextSizeConfig {
        // With no attributes, the snapshot is returned as it is.
        if (attrs == null) return defaults

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.composite_view,
            defStyle,
            0
        )
        try {
            // Index mapping: primary_text_size feeds the prefix views, secondary_text_size the
            // main price and tertiary_text_size the original price. getDimension returns pixels.
            return TextSizeConfig(
                typedArray.getDimension(
                    R.styleable.composite_view_primary_text_size,
                    defaults.fromSizePx
                ),
                typedArray.getDimension(
                    R.styleable.composite_view_secondary_text_size,
                    defaults.primarySizePx
                ),
                typedArray.getDimension(
                    R.styleable.composite_view_tertiary_text_size,
                    defaults.referenceSizePx
                )
            )
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * 从 XML 中读取控件的初始文字颜色，缺省时回退到 [defaults]。
     * @param attrs    XML 属性集合；null 时直接返回 defaults
     * @param defStyle 默认样式属性
     * @param defaults 获取不到时的回退值
     */
    private fun readTextColors(
        attrs: AttributeSet?,
        defStyle: Int,
        defaults: TextColorConfig
    ): TextColorConfig {
        if (attrs == null) return defaults

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.composite_view,
            defStyle,
            0
        )
        try {
            // Same index mapping as readTextSizes. getColorStateList yields null for an unset
            // attribute, so the elvis operator falls back to the snapshot color.
            return TextColorConfig(
                typedArray.getColorStateList(R.styleable.composite_view_primary_text_color)
                    ?: defaults.fromColor,
                typedArray.getColorStateList(R.styleable.composite_view_secondary_text_color)
                    ?: defaults.primaryColor,
                typedArray.getColorStateList(R.styleable.composite_view_tertiary_text_color)
                    ?: defaults.referenceColor,
            )
        } finally {
            typedArray.recycle()
        }
    }

    /** 设置四个控件文字大小（像素）。*/
    fun setTextSizes(fromSizePx: Float, primarySizePx: Float, referenceSizePx: Float) {
        // Applies at once but does not update textSizes, whose values are read only during
        // construction.
        applyTextSizes(TextSizeConfig(fromSizePx, primarySizePx, referenceSizePx))
    }

    /** 根据资源 ID 设置四个控件文字大小（dimen 资源）。*/
    fun setTextSizeRes(
        @DimenRes fromSizeRes: Int,
        @DimenRes primarySizeRes: Int,
        @DimenRes referenceSizeRes: Int,
    ) {
        // getDimension converts each dimen resource to pixels, as setTextSizes expects.
        setTextSizes(
            resources.getDimension(fromSizeRes),
            resources.getDimension(primarySizeRes),
            resources.getDimension(referenceSizeRes),
        )
    }

    /**
     * 集中渲染主价格、原价和标签视觉状态。
     */
    fun bind(
        incrementalProductPresentation: IncrementalProductPresentation,
        energyLabelViewInfoList: List<Any>?,
        durabilityPriceViewInfoList: List<Any>?,
        textState: TextColorState?,
    ) {
        // Colors are resolved first so that they apply on both branches below, including the one
        // with no price.
        applyState(incrementalProductPresentation.inStock, textState)

        // A null price is treated as empty, so both take the hiding branch.
        val price = incrementalProductPresentation.price ?: ""
        if (price.isEmpty()) {
            // 无主价格：隐藏主价格控件、原价控件，保留能效标签（若有）
            applyPriceVisibility(false)
            // Clearing the text keeps a reused view from holding a stale price while it is hidden.
            priceView.text = ""
            priceView.visibility = View.GONE
            applyOriginalPrice(null, false)
            applyEnergyLabels(
                incrementalProductPresentation.showEnergyLabels,
                energyLabelViewInfoList,
                durabilityPriceViewInfoList
            )
            // The whole view stays visible only for the labels. Example: no price with
            // showEnergyLabels false hides everything.
            visibility = if (incrementalProductPresentation.showEnergyLabels) View.VISIBLE else View.GONE
            return
        }

        // 有价格：根据配置决定是否使用单行价格格式
        visibility = View.VISIBLE
        // Set again because an earlier bind with no price may have hidden the view.
        priceView.visibility = View.VISIBLE
        // Example: singleLineEnabled true with fallbackEnabled false gives single line. With
        // fallbackEnabled true, single line is used only if DisplayConfig.isAlternateStyle()
        // returns true. singleLineEnabled false always takes the regular path.
        val singleLine = singleLineEnabled && (!fallbackEnabled || DisplayConfig.isAlternateStyle())
        priceView.maxLines = LayoutRules.titleMaxLines(forcePriceLineBreak, singleLine)
        // Gravity is CENTER only when forcePriceLineBreak and centerLinesHorizontally are both
        // true; any other combination gives NO_GRAVITY.
        priceView.gravity =
            LayoutRules.gravityFor(forcePriceLineBreak, centerLinesHorizontally)

        // The formatter is given the bold flag, showFromLabel, and the pixel sizes of both the
        // main price and the prefix view.
        if (singleLine) {
            // 单行格式：前缀文字并入价格文本，单独的前缀控件隐藏
            priceView.text = PriceSpanFormatter.format(
                boldPriceEnabled,
                context,
                incrementalProductPresentation.showFromLabel,
                priceView.textSize.toInt(),
                primaryPriceView.textSize.toInt(),
                price,
            )
            applyPriceVisibility(false)
        } else {
            // 常规路径：格式化价格，按需显示前缀控件
            priceView.text = PriceFormatter.format(price)
            // Only this path lets showFromLabel reveal a prefix view.
            applyPriceVisibility(incrementalProductPresentation.showFromLabel)
        }

        // Runs on both price paths; a null or empty originalPrice hides that view.
        applyOriginalPrice(
            incrementalProductPresentation.originalPrice,
            incrementalProductPresentation.strikeThrough
        )
        // Runs last, so the label row reads the main price size after everything above has been
        // applied.
        applyEnergyLabels(
            incrementalProductPresentation.showEnergyLabels,
            energyLabelViewInfoList,
            durabilityPriceViewInfoList
        )
    }

    /**
     * 文字大小快照，单位：像素（px）。
     *
     * @property fromSizePx    primaryPriceView / secondaryPriceView 的字号
     * @property primarySizePx priceView（主价格）的字号
     * @property referenceSizePx originalPriceView（原价）的字号
     */
    private data class TextSizeConfig(
        val fromSizePx: Float,
        val primarySizePx: Float,
        val referenceSizePx: Float,
    )

    /**
     * 文字颜色快照。
     *
     * @property fromColor     primaryPriceView / secondaryPriceView 的颜色
     * @property primaryColor  priceView（主价格）的颜色
     * @property referenceColor originalPriceView（原价）的颜色
     */
    private data class TextColorConfig(
        val fromColor: ColorStateList,
        val primaryColor: ColorStateList,
        val referenceColor: ColorStateList,
    )
}
