package notification

import com.mi.global.shopcomponents.ShopApp
import com.mi.util.PrefUtils

/**
 * When the marketing-notification opt-in is offered after the notification permission is granted.
 */
object NotificationConfig {

    private const val KEY_MARKETING_ASKED = "pref_key_marketing_dialog_asked"

    /**
     * The opt-in is offered once: the first call says yes and records it, later calls say no.
     */
    @JvmStatic
    fun shouldShowMarketingDialog(): Boolean {
        val context = ShopApp.getInstance()
        if (PrefUtils.getBoolean(context, KEY_MARKETING_ASKED, false)) {
            return false
        }
        PrefUtils.putBoolean(context, KEY_MARKETING_ASKED, true)
        return true
    }
}
