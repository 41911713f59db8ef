/*
 * Loads and updates notification switch settings. fetchNotificationSwitch uses the inherited
 * request helper and posts both success and error results into switchData. batchUpdateSwitches
 * instead builds an ApiRequest by hand with a ShopResponseHandler and hands it to the shared
 * RequestManager. That handler reports the outcome through batchResult as true or false.
 */
package account

import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import app.click.RequestViewModel
import app.util3.Logger
import app.shop.request.ApiRequest
import app.shop.request.ShopResponseHandler
import com.mi.util.RequestManager
import app.ui.helpers.UserPrefs
import com.mi.global.shopcomponents.newmodel.BaseResult
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationBatchUpdateRequestData
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationUpdateData
import com.mi.global.shopcomponents.newmodel.usercenter.NewMiAccountResult
import com.mi.global.shopcomponents.util.ConnectionHelper

class NotificationViewModel(private val tag: String) : RequestViewModel(tag) {

    val switchData = MutableLiveData<NewMiAccountResult?>()
    val batchResult = MutableLiveData<Boolean?>()

    fun fetchNotificationSwitch() {
        val url = ConnectionHelper.getNewMiAccountUrl()
            .toUri()
            .buildUpon().toString()
        request(url,
            {
                switchData.postValue(it)
            }, NewMiAccountResult::class.java, UserPrefs.apiType, error = {

                switchData.postValue(it)
            })
    }

    fun batchUpdateSwitches(list: List<NotificationBatchUpdateRequestData>) {
        val paramsMap = LinkedHashMap<String, String>()
        // Each list entry becomes five indexed form fields; for example, the second item yields
        // settings[1][group] through settings[1][value]. LinkedHashMap keeps the fields in list
        // order, and an empty list sends no settings fields at all.
        for ((index, result) in list.withIndex()) {
            paramsMap["settings[$index][group]"] = result.group
            paramsMap["settings[$index][source]"] = result.source
            paramsMap["settings[$index][client]"] = result.client
            paramsMap["settings[$index][name]"] = result.name
            paramsMap["settings[$index][value]"] = result.value
        }

        val updateUrlBuilder = ConnectionHelper.getNotificationBatchUpdateUrl()
            .toUri()
            .buildUpon()
        val responseListener = object : ShopResponseHandler<NotificationUpdateData>() {

            // batchResult receives true whenever success is called. Whether the result is null or
            // its errno is 0 is only written to the log, not passed to observers.
            private fun handleBatchResult(result: NotificationUpdateData?) {
                Logger.logInfo(tag, "batchUpdate result is success : ${result != null && result.errno == 0}")
                batchResult.postValue(true)
            }

            override fun success(result: NotificationUpdateData?) {
                handleBatchResult(result)
            }

            // Runs the base handler's error behaviour first, then reports false to observers so
            // they can tell failure from success.
            override fun error(toastError: String?) {
                super.error(toastError)
                Logger.logInfo(tag, "errmsg : $toastError")
                batchResult.postValue(false)
            }
        }

        val apiRequest = ApiRequest(
            updateUrlBuilder.toString(),
            NotificationUpdateData::class.java,
            paramsMap, responseListener
        )

        RequestManager.getInstance().addRequest(apiRequest)

    }

    companion object
}
