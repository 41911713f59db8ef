/*
 * Carries out NetworkBridge calls on the shared RequestManager queue: request builds an ApiRequest
 * or ApiRequest2 from the map, format and isPost flag, and download builds a FileDownloadRequest.
 * Both go through enqueueRequest, which tags each request with modelTag so cancelRequest can drop
 * the requests queued under that tag. Replies return through ResultListener, which runs the
 * caller's success or error callback, then an optional firstUtil.clear(), then complete, or
 * through FileResponseListener, which hands the downloaded File on.
 */
package app.bridge

import com.android.volley.Request
import com.android.volley.Response
import com.mi.global.shopcomponents.newmodel.BaseResult
import shop.ShopGlobalClient
import bridge.NetworkBridge
import java.io.File
import app.shop.request.ApiRequest
import app.shop.request.ApiRequest2
import app.shop.request.FileDownloadRequest
import app.shop.request.ShopResponseHandler
import com.mi.util.RequestManager
import app.utilholder.LazyUtilHolder
import app.utilholder.SerialFormat

class NetworkRequester : NetworkBridge {

    override fun request(
        url: String,
        success: (BaseResult) -> Unit,
        clazz: Class<*>,
        type: SerialFormat,
        map: Map<String, String?>,
        error: (BaseResult?) -> Unit,
        complete: () -> Unit,
        toastError: Boolean,
        clickEvent: Boolean,
        defUI: LazyUtilHolder,
        modelTag: String,
        isPost: Boolean
    ) {
        // toastError does double duty: it triggers secondUtil.clear() here, before sending, and is
        // passed on as showLoading so the listener calls firstUtil.clear() once a reply arrives.
        if (toastError) defUI.secondUtil.clear()

        // The flags are renamed here: toastError becomes showLoading and clickEvent becomes
        // postError.
        val listener = ResultListener(
            onSuccess = success,
            showLoading = toastError,
            utilHolder = defUI,
            onComplete = complete,
            onError = error,
            postError = clickEvent
        )

        // An empty map selects the constructor without a map (a GET) unless isPost is set. PROTOBUF selects ApiRequest2, and
        // every other format selects ApiRequest.
        @Suppress("UNCHECKED_CAST")
        val resultClass = clazz as Class<BaseResult>
        if (map.isEmpty() && !isPost) {
            if (type == SerialFormat.PROTOBUF) {
                enqueueRequest(ApiRequest2(url, resultClass, listener), modelTag)
            } else {
                enqueueRequest(ApiRequest(url, resultClass, listener), modelTag)
            }
        } else {
            if (type == SerialFormat.PROTOBUF) {
                enqueueRequest(ApiRequest2(url, resultClass, map, listener), modelTag)
            } else {
                enqueueRequest(ApiRequest(url, resultClass, map, listener), modelTag)
            }
        }
    }

    override fun download(url: String, filePath: String, success: (File) -> Unit, modelTag: String) {
        val listener = FileResponseListener(success)
        enqueueRequest(FileDownloadRequest(url, filePath, listener), modelTag)
    }

    /**
     * Passes the same tag that enqueueRequest set on each request, so one call reaches every
     * request queued with this modelTag.
     */
    override fun cancelRequest(modelTag: String) {
        val requestManager = RequestManager.getInstance(ShopGlobalClient.getContext().applicationContext)
        requestManager.cancel(modelTag)
    }

    /**
     * Both public entry points end here, so every request gets a tag and goes to the one
     * RequestManager obtained from the application context.
     */
    private fun enqueueRequest(request: Request<*>, tag: String) {
        request.setTag(tag)
        RequestManager.getInstance(ShopGlobalClient.getContext().applicationContext).add(request)
    }

    /**
     * Keeps the same order on both paths: the caller's callback first, then firstUtil.clear() when
     * showLoading is set, and onComplete last, so complete runs after success or error has seen
     * the result.
     */
    private class ResultListener(
        private val onSuccess: (BaseResult) -> Unit,
        private val showLoading: Boolean,
        private val utilHolder: LazyUtilHolder,
        private val onComplete: () -> Unit,
        private val onError: (BaseResult?) -> Unit,
        private val postError: Boolean
    ) : ShopResponseHandler<BaseResult>() {

        override fun success(result: BaseResult) {
            onSuccess(result)
            if (showLoading) {
                utilHolder.firstUtil.clear()
            }
            onComplete()
        }

        /**
         * firstUtil is called when showLoading is set, as on success.
         * thirdUtil receives message only when postError is set and result is null.
         */
        override fun error(result: BaseResult?, message: String?) {
            onError(result)
            if (postError) {
                if (result == null) {
                    utilHolder.thirdUtil.postValue(message)
                }
            }
            if (showLoading) {
                utilHolder.firstUtil.clear()
            }
            onComplete()
        }
    }

    /**
     * onResponse casts the raw response to File before delivering it, so it relies on
     * FileDownloadRequest delivering a File.
     */
    private class FileResponseListener(private val onSuccess: (File) -> Unit) : Response.Listener<Any?> {
        override fun onResponse(response: Any?) {
            deliver(response as File)
        }

        fun deliver(response: File) {
            onSuccess(response)
        }
    }
}
