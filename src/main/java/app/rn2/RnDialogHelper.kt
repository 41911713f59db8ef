/*
 * Closes a dialog only for a recognised context: it first requests the account on the UI thread,
 * then dismisses the dialog and runs onDismiss. Any other context gets neither step.
 */
package app.rn2

import android.app.Dialog
import android.content.Context
import com.mi.global.shop.rn.MiRNAbilityProvider

object RnDialogHelper {

    @JvmStatic
    fun closeDialogSafely(context: Context, dialog: Dialog?, onDismiss: Runnable?) {
        if (MiRNAbilityProvider.isMiStoreContext(context)) {
            MiRNAbilityProvider.requestAccountOnUiThread (context)
            dialog?.dismiss()
            onDismiss?.run()
        }
    }

}
