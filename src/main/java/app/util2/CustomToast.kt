/*
 * Shows a toast with a custom layout built from ToastBuilder settings. The builder's setters
 * collect message, icon, gravity, offset and layout, and build hands the builder to a new
 * CustomToast. That constructor creates the Toast at once by inflating the layout and filling it
 * in. When the context is null, no toast is created and show does nothing.
 */
package app.util2

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds

class CustomToast(
    private val context: Context?,
    private val builder: ToastBuilder?
) {
    private var toast: Toast?

    init {
        toast = createToast()
    }

    private fun createToast(): Toast? {
        val ctx = context ?: return null
        val inflater = LayoutInflater.from(ctx)
        // A null builder falls back to a builder with all default values.
        val b = builder ?: ToastBuilder(ctx)
        val toastLayout = inflater.inflate(b.layoutRes, null)
        val tvMessage = toastLayout.findViewById<TextView>(ShopComponentIds.toastText)
        val ivIcon = toastLayout.findViewById<ImageView>(ShopComponentIds.toastIcon)

        // The message and icon views are only made visible when a value is set; otherwise they
        // keep whatever visibility the layout gives them.
        if (b.message != null) {
            tvMessage.visibility = View.VISIBLE
            tvMessage.text = b.message
        }
        if (b.textColor != 0) {
            tvMessage.setTextColor(b.textColor)
        }
        // Applied after textColor, so a non-zero secondaryTextColor wins over it.
        if (b.secondaryTextColor != 0) {
            tvMessage.setTextColor(b.secondaryTextColor)
        }
        if (b.iconRes != 0) {
            ivIcon.visibility = View.VISIBLE
            ivIcon.setImageResource(b.iconRes)
        }
        // A zero offset is replaced by 56 dp (112 px at density 2.0), so an explicit 0 cannot be
        // requested. The change is written back into the builder, so later builds from it keep 56
        // dp.
        if (b.yOffset == 0) {
            b.updateYOffset(ZalbeLorViewUtils.dpToPx(ctx, 56f).toInt())
        }
        // Assigns the field here as well as returning the toast, which init assigns again.
        toast = Toast(ctx).apply {
            duration = b.duration
            setGravity(b.gravity, b.xOffset, b.yOffset)
            view = toastLayout
        }
        return toast
    }

    fun show() {
        toast?.show()
    }

    class ToastBuilder(private val context: Context?) {
        var message: String? = null
            private set
        var duration = Toast.LENGTH_SHORT     // 普通形式 =0|长形式 =1|默认 Toast.LENGTH_SHORT。
            private set
        var textColor = 0
            private set
        var secondaryTextColor = 0
            private set
        var xOffset = 0
            private set
        var yOffset = 0
            private set
        var gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL    // 重力 Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL。
            private set
        var iconRes = 0
            private set
        @LayoutRes
        var layoutRes: Int = LayoutIds.customToast
            private set

        fun setMessage(content: String): ToastBuilder {
            this.message = content
            return this
        }

        fun setGravity(gravity: Int): ToastBuilder {
            this.gravity = gravity
            return this
        }

        fun setIconRes(iconRes: Int): ToastBuilder {
            this.iconRes = iconRes
            return this
        }

        fun setLayoutRes(@LayoutRes layoutRes: Int): ToastBuilder {
            this.layoutRes = layoutRes
            return this
        }

        /**
         * Unlike withYOffset, this returns nothing and is used by createToast to store its default
         * offset.
         */
        fun updateYOffset(y: Int) {
            yOffset = y
        }

        fun withYOffset(yOffset: Int): ToastBuilder {
            this.yOffset = yOffset
            return this
        }

        /**
         * Each call creates and configures a fresh toast from the builder's current values.
         */
        fun build(): CustomToast {
            return CustomToast(context, this)
        }
    }
}
