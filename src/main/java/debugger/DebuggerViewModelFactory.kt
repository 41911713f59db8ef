/*
 * Builds DebuggerViewModel instances for a ViewModelProvider, passing along the log level and
 * SdkInstance and fetching the repository from RepositoryProvider with the application context.
 */
package debugger

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.moengage.core.internal.model.SdkInstance
import provider.RepositoryProvider

internal class DebuggerViewModelFactory(
    private val logLevel: Int,
    private val sdkInstance: SdkInstance,
    private val context: Context
) : ViewModelProvider.Factory {

    private val tag = "SDKDebugger_2.0.0_DebuggerViewModelFactory"

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        try {
            // isAssignableFrom accepts DebuggerViewModel or any supertype of it, such as
            // ViewModel, which the unchecked cast relies on.
            if (modelClass.isAssignableFrom(DebuggerViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return DebuggerViewModel(
                    logLevel = logLevel,
                    sdkInstance = sdkInstance,
                    repository = RepositoryProvider.getRepository(context.applicationContext, sdkInstance)
                ) as T
            }
        } catch (throwable: Throwable) {
            sdkInstance.d.logWithDefaults(
                level = 1,
                throwable = throwable,
            ) { "$tag create(): " }
        }
        // A class this factory cannot produce comes straight here. A Throwable while building the
        // repository or model is first logged at level 1, then also ends up here.
        return super.create(modelClass)
    }
}
