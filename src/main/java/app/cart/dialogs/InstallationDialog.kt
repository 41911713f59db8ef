/*
 * Lists installation options in a full-width bottom dialog. The submit button stays dimmed and
 * disabled until the adapter reports at least one selected item. Submitting joins the selected
 * items' ids and names into two comma-separated strings, passes them to the callback stored by
 * showWithCallback, then dismisses. The done button and the close icon dismiss without calling the
 * callback.
 */
package app.cart.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.dialog.InstallationDialogData
import app.cart3.ItemSelectAdapter
import app.resources.StringRes
import app.ui.AccessibilityHelper
import viewutil.ViewHelper
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.ShopStyleIds
import shop.binding.MaxHeightListBinding

class InstallationDialog(context: Context) : Dialog(context, ShopStyleIds.bottomDialog) {
    private val binding = MaxHeightListBinding.inflate(layoutInflater)

    private val adapter = ItemSelectAdapter()
    private var callback: ((String, String) -> Unit)? = null

    init {
        setContentView(binding.root)
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            this@InstallationDialog.setTitle(context.getString(StringRes.dialogWindowTitle))
        }
        setupViews()
    }

    /**
     * Background alpha 255 is opaque and 128 dims it to about half; the enabled flag is set
     * alongside it.
     */
    private fun setButtonEnabled(enabled: Boolean) {
        if (enabled) {
            binding.submitButton.background.alpha = (255)
            binding.submitButton.isEnabled = true
        } else {
            binding.submitButton.background.alpha = (128)
            binding.submitButton.isEnabled = false
        }
    }

    private fun setupViews() {
        binding.titleText.setText(ShopResourceIds.installationDialogTitle)

        binding.image.apply {
            ViewHelper.expandTouchArea(this, 20)
            setOnClickListener { onCloseClick(it) }
        }

        binding.doneButton.apply {
            setOnClickListener {
                onDoneClick(it)
            }
            accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        }

        // Runs on each selection change and recounts the selected items.
        adapter.setCallback {
            val selectedCount = adapter.getSelectedItems().size
            setButtonEnabled(selectedCount > 0)
        }

        // Initial state, before any selection is made.
        setButtonEnabled(false)

        binding.submitButton.apply {
            accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            setOnClickListener { onSubmitClick(it) }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@InstallationDialog.adapter
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onDoneClick(view: View) {
        dismiss()
    }
    private fun onSubmitClick(view: View) {
        callback?.let {
            val selectedItems = adapter.getSelectedItems()
            // Items with ids "7" and "9" named "A" and "B" give ids "7,9" and names "A,B".
            val ids = selectedItems.map { item -> item.itemId }.joinToString(",")
            // id 为空时不关闭弹窗
            if (ids.isBlank()) return
            it(ids, selectedItems.map { item -> item.name }.joinToString(","))
        }
        // Also reached when the callback is null, so the dialog closes without notifying anyone.
        dismiss()
    }

    /**
     * A later call replaces the stored callback; null or empty data dismisses instead.
     */
    fun showWithCallback(data: List<InstallationDialogData>?, callback: (String, String) -> Unit) {
        if (data.isNullOrEmpty()) {
            dismiss()
            return
        }

        adapter.updateData(data)
        this.callback = callback
        show()
    }
}
