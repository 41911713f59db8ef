package share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import java.io.File

/**
 * Shares a page (title, description, link and image) to one social app. [share] takes the
 * content; each shareXxx call sends it to that app, or, when the app is not installed, opens
 * the platform's web share page (Facebook, Twitter, VK) or the system share sheet.
 */
class CustomShareUtil {
    private var context: Context? = null
    private var activity: Activity? = null
    private var title: String? = null
    private var description: String? = null
    private var shareUrl: String? = null
    private var imageUrl: String? = null
    private var shareText: String? = null
    private var imagePath: String? = null

    fun share(
        context: Context?,
        activity: Activity?,
        callbackManager: Any?,
        fragment: Any?,
        title: String?,
        description: String?,
        shareUrl: String?,
        imageUrl: String?,
        shareText: String?,
        extra: String?
    ) {
        this.context = context
        this.activity = activity
        this.title = title
        this.description = description
        this.shareUrl = shareUrl
        this.imageUrl = imageUrl
        this.shareText = shareText
    }

    /** A local file or a URL of the image to share with the link. */
    fun setImagePath(path: String?) {
        imagePath = path
    }

    @JvmOverloads
    fun shareFacebook(asStory: Boolean, withLink: Boolean = true) {
        if (!send(FACEBOOK, withImage = false)) {
            openWeb("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(shareUrl ?: ""))
        }
    }

    fun shareTwitter() {
        if (!send(TWITTER, withImage = false)) {
            openWeb("https://twitter.com/intent/tweet?text=" + Uri.encode(message()))
        }
    }

    fun shareVk() {
        if (!send(VK, withImage = false)) {
            openWeb("https://vk.com/share.php?url=" + Uri.encode(shareUrl ?: ""))
        }
    }

    fun shareLine() {
        if (!send(LINE, withImage = true)) {
            send(null, withImage = true)
        }
    }

    fun shareWhatsApp(withImage: Boolean) {
        if (!send(WHATSAPP, withImage)) {
            send(null, withImage)
        }
    }

    /** The text sent: the share text, else the title; the link follows. */
    private fun message(): String {
        val head = if (!TextUtils.isEmpty(shareText)) shareText else title
        return listOf(head, shareUrl).filter { !it.isNullOrEmpty() }.joinToString(" ")
    }

    /** Sends to the app of the given package (or lets the user choose, for null); false if none takes it. */
    private fun send(targetPackage: String?, withImage: Boolean): Boolean {
        val ctx: Context = activity ?: context ?: return false
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, message())
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
        }
        val path = imagePath
        if (withImage && !path.isNullOrEmpty() && File(path).exists()) {
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(path)))
        } else {
            intent.type = "text/plain"
        }
        val start = if (targetPackage != null) intent.setPackage(targetPackage) else Intent.createChooser(intent, title)
        if (ctx !is Activity) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            ctx.startActivity(start)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    private fun openWeb(url: String) {
        val ctx: Context = activity ?: context ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            ctx.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            // No browser: nothing can show the share page.
        }
    }

    private companion object {
        const val FACEBOOK = "com.facebook.katana"
        const val TWITTER = "com.twitter.android"
        const val VK = "com.vkontakte.android"
        const val LINE = "jp.naver.line.android"
        const val WHATSAPP = "com.whatsapp"
    }
}
