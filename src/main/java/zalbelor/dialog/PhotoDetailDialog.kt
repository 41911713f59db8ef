/*
 * Builds a full-width, top-anchored dialog showing one PhotoInfoBean, and wraps its show and
 * dismiss calls. The constructor calls createDialog once, which inflates the layout and binds
 * every view from photo. After that, show and dismiss only toggle the prebuilt Dialog. The view
 * shows the image, like count, optional location, title and a description that can expand. It then
 * either binds three share slots through ShareHelper or hides the share row when no social targets
 * are configured. Taps outside the card or on the close icon dismiss the dialog.
 */
package zalbelor.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.StyleRes
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorViewUtils
import zalbelor.ShareHelper
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.zalbelor.model.PhotoInfoBean
import com.mi.global.shopcomponents.zalbelor.widget.ExpandableTextView
import com.xiaomi.elementcell.font.CamphorTextView
import com.bumptech.glide.load.resource.bitmap.FitCenter

class PhotoDetailDialog {
    private var dialog: Dialog? = null
    private var activity: Activity
    /**
     * May be null: every read goes through ?., so a null photo gives empty texts, no image URL and
     * a like count of 0.
     */
    private var photo: PhotoInfoBean? = null

    constructor(activity: Activity, photo: PhotoInfoBean?) {
        this.activity = activity
        this.photo = photo
        // Views are bound once here, so the dialog shows the photo's values as they were at
        // construction.
        dialog = createDialog()
    }

    private fun createDialog(): Dialog {
        val inflater = LayoutInflater.from(activity)
        val rootView = inflater.inflate(LayoutIds.dialog_photo_detail, null) as ViewGroup

        // The card below gets its own click listener, which makes it clickable. Taps inside the
        // card are then taken by the card and never reach this root's dismiss handler.
        rootView.findViewById<ConstraintLayout>(ShopComponentIds.cl_root).setOnClickListener { dismiss() }
        rootView.findViewById<CardView>(ShopComponentIds.card_content).setOnClickListener {
            // intercept taps within dialog container; absorb event
        }
        rootView.findViewById<ImageView>(ShopComponentIds.iv_close).setOnClickListener { dismiss() }
        rootView.findViewById<ImageView>(ShopComponentIds.iv_photo).run {
            ZalbeLorViewUtils.loadImage(
                this,
                photo?.url,
                scaleType = FitCenter()
            )
        }

        // like state & count
        val likesCount: Long = (photo?.liked_num ?: "0").toLong()
        // liked_num is a string that falls back to "0" when null. For example, "12" gives 12 and
        // the ic_liked icon, while "0" or null gives 0 and ic_like. The icon is set as the left
        // compound drawable.
        rootView.findViewById<CamphorTextView>(ShopComponentIds.tv_like_count).run {
            text = likesCount.toString()
            setCompoundDrawablesWithIntrinsicBounds(
                if (likesCount > 0) DrawableIds.ic_liked else DrawableIds.ic_like, 0, 0, 0)
        }

        // The location view is made visible only for non-empty text; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(photo?.photo_local)) {
            rootView.findViewById<ExpandableTextView>(ShopComponentIds.tv_photo_local).run {
                visibility = View.VISIBLE
                text = photo?.photo_local
            }
        }
        rootView.findViewById<CamphorTextView>(ShopComponentIds.tv_title).text = photo?.title
        rootView.findViewById<ExpandableTextView>(ShopComponentIds.tv_desc).text = photo?.desc
        // Wired after the description text is set, because the overflow check measures the
        // laid-out lines of that text.
        bindExpandable(
            rootView.findViewById(ShopComponentIds.tv_desc),
            rootView.findViewById(ShopComponentIds.iv_expand)
        )

