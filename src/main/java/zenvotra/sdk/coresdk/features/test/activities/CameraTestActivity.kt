/*
 * Runs a camera test screen whose progress comes through the injected view model's state and is
 * rendered by a CameraTestPresenter. On creation it shows the test UI with values parsed from the
 * launching intent and gives the presenter skip, fail and capture handlers bound to this activity.
 * It then starts observing state. A Fail state only makes the presenter show failure, while a Done
 * state marks completion and runs the finishing step in a coroutine. handleFail also shows
 * failure, but then closes the activity with a cancelled result.
 */
package zenvotra.sdk.coresdk.features.test.activities

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zenvotra.sdk.coresdk.BaseActivity2
import oy.ActivityInjector
import oy.BasePresenter
import oy.CameraFailAction
import oy.CameraFailHandler
import oy.CameraSkipAction
import oy.CameraTestBinding
import oy.CameraTestComplete
import oy.CameraTestPresenter
import oy.CameraTestState
import oy.CaptureHandler
import oy.DialogController
import oy.ShowCameraTest
import oy.VibrateViewModel2

class CameraTestActivity : BaseActivity2() {
    @Inject
    lateinit var vibrateVm: VibrateViewModel2
    @Inject
    lateinit var dialogController: DialogController

    override fun inject(injector: ActivityInjector) {
        injector.inject(this)
    }

    override fun createPresenter(): BasePresenter = CameraTestPresenter(
        binding = CameraTestBinding.inflate(layoutInflater),
        dialogController = dialogController,
        activity = this
    )

    fun observeState() {
        vibrateVm.state.observe(this, vibrateObserver())
    }

    /**
     * Null and any state other than Fail or Done fall through to the empty branch. The Fail branch
     * leaves the activity open, unlike handleFail.
     */
    private fun renderState(activity: CameraTestActivity, state: CameraTestState?) {
        when (state) {
            is CameraTestState.Fail -> {
                val cameraPresenter = activity.presenter as CameraTestPresenter
                cameraPresenter.dispatch(CameraFailAction(cameraPresenter))
            }

            is CameraTestState.Done -> {
                (activity.presenter as CameraTestPresenter).dispatch(CameraTestComplete)
                activity.lifecycleScope.launch {
                    finishCameraTest(activity)
                }
            }

            else -> {}
        }
    }

    /**
     * Shows the failure through the presenter, waits 1500 ms in lifecycleScope, then returns
     * RESULT_CANCELED with RESULT_TEST_ITEM set to false and finishes. If the activity is
     * destroyed during the wait, the coroutine is cancelled and no result is set.
     */
    fun handleFail() {
        val cameraPresenter = presenter as CameraTestPresenter
        cameraPresenter.dispatch(CameraFailAction(cameraPresenter))

        lifecycleScope.launch {
            delay(1500L)
            setResult(RESULT_CANCELED, Intent().putExtra("RESULT_TEST_ITEM", false))
            finish()
        }
    }

    private fun vibrateObserver(): (CameraTestState) -> Unit = {
        renderState(this, it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cameraPresenter = presenter as CameraTestPresenter
        cameraPresenter.dispatch(
            ShowCameraTest(
                cameraTestId = vibrateVm.parseParams(intent).testModel.id,
                presenter = cameraPresenter,
                nextTestName = vibrateVm.parseParams(intent).uiModel.nextTest,
                currentProgressPercent = vibrateVm.parseParams(intent).uiModel.currentProgressPercent,
                cameraTestName = vibrateVm.parseParams(intent).testModel.id,
                onSkip = CameraSkipAction(this),
                onFail = CameraFailHandler(this),
                onCapture = CaptureHandler(this)
            )
        )
        observeState()
    }
}
