/*
 * Runs the hardware key test. ButtonViewModel holds the result, which starts as Waiting and is
 * fixed by the first complete call. ButtonDispatcher watches for the expected key, taking volume
 * and back keys from onKeyUpHandler, and home and power from system broadcasts. The callable
 * classes wire success, failure and skip to complete, and ButtonTestAction objects update the
 * screen through ButtonTestPresenter.
 */
package oy

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mi.global.shop.R
import zenvotra.sdk.coresdk.ButtonLayoutBinding
import zenvotra.sdk.coresdk.features.test.activities.ButtonTestActivity
import zenvotra.sdk.coresdk.publicapi.models.testing_params.ButtonTestParams

/**
 * Waiting lasts until a result arrives; Completed keeps whether the key was pressed.
 */
sealed class ButtonTestState {
    object Waiting : ButtonTestState()
    data class Completed(val passed: Boolean) : ButtonTestState()
}

/**
 * The key test: the key code to wait for, and its result. Volume and back keys arrive through
 * onKeyUpHandler; home and power presses are seen by the dispatcher's system broadcasts.
 */
class ButtonViewModel(application: Application) : AndroidViewModel(application) {
    private val mutableState = MutableLiveData<ButtonTestState>(ButtonTestState.Waiting)
    val state: LiveData<ButtonTestState> = mutableState
    /**
     * The key code under test; it stays 0, KeyEvent.KEYCODE_UNKNOWN, until set.
     */
    var buttonType: Int = 0
    val dispatcher = ButtonDispatcher(application)

    fun parseParams(intent: Intent): ButtonTestParams = intent.getParcelableExtra("TEST_MODEL_ITEM")!!

    fun onKeyUpHandler(keyCode: Int) {
        dispatcher.onKey(keyCode)
    }

    /** The first result counts; later ones are ignored. */
    fun complete(passed: Boolean) {
        // A skip after a pass, or a press after a skip, leaves the first result in place.
        if (mutableState.value is ButtonTestState.Waiting) {
            mutableState.value = ButtonTestState.Completed(passed)
        }
    }

    override fun onCleared() {
        dispatcher.release()
    }
}

/** Starts waiting for a key: its code, and what to do once it comes (or the test is skipped). */
class ButtonTestLoad(val buttonType: Int, val onSuccess: () -> Unit, val onFail: () -> Unit)

/** Tells a waiting key test of the keys pressed. */
class ButtonDispatcher(private val context: Context) {
    private var load: ButtonTestLoad? = null
    private var receiver: BroadcastReceiver? = null

    fun dispatch(load: ButtonTestLoad) {
        // Unregisters a previous receiver, so only the latest load is watched by broadcast.
        release()
        this.load = load
        // Keys other than home and power return here with no receiver; they are matched only
        // through onKey.
        val action = when (load.buttonType) {
            KeyEvent.KEYCODE_HOME -> Intent.ACTION_CLOSE_SYSTEM_DIALOGS
            KeyEvent.KEYCODE_POWER -> Intent.ACTION_SCREEN_OFF
            else -> return
        }
        val systemReceiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // Screen off always counts. A close-system-dialogs broadcast counts only when its
                // reason extra is homekey; other reasons are ignored.
                if (intent.action == Intent.ACTION_SCREEN_OFF || intent.getStringExtra("reason") == "homekey") {
                    load.onSuccess()
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Not exported; from Android 13 the flag is required, and system broadcasts still
            // reach a non-exported receiver.
            context.registerReceiver(systemReceiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(systemReceiver, IntentFilter(action))
        }
        receiver = systemReceiver
    }

    fun onKey(keyCode: Int) {
        // Before any dispatch there is no load, so keys are ignored.
        val current = load ?: return
        // Only the exact key code passes; a wrong key neither passes nor fails the test.
        if (keyCode == current.buttonType) current.onSuccess()
    }

    fun release() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}

/**
 * Callable objects, so a load or a button can take them as () -> Unit: success records a pass,
 * failure records a fail.
 */
class ButtonTestSuccess(private val vm: ButtonViewModel) : () -> Unit {
    override fun invoke() = vm.complete(true)
}

class ButtonTestFailure(private val vm: ButtonViewModel) : () -> Unit {
    override fun invoke() = vm.complete(false)
}

class OnSkipAction(private val activity: ButtonTestActivity) : () -> Unit {
    /**
     * Skipping records a failure through the activity's own view model.
     */
    override fun invoke() = activity.buttonVm.complete(false)
}

/** A change of the key test's screen. */
interface ButtonTestAction {
    fun apply(presenter: ButtonTestPresenter)
}

/** Shows which key to press (or the test's own animation), the progress, the next test, and skip. */
class ShowButtonTest(
    val presenter: ButtonTestPresenter,
    val buttonType: Int,
    val nextTestName: String,
    val currentTestPositionPercent: Int,
    val loadingMiniUrl: String,
    val onSkip: () -> Unit,
) : ButtonTestAction {
    override fun apply(presenter: ButtonTestPresenter) {
        val binding = presenter.binding
        // Any key not listed, power included, gets the power icon and text.
        val (icon, text) = when (buttonType) {
            KeyEvent.KEYCODE_VOLUME_UP -> R.drawable.zv_volume_up_icon to R.string.zv_core_press_volume_up
            KeyEvent.KEYCODE_VOLUME_DOWN -> R.drawable.zv_volume_down_icon to R.string.zv_core_press_volume_down
            KeyEvent.KEYCODE_BACK -> R.drawable.zv_back_key to R.string.zv_core_press_back
            KeyEvent.KEYCODE_HOME -> R.drawable.zv_home_key to R.string.zv_core_press_home
            else -> R.drawable.zv_power_key to R.string.zv_core_press_power
        }
        // With an empty URL the local icon shows; otherwise Glide loads the URL into the same
        // view, with the icon as placeholder.
        if (loadingMiniUrl.isEmpty()) {
            binding.imgIcon.setImageResource(icon)
        } else {
            com.bumptech.glide.Glide.with(binding.imgIcon).load(loadingMiniUrl).placeholder(icon).into(binding.imgIcon)
        }
        binding.tvStatusText.text = presenter.activity.getString(R.string.zv_core_test_step, presenter.getText(text),
            currentTestPositionPercent, nextTestName)
        binding.progressIndicator.visibility = View.VISIBLE
        binding.btnToggle.setText(R.string.zv_core_skip)
        binding.btnToggle.setOnClickListener { onSkip() }
    }
}

/** The key was pressed (or skipped): the spinner stops and the result shows. */
object ButtonTestComplete : ButtonTestAction {
    override fun apply(presenter: ButtonTestPresenter) {
        val binding = presenter.binding
        // Counts as failed unless the state is Completed with passed true, so applying this while
        // still Waiting shows failed.
        val passed = ((presenter.activity as ButtonTestActivity).buttonVm.state.value as? ButtonTestState.Completed)?.passed == true
        binding.progressIndicator.visibility = View.GONE
        // Skip is disabled once a result is shown.
        binding.btnToggle.isEnabled = false
        binding.tvStatusText.setText(if (passed) R.string.zv_core_status_passed else R.string.zv_core_status_failed)
    }
}

class ButtonTestPresenter(
    override val binding: ButtonLayoutBinding,
    dialogController: DialogController,
    activity: ButtonTestActivity,
) : BasePresenter(binding, dialogController, activity) {
    /**
     * Hands itself to the action, which reads the binding and activity from it.
     */
    fun dispatch(action: ButtonTestAction) = action.apply(this)
}
