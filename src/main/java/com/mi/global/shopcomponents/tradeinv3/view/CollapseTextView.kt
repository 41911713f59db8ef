/*
 * Text view that shows a set number of lines and, when the text is longer, rewrites its own text
 * while measuring. When collapsed, it cuts the last visible line and appends an ellipsis and an
 * expand icon span. When expanded, it shows all the text followed by a collapse icon span. The
 * plain text is kept in mOriginText, and onMeasure only decorates while the shown text still
 * equals it. expand and collapse put the plain text back and request a layout, so the next measure
 * decorates it again. A finger-up near the right end of the last line switches between the two
 * states.
 */
package com.mi.global.shopcomponents.tradeinv3.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import com.mi.global.shopcomponents.CommonButtonAttrs
import com.xiaomi.elementcell.font.CamphorTextView
import kotlin.math.min

/**
 * 带折叠收起功能的 textView.
 *
 * 超过可收起的行数时, 在末行末尾显示展开或者收起图标, 点击图标切换展开和折叠.
 */
class CollapseTextView : CamphorTextView {

    companion object {
        // 左右点击的范围， 和折叠有关.
        private const val CLICK_EXTENT_HORIZONTAL = 20F
        private const val ELLIPSES = "..."
        private const val SPACE = " "

        // 展开或者收起图标的占位文本.
        private const val SPAN_PLACEHOLDER = SPACE + SPACE + SPACE
    }

