/*
 * Sends user feedback to the feedBackSubmit API as a POST. It fills a map with the trimmed text
 * and contact fields plus app and device identifiers, and optionally adds joined image paths. The
 * map passes through ApiRequestUtils.getParams before sending. Both the success and error
 * callbacks post into submitResult, so observers must inspect the result itself to tell the two
 * apart.
 */
package account

import androidx.lifecycle.MutableLiveData
import app.click.RequestViewModel
import app.ui.helpers.UrlHelper
import app.ui.helpers.UserPrefs
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.ApiRequestUtils
import com.mi.global.user.model.PbBaseResult
import com.mi.util.Device
import com.mi.util.UserIdUtil

class FeedbackViewModel(private val tag: String) : RequestViewModel(tag) {

    val submitResult = MutableLiveData<PbBaseResult?>()

    fun submitFeedback(content: String, info: String, imageList: ArrayList<String>?) {
        val urlMap = HashMap<String, String>()
        urlMap["appid"] = ShopApp.getStatisticId()
        urlMap["content"] = content.trim()
        urlMap["contact"] = info.trim()
        urlMap["appversion"] = Device.APP_VERSION_STRING
        urlMap["mobileversion"] = Device.MODEL
        urlMap["androidversion"] = Device.RELEASE
        urlMap["deviceid"] = Device.UUID
        urlMap["mUserId"] = UserIdUtil.getMUserId(UserPrefs.userId)

        // Image paths are joined with commas into field1; for example, [a.jpg, b.jpg] gives
        // "a.jpg,b.jpg", with the trailing comma removed by the substring. A null or empty list
        // leaves field1 out entirely.
        imageList?.apply images@{
            if (isNotEmpty()) {
                StringBuilder().apply {
                    for (path in this@images) {
                        append(path).append(",")
                    }
                }.run {
                    val pathList = substring(0, toString().length - 1)
                    urlMap["field1"] = pathList
                }
            }
        }

        val url = UrlHelper.getApiUrl("feedBackSubmit")
        val encryptRequestMap = ApiRequestUtils.getParams(urlMap, true)

        request(url,
            {
                submitResult.postValue(it)
            }, PbBaseResult::class.java, UserPrefs.apiType, encryptRequestMap, {
                submitResult.postValue(it)
            }, isPost = true)
    }
}
