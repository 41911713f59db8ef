/*
 * Runs a fingerprint test screen, keeping a sensor owned by the injected view model in step with a
 * FingerprintPresenter. Creation shows the test UI from intent parameters, wires cancel and
 * fingerprint actions, and starts observing state. Success and Failure stop the sensor, update the
 * presenter and run their finishing coroutines. Error goes through handleFail, which closes with a
 * cancelled result after 1.5 s. In the lifecycle callbacks, onPause may start waitForFingerprint
 * in the view model's scope, and onResume cancels that job and restarts listening.
 */
package zenvotra.sdk.coresdk.features.test.activities

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zenvotra.sdk.coresdk.BaseActivity2
import zenvotra.sdk.coresdk.basecomponent.getActivityResultWithDefaults
import oy.ActivityInjector
import oy.BasePresenter
import zenvotra.sdk.coresdk.ButtonLayoutBinding
import oy.DialogController
import oy.FingerprintFailAction
import oy.FingerprintPresenter
import oy.FingerprintResetAction
import oy.FingerprintSensorCommand
import oy.FingerprintState
import oy.FingerprintSuccessAction
import oy.FingerprintViewModel
import oy.OnCancelAction
import oy.OnFingerprintAction
import oy.ShowFingerprint

class FingerprintActivity : BaseActivity2() {

    // Registers the activity-result callbacks; the first cancels the sensor if no result arrived yet.
    init {
        // The lambda reads fingerprintVm only when a result is delivered, not when it is
        // registered here. Setting resultReceived afterwards means a later result does not send
        // Cancel again.
        getActivityResultWithDefaults(
            onResultReceived = {
                if (!fingerprintVm.resultReceived) fingerprintVm.sensor.dispatch(FingerprintSensorCommand.Cancel)
                fingerprintVm.resultReceived = true
            }
        )
        getActivityResultWithDefaults(onResultReceived = { })
    }

    @Inject
    lateinit var fingerprintVm: FingerprintViewModel
    @Inject
    lateinit var dialogController: DialogController

    override fun inject(injector: ActivityInjector) {
        injector.inject(this)
    }

    override fun createPresenter(): BasePresenter = FingerprintPresenter(
        binding = ButtonLayoutBinding.inflate(layoutInflater),
        dialogController = dialogController,
        activity = this
    )

    fun observeState() {
        fingerprintVm.state.observe(this, fingerprintObserver())
    }

    private fun renderState(activity: FingerprintActivity, state: FingerprintState?) {
        when (state) {
            is FingerprintState.Success -> {
                activity.fingerprintVm.sensor.stop()
                val fingerprintPresenter = activity.presenter as FingerprintPresenter
                fingerprintPresenter.dispatch(FingerprintSuccessAction(fingerprintPresenter))
                activity.lifecycleScope.launch {
                    finishFingerprintSuccess(activity)
                }
            }

            is FingerprintState.Failure -> {
                activity.fingerprintVm.sensor.stop()
                val fingerprintPresenter = activity.presenter as FingerprintPresenter
                fingerprintPresenter.dispatch(FingerprintResetAction(fingerprintPresenter))
                activity.lifecycleScope.launch {
                    finishFingerprintFailure(activity)
                }
            }

            is FingerprintState.Error -> {
                handleFail()
            }

            else -> {}
        }
    }

    fun handleFail() {
        // Same close-out as the Error path: stop the sensor, show failure, then after 1500 ms set
        // RESULT_CANCELED with RESULT_TEST_ITEM false and finish, unless lifecycleScope is
        // cancelled first.
        fingerprintVm.sensor.stop()
        val fingerprintPresenter = presenter as FingerprintPresenter
        fingerprintPresenter.dispatch(FingerprintFailAction(fingerprintPresenter))

        lifecycleScope.launch {
            delay(1500L)
            setResult(RESULT_CANCELED, Intent().putExtra("RESULT_TEST_ITEM", false))
            finish()
        }
    }

    private fun fingerprintObserver(): (FingerprintState) -> Unit = {
        renderState(this, it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This parsed value goes only to OnFingerprintAction; the displayed fields below come from
        // separate parseParams calls.
        val params = fingerprintVm.parseParams(intent)

        val fingerprintPresenter = presenter as FingerprintPresenter
        fingerprintPresenter.dispatch(
            ShowFingerprint(
                presenter = fingerprintPresenter,
                nextTestName = fingerprintVm.parseParams(intent).uiModel.nextTest,
                currentProgressPercent = fingerprintVm.parseParams(intent).uiModel.currentProgressPercent,
                onCancel = OnCancelAction(this),
                onFingerprintAction = OnFingerprintAction(this, params)
            )
        )
        observeState()
    }

    override fun onPause() {
        super.onPause()
        // The wait starts only while the test is Idle or Listening and no job is stored, so
        // repeated pauses never launch a second waitForFingerprint. viewModelScope keeps the wait
        // running outside this activity's lifecycleScope.
        if (fingerprintVm.state.value is FingerprintState.Idle || fingerprintVm.state.value is FingerprintState.Listening) {
            if (fingerprintVm.job == null) {
                fingerprintVm.job = fingerprintVm.viewModelScope.launch { fingerprintVm.waitForFingerprint() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the job after cancelling it lets the next onPause start a fresh wait. Listening
        // is restarted unless the state already says Listening.
        fingerprintVm.job?.cancel()
        fingerprintVm.job = null
        if (fingerprintVm.state.value !is FingerprintState.Listening)
            fingerprintVm.sensor.dispatch(FingerprintSensorCommand.StartListening)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus while Listening sends StartListening again; losing focus does nothing.
        if (hasFocus && fingerprintVm.state.value is FingerprintState.Listening)
            fingerprintVm.sensor.dispatch(FingerprintSensorCommand.StartListening)
    }
}
