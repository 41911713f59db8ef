/*
 * Base for in-app components: holds optional text content, a required style and optional
 * accessibility data, which subclasses may leave at its null default.
 */
package inapp.component

import accessibility.AccessibilityData
import styling.ComponentStyle

open class InAppComponent(content: String?, style: ComponentStyle, accessibilityData: AccessibilityData? = null) {
    val content: String? = content
    val style: ComponentStyle = style
    val accessibilityData: AccessibilityData? = accessibilityData

    override fun toString(): String {
        return "InAppComponent(content=${content}, style=$style, accessibilityData=$accessibilityData)"
    }
}
