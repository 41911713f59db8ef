/*
 * Forwards every visibility change this layout is told about, its own or an ancestor's, to one
 * replaceable listener. Only the new visibility value is passed on.
 */
package com.mi.global.shopcomponents.tradeinv3.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class VisibilityAwareFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Null until set; changes reported before then reach no listener.
     */
    private var visibilityListener: ((Int) -> Unit)? = null

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        visibilityListener?.invoke(visibility)
    }

    /**
     * Replaces any earlier listener rather than adding to it.
     */
    fun setVisibilityChangeListener(listener: (Int) -> Unit) {
        this.visibilityListener = listener
    }
}
