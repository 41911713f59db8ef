/*
 * Offers insurance options in a full-width bottom dialog, with a collapsible card that shows the
 * chosen option's HTML agreement text and an agreement checkbox. The confirm view (subtitleText)
 * is enabled only when the checkbox is checked and at least one option is selected. Both adapter
 * updates and checkbox changes recompute this state. Confirming sends the comma-joined ids of the
 * selected options to the listener, reports the agreement with the last shown HTML, and dismisses.
 * The close icon and the cancel view (titleText) just dismiss.
 */
package app.cart.dialogs

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.dialog.InsuranceDialogData
import app.cart3.CartItemAdapter2
import app.resources.StringRes
import app.ui.AccessibilityHelper
import viewutil.ViewHelper
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.ShopStyleIds
import com.mi.global.shopcomponents.util.AgreementReporter
import com.mi.global.shopcomponents.util.DensityUtil
import shop.binding.CartDialogTradeinBinding

class InsuranceDialog(context: Context) : Dialog(context, ShopStyleIds.bottomDialog) {
    private val TAG = "CartV3InsuranceDialog"

    private val binding = CartDialogTradeinBinding.inflate(layoutInflater)
    /**
     * Assigned in setupViews, which init calls, so it is set before any other use.
     */
    private lateinit var cartV3InsuranceDialogAdapter: CartItemAdapter2
    private var listener: CartDialogListener? = null
    /**
     * Holds the HTML last placed in the card; it is sent with the agreement report on confirm.
     */
    private var privacyString: String = ""

    init {
        setContentView(binding.root)
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            this@InsuranceDialog.setTitle(context.getString(StringRes.dialogWindowTitle))
        }
        setupViews()
    }

    private fun updateConfirmButton(enabled: Boolean) {
        if (enabled) {
            binding.subtitleText.background.alpha = (255)
            binding.subtitleText.isEnabled = true
        } else {
            binding.subtitleText.background.alpha = (128)
            binding.subtitleText.isEnabled = false
        }
    }

    private fun setupViews() {
        binding.apply {
            actionText.setText(ShopResourceIds.insuranceDialogTitle)

            ivDialogInsuranceClose.apply {
                ViewHelper.expandTouchArea(this, 10)
                setOnClickListener { onCloseClick(it) }
                accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            }

            titleText.apply {
                setOnClickListener { onCancelClick(it) }
                accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            }

            collapseCard.collapseText.apply {
                // Caps the card text at 200dp converted to pixels, and lets links in the HTML
                // respond to taps.
                maxHeight = DensityUtil.dpToPx(200F)
                movementMethod = LinkMovementMethod.getInstance()
            }

            // Each setupViews call creates a new adapter; its callback feeds onInsuranceUpdated.
            cartV3InsuranceDialogAdapter = CartItemAdapter2(context) { onInsuranceUpdated(it) }
            collapseCard.cbDialogInsuranceProtocol.apply {
                // On the first run this happens before the listener is attached. On later runs the
                // earlier listener is still attached and fires if the box was checked.
                isChecked = false
                ViewHelper.expandTouchArea(this, 20)
                setOnCheckedChangeListener { _, isChecked -> onProtocolChecked(isChecked) }
            }

            updateConfirmButton(false)

            subtitleText.apply {
                setOnClickListener { onConfirmClick(it) }
                accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            }

            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@InsuranceDialog.cartV3InsuranceDialogAdapter
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Without the checkbox or a selection, nothing happens and the dialog stays open.
        if (binding.collapseCard.cbDialogInsuranceProtocol.isChecked) {
            if (cartV3InsuranceDialogAdapter.getData().any { it.isSelected }) {
                // Selected options with ids "3" and "5" give "3,5".
                val selected = cartV3InsuranceDialogAdapter.getData().filter { it.isSelected }.map { it.itemId }.joinToString(",")
                listener?.onInsuranceSelected(selected)
                AgreementReporter.runIfLocaleAllowed {
                    AgreementReporter.sendInsuranceAgreement(context, privacyString)
                }
                dismiss()
            }
        }
    }

    private fun onInsuranceUpdated(data: List<InsuranceDialogData>) {
        //更新html显示内容
        data.find { it.isSelected }?.insurancePopup?.let {
            binding.collapseCard.collapseText.apply {
                expand()
                text = Html.fromHtml(it)
            }
            privacyString = it
        }
        // Enabled only when the box is checked and the list has a selected option.
        if (binding.collapseCard.cbDialogInsuranceProtocol.isChecked) {
            if (data.isEmpty()) {
                updateConfirmButton(false)
            } else {
                val hasCurrentSelected = data.any { it.isSelected }
                updateConfirmButton(hasCurrentSelected)
            }
        } else {
            updateConfirmButton(false)
        }
    }

    /**
     * Checking the box re-reads the adapter's selection; unchecking always disables confirm.
     */
    private fun onProtocolChecked(checked: Boolean) {
        if (checked) {
            updateConfirmButton(cartV3InsuranceDialogAdapter.getData().any { it.isSelected })
        } else {
            updateConfirmButton(false)
        }
    }

    fun showInsurance(data: List<InsuranceDialogData>?, listener: CartDialogListener) {
        if (data.isNullOrEmpty()) {
            dismiss()
            return
        }

        // Rebuilds the adapter and unchecks the agreement box, so each show starts with the box
        // unchecked.
        setupViews()
        cartV3InsuranceDialogAdapter.updateData(data)
        this.listener = listener
        // The initial card text comes from the first option, whether it is selected or not.
        cartV3InsuranceDialogAdapter.getData().getOrNull(0)?.insurancePopup?.let {
            binding.collapseCard.collapseText.apply {
                expand()
                text = Html.fromHtml(it)
            }
            privacyString = it
        }
        binding.collapseCard.apply {
            // The checkbox's accessibility description mirrors the agreement text currently in the
            // card.
            cbDialogInsuranceProtocol.contentDescription = collapseText.text
        }

        show()
    }
}
