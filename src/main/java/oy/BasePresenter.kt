package oy

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Owns a diagnostic screen's layout (binding), shows its dialogs through the DialogController
 * (manager) and keeps the one dialog it shows.
 */
abstract class BasePresenter(
    open val binding: ViewBinding,
    val manager: DialogController,
    open val activity: AppCompatActivity,
) {
    var dialog: Dialog? = null

    val root: View get() = binding.root

    fun getText(resId: Int): String = activity.getString(resId)
}
