package zenvotra.sdk.coresdk.features.test.activities

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay
import oy.ButtonTestState
import oy.CameraTestState
import oy.FingerprintSensorCommand
import oy.PeripheralTestListener

/** The orchestrator's name for a tester's listener. */
typealias TestResultCallback<S> = PeripheralTestListener<S>

/** How long a test's final state stays on screen before its screen closes. */
private const val RESULT_SHOWN_MS = 1500L

/** Closes a test screen: RESULT_OK with RESULT_TEST_ITEM true, or RESULT_CANCELED with false. */
private fun Activity.finishTest(passed: Boolean) {
    setResult(if (passed) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().putExtra("RESULT_TEST_ITEM", passed))
    finish()
}

suspend fun finishButtonTest(activity: ButtonTestActivity) {
    delay(RESULT_SHOWN_MS)
    activity.finishTest((activity.buttonVm.state.value as? ButtonTestState.Completed)?.passed == true)
}

suspend fun finishCameraTest(activity: CameraTestActivity) {
    delay(RESULT_SHOWN_MS)
    activity.finishTest(activity.vibrateVm.state.value is CameraTestState.Done)
}

suspend fun finishFingerprintSuccess(activity: FingerprintActivity) {
    delay(RESULT_SHOWN_MS)
    activity.finishTest(true)
}

/** A finger that did not match: after a moment the sensor listens again. */
suspend fun finishFingerprintFailure(activity: FingerprintActivity) {
    delay(RESULT_SHOWN_MS)
    activity.fingerprintVm.sensor.dispatch(FingerprintSensorCommand.StartListening)
}

/** The vibration was felt: the test passed. */
suspend fun VibrationActivity.showNextTest() {
    delay(RESULT_SHOWN_MS)
    finishTest(true)
}
