/*
 * Shows an image advert as a dialog whose only content is the ad's picture, which Glide loads from
 * the ad's image url into an ImageView sized to the image. A tap on the picture starts the web
 * screen with the ad's web url as its "url" extra when that url is non-empty, then closes the
 * dialog either way.
 */
package app.newcomer

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.advertisement.bean.ImageAdData

/**
 * The image advert: the ad's picture, which opens the ad's web page when tapped.
 */
class AdImageDialog(context: Context, private val ad: ImageAdData) : Dialog(context) {

    private val imageView = ImageView(context)

    init {
        // A transparent window background means only the picture is drawn on screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        imageView.adjustViewBounds = true
        setContentView(
            imageView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        Glide.with(context).load(ad.imageUrl).into(imageView)
        imageView.setOnClickListener { openAd(context) }
    }

    /** An ad without a web page only closes. */
    private fun openAd(context: Context) {
        val url = ad.webUrl
        if (!url.isNullOrEmpty()) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url))
        }
        dismiss()
    }
}
