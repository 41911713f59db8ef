/*
 * Builds the settings menu rows for the user page. buildMenuItems first fills mediaLinks from the
 * sync data, so getMediaLinks returns null until buildMenuItems has run. Social rows are then
 * added only for media names present in that cache, with some regions excluded. The first four
 * rows are always added; the notification row appears only when the sync data's EDM switch is on.
 */
package account

import android.app.Activity
import android.text.TextUtils
import app.click.RequestViewModel
import datasaver.DataSaverPrefs
import app.locale.RegionManager
import app.resources.StringRes
import app.util3.CountryConfig
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.model.SyncModel
import com.mi.global.shopcomponents.newmodel.sync.SocialMediaEntrance
import com.mi.global.user.model.UserItemData
import com.mi.util.Device
import java.util.Locale

class UserMenuViewModel(tag: String) : RequestViewModel(tag) {

    /**
     * Maps a lowercased media name to a two-element list: app URL first, web URL second.
     */
    private val mediaLinks = HashMap<String, List<String>>()

    private fun cacheSocialMedia() {
        val socialMediaList: List<SocialMediaEntrance>? = SyncModel.data?.socialMediaEntrance
        // Without social media sync data the cache is left as it was, including any entries from
        // earlier calls; nothing is cleared.
        if (socialMediaList == null) {
            return
        }
        for (i in socialMediaList.indices) {
            val socialMedia: SocialMediaEntrance = socialMediaList[i]
            val link: MutableList<String> = ArrayList()
            link.add(socialMedia.appURL)
            link.add(socialMedia.webURL)
            // Names are lowercased with the default locale, so getMediaLinks callers must pass the
            // lowercase form, such as facebook. A later entry with the same name replaces the
            // earlier one.
            mediaLinks[socialMedia.mediaName.lowercase(Locale.getDefault())] = link
        }
    }

    fun getMediaLinks(tag: String): List<String>? {
        return mediaLinks[tag]
    }


    fun buildMenuItems(act: Activity): ArrayList<UserItemData> {
        val result = ArrayList<UserItemData>(5)
        cacheSocialMedia()

        val saveFlow = DataSaverPrefs.isEnabled()
        result.add(
            UserItemData(act.getString(ShopResourceIds.dataSaverTitle),   act.getString(ShopResourceIds.dataSaverSummary),
                saveFlow,
                2)
                .apply { id = "dataSaver" }
        )
        result.add(UserItemData(act.getString(ShopResourceIds.switchRegion), 1, "switchRegion").apply { mDescription = formatGray(RegionManager.getRegionName()) })
        result.add(UserItemData(act.getString(ShopResourceIds.managePermission), 1, "managePermission"))
        result.add(
            UserItemData(act.getString(StringRes.about), 1, "about").apply {
                if (!TextUtils.isEmpty(Device.APP_VERSION_STRING)) mDescription = formatGray("V${Device.APP_VERSION_STRING}")
            }
        )
        if (mediaLinks.containsKey("facebook")) {
            result.add(UserItemData(act.getString(ShopResourceIds.facebook), 1, "facebook"))
        }
        // Twitter is left out in Hong Kong and Taiwan, and YouTube in the United Kingdom, even
        // when their links exist.
        if (mediaLinks.containsKey("twitter") && !CountryConfig.isHongKong() && !CountryConfig.isTaiwan()) {
            result.add(UserItemData(act.getString(ShopResourceIds.twitter), 1, "twitter"))
        }
        if (mediaLinks.containsKey("youtube") && !CountryConfig.isUnitedKingdom()) {
            result.add(UserItemData(act.getString(ShopResourceIds.youtube), 1, "youtube"))
        }
        if (mediaLinks.containsKey("instagram")) {
            result.add(UserItemData(act.getString(ShopResourceIds.instagram), 1, "instagram"))
        }
        val syncData = SyncModel.data
        if (syncData != null && syncData.switchInfo != null && syncData.switchInfo.edmSwitch) {
            result.add(UserItemData(act.getString(ShopResourceIds.notification), 1, "notification"))
        }
        return result
    }

    /**
     * Wraps the text in an HTML font tag with a gray color, so the description only appears gray
     * where it is rendered as HTML.
     */
    private fun formatGray(text: String): String {
        return "<font color=#999999>$text</font>"
    }

    companion object
}
