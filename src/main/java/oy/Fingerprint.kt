/*
 * Runs the fingerprint test. FingerprintSensor wraps the deprecated FingerprintManager and turns
 * each callback into a FingerprintState. FingerprintViewModel keeps that state in LiveData, and
 * the action classes redraw the screen. The toggle button in ShowFingerprint starts a read through
 * OnFingerprintAction and is then rewired to cancel. waitForFingerprint turns a wait with no
 * result into Error after WAIT_MS, and onCleared ends any pending read.
 */
package oy

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mi.global.shop.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import zenvotra.sdk.coresdk.ButtonLayoutBinding
import zenvotra.sdk.coresdk.features.test.activities.FingerprintActivity
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams

/**
 * Idle is the starting value, Listening is set as soon as a read begins, and Success and Failure
 * come from the read's callbacks.
 */
sealed class FingerprintState {
    object Idle : FingerprintState()
    object Listening : FingerprintState()
    object Success : FingerprintState()
    /** A finger was read but did not match. */
    object Failure : FingerprintState()
    /** The sensor cannot read: none, none enrolled, locked out, or timed out. */
    object Error : FingerprintState()
}

enum class FingerprintSensorCommand { StartListening, Cancel }

/**
 * The phone's fingerprint sensor: StartListening waits for a finger, Cancel and stop end the wait.
 * Each reading becomes a state of the test.
 */
@Suppress("DEPRECATION")
class FingerprintSensor(context: Context, private val onState: (FingerprintState) -> Unit) {
    /**
     * getSystemService gives null on a phone with no fingerprint service, and listen reports that
     * as Error.
     */
    private val manager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
    private var signal: CancellationSignal? = null

    fun dispatch(command: FingerprintSensorCommand) {
        when (command) {
            FingerprintSensorCommand.StartListening -> listen()
            FingerprintSensorCommand.Cancel -> stop()
        }
    }

    private fun listen() {
        // Any earlier read is cancelled first, so a second start never leaves two reads running.
        stop()
        // No manager, no hardware or no enrolled finger gives Error at once, without starting a
        // read.
        if (manager == null || !manager.isHardwareDetected || !manager.hasEnrolledFingerprints()) {
            onState(FingerprintState.Error)
            return
        }
        val cancel = CancellationSignal()
        // The signal is kept so that stop can end this read later.
        signal = cancel
        onState(FingerprintState.Listening)
        // A null CryptoObject and flags 0 ask for a plain read, and callbacks come on the main
        // looper, so onState may set LiveData values directly.
        manager.authenticate(null, cancel, 0, object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                onState(FingerprintState.Success)
            }

            override fun onAuthenticationFailed() {
                // A finger that does not match gives Failure, but the read goes on, so a later
                // Success or Error may still follow.
                onState(FingerprintState.Failure)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                // The error that follows cancel() is skipped, so stop or a new listen does not
                // turn the state into Error; other codes, such as lockout or timeout, do.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) onState(FingerprintState.Error)
            }
        }, Handler(Looper.getMainLooper()))
    }

    fun stop() {
        // With no read running, signal is null and this does nothing.
        signal?.cancel()
        signal = null
    }
}

class FingerprintViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The sensor's callback and waitForFingerprint are the only writers of this private state.
     */
    private val mutableState = MutableLiveData<FingerprintState>(FingerprintState.Idle)
    val state: LiveData<FingerprintState> = mutableState
    /**
     * The callback sets value directly, so it must run on the main thread, which the Handler in
     * listen provides.
     */
    val sensor = FingerprintSensor(application) { mutableState.value = it }
    var resultReceived = false
    var job: Job? = null

    /**
     * Throws a NullPointerException when the intent lacks the "TEST_MODEL_ITEM" extra.
     */
    fun parseParams(intent: Intent): BaseTestParams = intent.getParcelableExtra("TEST_MODEL_ITEM")!!

    /** While the screen is away, a finger is awaited for half a minute; then the test errs. */
    suspend fun waitForFingerprint() {
        // delay suspends without blocking; cancelling the calling coroutine ends the wait here
        // with no state change.
        delay(WAIT_MS)
        // Only a wait with no result becomes Error: e.g. Listening after 30000 ms turns into
        // Error, while Success, Failure or Error is left as it is.
        if (mutableState.value is FingerprintState.Idle || mutableState.value is FingerprintState.Listening) {
            // The read is cancelled before Error is set, and the sensor skips the cancel error
            // that follows, so it reports nothing further.
            sensor.stop()
            mutableState.value = FingerprintState.Error
        }
    }

    override fun onCleared() {
        // Ends a pending read when the view model is cleared, so the sensor's callback does not
        // outlive it.
        sensor.stop()
    }

    companion object {
        const val WAIT_MS = 30_000L
    }
}

