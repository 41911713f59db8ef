/*
 * Reports whether any enabled accessibility service gives spoken feedback, such as a screen
 * reader. The result is false when accessibility is off, when no such service is enabled or when
 * the check throws.
 */
package app.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import logger.Logger

/**
 * Check if talkback is enabled
 * */
fun isTalkbackEnabled(context: Context): Boolean {
    return try {
        val manager = (context.getSystemService(Context.ACCESSIBILITY_SERVICE)) as AccessibilityManager
        // When accessibility is off overall, the service list is never queried and the result is
        // false.
        if (manager.isEnabled) {
            val services: List<AccessibilityServiceInfo> = manager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_SPOKEN
            )
            // Any enabled service with spoken feedback counts; which service it is does not
            // matter.
            if (!services.isEmpty()) {
                return true
            }
        }
        false
    } catch (ignore: Throwable) {
        Logger.log(1, ignore) { "${talkbackErrorMessage()}" }
        false
    }
}

private fun talkbackErrorMessage(): String {
    val tag = "CAMPAIGNS_CORE_1.2.0_Utils isTalkbackEnabled():"
    return "$tag Error while checking screen reader status"
}
