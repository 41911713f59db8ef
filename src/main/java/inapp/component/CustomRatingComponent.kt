/*
 * An in-app component that carries a map of rating icons and passes no text content to its base.
 */
package inapp.component

import styling.ComponentStyle

class CustomRatingComponent(style: ComponentStyle, ratingIcons: Map<*, *>) : InAppComponent(null, style) {

    val ratingIcons: Map<*, *> = ratingIcons

    override fun toString(): String {
        return "CustomRatingComponent{style=${super.toString()},ratingIcons=$ratingIcons}"
    }
}
