/*
 * Maps a string key to an endpoint URL from ConnectionHelper: getApiUrl covers API calls and
 * getWebUrl covers web pages. Both match the key exactly in a when block, so spelling and case
 * must agree with the branch labels, as in "Mi Home" versus "MI Points". A key with no branch
 * leaves the initial value, so getApiUrl returns an empty string while getWebUrl returns null, and
 * callers must check each differently.
 */
package app.ui.helpers

import android.net.Uri
import com.mi.global.shopcomponents.util.ConnectionHelper

abstract class UrlHelper {
    companion object accessor {
        fun getApiUrl(urlType: String): String {
            var connection = ""
            // For "privateUrl" and "userInfo", the URL is parsed and rebuilt with
            // Uri.buildUpon().toString() without appending anything, so the text stays the same
            // URL.
            when(urlType) {
                "userAnnouncements" -> connection = ConnectionHelper.getUserStaticInfoURL()
                "expressAndComments" -> connection = ConnectionHelper.getExpressAndCommentsUrl()
                "privateUrl" -> connection = Uri.parse(ConnectionHelper.getPrivateUrl()).buildUpon().toString()
                "userInfo" -> connection = Uri.parse(ConnectionHelper.getUserInfoUrl()).buildUpon().toString()
                "userInfoUpdate" -> connection = ConnectionHelper.getUserInfoUpdateUrl()
                "userCount" -> connection = ConnectionHelper.getUserCount()
                "userDevices" -> connection = ConnectionHelper.getUserDevicesUrl()
                "checkEmail" -> connection = ConnectionHelper.getCheckEmailUrl()
                "feedBackSubmit" -> connection = ConnectionHelper.getStatisticAddFeedback()
            }
            return connection
        }

        fun getWebUrl(type: String): String? {
            var connection: String? = null
            // "Reward Mi" and "MI Points" resolve to the same rewards URL.
            when (type) {
                "Mi Account" -> connection =
                    ConnectionHelper.getAccountUrl() + "?userId=" + UserPrefs.userId
                "Address Manager" -> connection = ConnectionHelper.getAddressManagerUrl()
                "Reward Mi" -> connection = ConnectionHelper.getRewardsUrl()
                "Services" -> connection = ConnectionHelper.getServicesUrl()
                "Notifications" -> connection = ConnectionHelper.getNotificationsUrl()
                "Coupons" -> connection = ConnectionHelper.getCouponsUrl()
                "F-codes" -> connection = ConnectionHelper.getFCodesUrl()
                "Orders" -> connection = ConnectionHelper.getOrdersUrl()
                "Closed Orders" -> connection = ConnectionHelper.getClosedOrdersUrl()
                "Mi Authorized Stores" -> connection = ConnectionHelper.getAuthorizedStoresUrl()
                "Returns" -> connection = ConnectionHelper.getReturnsUrl()
                "Message" -> connection = ConnectionHelper.getMessageUrl()
                "mi_coin_url" -> connection = ConnectionHelper.getCoinUrl()
                "Saved Cards" -> connection = ConnectionHelper.getSavedCardsUrl()
                "Mi Home" -> connection = ConnectionHelper.getHomeUrl()
                "MI Points" -> connection = ConnectionHelper.getRewardsUrl()
            }
            return connection
        }
    }
}
