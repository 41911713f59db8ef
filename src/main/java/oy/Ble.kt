/*
 * Runs the Bluetooth test. BleViewModel walks its checks in order (adapter, Android version,
 * permission, Bluetooth on) and publishes the first that fails as a BleState, or starts discovery
 * once all of them pass. AndroidBluetoothScanner registers a receiver for found devices on the
 * application context and starts the adapter's discovery; each device found sets FinishScan.
 * BlePresenter turns each state into a status text or a confirm dialog, dismissing the previous
 * dialog before keeping a new one. The view model releases the scanner when it is cleared.
 */
package oy

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mi.global.shop.R
import kotlinx.coroutines.CoroutineScope
import zenvotra.sdk.coresdk.BluetoothScanner
import zenvotra.sdk.coresdk.ButtonLayoutBinding
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams

/** The Bluetooth test's steps, each shown by the BLE screen. */
sealed class BleState {
    /** The phone has no Bluetooth: the test cannot run. */
    object Unavailable : BleState()
    /** Android before 6 finds devices only with location on: the user is asked first. */
    object CheckDowngradeVersion : BleState()
    /** Android 12 and later need the nearby-devices permission. */
    object CheckSDKVersion : BleState()
    /** Earlier Android needs the location permission to find devices. */
    object CheckPermission : BleState()
    /** Bluetooth is off: the user turns it on in the settings. */
    object CheckConnectedDevice : BleState()
    /** Looking for devices nearby. */
    object InitScan : BleState()
    /** A device was found: Bluetooth works. */
    object FinishScan : BleState()
}

/**
 * Finds Bluetooth devices nearby with the adapter's discovery; each device found goes to the
 * callback. stopScan ends the discovery.
 */
@SuppressLint("MissingPermission")
class AndroidBluetoothScanner(context: Context) : BluetoothScanner {
    private val appContext = context.applicationContext
    /**
     * Null when the system has no Bluetooth service or no adapter; the methods that need it then
     * return false, and release skips cancelling discovery.
     */
    private val adapter: BluetoothAdapter? =
        (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
    private var receiver: BroadcastReceiver? = null

    val hasAdapter: Boolean get() = adapter != null

    override fun startScan(context: Context, onDeviceFound: (BluetoothDevice) -> Unit): Boolean {
        val bluetooth = adapter ?: return false
        // Drops any earlier receiver and discovery first, so repeated scans keep a single
        // registered receiver.
        release()
        val found = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                if (device != null) onDeviceFound(device)
            }
        }
        // From Android 13 registerReceiver takes an export flag; earlier versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(found, IntentFilter(BluetoothDevice.ACTION_FOUND), Context.RECEIVER_EXPORTED)
        } else {
            appContext.registerReceiver(found, IntentFilter(BluetoothDevice.ACTION_FOUND))
        }
        receiver = found
        // Returns the adapter's answer to starting discovery; on false the receiver stays
        // registered until release.
        return bluetooth.startDiscovery()
    }

    @Suppress("DEPRECATION")
    override fun setEnabled(enabled: Boolean): Boolean {
        val bluetooth = adapter ?: return false
        return if (enabled) bluetooth.enable() else bluetooth.disable()
    }

    override fun isEnabled(): Boolean = adapter?.isEnabled == true

    override fun release() {
        // After the first call the receiver is null, so a second call skips unregistering but
        // still cancels discovery.
        receiver?.let { appContext.unregisterReceiver(it) }
        receiver = null
        adapter?.cancelDiscovery()
    }

    override fun isScanning(): Boolean = adapter?.isDiscovering == true

    fun stopScan() = release()
}

class BleViewModel(application: Application) : AndroidViewModel(application) {
    private val mutableState = MutableLiveData<BleState>()
    val state: LiveData<BleState> = mutableState
    val bluetoothScanner = AndroidBluetoothScanner(application)

    /**
     * The !! throws NullPointerException when the intent lacks the TEST_MODEL_ITEM extra.
     */
    fun getTestParams(intent: Intent): BaseTestParams = intent.getParcelableExtra("TEST_MODEL_ITEM")!!

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(getApplication(), permission) == PackageManager.PERMISSION_GRANTED

    /** Finds the step the test is at; once everything is ready, starts looking for devices. */
    fun checkBluetoothState() {
        // The first matching branch wins, so the branch order is the order of checks. An Android
        // 12 phone with the nearby permission but Bluetooth off gets CheckConnectedDevice. An
        // Android 11 phone without fine location gets CheckPermission even if Bluetooth is off.
        mutableState.value = when {
            !bluetoothScanner.hasAdapter -> BleState.Unavailable
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> BleState.CheckDowngradeVersion
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !granted(Manifest.permission.BLUETOOTH_SCAN) -> BleState.CheckSDKVersion
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !granted(Manifest.permission.ACCESS_FINE_LOCATION) -> BleState.CheckPermission
            !bluetoothScanner.isEnabled -> BleState.CheckConnectedDevice
            else -> {
                // scan runs before the assignment, so InitScan is set after discovery has been
                // asked to start.
                scan()
                BleState.InitScan
            }
        }
    }

