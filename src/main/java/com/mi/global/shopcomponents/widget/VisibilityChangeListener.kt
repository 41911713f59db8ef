package com.mi.global.shopcomponents.widget

/**
 * Told when a view is shown or hidden.
 */
interface VisibilityChangeListener {
    fun onVisibilityChanged(isVisible: Boolean)
}
