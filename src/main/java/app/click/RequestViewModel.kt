/*
 * A base ViewModel that sends requests and downloads through ShopGlobalClient's shared network
 * implementation, tagging each one with modelTag. When the ViewModel is cleared, it cancels its
 * coroutines and, for a non-empty tag, the network calls filed under that tag.
 */
package app.click

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utilholder.LazyUtilHolder
import app.utilholder.SerialFormat
import com.mi.global.shopcomponents.newmodel.BaseResult
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import shop.ShopGlobalClient

abstract class RequestViewModel(private val modelTag: String) : ViewModel() {
    /**
     * Created on first use and passed into every request; the default error handler posts the
     * result's errmsg, which may be null, to its thirdUtil.
     */
    val apiClient by lazy { LazyUtilHolder() }

    fun downloadFile(url: String, filePath: String, result: (File) -> Unit) {
        ShopGlobalClient.config.shopNetworkImpl.download(
            url,
            filePath,
            result,
            modelTag
        )
    }

    protected fun launchInScope(
        block: suspend CoroutineScope.() -> Unit,
    ): Job = viewModelScope.launch {
        // The block runs in viewModelScope, so onCleared stops it along with every other coroutine
        // started here.
        block.invoke(this)
    }

    fun <T : BaseResult?> request(
        url: String,
        result: (T) -> Unit,
        clazz: Class<T>,
        type: SerialFormat = SerialFormat.PROTOBUF,
        map: Map<String, String?>? = HashMap(),
        error: (T?) -> Unit = {
            apiClient.thirdUtil.postValue(it?.errmsg)
        },
        finish: () -> Unit = {},
        showDialog: Boolean = false,
        cancelAble: Boolean = true,
        isPost: Boolean = false,
    ) {
        // Success and error payloads are cast to clazz before they reach the callbacks, and a null
        // map is sent as an empty HashMap.
        ShopGlobalClient.config.shopNetworkImpl.request(
            url, { result(clazz.cast(it)) }, clazz, type, map ?: HashMap(), { error(clazz.cast(it)) },
            finish, showDialog, cancelAble, apiClient, modelTag, isPost
        )
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()

        // With an empty tag there is nothing to match on, so no network cancellation is asked for.
        if (modelTag.isNotEmpty()) {
            ShopGlobalClient.config.shopNetworkImpl.cancelRequest(modelTag)
        }
    }

}
