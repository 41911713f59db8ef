/*
 * Runs the vibration test's flow. VibrateViewModel owns a VibrationHandler, whose observer turns
 * the start and end of a vibration into VibrateState values through VibrateAction, and the
 * ViewModel publishes them as LiveData. The retry, answer and skip callbacks act on the activity's
 * vibrateVm and are passed to VibrateInitEvent, which wires them to the buttons and starts the
 * first vibration. Screen changes go through VibratePresenter.render, which applies a
 * VibrateEvent. The handler's observer must be set before vibrate, or the state changes are lost.
 */
package core

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mi.global.shop.R
import oy.BasePresenter
import oy.DialogController
import zenvotra.sdk.coresdk.features.test.activities.VibrationActivity
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams

/**
 * The states the ViewModel publishes. Each is a single object, so observers can compare them by
 * identity.
 */
sealed class VibrateState {
    /** The phone is vibrating. */
    object Loading : VibrateState()
    /** The vibration is over: the user answers, or lets it vibrate again. */
    object Retry : VibrateState()
    /** The user felt it. */
    object Done : VibrateState()
}

/** Vibrates the phone for a second, then tells its observer. */
class VibrationHandler(context: Context) {
    /**
     * If the service is null, every vibrator call below does nothing through ?., but the timed
     * observer callbacks still run.
     */
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only one observer is kept, so a second setObserver replaces the first. With none set, start
     * and end go unreported.
     */
    private var observer: VibrateObserver? = null

    fun setObserver(observer: VibrateObserver) {
        this.observer = observer
    }

    @Suppress("DEPRECATION")
    fun vibrate() {
        observer?.onStarted()
        // VibrationEffect arrived in API 26; older releases use the deprecated duration overload,
        // which the Suppress annotation covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(VIBRATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(VIBRATION_MS)
        }
        // The end is reported by a timer of the same length, not by the vibrator. A vibrate at t=0
        // reports Retry at about t=1000 ms.
        handler.postDelayed({ observer?.onFinished() }, VIBRATION_MS)
    }

    fun release() {
        // Drops any pending end callback, so no state reaches the observer after release, then
        // stops a vibration in progress.
        handler.removeCallbacksAndMessages(null)
        vibrator?.cancel()
    }

    companion object {
        const val VIBRATION_MS = 1000L
    }
}

/** Hands the vibration's start and end to the action. */
class VibrateObserver(private val action: VibrateAction) {
    /**
     * Loading on start and Retry on end; Done comes only from AnswerCallback.
     */
    fun onStarted() = action.update(VibrateState.Loading)
    fun onFinished() = action.update(VibrateState.Retry)
}

class VibrateAction(private val vm: VibrateViewModel) {
    fun update(state: VibrateState) = vm.setState(state)
}

/**
 * Outlives configuration changes, so the handler and its pending timer survive a rotated activity.
 * onCleared releases them once the owner is gone for good.
 */
class VibrateViewModel(application: Application) : AndroidViewModel(application) {
    private val mutableState = MutableLiveData<VibrateState>()
    val vibrateState: LiveData<VibrateState> = mutableState
    /**
     * Built with the application, not the activity, so the handler keeps no reference to the
     * activity.
     */
    val vibrationHandler = VibrationHandler(application)

    /**
     * The !! throws if the intent lacks the "TEST_MODEL_ITEM" extra, so the activity must be
     * started with it.
     */
    fun getTestParams(intent: Intent): BaseTestParams = intent.getParcelableExtra("TEST_MODEL_ITEM")!!

    fun setState(state: VibrateState) {
        // value may only be set on the main thread, which is where the handler posts its end
        // callback.
        mutableState.value = state
    }

    override fun onCleared() {
        vibrationHandler.release()
    }
}

/**
 * Each retry starts a full new vibration through the activity's ViewModel.
 */
class RetryCallback(private val activity: VibrationActivity) : () -> Unit {
    override fun invoke() = activity.vibrateVm.vibrationHandler.vibrate()
}

/**
 * Only sets Done; what the screen then does is up to whoever observes vibrateState.
 */
class AnswerCallback(private val activity: VibrationActivity) : () -> Unit {
    override fun invoke() = activity.vibrateVm.setState(VibrateState.Done)
}

/** Skipping fails the test and closes it. */
class SkipCallback(private val activity: VibrationActivity) : () -> Unit {
    override fun invoke() {
        // Releases first, so a pending end callback cannot change state after the activity
        // finishes.
        activity.vibrateVm.vibrationHandler.release()
        // The caller gets both the cancel code and a false "RESULT_TEST_ITEM" extra.
        activity.setResult(android.app.Activity.RESULT_CANCELED, Intent().putExtra("RESULT_TEST_ITEM", false))
        activity.finish()
    }
}

/**
 * Each event changes the bound views. VibratePresenter.render passes itself in.
 */
interface VibrateEvent {
    fun apply(presenter: VibratePresenter)
}

/** Vibrates, and asks whether the vibration was felt: yes, again, or skip. */
class VibrateInitEvent(
    private val presenter: VibratePresenter,
    private val nextTest: String,
    private val onRetry: () -> Unit,
    private val onAnswer: () -> Unit,
    private val onSkip: () -> Unit,
) : VibrateEvent {
    override fun apply(presenter: VibratePresenter) {
        val binding = presenter.binding
        binding.tvTitle.setText(R.string.zv_core_testNameVibration)
        binding.tvQuestion.setText(R.string.zv_core_vibration_question)
        // nextTest fills the string's format argument.
        binding.tvNext.text = presenter.activity.getString(R.string.zv_core_next_test, nextTest)
        binding.btnYes.setOnClickListener { onAnswer() }
        binding.btnRetry.setOnClickListener { onRetry() }
        binding.btnSkip.setOnClickListener { onSkip() }
        // Retry stays off until the first vibration ends and VibrateRetryEvent turns it back on.
        binding.btnRetry.isEnabled = false
        // Starts the first vibration after the buttons are wired, so the opening vibration needs
        // no tap.
        onRetry()
    }
}

/** The vibration is over: it may vibrate again. */
object VibrateRetryEvent : VibrateEvent {
    override fun apply(presenter: VibratePresenter) {
        // Turns retry back on; yes and skip are never disabled.
        presenter.binding.btnRetry.isEnabled = true
    }
}

object VibrateFinish : VibrateEvent {
    override fun apply(presenter: VibratePresenter) {
        // Replaces the question with the passed text and hides all three buttons, so no further
        // answer, retry or skip can be given.
        presenter.binding.tvQuestion.setText(R.string.zv_core_status_passed)
        presenter.binding.btnYes.visibility = View.GONE
        presenter.binding.btnRetry.visibility = View.GONE
        presenter.binding.btnSkip.visibility = View.GONE
    }
}

class VibratePresenter(
    override val binding: VibrationBinding,
    dialogController: DialogController,
    activity: VibrationActivity,
) : BasePresenter(binding, dialogController, activity) {
    /**
     * The event decides what changes; the presenter only supplies its binding and activity.
     */
    fun render(event: VibrateEvent) = event.apply(this)
}
