/*
 * Runs a hardware button test screen: key releases are forwarded to the injected view model, and
 * the state it publishes drives a ButtonTestPresenter. On creation the activity first shows the
 * test UI, built from parameters parsed out of the launching intent. It then starts observing
 * view-model state. Last, it dispatches a load request for the button type, with success and
 * failure callbacks bound to the view model. Only a completed state is acted on: the presenter is
 * told the test is complete, and the finishing step runs in a coroutine.
 */
package zenvotra.sdk.coresdk.features.test.activities

import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import zenvotra.sdk.coresdk.BaseActivity2
import oy.ActivityInjector
import oy.BasePresenter
import zenvotra.sdk.coresdk.ButtonLayoutBinding
import oy.ButtonTestComplete
import oy.ButtonTestFailure
import oy.ButtonTestLoad
import oy.ButtonTestPresenter
import oy.ButtonTestState
import oy.ButtonTestSuccess
import oy.ButtonViewModel
import oy.DialogController
import oy.OnSkipAction
import oy.ShowButtonTest

class ButtonTestActivity : BaseActivity2() {
    @Inject
    lateinit var buttonVm: ButtonViewModel
    @Inject
    lateinit var dialogController: DialogController

    override fun inject(injector: ActivityInjector) {
        injector.inject(this)
    }

    override fun createPresenter(): BasePresenter = ButtonTestPresenter(
        binding = ButtonLayoutBinding.inflate(layoutInflater),
        dialogController = dialogController,
        activity = this
    )

    fun observeState() {
        buttonVm.state.observe(this, buttonObserver())
    }

    /**
     * Null and every state other than Completed fall into the empty branch. Completion is
     * signalled to the presenter before the finishing coroutine starts. That coroutine runs in
     * lifecycleScope, so it is cancelled if the activity is destroyed.
     */
    private fun renderState(activity: ButtonTestActivity, state: ButtonTestState?) {
        when (state) {
            is ButtonTestState.Completed -> {
                (activity.presenter as ButtonTestPresenter).dispatch(ButtonTestComplete)
                activity.lifecycleScope.launch {
                    finishButtonTest(activity)
                }
            }

            else -> {}
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        buttonVm.onKeyUpHandler(keyCode)
        // Every key code is passed to the view model, and returning false reports the key as
        // unhandled.
        return false
    }

    private fun buttonObserver(): (ButtonTestState) -> Unit = {
        renderState(this, it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val buttonPresenter = presenter as ButtonTestPresenter
        buttonPresenter.dispatch(
            ShowButtonTest(
                presenter = buttonPresenter,
                buttonType = buttonVm.parseParams(intent).testModel.buttonType,
                nextTestName = buttonVm.parseParams(intent).uiModel.nextTest,
                currentTestPositionPercent = buttonVm.parseParams(intent).uiModel.currentProgressPercent,
                loadingMiniUrl = buttonVm.parseParams(intent).uiModel.lottieUrl,
                onSkip = OnSkipAction(this)
            )
        )
        // Observation begins before ButtonTestLoad is dispatched below, so states produced by the
        // load reach renderState.
        observeState()

        val buttonParams = buttonVm.parseParams(intent)
        buttonVm.buttonType = buttonParams.testModel.buttonType
        buttonVm.dispatcher.dispatch(
            ButtonTestLoad(
                buttonVm.buttonType,
                onSuccess = ButtonTestSuccess(buttonVm),
                onFail = ButtonTestFailure(buttonVm)
            )
        )
    }
}
