/*
 * Static shortcuts that resolve animations, colors, drawables and strings against the application
 * returned by ShopApp.getInstance(), so callers need no Context of their own. All members live in
 * the companion named accessor and hold no state.
 */
package app.ui.helpers

import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import com.mi.global.shopcomponents.ShopApp

abstract class ResourceHelper {
    companion object accessor {
        fun loadAnimation(id: Int): Animation {
            return AnimationUtils.loadAnimation(ShopApp.getInstance(), id)
        }

        fun getColor(id: Int): Int {
            return ContextCompat.getColor(ShopApp.getInstance(), id)
        }

        /**
         * These three theme-color getters take no id and always resolve fixed ColorRes entries.
         */
        fun getColorPrimary(): Int {
            return ContextCompat.getColor(ShopApp.getInstance(), ColorRes.primary)
        }

        fun getColorSecondary(): Int {
            return ContextCompat.getColor(ShopApp.getInstance(), ColorRes.secondary)
        }

        fun getColorTertiary(): Int {
            return ContextCompat.getColor(ShopApp.getInstance(), ColorRes.tertiary)
        }

        fun getDrawable(id: Int): Drawable? {
            return ContextCompat.getDrawable(ShopApp.getInstance(), id)
        }

        fun getStringResource(id: Int): String {
            return ShopApp.getInstance().getString(id)
        }

        /**
         * formatArgs fills the string's format placeholders as one argument, and a null value is
         * passed through unchanged.
         */
        fun getFormattedString(id: Int, formatArgs: String?): String {
            return ShopApp.getInstance().getString(id, formatArgs)
        }

        /**
         * Returns 0 on every call and reads no resource.
         */
        fun getFallbackValue(): Int {
            return 0
        }
    }
}
