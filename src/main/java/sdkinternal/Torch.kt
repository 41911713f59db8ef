/*
 * Runs the flashlight test. A view model switches the flash on through the camera service and
 * publishes each step of the test as an AnalyticsTracker value. Callbacks built around
 * TorchActivity reach the view model through its torchVm and either restart the test or set the
 * next step. Each TorchAction carries one screen update, which TorchPresenter.updateView applies
 * to the button layout's binding and the presenter's dialog. TorchSource remembers which camera it
 * lit, so the QuestionFalse callback or clearing the view model can switch that flash off.
 */
package sdkinternal

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mi.global.shop.R
import oy.BasePresenter
import oy.DialogController
import zenvotra.sdk.coresdk.ButtonLayoutBinding
import zenvotra.sdk.coresdk.features.test.activities.TorchActivity
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams

/** The flashlight test's steps. */
sealed class AnalyticsTracker {
    object Success : AnalyticsTracker()
    /**
     * reason is a string resource id; FailAction shows it as the status text.
     */
    data class Failure(val reason: Int) : AnalyticsTracker()
    /** The light is on: did the user see it? */
    object Question : AnalyticsTracker()
    /** Another app holds the camera, so the light cannot be switched. */
    object ClearOtherApp : AnalyticsTracker()
    /** The user saw no light: they may switch it on by hand. */
    object TurnOnManual : AnalyticsTracker()
    /** Switched on by hand: does it shine? */
    object Manual : AnalyticsTracker()
}

/** The phone's flash, switched through the camera service. */
class TorchSource(context: Context) {
    /**
     * The safe cast leaves cameras null when the service is missing; flashCamera then returns
     * null, which startTest treats as a phone with no flash.
     */
    private val cameras = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
    private var litCamera: String? = null

    /** The camera with a flash, or null when the phone has none. */
    fun flashCamera(): String? = cameras?.cameraIdList?.firstOrNull {
        // The characteristic is a nullable Boolean, so an absent value counts as no flash.
        cameras.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
    }

    /** Switches the flash on; false when another app holds the camera. */
    fun start(cameraId: String): Boolean = try {
        // start is only reached with an id from flashCamera, which needs cameras to be non-null;
        // litCamera is set only after the call succeeds, so stop only switches off a flash this
        // object lit.
        cameras!!.setTorchMode(cameraId, true)
        litCamera = cameraId
        true
    } catch (e: CameraAccessException) {
        false
    }

    fun stop() {
        // With nothing lit this returns at once; the id is cleared before switching off, so a
        // second stop does nothing even when the first call threw.
        val id = litCamera ?: return
        litCamera = null
        try {
            cameras?.setTorchMode(id, false)
        } catch (e: CameraAccessException) {
            // the camera went to another app; the flash is not ours to switch off
        }
    }
}

class FlashlightViewModel(application: Application) : AndroidViewModel(application) {
    private val mutableState = MutableLiveData<AnalyticsTracker>()
    val testState: LiveData<AnalyticsTracker> = mutableState
    val localSource = TorchSource(application)

    /**
     * The intent must carry a parcelable under "TEST_MODEL_ITEM"; without it the !! throws a
     * NullPointerException.
     */
    fun parseTestParams(intent: Intent): BaseTestParams = intent.getParcelableExtra("TEST_MODEL_ITEM")!!

    /** Switches the flash on and asks whether it shines. */
    fun startTest() {
        val camera = localSource.flashCamera()
        // The checks run in order: no flash camera gives Failure with the missing-torch text; a
        // successful start gives Question; a refused start gives ClearOtherApp.
        mutableState.value = when {
            camera == null -> AnalyticsTracker.Failure(R.string.zv_core_torch_missing)
            localSource.start(camera) -> AnalyticsTracker.Question
            else -> AnalyticsTracker.ClearOtherApp
        }
    }

    fun setState(state: AnalyticsTracker) {
        mutableState.value = state
    }

    /**
     * Switching off here keeps the flash from staying lit after the view model is gone.
     */
    override fun onCleared() {
        localSource.stop()
    }
}

class OnStartCallback(private val activity: TorchActivity) : () -> Unit {
    override fun invoke() = activity.torchVm.startTest()
}

class OnSkipCallback(private val activity: TorchActivity) : () -> Unit {
    /**
     * Skipping from the start screen records a Failure with the skipped text.
     */
    override fun invoke() = activity.torchVm.setState(AnalyticsTracker.Failure(R.string.zv_core_status_skipped))
}

class QuestionTrue(private val activity: TorchActivity) : () -> Unit {
    override fun invoke() = activity.torchVm.setState(AnalyticsTracker.Success)
}

