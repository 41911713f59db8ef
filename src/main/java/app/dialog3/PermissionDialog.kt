/*
 * Shows a two-button dialog whose title, message and button texts come from resource ids in a
 * PermDialogInfo. Builder gathers that info and the optional listeners into a DialogParams and
 * passes it to the dialog through setParams. onCreate then inflates the layout, looks up the views
 * and calls bindParams, which needs both the views and the params to be set. Positive, negative
 * and close clicks each invoke the matching listener when one was given and dismiss the dialog.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopStyleIds
import com.xiaomi.elementcell.font.CamphorTextView

open class PermissionDialog(
    context: Context,
    themeResId: Int = ShopStyleIds.permissionDialogTheme
) : Dialog(context, themeResId), DialogInterface {

    /**
     * Must be called before the dialog is first shown, because onCreate reads params through
     * bindParams and an unset lateinit throws.
     */
    fun setParams(params : DialogParams){
        this.params = params
    }

    private fun bindParams(){
        titleView.setText(params.permDialogInfo.titleResId)
        messageView.setText(params.permDialogInfo.messageResId)
        positiveButton.setText(params.permDialogInfo.positiveBtnResId)
        positiveButton.setOnClickListener {
            onPositiveClick()
        }
        negativeButton.setText(params.permDialogInfo.negativeBtnResId)
        negativeButton.setOnClickListener {
            onNegativeClick()
        }

        // Builder never changes cancelable from false, so dialogs it builds cannot be cancelled
        // with the back key or by touching outside.
        setCancelable(params.cancelable)
    }
    private lateinit var titleView : TextView
    private lateinit var messageView : TextView

    private lateinit var negativeButton : CamphorTextView
    private lateinit var positiveButton : CamphorTextView

    private lateinit var params : DialogParams

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutIds.permissionDialog)

        titleView = findViewById(ShopComponentIds.permissionDialogTitle)
        messageView = findViewById(ShopComponentIds.permissionDialogMessage)
        negativeButton = findViewById(ShopComponentIds.permissionDialogNegative)
        positiveButton = findViewById(ShopComponentIds.permissionDialogPositive)

        findViewById<View>(ShopComponentIds.permissionDialogClose).setOnClickListener(::onCancelClick)

        bindParams()
    }
    private fun onPositiveClick(){
        // The listener runs before dismiss, so it sees the dialog still showing.
        params.positiveBtnClickListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
        dismiss()
    }

    // The negative and close clicks report BUTTON_NEGATIVE
    private fun onNegativeClick(){
        params.negativeBtnClickListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
        this@PermissionDialog.dismiss()
    }

    /**
     * Unlike onNegativeClick, this dismisses before invoking the listener, so the listener runs
     * after the dialog is already dismissed.
     */
    private fun onCancelClick(view: View) {
        dismiss()
        params.negativeBtnClickListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
    }

    data class DialogParams(
        val permDialogInfo : PermDialogInfo,
        val cancelable : Boolean,
        val negativeBtnClickListener : DialogInterface.OnClickListener?,
        val positiveBtnClickListener : DialogInterface.OnClickListener?,
    )

    data class PermDialogInfo(
        val titleResId : Int,
        val messageResId : Int,
        val negativeBtnResId : Int,
        val positiveBtnResId : Int
    )

    class Builder(private val context : Context) {
        /**
         * Has no default, so build throws if setPermDialogInfo was not called first.
         */
        private lateinit var permDialogInfo : PermDialogInfo
        private var cancelable : Boolean = false
        private var negativeListener : DialogInterface.OnClickListener? = null
        private var positiveListener : DialogInterface.OnClickListener? = null

        fun setPermDialogInfo(info : PermDialogInfo): Builder {
            this.permDialogInfo = info
            return this@Builder
        }
        fun setPositiveButton(listener : DialogInterface.OnClickListener):Builder{
            this.positiveListener = listener
            return this@Builder
        }
        fun setNegativeButton(listener : DialogInterface.OnClickListener):Builder{
            this.negativeListener = listener
            return this@Builder
        }

        /**
         * Each call creates a new dialog, but every dialog built shares the same listener
         * instances held by this builder.
         */
        fun build():PermissionDialog
        {
            return PermissionDialog(context).also {
                it.setParams(
                    DialogParams(permDialogInfo, cancelable, negativeListener, positiveListener)
                )
            }
        }
    }
}
