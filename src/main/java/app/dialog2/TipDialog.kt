/*
 * Shows a fixed tip from the dialog_tip layout and closes when tip_confirm is tapped. Nothing
 * needs to be set after construction.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.resources.StringRes
import app.resources.StyleRes
import app.ui.AccessibilityHelper
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds

class TipDialog(context: Context) : Dialog(context, StyleRes.common_dialog) {
    init {
        val window = window
        window?.setTitle(context.getString(StringRes.dialog_title))
        setContentView(LayoutIds.dialog_tip)
        // Looked up after setContentView, so the search covers the inflated dialog_tip layout.
        val view = findViewById<TextView>(ShopComponentIds.tip_confirm)
        view.setOnClickListener(View.OnClickListener {
            this.dismiss()
        })
        // Uses the same AccessibilityHelper button delegate as the other dialogs' action views.
        view.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
    }
}
