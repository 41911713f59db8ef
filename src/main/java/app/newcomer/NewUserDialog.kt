/*
 * Shows a dialog holding one image from the given NewComerData and reports exposure, click and
 * close events through trackEvent. Once the image loads, the view is resized to a share of the
 * display width at the image's aspect ratio, and an exposure event is sent. A tap opens
 * WebActivity when the data's url is non-empty. The clicked flag that the tap sets tells the
 * overridden dismiss not to send a close event.
 */
package app.newcomer

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.widget.LinearLayout
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import app.resources.StyleRes
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.advertisement.bean.NewComerData
import com.mi.util.Device
import gif.ImageLoader
import shop.binding.DraweeItemBinding

class NewUserDialog(context: Context, private var data: NewComerData?) :
    Dialog(context, StyleRes.dialogTheme) {

    private val binding: DraweeItemBinding = DraweeItemBinding.inflate(layoutInflater)
    /**
     * Set only by a tap that opens the url; dismiss reads it to choose between sending a close
     * event and sending nothing.
     */
    private var clicked = false

    init {
        setContentView(binding.root)

        // With null data or a null img nothing is loaded and no exposure is sent, but the click
        // listener is still attached below.
        data?.img?.let { picUrl ->
            ImageLoader.loadImage(picUrl,binding.imageView, null, 0, 0, object : BaseControllerListener<ImageInfo>() {
                 override fun onFailure(id:String?, throwable: Throwable?) {
                    // This goes through the overridden dismiss, so a failed load still sends a
                    // close event.
                    dismiss()
                    throwable!!.printStackTrace()
                }

                override fun onFinalImageSet(id:String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    imageInfo?.let { info ->
                        val w = info.width.toFloat()
                        val h = info.height.toFloat()
                        val params = binding.imageView.layoutParams as LinearLayout.LayoutParams
                        params.width = (Device.DISPLAY_WIDTH * 0.694f).toInt()
                        // Height keeps the image's aspect ratio: a 1080 px display gives width
                        // 749, and a 600x800 image has ratio 0.75, so height is 998.
                        params.height = (params.width / (w / h)).toInt()
                        binding.imageView.layoutParams = params

                        trackEvent("expose", "813", data?.img ?: "", "new_coupon", data?.url ?: "", true)
                    }
                }
            })
        }

        binding.imageView.setOnClickListener { handleClick(context) }
    }

    private fun handleClick(context: Context) {
        // Null data, a null url or an empty url make the tap do nothing and leave the dialog open.
        if (data?.url?.isNotEmpty() == true) {
            // Set before the dismiss call below, so that dismiss skips the close event for this
            // tap.
            clicked = true
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", data?.url)
            context.startActivity(intent)
            dismiss()
            trackEvent("click", "727", data?.img ?: "", "new_coupon", data?.url ?: "", true)
        }
    }

    private fun trackEvent(
        eventType: String,
        sourceKey: String,
        assetLink: String,
        elementName: String,
        link: String,
        tipEnabled: Boolean
    ) {
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType(eventType)
                .setTipEnabled(tipEnabled)
                .setRefSource("1")
                .setSourceTag("6")
                .setIndex(1)
                .setSourceKey(sourceKey)
                .setLink(link)
                .setAssetLink(assetLink)
                .setElementTitle(elementName)
                .setElementName(elementName)
                .setModulePos("0")
                .setModuleTitle("new_coupon_panel")
                .setPageClass("NewUserDialog")
                .build()
        )
    }

    override fun dismiss() {
        if (!clicked) {
            trackEvent("click", "726", data?.img ?: "", "new_coupon_close", data?.url ?: "", false)
        }
        super.dismiss()
    }
}
