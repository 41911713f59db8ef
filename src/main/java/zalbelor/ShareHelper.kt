/*
 * Builds the bottom share sheet for the photo pages and carries out a share when a platform icon
 * is tapped. showShareDialog inflates the dialog and passes its views to bindShareItems.
 * bindShareItems fills up to three icon-and-label slots from ZalbeLorConfig.ShareQuery.socialList
 * and wires each icon to doShare. doShare picks a ShareConfig by page id, primes a CustomShareUtil
 * with it, chooses the image to send and then calls shareToPlatform, which reports the share and
 * dispatches on the platform key. For "third_platform_wa" and "third_platform_line" the image is
 * first downloaded with Glide and saved as a JPEG in app external storage, so their dispatch
 * happens later in a callback.
 */
package zalbelor

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import zalbelor.ApiCallback
import zalbelor.JsonPostRequest
import zalbelor.ZalbeLorApi
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.zalbelor.activity.BaseZalbeLorActivity
import com.mi.global.shop.util.BitmapSaver
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.util.RequestManager
import com.mi.util.ToastUtils
import app.adapter.BaseBottomDialog
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorViewUtils
import app.adapter.ItemConverter
import app.adapter.ViewHolder
import zalbelor.dialog.ConvertDialogFragment
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import share.CustomShareUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no mutable state of its own: both lookup maps are read-only, and every other value comes
 * through parameters or ZalbeLorConfig.
 */
object ShareHelper {

    /**
     * Maps a platform key from the social list to its icon drawable; the keys must match the
     * strings tested in doShare and shareToPlatform.
     */
    private val platformIcons = mapOf(
        "third_platform_fb" to DrawableIds.shareFacebook,
        "third_platform_tw" to DrawableIds.shareTwitter,
        "third_platform_wa" to DrawableIds.shareWhatsApp,
        "third_platform_vk" to DrawableIds.shareVk,
        "third_platform_line" to DrawableIds.shareLine,
        "third_platform_cl" to DrawableIds.shareCopyLink
    )

    /**
     * A key missing from the map falls back to the default share icon, so an unlisted platform
     * still gets an icon.
     */
    private fun getPlatformIcon(thirdPlatform: String): Int {
        return platformIcons[thirdPlatform] ?: DrawableIds.shareDefault
    }

    /**
     * Uses the same keys as platformIcons, mapped to string resources for the slot labels.
     */
    private val platformNames = mapOf(
        "third_platform_fb" to ShopResourceIds.shareFacebook,
        "third_platform_tw" to ShopResourceIds.shareTwitter,
        "third_platform_wa" to ShopResourceIds.shareWhatsApp,
        "third_platform_vk" to ShopResourceIds.shareVk,
        "third_platform_line" to ShopResourceIds.shareLine,
        "third_platform_cl" to ShopResourceIds.shareCopyLink
    )

    /**
     * Resolves the label through the context's resources; an unlisted key yields the literal
     * "default" rather than a resource string.
     */
    private fun getPlatformName(context: Context, thirdPlatform: String): String {
        return platformNames[thirdPlatform]?.let { context.getString(it) } ?: "default"
    }

    /**
     * Sends a POST to the share-statistics endpoint without waiting for it. The activity id goes
     * in as atag, and the pid is added only when it is non-empty. The callback ignores any
     * response data.
     */
    private fun sendShareStat(pid: String) {
        val buildUpon = Uri.parse(ZalbeLorApi.getShareUrl()).buildUpon().appendQueryParameter("atag", ZalbeLorConfig.activityId)
        if (pid.isNotEmpty()) {
            buildUpon.appendQueryParameter("pid", pid)
        }
        buildUpon.build()
        // The URL is read from the builder itself through toString, so both query parameters
        // appended above are included.
        RequestManager.getInstance().add(JsonPostRequest(buildUpon.toString(), Void::class.java, object : ApiCallback() {
            override fun showError(code: Int, message: String?) {
                super.showError(code, message)
            }

            override fun onDataReceived(data: Any?) {}
        }))
    }

