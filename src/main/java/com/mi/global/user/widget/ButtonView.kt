/*
 * Two-button bar that inflates its own layout into itself and reports taps as strings through a
 * LiveData: the left button posts "LEFT", and the right button posts "RIGHT" only while the
 * right-button flag is true. The text setters return the view so calls can be chained.
 * updateRightButtonState keeps the flag, the button's enabled state and its background in step.
 */
package com.mi.global.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import app.res2.DrawableRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.ui.AccessibilityHelper
import app.ui.helpers.ResourceHelper
import com.xiaomi.elementcell.font.CamphorTextView

class ButtonView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener {
    private val clickLiveData by lazy { MutableLiveData<String>() }
    /**
     * Resolved on first access; setupViews inflates the layout before it reads left or right, so
     * the lookup finds the child.
     */
    private val leftView by lazy { findViewById<CamphorTextView>(IdRes.leftButton) }
    private val rightView by lazy { findViewById<CamphorTextView>(IdRes.rightButton) }
    /**
     * onClick checks this gate. It can differ from right.isEnabled because rightButtonCanEnable
     * writes only this flag.
     */
    private var rightButtonEnabled = true

    init {
        setupViews()
    }

    private fun setupViews() {
        View.inflate(this.context, LayoutRes.buttonView, this)
        left.setOnClickListener(this)
        right.setOnClickListener(this)

        left.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())

        right.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
    }

    //设置左边按钮文字
    fun setLeftText(string: String): ButtonView {
        this.left.text = string
        return this
    }

    fun updateRightButtonState(enabled: Boolean) {
        this.rightButtonEnabled = enabled
        this.right.isEnabled = enabled
        // The background must follow the state by hand: enabled picks buttonEnabledBg and disabled
        // picks buttonDisabledBg.
        val drawableRes = if (enabled) DrawableRes.buttonEnabledBg else DrawableRes.buttonDisabledBg
        this.right.background = ResourceHelper.accessor.getDrawable(drawableRes)
    }

    //设置右边按钮文字
    fun setRightText(string: String): ButtonView {
        this.right.text = string
        return this
    }

    public val left: CamphorTextView
        get() = leftView
    public val right: CamphorTextView
        get() = rightView
    public val click: MutableLiveData<String>
        get() = clickLiveData

    public var rightButtonCanEnable: Boolean
        get() = rightButtonEnabled
        set(value) {
            rightButtonEnabled = value
        }

    override fun onClick(view: View?) {
        when (view?.id) {
            // postValue delivers on the main thread, and if several posts land before it runs,
            // observers see only the last one.
            IdRes.leftButton -> click.postValue("LEFT")
            IdRes.rightButton -> {
                if (rightButtonEnabled) {
                    click.postValue("RIGHT")
                }
            }
        }
    }

}
