package bridge

import app.utilholder.LazyUtilHolder
import app.utilholder.SerialFormat
import com.mi.global.shopcomponents.newmodel.BaseResult
import java.io.File

/**
 * The hosting app's network client. Requests are tagged with the caller's model tag, so that
 * cancelRequest drops all of a view model's requests together. A request with parameters is a
 * POST; one without is a GET unless isPost asks for a POST.
 */
interface NetworkBridge {
    fun request(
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
        isPost: Boolean = false
    )

    fun download(url: String, filePath: String, success: (File) -> Unit, modelTag: String)

    fun cancelRequest(modelTag: String)
}
