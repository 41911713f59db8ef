/*
 * Drives a Bluetooth check screen where the view model's state stream chooses which presenter
 * dialog or status view is shown. The dialog callbacks route back into the view model to re-check
 * Bluetooth state or restart the scan. They can also open the system Bluetooth settings or fail
 * the test. Coming back from settings re-checks the state, so the flow loops until a FinishScan or
 * Unavailable state arrives or the user skips. Every exit stops the scanner, shows a final view
 * and waits 1500 ms before setting the result and finishing.
 */
package zenvotra.sdk.coresdk.features.test.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import androidx.lifecycle.lifecycleScope

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import zenvotra.sdk.coresdk.BaseActivity2
import zenvotra.sdk.coresdk.basecomponent.getActivityResultWithDefaults
import zenvotra.sdk.coresdk.publicapi.models.testing_params.BluetoothTestParams

import oy.ActivityInjector
import oy.BasePresenter
import oy.BlePresenter
import oy.BleState
import oy.BleViewModel
import zenvotra.sdk.coresdk.ButtonLayoutBinding
import oy.DialogController

/**
 * Runs the Bluetooth test and always ends by finishing with RESULT_TEST_ITEM. Success returns
 * RESULT_OK with true. A skip or Unavailable returns RESULT_CANCELED with false.
 */
internal class BleActivity : BaseActivity2() {

    //region Inject
    @Inject lateinit var bleVm: BleViewModel
    /**
     * Handed to BlePresenter, which uses it for the dialogs shown per state.
     */
    @Inject lateinit var dialogController: DialogController

    override fun inject(injector: ActivityInjector) {
        injector.inject(this)
    }
    //endregion

    //region Abstract Method Implementation
    override fun createPresenter(): BasePresenter {
        // The inflated binding goes straight to the presenter along with this activity and its
        // lifecycleScope.
        val binding = ButtonLayoutBinding.inflate(layoutInflater)
        return BlePresenter(
            binding, dialogController, this, lifecycleScope
        )
    }
    //endregion

    //region Result Launcher
    private val resultLauncher = getActivityResultWithDefaults({ handleResult() })
    //endregion

    //region Lifecycle Method Implementation
    override fun onCreate(savedInstanceState: Bundle?) {
        // getPresenter is used only after the base onCreate has run.
        super.onCreate(savedInstanceState)

        (getPresenter() as BlePresenter).setupView(
            nextTest = (bleVm.getTestParams(intent) as BluetoothTestParams).uiModel.nextTest,
            currentProgressPercent = (bleVm.getTestParams(intent) as BluetoothTestParams).uiModel.currentProgressPercent,
            onSkip = { handleFail() }
        )

        // LiveData delivers states to handleState only while this activity's lifecycle is active.
        observeState()

        // startBleTest can also be triggered again from the InitScan dialog.
        bleVm.startBleTest()

    }
    //endregion

    //region Other Method
    /**
     * Process result state
     */
    private fun handleResult() {
        // Runs after returning from the Bluetooth settings screen opened in the
        // CheckConnectedDevice case, so a change made there yields a fresh state.
        bleVm.checkBluetoothState()
    }

    private fun handleFail() {
        // Shared by every skip and negative callback in this class.
        bleVm.bluetoothScanner.stopScan()
        (getPresenter() as BlePresenter).showFailedState()
        // The coroutine belongs to lifecycleScope, so if the activity is destroyed within the 1500
        // ms, no result is set.
        lifecycleScope.launch {
            delay(1500)
            setResult(Activity.RESULT_CANCELED, Intent().putExtra("RESULT_TEST_ITEM", false))
            finish()
        }
    }
    //endregion

    //region Observer
    /**
     * Observe ble test state
     */
    private fun observeState() {
        bleVm.state.observe(this@BleActivity) { handleState(it) }
    }

    /**
     * Process ble test state
     *
     * @param state
     */
    private fun handleState(state: BleState) {
        // States not matched here are ignored.
        when (state) {
            is BleState.CheckDowngradeVersion -> {
                (getPresenter() as BlePresenter).showDowngradeVersionDialog(
                    onContinue = { bleVm.checkBluetoothState() },
                    onSkip = { handleFail() }
                )
            }
            is BleState.FinishScan -> {
                // The scan is stopped before the success view, so no further scan work runs during
                // the delay.
                bleVm.bluetoothScanner.stopScan()
                (getPresenter() as BlePresenter).showFinishScanState()
                lifecycleScope.launch {
                    delay(1500)
                    setResult(Activity.RESULT_OK, Intent().putExtra("RESULT_TEST_ITEM", true))
                    finish()
                }
            }
            is BleState.CheckSDKVersion -> {
                (getPresenter() as BlePresenter).showSdkVersionDialog(
                    onPos = bleVm::checkBluetoothState,
                    onNeg = { handleFail() }
                )
            }
            is BleState.InitScan -> {
                (getPresenter() as BlePresenter).showInitScanDialog(
                    onScan = { bleVm.startBleTest() }
                )
            }
            is BleState.CheckConnectedDevice -> {
                (getPresenter() as BlePresenter).showConnectedDeviceDialog(
                    onOpenBlSetting = { resultLauncher.launch(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) },
                    onSkip = { handleFail() }
                )
            }
            is BleState.CheckPermission -> {
                (getPresenter() as BlePresenter).showPermissionDialog(
                    onContinue = bleVm::checkBluetoothState,
                    onSkip = { handleFail() }
                )
            }
            is BleState.Unavailable -> {
                // Ends like handleFail with a false result, but shows the unavailable view instead
                // of the failed view.
                bleVm.bluetoothScanner.stopScan()
                (getPresenter() as BlePresenter).showUnavailableState()
                lifecycleScope.launch {
                    delay(1500)
                    setResult(Activity.RESULT_CANCELED, Intent().putExtra("RESULT_TEST_ITEM", false))
                    finish()
                }
            }
            else -> Unit
        }
    }
    //endregion

}
