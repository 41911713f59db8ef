/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists energy bundles, one row
 * per bundle with a title and an energy layout. The init block inflates the view binding, sets up
 * the window and close button, and passes the list and energyLevel to the nested adapter. The
 * adapter keeps a reference back to the dialog, so tapping the energy view in any row dismisses
 * the whole dialog.
 */
package com.mi.global.shopcomponents.widget.dialog

import app.ui.AccessibilityHelper
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout
import com.xiaomi.elementcell.bean.EnergyBundle
import databinding.DialogEnergyBinding
import localization.LocaleHelper
import app.resources.IdRes
import app.resources.LayoutRes
import resources.StringRes
import app.resources.StyleRes

class EnergyDialog(context: Context, list: List<EnergyBundle>?, energyLevel: Int)
    : Dialog(context, StyleRes.energyDialog) {

    /**
     * Property initializers and init blocks run in declaration order, so the binding exists before
     * init calls setContentView on it.
     */
    private val binding = DialogEnergyBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // The window can be null, and then the title, gravity and layout steps are all skipped;
        // the width fills the screen and the height wraps the list.
        window?.run {
            setTitle(LocaleHelper.getLocalizedString(context, StringRes.energyTitle))
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT)
        }
        binding.closeButton.run {
            setOnClickListener(this@EnergyDialog::onCloseClick)
            accessibilityDelegate = AccessibilityHelper.buttonDelegate()
        }
        binding.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The list may be null and is passed unchanged to the adapter base class, together
            // with one energyLevel that every row shares.
            adapter = EnergyAdapter(list, energyLevel, this@EnergyDialog)
        }
    }

    private fun onCloseClick(view: View){
        dismiss()
    }

    class EnergyAdapter(
            list: List<EnergyBundle>?,
            private val energyLevel: Int,
            val energyDialog: EnergyDialog
    ) : BaseQuickAdapter<EnergyBundle, BaseViewHolder>(LayoutRes.energyItem, list) {

        /**
         * Runs once for each bound row, and each row is bound against the same energyLevel.
         */
        override fun convert(holder: BaseViewHolder, info: EnergyBundle) {
            holder.setText(IdRes.title, info.title)
            holder.getView<EnergyLabelAndDurabilityLayout>(IdRes.energyLayout).run {
                // Never show question bubble in dialog
                setEnergyMenuVisibility(false)
                bindEnergyInfo(info.energy, energyLevel)
                // Tapping the energy view in any row closes the dialog rather than opening
                // anything else.
                onEnergyClickListener = { energyDialog.dismiss() }
            }
        }
    }

}
