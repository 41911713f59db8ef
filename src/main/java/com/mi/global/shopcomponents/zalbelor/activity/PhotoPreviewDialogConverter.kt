/*
 * Sets up a photo preview dialog: while it is open, the activity's category spinner shows the
 * expanded background. The close button dismisses the dialog and restores the collapsed
 * background, and the activity's imageUri is loaded into the preview image as a bitmap.
 */
package com.mi.global.shopcomponents.zalbelor.activity

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.DrawableRes
import com.mi.global.shopcomponents.ViewIds
import com.mi.global.shopcomponents.zalbelor.utils.ZalbeLorUtils
import com.mi.global.shopcomponents.voice.dialog.BaseDialogFragment
import com.mi.global.shopcomponents.voice.dialog.DialogConverter
import com.mi.global.shopcomponents.voice.dialog.DialogHolder

class PhotoPreviewDialogConverter(private val activity: ZalbeLorInfoCollectActivity) : DialogConverter {
    override fun convertView(holder: DialogHolder, dialogFragment: BaseDialogFragment) {
        // This runs when the dialog's views are bound, so the spinner looks expanded as soon as
        // the preview appears. In this class, only the close handler below sets it back.
        activity.findViewById<AppCompatSpinner>(ViewIds.spinner_category).background =
            ContextCompat.getDrawable(activity, DrawableRes.bg_spinner_expanded)
        holder.setOnClick(ViewIds.iv_photo_close) {
            dialogFragment.dismiss()
            activity.findViewById<AppCompatSpinner>(ViewIds.spinner_category).background =
                ContextCompat.getDrawable(activity, DrawableRes.bg_spinner_collapsed)
        }
        val imageView = holder.getView(ViewIds.iv_photo_preview) as? ImageView
        // The Glide load is not started here. It runs inside the block given to
        // ZalbeLorUtils.onViewReady for this view.
        ZalbeLorUtils.onViewReady(imageView as View) {
            try {
                Glide.with(imageView)
                    .asBitmap()
                    .load(activity.imageUri)
                    .into(imageView)
            } catch (e: Exception) {
                // ... ignore the photo preview failed
            }
        }
    }
}
