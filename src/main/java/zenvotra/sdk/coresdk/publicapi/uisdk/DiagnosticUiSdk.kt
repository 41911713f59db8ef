package zenvotra.sdk.coresdk.publicapi.uisdk

import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import zenvotra.sdk.coresdk.features.test.activities.TestListActivity
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.CoreSDKConfig

/**
 * Entry of the diagnostic screens: startTest opens the test list with every test; the launcher's
 * result carries the tests with their final states under DIAGNOSTIC_UISDK_RESULT.
 */
class DiagnosticUiSdk(private val activity: AppCompatActivity) {

    fun startTest(launcher: ActivityResultLauncher<Intent>) {
        ensureConfig(activity)
        val displays = activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        val tests = TestModelManager().allTests((displays?.displays?.size ?: 1) > 1) { activity.getString(it.stringId) }
        launcher.launch(
            Intent(activity, TestListActivity::class.java).putParcelableArrayListExtra(DIAGNOSTIC_PARAMS_KEY, tests)
        )
    }

    companion object {
        const val DIAGNOSTIC_PARAMS_KEY = "DIAGNOSTIC_PARAMS_KEY"
        const val DIAGNOSTIC_UISDK_RESULT = "DIAGNOSTIC_UISDK_RESULT"

        /** The screens need the SDK settings; without any stored, production with the default theme. */
        private fun ensureConfig(context: Context) {
            try {
                CoreSDKConfig.getInstanceConfig(context)
            } catch (e: IllegalArgumentException) {
                val defaults = CoreSDKConfig()
                CoreSDKConfig.setupEnv(context, false, defaults.uiConfig.themeResValue, defaults.uiConfig.isSimMandatory, defaults.uiConfig.languange)
            }
        }
    }
}