class OnCancelAction(private val activity: FingerprintActivity) : () -> Unit {
    override fun invoke() = activity.handleFail()
}

class OnFingerprintAction(private val activity: FingerprintActivity, @Suppress("UNUSED_PARAMETER") params: BaseTestParams) : () -> Unit {
    /**
     * Each call starts a new read; listen cancels any earlier one first.
     */
    override fun invoke() = activity.fingerprintVm.sensor.dispatch(FingerprintSensorCommand.StartListening)
}

interface FingerprintAction {
    fun apply(presenter: FingerprintPresenter)
}

/** Asks for a finger on the sensor; the button starts reading, then cancels (failing the test). */
class ShowFingerprint(
    val presenter: FingerprintPresenter,
    val nextTestName: String,
    val currentProgressPercent: Int,
    val onCancel: () -> Unit,
    val onFingerprintAction: () -> Unit,
) : FingerprintAction {
    override fun apply(presenter: FingerprintPresenter) {
        val binding = presenter.binding
        binding.imgIcon.setImageResource(R.drawable.zv_core_fingerprint)
        // The step template is filled with the instruction, the progress percent and the next
        // test's name, in that order.
        binding.tvStatusText.text = presenter.activity.getString(R.string.zv_core_test_step,
            presenter.getText(R.string.zv_core_fingerprint_instruction), currentProgressPercent, nextTestName)
        binding.btnToggle.setText(R.string.zv_core_start)
        binding.btnToggle.setOnClickListener {
            // Once reading, the same button cancels the test.
            binding.progressIndicator.visibility = View.VISIBLE
            binding.btnToggle.setText(R.string.zv_core_cancel)
            // Replacing the listener inside the first click makes the second press cancel instead
            // of starting another read.
            binding.btnToggle.setOnClickListener { onCancel() }
            onFingerprintAction()
        }
    }
}

/**
 * Success hides the spinner and shows the passed text, but the button keeps its cancel listener.
 */
class FingerprintSuccessAction(@Suppress("UNUSED_PARAMETER") presenter: FingerprintPresenter) : FingerprintAction {
    override fun apply(presenter: FingerprintPresenter) {
        presenter.binding.progressIndicator.visibility = View.GONE
        presenter.binding.tvStatusText.setText(R.string.zv_core_status_passed)
    }
}

/**
 * Only the status text changes, asking for another try; the spinner and the cancel button stay as
 * they were.
 */
class FingerprintResetAction(@Suppress("UNUSED_PARAMETER") presenter: FingerprintPresenter) : FingerprintAction {
    override fun apply(presenter: FingerprintPresenter) {
        presenter.binding.tvStatusText.setText(R.string.zv_core_fingerprint_again)
    }
}

/**
 * Failure hides the spinner, shows the failed text and disables the button, so neither start nor
 * cancel can be pressed.
 */
class FingerprintFailAction(@Suppress("UNUSED_PARAMETER") presenter: FingerprintPresenter) : FingerprintAction {
    override fun apply(presenter: FingerprintPresenter) {
        presenter.binding.progressIndicator.visibility = View.GONE
        presenter.binding.tvStatusText.setText(R.string.zv_core_status_failed)
        presenter.binding.btnToggle.isEnabled = false
    }
}

class FingerprintPresenter(
    override val binding: ButtonLayoutBinding,
    dialogController: DialogController,
    activity: FingerprintActivity,
) : BasePresenter(binding, dialogController, activity) {
    fun dispatch(action: FingerprintAction) = action.apply(this)
}
