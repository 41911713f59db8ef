/*
 * Keeps the debugger screen's observable state: a status, the current and pending debugger states,
 * and a log list, all read from and written back to a DelegatingRepository. Construction loads the
 * stored state. When LogUtil.shouldLogDebugger rejects that state for the current time, it
 * immediately starts a new session at the constructor's log level. enableDebugger, disableDebugger
 * and updateExpiry each do their repository writes inside a block passed to sdkInstance.e().a and
 * publish results with postValue. Each catches any Throwable, so a failure leaves the LiveData
 * holding their previous values.
 */
package debugger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.moengage.core.internal.model.SdkInstance
import logger.LogUtil
import model.DebuggerState
import state.DebuggerStatus
import app.repo.DelegatingRepository
import app.util.concurrent.TimeUtils
import java.util.UUID

internal class DebuggerViewModel(
    private val logLevel: Int,
    private val sdkInstance: SdkInstance,
    private val repository: DelegatingRepository
) : ViewModel() {

    private val tag = "SDKDebugger_2.0.0_DebuggerViewModel"

    /**
     * Starts as LOADING so observers have a value before init decides; afterwards only ENABLED or
     * DISABLED are ever posted here.
     */
    private val status = MutableLiveData(DebuggerStatus.LOADING)

    private val debuggerState = MutableLiveData<DebuggerState>()

    /**
     * Filled only once, during init, from repository.getPendingState(); no other method here
     * changes it.
     */
    private val pendingState = MutableLiveData<DebuggerState>()

    private val logs = MutableLiveData<List<Any>>()

    init {
        init()
    }

    private fun init() {
        sdkInstance.e().a {
            try {
                sdkInstance.d.logWithDefaults(message = { "$tag init(): " })
                val currentState = repository.getDebuggerState()
                // A stored state that passes the check keeps its existing session. Otherwise a
                // fresh two-hour session is started, so opening the debugger leaves it enabled
                // unless an error is thrown.
                if (LogUtil.shouldLogDebugger(currentState, TimeUtils.currentMillis())) {
                    status.postValue(DebuggerStatus.ENABLED)
                } else {
                    enableDebugger(logLevel = logLevel)
                }
                // The stored state, pending state and logs are read and published even when a new
                // session was just started in the else branch.
                debuggerState.postValue(currentState)
                pendingState.postValue(repository.getPendingState())
                logs.postValue(repository.getLogs())
            } catch (throwable: Throwable) {
                sdkInstance.d.logWithDefaults(
                    level = 1,
                    throwable = throwable,
                ) { "$tag init(): " }
            }
        }
    }

    fun disableDebugger() {
        sdkInstance.e().a {
            try {
                sdkInstance.d.logWithDefaults { "$tag disableDebuggerLogs(): " }
                // Publishes DebuggerState.defaultState() directly rather than reading anything
                // back after the repository is notified and its debugger data cleared.
                val disabledState = DebuggerState.defaultState()
                repository.onDebuggerDisabled()
                repository.clearDebuggerData()
                debuggerState.postValue(disabledState)
                status.postValue(DebuggerStatus.DISABLED)
            } catch (throwable: Throwable) {
                sdkInstance.d.logWithDefaults(
                    level = 1,
                    throwable = throwable,
                ) { "$tag disableDebuggerLogs(): " }
            }
        }
    }

    fun enableDebugger(logLevel: Int) {
        sdkInstance.e().a {
            try {
                sdkInstance.d.logWithDefaults {
                    "$tag enableDebuggerLogs(): logLevel = $logLevel"
                }
                // With currentMillis at 1,000 the expiry is 7,201,000. The level comes from this
                // method's argument, not from the constructor's logLevel.
                val enableState = DebuggerState(
                    debuggerLogLevel = logLevel,
                    isDebuggerEnabled = true,
                    // expires two hours from now
                    expiry = TimeUtils.currentMillis() + 7200000L
                )
                // Each enable stores a new session id before the state is saved and the repository
                // is told the debugger is on.
                repository.storeSessionId(generateId())
                repository.storeDebuggerState(enableState)
                repository.onDebuggerEnabled()
                debuggerState.postValue(enableState)
                status.postValue(DebuggerStatus.ENABLED)
            } catch (throwable: Throwable) {
                sdkInstance.d.logWithDefaults(
                    level = 1,
                    throwable = throwable,
                ) { "$tag enableDebuggerLogs(): " }
            }
        }
    }

    fun getDebuggerState(): LiveData<DebuggerState> = debuggerState

    fun getStatus(): LiveData<DebuggerStatus> = status

    fun getPendingState(): LiveData<DebuggerState> = pendingState

    fun getLogs(): LiveData<List<Any>> = logs

    /**
     * Restarts the two-hour window at the given level and may store a new session id, but never
     * calls repository.onDebuggerEnabled or changes status.
     */
    fun updateExpiry(logLevel: Int) {
        sdkInstance.e().a {
            try {
                sdkInstance.d.logWithDefaults { "$tag updateDebuggerExpiry(): " }
                // expires two hours from now
                val expiryTime = TimeUtils.currentMillis() + 7200000L
                debuggerState.postValue(
                    DebuggerState(
                        debuggerLogLevel = logLevel,
                        isDebuggerEnabled = true,
                        expiry = expiryTime
                    )
                )
                // postValue above delivers later on the main thread, so this reads the earlier
                // value. The repository write and new session id happen only when debuggerState
                // already held a value, so nothing is stored if no state was published before.
                debuggerState.value?.let {
                    repository.storeDebuggerState(
                        DebuggerState(
                            debuggerLogLevel = logLevel,
                            isDebuggerEnabled = true,
                            expiry = expiryTime
                        )
                    )
                    repository.storeSessionId(generateId())
                }
            } catch (throwable: Throwable) {
                sdkInstance.d.logWithDefaults(
                    level = 1,
                    throwable = throwable,
                ) { "$tag updateDebuggerExpiry(): " }
            }
        }
    }

    /**
     * Joins the current millis and a random UUID with a hyphen, e.g. 1000-<random UUID>, so two
     * ids made in the same millisecond still differ.
     */
    private fun generateId(): String {
        return "${TimeUtils.currentMillis()}-${UUID.randomUUID()}"
    }
}
