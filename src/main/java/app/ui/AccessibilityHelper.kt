/*
 * Builds accessibility delegates that make views announce as buttons, checkboxes, radio buttons or
 * sliders, and adds helpers for description text and screen-reader detection. Each delegate lets
 * the platform fill in the default event or node info first, then overrides the class name,
 * actions or state. The slider delegate reads and writes a SliderCallback: it converts the
 * callback's 0-based position to the 1-based values it reports, and it wraps scroll actions around
 * at both ends.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.util3.LocaleFormats
import localization.LocaleHelper

class AccessibilityHelper {
    /**
     * State that a slider delegate reads on every node-info query and writes on every accepted
     * action; currentPosition is a 0-based index.
     */
    interface SliderCallback {
        var currentPosition: Int
        val maxPosition: Int
    }

    companion object {
        /**
         * Replaces any earlier delegate on view. super runs first, so the default node info is
         * filled before the hint text is cleared.
         */
        fun hideDescription(view: TextView) {
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    v: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(v, info)
                    info.setHintText("")
                }
            })
        }

        /**
         * Reports the view as a checkbox or radio button. The view's selected flag becomes the
         * node's checked state, and the node itself is then marked not selected.
         */
        fun setCheckableRole(view: View, isCheckbox: Boolean) {
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    val className = if (isCheckbox) CheckBox::class.java.name else RadioButton::class.java.name
                    info.setClassName(className)
                    info.setCheckable(true)
                    info.setChecked(host.isSelected)
                    info.setSelected(false)
                }
            })
        }

        /**
         * Returns a new delegate on every call that reports the view as a Button.
         */
        fun createButtonDelegate(): View.AccessibilityDelegate {
            val className = Button::class.java.name
            return createRoleDelegate(className)
        }

        /** The button role delegate, as the callers name it. */
        fun buttonDelegate(): View.AccessibilityDelegate = createButtonDelegate()

        /**
         * The getter builds a fresh delegate on each read, so two reads give two distinct objects.
         */
        val buttonDelegate: View.AccessibilityDelegate
            get() = createButtonDelegate()

        /**
         * Sets roleClassName on both the accessibility event and the node info, after the default
         * fill, so the reported role is the given class and not the view's own class.
         */
        fun createRoleDelegate(roleClassName: String): View.AccessibilityDelegate {
            return object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = roleClassName
                }

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = roleClassName
                }
            }
        }

        /**
         * Reports focus changes to onFocusChanged: true when accessibility focus is performed, and
         * false when focus is cleared by an action or when a focus-cleared event is initialized.
         */
        fun createFocusDelegate(
            roleClassName: String,
            onFocusChanged: (Boolean) -> Unit
        ): View.AccessibilityDelegate {
            return object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                        onFocusChanged.invoke(false)
                    }
                }

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = roleClassName
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS)
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_ACCESSIBILITY_FOCUS)
                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    when (action) {
                        AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS -> onFocusChanged.invoke(
                            true
                        )

                        AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS -> onFocusChanged.invoke(
                            false
                        )
                    }
                    // The callback runs before the default handling, and the default result is
                    // returned unchanged; any other action passes straight through.
                    return super.performAccessibilityAction(host, action, args)
                }
            }
        }

        fun createSliderDelegate(callback: SliderCallback): View.AccessibilityDelegate {
            return object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS)
                    // The range runs from 0 to maxPosition + 1, with the current value at
                    // currentPosition + 1; for example, maxPosition 4 and currentPosition 0 report
                    // a range of 0 to 5 at value 1.
                    info.setRangeInfo(
                        AccessibilityNodeInfo.RangeInfo.obtain(
                            0,
                            0f,
                            (callback.maxPosition + 1).toFloat(),
                            (callback.currentPosition + 1).toFloat()
                        )
                    )
                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    // The default handling wins: only actions it does not consume move the slider,
                    // and a disabled view rejects them.
                    if (super.performAccessibilityAction(host, action, args)) return true
                    if (!host.isEnabled) return false

                    // Positions are 1-based here; the callback works with 0-based indices
                    var newPosition = callback.currentPosition + 1
                    when (action) {
                        // Forward wraps past maxPosition to 1: with maxPosition 5 and
                        // currentPosition 4 (shown as 5), newPosition becomes 6 and wraps to 1.
                        AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
                            newPosition += 1
                            if (newPosition > callback.maxPosition) {
                                newPosition = 1
                            }
                        }

                        // Backward wraps below 1 to maxPosition: from currentPosition 0 (shown as
                        // 1) it goes to maxPosition.
                        AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> if (--newPosition < 1) {
                            newPosition = callback.maxPosition
                        }

                        // The progress value is the reported 1-based position, kept within 1 and
                        // maxPosition.
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.id -> if (
                            args != null && args.containsKey(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE)
                        ) {
                            // The float is truncated and then clamped: with maxPosition 5, a value
                            // of 7.9 becomes 5 and 0.4 becomes 1.
                            newPosition = args.getFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE).toInt()
                                .coerceAtMost(callback.maxPosition).coerceAtLeast(1)
                        }
                    }
                    // Only a real change is written back, converted to 0-based. Unknown actions,
                    // and clamps that land on the current position, return false.
                    if (newPosition != callback.currentPosition + 1) {
                        callback.currentPosition = newPosition - 1
                        return true
                    }
                    return false
                }
            }
        }

        /**
         * When a price label is set, the view text is returned alone. Otherwise the localized
         * string for label is put in front with a space, so "Price" and "10" give "Price 10".
         */
        fun getDescriptionText(view: TextView, label: Int): CharSequence {
            return if (!TextUtils.isEmpty(LocaleFormats.getPriceLabel())) {
                view.text
            } else {
                LocaleHelper.getLocalizedString(view.context, label).toString() + " " + view.text
            }
        }

        /**
         * True only when accessibility is on together with touch exploration; services that are
         * enabled without touch exploration give false.
         */
        fun isScreenReaderActive(context: Context): Boolean {
            val accessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
        }
    }
}