        // The share row is bound only when the config lists social targets; the else branch hides
        // the whole cl_share container instead.
        if (ZalbeLorConfig.ShareQuery.socialList.isNotEmpty()) {
            // A null sized URL is passed on as an empty string below, as is a missing share_url.
            val bindUrl = ZalbeLorViewUtils.buildSizedUrl(photo?.url, 720, 720)
            ShareHelper.bindShareItems(
                activity,
                rootView.findViewById<ConstraintLayout>(ShopComponentIds.cl_share),
                arrayListOf(
                    rootView.findViewById<TextView>(ShopComponentIds.tv_share_1),
                    rootView.findViewById<TextView>(ShopComponentIds.tv_share_2),
                    rootView.findViewById<TextView>(ShopComponentIds.tv_share_3),
                ),
                arrayListOf(
                    rootView.findViewById<ImageView>(ShopComponentIds.iv_share_1),
                    rootView.findViewById<ImageView>(ShopComponentIds.iv_share_2),
                    rootView.findViewById<ImageView>(ShopComponentIds.iv_share_3),
                ),
                true,
                6,
                36,
                "cat_my_photos",
                bindUrl ?: "",
                photo?.share_url ?: "",
                photo?.pid.toString()
            )
        } else {
            rootView.findViewById<ConstraintLayout>(ShopComponentIds.cl_share).visibility = View.GONE
        }

        // Back press and taps outside the window both cancel this dialog.
        val result = Dialog(activity, StyleRes.dialogTheme)
        result.setContentView(rootView)
        result.setCancelable(true)
        result.setCanceledOnTouchOutside(true)

        val params = WindowManager.LayoutParams()
        // Copying the window's current attributes keeps the values the theme set, so only width,
        // height and gravity below are overridden.
        params.copyFrom(result.window?.attributes)

        // width match the screen
        val screenWidth = activity.resources.displayMetrics.widthPixels
        // Width is the display width in pixels. The height of -2 below is
        // WindowManager.LayoutParams.WRAP_CONTENT.
        params.width = screenWidth

        // auto-size height
        params.height = -2

        // top
        params.gravity = Gravity.TOP
        // The attributes take effect only when they are assigned back to the window.
        result.window?.attributes = params

        return result
    }

    companion object {
        /**
         * The line count is only known after layout, so the toggle decision is deferred with
         * runAfterLayout.
         */
        fun bindExpandable(bodyView: ExpandableTextView, expandView: ImageView) {
            ZalbeLorViewUtils.runAfterLayout(bodyView) {
                bindToggle(bodyView, expandView)
            }
        }

        private fun bindToggle(bodyView: ExpandableTextView, expandView: ImageView) {
            val lineCount = ZalbeLorViewUtils.getLineCount2(bodyView)
            // Only text that overflows maxLines gets a click listener. Shorter text has its expand
            // icon cleared, so it shows no expand control.
            if (lineCount > bodyView.maxLines) {
                bodyView.setOnClickListener { onToggleClick(bodyView, expandView, it) }
            } else {
                expandView.setImageDrawable(null)
            }
        }

        private fun onToggleClick(bodyView: ExpandableTextView, expandView: ImageView, it: View) {
            // The icon is chosen from the state before toggle(): expanded text is about to
            // collapse, so it gets ic_expand; collapsed text gets ic_collapse.
            if (bodyView.expandable()) {
                expandView.setImageResource(
                    if (bodyView.isExpanded) {
                        DrawableIds.ic_expand
                    } else {
                        DrawableIds.ic_collapse
                    }
                )
                bodyView.toggle()
            }
        }
    }

    fun dismiss() {
        try {
            // The dialog is only touched while the activity is alive; a BadTokenException from a
            // stale window is swallowed.
            if (BaseActivity.isActivityAlive(activity) && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (ignored: WindowManager.BadTokenException) {
        }
    }

    fun show() {
        try {
            if (BaseActivity.isActivityAlive(activity)) {
                dialog?.show()
            }
        } catch (ignored: WindowManager.BadTokenException) {
        }
    }
}
