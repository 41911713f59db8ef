/*
 * Runs the vibration test screen: it builds a VibratePresenter over an inflated VibrationBinding,
 * renders an init event with the next test and the retry, answer and skip callbacks, then reacts
 * to the view model's vibrateState. The vibration handler reports back through a VibrateAction
 * bound to the same view model, so test outcomes reach the screen only through vibrateState.
 */
package zenvotra.sdk.coresdk.features.test.activities

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import oy.ActivityInjector
import core.AnswerCallback
import oy.BasePresenter
import oy.DialogController
import core.RetryCallback
import core.SkipCallback
import core.VibrateAction
import core.VibrateFinish
import core.VibrateInitEvent
import core.VibrateObserver
import core.VibratePresenter
import core.VibrateRetryEvent
import core.VibrateState
import core.VibrateViewModel
import core.VibrationBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import zenvotra.sdk.coresdk.BaseActivity2
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.CoreSDKConfig
import zenvotra.sdk.coresdk.publicapi.models.testing_params.VibrationTestParams

class VibrationActivity : BaseActivity2() {
    @Inject
    lateinit var vibrateVm: VibrateViewModel

    @Inject
    lateinit var dialogController: DialogController
    override fun createPresenter(): BasePresenter {
        return VibratePresenter(
            VibrationBinding.inflate(layoutInflater),
            dialogController,
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the presenter is not a VibratePresenter, which is the type
        // createPresenter returns.
        val presenter = getPresenter() as VibratePresenter
        // Test params are read from the launching intent; if they are not VibrationTestParams,
        // this cast throws.
        val nextTest = (vibrateVm.getTestParams(intent) as VibrationTestParams).uiModel.nextTest
        // Progress is read but not shown on this screen
        (vibrateVm.getTestParams(intent) as VibrationTestParams).uiModel.currentProgressPercent
        presenter.render(
            VibrateInitEvent(
                presenter,
                nextTest,
                RetryCallback(this),
                AnswerCallback(this),
                SkipCallback(this)
            )
        )
        // Links handler results to the view model through VibrateAction, and observeState then
        // turns them into presenter renders.
        vibrateVm.vibrationHandler.setObserver(VibrateObserver(VibrateAction(vibrateVm)))
        observeState()
    }
    fun observeState() {
        vibrateVm.vibrateState.observe(this) { state ->
            when (state) {
                is VibrateState.Done -> {
                    val presenter = getPresenter() as VibratePresenter
                    presenter.render(VibrateFinish)
                    // showNextTest runs in lifecycleScope, so it is cancelled if the activity is
                    // destroyed before it finishes.
                    lifecycleScope.launch {
                        showNextTest()
                    }
                }
                is VibrateState.Loading -> {
                    // No UI change while loading
                }

                is VibrateState.Retry -> {
                    val presenter = getPresenter() as VibratePresenter
                    presenter.render(VibrateRetryEvent)
                }
            }
        }
    }

    override fun inject(injector: ActivityInjector) {
        injector.inject(this)
    }

    override fun getThemeRes(): Int? {
        // The theme comes from the shared CoreSDKConfig, which Laku6CoreApiSdk fills when it is
        // constructed.
        return CoreSDKConfig.getInstanceConfig(this).uiConfig.themeResValue
    }
}
