/*
 * Follows accessibility changes for AboutActivity: when accessibility turns on, the header actions
 * lose their tap listener and clickability, and when it turns off, a listener calling mutiClick is
 * set again.
 */
package com.mi.global.user.ui

import app.ui.AccessibilityStateMonitor
import shop.binding2.HeaderLayoutBinding

class AccessibilityListener(
    private val binding: HeaderLayoutBinding,
    private val activity: AboutActivity
) : AccessibilityStateMonitor.StateChangeListener {

    override fun onAccessibilityStateChanged(isEnabled: Boolean) {
        if (isEnabled) {
            binding.headerActions.setOnClickListener(null)
            binding.headerActions.isClickable = false
        } else {
            binding.headerActions.setOnClickListener { activity.mutiClick() }
        }
    }
}