class QuestionFalse(private val activity: TorchActivity) : () -> Unit {
    override fun invoke() {
        // The flash goes off before the manual step, so the user is asked to turn it on by hand
        // from dark.
        activity.torchVm.localSource.stop()
        activity.torchVm.setState(AnalyticsTracker.TurnOnManual)
    }
}

/** The other app was closed: try again. */
class ClearOtherAppCallback(private val activity: TorchActivity) : () -> Unit {
    override fun invoke() = activity.torchVm.startTest()
}

class TurnOnManualCallback(private val activity: TorchActivity) : () -> Unit {
    override fun invoke() = activity.torchVm.setState(AnalyticsTracker.Manual)
}

class SkipCallback(private val activity: TorchActivity) : () -> Unit {
    /**
     * A light the user never saw ends as a Failure with the not-seen text, as ManualSkipCallback
     * does.
     */
    override fun invoke() = activity.torchVm.setState(AnalyticsTracker.Failure(R.string.zv_core_torch_not_seen))
}

class ManualSuccessCallback(private val activity: TorchActivity) : () -> Unit {
    override fun invoke() = activity.torchVm.setState(AnalyticsTracker.Success)
}

class ManualSkipCallback(private val activity: TorchActivity) : () -> Unit {
    override fun invoke() = activity.torchVm.setState(AnalyticsTracker.Failure(R.string.zv_core_torch_not_seen))
}

/** A dialog button: closes the presenter's dialog, then runs the callback. */
class ClearOtherAppAction(private val presenter: TorchPresenter, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        // The reference is dropped before the callback runs, so anything the callback shows
        // through the presenter finds no earlier dialog to dismiss.
        presenter.dialog = null
        callback()
    }
}

class TurnOnManualAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}

class SkipAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}

class ManualSuccessAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}

class ManualSkipAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}

/**
 * One screen update; TorchPresenter.updateView applies it to itself.
 */
interface TorchAction {
    fun apply(presenter: TorchPresenter)
}

/** The start screen: which test, the progress, the next test; start and skip. */
class LoadTest(
    private val presenter: TorchPresenter,
    private val testName: String,
    private val progress: Int,
    private val onSkip: () -> Unit,
    private val onStart: () -> Unit,
) : TorchAction {
    /**
     * Uses the presenter passed in, not the constructor's. The first tap on the button relabels it
     * as skip and replaces its listener with onSkip before calling onStart, so a second tap skips
     * the test.
     */
    override fun apply(presenter: TorchPresenter) {
        val binding = presenter.binding
        binding.imgIcon.setImageResource(R.drawable.zv_core_torch)
        binding.tvStatusText.text = presenter.activity.getString(R.string.zv_core_test_step,
            presenter.getText(R.string.zv_core_torch_instruction), progress, testName)
        binding.btnToggle.setText(R.string.zv_core_start)
        binding.btnToggle.setOnClickListener {
            binding.btnToggle.setText(R.string.zv_core_skip)
            binding.btnToggle.setOnClickListener { onSkip() }
            onStart()
        }
    }
}

/**
 * The constructor's presenter is not kept; apply closes any open dialog and disables the button so
 * no further taps reach the test.
 */
class SuccessAction(@Suppress("UNUSED_PARAMETER") presenter: TorchPresenter) : TorchAction {
    override fun apply(presenter: TorchPresenter) {
        presenter.dialog?.dismiss()
        presenter.binding.btnToggle.isEnabled = false
        presenter.binding.tvStatusText.setText(R.string.zv_core_status_passed)
    }
}

/**
 * Like SuccessAction, but it also hides the progress indicator and shows the failure's reason
 * text.
 */
class FailAction(@Suppress("UNUSED_PARAMETER") presenter: TorchPresenter, private val failure: AnalyticsTracker.Failure) : TorchAction {
    override fun apply(presenter: TorchPresenter) {
        presenter.dialog?.dismiss()
        presenter.binding.btnToggle.isEnabled = false
        presenter.binding.progressIndicator.visibility = View.GONE
        presenter.binding.tvStatusText.setText(failure.reason)
    }
}

class TorchPresenter(
    override val binding: ButtonLayoutBinding,
    dialogController: DialogController,
    activity: TorchActivity,
) : BasePresenter(binding, dialogController, activity) {

    fun updateView(action: TorchAction) = action.apply(this)

    /** Asks whether the flash shines. */
    fun showQuestion(onYes: () -> Unit, onNo: () -> Unit) {
        // Any earlier dialog is dismissed first so only one shows, and the new one is kept so
        // SuccessAction or FailAction can dismiss it.
        dialog?.dismiss()
        dialog = manager.showConfirmDialog(getText(R.string.zv_core_testNameFlashlight), getText(R.string.zv_core_torch_question),
            getText(R.string.zv_core_yes), getText(R.string.zv_core_no), onYes, onNo)
    }
}
