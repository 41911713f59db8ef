package app.newcomer

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.ElementUrls
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.activity.WebActivity
import com.xiaomi.elementcell.bean.ElementInfo

/**
 * The home page's promotion popup: the element's picture, which opens the page of its first
 * button when tapped.
 */
class PromotionDialog(context: Context, private val element: ElementInfo) : Dialog(context) {

    private val imageView = ImageView(context)

    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        imageView.adjustViewBounds = true
        setContentView(
            imageView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        Glide.with(context).load(ElementUrls.getImageUrl(element)).into(imageView)
        imageView.setOnClickListener { open(context) }
    }

    /** A promotion without a target page only closes. */
    private fun open(context: Context) {
        val url = element.buttons?.firstOrNull()?.gotoUrl
        if (!url.isNullOrEmpty()) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url))
        }
        dismiss()
    }
}
