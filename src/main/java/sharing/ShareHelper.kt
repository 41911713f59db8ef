package sharing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.mi.global.shopcomponents.ShopComponentIds
import share.CustomShareUtil
import share.dialog.ShareDialog3

/**
 * Shares one page (title, text, link, image) from the share dialog: to the social apps through
 * [CustomShareUtil], to Telegram, or as a link copied to the clipboard.
 */
class ShareHelper {
    private val shareUtil = CustomShareUtil()
    private var context: Context? = null
    private var activity: Activity? = null
    private var title: String? = null
    private var url: String? = null
    private var content: String? = null

    /** Takes what is shared; pageId, source, product name and id describe it for the reports. */
    fun setup(
        context: Context, activity: Activity, pageId: String?, source: String?, title: String?,
        shareText: String?, url: String?, imageUrl: String?, content: String?,
        productName: String?, productId: String?
    ) {
        this.context = context
        this.activity = activity
        this.title = title
        this.url = url
        this.content = content
        shareUtil.share(context, activity, null, null, title, content, url, imageUrl, shareText, pageId)
        shareUtil.setImagePath(imageUrl)
    }

    private var dialog: ShareDialog3? = null

    /** Whether the sheet opened by [share] offers "copy link"; setting it updates a sheet that shows. */
    var showCopyLink = true
        set(value) {
            field = value
            dialog?.findViewById<View>(ShopComponentIds.shareCopyLink)?.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** Takes what is shared (as [setup]) and opens the share sheet; a tapped target shares and closes it. */
    fun share(
        context: Context, activity: Activity, pageId: String?, source: String?, title: String?,
        shareText: String?, url: String?, imageUrl: String?, content: String?, productName: String?
    ) {
        setup(context, activity, pageId, source, title, shareText, url, imageUrl, content, productName, null)
        val sheet = ShareDialog3(activity) { target ->
            when (target) {
                ShareDialog3.ShareTarget.FACEBOOK -> shareToFacebook(false)
                ShareDialog3.ShareTarget.TWITTER -> shareToTwitter()
                ShareDialog3.ShareTarget.WHATSAPP -> shareToWhatsApp(false)
                ShareDialog3.ShareTarget.TELEGRAM -> shareToTelegram()
                ShareDialog3.ShareTarget.COPY_LINK -> copyLink()
                else -> {}
            }
            dialog?.dismiss()
        }
        sheet.setMessage(null, View.GONE, null)
        sheet.setOnDismissListener { dialog = null }
        dialog = sheet
        showCopyLink = showCopyLink
        sheet.show()
    }

    /** Lays the open share sheet over the status bar (true) or below it (false). */
    fun setFullScreen(fullScreen: Boolean) {
        val window = dialog?.window ?: return
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun shareToFacebook(asStory: Boolean) {
        shareUtil.shareFacebook(asStory)
    }

    fun shareToTwitter() {
        shareUtil.shareTwitter()
    }

    fun shareToWhatsApp(withImage: Boolean) {
        shareUtil.shareWhatsApp(withImage)
    }

    /** Sends the link to Telegram, or lets the user pick an app when Telegram is not installed. */
    fun shareToTelegram() {
        val ctx = activity ?: context ?: return
        val text = listOf(title, url).filter { !it.isNullOrEmpty() }.joinToString(" ")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        try {
            ctx.startActivity(Intent(intent).setPackage(TELEGRAM))
        } catch (e: ActivityNotFoundException) {
            ctx.startActivity(Intent.createChooser(intent, title))
        }
    }

    /** Puts the link on the clipboard and says so. */
    fun copyLink() {
        val ctx = activity ?: context ?: return
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(title ?: "", url ?: ""))
        Toast.makeText(ctx, url ?: "", Toast.LENGTH_SHORT).show()
    }

    private companion object {
        const val TELEGRAM = "org.telegram.messenger"
    }
}
