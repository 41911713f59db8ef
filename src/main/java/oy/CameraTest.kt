/*
 * Runs the camera test: the view model holds its state, starting at Waiting, and the handlers set
 * Done or Fail. ShowCameraTest fills the title and step text and wires the capture and skip
 * buttons. It then checks that the phone has a lens of the wanted facing, and either fails at once
 * or starts the preview. CaptureHandler takes one picture on the main executor, and the outcome
 * becomes Done or Fail. CameraFailAction and CameraTestComplete redraw the screen for those two
 * states, and each is applied through the presenter's dispatch.
 */
package oy

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mi.global.shop.R
import zenvotra.sdk.coresdk.features.test.activities.CameraTestActivity
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestTypeEnum

/**
 * Waiting is the starting value held by the view model; Done and Fail are set by the handlers in
 * this file.
 */
sealed class CameraTestState {
    object Waiting : CameraTestState()
    object Fail : CameraTestState()
    object Done : CameraTestState()
}

/** The camera test's state: Done once a picture was taken, Fail when the camera failed. */
class VibrateViewModel2(application: Application) : AndroidViewModel(application) {
    /**
     * Starting at Waiting gives an observer a value before any capture; the mutable LiveData stays
     * private and state exposes it read-only.
     */
    private val mutableState = MutableLiveData<CameraTestState>(CameraTestState.Waiting)
    val state: LiveData<CameraTestState> = mutableState

    /**
     * Reads the test parameters the intent carries under "TEST_MODEL_ITEM"; the !! throws a
     * NullPointerException when that extra is missing, so the intent must carry it.
     */
    fun parseParams(intent: Intent): BaseTestParams = intent.getParcelableExtra("TEST_MODEL_ITEM")!!

    fun setState(state: CameraTestState) {
        // Assigning value rather than posting it means this must run on the main thread, which the
        // capture callbacks below meet by running on the main executor.
        mutableState.value = state
    }
}

/** Skipping fails the test and closes it. */
class CameraSkipAction(private val activity: CameraTestActivity) : () -> Unit {
    override fun invoke() = activity.handleFail()
}

/** The camera could not take a picture: the failure shows, and the user may try again or skip. */
class CameraFailHandler(private val activity: CameraTestActivity) : () -> Unit {
    override fun invoke() = activity.vibrateVm.setState(CameraTestState.Fail)
}

/** Takes a picture with the preview's camera; a picture passes the test. */
class CaptureHandler(private val activity: CameraTestActivity) : () -> Unit {
    override fun invoke() {
        // The cast expects the activity's presenter to be a CameraTestPresenter; any other
        // presenter throws ClassCastException here.
        val presenter = activity.presenter as CameraTestPresenter
        presenter.binding.cameraView.imageCapture.takePicture(
            ContextCompat.getMainExecutor(activity),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // The picture is closed at once because only the fact of a capture counts, and
                    // an unclosed ImageProxy keeps its buffer from being reused.
                    image.close()
                    activity.vibrateVm.setState(CameraTestState.Done)
                }

                override fun onError(exception: ImageCaptureException) {
                    // A capture error gives the same Fail state as a phone without the wanted
                    // camera.
                    activity.vibrateVm.setState(CameraTestState.Fail)
                }
            })
    }
}

/**
 * One screen update for the camera test; the presenter's dispatch calls apply with itself.
 */
interface CameraTestAction {
    fun apply(presenter: CameraTestPresenter)
}

/** Starts the preview of the front or back camera, with capture and skip. */
class ShowCameraTest(
    val cameraTestId: TestTypeEnum,
    val presenter: CameraTestPresenter,
    val nextTestName: String,
    val currentProgressPercent: Int,
    val cameraTestName: TestTypeEnum,
    val onSkip: () -> Unit,
    val onFail: () -> Unit,
    val onCapture: () -> Unit,
) : CameraTestAction {
    override fun apply(presenter: CameraTestPresenter) {
        val binding = presenter.binding
        // The title comes from cameraTestName's string id, while the lens choice below goes by
        // cameraTestId.
        binding.tvTitle.text = presenter.getText(cameraTestName.stringId)
        // The step template is filled with the instruction text, the progress percent and the next
        // test's name, in that order.
        binding.tvStatus.text = presenter.activity.getString(R.string.zv_core_test_step,
            presenter.getText(R.string.zv_core_camera_instruction), currentProgressPercent, nextTestName)
        binding.btnCapture.setOnClickListener { onCapture() }
        binding.btnSkip.setOnClickListener { onSkip() }
        // Only FRONT_CAMERA picks the front lens; every other test type, BACK_CAMERA included,
        // uses the back lens.
        val front = cameraTestId == TestTypeEnum.FRONT_CAMERA
        val facing = if (front) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
        // The nullable cast sends a missing CameraManager down the fail path below rather than
        // throwing.
        val cameras = presenter.activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
        // A phone without that camera fails the test; otherwise its preview starts.
        if (cameras == null || cameras.cameraIdList.none { cameras.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing }) {
            // Returning here starts no preview, but the capture and skip listeners set above stay
            // in place.
            onFail()
            return
        }
        // The default selector picks a camera of the facing that the check above has just found on
        // the phone.
        binding.cameraView.setupCamera(if (front) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA)
    }
}

/**
 * Redraws for Fail: an error text, and the capture button relabelled retry; if ShowCameraTest ran
 * first, that button's listener still takes a picture, so pressing it tries again.
 */
class CameraFailAction(@Suppress("UNUSED_PARAMETER") presenter: CameraTestPresenter) : CameraTestAction {
    override fun apply(presenter: CameraTestPresenter) {
        presenter.binding.tvStatus.setText(R.string.zv_core_camera_failed)
        presenter.binding.btnCapture.setText(R.string.zv_core_retry)
    }
}

/**
 * Redraws for Done: the passed text, and both buttons set GONE so neither capture nor skip can be
 * pressed again.
 */
object CameraTestComplete : CameraTestAction {
    override fun apply(presenter: CameraTestPresenter) {
        presenter.binding.tvStatus.setText(R.string.zv_core_status_passed)
        presenter.binding.btnCapture.visibility = View.GONE
        presenter.binding.btnSkip.visibility = View.GONE
    }
}

/**
 * binding is overridden with the concrete CameraTestBinding, so actions reach its views without a
 * cast.
 */
class CameraTestPresenter(
    override val binding: CameraTestBinding,
    dialogController: DialogController,
    activity: CameraTestActivity,
) : BasePresenter(binding, dialogController, activity) {
    /**
     * Each screen change arrives as an action object, which then writes to the views itself.
     */
    fun dispatch(action: CameraTestAction) = action.apply(this)
}
