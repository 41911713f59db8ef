/*
 * Registers a single system accessibility-state listener, on the first context added, and passes
 * each state change on to listeners grouped by the hashCode of the context they were added with.
 * Removing a context drops every listener in its group, but the system listener itself stays
 * registered. Null contexts are ignored and null listeners are not stored.
 */
package app.ui

import android.content.Context
import android.view.accessibility.AccessibilityManager
import app.util3.Logger

/**
 * Tracks the system accessibility state and notifies the listeners
 * registered for each context when it changes.
 */
internal object AccessibilityStateMonitor {

    /**
     * Obtained once from the first context passed in, then kept for the object's lifetime.
     */
    private var accessibilityManager: AccessibilityManager? = null

    private val stateChangeListener =
        AccessibilityManager.AccessibilityStateChangeListener { isEnabled ->
            dispatchAccessibilityState(isEnabled)
        }

    /**
     * Groups are keyed by context hashCode; adding the same listener twice under one context
     * stores it twice, so it is notified twice.
     */
    private val listeners = mutableMapOf<Int, MutableList<StateChangeListener?>>()

    fun addListener(context: Context?, listener: StateChangeListener?) {
        context?.let {
            loadManager(it)
            setAccessibilityStateChangeListener(it.hashCode(), listener)
        }
    }

    fun removeListener(context: Context?) {
        context?.let { release(it.hashCode()) }
    }

    private fun loadManager(context: Context) {
        if (accessibilityManager == null) {
            accessibilityManager = context.getSystemService(
                Context.ACCESSIBILITY_SERVICE
            ) as AccessibilityManager
            accessibilityManager?.addAccessibilityStateChangeListener(
                stateChangeListener
            )
        }
    }

    private fun setAccessibilityStateChangeListener(hashCode: Int, listener: StateChangeListener?) {
        listener?.let {
            listeners.getOrPut(hashCode) { mutableListOf() }.add(it)
        }
        Logger.logInfo(
            "AccessibilityStateMonitor",
            "setAccessibilityStateChangeListener hashCode : $hashCode , listeners size : ${listeners.size}"
        )
    }

    private fun release(hashCode: Int) {
        // Clearing before removal also empties any list reference that is still held elsewhere.
        listeners[hashCode]?.clear()
        listeners.remove(hashCode)
        Logger.logInfo(
            "AccessibilityStateMonitor",
            "release hashCode : $hashCode , listeners size : ${listeners.size}}"
        )
    }

    private fun dispatchAccessibilityState(isEnabled: Boolean) {
        // Flattens every group, so each stored listener receives every change, in group insertion
        // order and then in the order it was added.
        listeners.values.flatten().forEach { stateChangeListener ->
            stateChangeListener?.onAccessibilityStateChanged(isEnabled)
        }
    }

    interface StateChangeListener {
        fun onAccessibilityStateChanged(isEnabled: Boolean)
    }
}
