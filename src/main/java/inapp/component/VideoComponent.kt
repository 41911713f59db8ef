/*
 * A video component whose url is stored as the base content, alongside a separate map of static
 * accessibility data.
 */
package inapp.component

import styling.ComponentStyle

class VideoComponent(url: String?, style: ComponentStyle, staticAccessibilityData: Map<*, *>) : InAppComponent(url, style) {

    val staticAccessibilityData: Map<*, *> = staticAccessibilityData

    override fun toString(): String {
        return "VideoComponent(staticAccessibilityData=$staticAccessibilityData), ${super.toString()}"
    }
}
