/*
 * Builds and controls a full-width, top-aligned dialog that shows one photo with its like count,
 * location, title, a collapsible description and optional share buttons. The dialog property is
 * initialised during construction, and createDialog fills the whole view from photoInfo at that
 * point. After that, show and dismiss only toggle that one Dialog. A null photoInfo still yields a
 * dialog, with empty texts and zero likes. The companion's bind adds expand and collapse to the
 * description once it has been laid out.
 */
package com.mi.global.shopcomponents.zalbelor.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.bitmap.r
import com.mi.global.shopcomponents.DrawableRes
import com.mi.global.shopcomponents.IdRes
import com.mi.global.shopcomponents.LayoutRes
import com.mi.global.shopcomponents.StyleRes
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.zalbelor.model.PhotoInfoBean
import com.mi.global.shopcomponents.zalbelor.utils.ZalbeLorConfigManager
import com.mi.global.shopcomponents.zalbelor.utils.ZalbeLorUtils
import com.mi.global.shopcomponents.zalbelor.utils.ShareHelper
import com.mi.global.shopcomponents.zalbelor.widget.ExpandableTextView
import com.mi.global.shopcomponents.widget.CustomTextView

/**
 * 图片详情弹窗
 */
class PhotoInfoDialog(
    private val activity: Activity,
    private val photoInfo: PhotoInfoBean?
) {
    private val dialog: Dialog = createDialog()

    private fun createDialog(): Dialog {
        val dialogView = (LayoutInflater.from(activity)
            .inflate(LayoutRes.dialog_photo_info, null) as ViewGroup).apply {
                // The root and the close icon both call this class's dismiss, so its
                // activity-alive guard also applies to these taps.
                findViewById<ConstraintLayout>(IdRes.cl_root).setOnClickListener {
                    dismiss()
                }
                findViewById<CardView>(IdRes.cv_content).setOnClickListener {
                    // 拦截点击事件，避免关闭弹窗
                }
                findViewById<ImageView>(IdRes.iv_close).setOnClickListener {
                    dismiss()
                }
            }

        // 图片加载
        ZalbeLorUtils.loadImage(
            dialogView.findViewById<ImageView>(IdRes.iv_photo), photoInfo?.url, transformation = r()
        )

        // 喜欢数量
        val likes = photoInfo?.liked_num?.toLong() ?: 0L
        // A missing count shows as 0 with the empty like icon. Any count above zero, for example
        // 3, switches to the filled icon.
        dialogView.findViewById<CustomTextView>(IdRes.tv_like_count).apply {
            text = likes.toString()
            setCompoundDrawablesWithIntrinsicBounds(
                if (likes > 0) DrawableRes.ic_like_filled else DrawableRes.ic_like_empty, 0, 0, 0
            )
        }

        // 拍摄地点
        if (!photoInfo?.photo_local.isNullOrEmpty()) {
            // The location view is made visible only when there is text. Otherwise it keeps the
            // visibility set in the layout.
            dialogView.findViewById<ExpandableTextView>(IdRes.tv_photo_location).apply {
                visibility = View.VISIBLE
                text = photoInfo?.photo_local
            }
        }

        // 标题
        dialogView.findViewById<CustomTextView>(IdRes.tv_photo_title).apply {
            text = photoInfo?.title
        }

        // 描述 + 展开/收起
        val tvDesc = dialogView.findViewById<ExpandableTextView>(IdRes.tv_photo_desc).apply {
            text = photoInfo?.desc
        }
        bind(
            tvDesc,
            dialogView.findViewById(IdRes.iv_desc_toggle)
        )

        // 分享项
        if (ZalbeLorConfigManager.ShareConfigs.socialPlatforms.isNotEmpty()) {
            // The shared image URL is built for a 720 by 720 size. A null result is sent as an
            // empty string, and a null pid is sent as the text "null".
            val url720 = ZalbeLorUtils.buildSizedImageUrl(photoInfo?.url, 720, 720)
            val shareTvList = arrayListOf(
                dialogView.findViewById<TextView>(IdRes.tv_share_first),
                dialogView.findViewById<TextView>(IdRes.tv_share_second),
                dialogView.findViewById<TextView>(IdRes.tv_share_third)
            )
            val shareIvList = arrayListOf(
                dialogView.findViewById<ImageView>(IdRes.iv_share_first),
                dialogView.findViewById<ImageView>(IdRes.iv_share_second),
                dialogView.findViewById<ImageView>(IdRes.iv_share_third)
            )
            ShareHelper.bindShareItems(
                activity, dialogView.findViewById<ConstraintLayout>(IdRes.cl_share),
                shareTvList, shareIvList, true, 6, 36, "cat_my_photos",
                url720 ?: "", photoInfo?.share_url ?: "", photoInfo?.pid.toString()
            )
        } else {
            // With no configured social platforms, the whole share row is hidden.
            dialogView.findViewById<ConstraintLayout>(IdRes.cl_share).visibility = View.GONE
        }

        return Dialog(activity, StyleRes.photo_info_dialog).apply {
            setContentView(dialogView)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Copies the window's current attributes, then assigns them back to window.attributes
            // so the changes apply. The width is the screen width in pixels.
            val params = WindowManager.LayoutParams().apply {
                copyFrom(window?.attributes)
                width = activity.resources.displayMetrics.widthPixels
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.TOP
            }
            window?.attributes = params
        }
    }

    fun dismiss() {
        try {
            // Skips the call when the activity is no longer alive. It also ignores
            // BadTokenException, which the window manager throws when the activity's window token
            // is no longer valid.
            if (BaseActivity.isActivityAlive(activity) && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (_: WindowManager.BadTokenException) {
        }
    }

    fun show() {
        try {
            // Uses the same guard as dismiss, so calling show after the activity has ended does
            // nothing.
            if (BaseActivity.isActivityAlive(activity)) {
                dialog.show()
            }
        } catch (_: WindowManager.BadTokenException) {
        }
    }

    companion object {
        fun bind(textView: ExpandableTextView, toggleView: ImageView) {
            // Counting lines needs a measured text view, so the check runs after layout.
            ZalbeLorUtils.runOnLayout(textView) {
                setupExpandToggle(textView, toggleView)
            }
        }

        private fun setupExpandToggle(tv: ExpandableTextView, ivArrow: ImageView) {
            // When the text fits within maxLines, the arrow is cleared and no click handler is
            // added.
            if (ZalbeLorUtils.countTextLines(tv) > tv.maxLines) {
                tv.setOnClickListener { v -> onToggleClick(tv, ivArrow, v) }
            } else {
                ivArrow.setImageDrawable(null)
            }
        }

        private fun onToggleClick(tv: ExpandableTextView, ivArrow: ImageView, v: View) {
            // The icon is picked from the state before toggling. An expanded view gets the
            // collapsed icon and then collapses.
            if (tv.expandable()) {
                ivArrow.setImageResource(
                    if (tv.isExpanded) DrawableRes.ic_desc_collapsed else DrawableRes.ic_desc_expanded
                )
                tv.toggle()
            }
        }
    }
}