    private var mIsExpanded: Boolean = false
    /**
     * Half-width of the tap zone around the last line's right edge, converted from 20dp to pixels
     * for the screen density.
     */
    private val clickExtentHorizontal = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        CLICK_EXTENT_HORIZONTAL,
        resources.displayMetrics
    )

    private var mCollapsedLines: Int = 3
    private var mMaxHeight = 0
    private var mEndIconHeight: Int = 0  // 右侧展开图标的高度.
    private var mExpandDrawable: Drawable? = null
    private var mCollapseDrawable: Drawable? = null

    // 原始的 text
    private var mOriginText: CharSequence? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs,
        android.R.attr.textViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typed = context.obtainStyledAttributes(attrs, CommonButtonAttrs.collapseTextView)
        mCollapsedLines =
            typed.getInt(CommonButtonAttrs.collapseTextViewCollapsedLines, 3)
        mMaxHeight =
            typed.getDimensionPixelSize(CommonButtonAttrs.collapseTextViewMaxHeight, 0)
        mEndIconHeight = typed.getDimensionPixelSize(CommonButtonAttrs.collapseTextViewEndIconHeight, 0)
        mExpandDrawable =
            typed.getDrawable(CommonButtonAttrs.collapseTextViewExpandIcon)
        mCollapseDrawable =
            typed.getDrawable(CommonButtonAttrs.collapseTextViewCollapseIcon)
        typed.recycle()

        // Captures any text set from XML so the first measure can decorate it; later text must go
        // through updateText to keep this field in step.
        mOriginText = text
        maxLines = mCollapsedLines
        isClickable = true
    }

    private fun collapse() {
        mIsExpanded = false
        text = mOriginText
        requestLayout()
        invalidate()
    }

    /**
     * 配置 Drawable 的宽高.
     */
    private fun configDrawableBounds(drawable: Drawable, lineTop: Int, lineBottom: Int) {
        // Skips drawables with no intrinsic height so the aspect-ratio scaling below never divides
        // by zero.
        if (drawable.intrinsicHeight <= 0) return
        // Height is the configured icon height capped at the line height, and width keeps the
        // aspect ratio: a 48x24 icon with icon height 30 on a 40px line gets bounds 60x30.
        val height = min(mEndIconHeight, lineBottom - lineTop)
        val width =
            (height.toFloat() / drawable.intrinsicHeight * drawable.intrinsicWidth).toInt()
        drawable.setBounds(0, 0, width, height)
    }

    fun expand() {
        mIsExpanded = true
        text = mOriginText
        requestLayout()
        invalidate()
    }

    private fun getImageSpan(): ImageSpan? {
        // Expanded text ends with the collapse icon and collapsed text with the expand icon.
        val drawable = if (mIsExpanded) mCollapseDrawable else mExpandDrawable
        return if (drawable == null) {
            null
        } else {
            ExpandIconSpan(drawable)
        }
    }

    /**
     * 处理点击展开和收起，点击中间空白区域，不影响.
     */
    private fun handleClick(event: MotionEvent): Boolean {
        // The tap zone is the last laid-out line, whose right end holds the icon after decoration;
        // the event is shifted by scroll and total padding into layout coordinates before testing.
        val endLineIndex = layout.lineCount - 1
        val compoundRectTop: Int = layout.getLineTop(endLineIndex)
        val compoundRectBottom: Int = layout.getLineBottom(endLineIndex)
        val compoundRectRight: Float = layout.getLineRight(endLineIndex)
        val eventX: Float = event.x + scrollX - totalPaddingStart
        val eventY: Float = event.y + scrollY - totalPaddingTop
        val tap = eventX in compoundRectRight - clickExtentHorizontal..compoundRectRight + clickExtentHorizontal
                && eventY in compoundRectTop.toFloat()..compoundRectBottom.toFloat()

        if (!tap) return false

        // 展开或者收起
        if (mIsExpanded) {
            collapse()
        } else {
            expand()
        }
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resets to collapsed, so a view that is detached and attached again starts folded.
        collapse()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Set before the super call so the layout holds either every line or only the collapsed
        // count.
        maxLines = if (mIsExpanded) Int.MAX_VALUE else mCollapsedLines
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 如果本来就不大于可收起行数, 展开收起按钮不显示.
        if (layout.lineCount <= mCollapsedLines) return

        // 校验原始文本和当前的 text 是否相等.
        if (!TextUtils.equals(text?.toString(), mOriginText?.toString())) return

        // 找到可折叠的末行.
        // 初始末行
        val firstEndLineIndex = min(layout.lineCount - 1, maxLines - 1)
        // When expanded, maxLines is Int.MAX_VALUE, so this is the real last line; when collapsed
        // it is line mCollapsedLines - 1. Because the decorated text differs from mOriginText, the
        // equality check above stops later passes from decorating twice.
        val endLineTop = layout.getLineTop(firstEndLineIndex)
        val endLineBottom = layout.getLineBottom(firstEndLineIndex)
        // 配置图标的大小
        mCollapseDrawable?.let { configDrawableBounds(it, endLineTop, endLineBottom) }
        mExpandDrawable?.let { configDrawableBounds(it, endLineTop, endLineBottom) }

        // 右侧图标的宽度.
        val endIconWidth =
            if (mIsExpanded) mCollapseDrawable?.bounds?.width() ?: 0 else mExpandDrawable?.bounds?.width()
                ?: 0

        // 准备浮动展开图标.
        // 初始末行起始索引.
        val firstLineStart = layout.getLineStart(firstEndLineIndex)
        // 初始末行结束索引.
        val firstLineEnd = layout.getLineEnd(firstEndLineIndex)

        // 展开处理, 比较简单
        if (mIsExpanded) {
            // Expanded case: the whole original text, then the collapse icon.
            val span = SpannableStringBuilder()
            span.append(mOriginText)

            // 末行放不下图标时, 补上空格让图标换到下一行.
            val mOriginTextWidth =
                paint.measureText(mOriginText, firstLineStart, firstLineEnd)
            // If the room left on the last line is narrower than the icon, spaces are added until
            // their width covers the measured width, pushing the icon onto a new line.
            if (measuredWidth - compoundPaddingLeft - compoundPaddingRight - mOriginTextWidth < endIconWidth) {
                val spaceWidth = paint.measureText(SPACE)
                var spaceCount = 0
                while (measuredWidth - mOriginTextWidth - (spaceCount * spaceWidth) > 0F) {
                    spaceCount += 1
                }
                repeat(spaceCount) { span.append(SPACE) }
            }

            // The three placeholder spaces carry the icon span, which reports the icon width as
            // their size.
            span.append(SPAN_PLACEHOLDER, getImageSpan(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            text = span

            // 更新文本后再执行一次 onMeasure, 让收起图标参与测量.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // 折叠处理，处理起来麻烦一点.
            val ellipsesWidth = paint.measureText(ELLIPSES)

            // 逐步去掉末行末尾的字符, 直到末行可以放下省略号和展开图标,
            // 最终文本为 [text 索引0 until lastStart] + [省略号] + [SPAN_PLACEHOLDER].
            var lastStart = firstLineEnd
            var lastLength: Float
            // Each round measures from the line start to lastStart and then moves lastStart back
            // one character, stopping once content width minus text and ellipsis leaves room for
            // the icon; with 300px content, a 12px ellipsis and a 20px icon, it stops when the
            // measured text is at most 268px.
            do {
                lastLength = paint.measureText(mOriginText!!, firstLineStart, lastStart)
                lastStart -= 1
            } while (measuredWidth - compoundPaddingLeft - compoundPaddingRight - lastLength - ellipsesWidth  < endIconWidth)

            // Keeps everything before lastStart, so earlier lines stay unchanged and only the end
            // line is shortened.
            val span = SpannableStringBuilder()
                .append(mOriginText, 0, lastStart)
                .append(ELLIPSES)
                .append(SPAN_PLACEHOLDER, getImageSpan(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            text = span
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val motionEvent = event ?: return super.onTouchEvent(event)
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            // Only a finger-up inside the icon zone toggles and consumes the event; any other
            // touch goes to the normal text view handling.
            if (handleClick(motionEvent)) return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Takes effect on the next measure, where maxLines is set from mCollapsedLines again.
     */
    fun setMaxCollapsedLines(maxCollapsedLines: Int) {
        mCollapsedLines = maxCollapsedLines
        requestLayout()
        postInvalidate()
    }

    /**
     * Use this instead of setText: onMeasure only adds the icon when the shown text matches
     * mOriginText, so new text given through setText alone would show with no icon.
     */
    fun updateText(text: CharSequence?) {
        mOriginText = text
        setText(text)
    }

    /**
     * 忽略传入的 ellipsize.
     */
    override fun setEllipsize(where: TextUtils.TruncateAt?) {
        // 強制為 null
        super.setEllipsize(null)
    }
}
