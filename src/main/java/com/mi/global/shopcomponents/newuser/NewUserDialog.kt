/*
 * Shows a promotional image for new users in a dialog and tracks how the user responds to it. When
 * `newUserData.img` is set, the image is loaded into the view; on success the view is sized to the
 * screen and an exposure event is logged, and on failure the dialog closes. Tapping the image with
 * a non-empty `url` opens `WebActivity` with that URL and closes the dialog. The `data` flag links
 * the click handler to the overridden `dismiss`, so a close event is logged only when the dialog
 * ends without a click.
 */
package com.mi.global.shopcomponents.newuser

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.widget.LinearLayout
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.mi.global.shopcomponents.IdRes
import com.mi.global.shopcomponents.LayoutResourceIds
import com.mi.global.shopcomponents.ShopStyle
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.advertisement.bean.NewComerData
import com.mi.global.shopcomponents.onetrack.OneTrackAnalytics
import com.mi.global.shopcomponents.onetrack.OneTrackEvent
import com.mi.global.shopcomponents.util.AnalyticsTracker
import com.mi.global.shopcomponents.util.image.ImageLoader
import com.xiaomi.base.utils.ScreenInfo

/**
 * new user dialog
 */
class NewUserDialog(context: Context, private val newUserData: NewComerData?) :
    Dialog(context, ShopStyle.CommonDialog) {

    /**
     * Set to true only by the click handler and never reset, so once the URL has been opened no
     * close event is logged.
     */
    private var data = false

    init {
        setContentView(LayoutResourceIds.dialog_new_user)
        // With no image, nothing is loaded and no exposure event is sent, but the click handler
        // below is still attached.
        if (newUserData?.img != null) {
            ImageLoader.load(newUserData.img,
                findViewById<SimpleDraweeView>(IdRes.iv_new_user_img),
                null,
                0,
                0,
                object : BaseControllerListener<ImageInfo>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        // Goes through the overridden dismiss, so a failed load is tracked as a
                        // close, because `data` is still false here.
                        dismiss()
                        throwable?.printStackTrace() ?: throw NullPointerException()
                    }

                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        anim: Animatable?
                    ) {
                        if (imageInfo != null) {
                            val width = imageInfo.width.toFloat()
                            val height = imageInfo.height.toFloat()
                            var params = findViewById<SimpleDraweeView>(IdRes.iv_new_user_img).layoutParams as LinearLayout.LayoutParams
                            // Width is 69.4% of the screen and height keeps the image's aspect
                            // ratio: for a 1080 px screen and a 600x400 image, width is 749 and
                            // height is 749 / 1.5 = 499.
                            params.width = (ScreenInfo.getInstance().getScreenWidth() * 0.694f).toInt()
                            params.height = (params.width / (width / height)).toInt()
                            findViewById<SimpleDraweeView>(IdRes.iv_new_user_img).layoutParams = params
                            // Exposure is reported only once the final image is set with non-null
                            // info, not when the dialog is shown.
                            trackEvent("expose", "813",
                                newUserData?.img ?: "",
                                "new_coupon",
                                newUserData?.url ?: "")
                        }
                    }
                }
            )
        }
        findViewById<SimpleDraweeView>(IdRes.iv_new_user_img).setOnClickListener {
            // A null or empty URL makes the tap do nothing, and the dialog stays open.
            if (!TextUtils.isEmpty(newUserData?.url)) {
                // Must be set before `dismiss()` so that the overridden `dismiss` skips the close
                // tracking.
                data = true
                AnalyticsTracker.track("newuser_dialog_click", "newuser")
                context.startActivity(
                    Intent(context, WebActivity::class.java)
                        .putExtra("url", newUserData?.url)
                )
                dismiss()

                trackEvent("click", "727",
                    newUserData?.img ?: "",
                    "new_coupon",
                    newUserData?.url ?: "")
            }
        }
    }

    /**
     * Every event shares the same module, position and page fields and differs only in type, extra
     * code, links, element name and tip flag; the close event is the only caller that passes false
     * for the tip flag.
     */
    private fun trackEvent(eventType: String, tipExtra: String, assetLink: String, elementName: String, link: String, tipEnable: Boolean? = true) {
        OneTrackAnalytics.getInstance().track(OneTrackEvent.Builder().apply {
            setEventType(eventType)
            setTipEnabled(tipEnable)
            setTipModule("1")
            setTipSub("6")
            setTipIndex(1)
            setTipExtra(tipExtra)
            setLink(link)
            setAssetLink(assetLink)
            setElementTitle(elementName)
            setElementName(elementName)
            setModulePos("0")
            setModuleTitle("new_coupon_panel")
            setPageClass("NewUserDialog")
        }.build())
    }

    override fun dismiss() {
        if (!data) {
            AnalyticsTracker.track("newuser_dialog_close", "newuser")
            trackEvent("click", "726", newUserData?.img ?: "",
                "new_coupon_close",
                newUserData?.url ?: "",
                false)
        }
        super.dismiss()
    }

}
