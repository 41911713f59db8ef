/*
 * Sets the fields of each diagnostic screen for one host activity: there is one inject overload
 * per screen type, plus two named methods for the torch and screen-game screens. View models come
 * from a provider scoped to the activity, so they outlive a configuration change. The dialog
 * controller and the utilities service are made at most once per injector and shared by every
 * screen it fills.
 */
package oy

import androidx.lifecycle.ViewModelProvider
import core.VibrateViewModel
import diagnostic.OrchestratorViewModel
import sdkinternal.FlashlightViewModel
import zenvotra.sdk.coresdk.BaseActivity2
import zenvotra.sdk.coresdk.features.test.activities.BleActivity
import zenvotra.sdk.coresdk.features.test.activities.ButtonTestActivity
import zenvotra.sdk.coresdk.features.test.activities.CameraTestActivity
import zenvotra.sdk.coresdk.features.test.activities.FingerprintActivity
import zenvotra.sdk.coresdk.features.test.activities.OrchestratorActivity
import zenvotra.sdk.coresdk.features.test.activities.ScreenGameActivity
import zenvotra.sdk.coresdk.features.test.activities.TestListActivity
import zenvotra.sdk.coresdk.features.test.activities.TorchActivity
import zenvotra.sdk.coresdk.features.test.activities.VibrationActivity
import zenvotra.sdk.coresdk.publicapi.api.FunctionTestUtils.AndroidUtilsService

/**
 * Fills a diagnostic screen's fields: its view model (kept across recreation), a dialog
 * controller for the screen, and the phone checks it needs.
 */
class ActivityInjector(private val activity: BaseActivity2) {
    /**
     * viewModels[cls] returns the activity's existing instance of cls or creates one, so two calls
     * with one class give the same object.
     */
    private val viewModels = ViewModelProvider(activity)
    /**
     * Lazy: built at the first inject that needs it, then reused by later ones.
     */
    private val dialogController by lazy { DialogController(activity) }
    /**
     * Only the test list, orchestrator and screen-game injections read it, so the other screens
     * never cause it to be created.
     */
    private val utilsService by lazy { AndroidUtilsService(activity) }

    internal fun inject(target: BleActivity) {
        target.bleVm = viewModels[BleViewModel::class.java]
        target.dialogController = dialogController
    }

    fun inject(target: ButtonTestActivity) {
        target.buttonVm = viewModels[ButtonViewModel::class.java]
        target.dialogController = dialogController
    }

    fun inject(target: CameraTestActivity) {
        // The camera screen's vibrateVm field takes VibrateViewModel2, not the VibrateViewModel
        // that the vibration screen gets.
        target.vibrateVm = viewModels[VibrateViewModel2::class.java]
        target.dialogController = dialogController
    }

    fun inject(target: FingerprintActivity) {
        target.fingerprintVm = viewModels[FingerprintViewModel::class.java]
        target.dialogController = dialogController
    }

    fun inject(target: VibrationActivity) {
        target.vibrateVm = viewModels[VibrateViewModel::class.java]
        target.dialogController = dialogController
    }

    internal fun inject(target: TestListActivity) {
        target.testListVm = viewModels[TestListViewModel::class.java]
        target.dialogController = dialogController
        target.utilsService = utilsService
    }

    fun inject(target: OrchestratorActivity) {
        target.orchestratorVm = viewModels[OrchestratorViewModel::class.java]
        target.dialogController = dialogController
        target.utilsService = utilsService
    }

    fun injectTorchActivity(target: TorchActivity) {
        target.torchVm = viewModels[FlashlightViewModel::class.java]
        target.dialogController = dialogController
    }

    fun injectScreenGameActivity(target: ScreenGameActivity) {
        target.utilsService = utilsService
        target.dialogController = dialogController
    }
}
