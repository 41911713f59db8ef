/*
 * Checks network validity in the caller's coroutine, then reports Done or Error to the diagnostic
 * service on the main thread through the given scope.
 */
package zenvotra.sdk.coresdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SimDiagnosticStartTest(
    private val scope: CoroutineScope,
    private val diagnosticService: SimDiagnosticService
) {
    suspend fun startTest() {
        val result = diagnosticService.networkApi.isValid()
        scope.launch(Dispatchers.Main) {
            diagnosticService.updateState(if(result) TestState.DoneState else TestState.ErrorState)
        }
    }
}