    fun startBleTest() = checkBluetoothState()

    private fun scan() {
        val started = bluetoothScanner.startScan(getApplication()) {
            // Runs for each device found, so several devices set FinishScan again each time.
            mutableState.value = BleState.FinishScan
        }
        // postValue is applied on a later main-thread pass, after the InitScan assignment in
        // checkBluetoothState, so a failed start ends in CheckConnectedDevice instead of being
        // overwritten.
        if (!started) mutableState.postValue(BleState.CheckConnectedDevice)
    }

    override fun onCleared() {
        // Unregisters the receiver and cancels discovery when the view model goes away.
        bluetoothScanner.release()
    }
}

/** The Bluetooth screen: its steps as texts and dialogs, and skip. */
class BlePresenter(
    override val binding: ButtonLayoutBinding,
    dialogController: DialogController,
    activity: AppCompatActivity,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
) : BasePresenter(binding, dialogController, activity) {

    /**
     * The status text is the step template filled with the instruction, the progress percent and
     * the next test's name.
     */
    fun setupView(nextTest: String, currentProgressPercent: Int, onSkip: () -> Unit) {
        binding.imgIcon.setImageResource(R.drawable.zv_core_bluetooth)
        binding.tvStatusText.text = activity.getString(R.string.zv_core_test_step,
            getText(R.string.zv_core_ble_instruction), currentProgressPercent, nextTest)
        binding.btnToggle.setText(R.string.zv_core_skip)
        binding.btnToggle.setOnClickListener { onSkip() }
    }

    private fun show(dialog: android.app.Dialog) {
        // Dismisses the previous dialog before keeping the new one, so the presenter holds at most
        // one.
        this.dialog?.dismiss()
        this.dialog = dialog
    }

    fun showFailedState() {
        // Closes any open dialog before showing the final text; the three end states differ only
        // in that text.
        dialog?.dismiss()
        binding.progressIndicator.visibility = View.GONE
        binding.tvStatusText.setText(R.string.zv_core_status_failed)
    }

    fun showUnavailableState() {
        dialog?.dismiss()
        binding.progressIndicator.visibility = View.GONE
        binding.tvStatusText.setText(R.string.zv_core_ble_unavailable)
    }

    fun showFinishScanState() {
        dialog?.dismiss()
        binding.progressIndicator.visibility = View.GONE
        binding.tvStatusText.setText(R.string.zv_core_status_passed)
    }

    fun showInitScanDialog(onScan: () -> Unit) {
        // The spinner shows while scanning; the dialog's retry runs onScan and cancel does
        // nothing.
        binding.progressIndicator.visibility = View.VISIBLE
        show(manager.showConfirmDialog(getText(R.string.zv_core_testNameBluetooth), getText(R.string.zv_core_ble_scanning),
            getText(R.string.zv_core_retry), getText(R.string.zv_core_cancel), onScan, {}))
    }

    fun showDowngradeVersionDialog(onContinue: () -> Unit, onSkip: () -> Unit) =
        show(manager.showConfirmDialog(getText(R.string.zv_core_testNameBluetooth), getText(R.string.zv_core_ble_location),
            getText(R.string.zv_core_continue), getText(R.string.zv_core_skip), onContinue, onSkip))

    fun showSdkVersionDialog(onPos: () -> Unit, onNeg: () -> Unit) =
        show(manager.showConfirmDialog(getText(R.string.zv_core_testNameBluetooth), getText(R.string.zv_core_ble_nearby_permission),
            getText(R.string.zv_core_continue), getText(R.string.zv_core_skip), onPos, onNeg))

    fun showPermissionDialog(onContinue: () -> Unit, onSkip: () -> Unit) =
        show(manager.showConfirmDialog(getText(R.string.zv_core_testNameBluetooth), getText(R.string.zv_core_ble_location_permission),
            getText(R.string.zv_core_continue), getText(R.string.zv_core_skip), onContinue, onSkip))

    fun showConnectedDeviceDialog(onOpenBlSetting: () -> Unit, onSkip: () -> Unit) =
        show(manager.showConfirmDialog(getText(R.string.zv_core_testNameBluetooth), getText(R.string.zv_core_ble_turn_on),
            getText(R.string.zv_core_openSettings), getText(R.string.zv_core_skip), onOpenBlSetting, onSkip))
}
