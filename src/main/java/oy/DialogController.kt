/*
 * Builds every dialog through one private factory, which sets the texts, the layout type, the
 * non-cancelable flag and a listener on the buttons. The public show methods pass a layout string
 * that names the buttons, optionally with an "|image" suffix. Where a picture is asked for, they
 * add it and then show the dialog. Each method returns the dialog so the caller can keep or
 * dismiss it.
 */
package oy

import android.content.Context
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import zenvotra.sdk.coresdk.CustomAlertDialog

/**
 * Makes and shows the diagnostic screens' dialogs. Each button closes its dialog, then runs its
 * action; the dialogs cannot be cancelled otherwise, except the image dialog's cancel button.
 */
class DialogController(private val context: Context) {

    /**
     * A caller that uses one button gives the other empty text and a no-op action, as
     * showInfoDialog does for the negative button.
     */
    private fun dialog(
        title: String,
        message: String,
        layout: String,
        positive: String,
        negative: String,
        onPositive: () -> Unit,
        onNegative: () -> Unit,
    ): CustomAlertDialog = CustomAlertDialog(context, 0).apply {
        // The header is on only for layouts ending in "|image", e.g. "positive_negative|image" but
        // not "positive_negative".
        isHeaderEnabled = layout.endsWith("|image")
        titleText = title
        messageText = message
        layoutType = layout
        // Back presses and outside touches cannot close the dialog, so its buttons are the only
        // way out.
        setCancelable(false)
        positiveButtonText = positive
        negativeButtonText = negative
        listener = object : CustomAlertDialog.AlertDialogListener {
            override fun onPositiveClick(dialog: CustomAlertDialog) {
                // Dismissing first means an action that opens another dialog or finishes the
                // screen runs after this one is gone.
                dialog.dismiss()
                onPositive()
            }

            override fun onNegativeClick(dialog: CustomAlertDialog) {
                dialog.dismiss()
                onNegative()
            }
        }
    }

    /**
     * A URL wins over a resource id. A non-empty imageUrl shows the dialog before looking up its
     * icon view and loads the URL into it with Glide. With an empty URL, a non-zero id sets the
     * icon drawable. With neither, no picture is set.
     */
    private fun CustomAlertDialog.image(imageResId: Int, imageUrl: String) {
        if (imageUrl.isNotEmpty()) {
            isHeaderEnabled = true
            show()
            findViewById<android.widget.ImageView>(com.mi.global.shop.R.id.zv_dialog_icon)?.let {
                // Glide.with(view) ties the load to that view, so the request ends when the view
                // goes.
                Glide.with(it).load(imageUrl).into(it)
            }
        } else if (imageResId != 0) {
            iconDrawable = ContextCompat.getDrawable(context, imageResId)
        }
    }

    fun showInfoDialog(title: String, message: String, button: String, onClick: () -> Unit): CustomAlertDialog =
        dialog(title, message, "normal_positive", button, "", onClick, {}).apply { show() }

    fun showConfirmDialog(
        title: String,
        message: String,
        positive: String,
        negative: String,
        onPositive: () -> Unit,
        onNegative: () -> Unit,
    ): CustomAlertDialog = dialog(title, message, "positive_negative", positive, negative, onPositive, onNegative).apply { show() }

    fun showImageConfirmDialog(
        title: String,
        message: String,
        imageResId: Int,
        imageUrl: String,
        positive: String,
        negative: String,
        onPositive: () -> Unit,
        onNegative: () -> Unit,
    ): CustomAlertDialog = dialog(title, message, "positive_negative|image", positive, negative, onPositive, onNegative).apply {
        image(imageResId, imageUrl)
        // When a URL was given, image() has already shown the dialog and this call shows it again;
        // with only a resource id, this is the first show.
        show()
    }

    /** A picture and a text while a test runs; its only button cancels the test. */
    fun showImageDialog(
        title: String,
        message: String,
        imageResId: Int,
        imageUrl: String,
        cancel: String,
        onCancel: () -> Unit,
    ): CustomAlertDialog = dialog(title, message, "normal_negative|image", "", cancel, {}, onCancel).apply {
        // Empty positive text and a no-op positive action leave cancel as the working button.
        image(imageResId, imageUrl)
        show()
    }
}