    /**
     * Runs when a platform icon is tapped. It returns without sharing for an empty platform key or
     * for a page id that yields no ShareConfig, so only the five page ids listed below can share.
     */
    private fun doShare(context: Context?, thirdPlatform: String, pageId: String, photoUrl: String, shareUrl: String, pid: String) {
        val shareConfig: ZalbeLorConfig.ShareConfig?
        val imageUrl: String?
        if (TextUtils.isEmpty(thirdPlatform)) return
        val shareQuery = ZalbeLorConfig.ShareQuery
        // Each page id picks its own ShareConfig. "my_photos" and "cat_others_page" fall back to
        // the home config's image when photoUrl is empty. The other pages use photoUrl as given,
        // even when it is empty.
        when (pageId) {
            "home_screen" -> {
                shareConfig = shareQuery.getHomeShareConfig(shareUrl)
                imageUrl = photoUrl
            }
            "my_photos" -> {
                imageUrl = if (TextUtils.isEmpty(photoUrl)) {
                    shareQuery.getHomeShareConfig(shareUrl).shareImgUrl
                } else {
                    photoUrl
                }
                shareConfig = shareQuery.getSelfPhotosShareConfig(shareUrl)
            }
            "cat_my_photos" -> {
                shareConfig = shareQuery.getSelfPhotoShareConfig(shareUrl)
                imageUrl = photoUrl
            }
            "cat_others_page" -> {
                imageUrl = if (TextUtils.isEmpty(photoUrl)) {
                    shareQuery.getHomeShareConfig(shareUrl).shareImgUrl
                } else {
                    photoUrl
                }
                shareConfig = shareQuery.getOtherPersonShareConfig(shareUrl)
            }
            "cat_others_photo" -> {
                shareConfig = shareQuery.getOtherPhotoShareConfig(shareUrl)
                imageUrl = photoUrl
            }
            else -> {
                imageUrl = photoUrl
                shareConfig = null
            }
        }
        // Reached for the else branch: nothing is shared from unlisted pages.
        if (shareConfig == null) {
            return
        }
        val customShareUtil = CustomShareUtil()
        // Primes the helper with the text and link fields; the image path is set separately below
        // once it is chosen. The context is cast to Activity, so callers must pass an Activity.
        customShareUtil.share(context, context as Activity, null, null, shareConfig.title, shareConfig.des, shareConfig.shareUrl, shareConfig.shareImgUrl, shareConfig.shareText, "")
        // There are two image sources. When the config has no image URL, the page's imageUrl is
        // used; otherwise the config's shareImgUrl is used. Both branches then split on platform
        // in the same way.
        if (TextUtils.isEmpty(shareConfig.shareImgUrl)) {
            // These two platforms are given a local file path rather than a remote URL, so the
            // image is fetched and saved before dispatch.
            if (thirdPlatform == "third_platform_wa" || thirdPlatform == "third_platform_line") {
                try {
                    // The load runs through the application context, so it is not tied to the
                    // activity's lifecycle. The URL gets an http scheme if it has none and is then
                    // upgraded to https. shareToPlatform is called only from onResourceReady.
                    Glide.with(ShopApp.getInstance()).asBitmap().load(UrlUtils.upgradeImageUrlToHttps(UrlUtils.ensureHttpScheme(imageUrl))).into(object : SimpleTarget<Bitmap>() {
                        override fun onLoadFailed(drawable: Drawable?) {
                            super.onLoadFailed(drawable)
                            customShareUtil.setImagePath("")
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // The file name is the current time as 14 digits, from year down to
                            // second, followed by .jpg.
                            val path = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(Date())
                            // getExternalFilesDir returns null when shared storage is unavailable.
                            // In that case an empty image path is set and the share still
                            // proceeds.
                            val externalFilesDir = context.getExternalFilesDir("image")
                            if (externalFilesDir != null && !externalFilesDir.exists()) {
                                externalFilesDir.mkdir()
                            }
                            if (externalFilesDir == null) {
                                customShareUtil.setImagePath("")
                            } else {
                                val value = externalFilesDir.toString() + File.separator + path + ".jpg"
                                // Saves at JPEG quality 100, then hands the helper the saved local
                                // path instead of the remote URL.
                                BitmapSaver.saveBitmap(resource, value, Bitmap.CompressFormat.JPEG, 100)
                                customShareUtil.setImagePath(value)
                            }
                            // Dispatches with shareConfig.shareUrl, not the raw shareUrl argument.
                            shareToPlatform(context, customShareUtil, thirdPlatform, pageId, shareConfig.shareUrl, pid)
                        }
                    })
                    // Returns as soon as the load is queued, and the share completes later in the
                    // target callback. An exception while setting up the load ends doShare with no
                    // share.
                    return
                } catch (e: Exception) {
                    return
                }
            }
            // Other platforms receive the remote image URL directly and are dispatched at once.
            customShareUtil.setImagePath(imageUrl)
            shareToPlatform(context, customShareUtil, thirdPlatform, pageId, shareConfig.shareUrl, pid)
            return
        }
        // Follows the same download-then-dispatch path as above, but fetches the config's
        // shareImgUrl.
        if (thirdPlatform == "third_platform_wa" || thirdPlatform == "third_platform_line") {
            try {
                Glide.with(ShopApp.getInstance()).asBitmap().load(UrlUtils.upgradeImageUrlToHttps(UrlUtils.ensureHttpScheme(shareConfig.shareImgUrl))).into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(drawable: Drawable?) {
                        super.onLoadFailed(drawable)
                        customShareUtil.setImagePath("")
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val path = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(Date())
                        val externalFilesDir = context.getExternalFilesDir("image")
                        if (externalFilesDir != null && !externalFilesDir.exists()) {
                            externalFilesDir.mkdir()
                        }
                        if (externalFilesDir == null) {
                            customShareUtil.setImagePath("")
                        } else {
                            val value = externalFilesDir.toString() + File.separator + path + ".jpg"
                            BitmapSaver.saveBitmap(resource, value, Bitmap.CompressFormat.JPEG, 100)
                            customShareUtil.setImagePath(value)
                        }
                        shareToPlatform(context, customShareUtil, thirdPlatform, pageId, shareConfig.shareUrl, pid)
                    }
                })
                return
            } catch (e: Exception) {
                return
            }
        }
        // For the remaining platforms, the config's image URL is passed through unchanged.
        customShareUtil.setImagePath(shareConfig.shareImgUrl)
        shareToPlatform(context, customShareUtil, thirdPlatform, pageId, shareConfig.shareUrl, pid)
    }

    /**
     * Sends the stat first, so a share is reported on every call, even for a key that matches no
     * branch, which otherwise does nothing. Copy-link bypasses CustomShareUtil: the trimmed share
     * URL goes to the clipboard as unlabelled plain text, and a short toast confirms it.
     */
    fun shareToPlatform(context: Context, customShareUtil: CustomShareUtil, thirdPlatform: String, pageId: String, shareUrl: String, pid: String) {
        sendShareStat(pid)
        when (thirdPlatform) {
            "third_platform_fb" -> customShareUtil.shareFacebook(false, true)
            "third_platform_line" -> customShareUtil.shareLine()
            "third_platform_cl" -> {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, shareUrl.trim()))
                ToastUtils.show(context, context.getText(ShopResourceIds.linkCopied), Toast.LENGTH_SHORT)
            }
            "third_platform_tw" -> customShareUtil.shareTwitter()
            "third_platform_vk" -> customShareUtil.shareVk()
            "third_platform_wa" -> customShareUtil.shareWhatsApp(true)
        }
    }

    /**
     * Opens the share sheet at the bottom of the screen. The context must be a
     * BaseZalbeLorActivity because its fragment manager hosts the dialog. pid defaults to empty,
     * which leaves it out of the share stat.
     */
    fun showShareDialog(context: Context, pageId: String, photoUrl: String, shareUrl: String, pid: String = "") {
        ConvertDialogFragment.newInstance().setConvertListener(object : ItemConverter {
            // Runs when the dialog's view is bound. Every view is looked up through the holder and
            // may be null; null views are skipped later.
            override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
                // Mutable lists, because bindShareItems removes the entries for the slots it
                // hides.
                val tvShareItem = arrayListOf(
                    holder.findView(ShopComponentIds.tvShareItem1) as TextView?,
                    holder.findView(ShopComponentIds.tvShareItem2) as TextView?,
                    holder.findView(ShopComponentIds.tvShareItem3) as TextView?)
                val ivShareItem = arrayListOf(
                    holder.findView(ShopComponentIds.ivShareItem1) as ImageView?,
                    holder.findView(ShopComponentIds.ivShareItem2) as ImageView?,
                    holder.findView(ShopComponentIds.ivShareItem3) as ImageView?)
                val constraintLayout = holder.findView(ShopComponentIds.shareItemLayout) as ConstraintLayout?
                val buildSizedUrl = ZalbeLorViewUtils.buildSizedUrl(photoUrl, 720, 720)
                // The photo URL first goes through buildSizedUrl with 720 and 720, and a null
                // result becomes empty. Labels keep their default colour, with a 13 dp gap below
                // each 40 dp icon.
                ShareHelper.bindShareItems(context, constraintLayout, tvShareItem, ivShareItem, false, 13, 40, pageId, buildSizedUrl ?: "", shareUrl, pid)
                // Only three page ids set a title here. "cat_my_photos" and "cat_others_photo"
                // keep the layout's own title, yet doShare can still share from those pages.
                var shareConfig: ZalbeLorConfig.ShareConfig? = null
                when (pageId) {
                    "home_screen" -> {
                        shareConfig = ZalbeLorConfig.ShareQuery.getHomeShareConfig(shareUrl)
                    }
                    "my_photos" -> {
                        shareConfig = ZalbeLorConfig.ShareQuery.getSelfPhotosShareConfig(shareUrl)
                    }
                    "cat_others_page" -> {
                        shareConfig = ZalbeLorConfig.ShareQuery.getOtherPersonShareConfig(shareUrl)
                    }
                }
                if (shareConfig != null) {
                    // A null titleInApp shows an empty title.
                    holder.setText(ShopComponentIds.shareTitle, shareConfig.titleInApp ?: "")
                }
                holder.setOnClickListener(ShopComponentIds.closeButton) {
                    dialogFragment.dismiss()
                }
            }
        }).setThemeStyle(LayoutIds.zalbelorShareDialog).setShowBottom(true).setGravity(Gravity.BOTTOM).setMargin(10).show((context as BaseZalbeLorActivity).getSupportFragmentManager())
    }

    /**
     * Fills one slot per social-list entry, up to the number of views passed in. If the list is
     * longer than the slots, the extra platforms get no slot. tvShareItem and ivShareItem must
     * have the same length and order, and both are modified in place. highlightText recolours the
     * labels. marginDp is the icon-to-label gap and iconSizeDp the icon's square side, and both
     * are converted to pixels.
     */
    fun bindShareItems(context: Context, layout: ConstraintLayout?, tvShareItem: ArrayList<TextView?>, ivShareItem: ArrayList<ImageView?>, highlightText: Boolean, marginDp: Int, iconSizeDp: Int, pageId: String, photoUrl: String, shareUrl: String, pid: String) {
        val shareQuery = ZalbeLorConfig.ShareQuery
        if (shareQuery.socialList.isEmpty()) {
            if (layout != null) {
                // GONE, so the row takes no space when no platform is configured.
                layout.setVisibility(View.GONE)
            }
        } else {
            if (shareQuery.socialList.size < tvShareItem.size) {
                // hides and drops the surplus items, starting from the last one
                for (surplus in tvShareItem.size - shareQuery.socialList.size downTo 1) {
                    // Walks from the end of the list so each removal leaves the lower indices
                    // valid. With three views and one platform, surplus runs 2 then 1, giving
                    // indices 2 then 1, so only view 0 stays.
                    val index = shareQuery.socialList.size + surplus - 1
                    var label = tvShareItem.get(index)
                    if (label != null) {
                        label.setVisibility(View.GONE)
                    }
                    tvShareItem.removeAt(index)
                    var icon = ivShareItem.get(index)
                    if (icon != null) {
                        icon.setVisibility(View.GONE)
                    }
                    ivShareItem.removeAt(index)
                }
            }
            // Cloned from the layout's current constraints so that only the label-to-icon links
            // and icon sizes change. The set is applied once, after the loop.
            var constraintSet = ConstraintSet()
            constraintSet.clone(layout)
            // Slot i shows socialList[i], so list order sets screen order. For example, keys fb
            // then cl fill slots 0 and 1.
            for (slot in 0 until tvShareItem.size) {
                if (highlightText) {
                    var labelToColour = tvShareItem.get(slot)
                    if (labelToColour != null) {
                        labelToColour.setTextColor(ContextCompat.getColor(context, ColorIds.shareItemText))
                    }
                }
                var labelToName = tvShareItem.get(slot)
                if (labelToName != null) {
                    labelToName.setText(getPlatformName(context, shareQuery.socialList[slot]))
                }
                var iconToDraw = ivShareItem.get(slot)
                if (iconToDraw != null) {
                    iconToDraw.setImageDrawable(ContextCompat.getDrawable(context, getPlatformIcon(shareQuery.socialList[slot])))
                }
                var labelToPlace = tvShareItem.get(slot)
                if (labelToPlace != null) {
                    var iconToSize = ivShareItem.get(slot)
                    if (iconToSize != null) {
                        var textViewId = labelToPlace.getId()
                        var imageViewId = iconToSize.getId()
                        var marginPx = ZalbeLorViewUtils.dpToPx(context, marginDp.toFloat())
                        // places the label below its icon and sizes the icon
                        constraintSet.connect(textViewId, ConstraintSet.TOP, imageViewId, ConstraintSet.BOTTOM, marginPx.toInt())
                        // Width and height use the same converted value, so the icons are square.
                        constraintSet.constrainWidth(iconToSize.getId(), ZalbeLorViewUtils.dpToPx(context, iconSizeDp.toFloat()).toInt())
                        constraintSet.constrainHeight(iconToSize.getId(), ZalbeLorViewUtils.dpToPx(context, iconSizeDp.toFloat()).toInt())
                    }
                }
                var iconToTap = ivShareItem.get(slot)
                iconToTap?.setOnClickListener {
                    // Reads the social list when tapped, not when bound, so slot indexes the list
                    // as it is at tap time.
                    doShare(context, ZalbeLorConfig.ShareQuery.socialList[slot], pageId, photoUrl, shareUrl, pid)
                }
            }
            // Writes all the edited constraints back in one step; views hidden earlier keep their
            // existing constraints.
            constraintSet.applyTo(layout)
        }
    }
}
