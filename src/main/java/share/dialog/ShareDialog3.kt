/*
 * Builds a bottom-anchored, screen-wide share sheet. Its five share buttons each pass a fixed
 * ShareTarget to the onAction callback, and the close button only dismisses. The constructor wires
 * every button and hides the action row and the link, so callers reveal them afterwards:
 * setActionText fills the action button, setActionsVisibility shows the row, and setLinkAction
 * shows the link. setMessage sets the message text, its visibility and its tap handler separately
 * from the row.
 */
package share.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import app.resources.StringRes
import app.ui.AccessibilityHelper
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopStyleIds

class ShareDialog3(context: Context, private val onAction: (ShareTarget) -> Unit) : Dialog(context, ShopStyleIds.dialogTheme) {

    private val titleView: TextView
    private val actionView: TextView
    private val linkView: TextView
    private val actionsLayout: LinearLayout

    init {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(LayoutIds.shareDialog, null)

        //全屏的问题，得自己把自己的宽度设置成跟屏幕一样宽
        setContentView(root)
        // The root's params are read only after setContentView, because inflating with a null
        // parent leaves the view without layout params.
        val layoutParams = root.layoutParams
        val widthPixels = context.resources.displayMetrics.widthPixels
        // Setting the width to the screen width in pixels makes the sheet span the display, for
        // example 1080 on a 1080-pixel-wide screen.
        layoutParams.width = widthPixels
        root.layoutParams = layoutParams

        //显示在底部
        window?.setGravity(Gravity.BOTTOM)
        //动画
        window?.setWindowAnimations(ShopStyleIds.dialogAnimation)
        //无障碍
        if (AccessibilityHelper.isScreenReaderActive(context)) {
            // The window title is set only while a screen reader is active.
            window?.setTitle(context.getString(StringRes.dialogTitle))
        }

        //关闭
        root.findViewById<View>(ShopComponentIds.shareClose).setOnClickListener {
            onCloseClick(it)
        }

        //facebook
        root.findViewById<View>(ShopComponentIds.shareFacebook).setOnClickListener {
            onFacebookClick(it)
        }

        //Twitter
        root.findViewById<View>(ShopComponentIds.shareTwitter).setOnClickListener {
            onTwitterClick(it)
        }

        //Whatsapp
        root.findViewById<View>(ShopComponentIds.shareWhatsapp).setOnClickListener {
            onWhatsappClick(it)
        }

        //Telegram
        root.findViewById<View>(ShopComponentIds.shareTelegram).setOnClickListener {
            onTelegramClick(it)
        }

        //copy link
        root.findViewById<View>(ShopComponentIds.shareCopyLink).setOnClickListener {
            onCopyLinkClick(it)
        }

        //信息提示
        titleView = root.findViewById(ShopComponentIds.shareMessage)
        //操作按钮UI
        actionsLayout = root.findViewById(ShopComponentIds.shareActions)
        //操作1
        actionView = root.findViewById(ShopComponentIds.shareAction)
        //操作2
        linkView = root.findViewById(ShopComponentIds.shareLink)
        // Assigning flags replaces every paint flag, which also clears anti-aliasing, so the next
        // line turns it back on.
        linkView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        linkView.paint.isAntiAlias = true

        // The action row and the link start hidden, and only setActionsVisibility and
        // setLinkAction show them again.
        actionsLayout.visibility = View.GONE
        linkView.visibility = View.GONE
    }

    //关闭按钮
    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onFacebookClick(view: View) {
        onAction(ShareTarget.FACEBOOK)
    }

    private fun onTwitterClick(view: View) {
        onAction(ShareTarget.TWITTER)
    }

    private fun onWhatsappClick(view: View) {
        onAction(ShareTarget.WHATSAPP)
    }

    private fun onTelegramClick(view: View) {
        onAction(ShareTarget.TELEGRAM)
    }

    private fun onCopyLinkClick(view: View) {
        onAction(ShareTarget.COPY_LINK)
    }

    /**
     * A null listener makes the click do nothing. onMessageClick behaves the same way, while
     * onLinkClick requires a listener.
     */
    private fun onActionClick(listener: (() -> Unit)?, v: View) {
        listener?.invoke()
    }

    private fun onLinkClick(listener: (() -> Unit), v: View) {
        listener.invoke()
    }

    private fun onMessageClick(listener: (() -> Unit)?, v: View) {
        listener?.invoke()
    }

    /**
     * Each constant carries a lowercase key returned by getShareKey. The dialog's buttons send
     * FACEBOOK, TWITTER, WHATSAPP, TELEGRAM and COPY_LINK.
     */
    enum class ShareTarget(private val shareKey: String) {
        FACEBOOK("facebook"), TWITTER("twitter"), WHATSAPP("whatsapp"), TELEGRAM("telegram"), COPY_LINK("copy_link"), LOGIN("login"), MI_COIN_LINK("mi_coin_link");

        fun getShareKey(): String {
            return shareKey
        }
    }

    /**
     * Sets only the text and the click action; the row holding this button stays hidden until
     * setActionsVisibility makes it visible.
     */
    fun setActionText(text: CharSequence, listener: (() -> Unit)?) {
        actionView.text = text
        actionView.setOnClickListener {
            onActionClick(listener, it)
        }
    }

    fun setActionsVisibility(visibility: Int) {
        actionsLayout.visibility = visibility
        // Hiding the row also hides the link, but showing the row does not bring the link back, so
        // setLinkAction has to be called again.
        if (visibility == View.GONE) {
            linkView.visibility = View.GONE
        }
    }

    fun setLinkAction(@ColorInt color: Int, underline: Boolean, listener: () -> Unit) {
        linkView.visibility = View.VISIBLE
        linkView.paint.color = color
        // Passing underline false sets the flags to 0, which also drops anti-aliasing, hence the
        // reset on the next line.
        linkView.paint.flags = if (underline) Paint.UNDERLINE_TEXT_FLAG else 0
        linkView.paint.isAntiAlias = true //设置画笔抗锯齿
        linkView.setOnClickListener {
            onLinkClick(listener, it)
        }
    }

    fun setMessage(text: CharSequence?, visibility: Int, onClick: (() -> Unit)?) {
        titleView.text = text
        titleView.visibility = visibility
        // The tap handler is attached even when onClick is null, and in that case taps do nothing.
        titleView.setOnClickListener {
            onMessageClick(onClick, it)
        }
    }
}
