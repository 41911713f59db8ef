/*
 * Reads and writes per-user flags and profile fields under fixed keys, mostly through PrefUtils
 * against ShopApp's application instance, with the edit-avatar flag kept in PreferenceStore
 * instead. Login state and the user id come from AccountManager, the loyalty switch from
 * SyncModel's cached data, and the request format is chosen once from ShopApp.isGo(). Each getter
 * must use the same key and store as its setter, or it silently reads its default. The nested
 * Accessor object re-exposes some of these values as functions.
 */
package app.ui.helpers

import android.text.TextUtils
import account.AccountManager
import com.mi.util.PrefUtils
import app.prefs.PreferenceStore
import app.utilholder.SerialFormat
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.model.SyncModel
import com.mi.global.shopcomponents.util.ChannelUtil
import com.mi.global.shopcomponents.util.isValidString
import com.mi.util.Device

abstract class UserPrefs {
    companion object {
        /**
         * Read fresh from AccountManager on every access, and Accessor treats it as a nullable
         * String.
         */
        val userId
            get() = AccountManager.getInstance().getUserId()

        /**
         * The string getters return an empty string when their key was never written.
         */
        val userNames: String
            get() = PrefUtils.getStringPref(ShopApp.getInstance(), "new_pref_user_names", "")

        val userIcons: String
            get() = PrefUtils.getStringPref(ShopApp.getInstance(), "new_pref_user_icons", "")

        val userEmail: String
            get() = PrefUtils.getStringPref(ShopApp.getInstance(), "new_pref_user_email", "")

        val isBirthChanged: Boolean
            get() = PrefUtils.getBooleanPref(ShopApp.getInstance(), "new_pref_user_birth_change", false)

        val isBirthTipChanged: Boolean
            get() = PrefUtils.getBooleanPref(ShopApp.getInstance(), "new_pref_user_birth_tip_change", false)

        /**
         * This flag lives in PreferenceStore, not PrefUtils, and setEditAvatar writes the same key
         * there, so both must be changed together.
         */
        fun isEditAvatarEnabled(): Boolean {
            return PreferenceStore.getInstance()
                .getBoolean("new_pref_user_edit_avatar", false)
        }

        /**
         * True only when the stored versionCode is greater than the running one, for example
         * stored 120 against running 110. A missing key reads as -1, which gives false for any
         * non-negative running version.
         */
        fun isVersionChanged(): Boolean {
            val oldVersionCode = PrefUtils.getIntPref(ShopApp.getInstance(), "versionCode", -1)
            return oldVersionCode > Device.versionCode
        }

        fun setEditAvatar(isEdit: Boolean) {
            PreferenceStore.getInstance().putBoolean("new_pref_user_edit_avatar", isEdit)
        }

        fun setBirthChanged(changed: Boolean) {
            PrefUtils.setBooleanPref(ShopApp.getInstance(), "new_pref_user_birth_change", changed)
        }

        fun setBirthTipChanged(changed: Boolean) {
            PrefUtils.setBooleanPref(ShopApp.getInstance(), "new_pref_user_birth_tip_change", changed)
        }

        /**
         * Returns currentApiType, which was computed once when the companion was initialized.
         */
        val apiType: SerialFormat
            get() = currentApiType

        /**
         * Writes false under the key isGiftCardPending reads, and that getter defaults to true
         * when the key is absent.
         */
        fun clearGiftCard() {
            PrefUtils.setBooleanPref(ShopApp.getInstance(), "pref_key_user_gift_card", false)
        }

        val isGiftCardPending: Boolean
            get() = PrefUtils.getBooleanPref(ShopApp.getInstance(), "pref_key_user_gift_card", true)

        /**
         * Needs both the GOOGLEPLAY channel and a non-empty stored googleUrl.
         */
        val isGooglePlayWithUrl: Boolean
            get() = "GOOGLEPLAY" == ChannelUtil.getChannel(ShopApp.getInstance()) && !TextUtils.isEmpty(
                PrefUtils.getStringPref(
                    ShopApp.getInstance(),
                    "googleUrl",
                    ""
                )
            )

        /**
         * Defaults to true while nothing is stored under this key.
         */
        val isFirstNotificationClick: Boolean
            get() = PrefUtils.getBooleanPref(
                ShopApp.getInstance(),
                "pref_key_push_is_first_click_notification",
                true
            )

        fun setPrivateDialog(isShow: Boolean) {
            PrefUtils.setBooleanPref(ShopApp.getInstance(), "pref_key_private_dialog", isShow)
        }

        fun setPrivateAgainDialog(isShow: Boolean) {
            PrefUtils.setBooleanPref(ShopApp.getInstance(), "pref_key_private_again_dialog", isShow)
        }

        fun setShowBirth(show: Boolean) {
            PrefUtils.setBooleanPref(ShopApp.getInstance(), "new_pref_user_show_birth", show)
        }

        fun setBirthMonth(month: Int) {
            PrefUtils.setIntPref(ShopApp.getInstance(), "new_pref_user_birth_month", month)
        }

        fun setBirthDay(day: Int) {
            PrefUtils.setIntPref(ShopApp.getInstance(), "new_pref_user_birth_day", day)
        }

        fun setEmail(email: String?) {
            PrefUtils.setStringPref(ShopApp.getInstance(), "new_pref_user_email", email)
        }

        fun setIcons(icons: String?) {
            PrefUtils.setStringPref(ShopApp.getInstance(), "new_pref_user_icons", icons)
        }

        fun setNames(names: String?) {
            PrefUtils.setStringPref(ShopApp.getInstance(), "new_pref_user_names", names)
        }

        fun isShowBirth(): Boolean {
            return PrefUtils.getBooleanPref(ShopApp.getInstance(), "new_pref_user_show_birth", false)
        }

        /**
         * False when the sync data, its switchInfo or the loyaltySwitch flag is absent or off.
         */
        val loyalty: Boolean
            get() {
                val data = SyncModel.data
                val switchInfo = data?.switchInfo
                return switchInfo != null && switchInfo.loyaltySwitch
            }

        /**
         * The birthday getters return 0 when setBirthDay or setBirthMonth has never stored a
         * value.
         */
        val birthDay: Int
            get() = PrefUtils.getIntPref(ShopApp.getInstance(), "new_pref_user_birth_day", 0)

        val birthMonth: Int
            get() = PrefUtils.getIntPref(ShopApp.getInstance(), "new_pref_user_birth_month", 0)

        // Wide characters count as two units, others as one; a non-empty text gets one extra unit.
        fun getTextWidth(text: String): Int {
            if (text.isEmpty()) {
                return 0
            }
            var width = 0
            for (index in text.indices) {
                val current = text[index]
                var charWidth = 1
                // Each char is tested on its own as a one-character string, so the two halves of a
                // surrogate pair are checked separately.
                if (TextWidthUtils.isWideCharacter(
                        current.toString() + ""
                    )
                ) {
                    charWidth = 2
                }
                width += charWidth
            }
            // For "ab" followed by one wide character, the sum is 1 + 1 + 2 = 4, and the method
            // returns 5.
            return width + 1
        }

        /**
         * Requires an active login and a user id that passes isValidString, so a logged-in session
         * with an invalid id is not verified.
         */
        val isUserVerified: Boolean
            get() = AccountManager.getInstance().isLoggedIn() && userId.isValidString()

        val uid: String
            get() = PrefUtils.getStringPref(ShopApp.getInstance(), "pref_uid", "")

        /**
         * PROTOBUF when ShopApp.isGo() is true at initialization, otherwise JSON, and it is not
         * recomputed afterwards.
         */
        private val currentApiType: SerialFormat =
            if (ShopApp.isGo()) SerialFormat.PROTOBUF else SerialFormat.JSON

        /** These values in the function form that their callers read them in. */
        val accessor = Accessor
    }

    /**
     * Several functions return the same value under different names: getUserId and currentUserId
     * both read userId, and getApiType, requestFormat and serialFormat all return apiType.
     */
    object Accessor {
        fun getUserId(): String? = userId
        fun currentUserId(): String? = userId
        /**
         * Reports login alone, without the user id check that isUserVerified adds.
         */
        fun isLoggedIn(): Boolean = AccountManager.getInstance().isLoggedIn()
        fun isUserVerified(): Boolean = isUserVerified
        fun isLoyaltySwitchOn(): Boolean = loyalty
        fun clearGiftCard() = UserPrefs.clearGiftCard()
        fun getApiType(): SerialFormat = apiType
        fun requestFormat(): SerialFormat = apiType
        fun serialFormat(): SerialFormat = apiType
    }
}
