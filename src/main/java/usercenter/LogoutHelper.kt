package usercenter

import app.ui.helpers.UserPrefs
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.JsonCacheUtils
import com.mi.util.PrefUtils

/**
 * Clears what the app keeps on this device about the signed-in user (the cached user-center
 * pages, the profile fields and the per-user push and address settings), so that the next user
 * starts clean. The account itself is signed out by AccountManager.
 */
object LogoutHelper {

    private val userCenterCacheKeys = arrayOf(
        "pref_key_user_center_base_info",
        "pref_key_user_center_logistics",
        "pref_key_user_center_devices",
        "pref_key_user_center_announcements",
        "pref_key_user_center_count",
        "pref_key_user_center_vip_info",
        "switch_info_user_qrcode"
    )

    @JvmStatic
    fun clear() {
        userCenterCacheKeys.forEach { JsonCacheUtils.putCachedString(it, "") }
        UserPrefs.setNames("")
        UserPrefs.setEmail("")
        UserPrefs.setIcons("")
        UserPrefs.setBirthMonth(0)
        UserPrefs.setBirthDay(0)
        UserPrefs.setShowBirth(false)
        UserPrefs.setBirthChanged(false)
        UserPrefs.setEditAvatar(false)
        val context = ShopApp.getInstance()
        PrefUtils.remove(context, "pref_key_push_is_bind_email")
        PrefUtils.putString(context, "pref_address", "")
        PrefUtils.putBoolean(context, "pref_key_push_is_first_click_notification", true)
    }
}
