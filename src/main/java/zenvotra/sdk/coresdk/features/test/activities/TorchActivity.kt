/*
 * Runs the flashlight test screen. onCreate asks the TorchPresenter to show the test intro, using
 * the next test name and progress that torchVm reads from the intent, and then observes
 * torchVm.testState. Each emitted state goes through dispatchState. Success or failure stops
 * torchVm.localSource, updates the view and returns RESULT_TEST_ITEM after 1.5 s. The other states
 * replace the presenter's current dialog with one wired to callbacks that hold this activity. The
 * presenter is built from an inflated ButtonLayoutBinding and the injected dialogController.
 */
package zenvotra.sdk.coresdk.features.test.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zenvotra.sdk.coresdk.BaseActivity2
import oy.ActivityInjector
import sdkinternal.AnalyticsTracker
import oy.BasePresenter
import zenvotra.sdk.coresdk.ButtonLayoutBinding
import sdkinternal.ClearOtherAppAction
import sdkinternal.ClearOtherAppCallback
import oy.DialogController
import sdkinternal.FailAction
import sdkinternal.FlashlightViewModel
import sdkinternal.LoadTest
import sdkinternal.ManualSkipAction
import sdkinternal.ManualSkipCallback
import sdkinternal.ManualSuccessAction
import sdkinternal.ManualSuccessCallback
import sdkinternal.OnSkipCallback
import sdkinternal.OnStartCallback
import sdkinternal.QuestionFalse
import sdkinternal.QuestionTrue
import sdkinternal.R
import sdkinternal.SkipAction
import sdkinternal.SkipCallback
import sdkinternal.SuccessAction
import sdkinternal.TorchPresenter
import sdkinternal.TurnOnManualAction
import sdkinternal.TurnOnManualCallback

class TorchActivity : BaseActivity2() {
    /**
     * Must be assigned before onCreate, which calls parseTestParams and localSource through it.
     */
    lateinit var torchVm: FlashlightViewModel

    lateinit var dialogController: DialogController


    override fun createPresenter(): BasePresenter {
        return TorchPresenter(
            ButtonLayoutBinding.inflate(layoutInflater), dialogController, this
        )
    }


    companion object{
        const val DEFAULT_VALUE = 0

        /**
         * Maps each test state to a result or a dialog. States not listed here are ignored.
         */
        private fun dispatchState(activity: TorchActivity, state: AnalyticsTracker) {
            when (state) {
                is AnalyticsTracker.Success -> {
                    activity.run { handleSuccess() }
                }
                is AnalyticsTracker.Failure -> {
                    activity.run { handleFail(state) }
                }
                is AnalyticsTracker.Question -> {
                    // The cast holds because createPresenter always returns a TorchPresenter.
                    val presenter = activity.getPresenter() as TorchPresenter
                    val positiveCallback = QuestionTrue(activity)
                    val negativeCallback = QuestionFalse(activity)
                    presenter.showQuestion(positiveCallback, negativeCallback)
                }

                is AnalyticsTracker.ClearOtherApp -> {
                    val presenter = activity.getPresenter() as TorchPresenter
                    val okCallback = ClearOtherAppCallback(activity)
                    // The current dialog is dismissed before a new one is stored, so
                    // presenter.dialog holds at most the latest dialog shown from here.
                    presenter.dialog?.dismiss()
                    presenter.dialog = presenter.manager.showInfoDialog(
                        presenter.getText(R.string.clear_other_app_title),
                        presenter.getText(R.string.clear_other_app_message),
                        presenter.getText(R.string.clear_other_app_button),
                        ClearOtherAppAction(presenter, okCallback)
                    )
                }

                is AnalyticsTracker.TurnOnManual -> {
                    val presenter = activity.getPresenter() as TorchPresenter
                    val successCallback = TurnOnManualCallback(activity)
                    val skipCallback = SkipCallback(activity)
                    presenter.dialog?.dismiss()
                    // The positive button reports that the torch was turned on manually, and the
                    // negative button skips the test.
                    presenter.dialog = presenter.manager.showConfirmDialog(
                        presenter.getText(R.string.turn_on_manual_title),
                        presenter.getText(R.string.turn_on_manual_message),
                        presenter.getText(R.string.turn_on_manual_positive),
                        presenter.getText(R.string.turn_on_manual_negative),
                        TurnOnManualAction(successCallback),
                        SkipAction(skipCallback)
                    )
                }
                is AnalyticsTracker.Manual -> {
                    val presenter = activity.getPresenter() as TorchPresenter
                    val successCallback = ManualSuccessCallback(activity)
                    val skipCallback = ManualSkipCallback(activity)
                    presenter.dialog?.dismiss()
                    // Asks the user to confirm the result by hand. The positive button reports
                    // success and the negative button skips.
                    presenter.dialog = presenter.manager.showConfirmDialog(
                        presenter.getText(R.string.manual_check_title),
                        presenter.getText(R.string.manual_check_message),
                        presenter.getText(R.string.manual_check_positive),
                        presenter.getText(R.string.manual_check_negative),
                        ManualSuccessAction(successCallback),
                        ManualSkipAction(skipCallback)
                    )
                }
            }
        }
    }

    override fun injectDependencies(injector: ActivityInjector) {
        injector.injectTorchActivity(this)
    }


    /**
     * Stops the torch source, shows the success view, and returns RESULT_OK with true after 1500
     * ms. lifecycleScope cancels the delay if the activity is destroyed first, so finish is not
     * reached in that case.
     */
    fun handleSuccess() {
        torchVm.localSource.stop()
        val presenter = getPresenter() as TorchPresenter
        presenter.updateView(SuccessAction(presenter))
        lifecycleScope.launch {
            delay(1500L)
            val intent = Intent()
            intent.putExtra("RESULT_TEST_ITEM", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Like handleSuccess, except the failure state is passed to FailAction for display and the
     * result is RESULT_CANCELED with false.
     */
    fun handleFail(resp:AnalyticsTracker.Failure) {
        torchVm.localSource.stop()
        val presenter = getPresenter() as TorchPresenter
        presenter.updateView(FailAction(presenter, resp))
        lifecycleScope.launch {
            delay(1500L)
            val intent = Intent()
            intent.putExtra("RESULT_TEST_ITEM", false)
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    fun observeState() {
        // Uses this activity as the lifecycle owner and sends each state to the companion's
        // dispatchState.
        torchVm.testState.observe(this@TorchActivity) { dispatchState(this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = getPresenter() as TorchPresenter
        // parseTestParams is called once for each value read from the same intent.
        val testName = torchVm.parseTestParams(intent).uiModel.nextTest
        val progress = torchVm.parseTestParams(intent).uiModel.currentProgressPercent
        val startCallback = OnStartCallback(this)
        val retryCallback = OnSkipCallback(this)
        // OnSkipCallback is passed in the retry position, and OnStartCallback is passed as the
        // start callback.
        val action = LoadTest(presenter, testName, progress, retryCallback, startCallback)
        presenter.updateView(action)
        // Observation is registered only after the intro view has been set up.
        observeState()
    }

}
