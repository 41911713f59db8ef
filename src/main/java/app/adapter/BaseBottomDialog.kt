/*
 * Window settings wait in fields until the dialog builds itself. onCreate passes styleRes to
 * setStyle, onCreateView inflates getLayoutId and lets the subclass bind the views, and onStart
 * writes gravity, animation, size, offset and dim into the window's attributes. The setters
 * therefore have to run before show, and styleRes has to be set before onCreate for it to count.
 */
package app.adapter

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog fragment that inflates its subclass's layout and hands its views to convertView. The
 * chained setters shape its window: gravity (or the bottom of the screen), side margins in dp,
 * size, height as a percentage of the screen, dim amount in percent, style and animation style.
 */
abstract class BaseBottomDialog : DialogFragment() {

    private var layoutRes = 0
    private var styleRes = 0
    private var animStyle = 0
    /**
     * Used only while showBottom is false; a bottom dialog always gets Gravity.BOTTOM.
     */
    private var gravity = Gravity.CENTER
    private var showBottom = false
    private var marginDp = 0
    /**
     * A width or height of 0 means none was set, so onStart falls back to the margins for the
     * width and to heightPercent or wrap-content for the height.
     */
    private var width = 0
    private var height = 0
    private var heightPercent = 0
    /**
     * Half dim until setDimAmount replaces it.
     */
    private var dimAmount = 0.5f
    private var topOffsetDp = 0

    abstract fun getLayoutId(): Int

    abstract fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog)

    fun getLayoutRes(): Int = layoutRes

    fun setLayoutRes(layoutRes: Int) {
        this.layoutRes = layoutRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE drops the title bar; a styleRes of 0 lets DialogFragment choose its
        // default theme.
        setStyle(STYLE_NO_TITLE, styleRes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        convertView(ViewHolder.create(view), this)
        return view
    }

    override fun onStart() {
        super.onStart()
        // With no dialog window there is nothing to shape, so the attributes are left alone.
        val window = dialog?.window ?: return
        val params = window.attributes
        params.dimAmount = dimAmount
        params.gravity = if (showBottom) Gravity.BOTTOM else gravity
        // A bottom dialog with no animation of its own slides like the input method; otherwise a
        // set animStyle wins, and 0 keeps the window's current animation.
        if (showBottom && animStyle == 0) {
            params.windowAnimations = android.R.style.Animation_InputMethod
        } else if (animStyle != 0) {
            params.windowAnimations = animStyle
        }
        val metrics = resources.displayMetrics
        // Example: margins of 16 dp at density 3 are 48 px per side, so a 1080 px wide screen
        // gives 1080 − 96 = 984 px.
        params.width = when {
            width != 0 -> width
            else -> metrics.widthPixels - 2 * (marginDp * metrics.density).toInt()
        }
        // An explicit height beats the percentage; heightPercent 60 on a 2400 px screen gives 2400
        // * 60 / 100 = 1440 px, multiplied before the integer division.
        params.height = when {
            height != 0 -> height
            heightPercent > 0 -> metrics.heightPixels * heightPercent / 100
            else -> WindowManager.LayoutParams.WRAP_CONTENT
        }
        // The dp offset becomes pixels by truncation: 10 dp at density 2.75 gives 27 px.
        params.y = (topOffsetDp * metrics.density).toInt()
        window.attributes = params
    }

    fun setShowBottom(showBottom: Boolean): BaseBottomDialog {
        this.showBottom = showBottom
        return this
    }

    /** Moves the window down by this many dp from where its gravity puts it. */
    fun setTopOffset(offsetDp: Int): BaseBottomDialog {
        this.topOffsetDp = offsetDp
        return this
    }

    fun setGravity(gravity: Int): BaseBottomDialog {
        this.gravity = gravity
        return this
    }

    fun setMargin(marginDp: Int): BaseBottomDialog {
        this.marginDp = marginDp
        return this
    }

    fun setStyleRes(styleRes: Int): BaseBottomDialog {
        this.styleRes = styleRes
        return this
    }

    fun setStyleId(styleRes: Int): BaseBottomDialog = setStyleRes(styleRes)

    fun setAnimStyle(animStyle: Int): BaseBottomDialog {
        this.animStyle = animStyle
        return this
    }

    fun setSize(width: Int, height: Int): BaseBottomDialog {
        this.width = width
        this.height = height
        return this
    }

    fun setWindowSize(width: Int, height: Int): BaseBottomDialog = setSize(width, height)

    fun setWidthHeight(width: Int, height: Int): BaseBottomDialog = setSize(width, height)

    fun setHeightPercent(percent: Int): BaseBottomDialog {
        this.heightPercent = percent
        return this
    }

    /** The dim behind the dialog, in percent (30 dims to 0.3). */
    fun setDimAmount(percent: Int): BaseBottomDialog {
        this.dimAmount = percent / 100f
        return this
    }

    fun show(manager: FragmentManager): BaseBottomDialog {
        // The subclass's simple class name is the fragment tag.
        show(manager, javaClass.simpleName)
        return this
    }
}
